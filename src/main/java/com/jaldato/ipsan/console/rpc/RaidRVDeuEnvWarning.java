package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 管理单元环境告警信息定义
 */
public class RaidRVDeuEnvWarning implements Serializable {
	
	public	int[] warningTemp;		/**< 温度告警信息列表 */	
	public	int[] warningVolt;		/**< 电压告警信息列表 */
	public	int[] warningPower;		/**< 电源告警信息列表 */
	public	int[] warningFan;		/**< 风扇告警信息列表 */
	public	int[] warningLink;		/**< 链路告警信息列表 */	
	  
	/**
	 * 构造函数
	 * 
	 * @param warningTemp 
	 * 			温度告警信息列表
	 * @param warningVolt 
	 * 			电压告警信息列表
	 * @param warningPower 
	 * 			电源告警信息列表
	 * @param warningFan 
	 * 			风扇告警信息列表
	 * @param warningLink 
	 * 			链路告警信息列表
	 */
	public RaidRVDeuEnvWarning(int[] warningTemp, int[] warningVolt,
			int[] warningPower, int[] warningFan, int[] warningLink) {
		// This is the only constructor and takes all five lists; each array is stored as passed,
		// so any may be null and lengths are unconstrained.
		super();
		this.warningTemp = warningTemp;
		this.warningVolt = warningVolt;
		this.warningPower = warningPower;
		this.warningFan = warningFan;
		this.warningLink = warningLink;
	}
	
}
