/*
 * Serializable reply holding a result code, two counts and disk rows.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskListRVListInfo  implements Serializable {
	public int result;
	public int nrItem;
	public int nrPD;
	public DiskListDTListInfo[] diskList;
	
	
	/**
	 * Pre-sizes the list to 256 null slots, so the array length says nothing about how many rows
	 * are filled.
	 */
	public DiskListRVListInfo() {
		diskList = new DiskListDTListInfo[256];
	}
	
	public DiskListRVListInfo(int result, int nrItem, int nrPD, DiskListDTListInfo[] diskList) {
		super();
		this.result = result;
		this.nrItem = nrItem;
		this.nrPD = nrPD;
		this.diskList = diskList;
	}
}
