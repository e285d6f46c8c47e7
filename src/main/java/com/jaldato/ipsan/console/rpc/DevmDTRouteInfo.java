/*
 * Holds one route as four strings: network address, netmask, gateway and interface name.
 * DevmRVGetRouteGateWay returns arrays of it.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTRouteInfo implements Serializable {
	public String netaddr;
	public String netmask;
	public String gateway;
	public String ifname;
	
	public DevmDTRouteInfo(){
		
	}
	
	public DevmDTRouteInfo(String netaddr, String netmask, String gateway, String ifname){
		this.netaddr = netaddr;
		this.netmask = netmask;
		this.gateway = gateway;
		this.ifname = ifname;
	}
}
