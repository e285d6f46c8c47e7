/*
 * Holds a slave count and slave names for one bond, and is the element type of
 * DevmRVBondingStatus.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTBondingStatus implements Serializable {
	public int slave_count;
	/**
	 * The no-arg constructor keeps these eight null slots. The other constructor replaces them
	 * with the caller's array, whatever its length.
	 */
	public String[] slave_name = new String[8];

	public DevmDTBondingStatus(){
		
	}
	
	public DevmDTBondingStatus(int slave_count, String[] slave_name){
		this.slave_count = slave_count;
		this.slave_name = slave_name;
	}
}
