/*
 * Holds a result code with one float usage figure, in the same shape as DevmRVGetMemoryUsage.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetProcessorUsage implements Serializable{

	public int result;
	public float usage;
		
	public DevmRVGetProcessorUsage(){
		
	}
	public DevmRVGetProcessorUsage(int res, float usage){
		this.result = res;
		this.usage = usage;
		
	}

}
