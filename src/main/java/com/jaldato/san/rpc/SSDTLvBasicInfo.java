/*
 * Serializable holder for one logical volume's basic data, with every field public and set
 * together by the constructor; the uuid array is kept as the caller's own reference rather than a
 * copy, so later changes to that array show up here.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

public class SSDTLvBasicInfo implements Serializable{

	//属性定义
	public int[] aiUuid;
	public String strName;
	public long lSize;
	public int iID;
	public int iSegmentCount;
	public int iUserID;
	public int iStatus;
	public int iAppFlag;
	public int iExclusiveFlag;
	public int sectorShift;//lv用户卷扇区大小，2的sectorShift次方值。
	//初始化
	public SSDTLvBasicInfo(int[] aiUuid, String strName, long lSize, int iID,
			int iSegmentCount, int iUserID, int iStatus, int iAppFlag,
			int iExclusiveFlag, int sectorShift) {
		super();
		this.aiUuid = aiUuid;
		this.strName = strName;
		this.lSize = lSize;
		this.iID = iID;
		this.iSegmentCount = iSegmentCount;
		this.iUserID = iUserID;
		this.iStatus = iStatus;
		this.iAppFlag = iAppFlag;
		this.iExclusiveFlag = iExclusiveFlag;
		this.sectorShift = sectorShift;
	}
}
