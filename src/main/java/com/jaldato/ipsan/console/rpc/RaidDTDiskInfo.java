package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DiskDTLocID;

import java.io.Serializable;

public class RaidDTDiskInfo implements Serializable{
	/**
	 * 物理位置
	 */
	public DiskDTLocID location;
	/**
	 * 是否在阵列中
	 */
	public boolean 	inArray;	
	/**
	 * 全局唯一的磁盘ID
	 */
	public int[] uuid;	
	/**
	 * 磁盘全球唯一的sas地址
	 */
	public long sasAddr;
	/**
	 * 磁盘对应的通道信息
	 */
	public RaidDTACSL acsl;
	/**
	 * 磁盘的主次设备号
	 */
	public RaidDTDiskMM mm;
	/**
	 * 磁盘品牌
	 */
	public String diskVendor;	
	/**
	 * 磁盘验证序列
	 */	
	public String diskIdentify;
	/**
	 * 磁盘固件
	 */
	public String diskFirmware;	
	/**
	 * 磁盘序列号
	 */
	public String diskSerialNo;  
	/**
	 * 磁盘读cache使能
	 */
	public int rcCache;
	/**
	 * 磁盘写cache使能
	 */
	public int wrCache; 
	/**
	 * 磁盘状态
	 */
	public RaidDTDiskStatus status;   
	/**
	 * 磁盘容量
	 */
	public long diskCapacity;
	/**
	 * 磁盘类型
	 */
	public int diskType;
	/**
	 * sata硬盘的能力
	 */
	public char sataCapabilities;
	/**
	 * 硬盘的真实能力
	 */
	public char realCapability;
	/**
	 * 坏盘标志
	 */
	public boolean diskErr;
	/**
	 * 硬盘转速
	 */
	public int spinStatus;
    /**
     * 磁盘raid状态
     */
	public int raidStat;
	/**
	 * 磁盘所在阵列的名字
	 */
	public String raidName;  
	

	/**
	 * Defaults create every nested object and an eight-int uuid but leave the strings null.
	 * inArray and diskErr start false.
	 */
	public RaidDTDiskInfo(){  
		this.location = new DiskDTLocID();
		inArray = false;
		this.uuid = new int[8];
		this.acsl = new RaidDTACSL();
		this.mm = new RaidDTDiskMM();
		this.status = new RaidDTDiskStatus();
		diskErr = false;		
	}
	
	/**
	 * 主动初始化
	 * @param location 物理位置
	 * @param bInArray 是否在阵列中
	 * @param uuid 全局唯一的磁盘ID
	 * @param iSasAddr 磁盘全球唯一的sas地址
	 * @param acsl 磁盘对应的通道信息
	 * @param mm 磁盘的主次设备号
	 * @param diskVendor 磁盘品牌
	 * @param diskIdentify 磁盘验证序列
	 * @param diskFirmware 磁盘固件
	 * @param diskSerialNo 磁盘序列号
	 * @param rcCache 磁盘读cache使能
	 * @param wrCache 磁盘写cache使能
	 * @param status 磁盘状态
	 * @param diskCapacity 磁盘容量
	 * @param iDiskType 磁盘类型
	 * @param sataCapabilities sata硬盘的能力
	 * @param realCapability 硬盘的真实能力
	 * @param iDiskErr 坏盘标志
	 * @param spinStatus 硬盘转速
	 * @param iRaidStat 磁盘raid状态
	 * @param iRaidName 磁盘所在阵列的名字
	 */
	public RaidDTDiskInfo(DiskDTLocID location,boolean bInArray, int[] uuid, long iSasAddr,RaidDTACSL acsl,
			RaidDTDiskMM mm, String diskVendor, String diskIdentify, String diskFirmware, String diskSerialNo, 
			int rcCache, int wrCache, RaidDTDiskStatus status, long diskCapacity, int iDiskType,
			char sataCapabilities, char realCapability,boolean iDiskErr, int spinStatus, int iRaidStat,
			String iRaidName){
		// Each reference field ends up holding the argument itself, so a null argument leaves that
		// field null. The caller shares every passed object and array.
		this.location = location;
		this.inArray = bInArray;
		this.uuid = new int[8];
		this.uuid = uuid;
		this.sasAddr = iSasAddr;
		this.acsl = new RaidDTACSL();
		this.acsl = acsl;
		this.mm = new RaidDTDiskMM();
		this.mm = mm;
		this.diskVendor = diskVendor;
		this.diskIdentify = diskIdentify;
		this.diskFirmware = diskFirmware;
		this.diskSerialNo = diskSerialNo;
		this.rcCache = rcCache;
		this.wrCache = wrCache;
		this.status = new RaidDTDiskStatus();
		this.status = status;
		this.diskCapacity = diskCapacity;
		this.diskType = iDiskType;
		// Both capability fields are chars, which hold unsigned 16-bit values from 0 to 65535 and
		// never read negative.
		this.sataCapabilities = sataCapabilities;
		this.realCapability = realCapability;
		this.diskErr = iDiskErr;
		this.spinStatus = spinStatus;
		this.raidStat = iRaidStat;
		this.raidName = iRaidName;
	}			
	
}
