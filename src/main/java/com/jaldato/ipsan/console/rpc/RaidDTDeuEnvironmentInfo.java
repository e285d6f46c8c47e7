/*
 * A DEU environment snapshot with byte temperatures and a single SAS link-down byte, unlike the
 * variant with int temperatures and three link-down bytes.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuEnvironmentInfo implements Serializable{
	public byte[] temp;
	public short[] volt;
	public short[] fan;
	public byte[] power;
	public int id;
	public int warning;
	
	public byte sasLinkUp;
	public byte sasLinkDown;
	
	public RaidDTDeuEnvironmentInfo(){
		
	}
	
	/**
	 * Stores each argument directly; the no-argument form leaves all arrays null.
	 */
	public RaidDTDeuEnvironmentInfo(byte[] temp, short[] volt, short[] fan, byte[] power
	         ,int id, int warning, byte sasLinkUp, byte sasLinkDown
			){
		this.temp = temp;
		this.volt = volt;
		this.fan = fan;
		this.power = power;
		this.id = id;
		this.warning = warning;
		
		this.sasLinkUp = sasLinkUp;
		this.sasLinkDown = sasLinkDown;
		
	}
	
}
