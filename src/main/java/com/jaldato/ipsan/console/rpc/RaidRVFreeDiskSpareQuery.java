package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * freeDisk转换到spareDisk返回值
 */
public class RaidRVFreeDiskSpareQuery implements Serializable {
	
    public int result;			/**< 错误码 */
    /**
     * False by default, so an instance built empty reads as spare not assigned.
     */
    public boolean flag;		/**< 是否成功指定热备 */

	/**
	 * 空构造函数
	 */
	public RaidRVFreeDiskSpareQuery() {
		super();
	}  
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param flag 
	 * 			是否成功指定热备
	 */
	public RaidRVFreeDiskSpareQuery(int result, boolean flag) {
		super();
		this.result = result;
		this.flag = flag;
	}
	
	
}
