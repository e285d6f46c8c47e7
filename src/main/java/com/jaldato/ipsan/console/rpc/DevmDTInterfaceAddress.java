/*
 * Describes one interface address as alias, IP address, netmask, scope and an int ipType, all held
 * in public fields.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTInterfaceAddress implements Serializable{

	public String aliasName;
	public String ipAddress;
	public String netmask;
	public String scope;
	public int ipType;
	
	public DevmDTInterfaceAddress(){
		
	}

	/**
	 * Sets only the first three fields, so scope stays null and ipType stays 0.
	 */
	public DevmDTInterfaceAddress(String aliasName, String ipAddress, String netmask){
		this.aliasName = aliasName;
		this.ipAddress = ipAddress;
		this.netmask = netmask;
	}

	public DevmDTInterfaceAddress(String aliasName, String ipAddress, String netmask, String scope,int ipType){
		this.aliasName = aliasName;
		this.ipAddress = ipAddress;
		this.netmask = netmask;
		this.scope = scope;
		this.ipType = ipType;
	}
}
