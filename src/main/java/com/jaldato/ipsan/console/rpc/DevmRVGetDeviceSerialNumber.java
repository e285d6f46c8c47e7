/*
 * Holds a result code with the device serial number as a string, which is null after the no-arg
 * constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetDeviceSerialNumber implements Serializable {
	
	public int result;
	public String deviceSerialNumber;
	
	public DevmRVGetDeviceSerialNumber(){
		
	}
	
	public DevmRVGetDeviceSerialNumber(int res, String serialNumber){
		this.result = res;
		this.deviceSerialNumber = serialNumber;
	}

}
