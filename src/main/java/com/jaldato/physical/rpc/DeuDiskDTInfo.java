/*
 * Serializable set of four integer status codes for one disk slot, filled together or left at zero
 * by the empty constructor.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDiskDTInfo implements Serializable {
	public int slotSta;
	public int ledMod;
	public int exceptionSta;
	public int sdevSta;
	
	public DeuDiskDTInfo() {
		
	}

	public DeuDiskDTInfo(int slotSta, int ledMod, int exceptionSta, int sdevSta) {
		super();
		this.slotSta = slotSta;
		this.ledMod = ledMod;
		this.exceptionSta = exceptionSta;
		this.sdevSta = sdevSta;
	}
}
