/*
 * Reply pairing a result code with an array of target basic info and a separate count. The no-arg
 * form allocates 128 null slots; the other stores the caller's array.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVInitiatorRelatedListGet implements Serializable {
	public int result;
	public TrgtDTTargetBasicInfo[] trgtShowInfo = new TrgtDTTargetBasicInfo[128];
	public int targetNum;
	
	public TrgtRVInitiatorRelatedListGet() {}
	public TrgtRVInitiatorRelatedListGet(int res, TrgtDTTargetBasicInfo[] info, int num)
	{
		this.trgtShowInfo = info;
		this.result = res;
		this.targetNum = num;
	}
}
