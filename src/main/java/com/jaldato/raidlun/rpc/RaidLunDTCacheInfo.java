/*
 * Bundles the cache state, sizes, hit rates and tuning parameters of one logical disk under its
 * uuid and name, and is itself the payload that RaidLunRVCacheInfo carries.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTCacheInfo implements Serializable {

	/**
	 * 逻辑卷uuid
	 */
	public int[] lunUuid;
	/**
	 * 逻辑卷名
	 */
	public String lunName;
	/**
	 * 逻辑卷缓存状态信息
	 */
	public RaidLunDTCacheState lunCacheState;
	/**
	 * 逻辑卷缓存大小信息
	 */
	public RaidLunDTCacheSize lunCacheSize;
	/**
	 * 逻辑卷缓存命中率信息
	 */
	public RaidLunDTCacheHitRate lunCacheHitRate;
	/**
	 * 逻辑卷缓存参数信息
	 */
	public RaidLunDTCacheParameter lunCacheParameter;

	public RaidLunDTCacheInfo(){
		super();
	}
	/**
	 * Keeps the passed array and objects by reference; serializing this object also writes the
	 * four nested objects, each of which implements Serializable.
	 */
	public RaidLunDTCacheInfo(int[] lunUuid, String lunName,
			RaidLunDTCacheState lunCacheState, RaidLunDTCacheSize lunCacheSize,
			RaidLunDTCacheHitRate lunCacheHitRate,
			RaidLunDTCacheParameter lunCacheParameter) {
		super();
		this.lunUuid = lunUuid;
		this.lunName = lunName;
		this.lunCacheState = lunCacheState;
		this.lunCacheSize = lunCacheSize;
		this.lunCacheHitRate = lunCacheHitRate;
		this.lunCacheParameter = lunCacheParameter;
	}
}
