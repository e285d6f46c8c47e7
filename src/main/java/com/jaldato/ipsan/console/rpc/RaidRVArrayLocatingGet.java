package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得locating状态返回值
 */
public class RaidRVArrayLocatingGet implements Serializable {
	
    public int result;					/**< 错误码 */
    /**
     * True means the light is on and false means off; it defaults to false when built empty.
     */
    public boolean state;				/**< 告警灯状态(on-true;off-false) */

	 /**
	  * 空构造函数
	  */
	public RaidRVArrayLocatingGet() {
		super();
	}
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param state 
	 * 			告警灯状态(on-true;off-false)
	 */
	public RaidRVArrayLocatingGet(int result, boolean state) {
		super();
		this.result = result;
		this.state = state;
	}	
}
