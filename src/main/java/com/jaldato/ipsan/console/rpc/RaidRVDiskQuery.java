/*
 * Returns an error code with disk info. A default-built object holds an empty RaidDTDiskInfo ready
 * to fill; the two-argument constructor stores the given reference.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * getDiskInfo返回值信息
 */
public class RaidRVDiskQuery implements Serializable {
	
	public int result;								/**< 错误码 */
	public RaidDTDiskInfo diskInfo = new RaidDTDiskInfo();
	
	public RaidRVDiskQuery()
	{
		super();		
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param diskInfo 
	 * 			磁盘信息
	 */
	public RaidRVDiskQuery(int result, RaidDTDiskInfo diskInfo) {
		super();
		this.diskInfo = diskInfo;
		this.result = result;
	}

}
