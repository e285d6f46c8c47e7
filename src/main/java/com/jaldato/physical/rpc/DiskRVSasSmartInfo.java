/*
 * Serializable reply with SMART health for a SAS disk: a result code starting at 0, a status
 * string, a temperature, and arrays of corrected and uncorrected error counts.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskRVSasSmartInfo  implements Serializable
{
	public int result = 0;
	public String status;
	public int temp;
	public long [] correctError;
	public long [] unCorrectError;


	public DiskRVSasSmartInfo()
    {

    }

	public DiskRVSasSmartInfo(int result, String status, int tmp, long [] correctError, long [] unCorrectError) {
		super();
		this.result 			= result;
		this.status 			= status;
		this.temp 				= tmp;
		this.correctError 		= correctError;
		this.unCorrectError 	= unCorrectError;
	}

}
