/*
 * Serializable reply wrapping a result code around one DeuDTInfoGet, which the empty constructor
 * leaves null.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuRVInfoGet implements Serializable {
	
	public int result;
	public DeuDTInfoGet deuInfo;
	
	public DeuRVInfoGet() {
		
	}

	public DeuRVInfoGet(int result, DeuDTInfoGet deuInfo) {
		super();
		this.result = result;
		this.deuInfo = deuInfo;
	}
}
