/*
 * Serializable message made of a command byte plus up to three string arguments.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class SoMessage implements Serializable {
	public byte smCmd;
	public String smArgs1;
	public String smArgs2;
	public String smArgs3;
	
	/**
	 * Each shorter constructor sets only a leading run of the arguments and leaves the rest null;
	 * this no-argument form also leaves smCmd at zero.
	 */
	public SoMessage(){}
	public SoMessage(byte smCmd){
		this.smCmd = smCmd;
	}
	public SoMessage(byte smCmd, String smArgs1){
		this.smCmd = smCmd;
		this.smArgs1 = smArgs1;
	}
	public SoMessage(byte smCmd, String smArgs1, String smArgs2){
		this.smCmd = smCmd;
		this.smArgs1 = smArgs1;
		this.smArgs2 = smArgs2;
	}
	
	public SoMessage(byte smCmd, String smArgs1, String smArgs2, String smArgs3){
		this.smCmd = smCmd;
		this.smArgs1 = smArgs1;
		this.smArgs2 = smArgs2;
		this.smArgs3 = smArgs3;
	}
}
