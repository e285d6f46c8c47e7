/*
 * Carries the full detail of one logical disk: its identity and owning RAID group, status and
 * export, capacities, layout sizes, and the progress and priorities of rebuild and sync. Two
 * constructors fill it, and the only difference between them is whether freeCapacity is given. The
 * array fields keep the caller's arrays by reference.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTLunInfo implements Serializable {
	/**逻辑盘名称*/
	public String lunName;
	/**所属raid group名称*/
	public String rgName;
	/**逻辑盘对应的target id*/
	public int tgtID;
	/**Raid Group uuid**/
	public int[] rgUuid;
	/**逻辑盘状态*/
	public int lunStatus;
	/**逻辑盘归属*/
	public int ownerShip;
	/**逻辑盘导出状态*/
	public boolean exportStatus;
	/**逻辑盘uuid*/
	public int[] lunUuid;
	/**逻辑盘raid类型*/
	public int raidType;
	/**逻辑盘容量*/
	public long lunCapacity;
    /**逻辑盘空闲容量*/
	public long freeCapacity;
	/**逻辑盘原始数据容量*/
	public long rawCapacity;
	/**逻辑盘chunk size*/
	public int chunkSize;
	/**strip size*/
	public int stripSize;
	/**sector size shift*/
	public int sectorShift;
	/**重构状态*/
	public int rbsyncStatus;
	/**重构百分比*/
	public int rbsyncPercent;
	/**重构剩余时间*/
	public int rbsyncLeftTime;
	/**重构优先级*/
	public int rebuildPrio;
	/**同步优先级*/
	public int syncPrio;
	/**重构模式*/
	public int rebuildMode;
	/**逻辑盘标示*/
	public int vFlag;
	/**逻辑盘是否只支持读功能*/
	public boolean lunReadOnlyFlag;
	
	/**
	 * Leaves every field at its Java default, which is null for names and uuids, 0 for numbers and
	 * false for flags, until the fields are set directly.
	 */
	public RaidLunDTLunInfo(){
		super();
	}
	
	/**
	 * Takes every field except freeCapacity, which stays 0. For example, lunCapacity 100 and
	 * rawCapacity 120 passed here give freeCapacity 0, while the longer constructor given 100, 60
	 * and 120 gives freeCapacity 60. The choice between the two is made by argument count, 22 here
	 * against 23.
	 */
	public RaidLunDTLunInfo(String lunName, String rgName, int tgtID,
			int[] rgUuid, int lunStatus, int ownerShip, boolean exportStatus,
			int[] lunUuid, int raidType, long lunCapacity,
			long rawCapacity, int chunkSize, int stripSize,
			int sectorShift, int rbsyncStatus, int rbsyncPercent,
			int rbsyncLeftTime, int rebuildPrio, int syncPrio, int rebuildMode,
			int vFlag, boolean lunReadOnlyFlag) {
		super();
		this.lunName = lunName;
		this.rgName = rgName;
		this.tgtID = tgtID;
		this.rgUuid = rgUuid;
		this.lunStatus = lunStatus;
		this.ownerShip = ownerShip;
		this.exportStatus = exportStatus;
		this.lunUuid = lunUuid;
		this.raidType = raidType;
		this.lunCapacity = lunCapacity;
		this.rawCapacity = rawCapacity;
		this.chunkSize = chunkSize;
		this.stripSize = stripSize;
		this.sectorShift = sectorShift;
		this.rbsyncStatus = rbsyncStatus;
		this.rbsyncPercent = rbsyncPercent;
		this.rbsyncLeftTime = rbsyncLeftTime;
		this.rebuildPrio = rebuildPrio;
		this.syncPrio = syncPrio;
		this.rebuildMode = rebuildMode;
		this.vFlag = vFlag;
		this.lunReadOnlyFlag = lunReadOnlyFlag;
	}
	
	/**
	 * Makes the same assignments as the shorter constructor, plus freeCapacity, which is taken as
	 * the long between lunCapacity and rawCapacity; the three longs share one type, so putting
	 * them in the wrong order still compiles.
	 */
	public RaidLunDTLunInfo(String lunName, String rgName, int tgtID,
			int[] rgUuid, int lunStatus, int ownerShip, boolean exportStatus,
			int[] lunUuid, int raidType, long lunCapacity,
			long freeCapacity, long rawCapacity, int chunkSize, int stripSize,
			int sectorShift, int rbsyncStatus, int rbsyncPercent,
			int rbsyncLeftTime, int rebuildPrio, int syncPrio, int rebuildMode,
			int vFlag, boolean lunReadOnlyFlag) {
		super();
		this.lunName = lunName;
		this.rgName = rgName;
		this.tgtID = tgtID;
		this.rgUuid = rgUuid;
		this.lunStatus = lunStatus;
		this.ownerShip = ownerShip;
		this.exportStatus = exportStatus;
		this.lunUuid = lunUuid;
		this.raidType = raidType;
		this.lunCapacity = lunCapacity;
		this.freeCapacity = freeCapacity;
		this.rawCapacity = rawCapacity;
		this.chunkSize = chunkSize;
		this.stripSize = stripSize;
		this.sectorShift = sectorShift;
		this.rbsyncStatus = rbsyncStatus;
		this.rbsyncPercent = rbsyncPercent;
		this.rbsyncLeftTime = rbsyncLeftTime;
		this.rebuildPrio = rebuildPrio;
		this.syncPrio = syncPrio;
		this.rebuildMode = rebuildMode;
		this.vFlag = vFlag;
		this.lunReadOnlyFlag = lunReadOnlyFlag;
	}
	
	
}
