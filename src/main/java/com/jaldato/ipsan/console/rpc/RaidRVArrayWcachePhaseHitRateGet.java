package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取写缓存阶段检测点命中率返回值
 */
public class RaidRVArrayWcachePhaseHitRateGet implements Serializable {
	
	public int result;		/**< 错误码 */
    /**
     * The checkpoint rate for the write cache is stored unchecked and defaults to zero.
     */
    public int hitRate;		/**< 写缓存命中率 */
    
    
    /**
     * 空构造函数
     */
	public RaidRVArrayWcachePhaseHitRateGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param hitRate 
	 * 			写缓存命中率
	 */
	public RaidRVArrayWcachePhaseHitRateGet(int result, int hitRate) {
		super();
		this.result = result;
		this.hitRate = hitRate;
	}
}
