/*
 * Describes one disk as a member of an array: UUID, status, physical location, major/minor
 * numbers, a health flag, mirror and flag bytes, and a reserved buffer. Array descriptions hold
 * these in their active and spare disk lists.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DiskDTLocID;

import java.io.Serializable;

public class RaidDTDisk implements Serializable{
	/**
	 * 全局唯一的磁盘ID
	 */
	public int[] diskUUID;
	/**
	 * 磁盘状态
	 */	
	public int status;
	/**
	 * 磁盘的位置
	 */	
    public DiskDTLocID location;
	/**
	 * 磁盘主从设备号
	 */	
    public RaidDTDiskMM diskMM;
    /**
     * 磁盘好坏标志，置1表示坏盘
     */
    public int health_status;
    /**
     * 多盘镜像
     */
    public byte mirror;
   	/**
   	 * 标志
   	 */
    public byte flags;
   	/**
   	 * 保留
   	 */
    public byte[]  reserved;   
	
	/**
	 * Creates an 8-int UUID, empty location and device-number objects and a 2-byte reserved
	 * buffer. health_status starts at 0, not the bad-disk value 1.
	 */
	public RaidDTDisk(){
		this.diskUUID = new int[8];
		this.location = new DiskDTLocID();
		this.diskMM = new RaidDTDiskMM();
		this.reserved = new byte[2];
	}
	
	/**
	 * 主动构造函数
	 * @param uuid int[8]
	 * @param iStatus int
	 * @param DiskDTLocID1 DiskDTLocID
	 * @param raidDTDiskMM RaidDTDiskMM
	 */
	public RaidDTDisk(int[] uuid, int iStatus, DiskDTLocID DiskDTLocID1, 
			          RaidDTDiskMM raidDTDiskMM, int hStatus, 
			          byte  mirror, byte  flags, byte[]  reserved){
		// Keeps every object and array by reference; a null argument replaces the default the
		// no-argument form would create.
		this.diskUUID = uuid;
		this.status = iStatus;
		this.location = DiskDTLocID1;
		this.diskMM = raidDTDiskMM;
		this.health_status = hStatus;
		this.mirror = mirror;
		this.flags = flags;
		this.reserved = reserved;	
	}
}
