/*
 * Holds eight strings, one each for temperature, voltage, fan speed, disk slot, mixed, processor,
 * battery board and UPS. All stay null after the no-arg constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTMonitorParseInfo implements Serializable{
	public String infoTemp;
	public String infoVolt;
	public String infoFanSpeed;
	public String infoDiskSlot;
	public String infoMixed;
	public String infoProcessor;
	public String infoBatteryBoard;
	public String infoUps;
	
	public DevmDTMonitorParseInfo(){
		
	}
	
	/**
	 * Each argument goes to the field in the same position, and the strings are neither parsed nor
	 * checked here.
	 */
	public DevmDTMonitorParseInfo(String infoTemp, String infoVolt, String infoFanSpeed, String infoDiskSlot, String infoMixed, String infoProcessor, String infoBatteryBoard, String infoUps){
		this.infoTemp = infoTemp;
		this.infoVolt = infoVolt;
		this.infoFanSpeed = infoFanSpeed;
		this.infoDiskSlot = infoDiskSlot;	
		this.infoMixed = infoMixed;
		this.infoProcessor = infoProcessor;
		this.infoBatteryBoard = infoBatteryBoard;
		this.infoUps = infoUps;

	}
}
