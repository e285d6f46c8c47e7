/*
 * Holds DEU environment readings where temperature and voltage are arrays of paired records, not
 * plain numbers, plus fan values, an LED id and warning, and an expander status.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuEnvInfo3000 implements Serializable{
	public RaidDTVoltTemp[] temp;
	public RaidDTVoltTemp[] volt;
	public int[] fan;
	public int led_id;
	public int led_warning;
	public int expdStatus;
	
	public RaidDTDeuEnvInfo3000(){
		
	}
	
	/**
	 * The id and warning parameters land in led_id and led_warning; arrays are stored by
	 * reference.
	 */
	public RaidDTDeuEnvInfo3000(RaidDTVoltTemp[] temp, RaidDTVoltTemp[] volt, 
			                    int[] fan, int id, int warning, int iExpdStatus
					            ){
		this.temp = temp;
		this.volt = volt;
		this.fan = fan;
		this.led_id = id;
		this.led_warning = warning;
		this.expdStatus = iExpdStatus;		
		
	}
	
}
