/*
 * Holds a result code with monitor information as a single string, passed through without parsing.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMonitorInfo implements Serializable {

	public int result;
	public String monitorInfo;
	
	public DevmRVGetMonitorInfo(){
		
	}
	public DevmRVGetMonitorInfo(int res, String info){
		this.result = res;
		this.monitorInfo = info;
	}
}
