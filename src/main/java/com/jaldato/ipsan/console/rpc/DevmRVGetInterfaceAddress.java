/*
 * Reports one interface's addressing in one of two shapes, chosen by which constructor is used.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * Interface address information
 */
public class DevmRVGetInterfaceAddress implements Serializable
{
	/** result, the status of result*/
	public int result;
	public String ifname;
	public String address;
	public String netmask;
	public int ipNum;
	public DevmDTInterfaceAddress[] ipAddress;
	
	public DevmRVGetInterfaceAddress(){
		
	}
	
	/**
	 * Single-address form: fills address and netmask, and leaves ipNum 0 and ipAddress null.
	 */
	public DevmRVGetInterfaceAddress(int res, String name, String addr, String mask){
		this.result = res;
		this.ifname = name;
		this.address = addr;
		this.netmask = mask;
	}

	/**
	 * List form: fills ipNum and the ipAddress array, and leaves address and netmask null. Readers
	 * must check which pair was set.
	 */
	public DevmRVGetInterfaceAddress(int result, String ifname, int ipNum ,DevmDTInterfaceAddress[] ipAddress){
		this.result = result;
		this.ifname = ifname;
		this.ipNum = ipNum;
		this.ipAddress = ipAddress;

	}
}
