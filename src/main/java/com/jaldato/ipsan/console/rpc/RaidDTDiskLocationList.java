/*
 * Combines a disk's location, its device numbers and a type code into one serializable record.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTDiskLocationList 
 * @Description: 磁盘位置信息
 *
 */
public class RaidDTDiskLocationList implements Serializable{
	/**
	 * 磁盘物理位置
	 */
	public RaidDTDiskLocation 	location;
	/**
	 * 磁盘主次设备号
	 */
	public RaidDTDiskMM 	diskMM;	
	/**
	 * 磁盘类型
	 */
	public int diskType;
	
	/**
	 * Creates empty nested objects, including the DEU location inside the disk location, so
	 * callers can set their fields directly.
	 */
	public RaidDTDiskLocationList(){
		this.location = new RaidDTDiskLocation();
		this.diskMM = new RaidDTDiskMM();
	}

	/**
	 * Keeps the location and device-number objects by reference.
	 */
	public RaidDTDiskLocationList(RaidDTDiskLocation location, RaidDTDiskMM diskMM, int iDiskType) {
		this.diskType = iDiskType;
		this.location = location;
		this.diskMM = diskMM;
	}	
}
