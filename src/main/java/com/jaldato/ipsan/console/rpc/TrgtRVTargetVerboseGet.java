/*
 * Reply wrapping a result code and one TrgtDTTargetShowInfo. The no-arg form builds that object
 * with its default empty arrays.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtRVTargetVerboseGet implements Serializable {

	public int result;
	public TrgtDTTargetShowInfo trgtShowInfo = new TrgtDTTargetShowInfo();
	
	public TrgtRVTargetVerboseGet(){};
	public TrgtRVTargetVerboseGet(int res,TrgtDTTargetShowInfo info)
	{
		this.trgtShowInfo = info;
		this.result = res;
	}
}
