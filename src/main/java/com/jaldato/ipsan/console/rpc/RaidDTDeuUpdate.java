/*
 * Carries one DEU update record: target location, type and device id, a software version byte
 * buffer, a return value and a rate.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DeuDTLocID;

import java.io.Serializable;

public class RaidDTDeuUpdate implements Serializable{
	public DeuDTLocID location;
	public int type;
	public int devID;
	public byte[] softVer;
	public int retValue;
	public int rate;
	
	/**
	 * Preallocates the location and a 16-byte version buffer so both can be filled in place.
	 */
	public RaidDTDeuUpdate(){
		location = new DeuDTLocID();
		softVer = new byte[16];
	}
	
	/**
	 * Stores the arguments by reference, and does not check softVer's length against 16.
	 */
	public RaidDTDeuUpdate(DeuDTLocID location,
						   int type, int devID, byte[] softVer,
	                       int retValue, int rate){
		this.location = location;
		
		this.type = type;
		
		this.devID = devID;
		
		this.softVer = softVer;
		
		this.retValue = retValue;
		
		this.rate = rate;
	}
	
}
