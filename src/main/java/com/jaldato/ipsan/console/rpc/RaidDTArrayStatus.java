/*
 * Groups five one-byte status fields of an array into a serializable record that the full array
 * description embeds. The no-argument form leaves every byte at 0.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTArrayStatus implements Serializable{
	/**
	 * 阵列运行状态，是*RAID_ENUM_ARRAY_INTACT类值中doc中注释的状态位
	 */
	public byte arrayRunStatus;
	
	/**
	 * 同步状态
	 */
	public byte arraySyncStatus;
	
	/**
	 * 只创建阵列
	 */
	public byte arraySyncOnce;
	
	/**
	 * 阵列故障等级，供dec使用
	 */
	public byte arrayFailedLevel;

	/**
	 * 保留
	 */
	public byte reserved;
	
	/**
	 * 合法的构造函数
	 * 无需设置此函数的初始化参数
	 */
	public RaidDTArrayStatus(){
		
	}
	
	/**
	 * Copies each byte into its field in parameter order, and stores reserved as passed as well.
	 */
	public RaidDTArrayStatus(byte byArrayRunStatus, byte byArraySyncStatus, 
								byte byArraySyncOnce, byte byArrayFailedLevel, byte byReserved){
		this.arrayRunStatus = byArrayRunStatus;
		this.arraySyncStatus = byArraySyncStatus;
		this.arraySyncOnce = byArraySyncOnce;
		this.arrayFailedLevel = byArrayFailedLevel;
		this.reserved = byReserved;
	}
}
