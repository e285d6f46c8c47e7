/*
 * Holds an error code and one raid's info for an array query reply.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得raid的基本信息
 */
public class RaidRVArrayQuery implements Serializable {
	public int result;						/**< 错误码 */
	public RaidDTArrayInfo arrayInfo;		/**< raid基本信息 */
	

	/**
	 * Starts with an empty RaidDTArrayInfo so callers can fill its fields in place; the other
	 * constructor keeps the caller's object instead.
	 */
	public RaidRVArrayQuery() {
		this.arrayInfo = new RaidDTArrayInfo();
	}

	 /**
	  * 构造函数
	  * 
	  * @param result 
	  * 			错误码
	  * @param arrayInfo 
	  * 			raid基本信息
	  */
	public RaidRVArrayQuery(int result, RaidDTArrayInfo arrayInfo) {
		super();
		this.result = result;
		this.arrayInfo = new RaidDTArrayInfo();
		this.arrayInfo = arrayInfo;
	}
}
