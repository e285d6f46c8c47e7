/*
 * Reply holding a result code, an initiator array and a separate length field. The no-arg form
 * allocates 1024 null slots; the other stores the caller's array as is.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVInitiatorListGet implements Serializable{

	public int result;
	public TrgtDTInitiatorBasicInfo[] initiatorBasicInfo = new TrgtDTInitiatorBasicInfo[1024];
	public int initiatorInfoLen;
	
	public TrgtRVInitiatorListGet(){}

	public TrgtRVInitiatorListGet(int res,
			TrgtDTInitiatorBasicInfo[] info,int infoLen) {
		this.initiatorBasicInfo=info;
		this.result=res;
		this.initiatorInfoLen=infoLen;

	}
}
