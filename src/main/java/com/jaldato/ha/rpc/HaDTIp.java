/*
 * Serializable IP address and netmask, each held both as a string and as an int; the constructor
 * stores all four without checking that they agree.
 */
package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTIp implements Serializable 
{
	public String ipAddrStr;
	public String netMaskStr;
	public int    ipAddr;
	public int    netMask;
	
	public HaDTIp()
	{
        
	}
	
	public HaDTIp(String ip, String mask, int iip, int m)
	{
		this.ipAddrStr  = ip;
        this.netMaskStr = mask; 
        this.ipAddr     = iip;
		this.netMask    = m;
	}
}
