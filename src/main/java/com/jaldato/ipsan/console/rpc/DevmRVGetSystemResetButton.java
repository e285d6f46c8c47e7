/*
 * Has the same shape as DevmRVGetSystemPowerButton: a result code and an enabled flag, both stored
 * as passed.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetSystemResetButton implements Serializable {
	
	public int result;
	public boolean enabled;
	
	public DevmRVGetSystemResetButton(){
		
	}
	public DevmRVGetSystemResetButton(int res, boolean stat){
		this.result = res;
		this.enabled = stat;
	}
}
