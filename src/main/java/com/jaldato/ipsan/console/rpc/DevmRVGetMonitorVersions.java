/*
 * Holds a result code with four version strings: pcbVersion, bmcVersion, monitorVersion and
 * biosVersion.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetMonitorVersions implements Serializable {

	public int result;
	public String pcbVersion;
	public String bmcVersion;
	public String monitorVersion;
	public String biosVersion;
	
	public DevmRVGetMonitorVersions(){
		
	}
	/**
	 * Arguments follow field order. All four are strings, so swapped arguments still compile
	 * without warning.
	 */
	public DevmRVGetMonitorVersions(int result, String pcbVersion, String bmcVersion, String monitorVersion, String biosVersion){
		this.result = result;
		this.pcbVersion = pcbVersion;
		this.bmcVersion = bmcVersion;
		this.monitorVersion = monitorVersion;
		this.biosVersion = biosVersion;
	}
}
