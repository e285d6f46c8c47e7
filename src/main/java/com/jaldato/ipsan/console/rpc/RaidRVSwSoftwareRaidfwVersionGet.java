/*
 * Returns an error code with raidfw version info. Built without arguments it holds a fresh
 * RaidDTRaidfwVer; built with arguments it ends holding the caller's object, null included.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得raidfw版本信息
 */
public class RaidRVSwSoftwareRaidfwVersionGet implements Serializable {
	
	public int result;				/**< 错误码 */
	public RaidDTRaidfwVer fwVer;	/**< raidfw版本信息 */

	public RaidRVSwSoftwareRaidfwVersionGet(){
		super();
		this.fwVer = new RaidDTRaidfwVer();
	}
	/**
	 * 构造函数
	 * 
	 * @param ret 
	 * 			错误码
	 * @param fwVer 
	 * 			raidfw版本信息
	 */
	public RaidRVSwSoftwareRaidfwVersionGet(int ret, RaidDTRaidfwVer fwVer) {
		super();
		this.result = ret;
		this.fwVer = new RaidDTRaidfwVer();
		this.fwVer = fwVer;
	}
	
}
