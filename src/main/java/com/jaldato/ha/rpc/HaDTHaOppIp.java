/*
 * Serializable reply carrying a result code and the opposite controller's IP address as a string.
 */
package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTHaOppIp implements Serializable 
{
	public int result;                // handling result  code
	public String oppIp;              // controller ip address
	
	public HaDTHaOppIp()
	{
        
	}
	
	public HaDTHaOppIp(int result, String oppIp)
	{
		this.result = result;
		this.oppIp = new String();
		this.oppIp = oppIp;
	}
}
