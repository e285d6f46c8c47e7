/*
 * Pairs an error code with an array of controller nodes for a status reply. The array is stored by
 * reference, and the no-argument constructor leaves it null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 返回控制器状态集合
 */
public class RaidRVControllerStatusGet implements Serializable {
	
    public int result;			/**< 错误码 */
    public RaidDTControllerNode[] controllerInfo;		/**< 控制器状态数组-单控时只需赋值第一个元素 */ 

	
	 /**
	  * 空构造函数
	  */
	public RaidRVControllerStatusGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param controllerInfo 
	 * 			控制器状态数组-单控时只需赋值第一个元素
	 */
	public RaidRVControllerStatusGet(int result,
			RaidDTControllerNode[] controllerInfo) {
		super();
		this.result = result;
		this.controllerInfo = controllerInfo;
	}
	
	

}
