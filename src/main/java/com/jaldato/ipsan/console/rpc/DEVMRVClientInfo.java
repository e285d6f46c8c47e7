/*
 * Pairs an int result with a DEVMDTClientInfo array. This is the only constructor, and it stores
 * the array reference exactly as given.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DEVMRVClientInfo implements Serializable 
{
	public int iResult;
	public DEVMDTClientInfo[] conInfos;

	public DEVMRVClientInfo(int iResult, DEVMDTClientInfo[] dmdt_client_info)
	{
		this.iResult = iResult;
		this.conInfos = dmdt_client_info;
	}
}
