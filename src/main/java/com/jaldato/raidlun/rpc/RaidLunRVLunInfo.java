/*
 * Pairs an operation result with the full detail of one logical disk in one serializable object.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunRVLunInfo implements Serializable {
	public int result;
	public RaidLunDTLunInfo lunInfo;
	
	
	public RaidLunRVLunInfo(){
		super();
	}
	
	public RaidLunRVLunInfo(int result, RaidLunDTLunInfo lunInfo) {
		super();
		this.result = result;
		this.lunInfo = lunInfo;
	}
	
	
}
