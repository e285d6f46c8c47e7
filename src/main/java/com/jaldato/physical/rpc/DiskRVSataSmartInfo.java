/*
 * Serializable reply with a result code, an error count and one DiskDTSataSmartInfo row per SMART
 * attribute; errorCount is not checked against the array.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskRVSataSmartInfo  implements Serializable {
	public int result;
	public int errorCount;
	public DiskDTSataSmartInfo[] smartInfo;
	
	public DiskRVSataSmartInfo() {
		
	}
	
	public DiskRVSataSmartInfo(int result, int errorCount, DiskDTSataSmartInfo[] smartInfo) {
		super();
		this.result = result;
		this.errorCount = errorCount;
		this.smartInfo = smartInfo;
	}
}
