package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 异步写缓存RAID列表返回值
 */
public class RaidRVArrayWcacheArrayList implements Serializable {
	
    public int result;											/**< 错误码 */
    public RaidDTWCArrayList[] raidWCArrayList;				/**< 此raid状态信息 */
    /**
     * num is passed separately from the array, so it may differ from raidWCArrayList.length; both
     * are stored as given.
     */
    public int num;												/**< 缓冲大小 */

    /**
     * 空构造函数
     */
	public RaidRVArrayWcacheArrayList() {
		super();
	}
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param raidWCArrayList 
	 * 			此raid状态信息
	 * @param num 
	 * 			缓冲大小
	 */
	public RaidRVArrayWcacheArrayList(int result,
			RaidDTWCArrayList[] raidWCArrayList, int num) {
		super();
		this.result = result;
		this.raidWCArrayList = raidWCArrayList;
		this.num = num;
	}
	
	
}
