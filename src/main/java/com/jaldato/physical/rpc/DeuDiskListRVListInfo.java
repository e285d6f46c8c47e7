/*
 * Serializable reply carrying a result code, a slot count, an enclosure location and an array of
 * per-slot DeuDiskDTInfo; nothing ties slotNum to the array's length.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDiskListRVListInfo implements Serializable {
	public int result;
	public int slotNum;
	public DeuDTLocID deuLocID;
	public DeuDiskDTInfo[] deuDiskInfo;
	
	public DeuDiskListRVListInfo() {
		
	}

	public DeuDiskListRVListInfo(int result, int slotNum, DeuDTLocID deuLocID, DeuDiskDTInfo[] deuDiskInfo) {
		super();
		this.result = result;
		this.slotNum = slotNum;
		this.deuLocID = deuLocID;
		this.deuDiskInfo = deuDiskInfo;
	}
}
