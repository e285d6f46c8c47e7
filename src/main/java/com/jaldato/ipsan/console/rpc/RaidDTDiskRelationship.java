/*
 * Links a disk's UUID and SAS address to its physical location and channel record.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDiskRelationship implements Serializable{
	public int[]		uuid;	
	public long 		sasAddr;
	public RaidDTDiskLocation location;
	public RaidDTACSL acsl;

	/**
	 * Presizes the UUID to 8 ints and creates empty location and channel objects.
	 */
	public RaidDTDiskRelationship(){ 
		this.uuid = new int[8];
		this.location = new RaidDTDiskLocation();
		this.acsl = new RaidDTACSL();
	}
	
	/**
	 * Stores the UUID array and both objects by reference.
	 */
	public RaidDTDiskRelationship(int[] uuid, long lSasAddr, RaidDTDiskLocation location,
			RaidDTACSL acsl){
		this.uuid = uuid;
		this.sasAddr = lSasAddr;
		this.location = location;
		this.acsl = acsl;	
	}
}
