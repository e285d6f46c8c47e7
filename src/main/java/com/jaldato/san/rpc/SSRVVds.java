/*
 * Serializable reply that pairs an integer result code with an array of virtual disk records set
 * by the constructor.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

/**
 * 该类用来存放传输过来的VD信息。
 *
 */
public class SSRVVds implements Serializable{

	//属性定义
	public int iResult;
	public SSDTVdBasicInfo[] arVdBasicInfo;

	public SSRVVds(int iResult, SSDTVdBasicInfo[] arVdBasicInfo) {
		super();
		this.iResult = iResult;
		this.arVdBasicInfo = arVdBasicInfo;
	}
}
