/*
 * Locates a disk by its DEU location plus a slot byte, with field-wise matching and a padded text
 * form.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDiskLocation implements Serializable{
	public RaidDTDeuLocation deuLocation;
	public byte diskSlot;

	public RaidDTDiskLocation() {
		this.deuLocation = new RaidDTDeuLocation();
	}

	public RaidDTDiskLocation(RaidDTDeuLocation raidDTDeuLocation,
			byte byDiskSlot) {
		this.deuLocation = raidDTDeuLocation;
		this.diskSlot = byDiskSlot;
	}

	/**
	 * Delegates the DEU part to its equal method, so a null deuLocation on either side throws.
	 */
	public boolean equal(RaidDTDiskLocation desc) {
		if (this.deuLocation.equal(desc.deuLocation)
				&& this.diskSlot == desc.diskSlot) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		// For example, slot 5 at DEU 1:0:3 gives "1:0:3:5 " with a trailing space, while slot 12
		// gives "1:0:3:12". Negative slot bytes also get the space.
		String location = this.deuLocation.toString()
		+ ":" + Integer.toString(this.diskSlot);
		// 单位数槽位补一个空格以对齐
		if(this.diskSlot < 10) {
			location += " ";
		}
		return location;
	}
}
