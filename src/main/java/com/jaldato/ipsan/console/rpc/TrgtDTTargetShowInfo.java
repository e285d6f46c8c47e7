/*
 * Serializable full detail of one target, returned inside TrgtRVTargetVerboseGet: basic info plus
 * volume, session and initiator arrays. The no-arg form starts with a default
 * TrgtDTTargetBasicInfo and 255, 128 and 128 null slots; the four-argument form replaces all four
 * with the caller's references.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtDTTargetShowInfo  implements Serializable{

	public TrgtDTTargetBasicInfo trgtBasicInfo = new TrgtDTTargetBasicInfo();
	public TrgtDTVolumeInfo[] trgtVolumeInfo = new TrgtDTVolumeInfo[255];
	public TrgtDTSessionShowInfo[] trgtSessionShowInfo = new TrgtDTSessionShowInfo[128];
	public TrgtDTInitiatorShowInfo[] trgtInitiatorShowInfo = new TrgtDTInitiatorShowInfo[128];
	
	public TrgtDTTargetShowInfo(){}
	
	public TrgtDTTargetShowInfo(TrgtDTTargetBasicInfo tBasicInfo, TrgtDTVolumeInfo[] tVolumeInfo, 
			TrgtDTSessionShowInfo[] tSessionShowInfo, TrgtDTInitiatorShowInfo[] tInitiatorShowInfo)
	{
		this.trgtBasicInfo = tBasicInfo;
		this.trgtVolumeInfo = tVolumeInfo;
		this.trgtSessionShowInfo = tSessionShowInfo;
		this.trgtInitiatorShowInfo = tInitiatorShowInfo;
	}
	
	
}
