/*
 * Holds a result code plus three int maxima for fan, temperature and voltage numbers, each copied
 * as given.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetDeuProperties implements Serializable {
	
	public int result;
	public int maxFanNum;
	public int maxTempNum;
	public int maxVoltNum;
	
	public DevmRVGetDeuProperties(){
		
	}
	public DevmRVGetDeuProperties(int res, int maxFanNum, int maxTempNum, int maxVoltNum){
		this.result = res;
		this.maxFanNum = maxFanNum;
		this.maxTempNum = maxTempNum;
		this.maxVoltNum = maxVoltNum;
	}
}
