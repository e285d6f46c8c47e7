package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTIfIp implements Serializable 
{
	public int ipNum;                         // number of the ip
	public HaDTIp[] vipGroup;                     // ip address and mask
	
	public HaDTIfIp()
	{
		// Starts with HA_IF_VIP_MAX_NUM (4) null slots, and ipNum stays 0.
		vipGroup = new HaDTIp[SWHAConstant.HA_IF_VIP_MAX_NUM];
	}
	
	public HaDTIfIp(int ipNum, HaDTIp[] dtIp)
	{
		this.ipNum = ipNum;
		this.vipGroup  = dtIp;
	}
}
