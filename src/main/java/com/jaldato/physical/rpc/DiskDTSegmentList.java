/*
 * Serializable list of DiskDTSegment entries with a separate count, segmentNum, that is not
 * checked against the array's length.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskDTSegmentList  implements Serializable {
	public int segmentNum;
	public DiskDTSegment[] segment;
	
	public DiskDTSegmentList() {
		
	}
	
	public DiskDTSegmentList(int segmentNum, DiskDTSegment[] segment) {
		super();
		this.segmentNum = segmentNum;
		this.segment = segment;
	}
}
