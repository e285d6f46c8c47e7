/*
 * Holds a result code, a lightState string and a float flash_sz.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetSystemLight implements Serializable {
	public int result;
	public String lightState;
    
	public float		flash_sz;

	public DevmRVGetSystemLight(){
		
	}
	/**
	 * Leaves flash_sz at 0.0f. Use the three-argument constructor to set it.
	 */
	public DevmRVGetSystemLight(int res, String state){
		this.result = res;
		this.lightState = state;
	}
	
	public DevmRVGetSystemLight(int res, String state,float flash_sz){
		this.result = res;
		this.lightState = state;
		this.flash_sz = flash_sz;
	}
}
