/*
 * Pairs an operation result with the physical disks under one logical disk, along with whether
 * that logical disk is running and how many of its disks are missing.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunRVDiskList implements Serializable {
	/**
	 * 操作结果
	 */
	public int result;
	/**
	 * 逻辑卷ID
	 */
	public int[] lunUuid;
	/**
	 * 逻辑卷是否处在运行状态
	 */
	public int isRunning;
	/**
	 * 丢失磁盘数
	 */
	public int missingDiskNum;
	/**
	 * 磁盘总数
	 */
	public int diskNum;
	/**
	 * 磁盘信息
	 */
	public RaidLunDTDiskInfo[] diskInfo;

	public RaidLunRVDiskList(){
		
	}
	
	/**
	 * diskNum is stored as given and is not compared with the length of diskInfo.
	 */
	public RaidLunRVDiskList(int result, int[] lunUuid, int isRunning,
			int missingDiskNum, int diskNum, RaidLunDTDiskInfo[] diskInfo) {
		super();
		this.result = result;
		this.lunUuid = lunUuid;
		this.isRunning = isRunning;
		this.missingDiskNum = missingDiskNum;
		this.diskNum = diskNum;
		this.diskInfo = diskInfo;
	}
	
	
}
