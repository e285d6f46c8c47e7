/*
 * A serializable reply with the CPU and memory loads and a per-port bandwidth array. The
 * no-argument constructor leaves both loads 0 and the array null.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * CPU、内存使用率（百分比）及各网口带宽使用率
 */
public class SYSMRVOccupyUsage implements Serializable {
	
	public float cpuUsage;
	public float memUsage;
	/**
	 * 与 NetworkRVPortName.portName 的网口顺序一致
	 */
	public float[] bandwidthUsage;
	
	public SYSMRVOccupyUsage(){
		
	}
	
	public SYSMRVOccupyUsage(float cpuUsage, float memUsage, float[] bandwidthUsage){
		this.cpuUsage = cpuUsage;
		this.memUsage = memUsage;
		this.bandwidthUsage = bandwidthUsage;
	}

}
