/*
 * Serializable SCSI address of a disk as host, channel, trgtId and lun, all ints that default to
 * zero.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DiskDTScsiID  implements Serializable {
	public int host;
	public int channel;
	public int trgtId;
	public int lun;
	
	public DiskDTScsiID() {
		
	}
	
	public DiskDTScsiID(int host, int channel, int trgtId, int lun) {
		super();
		this.host = host;
		this.channel = channel;
		this.trgtId = trgtId;
		this.lun = lun;
	}
}
