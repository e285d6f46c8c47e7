/*
 * Reply carrying a result code and a target id, which the two-argument constructor sets directly.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVTargetAdd implements Serializable{

	public int result;
	public int tid;
	
	public TrgtRVTargetAdd(){}
	public TrgtRVTargetAdd(int res, int tid)
	{
		result = res;
		this.tid = tid;
	}
}
