package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTHaIfTip implements Serializable 
{
	public String ifName;                // name of the interface
	public int    ipNum;                 // number of the ip
	public String thirdIp[];             // ip list
	public String netmask[];      // mask list
	
	/**
	 * Preallocates both lists at HA_IF_THIRD_MAX_NUM (4) slots. All slots start null and ipNum
	 * stays 0.
	 */
	public HaDTHaIfTip()
	{
		thirdIp = new String[SWHAConstant.HA_IF_THIRD_MAX_NUM];
		netmask  = new String[SWHAConstant.HA_IF_THIRD_MAX_NUM];
	}
	
	/**
	 * Stores the caller's arrays as given. Their length need not be HA_IF_THIRD_MAX_NUM.
	 */
	public HaDTHaIfTip(String ifName, int ipNum, String[] thirdIp, String[] netmask)
	{
		this.ifName  = ifName;
		this.ipNum   = ipNum;
		this.thirdIp = thirdIp;
		this.netmask = netmask;	
	}
}
