package com.jaldato.physical;

import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.raidlun.entity.RaidLunProPhysicalLayoutEntity;

import java.util.Comparator;

/**
 * Orders disks by adapter, then port, then enclosure, then slot, for either entity type.
 */
public class MyComparator implements Comparator{
	@Override
	public int compare(Object str1, Object str2){  
		// The first argument's type picks the branch. The second argument must be the same type or
		// the cast throws ClassCastException.
		if ( str1 instanceof TableViewerDiskEntity ) {
		TableViewerDiskEntity stt1 = (TableViewerDiskEntity)str1;    
		TableViewerDiskEntity stt2 = (TableViewerDiskEntity)str2; 
		// Rows with no location sort after rows that have one, and compare equal to each other.
		if ( null == stt1.getDiskLocID() ||  null == stt2.getDiskLocID()){
			if ( stt1.getDiskLocID() == stt2.getDiskLocID())
				return 0;
			return null == stt1.getDiskLocID() ? 1 : -1;
		}
		if ( stt1.getDiskLocID().diskAdapter != stt2.getDiskLocID().diskAdapter)
			return stt1.getDiskLocID().diskAdapter - stt2.getDiskLocID().diskAdapter;
		if ( stt1.getDiskLocID().diskPort != stt2.getDiskLocID().diskPort)
			return stt1.getDiskLocID().diskPort - stt2.getDiskLocID().diskPort;
		if ( stt1.getDiskLocID().diskEnclosure != stt2.getDiskLocID().diskEnclosure)
			return stt1.getDiskLocID().diskEnclosure - stt2.getDiskLocID().diskEnclosure;
		return stt1.getDiskLocID().diskSlot - stt2.getDiskLocID().diskSlot;
		} else if ( str1 instanceof RaidLunProPhysicalLayoutEntity) {
		RaidLunProPhysicalLayoutEntity stt1 = (RaidLunProPhysicalLayoutEntity)str1;    
		RaidLunProPhysicalLayoutEntity stt2 = (RaidLunProPhysicalLayoutEntity)str2; 
		if ( null == stt1.getDiskLocID() ||  null == stt2.getDiskLocID()){
			if ( stt1.getDiskLocID() == stt2.getDiskLocID())
				return 0;
			return null == stt1.getDiskLocID() ? 1 : -1;
		}
		if ( stt1.getDiskLocID().diskAdapter != stt2.getDiskLocID().diskAdapter)
			return stt1.getDiskLocID().diskAdapter - stt2.getDiskLocID().diskAdapter;
		if ( stt1.getDiskLocID().diskPort != stt2.getDiskLocID().diskPort)
			return stt1.getDiskLocID().diskPort - stt2.getDiskLocID().diskPort;
		if ( stt1.getDiskLocID().diskEnclosure != stt2.getDiskLocID().diskEnclosure)
			return stt1.getDiskLocID().diskEnclosure - stt2.getDiskLocID().diskEnclosure;
		return stt1.getDiskLocID().diskSlot - stt2.getDiskLocID().diskSlot;
		}
		// Objects of any other type always compare equal.
		return 0;

	}
}
