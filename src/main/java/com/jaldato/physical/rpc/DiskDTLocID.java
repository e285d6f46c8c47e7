/*
 * Serializable four-part location of a disk: the adapter, port and enclosure numbers that
 * DeuDTLocID uses, plus a slot number.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskDTLocID  implements Serializable {
	public int diskAdapter;
	public int diskPort;
	public int diskEnclosure;
	public int diskSlot;
	
	public DiskDTLocID() {
		
	}

	public DiskDTLocID(int diskAdapter, int diskPort, int diskEnclosure, int diskSlot) {
		this.diskAdapter = diskAdapter;
		this.diskPort = diskPort;
		this.diskEnclosure = diskEnclosure;
		this.diskSlot = diskSlot;
	}
	
	/**
	 * True only when all four numbers match; a null argument throws NullPointerException.
	 */
	public boolean equal(DiskDTLocID diskLoc) {
	    if(this.diskAdapter == diskLoc.diskAdapter && this.diskPort == diskLoc.diskPort && this.diskEnclosure == diskLoc.diskEnclosure && this.diskSlot == diskLoc.diskSlot)
		  return true;
	    else
	      return false;		
	}
	
}
