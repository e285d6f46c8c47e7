/*
 * Holds one table row for a network interface address: interface name, address, mask, MTU, slaves,
 * speed, duplex, link state, scope and address type. The interface name is kept twice, so a row
 * can hide its shown name while the real name stays readable through getname.
 */
package com.jaldato.system.entity;

public class NetworkConfigEntity {

	/**
	 * Name shown in the row; it becomes an empty string when displayName is false, while ifName
	 * keeps the interface name.
	 */
	public String name = null;
	private String ifName = "";
	public String iPAddress = null;
	public String netMask = null;
	public String mtu = null;
	public String slaves = null;
	public String speed = null;
	public String duplex = null;
	private boolean mofifyFlag = false;
	private boolean displayName = true;
	private int linkValid = 0; /* 0 : eth0: Link is Down , 1 : eth0: Link is Up */
	public String strLinkValid = null;
	public String scope = null;
	/**
	 * Address type taken from the server; it defaults to 2, which the factory also sets on rows
	 * for interfaces that have no address.
	 */
	public int ipProType = 2;

	// GET property
	public String getname() {
		return ifName;
	}

	/**
	 * ifName is always updated, but the shown name only while displayName is true; a later
	 * setDisplayName(true) copies ifName back into it.
	 */
	public void setname(String name) {
		if (displayName)
			this.name = name;
		ifName = name;
	}

	public String getIPAddress() {
		return iPAddress;
	}

	public void setIPAddress(String IPAddress) {
		this.iPAddress = IPAddress;
	}

	// GET property
	public String getNetMask() {
		return netMask;
	}

	public void setNetMask(String NetMask) {
		this.netMask = NetMask;
	}

	// GET property
	public String getMtu() {
		return mtu;
	}

	public void setMtu(String mtu) {
		this.mtu = mtu;
	}

	// GET property
	public String getSlaves() {
		return slaves;
	}

	public void setSlaves(String slaves) {
		this.slaves = slaves;
	}

	// GET mofifyFlag
	public boolean getmofifyFlag() {
		return mofifyFlag;
	}

	// SET mofifyFlag
	public void setmofifyFlag(boolean mofifyFlag) {
		this.mofifyFlag = mofifyFlag;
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
	 * The factory calls this after setname: false blanks the shown name, as on the second address
	 * of an interface, and true restores it from ifName.
	 */
	public void setDisplayName(boolean displayName) {
		this.displayName = displayName;
		if (!displayName)
			name = "";
		else
			name = ifName;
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
	// GET Property
	public int getipProType() {
		return ipProType;
	}

	public void setipProType(int ipProType) {
		this.ipProType = ipProType;
	}

	public String getScop() {
		return scope;
	}

	public void setScop(String scope) {
		this.scope = scope;
	}
}
