package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得uuid信息
 */
public class RaidRVDiskUuidGet implements Serializable {
	
	public int result;		/**< 错误码 */
	public int[] uuid;		/**< uuid信息 */
	
	public RaidRVDiskUuidGet() {
		super();
		this.uuid = new int[8];
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param uuid 
	 * 			uuid信息
	 */
	public RaidRVDiskUuidGet(int result, int[] uuid) {
		super();
		this.result = result;
		this.uuid = new int[8];
		// Ends up holding the caller's array itself, so an argument other than eight ints is kept
		// unchanged.
		this.uuid = uuid;
	}	
}
