/*
 * Holds a result code with a boolean beepStatus. The flag stays false unless the two-argument
 * constructor sets it.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetBeepStatus implements Serializable{

	public int result;
	public boolean beepStatus = false;
	
	public DevmRVGetBeepStatus(){
		
	}
	public DevmRVGetBeepStatus(int result, boolean beepStatus){
		this.result = result;
		this.beepStatus = beepStatus;
	}
}
