/*
 * Describes one network interface: name, MTU, bonding data, link attributes, MAC, and an address
 * array. It nests a DevmDTBondBrief and DevmDTInterfaceAddress entries, and DevmRVGetInterfaceAll
 * returns arrays of it.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTInterfaceInfo implements Serializable {
	public String ifname;
	public int mtu;
	
	public int bondFlag;
	public DevmDTBondBrief bondInfo;
	public String masterName;
	
	public int ifType;
	public int speed;
	public int linkValid;
	public String workmode;	
	public String mac;
	
	/**
	 * Stored alongside addressArray, and the constructor does not compare the two.
	 */
	public int ipNum;
	public DevmDTInterfaceAddress[] addressArray;
	
	public DevmDTInterfaceInfo(){
		
	}
	/**
	 * Stores all twelve arguments by reference. The no-arg constructor leaves objects null and
	 * ints 0.
	 */
	public DevmDTInterfaceInfo(String ifname, int mtu, int bondFlag, DevmDTBondBrief bondInfo, String masterName, int ifType, int speed, int linkValid, String workmode, String mac,int ipNum, DevmDTInterfaceAddress[] addressArray){
		this.ifname = ifname;
		this.mtu = mtu;
		this.bondFlag = bondFlag;
		this.bondInfo = bondInfo;
		this.masterName = masterName;
		this.ifType = ifType;
		this.speed = speed;
		this.linkValid = linkValid;
		this.workmode = workmode;
		this.mac = mac;
		this.ipNum = ipNum;
		this.addressArray = addressArray;
	}
}
