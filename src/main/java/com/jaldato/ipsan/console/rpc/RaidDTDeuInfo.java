/*
 * Describes one DEU device: its location and SAS address, a device type code, board and CPLD
 * version bytes, expansion board version strings and serial, a name, a running time and an array
 * of SPS records. All fields are public and are set only by the full constructor, which keeps the
 * location object and the SPS array by reference.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.physical.rpc.DeuDTLocID;

import java.io.Serializable;

public class RaidDTDeuInfo implements Serializable{
	public DeuDTLocID location;			//控制器的地址
	public long sasAddr;				//sas地址
	public byte type;						// 默认填0	
	
	public int devType;					//0为localControllerUnit 1为controllerUnit 2为exp 
	public byte deuPcbVersion;			//控制器主板PCB版本号
	public byte cpldSWVersion;			//控制器CPLD软件版本
	public byte backBoardPcbVersion;	//背板PCB版本号
	public byte expHwVersion;			//jbod板主板扩展的硬件版本号
	public char expHwId;				//jbod的硬件型号
	public char reserved;				//保留
	public String expSwVersion;			//JBOD扩展板软件版本
	public String expBrVersion;			//JBOD扩展板bootware 版本
	public String expSn;				//JBOD扩展板SN
	public String devName;				//设备名字
	public long runTime;				//运行时间=pos运行时间+控制器累计运行时间（ctime）
	public RaidDTSPSInfo spsInfo[];			//SPS信息
	
	/**
	 * There is no no-argument constructor, so all sixteen values must be provided. runTime is
	 * stored as given and is not summed here.
	 */
	public RaidDTDeuInfo(DeuDTLocID location, long sasAddr, byte type, int devType,
						byte deuPcbVersion, byte cpldSWVersion, byte backBoardPcbVersion,
						byte expHwVersion, char expHwId, char reserved, String expSwVersion, 
						String expBrVersion, String expSn, String devName,  long runTime,
						RaidDTSPSInfo spsInfo[]){
		this.location = location;
		// The assignment order differs from the parameter order (type before sasAddr); this has no
		// effect, since each field is set independently.
		this.type = type;
		this.sasAddr = sasAddr;
		this.devType = devType;
		this.deuPcbVersion = deuPcbVersion;
		this.cpldSWVersion = cpldSWVersion;
		this.backBoardPcbVersion = backBoardPcbVersion;
		this.expHwVersion = expHwVersion;
		this.expHwId = expHwId;
		this.reserved = reserved;
		this.expSwVersion = expSwVersion;
		this.expBrVersion = expBrVersion;
		this.expSn = expSn;
		this.devName = devName;
		this.runTime = runTime;
		this.spsInfo = spsInfo;
	}
	
}
