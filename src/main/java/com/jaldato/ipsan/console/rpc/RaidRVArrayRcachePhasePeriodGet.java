package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取读缓存阶段检测时间返回值
 */
public class RaidRVArrayRcachePhasePeriodGet implements Serializable {
	
	public int result;			/**< 错误码 */
    /**
     * The period is in seconds; an instance built empty reports zero for both result and period.
     */
    public int period;			/**< 读缓存阶段检测点时间(s) */

	/**
	 * 空构造函数
	 */
	public RaidRVArrayRcachePhasePeriodGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param period 
	 * 			读缓存阶段检测点时间(s)
	 */
	public RaidRVArrayRcachePhasePeriodGet(int result, int period) {
		super();
		this.result = result;
		this.period = period;
	}	

}
