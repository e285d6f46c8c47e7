/*
 * Describes one SPS record, as held in the array inside the DEU device description.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTSPSInfo 
 * @Description: sps描述信息
 *
 */
public class RaidDTSPSInfo implements Serializable{
	public byte valid;			//0为无效值
	public char devID;			//带外控制器ID
	public byte hwVersion;		//带外控制器硬件版本号
	public byte pcbVerion;		//带外控制器板PCB版本号
	public byte spsBoardType;	//带外控制器板类型
	public String swVersion;			//带外软件版本
	public byte[] reserved;		//保留
	
	/**
	 * Arguments map to the fields in order. reserved is kept by reference with no length check,
	 * and no no-argument form exists.
	 */
	public RaidDTSPSInfo(byte byValid, char chDevID, byte byHWVersion,
						 byte byPCBVerion, byte bySpsBoardType, String swVersion,
						 byte[] reserved){
		this.valid = byValid;
		this.devID = chDevID;
		this.hwVersion = byHWVersion;
		this.pcbVerion = byPCBVerion;
		this.spsBoardType = bySpsBoardType;
		this.swVersion = swVersion;
		this.reserved = reserved;
	}
	
}
