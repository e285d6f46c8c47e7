/*
 * Holds a result code with the date and time as a single string, which this class does not parse.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetServerTimeInfo implements Serializable {
	
	public int result;
	public String datetime;
	
	public DevmRVGetServerTimeInfo(){
		
	}
	public DevmRVGetServerTimeInfo(int res, String datetime){
		this.result = res;
		this.datetime = datetime;
	}

}
