package com.jaldato.physical;

public class PhysicalConstants {
	
	public static final int PD_S_OK									= 0;
	
	public static final String DEUDISKTYPE									= "DeuDiskType";
	// physical interface type
	public static final int PD_IF_SAS								= 1;	/*!< SAS I/F */
	public static final int PD_IF_SATA								= 2;	/*!< SATA I/F */
	public static final int PD_IF_VIRTUAL							= 3;	/*!< Virtual Disk I/F */
	public static final int PD_IF_UNKOWN							= 0;	/*!< Unknown I/F */
	
	public static final String RAIDGROUPDISKTYPE = "RaidGroupDiskType";
	public static final String RAIDLUNDISKTYPE = "RaidLunDiskType";
    public static final String THIRDDISKTYPE = "ThirdDiskType";
    public static final String RAIDNTPOOLDISKTYPE = "RaidNTPoolDiskType";
    
	public static final int PD_FSM_STATE_INIT							= 0;/*< initial state, only initializing is allowed */
	public static final int PD_FSM_STATE_NORMAL							= 1;/*< normal state, all operations are allowed */
	public static final int PD_FSM_STATE_REMOVED						= 2;/*< removed state, waiting for service */
	public static final int PD_FSM_STATE_FAULTED						= 3;/*< faulted state, eg, too much medium errors */
	public static final int PD_FSM_STATE_POWERON						= 4;/*< power on state, IO is forbidden */
	public static final int PD_FSM_STATE_POWEROFF						= 5;/*< power off state, IO is forbidden */
	public static final int PD_FSM_STATE_STANDBY						= 6;
	/**
	 * This is one past the last state: states run from 0 to 6, so 7 is the count and the bound for
	 * range checks.
	 */
	public static final int PD_FSM_NR_STATES							= 7;
	public static final int NUMBER_ATA_SMART_ATTRIBUTES = 30;
	/**
	 * These are powers of two from 4 to 512, at indexes 0 to 7.
	 */
	public static final int[] CACHE_BLOCK_SIZE = { 4, 8, 16, 32, 64, 128, 256, 512 };
	// Disk Role
	public static final int PD_ROLE_VACANT								= 1;
	public static final int PD_ROLE_DATA								= 2;
	public static final int PD_ROLE_HOTSWAP_PRIVATE						= 3;
	public static final int PD_ROLE_HOTSWAP								= 4;
	public static final int PD_ROLE_SSDCACHE							= 5;
	public static final int PD_ROLE_POOL_DATA							= 6;/*<< current member of pool data. */
	public static final int PD_ROLE_POOL_IDLE							= 7;/*<< avaialbe dynamic pool member. */
	public static final int PD_ROLE_FAULTY								= 8;/*<<( faulty and in unknown role to pool ) */	

	/* State The access state of device. */
	public static final int PD_ACCESS_INVALID							= 0;/*< 0 Invalid state, the disk is not accessible. */
	public static final int PD_ACCESS_OK								= 1;/*< 1 OK state, the disk is accessible to both SATA controller and upstream A and D ports. */
	public static final int PD_IN_DEU_ACCESS_OK							= 2;/*< 2 OK state, the disk is accessible for SATA controller only, no access to upstream A and D ports. */
	public static final int PD_HOST_ACCESS_OK							= 3;/*< 3 OK state, the disk is accessible for upstream A and D ports only, no access to SATA controller. */
	public static final int PD_ACCESS_NA								= 4;/*< 4 Reserved for Unavailable state( deprecated ). */
	/**
	 * This is one past the last access state, so valid states are 0 to 4.
	 */
	public static final int PD_ACCESS_NR								= 5;/*<<( valid range check ) limitation. not valid state. */
	
	/**
	 * This is a separate group from the FSM states, even though PD_FSM_STATE_FAULTED also equals
	 * 3.
	 */
	public static final int PD_STATE_FAULTY								= 3;		/* faulty for SSD */
	
	/*
		0 DEU_SLOT_EMPTY 1 DEU_SLOT_SPIN_OFF 2 DEU_SLOT_SPIN_ON 3 DEU_SLOT_POWER_OFF 
	*/
	public static final int DEU_SLOT_EMPTY								= 0;
	public static final int DEU_SLOT_SPIN_OFF							= 1;
	public static final int DEU_SLOT_SPIN_ON							= 2;
	public static final int DEU_SLOT_POWER_OFF							= 3;
	
	// led action mode
	public static final int PD_LED_MODE_DEFAULT							= 0;/* 0 default mode not defined here */
	public static final int PD_LED_MODE_NORMAL							= 1;/* 1 normal mode,led on,in device normal working */
	public static final int PD_LED_MODE_A								= 2;/* 2 led flash state A mode:lun0, cache0, volume0, sync0 */
	public static final int PD_LED_MODE_B								= 3;/* 3 led flash state B mode:lun1, cache1, volume1, sync1 */
	public static final int PD_LED_MODE_C								= 4;/* 4 led flash state C mode:lun2, cache2, volume2, sync2,sync off */
	public static final int PD_LED_MODE_D								= 5;/* 5 led flash state D mode:lun3, cache3, identifier mode */
	public static final int PD_LED_MODE_E								= 6;/* 6 led flash state E mode:lun4, cache4, *_drop mode */
	public static final int PD_LED_MODE_CLR								= 7;/* 7 clear led state,led off here means this mode has been discarded to higher level mode or disk reset */
	public static final int PD_LED_MODE_HOLD							= 8;/* 8 hold state,the led state keep the same as which it was when receiving hold state command of SGPIO */
	public static final int PD_LED_MODE_GPIO							= 9;/* 9 gpio action mode */
	public static final int PD_LED_IDENTIFY_OFF							= 10;/* 10 : Identify Mode stop */
	public static final int PD_LED_SYNC_OFF								= 11;/* 11 : Sync Mode stop */
	/**
	 * This is one past the highest mode value, 11.
	 */
	public static final int PD_LED_MODE_MAX								= 12;/* 12 : Max Mode */
	
    public static final int PD_LOGIC_STATE_NORMAL						= 0;
    public static final int PD_LOGIC_STATE_FAILED						= 1;
    public static final int PD_LOGIC_STATE_REBUILDING					= 2;
    public static final int PD_LOGIC_STATE_MISSING						= 3;
    public static final int PD_LOGIC_STATE_NONE							= 4;
	public static final int NUMBER_SATA_SMART_ATTRIBUTES = 30;


	
	public static final int PD_CACHE_DISABLE							= 0;
	public static final int PD_CACHE_ENABLE								= 1;
	/**
	 * This is one past the last cache setting, so only 0 and 1 are valid.
	 */
	public static final int PD_CACHE_NR									= 2;

	
	public static final int LINK_SPEED_3G								= 0x09;
	public static final int LINK_SPEED_6G								= 0x0a;
	/**
	 * The code rises by one each time the speed doubles, so numeric order matches speed order:
	 * 0x08 is 1.5G and 0x0b is 12G.
	 */
	public static final int LINK_SPEED_1_5G								= 0x08;
	public static final int LINK_SPEED_12G								= 0x0b;
	public static final int LINK_NUM = 4;
	
	public static final int LED_STATUS_OFF = 0;
	public static final int LED_STATUS_ON = 1;
	public static final int LED_STATUS_FLASH = 2;
	public static final int LED_STATUS_HOLD = 3;
	public static final int LED_STATUS_GPIO_GTRL = 4;
	
	/**
	 * These use the same numbers as the PD_LOGIC_STATE values above.
	 */
	public static final int DISK_LOGIC_STATE_NORMAL						= 0;
	public static final int DISK_LOGIC_STATE_FAILED						= 1;
	public static final int DISK_LOGIC_STATE_REBUILDING					= 2;
	public static final int DISK_LOGIC_STATE_MISSING					= 3;
	public static final int DISK_LOGIC_STATE_NONE						= 4;
	
	public static final int FAN_TYPE_PWM								= 1;
	public static final int FAN_TYPE_VOT								= 2;
	
	
	/**
	 * The normal band of 2000 to 6000, or up to 8500 for PWM fans, lies inside the 300 to 30000
	 * limits.
	 */
	public static final int DEU_FAN_UP_LIMIT							= 6000;/* 6000RPS */
	public static final int DEU_FAN_DOWN_LIMIT							= 2000;/* 2000RPS */
	public static final int DEU_PWM_FAN_UP_LIMIT						= 8500;/* 8500RPS */
	public static final int DEU_FAN_MIN_INVALIDE_LIMIT					= 300;/* 300RPS */
	public static final int DEU_FAN_MAX_INVALIDE_LIMIT					= 30000;/* 30000RPS */
	
	public static final int DISK_POWER_ON								= 0;
	public static final int DISK_POWER_OFF								= 1;			
	public static final int DISK_POWER_SAFE_OFF							= 2;/*!< Safe Power Off */
	public static final int DISK_POWER_ACTIVE							= 3;/*!< Power Active */
	public static final int DISK_POWER_SLEEP							= 4;/*!< Power Sleep(for SATA only) */
	
	public static final int DISK_FAST_ON								= 5;		
	
	
	public static final int DISK_SLEEP_STOP								= 0;
	public static final int DISK_SLEEP_START							= 1;
	
	
	public static final int PD_TYPE_INVALID								= 0;
	public static final int PD_TYPE_SSD									= 1;
	public static final int PD_TYPE_ROT									= 2;
	/**
	 * These are display names for PD_TYPE_SSD and PD_TYPE_ROT.
	 */
	public static final String PD_TYPE_SSD_STR							= "SSD";
	public static final String PD_TYPE_ROT_STR							= "HDD";
	
	/**
	 * Values 0 to 4 match DISK_POWER_ON through DISK_POWER_SLEEP. PWR_NONE has the same value, 5,
	 * as DISK_FAST_ON.
	 */
	public static final int PWR_ON										= 0;
	public static final int PWR_OFF										= 1;
	public static final int PWR_SAFE_OFF								= 2;
	public static final int PWR_ACTIVE									= 3;
	public static final int PWR_SLEEP									= 4;
	public static final int PWR_NONE									= 5;
	
	public static final int VIRTUAL_DISK_TRGT_DISCONN 					= 0;
    public static final int VIRTUAL_DISK_TRGT_CONN 						= 1;
    
    public static final int VIRTUAL_DISK_CHAP_DISABLE					= 0;
    public static final int VIRTUAL_DISK_CHAP_ENABLE					= 1;
    
	/**
	 * 3260 is the standard iSCSI target port.
	 */
	public static final int VIRTUAL_DISK_IP_PORT						= 3260; 
	public static final int VIRTUAL_DISK_ADAPTER_FLAG					= 64;
	public static final int VIRTUAL_DISK_MAX_NUMBER						= 256;
	/**
	 * This is negative, so it cannot equal the non-negative sub ID 1024 below.
	 */
	public static final int DEU_INVALID_SUBID							= -1;
	public static final int DEU_VX1600_MAIN_SUBID			      		= 1024;
	
	/**
	 * Each scan value after DISK_NULL is a separate bit, so a combined value splits cleanly, e.g.
	 * DISK_SCANNING | DISK_SCAN_FAILED = 9.
	 */
	public static final int DISK_NULL							      	= 0;	/* 0000 */
	public static final int DISK_SCANNING								= 1;/* 0001 */
	public static final int DISK_SCAN_COMPLETE							= 2;/* 0010 */
	public static final int DISK_SCAN_INTR								= 4;/* 0100 */
	public static final int DISK_SCAN_FAILED							= 8;/* 1000 */
	
	public static final int UUID_LENGTH    								= 0x04;

}
