/*
 * Describes where a logical disk lies on one physical disk: the disk name, a start and end sector
 * range, the interface type, a location ID and a pair value. Some fields are public and some are
 * private with accessors, and startSector and endSector are both, so a direct write and a setter
 * change the same value.
 */
package com.jaldato.raidlun.entity;

import com.jaldato.physical.rpc.DiskDTLocID;

public class RaidLunProPhysicalLayoutEntity {
	/**磁盘名称*/
	public String diskName;
	/**磁盘类型*/
	public String diskType;
	/**起始位置*/
	public String beginPosition;
	/**截止位置*/
	public String endPosition;
	
	private int diskIfType;
	/**
	 * Public and also reached through getStartSector/setStartSector and the end-sector pair, so
	 * either path sees the other's writes.
	 */
	public long startSector;
	public long endSector;
	private DiskDTLocID diskLocID;
	private int pair; 

	public RaidLunProPhysicalLayoutEntity() {
		super();
	}

	/**
	 * Fills only the sector-based fields; diskType, beginPosition and endPosition stay null until
	 * they are assigned directly, since they have no setters.
	 */
	public RaidLunProPhysicalLayoutEntity(String diskName,
			int diskIfType, long startSector, long endSector,
			DiskDTLocID diskLocID, int pair) {
		super();
		this.diskName = diskName;
		this.diskIfType = diskIfType;
		this.startSector = startSector;
		this.endSector = endSector;
		this.diskLocID = diskLocID;
		this.pair = pair;
	}

	public String getDiskName() {
		return diskName;
	}

	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}

	public int getDiskIfType() {
		return diskIfType;
	}

	public void setDiskIfType(int diskIfType) {
		this.diskIfType = diskIfType;
	}
	
	public long getStartSector() {
		return startSector;
	}
	
	public void setStartSector(long startSector) {
		this.startSector = startSector;
	}
	
	public long getEndSector() {
		return endSector;
	}
	
	public void setEndSector(long endSector) {
		this.endSector = endSector;
	}

	public DiskDTLocID getDiskLocID() {
		return diskLocID;
	}

	public void setDiskLocID(DiskDTLocID diskLocID) {
		this.diskLocID = diskLocID;
	}

	public void setPair(int pair) {
		this.pair = pair;
	}

	public int getPair() {
		return pair;
	}
	
	
}
