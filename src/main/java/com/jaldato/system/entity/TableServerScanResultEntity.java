/*
 * Pairs a found device's IP with its name. The constructor fills both public fields, and only the
 * IP has a getter.
 */
package com.jaldato.system.entity;

/**
 * 自动搜索到的一台设备。
 * serverIP、serverName 为 public，TableViewerBuilder 以 getField 读取。
 */
public class TableServerScanResultEntity {

	public String serverIP;
	public String serverName;

	public TableServerScanResultEntity(String serverIP, String serverName) {
		this.serverIP = serverIP;
		this.serverName = serverName;
	}

	public String getServerIP() {
		return serverIP;
	}
}
