/*
 * Holds the setting and the current state of the read cache and of the write cache of one logical
 * disk, plus an SSD state, as one serializable value.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTCacheState implements Serializable {
	public int rcSetting;
	public int rcState;
	public int wcSetting;
	public int wcState;
	public int ssdState;
	
	public RaidLunDTCacheState(){
		
	}
	
    public RaidLunDTCacheState(int rcSetting, int rcState, int wcSetting, int wcState,
    		int ssdState) {
	super();
	this.rcSetting = rcSetting;
	this.rcState = rcState;
	this.wcSetting = wcSetting;
	this.wcState = wcState;
	this.ssdState = ssdState;
    }
}
