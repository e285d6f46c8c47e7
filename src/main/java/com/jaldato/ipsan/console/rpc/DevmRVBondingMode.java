/*
 * Holds a result code plus int mode and xmit values. This is the only constructor, so every
 * instance is built with all three.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVBondingMode implements Serializable{

	public int result;
	
	public int mode;
	public int xmit;
	
	public DevmRVBondingMode(int result, int mode, int xmit){
		this.result = result;
		this.mode = mode;
		this.xmit = xmit;
	}
}
