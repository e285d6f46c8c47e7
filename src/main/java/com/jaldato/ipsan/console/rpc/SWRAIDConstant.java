/*
 * Collects the integer and boolean codes used for arrays, disks, enclosures, caches, LEDs and
 * batteries as public static final fields. Each group of values is read against one kind of field,
 * and numbers repeat from one group to the next.
 */
package com.jaldato.ipsan.console.rpc;

/**
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * reads it; changing a value here has no effect on classes that are not recompiled.
 */
public class SWRAIDConstant {
	public static final int MAX_ARRAY_NAME_LEN = 19;
	public static final int MAX_ARRAY_DISK_NUM = 16;
	public static final int DEU_MAX_SLOT_NUM = 24;
	public static final int CHANNEL_MAX_DEU_NUM = 24;

	/**
	 * Values repeat across groups: 1 is NORMAL here, WAITSYNC and NEVERSYNC in the sync set, and
	 * CHECKING in the rebuild set, so a code only has meaning next to the field it was read from.
	 */
	public static final int ARRAY_STATUS_NORMAL = 1;
	public static final int ARRAY_STATUS_DEGRAGED = 2;
	public static final int ARRAY_STATUS_FAILED = 3;
	public static final int ARRAY_STATUS_STOPED = 4;
	public static final int ARRAY_STATUS_UNKNOWN = 5;
	
	public static final int ARRAY_STATUS_WAITSYNC = 1;
	public static final int ARRAY_STATUS_SYNCING = 2;
	public static final int ARRAY_STATUS_NOTSYNC = 3;
	public static final int ARRAY_STATUS_REVERTING = 4;
	public static final int ARRAY_STATUS_NEVERSYNC = 1;
	
	public static final int ARRAY_SITE_ALL = 1;
	public static final int ARRAY_SITE_LOCAL = 2;
	public static final int ARRAY_SITE_OPPOSITE = 3;
	public static final int ARRAY_SITE_THIRD_PART = 4;
	public static final int ARRAY_SITE = 5;
		
	/**
	 * Enable and on are numbered oppositely: CACHE_STATUS_ENABLE is 0 while CACHE_WC_ON is 1, and
	 * BATT_EXPIRED_ADAPT_EN is likewise 0.
	 */
	public static final int CACHE_STATUS_ENABLE = 0;
	public static final int CACHE_STATUS_DISABLE = 1;
	public static final int CACHE_WC_ON = 1;
	public static final int CACHE_WC_OFF = 0;
	public static final int CACHE_STATUS_KEEP = 2;
	public static final int CACHE_PERIOD_MAX = 60;
	
	/**
	 * Level codes equal the RAID level number, so RAID10 is 10, not a sequential index. -1 is the
	 * wildcard for all levels, as DISK_TYPE_ALL is for disk types.
	 */
	public static final int ARRAY_LEVEL_ALL = -1;
	public static final int ARRAY_LEVEL_RAID0 = 0;
	public static final int ARRAY_LEVEL_RAID1 = 1;
	public static final int ARRAY_LEVEL_RAID10 = 10;
	public static final int ARRAY_LEVEL_RAID5 = 5;
	public static final int ARRAY_LEVEL_RAID6 = 6;
	
	public static final int DISK_TYPE_ALL = -1;
	public static final int DISK_TYPE_SAS = 1;
	public static final int DISK_TYPE_SATAII = 2;
	public static final int DISK_TYPE_VIRTUAL = 3;
	
	public static final int LED_STATUS_OFF = 0;
	public static final int LED_STATUS_ON = 1;
	public static final int LED_STATUS_FLASH = 2;
	public static final int LED_STATUS_HOLD = 3;
	public static final int LED_STATUS_GPIO_GTRL = 4;
	
	public static final int MAX_CONTROLLER_NUM = 2;//controller count
	
	public static final int DEU_TYPE_IN_EDGE_DEVICE = 0;
	public static final int DEU_TYPE_DEU_EDGE_DEVICE = 1;
	public static final int DEU_TYPE_FANOUT_DEVICE = 2;
	
	public static final int WC_AREA_LWC = 1;
	public static final int WC_AREA_LM = 2;
	//select type or disk which to be show
	public static final int DISK_SHOW_OF_RAID_SPAREDISK = 1;
	public static final int DISK_SHOW_OF_DEU_DISK = 2;
	public static final int DISK_SHOW_OF_FREE_DISK = 3;
	public static final int DISK_SHOW_OF_RAID_ALLDISK = 4;
	public static final int SPS_SW_VERSION_LEN = 31;

	public static final boolean ARRAY_STATUS_HIDE = true;
	public static final boolean ARRAY_STATUS_UNHIDE = false;
	
	/**
	 * The SAS link codes do not rise with speed: 12Gbs is 1 while 6Gbs is 3.
	 */
	public static final int DEU_SAS_LINK_OFF = 0;
	public static final int DEU_SAS_LINK_ON = 15;
	public static final int DEU_SAS_LINK_6Gbs = 3;
	public static final int DEU_SAS_LINK_12Gbs = 1;

	public static final int DEU_POWER_STATE_NORMAL = 0;
	public static final int DEU_POWER_STATE_WARN = 1;

	public static final int LVSEG_STATUS_UNKNOWN = 0;
	public static final int LVSEG_STATUS_RESTORED = 1;
	public static final int LVSEG_STATUS_UNRESTORED = 2;

	public static final int MAX_DEU_UPDATE = 10;

	public static final int ARRAY_STATUS_CHECKING = 1;
	public static final int ARRAY_STATUS_REBUILDING = 2;
	
	public static final int SUPPORTS_SATA_GEN1_VALUE = 8;
	public static final int SUPPORTS_SATA_GEN2_VALUE = 9;
	
	public static final int BATT_AGE_STATUS = 0;
	public static final int BATT_EXPIRED_ADAPT_SATUS = 1;
	
	public static final int BATTAGE_WARNING = 0;
	public static final int BATTAGE_NORMAL = 1;
	public static final int BATTAGE_EXPIRED = 2;

	public static final int BATT_EXPIRED_ADAPT_EN = 0;
	public static final int BATT_EXPIRED_ADAPT_DIS = 1;

	public static final int NUMBER_SATA_SMART_ATTRIBUTES = 30;

	public static final int DISK_SCSI_NORMAL = 2;
	public static final int DISK_SCSI_OFFLINE = 6;
	public static final int RAID_CHUNK_DEFAULT = 64;
	public static final int SPP_RAID_BLOCK_SIZE = 32;

	public static final int DISK_ARRAY_DEFAULT = 0;
	public static final int DISK_ARRAY_FROZEON = 1;
}
