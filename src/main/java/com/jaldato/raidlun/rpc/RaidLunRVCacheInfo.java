/*
 * Pairs an int operation result with the cache details of one logical disk in one serializable
 * object.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunRVCacheInfo implements Serializable {
	/**
	 * 操作结果
	 */
	public int result;
	/**
	 * 逻辑卷缓存信息
	 */
	public RaidLunDTCacheInfo lunCacheInfo;

	public RaidLunRVCacheInfo(){
		super();
	}
	public RaidLunRVCacheInfo(int result, RaidLunDTCacheInfo lunCacheInfo) {
		super();
		this.result = result;
		this.lunCacheInfo = lunCacheInfo;
	}
}
