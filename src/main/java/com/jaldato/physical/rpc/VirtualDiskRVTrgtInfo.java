/*
 * Serializable RPC reply that pairs a result code with the target information it carries, both
 * held as public fields.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class VirtualDiskRVTrgtInfo implements Serializable {

    public int result;
    public VirtualDiskDTTargetInfo trgtInfo;

    public VirtualDiskRVTrgtInfo() {

    }

    public VirtualDiskRVTrgtInfo(int result, VirtualDiskDTTargetInfo trgtInfo) {
        this.result = result;
        this.trgtInfo = trgtInfo;
    }

}
