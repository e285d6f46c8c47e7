/*
 * Wraps an error code and environment info for the management unit. The field starts as a fresh
 * RaidDTDeuEnvironmentInfo, so a no-argument object is ready to fill; the other constructor swaps
 * in the caller's reference.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * getEnvironmentInfo返回值
 */
public class RaidRVDeuEnvironmentInfoGet implements Serializable {

    public int result;									/**< 错误码 */
    public RaidDTDeuEnvironmentInfo deuEnviromentInfo = new RaidDTDeuEnvironmentInfo();		/**< 管理单元环境信息 */
    
	public RaidRVDeuEnvironmentInfoGet() {
	}  
	
	 /**
	  * 构造函数
	  * 
	  * @param deuEnviromentInfo 
	  * 			管理单元环境信息
	  * @param result 
	  * 			错误码
	  */
	public RaidRVDeuEnvironmentInfoGet(int result, RaidDTDeuEnvironmentInfo deuEnviromentInfo) {
		this.deuEnviromentInfo = deuEnviromentInfo;
		this.result = result;
	}
}
