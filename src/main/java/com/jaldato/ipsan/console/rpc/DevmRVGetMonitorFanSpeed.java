/*
 * Holds a result code, a MntDTFanSpeed array and fanCount.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMonitorFanSpeed implements Serializable{
	
	public int result;
	/**
	 * Seven null slots by default. The full constructor replaces the array and does not check
	 * fanCount against its length.
	 */
	public MntDTFanSpeed[] fan = new MntDTFanSpeed[7];
	public int fanCount;
	
	public DevmRVGetMonitorFanSpeed(){
		
	}
	public DevmRVGetMonitorFanSpeed(int result, MntDTFanSpeed[] fan, int fanCount){
		this.result = result;
		this.fan = fan;
		this.fanCount = fanCount;
	}
}
