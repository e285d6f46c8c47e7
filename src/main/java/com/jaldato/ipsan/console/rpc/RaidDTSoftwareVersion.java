/*
 * Holds five software version strings: redboot, main program, scdl, SAS controller firmware and
 * IOP chip.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTSoftwareVersion implements Serializable{
	public String redbootVersion;
	public String mainProgramVersion;
	public String scdlVersion;
	public String sasControllerFirmwareVersion;
	public String iopChipVersion;
	
	public RaidDTSoftwareVersion(){
		
	}
	
	/**
	 * The abbreviated parameters map in order to the five fields; the no-argument form leaves all
	 * of them null.
	 */
	public RaidDTSoftwareVersion(String rbVer, String mpVer, String scdlVer,
			                     String sasCFVer, String iopVer){
		this.redbootVersion = rbVer;
		this.mainProgramVersion = mpVer;
		this.scdlVersion = scdlVer;
		this.sasControllerFirmwareVersion = sasCFVer;
		this.iopChipVersion = iopVer;
	}
}
