/*
 * Groups the read-cache and write-cache hit rates of one logical disk into one serializable value:
 * an overall rate, a phase rate and the period of that phase for each side.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTCacheHitRate implements Serializable {
	/**
	 * 读cache总命中率
	 */
	public int rcAvgHitRate;
	/**
	 * 读cache阶段命中率
	 */
	public int rcPhaseHitRate;
	/**
	 * 读cache统计阶段周期
	 */
	public int rcPhasePeriod;
	/**
	 * 写cache总命中率
	 */
	public int wcAvgHitRate;
	/**
	 * 写cache阶段命中率
	 */
	public int wcPhaseHitRate;
	/**
	 * 写cache统计阶段周期
	 */
	public int wcPhasePeriod;

	public RaidLunDTCacheHitRate(){
		super();
	}
	/**
	 * Arguments run read-cache first, then write-cache, in the same order as the fields.
	 */
	public RaidLunDTCacheHitRate(int rcAvgHitRate, int rcPhaseHitRate,
			int rcPhasePeriod, int wcAvgHitRate, int wcPhaseHitRate,
			int wcPhasePeriod) {
		super();
		this.rcAvgHitRate = rcAvgHitRate;
		this.rcPhaseHitRate = rcPhaseHitRate;
		this.rcPhasePeriod = rcPhasePeriod;
		this.wcAvgHitRate = wcAvgHitRate;
		this.wcPhaseHitRate = wcPhaseHitRate;
		this.wcPhasePeriod = wcPhasePeriod;
	}
}
