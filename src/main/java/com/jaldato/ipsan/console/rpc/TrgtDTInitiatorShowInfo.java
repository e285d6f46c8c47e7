/*
 * Serializable per-initiator row held in TrgtDTTargetShowInfo's initiator array, carrying the
 * initiator name, mode, CHAP and direction codes and the discovery credentials. The six-argument
 * constructor copies each argument into its field unchanged; the no-arg one leaves strings null
 * and codes zero.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtDTInitiatorShowInfo implements Serializable{

	public String initiatorName;				//Initiator name
	public int mod;								//代表是否有user和passwd信息 							
	public int chap;								//典型值:"None"代表没有user和passwd信息，剩下代表有user和passwd信息
	public String user;							//Discovery User
	public String passwd;							//Discovery Password
	public int dir;            				//dir:"IN",		"OUT", 	"BI"
	
	public TrgtDTInitiatorShowInfo(){}
	public TrgtDTInitiatorShowInfo(String sName, 	int iMod, int iChap,
								String sUser, 	String sPasswd, int iDir) {
		this.initiatorName	= sName;
		this.mod=iMod;
		this.chap=iChap;
		this.user			= sUser;
		this.passwd			= sPasswd;
		this.dir			= iDir;
	}
}
