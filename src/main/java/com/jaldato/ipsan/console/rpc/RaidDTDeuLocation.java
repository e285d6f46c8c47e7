/*
 * Identifies a DEU by adapter, channel and DEU id bytes, with a field-wise match test and a
 * colon-separated text form.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuLocation implements Serializable{
	public byte adapterID;
	public byte channelID;
	public byte deuID;

	public RaidDTDeuLocation() {
	}

	public RaidDTDeuLocation(byte byAdapterID, byte byChannelID, byte byDeuID) {
		this.adapterID = byAdapterID;
		this.channelID = byChannelID;
		this.deuID = byDeuID;
	}

	/**
	 * Compares all three bytes, and desc must not be null. This is not equals, so hash-based
	 * collections ignore it.
	 */
	public boolean equal(RaidDTDeuLocation desc) {
		if (this.adapterID == desc.adapterID && this.channelID == desc.channelID
				&& this.deuID == desc.deuID) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Bytes print signed: adapter 1, channel 0, DEU 3 gives 1:0:3, while a byte of 0xFF prints
		// as -1.
		return (Integer.toString(this.adapterID)
				+ ":" + Integer.toString(this.channelID) + ":" + Integer
				.toString(this.deuID));
	}
}
