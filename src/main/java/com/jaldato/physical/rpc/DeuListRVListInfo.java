/*
 * Serializable reply holding a result code, two counts and an array of DeuDTLocID; nrItem is not
 * checked against the array's length.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuListRVListInfo implements Serializable {
	public int result;
	public int nrItem;
	public int nrRg;
	public DeuDTLocID[] items;
	
	public DeuListRVListInfo() {
		
	}

	public DeuListRVListInfo(int result, int nrItem, int nrRg, DeuDTLocID[] items) {
		super();
		this.result = result;
		this.nrItem = nrItem;
		this.nrRg = nrRg;
		this.items = items;
	}
}
