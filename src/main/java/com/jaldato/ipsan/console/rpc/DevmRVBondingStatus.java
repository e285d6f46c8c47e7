/*
 * Holds a result code, a bonded count and an array of DevmDTBondingStatus entries.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVBondingStatus implements Serializable {

    public int result;
	public int bondedCount;
	/**
	 * Starts as four null slots. The three-argument constructor swaps in the caller's array, whose
	 * length need not match bondedCount.
	 */
	public DevmDTBondingStatus[] bondingStatus = new DevmDTBondingStatus[4];
	
	public DevmRVBondingStatus(){
		
	}
	
	public DevmRVBondingStatus(int result, int count, DevmDTBondingStatus[] bs){
		this.result = result;
		this.bondedCount = count;
		this.bondingStatus = bs;		
	}
}
