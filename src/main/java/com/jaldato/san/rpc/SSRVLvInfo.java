/*
 * Serializable reply that pairs an integer result code with one logical volume's basic info, both
 * given to the constructor.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

/**
 * 该类用来存放传输过来的Lv信息。
 *
 */
public class SSRVLvInfo implements Serializable{
	
	//属性定义
	public int iResult;
	public SSDTLvBasicInfo rLvBasicInfo;
	
	//初始化
	public SSRVLvInfo(int iResult, SSDTLvBasicInfo rLvBasicInfo) {
		super();
		this.iResult = iResult;
		this.rLvBasicInfo = rLvBasicInfo;
	}
}
