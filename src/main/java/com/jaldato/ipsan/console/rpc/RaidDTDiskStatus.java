package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTDiskStatus 
 * @Description: 磁盘状态与raidDTDiskStatusEnum对应
 *
 */
public class RaidDTDiskStatus implements Serializable{
	/**
	 * 磁盘是否转动
	 */
	public boolean spin;	
	/**
	 * 磁盘在位标志，置1表示在位
	 */	
	public boolean inSlot;
	/**
	 * 磁盘橙色灯状态
	 */	
	public int orangeLed;	
	/**
	 * 磁盘绿色灯状态
	 */
	public int greenLed;  
	/**
	 * 磁盘异常状态记录
	 */
	public int exceptionStatus;
	/**
	 * sdev状态位
	 */
	public int sdevStatus;
	/**
	 * 磁盘的状态寄存器是否有效.
	 */
	public boolean valid;
	/**
	 * 磁盘转动状态值
	 */
	public byte spinValue;
	
	/**
	 * 合法构造函数
	 * 无
	 */
	public RaidDTDiskStatus(){
		
	}	
	
	/**
	 * 主动构造函数
	 * @param bSpin boolean 磁盘是否转动
	 * @param bInSlot boolean 磁盘在位标志，置1表示在位
	 * @param iOrangeLed int 磁盘橙色灯状态
	 * @param iGreenLen int 磁盘绿色灯状态
	 * @param iExceptionStatus 磁盘异常状态记录
	 */
	public RaidDTDiskStatus(boolean bSpin, boolean bInSlot, int iOrangeLed, 
			                int iGreenLen, int iExceptionStatus, int iSdevStatus,
							boolean valid, byte spinValue){
		// The parameter iGreenLen fills greenLed. spinValue is a separate byte from the spin flag,
		// and valid says whether the status register data holds.
		this.spin = bSpin;
		this.inSlot = bInSlot;
		this.orangeLed = iOrangeLed;
		this.greenLed = iGreenLen;
		this.exceptionStatus = iExceptionStatus;
		this.sdevStatus = iSdevStatus;
		this.valid = valid;
		this.spinValue = spinValue;
	}
	
}
