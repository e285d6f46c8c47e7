/*
 * Serializable holder pairing a high and a low critical temperature as strings, with an empty
 * constructor for callers that fill the fields one by one.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTCriticalTemp implements Serializable {
	public static final long serialVersionUID = 10L;
	public String highCritVal;
	public String lowCritVal;
	
	public DeuDTCriticalTemp() {
		
	}

	public DeuDTCriticalTemp(String highCritVal, String lowCritVal) {
		super();
		this.highCritVal = highCritVal;
		this.lowCritVal = lowCritVal;
	}
	
}
