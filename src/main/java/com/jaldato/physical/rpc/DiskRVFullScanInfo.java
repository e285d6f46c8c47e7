/*
 * Serializable reply for a full-scan query: a result code, the scan state, a rate and an error
 * count, all ints.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskRVFullScanInfo  implements Serializable {
	public int result;
	public int state;  // 0 disabled   1 running  2 looping
	public int rate;
	public int errors;
	
	public DiskRVFullScanInfo() {
		
	}

	public DiskRVFullScanInfo(int result, int state, int rate, int errors) {
		super();
		this.result = result;
		this.state = state;
		this.rate = rate;
		this.errors = errors;
	}
}
