package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取平均读缓存命中率返回值
 */
public class RaidRVArrayRcacheAvgHitRateGet implements Serializable {
	
    public int result;			/**< 错误码 */
    /**
     * The hit rate is a plain int; the code sets no scale or range on it.
     */
    public int hitRate;			/**< 平均读缓存命中率 */
	
	
	 /**
	  * 空构造函数
	  */
	public RaidRVArrayRcacheAvgHitRateGet() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param hitRate 
	 * 			平均读缓存命中率
	 */
	public RaidRVArrayRcacheAvgHitRateGet(int result, int hitRate) {
		super();
		this.result = result;
		this.hitRate = hitRate;
	}	
	
}
