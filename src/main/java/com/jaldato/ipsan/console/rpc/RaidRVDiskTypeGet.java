package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得磁盘类型
 */
public class RaidRVDiskTypeGet implements Serializable {

	public int result;		/**< 错误码 */
	/**
	 * type is an unvalidated int and is zero when the instance is built empty.
	 */
	public int type;		/**< 磁盘类型 */
	
	 /**
	  * 空构造函数
	  */
	public RaidRVDiskTypeGet()
	{
		super();		
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param type 
	 * 			磁盘类型
	 */
	public RaidRVDiskTypeGet(int result, int type) {
		super();
		this.result = result;
		this.type = type;
	}	
	
	
}
