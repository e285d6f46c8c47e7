/*
 * Pairs an int result with a long free-space value for an array free-space reply.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class LVRVArrayFreeSpace implements Serializable {
    public int result;
    public long freeSpace;

    public LVRVArrayFreeSpace() {
    }

    /**
     * Holding freeSpace as a long keeps values above the int range.
     */
    public LVRVArrayFreeSpace(int result, long freeSpace) {
        this.result = result;
        this.freeSpace = freeSpace;
    }
}
