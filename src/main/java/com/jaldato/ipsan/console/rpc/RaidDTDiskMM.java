package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTDiskMM 
 * @Description: 磁盘主次设备号，与linux主次设备号匹配
 *
 */
public class RaidDTDiskMM implements Serializable{
	/**
	 * 磁盘主设备号
	 */	
	public char major;	
	/**
	 * 磁盘次设备号
	 */	
	public char 	minor;
	
	/**
	 * 合法构造函数
	 * 无
	 */
	public RaidDTDiskMM(){
		
	}
	
	/**
	 * 主动构造函数
	 * @param chMajor char 磁盘主设备号
	 * @param chMinor char 磁盘次设备号
	 */
	public RaidDTDiskMM(char chMajor, char chMinor){
		// A char is unsigned, so major and minor each hold 0 to 65535 and can never be negative.
		this.major = chMajor;
		this.minor = chMinor;
	}
	
}
