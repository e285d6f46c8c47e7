/*
 * Pairs an operation result with an array of logical-disk summaries and a count, lunNum, which is
 * stored independently of the array's length.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunRVListInfo implements Serializable {
	public int result;
	public RaidLunDTBasicInfo[] lunBasicInfoList;
	public int lunNum;
	
	
	public RaidLunRVListInfo(){
		
	}
	
	public RaidLunRVListInfo(int result, RaidLunDTBasicInfo[] lunBasicInfoList,
			int lunNum) {
		this.result = result;
		this.lunBasicInfoList = lunBasicInfoList;
		this.lunNum = lunNum;
	}
	
	
	
}
