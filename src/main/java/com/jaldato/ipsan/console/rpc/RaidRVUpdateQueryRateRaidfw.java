package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * raidfw升级进度
 */
public class RaidRVUpdateQueryRateRaidfw implements Serializable {
	
    public int result;					/**< 错误码 */
    /**
     * Progress is a raw int; no range is enforced, and the empty form reports zero.
     */
    public int rate;					/**< raidfw升级进度 */
    
    
	public RaidRVUpdateQueryRateRaidfw() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param ret 
	 * 			错误码
	 * @param rate 
	 * 			raidfw升级进度
	 */
	public RaidRVUpdateQueryRateRaidfw(int ret, int rate) {
		super();
		this.result = ret;
		this.rate = rate;
	}

	
}
