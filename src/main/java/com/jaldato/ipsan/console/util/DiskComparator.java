package com.jaldato.ipsan.console.util;

import com.jaldato.ipsan.console.rpc.RaidDTDiskLocation;

import java.util.Comparator;

/**
 * 盘排序比较器
 * 
 */
public class DiskComparator implements Comparator {

	private static DiskComparator instance = null;
	
	private DiskComparator(){
		
	}

	/**
	 * Null sorts after a location, and two nulls compare as equal. If disk1 is a
	 * RaidDTDiskLocation, disk2 must be one too or the cast throws.
	 */
	public int compare(Object disk1, Object disk2) {
		if(null == disk1 || null == disk2){
			if(disk1 == disk2)
				return 0;
			return null == disk1 ? 1 : -1;
		}
		if(disk1 instanceof RaidDTDiskLocation){
			return compare((RaidDTDiskLocation)disk1,(RaidDTDiskLocation)disk2);
		}
		return 0;
	}
	/**
	 * 
	 * @param disk1 盘1
	 * @param disk2 盘2
	 * @return 大1，小-1， 等于0
	 */
	public int compare(RaidDTDiskLocation disk1,RaidDTDiskLocation disk2){
		// Sorts ascending by adapterID, then channelID, deuID and diskSlot. For example (0,1,0,5)
		// sorts before (0,1,1,0).
		if(disk1.deuLocation.adapterID > disk2.deuLocation.adapterID){
			return 1;
		}
		if(disk1.deuLocation.adapterID < disk2.deuLocation.adapterID){
			return -1;
		}
		if(disk1.deuLocation.channelID > disk2.deuLocation.channelID){
			return 1;
		}
		if(disk1.deuLocation.channelID < disk2.deuLocation.channelID){
			return -1;
		}
		if(disk1.deuLocation.deuID > disk2.deuLocation.deuID){
			return 1;
		}
		if(disk1.deuLocation.deuID < disk2.deuLocation.deuID){
			return -1;
		}
		if(disk1.diskSlot > disk2.diskSlot){
			return 1;
		}
		if(disk1.diskSlot < disk2.diskSlot){
			return -1;
		}
		return 0;
	}

	/**
	 * 获取盘排序比较器的实例
	 * 
	 * @return 盘排序比较器的实例
	 */
	public static DiskComparator getInstance(){
		if(null == instance){
			instance = new DiskComparator();
		}
		return instance;
	}
}
