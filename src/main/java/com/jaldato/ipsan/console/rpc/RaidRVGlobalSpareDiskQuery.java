package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DiskDTLocID;

import java.io.Serializable;

/**
 * getGlobalSpareDisk返回值
 */
public class RaidRVGlobalSpareDiskQuery implements Serializable {

    public int result;                          /**< 错误码 */
    public int diskNum;                		 	/**< diskList中包含的磁盘数量 */
    public DiskDTLocID[] diskList;              /**< 全局热备盘*/

	/**
	 * 空构造函数
	 */
    public RaidRVGlobalSpareDiskQuery()
    {
    	super();	
    }
    
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param diskNum 
	 * 			diskList中包含的磁盘数量
	 * @param diskList 
	 * 			全局热备盘
	 */
    public RaidRVGlobalSpareDiskQuery(int result, int diskNum,	DiskDTLocID[] diskList) {
		super();
		this.result = result;
		this.diskNum = diskNum;
		// diskNum and diskList are stored separately; the count is neither derived from nor
		// checked against the array length.
		this.diskList = diskList;
	}  
}
