/*
 * Serializable reply wrapping a result code around one DeuDTEnvInfo, which the empty constructor
 * leaves null.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuRVEnvInfo implements Serializable {
	
	public int result;
	public DeuDTEnvInfo deuEnvInfo;
	
	public DeuRVEnvInfo() {
		
	}

	public DeuRVEnvInfo(int result, DeuDTEnvInfo deuEnvInfo) {
		super();
		this.result = result;
		this.deuEnvInfo = deuEnvInfo;
	}
}
