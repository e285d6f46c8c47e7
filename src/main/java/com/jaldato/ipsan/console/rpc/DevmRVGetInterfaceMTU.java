/*
 * Holds a result code with an interface name and its int MTU, which the three-argument constructor
 * copies unchanged.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetInterfaceMTU implements Serializable
{
	public int result;
	public String ifname;
	public int mtu;
	
	public DevmRVGetInterfaceMTU(){
		
	}
	
	public DevmRVGetInterfaceMTU(int res, String name, int mtu){
		this.result = res;
		this.ifname = name;
		this.mtu = mtu;
	}
}
