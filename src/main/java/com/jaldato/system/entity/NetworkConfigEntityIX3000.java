/*
 * Holds one network interface as the server reports it, with all its addresses in a single array
 * instead of one row per address. Speed and duplex arrive as display text, while MTU, link state
 * and interface type stay numeric. ipNum carries the address count the server reported next to
 * that array.
 */
package com.jaldato.system.entity;

import com.jaldato.ipsan.console.rpc.DevmDTInterfaceAddress;

public class NetworkConfigEntityIX3000 {

	// private descriptor
	private String name ;
	private int ipNum ;
	private int ifType ;
	private String mac ;
	private int mtu;
	private int linkState;
	/**
	 * The constructor creates a 4-slot array, but the factory replaces it with the array taken
	 * from the server's interface entry.
	 */
	private DevmDTInterfaceAddress[] address ;
	

	public String speed = null;
	public String duplex = null;
	private boolean mofifyFlag = false;
	private boolean displayName = true;
	/**
	 * Defaults to 1, unlike NetworkConfigEntity, which defaults to 0; the factory overwrites it
	 * with the value from the server.
	 */
	private int linkValid = 1; /* 0 : eth0: Link is Down , 1 : eth0: Link is Up */ 
	private String strLinkValid = null;

	public NetworkConfigEntityIX3000(){
		address = new DevmDTInterfaceAddress[4];
	}
	
	// GET property
	public DevmDTInterfaceAddress[] getAddress() {
		return address;
	}

	public void setAddress(DevmDTInterfaceAddress[] address) {
		this.address = address;
	}
	

	public int getIpNum() {
		return ipNum;
	}

	public void setIpNum(int ifNum) {
		this.ipNum = ifNum;
	}
	// GET property
	public int getIfType() {
		return ifType;
	}

	public void setIfType(int ifType) {
		this.ifType = ifType;
	}

	// GET property
	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
	
	// GET property
	public int getMtu() {
		return mtu;
	}

	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	// GET property
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// GET property
	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	// GET property
	public String getDuplex() {
		return duplex;
	}

	public void setDuplex(String deuplex) {
		this.duplex = deuplex;
	}

	// GET property
	public boolean isDisplayName() {
		return displayName;
	}

	/**
	 * Only stores the flag; unlike NetworkConfigEntity, it leaves name unchanged.
	 */
	public void setDisplayName(boolean displayName) {
		this.displayName = displayName;		
	}

	// GET Property
	public int getLinkValid() {
		return linkValid;
	}

	public void setLinkValid(int linkValid) {
		this.linkValid = linkValid;
	}

	// GET Property
	public String getStrLinkValid() {
		return strLinkValid;
	}

	public void setStrLinkValid(String strLinkValid) {
		this.strLinkValid = strLinkValid;
	}
}
