/*
 * Holds a result code with one boolean enabled flag, which is false after the no-arg constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetSystemPowerButton implements Serializable {
	public int result;
	public boolean enabled;
	
	public DevmRVGetSystemPowerButton(){
		
	}
	public DevmRVGetSystemPowerButton(int res, boolean stat){
		this.result = res;
		this.enabled = stat;
	}
}
