/*
 * Holds a result code with a server name string, which is null after the no-arg constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetServerName implements Serializable {
	
	public int result;
	public String serverName;
	
	public DevmRVGetServerName(){
		
	}
	
	public DevmRVGetServerName(int res, String name){
		this.result = res;
		this.serverName = name;
	}

}
