/*
 * Carries one entry of a batch server change: the address the server has now, the new name and new
 * address to apply, and a separate modifyOriIP value.
 */
package com.jaldato.system.entity;

public class BactchModifyServerInfoEntity {
	private String oriIP; 
	//new name
	private String name;
	//new ip
	private String newIP;
	private String modifyOriIP;

	public String getOriIP() {
		return oriIP;
	}

	public void setOriIP(String oriIP) {
		this.oriIP = oriIP;
	}

	public String getNewIP() {
		return newIP;
	}

	public void setNewIP(String newIP) {
		this.newIP = newIP;
	}

	/**
	 * The accessors for the name field are getNewName and setNewName; there is no getName or
	 * setName.
	 */
	public String getNewName() {
		return name;
	}

	public void setNewName(String name) {
		this.name = name;
	}

	public String getModifyOriIP() {
		return modifyOriIP;
	}

	public void setModifyOriIP(String modifyOriIP) {
		this.modifyOriIP = modifyOriIP;
	}
}
