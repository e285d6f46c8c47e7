/*
 * Serializable bundle describing HA failover settings and state: a result code, the detection
 * interval and heartbeat timeout, the pause and auto-failback flags, and an array of
 * per-controller info.
 */
package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTHaFailoverInfo implements Serializable 
{
	private static final long serialVersionUID = 7695218756966646375L;
	public int result;              // handling result  code
	public int failoverState;       // failover state
	public int detectInterval;      // setting interval
	public int hbTimeOut;           // heartbeat timerout
	public int pauseSwitch;         // switch state : 0 unpause, 1 pause
	public int autoFailback;        // autofailback
	/**
	 * Each element carries its own business state and port array; the constructor stores the array
	 * reference as given.
	 */
	public HaDTHaControllerInfo[] servers;  // controllers
	
	public HaDTHaFailoverInfo()
	{
        
	}
	
	public HaDTHaFailoverInfo(int result, int failoverState, int detectInterval, int hbTimeOut,
			                  int pauseSwitch,int autoFailback, HaDTHaControllerInfo[] servers)
	{
		this.result = result;
		this.failoverState = failoverState;
		this.detectInterval = detectInterval;
		this.hbTimeOut = hbTimeOut;
		this.pauseSwitch = pauseSwitch;
		this.autoFailback = autoFailback;
		this.servers = servers;
	}
}
