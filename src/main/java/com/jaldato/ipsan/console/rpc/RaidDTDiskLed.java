/*
 * Holds orange and green LED values as two parallel int arrays.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDiskLed implements Serializable{
	public int[] orangeLed;
	public int[] greenLed;
	
	/**
	 * Both arrays start with 24 zero entries; the other constructor keeps whatever lengths the
	 * caller passes.
	 */
	public RaidDTDiskLed(){
		this.orangeLed = new int[24];
		this.greenLed = new int[24];
	}
	
	public RaidDTDiskLed(final int[] iOrangeLed, final int[] iGreenLed){
		this.orangeLed = iOrangeLed;
		this.greenLed = iGreenLed;
	}
}
