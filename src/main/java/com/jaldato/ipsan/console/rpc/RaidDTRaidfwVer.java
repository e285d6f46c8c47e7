/*
 * Collects version strings for redboot, kernel, ramdisk, SAS firmware, board type and IOP CPLD;
 * the no-argument form leaves them all null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTRaidfwVer implements Serializable{
	public String redbootVer;
	public String kernelVer;
	public String ramdiskVer;
	public String sasfwVer;
	public String boardType;
	public String iopCPLDVersion;
	
	public RaidDTRaidfwVer(){
		
	}
	
	/**
	 * The cpld parameter fills iopCPLDVersion; all the others map to fields of the same name.
	 */
	public RaidDTRaidfwVer(String redbootVer, String kernelVer, String ramdiskVer,
				String sasfwVer, String boardType, String cpld){
		this.redbootVer = redbootVer;
		this.kernelVer = kernelVer;
		this.ramdiskVer = ramdiskVer;
		this.sasfwVer = sasfwVer;
		this.boardType = boardType;
		this.iopCPLDVersion = cpld;
	}
}
