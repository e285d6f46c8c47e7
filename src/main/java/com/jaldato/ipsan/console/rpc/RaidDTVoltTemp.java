package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * Volt采样值定义
 */
public class RaidDTVoltTemp implements Serializable {
	/**
	 * A reading is held as two separate ints, and the constructor stores both parts unchecked.
	 */
	public int intValue;			/**< 浮点数整数部分 */
	public int decimalValue;		/**< 浮点数小数部分 */


	public RaidDTVoltTemp(){}

	/**
	 * 构造函数
	 * 
	 * @param intValue 
	 * 			浮点数整数部分
	 * @param decimalValue 
	 * 			浮点数小数部分
	 */
	public RaidDTVoltTemp(int intValue, int decimalValue) {
		super();
		this.intValue = intValue;
		this.decimalValue = decimalValue;
	}	

}
