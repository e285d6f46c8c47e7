/*
 * Serializable segment record of three longs, vdLbaAddress, pdLbaAddress and segmentSize, grouped
 * by DiskDTSegmentList; longs allow values past the int limit of 2147483647.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskDTSegment  implements Serializable {
	public long vdLbaAddress;
	public long pdLbaAddress;
	public long segmentSize;
	
	public DiskDTSegment() {
		
	}
	
	public DiskDTSegment(long vdLbaAddress, long pdLbaAddress, long segmentSize) {
		super();
		this.vdLbaAddress = vdLbaAddress;
		this.pdLbaAddress = pdLbaAddress;
		this.segmentSize = segmentSize;
	}
}
