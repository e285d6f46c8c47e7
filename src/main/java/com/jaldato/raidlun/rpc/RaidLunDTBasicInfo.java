/*
 * Carries a short serializable summary of one logical disk, filled either through the all-fields
 * constructor or field by field after the empty one.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTBasicInfo implements Serializable {
	/**逻辑盘名称*/
	public String lunName;
	/**逻辑盘uuid*/
	public int[] lunUuid;
	/**逻辑盘对应的target id*/
	public int tgtID;
	/**逻辑盘状态*/
	public int lunStatus;
	/**逻辑盘归属*/
	public int ownerShip;
	/**逻辑盘导出状态*/
	public boolean exportStatus;
	/**逻辑盘容量*/
	public long lunCapacity;
	/**sector size shift*/
	public int sectorShift;
	
	public RaidLunDTBasicInfo(){
		
	}

	public RaidLunDTBasicInfo(String lunName, int[] lunUuid, int tgtID,
			int lunStatus, int ownerShip, boolean exportStatus,
			long lunCapacity, int sectorShift) {
		this.lunName = lunName;
		// Stores the caller's array itself, not a copy, so later changes to that array show up
		// here.
		this.lunUuid = lunUuid;
		this.tgtID = tgtID;
		this.lunStatus = lunStatus;
		this.ownerShip = ownerShip;
		this.exportStatus = exportStatus;
		this.lunCapacity = lunCapacity;
		this.sectorShift = sectorShift;
	}
}
