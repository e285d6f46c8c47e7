/*
 * Reply carrying a result code and a LUN number, which the two-argument constructor sets directly.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVLvAdd implements Serializable{

	public int result;
	public int lunNum;
	
	public TrgtRVLvAdd(){}
	public TrgtRVLvAdd(int res, int lunNum)
	{
		result=res;
		this.lunNum=lunNum;
	}
}
