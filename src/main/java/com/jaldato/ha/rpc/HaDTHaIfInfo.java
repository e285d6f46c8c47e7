package com.jaldato.ha.rpc;

import java.io.Serializable;

/**
 * One interface, with its protect-group number and virtual IPs. The no-arg constructor leaves name
 * and virtualIp null.
 */
public class HaDTHaIfInfo implements Serializable 
{
	public String name;              // name of the interface
	public int groupNum;             // number of the protect group
	public HaDTIfIp virtualIp;       // interface virtual ip
	
	public HaDTHaIfInfo()
	{
        
	}
	
	public HaDTHaIfInfo(String name, int groupNum, HaDTIfIp virtualIp)
	{
		this.name     = name;
		this.groupNum = groupNum;
		this.virtualIp = virtualIp;
	}	
}
