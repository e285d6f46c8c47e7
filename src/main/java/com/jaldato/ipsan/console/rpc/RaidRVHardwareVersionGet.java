/*
 * Returns an error code with hardware version info. The field initializer supplies an empty
 * RaidDTHardwareVersion for the no-argument path, and the other constructor replaces it with the
 * caller's object.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得硬件版本信息
 */
public class RaidRVHardwareVersionGet implements Serializable {
	
    public int result;									/**< 错误码 */
    public RaidDTHardwareVersion ver = new RaidDTHardwareVersion();							/**< 硬件版本信息 */

	public RaidRVHardwareVersionGet() {
		super();
	} 
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param ver 
	 * 			硬件版本信息
	 */
	public RaidRVHardwareVersionGet(int result, RaidDTHardwareVersion ver) {
		super();
		this.ver = ver;
		this.result = result;
	}
}
