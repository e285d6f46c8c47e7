package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取写缓存阶段检测时间返回值
 */
public class RaidRVArrayWcachePhasePeriodGet implements Serializable {
	
    public int result; 		/**< 错误码 */
    /**
     * The period is in seconds and held as an int; nothing here prevents zero or negative values.
     */
    public int period;		/**< 写缓存阶段检测时间(s) */
	
	  /**
	   * 空构造函数
	   */
	public RaidRVArrayWcachePhasePeriodGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param period 
	 * 			写缓存阶段检测时间(s)
	 */
	public RaidRVArrayWcachePhasePeriodGet(int result, int period) {
		super();
		this.result = result;
		this.period = period;
	}	
}
