/*
 * Holds per-disk check results as three arrays and a diskNum count. The constructor stores the
 * arrays by reference and does not compare their lengths with diskNum.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DiskDTLocID;

import java.io.Serializable;

public class RaidRVChkList implements Serializable {

	public int result;
	public int[] chkState;
	public DiskDTLocID[] location;
	public int[] ratio;
	public int diskNum;

	public RaidRVChkList(int result, int[] chkState, DiskDTLocID[] location,
			int[] ratio, int diskNum) {
		this.result = result;
		this.chkState = chkState;
		this.location = location;
		this.ratio = ratio;
		this.diskNum = diskNum;
	}

}
