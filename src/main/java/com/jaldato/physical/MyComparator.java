/*
 * Orders disk rows by physical location, comparing adapter, then port, then enclosure, then slot.
 * Rows with no location come last. This works for either of two row entity types, using the same
 * logic for each. The second argument must be the same type as the first, or the cast throws
 * ClassCastException.
 */
package com.jaldato.physical;

import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.raidlun.entity.RaidLunProPhysicalLayoutEntity;

import java.util.Comparator;

public class MyComparator implements Comparator{
	@Override
	public int compare(Object o1, Object o2){  
		if ( o1 instanceof TableViewerDiskEntity ) {
		TableViewerDiskEntity disk1 = (TableViewerDiskEntity)o1;    
		TableViewerDiskEntity disk2 = (TableViewerDiskEntity)o2; 
		// Rows with no location sort after rows that have one, and compare equal to each other.
		if ( null == disk1.getDiskLocID() ||  null == disk2.getDiskLocID()){
			// Reaching here means at least one location is null, so reference equality holds only
			// when both are null.
			if ( disk1.getDiskLocID() == disk2.getDiskLocID())
				return 0;
			return null == disk1.getDiskLocID() ? 1 : -1;
		}
		// Differences are returned directly; for example, adapter 1 against adapter 3 gives -2,
		// placing the first row earlier. Later fields decide the order only on ties.
		if ( disk1.getDiskLocID().diskAdapter != disk2.getDiskLocID().diskAdapter)
			return disk1.getDiskLocID().diskAdapter - disk2.getDiskLocID().diskAdapter;
		if ( disk1.getDiskLocID().diskPort != disk2.getDiskLocID().diskPort)
			return disk1.getDiskLocID().diskPort - disk2.getDiskLocID().diskPort;
		if ( disk1.getDiskLocID().diskEnclosure != disk2.getDiskLocID().diskEnclosure)
			return disk1.getDiskLocID().diskEnclosure - disk2.getDiskLocID().diskEnclosure;
		return disk1.getDiskLocID().diskSlot - disk2.getDiskLocID().diskSlot;
		} else if ( o1 instanceof RaidLunProPhysicalLayoutEntity) {
		RaidLunProPhysicalLayoutEntity disk1 = (RaidLunProPhysicalLayoutEntity)o1;    
		RaidLunProPhysicalLayoutEntity disk2 = (RaidLunProPhysicalLayoutEntity)o2; 
		if ( null == disk1.getDiskLocID() ||  null == disk2.getDiskLocID()){
			if ( disk1.getDiskLocID() == disk2.getDiskLocID())
				return 0;
			return null == disk1.getDiskLocID() ? 1 : -1;
		}
		if ( disk1.getDiskLocID().diskAdapter != disk2.getDiskLocID().diskAdapter)
			return disk1.getDiskLocID().diskAdapter - disk2.getDiskLocID().diskAdapter;
		if ( disk1.getDiskLocID().diskPort != disk2.getDiskLocID().diskPort)
			return disk1.getDiskLocID().diskPort - disk2.getDiskLocID().diskPort;
		if ( disk1.getDiskLocID().diskEnclosure != disk2.getDiskLocID().diskEnclosure)
			return disk1.getDiskLocID().diskEnclosure - disk2.getDiskLocID().diskEnclosure;
		return disk1.getDiskLocID().diskSlot - disk2.getDiskLocID().diskSlot;
		}
		// Objects of any other type compare as equal.
		return 0;

	}
}
