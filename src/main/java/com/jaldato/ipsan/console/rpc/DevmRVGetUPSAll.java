/*
 * Carries the reply that lists every UPS: an int result, a count and an array of DevmDTUpsInfo
 * entries.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetUPSAll implements Serializable{
	public int result;
	public int upsNum;
	public DevmDTUpsInfo[] upsAllInfo;
	{
		// The instance initializer gives every object a 10-slot array of nulls. upsNum is kept
		// separately and is not tied to the array length.
		upsAllInfo = new DevmDTUpsInfo[10];
	}
	
	public DevmRVGetUPSAll() {
		super();
	}
	public DevmRVGetUPSAll(int result, DevmDTUpsInfo[] upsAllInfo, int upsNum) {
		super();
		this.result = result;
		this.upsAllInfo = upsAllInfo;
		this.upsNum = upsNum;
	}
	
	
}
