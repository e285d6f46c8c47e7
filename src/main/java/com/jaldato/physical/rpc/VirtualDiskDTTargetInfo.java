/*
 * Serializable RPC record that describes a target: its name, IP, connection type and remote port.
 * All fields are public and can be set directly or through the four-argument constructor.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class VirtualDiskDTTargetInfo implements Serializable {

    public String name;  // target name
    public String ip;    // target Ip
    public int connect;     // connection type
    public int port;        // remote port

    public VirtualDiskDTTargetInfo() {
    }

    public VirtualDiskDTTargetInfo(String name, String ip, int connect,
            int port) {
        this.name = name;
        this.ip = ip;
        this.connect = connect;
        this.port = port;
    }

}
