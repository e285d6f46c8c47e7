/*
 * Describes one physical disk behind a logical disk, including its location, state, capacity given
 * in binary and decimal units, error count and segment list; RaidLunRVDiskList carries these in an
 * array.
 */
package com.jaldato.raidlun.rpc;

import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskDTSegmentList;

import java.io.Serializable;

public class RaidLunDTDiskInfo implements Serializable {
	/**物理盘定位ID*/
	public DiskDTLocID diskLoc;
	/**物理盘状态*/
	public int diskState;
	/**二进制容量*/
	public String capStr2;
	/**十进制容量*/
	public String capStr10;
	/**物理盘接口类型*/
	public int ifType;
	/**写入错误次数*/
	public int writeErrorNum;
	/**物理段列表*/
	public DiskDTSegmentList segmentList;
	public int pair;
	
	
	public RaidLunDTDiskInfo(){
		super();
	}
	
	/**
	 * Keeps the location ID and segment list by reference rather than copying them.
	 */
	public RaidLunDTDiskInfo(DiskDTLocID diskLoc, int diskState, String capStr2,
			String capStr10, int ifType, int writeErrorNum,
			DiskDTSegmentList segmentList, int pair) {
		super();
		this.diskLoc = diskLoc;
		this.diskState = diskState;
		this.capStr2 = capStr2;
		this.capStr10 = capStr10;
		this.ifType = ifType;
		this.writeErrorNum = writeErrorNum;
		this.segmentList = segmentList;
		this.pair = pair;
	}
	
	
}
