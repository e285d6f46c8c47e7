/*
 * Holds one performance sample keyed by a long lvGuid and a name. It carries IOPS and MB figures
 * split into read, write and total, two latency values, and iopsErrorr. Totals are stored as
 * passed, not summed from read and write.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTLVPerf implements Serializable{
	public long lvGuid;
	public String name;
	public double iopsTotal;
	public double iopsRead;
	public double iopsWrite;
	public double mbTotal;
	public double mbRead;
	public double mbWrite;
	public double averageLatancy;
	public double maxLatancy;
	public double iopsErrorr;
	
	public DevmDTLVPerf(){}
	/**
	 * Parameters run totals first: iopsTotal, iopsRead, iopsWrite, then mbTotal, mbRead, mbWrite.
	 * The body assigns the mb fields in a different order, but each one still goes to its
	 * namesake.
	 */
	public DevmDTLVPerf(long lvGuid, String name, double iopsTotal, double iopsRead, double iopsWrite,
			double mbTotal, double mbRead, double mbWrite, double averageLatancy, double maxLatancy,
			double iopsErrorr){
		this.lvGuid = lvGuid;
		this.name = name;
		this.iopsTotal = iopsTotal;
		this.iopsRead = iopsRead;
		this.iopsWrite = iopsWrite;
		this.mbRead = mbRead;
		this.mbWrite = mbWrite;
		this.mbTotal = mbTotal;
		this.averageLatancy = averageLatancy;
		this.maxLatancy = maxLatancy;
		this.iopsErrorr = iopsErrorr;
	}
}
