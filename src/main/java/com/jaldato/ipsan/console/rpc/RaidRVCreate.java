package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * Raid创建返回信息
 */
public class RaidRVCreate implements Serializable {
	
	public int result;							/**< 错误码 */
	public int[] uuid;						/**< raid的UUID */

	 /**
	  * 空构造函数
	  */
	public RaidRVCreate() {
		super();
		this.uuid = new int[8];
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param uuid 
	 * 			raid的UUID
	 */
	public RaidRVCreate(int result, int[] uuid) {
		super();
		this.result = result;
		this.uuid = new int[8];
		// The stored uuid is the caller's array itself, so its length and nullness come from the
		// caller.
		this.uuid = uuid;
	}	
	
}
