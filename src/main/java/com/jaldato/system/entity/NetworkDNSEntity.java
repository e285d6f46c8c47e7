/*
 * Holds one DNS server address, reachable through the public field or the accessor pair.
 */
package com.jaldato.system.entity;

public class NetworkDNSEntity {
	
	public String  dnsAddress = null;
	
	public void setDnsAddr(String dnsAddr){
		dnsAddress=dnsAddr;
	}
	
	public String getDnsAddr(){
		return dnsAddress;
	}
}
