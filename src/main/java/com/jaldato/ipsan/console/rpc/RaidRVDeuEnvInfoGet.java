/*
 * Carries an error code and environment info in one of two formats. Each constructor sets only one
 * of deuEnvInfo and deuEnvInfo3000, leaving the other null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidRVDeuEnvInfoGet implements Serializable {

	 public int result;
	 public RaidDTDeuEnvInfo deuEnvInfo;
	 
	 public RaidDTDeuEnvInfo3000 deuEnvInfo3000;
	  
	 public RaidRVDeuEnvInfoGet(int result, RaidDTDeuEnvInfo deuEnvInfo)
	 {
		this.result = result;
		this.deuEnvInfo = deuEnvInfo; 
	 }

	public RaidRVDeuEnvInfoGet(int result, RaidDTDeuEnvInfo3000 deuEnvInfo3000) {
		super();
		this.result = result;
		this.deuEnvInfo3000 = deuEnvInfo3000;
	}
}
