/*
 * Holds a result code with the alarm as a string. The constructor parameter named state fills the
 * alarm field.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetSystemAlarm implements Serializable {
	public int result;
	public String alarm;
	
	public DevmRVGetSystemAlarm(){
		
	}
	public DevmRVGetSystemAlarm(int res, String state){
		this.result = res;
		this.alarm = state;
	}
}
