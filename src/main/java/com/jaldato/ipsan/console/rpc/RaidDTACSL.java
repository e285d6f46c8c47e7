/*
 * Holds four bytes addressing a SCSI device: adapter, bus, target and LUN.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTACSL implements Serializable {
    public byte adapter;
    public byte scsi_bus;
    public byte scsi_target;
    public byte lun;

    public RaidDTACSL() {}

    /**
     * The channel and id parameters land in scsi_bus and scsi_target. Values are signed bytes, so
     * each field holds -128 to 127.
     */
    public RaidDTACSL(byte adapter, byte channel, byte id, byte lun) {
        this.adapter = adapter;
        this.scsi_bus = channel;
        this.scsi_target = id;
        this.lun = lun;
    }
}
