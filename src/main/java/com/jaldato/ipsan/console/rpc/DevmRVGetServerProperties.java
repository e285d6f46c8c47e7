/*
 * Holds a result code with two int limits, maxChannelNum and maxLunNum, copied as given.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetServerProperties implements Serializable {
	
	public int result;
	public int maxChannelNum;
	public int maxLunNum;
	
	public DevmRVGetServerProperties(){
		
	}
	public DevmRVGetServerProperties(int res, int maxChannelNum, int maxLunNum){
		this.result = res;
		this.maxChannelNum = maxChannelNum;
		this.maxLunNum = maxLunNum;
	}
}
