/*
 * Holds one address row with its mask and a protection marker.
 */
package com.jaldato.system.entity;

public class TableVieweripAddrEntity {

	//private descriptor
	private String ipAddr;
	private String protect = "";
	private String mask;

	//get property
	public String getName() {
		return ipAddr;
	}
	public void setName(String info) {
		this.ipAddr = info;
	}

	/**
	 * One-way switch: protect starts empty, and no method clears it again.
	 */
	public void setProtect() {
		this.protect = "protected";
	}
	public String getProtect() {
		return protect;
	}
	
	public void setMask(String mask) {
		this.mask = mask;
    }
	public String getMask() {
		return mask;
    }
}
