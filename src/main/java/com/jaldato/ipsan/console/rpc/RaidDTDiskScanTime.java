package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * @ClassName: RaidDTDiskScanTime 
 * @Description: 磁盘扫描时间
 *
 */
public class RaidDTDiskScanTime implements Serializable{
	/**
	 * 当前时间秒
	 */
	public int ds_sec;
	
	/**
	 * 当前时间分
	 */
	public int ds_min;
	
	/**
	 * 当前时间小时
	 */
	public int ds_hour;
	
	/**
	 * 当前时间日
	 */
	public int ds_day;
	
	/**
	 * 当前时间月
	 */
	public int ds_month;
	
	/**
	 * 当前时间年
	 */
	public int ds_year;
	
	/**
	 * 合法构造函数
	 * 无
	 */	
	public RaidDTDiskScanTime(){
		
	}
	
	/**
	 * 主动构造函数
	 * @param ds_sec int 当前时间秒
	 * @param ds_min int 当前时间分
	 * @param ds_hour int 当前时间小时
	 * @param ds_day int 当前时间日
	 * @param ds_month int 当前时间月
	 * @param ds_year int 当前时间年
	 */
	public RaidDTDiskScanTime(int ds_sec, int ds_min, 
			int ds_hour, int ds_day, 
			int ds_month, int ds_year){
		// Values are stored without range checks, so a month of 13 or a second of 75 passes
		// through. Nothing here fixes whether months count from 0 or 1.
		this.ds_sec = ds_sec;
		this.ds_min = ds_min;
		this.ds_hour = ds_hour;
		this.ds_day = ds_day;
		this.ds_month = ds_month;
		this.ds_year = ds_year;
	}
	
}
