package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 异步写缓存RAID信息
 */
public class RaidDTWCArrayList implements Serializable {
	
    /**
     * Defaults to eight ints, but the three-argument constructor replaces this with the caller's
     * array, unchecked for length or null.
     */
    public int[] uuid = new int[8];					/**< raid UUID */
    public String arrayName;							/**< raid name */
    public int status;									/**< raid status */

	 /**
	  * 空构造函数
	  */
	public RaidDTWCArrayList() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param arrayName 
	 * 			raid name
	 * @param status 
	 * 			raid status
	 * @param uuid 
	 * 			raid UUID
	 */
	public RaidDTWCArrayList(int[] uuid, String arrayName, int status) {
		super();
		this.uuid = uuid;
		this.arrayName = arrayName;
		this.status = status;
	}	
}
