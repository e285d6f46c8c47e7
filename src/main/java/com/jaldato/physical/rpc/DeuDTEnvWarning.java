/*
 * Serializable group of four char arrays of warning values for temperature, power, fan and link,
 * set together by its only constructor and stored by reference.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTEnvWarning implements Serializable{

	public char warningTemp[];	
	public char warningPower[];		
	public char warningFan[];		 		
	public char warningLink[];	
	public DeuDTEnvWarning(char warningTemp[], char warningPower[], char warningFan[], char warningLink[]) {
		super();
		this.warningTemp = warningTemp;
		this.warningPower = warningPower;
		this.warningFan = warningFan;
		this.warningLink = warningLink;
	}
}
