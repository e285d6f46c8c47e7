package com.jaldato.raidlun;

public class RaidLunConstants {
	
	//raidlun name constants
	public static final int RAIDLUN_NAME_LEN = 63;
	public static final int RAIDLUN_NAME_LIMIT_LEN = 31;
	/**
	 * The pattern ends in *, so it also matches an empty name; emptiness and length need separate
	 * checks.
	 */
	public static final String NAME_MATCHER_RAIDLUN = "[a-zA-Z0-9_\\-:]*";
	public static final String RAIDLUN_PREFIX_NAME = "-LUN-";
	public static final int UUID_LENGTH = 4;
	
	//raidlun status constants
	public static final int RAIDLUN_NORMAL = 0;
	public static final int RAIDLUN_DEGRADED = 1;
	public static final int RAIDLUN_FAIL = 2;
	public static final int RAIDLUN_NULL = 3;
	/**
	 * checkRGState shows read-only with the same failed text as RAIDLUN_FAIL, and RAIDLUN_NULL
	 * gets N/A; RAIDLUN_MAX below is 5, one past this value.
	 */
	public static final int RAIDLUN_READ_ONLY = 4;
	
	//raidlun synchronize status constants
	public static final int RAIDLUN_NEVER_START = 0x00;
	/**
	 * Sync codes run 0x00 to 0x04 and share numbers with the status codes above, so the field a
	 * value came from decides its meaning.
	 */
	public static final int RAIDLUN_SYNCHRONIZING = 0x01;
	public static final int RAIDLUN_REBUILDING = 0x02;
	public static final int RAIDLUN_STOP = 0x03;
	public static final int RAIDLUN_FINISH = 0x04;
	
	//raidlun sync priority constants
	public static final int SYNC_PRIO_HIGH = 0;
	public static final int SYNC_PRIO_MEDIUM = 1;
	public static final int SYNC_PRIO_LOW = 2;
	/**
	 * One past the last valid priority, so valid values are 0 to 2.
	 */
	public static final int SYNC_PRIO_MAX = 3;
	
	//raidlun rebuild mode constants 
	public static final int REBUILD_MODE_BUSINESS = 0;
	public static final int REBUILD_MODE_REBUILD = 1;
	/**
	 * One past the last mode, so valid modes are 0 and 1.
	 */
	public static final int REBUILD_MODE_MAX = 2;
	/**
	 * Here 0 means enabled and 1 disabled, the reverse of the cache status values below.
	 */
	public static final int REBUILD_READERR_LOG_ENABLE = 0;
	public static final int REBUILD_READERR_LOG_DISENABLE = 1;
	
	/*  RAIDLUN status  */
	public static final int RAIDLUN_MAX = 5;
	/*  sync status define */
	public static final int RAIDLUN_STATUS_CHECKING	  = 1;
	/**
	 * These reuse 1 and 2, which are also RAIDLUN_SYNCHRONIZING and RAIDLUN_REBUILDING in the sync
	 * code set.
	 */
	public static final int RAIDLUN_STATUS_REBUILDING	  = 2;
	
	//raidlun lun location constants
	public static final int 	OWNER_LOCAL = 0;
	public static final int 	OWNER_OPPOSITE = 1;
	public static final int 	OWNER_3RDPART  = 2;
	/**
	 * checkLunOwner has no case for OWNER_ALL, so it is shown as N/A.
	 */
	public static final int     OWNER_ALL = 3;
	
	//S_OK status
	public static final int S_OK = 0;
	
	//max raidlun count
	public static final int RAIDLUN_MAX_NUM = 256;	
	//max raidlun count on the same rg
	public static final int RAIDLUN_ON_RG_MAX_NUM = 128;
	
	//raidlun min size constants
	public static final long RAIDLUN_MIN_SIZE = 64;
	
	//cache status constants
	public static final int CACHE_STATUS_ENABLE = 1;
	public static final int CACHE_STATUS_DISABLE = 0;
	public static final int CACHE_STATUS_KEEP = 2;
	
	//cache period constants
	public static final int CACHE_PERIOD_MAX = 60;
	
	//cache switch constants
	public static final int CACHE_OFF = 0;
	public static final int CACHE_ON = 1;
	/**
	 * One past the last switch value, so valid values are 0 and 1.
	 */
	public static final int CACHE_SWITCH_MAX = 2;
	
	//cache state constants
	public static final int CACHE_DISABLE = 0;
	public static final int CACHE_ENABLE = 1;
	public static final int CACHE_FROZEN = 2;
	public static final int CACHE_UNKNOWN = 3;
	/**
	 * One past the last state, so valid states are 0 to 3.
	 */
	public static final int CACHE_STATE_MAX = 4;
	
	//raidlun inspect constants
	public static final int	LUN_NO_INSPECT		= 0;		
	public static final int	LUN_WAIT_INSPECT		= 1;		
	public static final int	LUN_INSPECTING		= 2;		
	public static final int	LUN_INSPECT_STOP		= 3;		
	public static final int	LUN_INSPECT_FINISH	= 4;
	//min and max cache period 
	public static final int MIN_CACHE_PERIOD = 1;
	/**
	 * The same upper value as CACHE_PERIOD_MAX, 60.
	 */
	public static final int MAX_CACHE_PERIOD = 60;
	
	//ssd cache status constants
	public static final int CACHE_SSD_NA = 1;
	/**
	 * These are powers of two (1, 2, 4), unlike the consecutive codes elsewhere in this class.
	 */
	public static final int CACHE_SSD_ONLINE = 2;
	public static final int CACHE_SSD_OFFLINE = 4;
	
	public static final int CACHE_SSD_UNITS_BASE = 1024;
	
	//raidlun create method
	public static final int RAIDLUN_CREATE_CUSTOM = 1;
	public static final int RAIDLUN_CREATE_BATCH = 2;
	
	//raidlun type
	public static final int RAIDLUN_NORMAL_LUN = 0;
	/**
	 * Lun type codes; 0 here also equals RAIDLUN_NORMAL, which is a status code.
	 */
	public static final int RAIDLUN_VIRTUAL_LUN = 1;

	//array virtual type
	public static final int ARRAY_VTYPE_PHYSIC = 0;
	public static final int ARRAY_VTYPE_VD = 1;
	public static final int ARRAY_VTYPE_PVD = 2;
	public static final int ARRAY_VTYPE_IPVD = 3;
	
	//backup db constants
	public static final String BACKUP_DB_STATUS_ON = "on";
	public static final String BACKUP_DB_STATUS_OFF = "off";
	
	//backup peer online and offline
	public static final int BK_ONLINE = 0;
	public static final int BK_OFFLINE = 1;
	
	//backup source type
	public static final int BACKUP_LOCAL = 0;
	public static final int BACKUP_PEER = 1;
	
	//raidlun backup status
	public static final int LUN_BACKUP_DISABLE = 0x00;	/* This lunVTL backup function is disable */
	public static final int LUN_BACKUP_FLUSH = 0x01;  	/* This lun VTL backup is in the process of flush */
	public static final int LUN_BACKUP_ENABLE = 0x02; 	/* This lun VTL backup function is enable */
	public static final int LUN_BACKUP_FROZEN = 0x03; 	/* This lun VTL backup function is frozen */ 
	public static final int LUN_BACKUP_DELETE = 0x04; 	/* This lun VTL backup is in the process of delete */
	public static final int LUN_BACKUP_UNKNOW = 0x05;	/* backup status is unknow */
	
	//raidlun backup db space
	public static final long LUN_BK_USED_SIZE	=	270*1024*1024L;

	/**
	 * Zero marks an invalid type, so real types start at 1 and RAID_TYPE_MAX is one past
	 * RAID_TYPE_6.
	 */
	public static final int RAID_TYPE_INVALID = 0;
	public static final int RAID_TYPE_LINEAR = 1;
	public static final int RAID_TYPE_0 = 2;
	public static final int RAID_TYPE_1 = 3;
	public static final int RAID_TYPE_10 = 4;
	public static final int RAID_TYPE_3 = 5;
	public static final int RAID_TYPE_4 = 6;
	public static final int RAID_TYPE_5 = 7;
	public static final int RAID_TYPE_50 = 8;
	public static final int RAID_TYPE_6= 9;
	public static final int RAID_TYPE_MAX = 10;
	public static final int subRaid = 55;
	public static final int upRaid = 115;
	public static final int otherRaid = 35;

}
