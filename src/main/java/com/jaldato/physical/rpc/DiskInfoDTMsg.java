/*
 * Serializable record of one physical disk's details: two long WWNs, identity strings, group and
 * pool names, capacity as a long and as two strings, location and SCSI address, and integer codes
 * for type, state, role, power, cache and access. Two constructors fill it and differ only in
 * rpName and isPoolDisk, while the empty one leaves every field at its default. Arrays of these
 * travel in DiskInfoRVMsg.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskInfoDTMsg  implements Serializable {
	/**
	 * Set explicitly, so Java serialization does not compute a new id when the class changes;
	 * readers and writers must still agree on the fields.
	 */
	public static final long serialVersionUID = 1546765850073591764L;
	public long phy0Wwn;
	public long phy1Wwn;
	public String sn;
	public String vendor;
	public String model;
	public String fwrev;
	public String rgName;
	public String rpName;
	public boolean isPoolDisk;
	public String capStr2;
	public String capStr10;
	public long diskSize;
	/**
	 * Location and SCSI address are held as separate objects by reference, and both are null after
	 * the empty constructor.
	 */
	public DiskDTLocID diskLocID;	
	public DiskDTScsiID diskScsiID;
	public int ifType;  // 0 SAS  1 SATA
	public int rotType;  // 0 SSD  1 Enterprise  2 Nearline
	public String stateStr;
	public int state;
	public int role;
	public int powerState;
	public long realCapacity;
	public int hbLenInBytes;
	public int lbLenInBytes;
	public int queueDepth;
	public int led;
	public int speed;
	public int wCache;  //  0 disabled  1 auto  2 enabled
	public int rCache;  //  0 disabled  1 enabled (0=unknow 1=disabled 2=enabled)
	public int access;
	
	public DiskInfoDTMsg() {
		
	}

	/**
	 * Sets every field, including rpName and isPoolDisk.
	 */
	public DiskInfoDTMsg(long phy0Wwn, long phy1Wwn, String sn, String vendor, String model, String fwrev,
			String rgName, String rpName, boolean isPoolDisk, String capStr2, String capStr10, long diskSize,
			DiskDTLocID diskLocID, DiskDTScsiID diskScsiID, int ifType, int rotType, String stateStr, int state,
			int role, int powerState, long realCapacity, int hbLenInBytes, int lbLenInBytes, int queueDepth, int led,
			int speed, int wCache, int rCache, int access) {
		super();
		this.phy0Wwn = phy0Wwn;
		this.phy1Wwn = phy1Wwn;
		this.sn = sn;
		this.vendor = vendor;
		this.model = model;
		this.fwrev = fwrev;
		this.rgName = rgName;
		this.rpName = rpName;
		this.isPoolDisk = isPoolDisk;
		this.capStr2 = capStr2;
		this.capStr10 = capStr10;
		this.diskSize = diskSize;
		this.diskLocID = diskLocID;
		this.diskScsiID = diskScsiID;
		this.ifType = ifType;
		this.rotType = rotType;
		this.stateStr = stateStr;
		this.state = state;
		this.role = role;
		this.powerState = powerState;
		this.realCapacity = realCapacity;
		this.hbLenInBytes = hbLenInBytes;
		this.lbLenInBytes = lbLenInBytes;
		this.queueDepth = queueDepth;
		this.led = led;
		this.speed = speed;
		this.wCache = wCache;
		this.rCache = rCache;
		this.access = access;
	}
	
	/**
	 * Omits rpName and isPoolDisk, leaving them null and false, so a disk built here reads as not
	 * a pool disk until that field is set.
	 */
	public DiskInfoDTMsg(long phy0Wwn, long phy1Wwn, String sn, String vendor, String model, String fwrev,
			String rgName,  String capStr2, String capStr10,
			long diskSize, DiskDTLocID diskLocID, DiskDTScsiID diskScsiID, int ifType, int rotType, String stateStr,
			int state, int role, int powerState, long realCapacity, int hbLenInBytes, int lbLenInBytes, int queueDepth,
			int led, int speed, int wCache, int rCache, int access) {
		super();
		this.phy0Wwn = phy0Wwn;
		this.phy1Wwn = phy1Wwn;
		this.sn = sn;
		this.vendor = vendor;
		this.model = model;
		this.fwrev = fwrev;
		this.rgName = rgName;
		this.capStr2 = capStr2;
		this.capStr10 = capStr10;
		this.diskSize = diskSize;
		this.diskLocID = diskLocID;
		this.diskScsiID = diskScsiID;
		this.ifType = ifType;
		this.rotType = rotType;
		this.stateStr = stateStr;
		this.state = state;
		this.role = role;
		this.powerState = powerState;
		this.realCapacity = realCapacity;
		this.hbLenInBytes = hbLenInBytes;
		this.lbLenInBytes = lbLenInBytes;
		this.queueDepth = queueDepth;
		this.led = led;
		this.speed = speed;
		this.wCache = wCache;
		this.rCache = rCache;
		this.access = access;
	}
	
	
	
	
}
