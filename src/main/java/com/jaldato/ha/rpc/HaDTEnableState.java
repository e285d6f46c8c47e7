/*
 * Serializable reply of the remote haGetEnableState call: a result code plus an enable flag that
 * HAUtil reads as nonzero meaning enabled.
 */
package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTEnableState implements Serializable 
{
	public int result;                // handling result  code
	public int enableState;           //HA have be enabled
	
	public HaDTEnableState()
	{
        
	}
	
	public HaDTEnableState(int result, int enableState)
	{
		this.result      = result;
		this.enableState = enableState;
	}
}
