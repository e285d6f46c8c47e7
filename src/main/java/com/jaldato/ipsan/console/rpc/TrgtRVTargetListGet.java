/*
 * Reply with a result code, an array of target basic info and its length field. The no-arg form
 * allocates 2048 null slots; the other keeps the caller's array.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVTargetListGet implements Serializable{

	public int result;
	public TrgtDTTargetBasicInfo[] trgtBasicInfo = new TrgtDTTargetBasicInfo[2048];
	public int trgtInfoLen;
	
	public TrgtRVTargetListGet(){}

	public TrgtRVTargetListGet(int res,
			TrgtDTTargetBasicInfo[] info,int infoLen) {
		this.trgtBasicInfo=info;
		this.result=res;
		this.trgtInfoLen=infoLen;

	}
}
