/*
 * Holds a result code with one float usage value, stored as passed with no range check.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMemoryUsage implements Serializable{

	public int result;
	public float usage;
		
	public DevmRVGetMemoryUsage(){
		
	}
	public DevmRVGetMemoryUsage(int result, float usage){
		this.result = result;
		this.usage = usage;
		
	}
}
