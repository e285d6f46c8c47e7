/*
 * Holds a result code with a MntDTTemp array and its count.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMonitorTemp implements Serializable{
	
	public int result;
	/**
	 * Two null slots by default, which the three-argument constructor replaces outright.
	 */
	public MntDTTemp[] temp = new MntDTTemp[2];
	public int tempCount;
	
	public DevmRVGetMonitorTemp(){
		
	}
	public DevmRVGetMonitorTemp(int result, MntDTTemp[] temp, int count){
		this.result = result;
		this.temp = temp;
		this.tempCount = count;
	}

}
