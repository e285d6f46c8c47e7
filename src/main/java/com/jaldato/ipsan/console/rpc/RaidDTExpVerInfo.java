/*
 * Gathers an expansion board's version data: hardware type and version, PCB and CPLD versions, an
 * SPS init string version byte, and software and bootware version strings. Only the full
 * constructor exists, so all seven values come in together.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTExpVerInfo implements Serializable{
	public char expHardwareType;		//硬件型号
	public byte expHardwareVersion;		//硬件版本号
	public byte expPcbVersion;			//PCB版本
	public byte cpldSoftwareVersion;	//CPLD软件版本
	public byte spsInitStrVersion;		//带外初始化字串版本号,char--byte							
	public String expSoftwareVersion;	//扩展板软件版本
	public String expBootwareVersion;	//扩展板bootware版本
	
	/**
	 * Each argument goes to the field with the matching name; strings are stored as given, null
	 * included.
	 */
	public RaidDTExpVerInfo(char expHardwareType, byte expHardwareVersion, byte expPcbVersion,
							byte cpldSoftwareVersion, byte spsInitStrVersion, String expSoftwareVersion,
							String expBootwareVersion){
		this.expHardwareType = expHardwareType;
		this.expHardwareVersion = expHardwareVersion;
		this.expPcbVersion = expPcbVersion;
		this.cpldSoftwareVersion = cpldSoftwareVersion;
		this.spsInitStrVersion = spsInitStrVersion;
		this.expSoftwareVersion = expSoftwareVersion;
		this.expBootwareVersion = expBootwareVersion;
	}
	
}
