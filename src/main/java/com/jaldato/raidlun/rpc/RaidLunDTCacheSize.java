/*
 * Reports how large the read cache and the write cache of one logical disk are and how much of
 * each is in use, plus the blocks used on SSD cache, as one serializable value nested in
 * RaidLunDTCacheInfo.
 */
package com.jaldato.raidlun.rpc;

import java.io.Serializable;

public class RaidLunDTCacheSize implements Serializable {
	/**
	 * 读cache总大小
	 */
	public int rcSize;
	/**
	 * 读cache最小大小
	 */
	public int rcMinBlocks;
	/**
	 * 读cache动态调整大小
	 */
	public int rcDynamicBlocks;
	/**
	 * 读cache大小
	 */
	public int rcBlocks;
	/**
	 * 读cache已使用大小
	 */
	public int rcUsedBlocks;
	/**
	 * 写cache总大小
	 */
	public int wcSize;
	/**
	 * 写cache最小大小
	 */
	public int wcMinBlocks;
	/**
	 * 写cache动态调整大小
	 */
	public int wcDynamicBlocks;
	/**
	 * 写cache大小
	 */
	public int wcBlocks;
	/**
	 * 写cache已使用大小
	 */
	public int wcUsedBlocks;
	/**
	 * ssd cache已使用大小
	 */
	public int ssd_used_blocks;

	public RaidLunDTCacheSize(){
		super();
	}
	/**
	 * Takes the five read-cache values, then the five write-cache values, then the SSD count,
	 * matching field order; nothing here ties used blocks to total blocks.
	 */
	public RaidLunDTCacheSize(int rcSize, int rcMinBlocks, int rcDynamicBlocks,
			int rcBlocks, int rcUsedBlocks, int wcSize, int wcMinBlocks,
			int wcDynamicBlocks, int wcBlocks, int wcUsedBlocks,
			int ssd_used_blocks) {
		super();
		this.rcSize = rcSize;
		this.rcMinBlocks = rcMinBlocks;
		this.rcDynamicBlocks = rcDynamicBlocks;
		this.rcBlocks = rcBlocks;
		this.rcUsedBlocks = rcUsedBlocks;
		this.wcSize = wcSize;
		this.wcMinBlocks = wcMinBlocks;
		this.wcDynamicBlocks = wcDynamicBlocks;
		this.wcBlocks = wcBlocks;
		this.wcUsedBlocks = wcUsedBlocks;
		this.ssd_used_blocks = ssd_used_blocks;
	}
}
