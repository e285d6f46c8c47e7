/*
 * Holds one client entry in eight public fields: an int cmd, an int port and six strings,
 * including date. DEVMRVClientInfo returns arrays of this type.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DEVMDTClientInfo implements Serializable {

	public int		cmd;
	public String	sConName;
	public String	sConIP;
	public String	sDevName;
	public String	sUserName;
	public String	sUserGrp;
	public int		port;
	public String	date;
	
	public DEVMDTClientInfo(){}
	
	/**
	 * Copies each argument into the field in the same position without any checks, so null strings
	 * stay null.
	 */
	public DEVMDTClientInfo(int cmd, String conName, String conIP, String devName, String userName, String userGroup, int port, String date){
		this.cmd		= cmd;
		this.sConName	= conName;
		this.sConIP		= conIP;
		this.sDevName	= devName;
		this.sUserName	= userName;
		this.sUserGrp	= userGroup;
		this.port		= port;
		this.date		= date;
	}

}
