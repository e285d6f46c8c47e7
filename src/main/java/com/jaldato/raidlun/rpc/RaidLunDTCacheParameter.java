/*
 * Holds the cache flush tuning of one logical disk, which covers high and low watermarks, a strip
 * count and an aging time, plus RAID read and write command counts, as one serializable value.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTCacheParameter implements Serializable {

	/**
	 * 刷新高水位
	 */
	public int flushHigh;
	/**
	 * 刷新低水位
	 */
	public int flushLow;
	/**
	 * 刷新条带数
	 */
	public int flushStripNum;
	/**
	 * 刷新老化时间
	 */
	public int flushAgingTime;
	/**
	 * raid读命令数
	 */
	public int raidReadCmdNum;
	/**
	 * raid写命令数
	 */
	public int raidWriteCmdNum;

	public RaidLunDTCacheParameter(){
		super();
	}
	/**
	 * Arguments follow field order, and none is range-checked, so any int is accepted.
	 */
	public RaidLunDTCacheParameter(int flushHigh, int flushLow,
			int flushStripNum, int flushAgingTime, int raidReadCmdNum,
			int raidWriteCmdNum) {
		super();
		this.flushHigh = flushHigh;
		this.flushLow = flushLow;
		this.flushStripNum = flushStripNum;
		this.flushAgingTime = flushAgingTime;
		this.raidReadCmdNum = raidReadCmdNum;
		this.raidWriteCmdNum = raidWriteCmdNum;
	}
}
