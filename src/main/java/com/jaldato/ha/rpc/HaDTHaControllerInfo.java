package com.jaldato.ha.rpc;

import java.io.Serializable;

/**
 * One controller's state and its ports. portNum is stored as given and is never checked against
 * ports.length. Unlike its siblings, this class has no no-arg constructor.
 */
public class HaDTHaControllerInfo implements Serializable 
{
	public int businessState;         // business state
	public int portNum;               // number of ports in this controller
	public HaDTHaIfInfo[] ports;      // port array
	
	public HaDTHaControllerInfo(int businessState, int portNum, HaDTHaIfInfo[] ports)
	{
		this.businessState = businessState;
		this.portNum       = portNum;
		this.ports         = ports;
	}
}
