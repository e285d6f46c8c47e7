/*
 * Holds one snapshot of a DEU's environment readings: temperature, voltage, fan and power arrays,
 * plus an id, a warning word, four SAS link bytes, an expander type and a nested warning record.
 * Only a full constructor exists, so every field is supplied at creation.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuEnvInfo implements Serializable{
	public int[] temp;
	public short[] volt;
	public short[] fan;
	public byte[] power;
	public int id;
	public int warning;
	
	public byte sasLinkUp;
	public byte sasLinkDown1;
	public byte sasLinkDown2;
	public byte sasLinkDown3;
	
	public byte expType;
	public RaidRVDeuEnvWarning envWarning;
	
	/**
	 * Takes all twelve values up front; the arrays and the warning record are kept by reference,
	 * not copied.
	 */
	public RaidDTDeuEnvInfo(int[] temp, short[] volt, short[] fan, byte[] power
	         ,int id, int warning, byte sasLinkUp, byte sasLinkDown1
	         ,byte sasLinkDown2, byte sasLinkDown3, byte expType, RaidRVDeuEnvWarning envWarning){
		this.temp = temp;
		this.volt = volt;
		this.fan = fan;
		this.power = power;
		this.id = id;
		this.warning = warning;
		
		this.sasLinkUp = sasLinkUp;
		this.sasLinkDown1 = sasLinkDown1;
		this.sasLinkDown2 = sasLinkDown2;
		this.sasLinkDown3 = sasLinkDown3;
		
		this.expType = expType;
		this.envWarning = envWarning;		
	}
	
}
