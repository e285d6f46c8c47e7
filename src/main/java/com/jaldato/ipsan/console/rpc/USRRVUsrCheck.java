/*
 * Reply carrying a result code and a group name string.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class USRRVUsrCheck implements Serializable{

	public int result;
	public String group;
	
	public USRRVUsrCheck(){}
	public USRRVUsrCheck(int res, String group)
	{
		this.result=res;
		this.group=group;
	}
}
