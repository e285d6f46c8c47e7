package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取所有raid单独运行写缓存状态的raid列表返回值
 */
public class RaidRVArrayWcacheSingleRunGet implements Serializable {
	
    public int result;					/**< 错误码 */
    /**
     * Only a single int size comes back here, with no list of raids alongside it.
     */
    public int wcache;					/**< 缓冲大小 */
    
    
    /**
     * 空构造函数
     */
	public RaidRVArrayWcacheSingleRunGet() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param wcache 
	 * 			缓冲大小
	 */
	public RaidRVArrayWcacheSingleRunGet(int result, int wcache) {
		super();
		this.result = result;
		this.wcache = wcache;
	}	
    
}
