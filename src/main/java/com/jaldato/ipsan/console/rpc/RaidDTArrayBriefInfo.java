package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 简要阵列描述
 *
 */
public class RaidDTArrayBriefInfo implements Serializable{
	/**
	 * 阵列名，规定最大长度32
	 */
	public String name;	
	/**
	 * 全局唯一的阵列ID
	 */
	public int[] uuid;	
	
	/**
	 * SAS HBA的ID
	 */
	public byte adapterID;	
	
	/**
	 * 阵列状态
	 * RAID_ENUM_ARRAY_INTACT              =0x01,   正常状态
	 * RAID_ENUM_ARRAY_REMOVE              =0x02,   未卸下阵列，处于undone状态
	 * RAID_ENUM_ARRAY_TOBEFULL            =0x04,   即将热插入
	 * RAID_ENUM_ARRAY_NOTREADY            =0x10,   未准备好（与TOBEFULL同时出现）
	 * RAID_ENUM_ARRAY_REBUILDING          =0x20,   重建中
	 * RAID_ENUM_ARRAY_FAILED_DISK_REBUILDING=0x40,
	 * 失效盘重建中
	 * 0                                   表示失效，上述状态都不符合
	 */
	public byte status;  

	/**
	 * 阵列中缺盘个数
	 */	
	public int activeDiskLoseNum;

	/**
	 * 阵列中空缺热备盘个数
	 */
	public int spareDiskLoseNum;  
	/**
	 * 阵列是否隐藏（阵列在卸载状态下，可隐藏在界面的阵列列表中）
	 */
	public boolean hide;
	/**
	 * 拥有阵列的控制器的id
	 */
	public long owner; 
	/**
	 * 站点id
	 */
	public int site; 
	/**
	 * 缺省隶属的target
	 */
	public int targetID;  

	/**
	 * 合法初始化函数
	 * 无
	 */
	public RaidDTArrayBriefInfo() {
		// The uuid array starts as eight zero ints, so callers can fill it element by element. The
		// name field stays null until it is set.
		uuid = new int[8];
	}
	
	/**
	 * 主动初始化函数
	 * @param String name 阵列名
	 * @param int[] uuid 阵列UUID，全局唯一的阵列ID
	 * @param byte adapterID SAS HBA的ID
     * @param byte byStatus 阵列状态
    	 * RAID_ENUM_ARRAY_INTACT              =0x01,   正常状态
    	 * RAID_ENUM_ARRAY_REMOVE              =0x02,   未卸下阵列，处于undone状态
    	 * RAID_ENUM_ARRAY_TOBEFULL            =0x04,   即将热插入
    	 * RAID_ENUM_ARRAY_NOTREADY            =0x10,   未准备好（与TOBEFULL同时出现）
    	 * RAID_ENUM_ARRAY_REBUILDING          =0x20,   重建中
    	 * RAID_ENUM_ARRAY_FAILED_DISK_REBUILDING=0x40, 失效盘重建中
    	 * 0                                   表示失效，上述状态都不符合
     * @param int iActiveDiskLoseNum 缺盘个数
     * @param int iSpareDiskLoseNum 空缺热备盘个数
	 * @param boolean bHide 阵列是否隐藏
     * @param long lOwner 拥有阵列的控制器的id
     * @param int iSite 站点id
     * @param int iTargetID 缺省隶属的target
	 */
	public RaidDTArrayBriefInfo(String name, int[] uuid, byte adapterID, byte byStatus, 
						int iActiveDiskLoseNum, int iSpareDiskLoseNum, boolean bHide,
						long lOwner, int iSite, int iTargetID) {
		// Keeps the caller's array and string as given, not copies, so a later change to the
		// passed uuid shows through here. The 32-character name limit is not checked.
		this.name = name;
		this.uuid = uuid;
		this.adapterID = adapterID;
		// Status bits can be combined. For example, TOBEFULL together with NOTREADY gives 0x14,
		// and every listed bit fits in a positive byte.
		this.status = byStatus;
		this.activeDiskLoseNum = iActiveDiskLoseNum;
		this.spareDiskLoseNum = iSpareDiskLoseNum;
		this.hide = bHide;
		this.owner = lOwner;
		this.site = iSite;
		this.targetID = iTargetID;
	}
}
