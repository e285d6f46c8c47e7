/*
 * Serializable holder for a virtual disk's basic data, set entirely by the constructor into public
 * fields, with the uuid array kept by reference. The free size is carried beside the total as a
 * separate value, and nothing here checks that it does not exceed the total.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

public class SSDTVdBasicInfo implements Serializable{
	
	//属性定义
	public int[] aiUuid;
	public int iID;
	public int iType;
	public int iStatus;
	public String	strName;
	// sector total size.
	public long lSectorSize;
	//sector free size.
	public long lFreeSize;
	public int sectorShift;//vd存储池扇区大小，2的sectorShift次方值。
	
	//初始化
	public SSDTVdBasicInfo(int[] aiUuid, int iID, int iType, int iStatus,
			String strName, long lSectorSize, long lFreeSize, int sectorShift) {
		super();
		this.aiUuid = aiUuid;
		this.iID = iID;
		this.iType = iType;
		this.iStatus = iStatus;
		this.strName = strName;
		this.lSectorSize = lSectorSize;
		this.lFreeSize = lFreeSize;
		this.sectorShift = sectorShift;
	}	
}
