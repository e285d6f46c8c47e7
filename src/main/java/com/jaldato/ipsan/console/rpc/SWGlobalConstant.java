/*
 * Holds the console's shared limits, status codes, default names and RMI lookup strings as static
 * fields, plus a few static helpers that pick a position number from a ServerNode. Nothing here is
 * instantiated and no state is kept beyond the static fields; callers read the constants directly
 * and pass a ServerNode into the helpers. The helpers fall into two groups, those returning 2 or 1
 * and those returning 3 or 2, each switching on whether productName contains "30", while the SAN
 * group helper switches on getHasNas instead. Most fields are static final primitives or strings,
 * which Java copies into calling classes at compile time, so changing one requires recompiling its
 * users.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.system.node.ServerNode;

import java.io.Serializable;

/**
 * Serializable has no effect on the fields here, since Java serialization writes only instance
 * state and this class declares none.
 */
public class SWGlobalConstant implements Serializable {
	/**
	 * Shares the value 31 with USER_NAME_MAX_LENGTH and SMS_RECEIVER_MAX_LENGTH, but each is a
	 * separate field, so changing one does not change the others.
	 */
	public static final int INPUT_MAX_NUM						= 31; 					//系统所能同时支持用户旧密码、 GUI密码、iscsi密码、新建Group、Disk Host Map等字串输入的最大字串长度
	/**
	 * Feeds GUISERVER_VERSION, GUICLIENT_BUILD_VERSION and through them both NEOSTOR strings, so
	 * its format matters: the build suffix is cut after the first "D", and a "D" placed earlier in
	 * the string would move that cut.
	 */
	public static final String JALDATO_VERSION					= "V200R001B07D055";
	public static final String GUISERVER_VERSION				= JALDATO_VERSION; 	//应用层程序版本号  guiserver显示Neostor包构建版本号用
	/**
	 * Takes everything after the first "D" in JALDATO_VERSION, so "V200R001B07D055" gives
	 * "Build055". With no "D", indexOf returns -1, the +1 makes it 0, and the whole version string
	 * follows "Build".
	 */
	public static final String GUICLIENT_BUILD_VERSION			= "Build" + JALDATO_VERSION.substring(JALDATO_VERSION.indexOf("D")+1);    //guiclient 内部存储用
	/**
	 * Built from GUICLIENT_BUILD_VERSION, giving " V2.0(Build055)" with the leading space kept in
	 * the value.
	 */
	public static final String NEOSTOR_GUICLIENT_VERSION		= " V2.0(" + GUICLIENT_BUILD_VERSION + ")";	  //guiclient 用
	/**
	 * Appends a single closing bracket to the version, giving "V200R001B07D055]".
	 */
	public static final String NEOSTOR_GUISERVER_VERSION		= JALDATO_VERSION + "]";  	//guiclient 用
	public static final String CONSOLE_VERSION_VSTORE			= "SiVX VStore Control";		
	public static final String SW_NETWORK_PROTOCAL				= "rmi://";				//网络协议
	public static final String SW_OBJECT_SERVICE				= "/swRemoteService";	//服务层URL
	public static final String SW_OBJECT_SERVICE_BIND			= "swRemoteService";	//服务层绑定名字
	public static final String JALDATO_GUI_TIMEOUT_INFO		= "lookup timeout";		//lookup超时信息
	
	public static final String SW_USR_SUPER						= "admin";				// 超级用户名称
	public static final String SW_PWD_SUPER						= "password"; 			// 超级用户密码 
	
	public static final int SERVER_MAX_NUM						= 2048;					// 检索区域内最大设备台数
	public static final int SERVER_PROPERTIES_NUM				= 3;					// 检索到的server 属性个数
	/**
	 * Kept separate from PER_POINTCOUNT_MAX (150), which bounds sample points for a single LV.
	 */
	public static final int SERVER_PROPERTY_POINTCOUNT_MAX		= 175;					// server 属性的最大采样点个数
	

	/**
	 * 1099 is the standard default port of the Java RMI registry.
	 */
	public static final int SERVER_SCAN_PORT					= 1099;					// RMI Server/Client 服务端口
	public static final int JALDATO_GUI_UTIL_PORT				= 32771;				// GUI 工具 udp 端口

	public static final String UDP_SEARCH_INFO					= "jaldato vx1600" ; 	// UDP 返回数据包头部,注意类似VX2000分类型
	public static final int IPADDR_MAX_LEN						= 64; 					// Ip地址字符串最大长度
	public static final String GRP_SUPER						= "super";				//超级用户组
	public static final String GRP_COMMON						= "common";				//普通用户组
	public static final String GRP_COMMON_USER					= "user";				//普通用户
	
	/**
	 * Equals the highest trigger level, EMAIL_TRIGGER_CRITICAL, and also the count of levels 1 to
	 * 4, which leaves out EMAIL_NO_TRIGGER.
	 */
	public static final int	EMAIL_TRIGGER_NUM					= 4;					//邮件触发等级
	public static final int EMAIL_RECIPIENTS_NUM				= 10;					//邮件最多收件人数
	
	/**
	 * Levels run 0 to 4 with 0 meaning none; levels 1 to 4 carry the same numbers as
	 * LOG_LEVEL_INFORMATION through LOG_LEVEL_CRITICAL.
	 */
	public static final int EMAIL_NO_TRIGGER					= 0;					//无触发
	public static final int EMAIL_TRIGGER_INFOR					= 1;					//Information
	public static final int EMAIL_TRIGGER_WARNING				= 2;					//Warning
	public static final int EMAIL_TRIGGER_ERROR					= 3;					//Error
	public static final int EMAIL_TRIGGER_CRITICAL				= 4;					//Critical

	public static final int EMAIL_ATTACH_MIN					= 0;					//log打包下载的最小例外信息条数
	public static final int EMAIL_ATTACH_MAX					= 20;					//log打包下载的最大例外信息条数
	
	/**
	 * The interval bounds are long while most limits here are int; 86400 equals 24*60*60.
	 */
	public static final long EMAIL_INTER_MIN					= 10;					//最小发件间隔时间
	public static final long EMAIL_INTER_MAX					= 86400;				//最大发件间隔时间
	
	public static final int EMAIL_USER_NAME_LEN					= 255;					//邮件信箱用户名最大长度
	public static final int EMAIL_USER_PWD_MAX					= 255;					//邮件信箱用户密码最大长度
	public static final int EMAIL_ADDR_LEN						= 255;					//邮件地址长度限制
	public static final int EMAIL_SUBJECT_LEN					= 127;					//标题长度限制
	public static final int EMAIL_SIGNATURE_LEN					= 1023;					//正文签名长度限制

	public static final int EMAIL_STATUS_ON						= 1;					//邮件功能开启
	public static final int EMAIL_STATUS_OFF					= 0;					//邮件功能关闭
	
	public static final int SMS_ALARM_EVENT_NUM					= 6;					//SMS 支持事件个数,对应枚举类型SWSMSAlarmEvent
	public static final int SMS_RECEIVER_MAX_NUM				= 5;					//SMS 最大接收者数目
	public static final int SMS_RECEIVER_MAX_LENGTH				= 31;					//SMS 接收者最大长度
	/**
	 * 2*32-1 evaluates to 63.
	 */
	public static final int SMS_DESCRIPTION_MAX_LENGTH			= 2*32-1;				//SMS 描述的最大长度
	public static final int SMS_STATUS_ON						= 1;					//短信功能使能开启
	public static final int SMS_STATUS_OFF						= 0;					//短信功能使能关闭
	/**
	 * Unlike DEVM_MONITOR_LANGUAGE_* (English 1, Chinese 2) and langEn/langCn (0 and 1), here
	 * English is 1 and Chinese 0, so language codes cannot be passed between these groups
	 * unchanged.
	 */
	public static final int SMS_LANGUAGE_ENGLISH				= 1;					//短信配置语言为英文
	public static final int SMS_LANGUAGE_CHINESE				= 0;					//短信配置语言为中文
	public static final int SMS_TRIGGER_SOURCE_STATUS_ON		= 1;					//短信使能所有源状态 开启
	public static final int SMS_TRIGGER_SOURCE_STATUS_OFF		= 0;					//短信使能所有源状态 关闭
	public static final int SMS_HEALTH_CHECK_ON					= 1;					//短消息健康检测启用
	public static final int SMS_HEALTH_CHECK_OFF				= 0;					//短消息健康检测停用
	public static final String SMS_MODEM_TPYE_USB				= "usb";				//USB Modem
	public static final String SMS_MODEM_TPYE_IO				= "serial";				//Serial Modem
	public static final int SMS_DEFAULT_MESSAGE_LIMIT			= 10;					//默认单次发送消息条数限制
	public static final int SMS_DEFAULT_PORT					= 4001;					//默认设备GPRS 端口
	/**
	 * These error codes are negative and below S_FAIL (-1), so they do not collide with S_OK or
	 * the non-negative status values.
	 */
	public static final int API_ERR_WRONG_DEV_TYPE				= -3;					//设备类型错误
	public static final int API_ERR_WRONG_DEV_ADDR				= -4;					//设备地址错误
	public static final int API_ERR_WRONG_STANDBY_DEV_ADDR		= -5;					//备用设备地址错误
	
	
	public static final int SMS_DEVICE_IX3000					= 0;					//IX3000设备
	public static final int SMS_DEVICE_VX1500					= 1;					//VX1500  设备
	
	public static final int LOG_LEVEL_INFORMATION				= 1;
	public static final int LOG_LEVEL_WARNING					= 2;
	public static final int LOG_LEVEL_ERROR						= 3;
	public static final int LOG_LEVEL_CRITICAL					= 4;
	
	public static final int LOG_FTP_ADDRESS_LEN					= 128;  		 //ftp地址的最大长度　
	public static final int LOG_FTP_USERNAME_LEN				= 18;	  		 //ftp用户名的最大长度
	public static final int LOG_FTP_PASSWORD_LEN				= 20;   		 //ftp密码的最大长度
	public static final int LOG_CHECK_SYS_STAT_TIME				= 10;	   		 //系统日志查询显示的时限
	public static final int LOG_DISPLAY_MAX_NUMBER 				= 30;	   		 //日志显示的最大数量
	public static final int LOG_SOURCE_MAX 						= 23 ;  		 //LOG 查询，日志来源最大个数
	
	
	public static final int	USER_GROUP_MAX_NUM					= 2;					//用户组最大数目
	public static final int USER_PER_GROUP_MAX_NUM				= 16;					//用户组下用户最大数目
	public static final int USER_NAME_MAX_LENGTH				= 31;					//用户名字界定最大值(界定在31)
	public static final int USER_PASSWD_MIN_LENGTH				= 8;					//用户密码最小长度
	public static final int USER_PASSWD_MAX_LENGTH				= 12;					//用户密码最大长度
		
	public static final int INTERFACE_MAX_NUM					= 11;					//端口最大绑定配置
	public static final int INTERFACE_ETH_MAX_NUM				= 9;					//最大数据端口数 
	public static final int INTERFACE_ETH_MAX_NUM_VX1600		= 3;					//最大数据端口数 VX1600
	public static final int INTERFACE_BONDING_SLAVE_MAX			= 8;					//Bonding Slave端口的最大数 
	public static final int INTERFACE_BONDING_MASTER_MAX		= 4;					//Bonding Master端口的最大数 
	
	public static final int INTERFACE_MAX_NUM_IX3000			= 11;					//最大VETH +  ETH 端口数
	public static final int INTERFACE_MAX_IP_PER_PORT_IX3000	= 4;					//IX3000 单个网卡的IP地址最大数目(不包括系统产生的LOCALHOST)
	public static final int ROUTE_GATEWAY_MAX_NUM				= 40; 					//最大静态路由数目
	public static final int INTERFACE_SLOT0_PORT_NUM			= 4;					// 板载网口数目
	public static final int INTERFACE_SLOT1_PORT_NUM			= 4;					// slot1 网卡接口数目(扩展)
	
	/**
	 * SSH uses 0 for start and 1 for stop, the reverse of the 1-on, 0-off pattern of
	 * EMAIL_STATUS_ON and SMS_STATUS_ON.
	 */
	public static final int SSH_STATUS_START					= 0; 					//SSH ON APPLY
	public static final int SSH_STATUS_STOP						= 1; 					//SSH OFF APPLY
	
	public static final int LUN_TYPE_LV							= 0; 					//映射LUN为单LV映射
	public static final int LUN_TYPE_VIEW						= 1; 					//映射LUN为多LV映射
	public static final int LUN_TYPE_BUTT						= 2;
	
	public static final int LV_PR_ENABLE						= 1;					//LV PR Enable
	public static final int LV_PR_DISABLE						= 0;					//LV PR Disable
	public static final int LV_SEC_SIZE							= 512;					//扇区大小512
	public static final int LV_SIZE_UNIT						= 1024;					//容量单位1024
	/**
	 * 2048 units of LV_SEC_SIZE bytes make 1048576 bytes, the same as PER_MB_DOUBLE_VALUE.
	 */
	public static final int LV_ARRAY_UNIT						= 2048;					//数据阵列单位
	public static final int MORE_CRT_LV_NUM_MAX_BIT				= 4;					//批量创建LV编号的最大位数
	/**
	 * The login fields from here on are static but not final, so any assignment elsewhere changes
	 * them for every user of the class, and callers read the current value at run time rather than
	 * a compiled-in copy.
	 */
	public static int LOGIN_ERROR_MAX							= 5; 					//用户登录错误最大次数
	public static int LOGIN_LOCKED								= 0;					//用户登录locked
	public static int LOGIN_THIS_LOCK							= 1;					//用户登录locked this user
	public static int LOGIN_NO_LOCK								= 2;					//用户登录 no locked 
	/**
	 * 5*60 evaluates to 300.
	 */
	public static int LOGIN_FAILED_LOCK_TIME 					= 5*60; 				//锁定时间
	
	public static final int VD_ONLINE_STATE						= 1;					//VD在线状态
	public static final int VD_USED_STATE						= 2;					//VD已映射状态
	
	public static final int VD_EXIST_LOGIC_RESOURCE				= 0;					//VD存在逻辑资源
	public static final int VD_NOT_EXIST_LOGIC_RESOURCE			= 1;					//VD不存在逻辑资源
	
	/**
	 * 256 - 32 - 1 evaluates to 223, shorter than ISCSI_NAME_LEN (256).
	 */
	public static final int ISCSI_TRGT_NAME_LEN					= 256 - 32 - 1;			//ISCSI TARGET名字长度限制
	public static final int ISCSI_TRGT_INITIATOR_MODE_R			= 1;					//ISCSI 只读INITIATOR访问模式(过滤FALSE)
	public static final int ISCSI_TRGT_INITIATOR_MODE_RW		= 2;					//ISCSI 可读写INITIATOR访问模式(不过滤)
	public static final int ISCSI_TRGT_INITIATOR_MODE_NRW		= 3;					//ISCSI 不可读写INITIATOR访问模式(过滤)
	
	public static final int ISCSI_MAX_IP_PER_TAR				= 4;					//一个ISCSI TARGET上最大绑定的IP地址数
	
	public static final int ISCSI_ARGS_LEN 						= 256;					//ISCSI参数最大长度
	public static final int ISCSI_NAME_LEN 						= 256;					//ISCSI 名称最大长度
	public static final int ISCSI_MAX_LUNIT_PER_TAR   			= 255;					//一个ISCSI TARGET上最大绑定的LUN数
	public static final int ISCSI_MAX_INI_PER_TAR	    		= 128;					//一个ISCSI TARGET上最大绑定的INITATOR数
	public static final int ISCSI_MAX_SESS_PER_TAR				= 128;					//一个ISCSI TARGET上最大的session数
	public static final int ISCSI_MAX_INI_NUM		    		= 1024;					//支持最大的INITATOR数目
	public static final int ISCSI_MAX_TAR_NUM					= 1024;					//支持最大的TARGET数目
	public static final int ISCSI_MAX_INI_TO_TAR				= 2048;					//支持最大的INITATOR映射目标TARGET数目
	/**
	 * CHAP passwords here span 12 to 16 characters, a different span from USER_PASSWD_MIN_LENGTH
	 * to USER_PASSWD_MAX_LENGTH (8 to 12).
	 */
	public static final int ISCSI_PASSWORD_MIN_LEN   			= 12;					//ISCSI CHAP最短密码长度
	public static final int ISCSI_PASSWORD_LEN					= 16;					//ISCSI CHAP密码最大长度
	public static final int ISCSI_CHAP_USER_NAME_LEN			= 128; 					//ISCSI CHAP用户名字最大长度
	public static final int ISCSI_MAX_TAR_PER_INI				= 128;					//单个INITIATOR映射最大的TARGET数
	public static final int ISCSI_COMMAND_SCSI_ID_LEN			= 24;					//userspace ID通过命令查询SCSI ID的所占长度
	
	public static final int FC_TRGT_PORT_MAX_NUM			    = 24;					//FC TARGET 最大端口数
	
	/**
	 * These monitoring codes are not consecutive (3, 1, 11), so they cannot be looped over as a
	 * range.
	 */
	public static final int DEVM_RESOURCE_USAGE_CPU				= 3;					//监控cpu使用率
	public static final int DEVM_RESOURCE_USAGE_MEMORY			= 1;					//监控内存使用率
	public static final int DEVM_RESOURCE_USAGE_NETWORK			= 11;					//监控网络
	public static final int DEVM_MONITOR_LANGUAGE_ENGLISH		= 1;					//监控语言
	public static final int DEVM_MONITOR_LANGUAGE_CHINESE		= 2;					//监控语言

	public static final int PER_LV_BAND_MAX						= 512;					//LV的MBPS最大值
	public static final int PER_LV_IOPS_MAX						= 50000;				//LV的IOPS最大值
	
	/**
	 * The product 1024*1024 is computed as int and then widened to double, giving 1048576.0;
	 * PER_MB_INT_VALUE below is 512, a different quantity.
	 */
	public static final double PER_MB_DOUBLE_VALUE				= 1024*1024;			//作为除以MB制，定义double 1048576转换成MB
	public static final int PER_MB_INT_VALUE					= 512;					//作为除以MB制，定义int       512字节
	public static final int PER_LV_START_VALUE					= 0;					//LV开始值
	public static final int PER_LV_HEIGHT_VALUE					= 0;					//LV高度值
	public static final int PER_POINTCOUNT_MAX					= 150;					//单个LV的最大采样点的个数
	
	public static final int MONITOR_TEMP_MAX					= 2;					//最大温度个数	
	public static final int MONITOR_VOLT_MAX					= 14;					//最大电压个数
	public static final int MONITOR_FAN_MAX						= 7;					//最大风扇个数
	public static final int langEn								= 0;					//英文
	public static final int langCn								= 1;					//中文
	public static final int maxYear								= 2068;					//最大年限
	public static final int minYear								= 1980; 				//最小年限

	
	public static final int UPS_TYPE_MAX                       = 10;                  // UPS 相关配置类型范围
	
	/**
	 * Disk states 0 to 3 reuse numbers also used by the DISK_WITHOUT_SB group (0 to 8) and the
	 * spin fields, so a bare int does not say which group it belongs to.
	 */
	public static final int DISK_NORMAL  = 0;  //正常
	public static final int DISK_FAILED  = 1;  //故障
	public static final int DISK_MISSING = 2;  //不在位
	public static final int DISK_TRANSITING = 3; //中间状态
	/**
	 * Array failure codes are bytes; comparing one with an int widens the byte first, and values 1
	 * to 3 come through unchanged.
	 */
	public static final byte ARRAY_FAILED_FATAL		= 1; 	//阵列状态为fatal状态0x01
	public static final byte ARRAY_FAILED_BROKEN	= 2;	//阵列状态为broken状态0x02
	public static final byte ARRAY_FAILED_CRITICAL	= 3;  	//阵列状态为critical状态0x03
	
	public static final int DISK_WITHOUT_SB = 0;
	public static final int DISK_WITH_SB = 1;
	public static final int DISK_RESERVED = 2;
	public static final int DISK_INUSE = 3;
	public static final int DISK_GLOBAL_SPARE = 4;
	public static final int DISK_SPARE = 5;
	public static final int DISK_DATA = 6;
	public static final int DISK_REBUILDING_DATA = 7;
	public static final int DISK_OFFLINE = 8;

	public static final int DISK_SPIN_DOWN = 0;
	public static final int DISK_SPIN_UP = 1;
	public static final int DISK_SPIN_FUNCTION_TRUE = 1;
	public static final int DISK_SPIN_FUNCTION_FALSE = 0;

	public static final int DISK_FLAG_REBUILDING = 1;	//恢复disk 
		
	public static final int MGT_VERSION_SAME = 0x9010; 
	public static final int MGT_VERSION_OLD  = 0x9011; 	
	
	public static final int CACHE_WC_KEEP_ERR = 0x5006; 	
		
	public static final int DEU_TYPE_EDGE         =  2;   //edge DEU
	public static final int DEU_TYPE_FANOUT       =  3;   //fanout DEU	
	/**
	 * 0xff is 255, outside the 0 to 2 range of DEU_ENV_NORMAL and the warning codes, so it cannot
	 * match a real environment state.
	 */
	public static final int DEU_ENV_NA            =  0xff;//CMC 环境状态无效	
	public static final int DEU_FAN_NOT_INSLOT    =  3;   //风扇状态不在位
	public static final int DEU_ENV_NORMAL        =  0;   //CMC 环境状态正常
	public static final int DEU_ENV_WARNING_COMMON=  1;   //CMC 环境状态一般告警
	public static final int DEU_ENV_WARNING_SERIOUS =2;   //CMC 环境状态严重告警

	public static final int CONTROLLER_TAKEOVER_REMOTE_COMPLETE  = 6; 	//本地已接管对端工作完成
	public static final int CONTROLLER_TAKEOVERED_BY_REMOTE      = 7;  	//本地被异常接管

	public static final int CONSOLE_MGT_GE_ENABLE  = 0; 	//管理网口启用
	public static final int CONSOLE_MGT_GE_DISABLE = 1; 	//管理网口禁用
	public static final int GUI_BUILD_MAX_NUM = 20; 		//控件的最大值
	public static final int GUI_MAX_PASSWD_NUM = 200; 		//最大记住用户名数
	/**
	 * 1000*60*10 evaluates to 600000.
	 */
	public static final int DEFAULT_TIME_OF_OUT = 1000*60*10;//默认超时时间
	/**
	 * Both defaults are the string "true", not booleans, so they compare by string value;
	 * Boolean.parseBoolean turns each into true.
	 */
	public static final String DEFAULT_OPEN_REM_PASSWD = "true"; 	//默认记住密码
	public static final String DEFAULT_OPEN_TIMEOFOUT = "true" ;	//默认开启超时

	//上报类型
	public static final int DEBUG_TYPE_INFO = 1; 	//info
	public static final int DEBUG_TYPE_ERROR = 2;	//error
	
	 //日志消息来源
    public static final int REFDEVM = 0;			//设备管理
    /**
     * Many reference codes in this block share values (REFDEVM, DEUS, LOCALLUN, LOCALRG, SANRES
     * and ISCSITARGET are all 0), so two of them cannot both be case labels in one switch, and a
     * stored value alone does not say which constant set it.
     */
    public static final int DEUS = 0;				//EDGE DEU 型号
    public static final int SCSI_DEVICE = 1;
    public static final int FC_DEVICE = 1;
    public static final int RGMANAGER = 1;			//RAIDGROUP管理
    public static final int LUNMANAGER = 2;			//LUN管理
    public static final int LOCALLUN = 0;			//本地LUN
    public static final int REMOTELUN = 1;			//远程LUN
    public static final int LOCALRG = 0;			//本地raidgroup
    public static final int REMOTERG = 1;			//远程raidgroup
    public static final int THIRDRG = 2;			//第三方raidgroup
    public static final int LOGICRES = 3;			//逻辑盘
    public static final int SANRES = 0;				//本地san资源
    public static final int TARGETMANAGER = 4;		//target管理
    public static final int ISCSITARGET = 0;		//ISCSI target 
    public static final int FCTARGET = 1;			//FC target 
    
    /**
     * REFRAIDGROUP and REFRAIDLUN each name a category, and the two fields after each list its
     * sub-values; REFRAIDGROUPLOCAL and REFRAIDGROUPREMOTE equal LOCALRG and REMOTERG.
     */
    public static final int REFRAIDGROUP = 1;       //RAIDGROUP可以有以下几个值
    public static final int REFRAIDGROUPLOCAL = 0;  //0 表示  LOCALRG
    public static final int REFRAIDGROUPREMOTE = 1; //1 表示  REMOTERG
    public static final int REFRAIDLUN = 2;         //RAIDLUN可以有以下几个值
    public static final int REFLOCALRAIDLUN = 0;    //0 表示  LOCALLUN
    public static final int REFREMOTERAIDLUN = 1;   //1 表示  REMOTELUN
    public static final int REFLVM = 3;             //LVM
    public static final int REFTARGET = 4;          //TARGETATTR
    
    public static final int REFSANSRC = 0;          //REFSANSRC
    public static final int REFSAN = 0;             //SAN
    public static final int REFNAS = 1;             //NAS
    
    public static final int REFTRTSAN = 0;          //TARGET SAN
    public static final int SNMP_MAX_NUMBER = 4;    //SNMP最大设置数量
    public static final int SNMP_MIB_MAX_NUMBER = 10; //对外暴露MIB最大值
    public static final int SNMP_V3_MAX_USR_NUMBER = 16;
    public static final int REFSANHOST = 0;         //HOST REFSANHOST
    public static final int REFNASHOST = 1;         //HOST REFNASHOST
    public static final int REFTRTINITS = 1;        //HOST REFTRTINITS
    public static final int REFISCSITARGET = 0;     //TARGET REFISCSITARGET
    public static final int REFFCTARGET = 1;        //TARGET REFFCTARGET
    public static final int REFFCSAN = 0;           //TARGET REFFCSAN
    public static final int REFFCINITS = 1;         //TARGET REFFCINITS
    
    public static final int S_OK   = 0;				//成功
    public static final int S_FAIL   = -1;			//失败
    
    public static final int ISO_UPDATE_TIME_OUT = 300; //ISO升级超时时间
    
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LUN = 1;
    public static final int TYPE_LV = 2;
    public static final int TYPE_RAID = 3;
    
    public static final String CLIENT_KEY_FILE = "client.keystore";
    public static final String SERVER_KEY_FILE = "server.keystore";
    public static final String CHECK_PASSWD    = "changeit";
    
    /**
     * Status codes (0, 1) and action codes (2 to 4) use separate numbers, so a status and an
     * action never share a value.
     */
    public static final int	MWARE_STATUS_RUNNING = 0;
	public static final int	MWARE_STATUS_STOPPED = 1;
	
	public static final int MWARE_START = 2;
	public static final int MWARE_STOP = 3;
	public static final int MWARE_RESTART = 4;

	/**
	 * Driver success is 0, the same value as S_OK, while driver errors are positive rather than
	 * negative.
	 */
	public static final int DRV_OK = 0;
	public static final int DRV_INVALID_ARG = 1;
	public static final int DRV_INVALID_CMD = 2;
	public static final int DRV_SHELL_EXEC_FAIL = 3;

	/**
	 * Returns 2 when productName contains "30" anywhere and 1 otherwise; the match is a plain
	 * substring test, so "1300" and "3000" both match. A null productName throws
	 * NullPointerException. getRaidGroupThirdIndex and getLunThirdIndex apply the identical test
	 * with identical results.
	 */
	public static final int getRaidLunThirdIndex(ServerNode server){
		
		if(server.productName.contains("30") )
		{
		  return 2;
		}
		else
		{
		    return 1;
		}
	}
	
	/**
	 * Same "30" substring test as getRaidLunThirdIndex but returns 3 or 2, always one more than
	 * that method for the same server.
	 */
	public static final int getRPRaidIndex(ServerNode server) {
		
		if(server.productName.contains("30"))
		{
		   return 3;
		}
		else
		{
           return 2;
		}
	}
	
	/**
	 * Identical in test and result to getRaidLunThirdIndex.
	 */
	public static final int getRaidGroupThirdIndex(ServerNode server){
		
		if(server.productName.contains("30"))
		{
		  return 2;
		}
		else
		{
		    return 1;
		}
	}
	
	/**
	 * Identical to getRPRaidIndex: 3 when productName contains "30", else 2.
	 */
	public static final int getRaidNTPoolIndex(ServerNode server) {
		
		if(server.productName.contains("30"))
		{
		   return 3;
		}
		else
		{
           return 2;
		}
	}
	
	/**
	 * Same result as getRaidLunThirdIndex, written without braces.
	 */
	public static final int getLunThirdIndex(ServerNode server) {
		if (server.productName.contains("30"))
			return 2;
		else
			return 1;
	}
	
	/**
	 * Same result as getRPRaidIndex and getRaidNTPoolIndex.
	 */
	public static final int getRaidIndex(ServerNode server) {
		if (server.productName.contains("30"))
			return 3;
		else
			return 2;
	}
	
	/**
	 * Unlike the other helpers this ignores productName: 2 when getHasNas() is true, 1 otherwise.
	 */
	public static int getSANGroupIndex(ServerNode server){
		return server.getHasNas()==true?2:1;
	}

}
