/*
 * Holds a result code with a MntDTVolt array and voltCount.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMonitorVolt implements Serializable {

	public int result;
	/**
	 * Fourteen null slots by default. The full constructor replaces the array without checking
	 * voltCount.
	 */
	public MntDTVolt[] volt = new MntDTVolt[14];
	public int voltCount;
	
	public DevmRVGetMonitorVolt(){
		
	}
	public DevmRVGetMonitorVolt(int result, MntDTVolt[] volt, int count){
		this.result = result;
		this.volt = volt;
		this.voltCount = count;
	}

}
