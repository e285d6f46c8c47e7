/*
 * Describes one segment as an array identifier, a long start address and a long size.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class LVDTSegmentInfo implements Serializable {
    public int[]   arrayUuid;
    public long startAddress;
    public long  segmentSize;
    {
       arrayUuid = new int[8];
    }

    public LVDTSegmentInfo() {
    }

    /**
     * Stores the caller's array by reference, replacing the eight-int default from the
     * initializer.
     */
    public LVDTSegmentInfo(int[] aUuid, long aStart, long aSize) {
       arrayUuid = aUuid;
       segmentSize = aSize;
       startAddress = aStart;
    }
}
