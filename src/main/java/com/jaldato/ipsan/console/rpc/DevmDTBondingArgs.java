/*
 * Bundles four strings for a bonding call: bond name, interfaces, address and netmask. The no-arg
 * constructor leaves all four null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTBondingArgs implements Serializable{
	
	public String bondName;
	public String interfaces;
	public String address;
	public String netmask;
	
	public DevmDTBondingArgs(){
		
	}
	
	public DevmDTBondingArgs(String bondName, String interfaces, String address, String netmask){
		this.bondName = bondName;
		this.interfaces = interfaces;
		this.address = address;
		this.netmask = netmask;
	}

}
