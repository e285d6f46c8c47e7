/*
 * Pairs a DEU LED id with a warning value; the two-argument form stores warn into warning.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuLed implements Serializable{
	public int id;
	public int warning;
	
	public RaidDTDeuLed(){
		
	}
	
	public RaidDTDeuLed(int id, int warn){
		this.id = id;
		this.warning = warn;
	}
}
