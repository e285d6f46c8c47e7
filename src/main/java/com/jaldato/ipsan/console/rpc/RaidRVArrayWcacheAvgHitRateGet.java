package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取平均写缓存命中率返回值
 */
public class RaidRVArrayWcacheAvgHitRateGet implements Serializable {
	
    public int result;		/**< 错误码 */
    /**
     * The average for the write cache is zero when built empty, and no range check applies.
     */
    public int hitRate;		/**< 平均写缓存命中率 */

	/**
	 * 空构造函数
	 */
	public RaidRVArrayWcacheAvgHitRateGet() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param hitRate 
	 * 			平均写缓存命中率
	 */
	public RaidRVArrayWcacheAvgHitRateGet(int result, int hitRate) {
		super();
		this.result = result;
		this.hitRate = hitRate;
	}
	
}
