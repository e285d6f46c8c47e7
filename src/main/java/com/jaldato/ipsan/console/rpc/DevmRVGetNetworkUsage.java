/*
 * Holds a result code with a float usage array.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetNetworkUsage implements Serializable {

	public int result;
	/**
	 * Defaults to eleven zeros. The two-argument constructor installs the caller's array, whatever
	 * its length.
	 */
	public float[] usage = new float[11];
	
	public DevmRVGetNetworkUsage(){
		
	}
	public DevmRVGetNetworkUsage(int result, float[] usage){
		this.result = result;
		this.usage = usage;
	}
}
