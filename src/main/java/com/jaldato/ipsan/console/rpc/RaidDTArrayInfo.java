/*
 * Carries the full description of one RAID array as a serializable record. It holds identity,
 * level, disk counts and the active and spare disk lists, cache values, capacity, a nested status
 * record and sync progress. Fields are public and can be filled one by one after the no-argument
 * constructor, or all at once by the full constructor. Neither constructor checks that the counts
 * agree with the list contents.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTArrayInfo 
 * @Description: 阵列描述
 *
 */
public class RaidDTArrayInfo implements Serializable{
	/**
	 * 全局唯一的阵列ID
	 */
	public int[] arrayUUID;	
	
	/**
	 * SAS HBA的ID
	 */
	public byte adpterID;	
	
	/**
	 * 阵列名，规定最大长度32
	 */
	public String arrayName;	
	
	/**
	 * RAID级别，RAID0、1、5、6、10
	 */
	public int level;	

	/**
	 * 缺省隶属的target
	 */
	public int targetID;	
	
	/**
	 * 阵列中盘个数
	 */
	public int activeDiskNum;
	
	/**
	 * 阵列中缺盘个数
	 */	
	public int activeDiskLoseNum;
	
	/**
	 * 阵列中热备盘个数
	 */
	public int spareDiskNum;  

	/**
	 * 阵列中空缺热备盘个数
	 */
	public int spareDiskLoseNum;  

	/**
	 * 阵列中失效盘个数
	 */
	public int failedDiskNum;
	
	/**
	 * 阵列中盘列表
	 */
	public RaidDTDisk activeDiskList[];	
	
	/**
	 * 阵列中热备盘列表
	 */
	public RaidDTDisk spareDiskList[];  
	
	/**
	 * 术语,就是超级块的序号
	 */
	public long sbTag; 

	/**
	 * 时间戳
	 */
	public int timeStamp; 

	/**
	 * 阵列读cache
	 */
	public int rcache; 
	

	/**
	 * 阵列写cache
	 */
	public int wcache; 

	/**
	 * RAID根据它来生成SCSI的INQUIRIY中的DEVICE IDENTIFICATION
	 */
	public long owner; 
	
	/**
	 * 阵列挂载点大小
	 */
	public long arrayCapacity; 

	/**
	 * 阵列状态
	 */
	public RaidDTArrayStatus status;   

	/**
	 * 阵列是否隐藏（阵列在卸载状态下，可隐藏在界面的阵列列表中）
	 */
	public boolean hide;

	/**
	 * 在那个站点使用ssp协议构建的raid部分raid信息为0
	 */
	public int	site;  

	/**
	 * 同步百分比
	 */
	public int syncRatio;
	
	/**
	 * 同步剩余时间
	 */
	public int syncLeftTime;		
	
	/**
	 * 是否自动重建
	 */
	public boolean autoRebuild;
	
	/**
	 * Presizes the UUID to 8 ints and each disk list to 16 slots, and creates an empty status
	 * record, so callers filling fields one by one can write straight into them. The 16 list
	 * entries themselves stay null until set.
	 */
	public RaidDTArrayInfo(){
		arrayUUID = new int[8];
		activeDiskList = new RaidDTDisk[16];
		spareDiskList = new RaidDTDisk[16];
		status = new RaidDTArrayStatus();
	}
	
	/**
	 * Stores every argument as given. Arrays and the status object are kept by reference, so later
	 * changes by the caller show up here, and a null argument leaves that field null rather than
	 * presized.
	 */
	public RaidDTArrayInfo(int[] uuid, byte adpterID, String name, int iLevel, int iTargetID, 
			int iActiveDiskNum, int iActiveDiskLoseNum, int iSpareDiskNum, int iSpareDiskLoseNum, int iFailedDiskNum,
			RaidDTDisk[] objActiveDiskList, RaidDTDisk[] objSpareDiskList, long lsbTag, 
			int iTimeStamp, int ircache, int iwcache, long lOwner, long lArrayCapacity, 
			RaidDTArrayStatus objStatus, boolean bHide, int  iSite, int  iSyncRatio, 
			int  iSyncLeftTime, boolean bAutoRebuild){
		this.arrayUUID = uuid;
		this.adpterID = adpterID;
		this.arrayName = name;
		this.level = iLevel;
		this.targetID = iTargetID;
		
		this.activeDiskNum = iActiveDiskNum;
		this.activeDiskLoseNum = iActiveDiskLoseNum;
		this.spareDiskNum = iSpareDiskNum;
		this.spareDiskLoseNum = iSpareDiskLoseNum;
		this.failedDiskNum = iFailedDiskNum;
		
		// Nothing here ties the lengths of these lists to activeDiskNum or spareDiskNum.
		this.activeDiskList = objActiveDiskList;
		this.spareDiskList = objSpareDiskList;
		
		this.sbTag = lsbTag;
		this.timeStamp = iTimeStamp;
		this.rcache = ircache;
		this.wcache = iwcache;
		
		this.owner = lOwner;
		
		this.arrayCapacity = lArrayCapacity;
		// Unlike the no-argument form, which always creates a status record, this may leave status
		// null.
		this.status = objStatus;
		this.hide = bHide;
		this.site = iSite;
		this.syncRatio = iSyncRatio;
		this.syncLeftTime = iSyncLeftTime;
		this.autoRebuild = bAutoRebuild;
	}
}
