/*
 * Serializable three-part location of an enclosure by adapter, port and enclosure number.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTLocID  implements Serializable {
	public int adapter;
	public int port;
	public int enclosure;
	
	public DeuDTLocID() {
		
	}

	public DeuDTLocID(int adapter, int port, int enclosure) {
		this.adapter = adapter;
		this.port = port;
		this.enclosure = enclosure;
	}
	
	/**
	 * True only when all three numbers match; a null argument throws NullPointerException.
	 */
	public boolean equal(DeuDTLocID deuLoc) {
	    if(this.adapter == deuLoc.adapter && this.port == deuLoc.port && this.enclosure ==  deuLoc.enclosure)
		  return true;
	    else
	      return false;		
	}
	
}
