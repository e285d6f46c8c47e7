/*
 * Holds a check status reply: error code, checking flag, ratio and remaining time, set only
 * through the four-argument constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidRVChkInfo implements Serializable {

	public int result;
	public int isChecking;
	public int ratio;
	public int leftTime; 
	public RaidRVChkInfo(int result, int isChecking, int ratio, int leftTime)
	{
		this.result = result;
		this.isChecking = isChecking;
		this.ratio = ratio;
		this.leftTime = leftTime;		
	}
}
