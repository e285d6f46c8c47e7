package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * NIC Information of Device
 *
 */
public class DevmRVGetInterfaceAll implements Serializable 
{
	/** result, the status of result*/
	public int result;
	
	/** the Information of interfaces */
	public DevmDTInterfaceInfo[] ifInfo = new DevmDTInterfaceInfo[11];
	
	/** the Count of interfaces */
	public int ifnum;

	public DevmRVGetInterfaceAll(){
		
	}
	/**
	 * Replaces the default eleven-slot array with the caller's; ifnum is not checked against its
	 * length.
	 */
	public DevmRVGetInterfaceAll(int res, DevmDTInterfaceInfo[] ifinfo, int num){
		this.result = res;
		this.ifInfo = ifinfo;
		this.ifnum = num;
	}
}
