/*
 * Serializable snapshot of a server's release name, kernel version, CPU count and model, and
 * memory and swap totals and free amounts, filled by the eight-argument constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class ServerMachineProfile implements Serializable {
	public String releaseName;
	public String kernelVersion;
	public int processorCount;
	public String cpuModelName;
	public int memoryTotalSize;
	public int memoryFreeSize;
	public int swapTotalSize;
	public int swapFreeSize;
	
	/**
	 * The no-argument form leaves every string null and every count zero, so the fields can be
	 * assigned afterward.
	 */
	public ServerMachineProfile(){}
	public ServerMachineProfile(String releaseName, String kernelVersion, int processorCount, String cpuModelName, int memTotal,int memFree,int swapTotal,int swapFree){
		this.releaseName=releaseName;
		this.kernelVersion=kernelVersion;
		this.processorCount=processorCount;
		this.cpuModelName=cpuModelName;
		this.memoryTotalSize=memTotal;
		this.memoryFreeSize=memFree;
		this.swapTotalSize=swapTotal;
		this.swapFreeSize=swapFree;
	}
}
