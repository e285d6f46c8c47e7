/*
 * Holds a result code together with a ServerMachineProfile.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMachineProfile implements Serializable {
	
	public int result;
	/**
	 * The no-arg constructor keeps this fresh profile rather than null. The two-argument
	 * constructor stores the caller's reference in its place.
	 */
	public ServerMachineProfile profile = new ServerMachineProfile();

	public DevmRVGetMachineProfile(){
		
	}
	public DevmRVGetMachineProfile(int res, ServerMachineProfile prf){
		this.result = res;
		this.profile = prf;
	}
}
