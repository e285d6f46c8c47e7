package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 返回磁盘列表状态
 */
public class RaidRVDeuListGet implements Serializable {
	
	public int result;									/**< 错误码 */
    /**
     * Left null by the empty constructor; the array length is whatever the caller supplies.
     */
    public boolean[]  deuLocationList;					/**< 磁盘列表 */
    
    /**
     * 构造函数
     */
	public RaidRVDeuListGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param deuLocationList 
	 * 			磁盘列表
	 */
	public RaidRVDeuListGet(int result, boolean[] deuLocationList) {
		super();
		this.result = result;
		this.deuLocationList = deuLocationList;
	}
    
    
}
