package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtDTVolumeInfo implements Serializable {
	public int tid;					//Volume's Target ID
	public int lun;					//Volume' lun	
	/**
	 * The uuid is an int array, and the constructor keeps the caller's array without copying.
	 */
	public int[] lvUuid;			//Volume's Uuid
	public int ioType;				//Volume's ioType 
	public int scsiID;				//Volume's ScsiID
	
	public TrgtDTVolumeInfo(){}	
	public TrgtDTVolumeInfo(int tid, int lun, int[] lvUuid, int ioType, int scsiID)
	{
		this.tid = tid;
		this.lun = lun;
		this.lvUuid = lvUuid;
		this.ioType = ioType;
		this.scsiID = scsiID;
	}
}
