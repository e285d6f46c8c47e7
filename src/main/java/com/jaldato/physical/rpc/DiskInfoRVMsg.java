/*
 * Serializable reply with a result code, two counts and an array of DiskInfoDTMsg; neither count
 * is checked against the array's length.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskInfoRVMsg  implements Serializable {
	public int result;
	public int all;
	public int nrPD;
	public DiskInfoDTMsg[] diskInfoMsg;
	
	public DiskInfoRVMsg() {
		
	}

	public DiskInfoRVMsg(int result, int all, int nrPD, DiskInfoDTMsg[] diskInfoMsg) {
		super();
		this.result = result;
		this.all = all;
		this.nrPD = nrPD;
		this.diskInfoMsg = diskInfoMsg;
	}
}
