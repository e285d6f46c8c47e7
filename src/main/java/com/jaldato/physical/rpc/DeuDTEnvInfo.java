/*
 * Serializable snapshot of one enclosure's environment readings, keyed by a DeuDTLocID and
 * carrying temperature, power and fan strings, link states, warning flags and two optional
 * critical-temperature pairs. Three constructors fill growing subsets of the fields, so which
 * fields stay at their defaults depends on the constructor a caller picks. The empty constructor
 * leaves every reference null and every number zero.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTEnvInfo implements Serializable{
	private static final long serialVersionUID = -6618616879298193308L;
	public DeuDTLocID deuLoc;
	public String temp[];	
	public String power[];	
	public char expType;				// 0 - ordinary expander, 1 - embedded expander, 2 - optical expander
	public char reserved;				// for 4-optical expander, 3 - slot MAC address; 
	public String fan[];			 		
	public int id;								// 1-expander slave, 0-expander master
	public int active;
	/**
	 * If the bit layout noted here holds, each band is read by shifting and masking, e.g. (warning
	 * >> 8) & 0xFF gives bits 8–15, and a value of 0x0000FF00 sets that band and no other.
	 */
	public int warning;					//(0 -warning)(1 -alarm) bit0~7 :force major  bit8~15 :major bit16~23 :min bit24~31 :ok
	public char link3Type;			//link3 type 0-None 1- SAS 2- HISI 
	public DeuDTLinkStatus linkStatus;
	public DeuDTLinkStatus linkStatusDown;
	public DeuDTLinkStatus link3Status;
	public DeuDTEnvWarning deuWarning;
	public char fanType[];
	public int fanSpeedMax;
	public int fanSpeedMin;
	public DeuDTCriticalTemp expCritTemp;
	public DeuDTCriticalTemp backboardCritTemp;
	public DeuDTEnvInfo() {
	
	}
	public DeuDTEnvInfo(DeuDTLocID deuLoc, String temp[], String power[], char expType, char reserved, String fan[], int id, int active, int warning, DeuDTLinkStatus linkStatus, DeuDTLinkStatus linkStatusDown, DeuDTEnvWarning deuWarning, char fanType[], int fanSpeedMax, int fanSpeedMin) {
		super();
		this.deuLoc = deuLoc;
		this.temp = temp;
		this.power = power;
		this.expType = expType;
		this.reserved=reserved;
		this.fan = fan;
		this.id = id;
		this.active = active;
		this.warning = warning;
		this.linkStatus = linkStatus;
		this.linkStatusDown = linkStatusDown;
		this.deuWarning = deuWarning;
		this.fanType = fanType;
		this.fanSpeedMax = fanSpeedMax;
		this.fanSpeedMin = fanSpeedMin;
	}
	/**
	 * Adds the third link fields but still leaves both critical-temperature pairs null.
	 */
	public DeuDTEnvInfo(DeuDTLocID deuLoc, String temp[], String power[], char expType, char reserved, String fan[], int id, int active, int warning, char link3Type, DeuDTLinkStatus linkStatus, DeuDTLinkStatus linkStatusDown,  DeuDTLinkStatus link3Status, DeuDTEnvWarning deuWarning, char fanType[], int fanSpeedMax, int fanSpeedMin) {
		super();
		this.deuLoc = deuLoc;
		this.temp = temp;
		this.power = power;
		this.expType = expType;
		this.reserved=reserved;
		this.fan = fan;
		this.id = id;
		this.active = active;
		this.warning = warning;
		this.link3Type = link3Type;
		this.linkStatus = linkStatus;
		this.linkStatusDown = linkStatusDown;
		this.link3Status  = link3Status;
		this.deuWarning = deuWarning;
		this.fanType = fanType;
		this.fanSpeedMax = fanSpeedMax;
		this.fanSpeedMin = fanSpeedMin;
	}
	/**
	 * Only constructor that fills every field; arrays and nested objects are stored by reference,
	 * so later changes the caller makes to them show through here.
	 */
	public DeuDTEnvInfo(DeuDTLocID deuLoc, String temp[], String power[], char expType, char reserved, String fan[], int id, int active, int warning, char link3Type, DeuDTLinkStatus linkStatus, DeuDTLinkStatus linkStatusDown,  DeuDTLinkStatus link3Status, DeuDTEnvWarning deuWarning, char fanType[], int fanSpeedMax, int fanSpeedMin, DeuDTCriticalTemp expCritTemp, DeuDTCriticalTemp backboardCritTemp) {
		super();
		this.deuLoc = deuLoc;
		this.temp = temp;
		this.power = power;
		this.expType = expType;
		this.reserved=reserved;
		this.fan = fan;
		this.id = id;
		this.active = active;
		this.warning = warning;
		this.link3Type = link3Type;
		this.linkStatus = linkStatus;
		this.linkStatusDown = linkStatusDown;
		this.link3Status  = link3Status;
		this.deuWarning = deuWarning;
		this.fanType = fanType;
		this.fanSpeedMax = fanSpeedMax;
		this.fanSpeedMin = fanSpeedMin;
		this.expCritTemp = expCritTemp;
		this.backboardCritTemp = backboardCritTemp;
	}
}
