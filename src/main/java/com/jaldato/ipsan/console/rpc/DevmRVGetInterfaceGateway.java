/*
 * Holds a result code with an interface name and its gateway string, both null after the no-arg
 * constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetInterfaceGateway implements Serializable
{
	public int result;
	public String ifname;
	public String gateway;
	
	public DevmRVGetInterfaceGateway(){
		
	}
	
	public DevmRVGetInterfaceGateway(int res, String name, String gw){
		this.result = res;
		this.ifname = name;
		this.gateway = gw;
	}
}
