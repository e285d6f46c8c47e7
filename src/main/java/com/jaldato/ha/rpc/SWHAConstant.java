package com.jaldato.ha.rpc;

/**
 * Codes are compared as plain ints and travel in serialized reply fields. Changing a value changes
 * the meaning of every code already stored or received. Several groups below reuse the same
 * numbers, so a bare int does not say which group it belongs to.
 */
public interface SWHAConstant 
{
	//缠绕子连接的最大个数
	public static final int MAX_PROTECT_NUM   = 13;
	
	public static final int MAX_Net_NUM       = 32;
	
	/**
	 * Sizes the vipGroup array preallocated by HaDTIfIp.
	 */
	public static final int HA_IF_VIP_MAX_NUM   = 4;                 // max number of IP
	
	/**
	 * Sizes the thirdIp and netmask arrays preallocated by HaDTHaIfTip.
	 */
	public static final int HA_IF_THIRD_MAX_NUM = 4;                 // max number of third IP
	
	//检测的返回
	public static final int HA_TRUE         = 1;
	public static final int HA_FALSE        = 0;
	
	//DiskStatus
	public static final int HA_DISK_ABSENT = 2;
	
	//DiskConnStatus
	public static final int HA_LOCATION_LOCAL    = 0;
	public static final int HA_LOCATION_OPPOSITE = 1;
			
	//call exception defines
	public static final int HA_LIB_NAME_LEN          = 64;
	public static final int HA_FUNC_NAME_LEN         = 64;
	
	//状态检测间隔时间(秒为单位)
	public static final int HA_DEFAULT_DETECT_INTERVAL       = 2;
	//心跳包最大间隔(次为单位)
	public static final int HA_DEFAULT_HEARTBEAT_TIMEOUT     = 3;
	
	/**
	 * Allowed range for the detect interval, in seconds, and for the check count. The defaults
	 * above, 2 and 3, lie inside these bounds.
	 */
	public static final int DET_CHECK_INTERVAL_MIN           = 1;
	public static final int DET_CHECK_INTERVAL_MAX           = 60;
	public static final int DET_CHECK_TIMES_MIN              = 2;
	public static final int DET_CHECK_TIMES_MAX              = 5;
	
	// business states
	public static final int HA_STOP                 = 0;
	public static final int HA_READY                = 1;
	public static final int HA_START                = 2;
	public static final int HA_FAULT                = 3;
	public static final int HA_INCONSISTENCY        = 4;
	
	/**
	 * These values are not ordered by meaning: SINGLE_RUNNING is 4 and DOUBLE_RUNNING is 2.
	 * Compare them by name, never with < or >. The values 0 to 4 also overlap the business states
	 * above.
	 */
	public static final int HA_INDEPENDENT_RUNNING  = 0;
	public static final int HA_SINGLE_NOT_READY     = 1;
	public static final int HA_SINGLE_RUNNING       = 4;
	public static final int HA_DOUBLE_RUNNING       = 2;
	public static final int HA_NULL_RUNNING         = 3;   // no business
	
	/* HA fault phases */
	public static final int HA_NULL_PAHSE                = 0;
	public static final int HA_DBAGENT_PHASE             = 1;
	public static final int HA_RAID_PHASE                = 2;
	/**
	 * Shares value 2 with HA_RAID_PHASE. One switch cannot have case labels for both, and a stored
	 * 2 cannot tell them apart.
	 */
	public static final int HA_DISK_PHASE                = 2;
	public static final int HA_LUN_PHASE                 = 3;
	public static final int HA_BACKUP_PHASE              = 4;
	public static final int HA_CACHE_PHASE               = 5;
	public static final int HA_LV_PHASE                  = 6;
	public static final int HA_ISCSI_PHASE               = 7;
	public static final int HA_FC_PHASE                  = 8;
	public static final int HA_SYS_MGT_PHASE             = 9;
	/**
	 * One past the last phase code (9), so it can size a per-phase table.
	 */
	public static final int HA_MAX_PHASE                 = 10;
	            
	/* HA fault items */
	public static final int HA_NULL_ITEM                 = 0;
	/* Disk IO Error: will be detected periodically */
	public static final int HA_DEPOT_ITEM                = 1;
	/* Heart-beat disconnection: will detect when heart-beat disconnection */
	public static final int HA_HEARTBEAT_ITEM            = 2;
	/* Network error: will detect when network error */
	public static final int HA_NETWORK_ITEM              = 3;
	/* Ethernet error: will detect when Ethernet status between two controllers is
	   inconsistent */
	public static final int HA_NETWORK_ETHINNER          = 4;
	
	/**
	 * One past the last fault item (4), so it can size a per-item table.
	 */
	public static final int HA_MAX_ITEM                  = 5;
	/* first time to found your fellow after your powered on 
	   or you reset */
	public static final int HA_FELLOW_FOUND              = 0;
	/* opposite query local storage status */
	public static final int HA_STATUS_QUERY              = 1;
	/* HA in fail state, and AutoFailBackTime has been configured, 
       opposite query local storage status */
	public static final int HA_OPP_FAILURE               = 2;
	/* you configured AutoFailBackTime and it expired */
	public static final int HA_LOCAL_FAILURE             = 3;
	/* check whether the HA system can be recovered successfully */
	public static final int HA_AUTOBACK_CHECK_SUC        = 4;
	
	    /* heart-beat time out */
	public static final int HA_HB_FAILURE                = 0;
	    /* opposite status query, but cannot connect */
	public static final int HA_OPP_ABSENT                = 1;
	
	public static final int HA_AUTOFAILBACK    = 1;
	public static final int HA_NOAUTOFAILBACK  = 0;
	
	/**
	 * Values of the pauseSwitch field in HaDTHaFailoverInfo.
	 */
	public static final int HA_PAUSE     = 1;
	public static final int HA_UNPAUSE   = 0;
	
	/*controller topology*/
	public static final int TYPE_DOUBLE  = 0;
	public static final int TYPE_SINGLE  = 1;
	/**
	 * Lies outside the 0 and 1 of the known topologies.
	 */
	public static final int TYPE_UNKNOWN = -1;
	
	public static final int SC           = 0;
	public static final int SCA          = 1;
	public static final int SCB          = 2;
	
	/**
	 * A compile-time constant. An if guarded by it is left out of the compiled code while it is
	 * false.
	 */
	public final static boolean isdbg= false;
	public final static int iResUnknow = -1;
	
/////////////////////////
	public final static int HA_NORMAL                  = 0;
	public final static int HA_SCA_TAKEOVER_SCB        = 1;
	public final static int HA_SCB_TAKEOVER_SCA        = 2;
	public final static int HA_ERROR                   = 3;
////////   controller topology ////////////
	public final static int HA_CONTROLLER_SINGLERUNNING  = 0;
	public final static int HA_CONTROLLERA_DOUBLERUNNING = 1;
	public final static int HA_CONTROLLERB_DOUBLERUNNING = 2;
	public final static int HA_CONTROLLERA_ONLY          = 3;
	public final static int HA_CONTROLLERB_ONLY          = 4;
	
	public static final int DOWN_LOCATION = 0;          //下连
	public static final int UP_LOCATION   = 1;          //上连
	
	//datamover
	public final static int HA_OK             = 0;
	//haifmanage
	public static final int P_PASSIVE      = 0;
	public static final int P_ACTIVE       = 1;
	/**
	 * P_INVALID is 3, which leaves 2 unassigned in this set.
	 */
	public static final int P_INVALID      = 3;
}
