/*
 * Reply with a result code, an account array and a count. The no-arg form allocates 32 null slots.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class USRRVListGet implements Serializable {

	public int result;
	public USRDTAccountInfo[] usrList=new USRDTAccountInfo[32];
	public int usrNum;
	
	public USRRVListGet(){}
	public USRRVListGet(int res, USRDTAccountInfo[] list, int num)
	{
		this.result=res;
		this.usrList=list;
		this.usrNum=num;
	}
	
}
