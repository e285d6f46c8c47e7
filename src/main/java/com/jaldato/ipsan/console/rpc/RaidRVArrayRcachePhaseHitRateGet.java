package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取读缓存阶段检测点命中率返回值
 */
public class RaidRVArrayRcachePhaseHitRateGet implements Serializable {
	
    public int result;			/**< 错误码 */
    /**
     * This rate is taken at a phase checkpoint rather than averaged; no scale or range is
     * enforced.
     */
    public int hitRate;			/**< 读缓存命中率 */
	
	 /**
	  * 空构造函数
	  */
	public RaidRVArrayRcachePhaseHitRateGet() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param hitRate 
	 * 			读缓存命中率
	 */
	public RaidRVArrayRcachePhaseHitRateGet(int result, int hitRate) {
		super();
		this.result = result;
		this.hitRate = hitRate;
	}	
	
}
