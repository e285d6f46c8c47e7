/*
 * Returns an error code with a disk location. The initializer gives the no-argument constructor an
 * empty RaidDTDiskLocation to fill, while the other constructor keeps the caller's object.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidRVDiskLocationGet implements Serializable {
	
	public int result;				/**< 错误码 */
	public RaidDTDiskLocation diskLocation = new RaidDTDiskLocation();

	/**
	 * 空构造函数
	 */
	public RaidRVDiskLocationGet()
	{
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param diskLocation 
	 * 			磁盘位置信息
	 * @param result 
	 * 			错误码
	 */
	public RaidRVDiskLocationGet(int result, RaidDTDiskLocation diskLocation) {
		this.diskLocation = diskLocation;
		this.result = result;
	}
}
