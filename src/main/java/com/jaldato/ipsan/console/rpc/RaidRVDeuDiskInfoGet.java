/*
 * Returns an error code with disk status entries.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidRVDeuDiskInfoGet implements Serializable 
{
	public int result;
	/**
	 * The 24 slots start null, so a reader of a default-built object must skip empty entries.
	 */
	public RaidDTDiskStatus[] diskStatus = new RaidDTDiskStatus[24];
		
	public RaidRVDeuDiskInfoGet()
	{
		super();		
	}

	/**
	 * Replaces the 24-slot default with the caller's array, whose length is not checked.
	 */
	public RaidRVDeuDiskInfoGet(int result,
			RaidDTDiskStatus[] diskStatus) {
		super();
		this.result = result;
		this.diskStatus = diskStatus;
	}
	
	
}
