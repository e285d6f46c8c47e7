/*
 * Serializable row for one SMART attribute of a SATA disk: its id and name, its current, worst and
 * threshold values, a long data field and a status string. These rows are gathered in
 * DiskRVSataSmartInfo.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskDTSataSmartInfo implements Serializable {
	public int id;
	public String attribute;
	public int currentValue;
	public int worstValue;
	public int threshold;
	public long data;
	public String status;
	
	public DiskDTSataSmartInfo() {
		
	}
	
	public DiskDTSataSmartInfo(int id, String attribute, int currentValue, int worstValue, int threshold, long data,
			String status) {
		super();
		this.id = id;
		this.attribute = attribute;
		this.currentValue = currentValue;
		this.worstValue = worstValue;
		this.threshold = threshold;
		this.data = data;
		this.status = status;
	}
}
