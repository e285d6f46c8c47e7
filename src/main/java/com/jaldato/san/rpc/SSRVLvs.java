/*
 * Serializable reply that pairs an integer result code with an array of logical volume records.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

/**
 * 该类用来存放传输过来的Lvs信息。
 *
 */
public class SSRVLvs implements Serializable{

	//属性定义
	public int iResult;
	public SSDTLvBasicInfo[] arLvBasicInfo;
	
	//初始化
	public SSRVLvs(int iResult, SSDTLvBasicInfo[] arLvBasicInfo) {
		super();
		this.iResult = iResult;
		this.arLvBasicInfo = arLvBasicInfo;
	}
	//空初始化
	public SSRVLvs() {
		// Leaves iResult at 0 and the array null until a caller fills them.
		super();
	}
}
