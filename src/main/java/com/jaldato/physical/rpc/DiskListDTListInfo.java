/*
 * Serializable summary row for one disk in a list: its DiskDTLocID, ifType and diskRole codes,
 * size as a long and as two strings, serial number, state as a code and a string, and two indices.
 * These rows are held in DiskListRVListInfo.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskListDTListInfo  implements Serializable { 
	public DiskDTLocID diskLocID;
	public int ifType;
	public int diskRole;
	public long diskSize;
	public String capStr2;
	public String capStr10;
	public String sn;
	public int diskState;
	public String stateStr;
	public int diskIdx;
	public int hsIdx;
	
	public DiskListDTListInfo() {
		
	}
	
	public DiskListDTListInfo(DiskDTLocID diskLocID, int ifType, int diskRole, long diskSize, String capStr2,
			String capStr10, String sn, int diskState, String stateStr, int diskIdx, int hsIdx) {
		super();
		this.diskLocID = diskLocID;
		this.ifType = ifType;
		this.diskRole = diskRole;
		this.diskSize = diskSize;
		this.capStr2 = capStr2;
		this.capStr10 = capStr10;
		this.sn = sn;
		this.diskState = diskState;
		this.stateStr = stateStr;
		this.diskIdx = diskIdx;
		this.hsIdx = hsIdx;
	}
}
