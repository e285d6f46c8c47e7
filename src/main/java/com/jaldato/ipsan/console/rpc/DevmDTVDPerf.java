/*
 * Holds six double throughput figures, IOPS and MB, each as read, write and total. Unlike
 * DevmDTLVPerf it has no identifier and no latency.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTVDPerf implements Serializable{
	public double iopsRead;
	public double iopsWrite;
	public double iopsTotal;
	public double mbRead;
	public double mbWrite;
	public double mbTotal;
	
	public DevmDTVDPerf(){}
	/**
	 * The order here is read, write, total, which is the reverse of DevmDTLVPerf's total-first
	 * order, so callers must not mix the two up.
	 */
	public DevmDTVDPerf(double iopsRead, double iopsWrite, double iopsTotal,
			double mbRead, double mbWrite, double mbTotal){
		this.iopsRead = iopsRead;
		this.iopsWrite = iopsWrite;
		this.iopsTotal = iopsTotal;
		this.mbRead = mbRead;
		this.mbWrite = mbWrite;
		this.mbTotal = mbTotal;
	}
}
