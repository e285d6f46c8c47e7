/*
 * Serializable pair returned by the remote haBusinessState call: a result code, where HAUtil
 * treats nonzero as failure, and the business state.
 */
package com.jaldato.ha.rpc;

import java.io.Serializable;

public class HaDTBusinessState implements Serializable 
{
	public int result;                // handling result  code
	public int businessState;         // business state
	
	public HaDTBusinessState()
	{
        
	}
	
	public HaDTBusinessState(int result, int businessState)
	{
		this.result        = result;
		this.businessState = businessState;
	}
}
