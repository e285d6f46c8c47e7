package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTHardwareVersion implements Serializable{
	/**
	 * 硬件版本号
	 */
	public byte hardwareVersion;
	
	/**
	 * 硬件类型
	 */
	public byte hardwareType;
	
	/**
	 * 默认构造函数
	 * 无参数
	 */
	public RaidDTHardwareVersion(){
		
	}
	
	/**
	 * 主动构造函数
	 * @param bHWVersion 硬件版本号
	 * @param bHWType 硬件类型
	 */
	public RaidDTHardwareVersion(byte bHWVersion, byte bHWType){
		// Arguments come version first, type second. Both are bytes, so swapping them at a call
		// site compiles silently.
		this.hardwareType = bHWType;
		this.hardwareVersion = bHWVersion;
	}
}
