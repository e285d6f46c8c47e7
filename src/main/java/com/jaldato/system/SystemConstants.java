/*
 * Collects shared numeric codes, limits, labels and regular-expression patterns as public static
 * fields with no methods, so callers read each value through the class name. Every field except
 * SYSM_OK is final, so SYSM_OK is the only one that can be reassigned at run time.
 */
package com.jaldato.system;

public class SystemConstants {
  
  public static int SYSM_OK = 0;
  
  /**
   * The module ids are not consecutive (3, 4, 5, 6, 8, 9 and so on up to 33), so code must not
   * assume every number between two ids is a valid module.
   */
  public static final int LOG_MOD_ID_LUN = 3;
  public static final int LOG_MOD_ID_CACHE = 4;
  public static final int LOG_MOD_ID_SYSM = 5;
  public static final int LOG_MOD_ID_DEVM = 6;
  public static final int LOG_MOD_ID_ALARM = 8;
  public static final int LOG_MOD_ID_CFGMGT = 9;
  public static final int LOG_MOD_ID_ISCSI = 10;
  public static final int LOG_MOD_ID_HA = 11;
  public static final int LOG_MOD_ID_LVM = 12;
  public static final int LOG_MOD_ID_IBACKUP = 14;
  public static final int LOG_MOD_ID_SNAPSHOT = 15;
  public static final int LOG_MOD_ID_NAS  = 18;         
  public static final int LOG_MOD_ID_DISK = 21;
  public static final int LOG_MOD_ID_RG = 22;
  public static final int LOG_MOD_ID_BACKUP = 27;
  public static final int LOG_MOD_ID_MIRROR = 28;
  public static final int LOG_MOD_ID_SCST = 33;
  /**
   * 34 is one above the largest module id listed (33), so it can size an array indexed directly by
   * any of these ids.
   */
  public static final int LOG_MOD_SOURCE_MAX = 34;
  
  public static final int EMAIL_RECIPIENTS_MAX_NUM = 10;
  public static final int EMAIL_MAIL_ADDR_LEN = 255;
  public static final int EMAIL_SOURCE_MAX = 7;
  
  public static final int LIGHT_TYPE_HEART = 0;
  public static final int LIGHT_TYPE_ALARM = 1;
  public static final int LIGHT_TYPE_SYSTEM = 2;
  public static final int LIGHT_TYPE_LOCATE = 3;
  /**
   * Each value begins with a dot followed by logOption; LOG_SYSM's value ends in devm rather than
   * sysm, so go by the string, not the field name, when matching keys.
   */
  public static final String LOG_SYSM = ".logOption.devm";
  public static final String LOG_RAID = ".logOption.raid";
  public static final String LOG_ISCSI =".logOption.iscsi";
  public static final String LOG_LVM =".logOption.lvm";
  public static final String LOG_HA =".logOption.ha";
  public static final String LOG_RG =".logOption.rg";
  public static final String LOG_SNAPSHOT =".logOption.snapshot";
  public static final String LOG_NAS = ".logOption.nas";
  public static final String LOG_DISK = ".logOption.disk";
  
  public static final String INVALID_ENVMONITOR = "--";
  public static final String PRODUCT_VX1600 = "VX1600";
  public static final String PRODUCT_VX1636 = "VX1636";
  public static final String PRODUCT_ISC6536 = "ISC6500-E36";
  public static final String PRODUCT_ISC6524 = "ISC6500-E24";
  public static final String PRODUCT_ISC6500 = "ISC6500";
  public static final String PRODUCT_VX1500E = "VX1500-E";
  public static final String PRODUCT_ISC6000E = "ISC6000-E";
  public static final String PRODUCT_VX3000 = "30";
  public static final String PRODUCT_VX1648 = "VX1648";
  
  public static final String ENV_SYSM_LIGHT_FLASH1 = "Flash1HZ";
  public static final String ENV_SYSM_LIGHT_FLASH2 = "Flash2HZ";
  public static final String ENV_SYSM_LIGHT_OFF = "off";
  
  public static final String EVN_SYSM_LOCATE_ON = "Locate";
  public static final String EVN_SYSM_LOCATE_OFF = "Unlocate";
  
  public static final String REG_MAXALLOWED_ZONE_VALUE = "3";
  public static final String REG_FOLER = "SOFTWARE";
  public static final String REG_SUBKEYNODE = "Microsoft\\HTMLHelp\\1.x\\ItssRestrictions";
  public static final String REG_SUBKEYNAME = "MaxAllowedZone";
  
  /**
   * The star lets the empty string match. Inside the Java literal, \r, \n and \b are carriage
   * return, line feed and backspace characters, so all three are accepted along with letters,
   * digits and the listed punctuation.
   */
  public static final String NAME_MATCHER_EMAIL_SIG = "[a-zA-Z0-9_:,.!\\-@ \r\n\b]*";
  /**
   * The health-check time bounds run from 1 to 60, while the heartbeat timeout bounds below start
   * at 2, so the two settings do not share a minimum.
   */
  public static final int HACHECKTIMEMIN = 1;
  public static final int HACHECKTIMEMAX = 60;
  
  public static final int HAHBTIMEOUTMIN = 2;
  public static final int HAHBTIMEOUTMAX = 60;
  
  public static final int LICENSE_MAX_DEU = 20;
  public static final long LICENSE_SCU_SASADDR = 123456789;
  public static final long LICENSE_36_SCU_SASADDR = 123456736;
  
  /**
   * 1 marks a valid link and 0 an invalid one, the reverse of the SYSM_OK convention where 0 means
   * success.
   */
  public static final int PORT_LINKVALID = 1;
  public static final int PORT_LINKINVALID = 0;
  
  public static final int SNMP_MIB_READONLY = 1;
  public static final int SNMP_MIB_READWRITE = 2;
  public static final int SMS_LANGUAGE_EN = 1;
  public static final int SMS_LANGUAGE_CH = 0;
  public static final String pwd = "password";  
  public static final String pwd2 = "123456";
  public static final String adminUser = "admin";
  /**
   * Eight characters fit within the 32 hex digits that JPasswordXOR.createUUID can cut from a
   * dashless random UUID; any length above 32 would make its substring call throw.
   */
  public static final int dynamicPwdLen = 8; 
  
  /**
   * The SNMPv3 user names below are wrapped in underscores and combine an auth and a privacy
   * choice, while the default user name is plain admin, the same text as adminUser.
   */
  public static final int SNMP_USM_NUM_MAX = 16;
  public static final String SNMP_USM_AUTH_MD5 = "MD5";
  public static final String SNMP_USM_PRIV_DES = "DES";
  public static final String  SNMPV3_MD5NOPRIV_USER_NAME = "_md5NoPriv_";
  public static final String  SNMPV3_SHANOPRIV_USER_NAME = "_shaNoPriv_";
  public static final String  SNMPV3_MD5DES_USER_NAME = "_md5Des_";
  public static final String  SNMPV3_MD5AES_USER_NAME = "_md5Aes_";
  public static final String  SNMPV3_SHADES_USER_NAME = "_shaDes_";
  public static final String  SNMPV3_SHAAES_USER_NAME = "_shaAes_";
  public static final String SNMPV3_DEFAULT_USER_NAME = "admin";
  
  public static final int SNMP_VER_1=1;
  public static final int SNMP_VER_2=2;
  public static final int SERVERNAME_MAX_LEN = 31;
  
  public static final int GATEWAY_ARP_IS_OTHER = 0;
  public static final int GATEWAY_ARP_IS_DYNAMIC = 1;
  public static final int GATEWAY_ARP_IS_STATIC = 2;
  
  public static final int HALT_POWEROFF = 0;
  public static final int HALT_HALT_DISKOFF = 1;
  public static final int HALT_ALARM = 2;
  public static final int TYPE_DOUBLE = 0;
  public static final int TYPE_SINGLE = 1;
  public static final int SC = 0;
  

  public static final int WINDOW_SIZE = 1200;
  
  public static final String PRODUCT_ISC = "ISC";
  
  public static final int NAS_MODULE_ALL=0;
  
  
  
    /**
     * The tab indices run consecutively from 0 to 8 with no gaps.
     */
    public static final int SYSTEM_STATUS_TAB = 0;
    public static final int DISKINFO_TAB = 1;
    public static final int DEUINFO_TAB = 2;
    public static final int RAIDINFO_TAB = 3;
    public static final int TARGETINFO_TAB = 4;
    public static final int PERFORMANCE_TAB = 5;
    public static final int SPACEINFO_TAB = 6;
    public static final int VERSION_TAB = 7;
    public static final int HARDWAREINFO_TAB = 8;
    
    /**
     * 2 and 10 are the numbers Linux uses for the IPv4 and IPv6 address families.
     */
    public static final int AF_INET = 2;
    public static final int AF_INET6 = 10;
    
    public static final int SERVER_OP_ADD = 0;
    public static final int SERVER_OP_DEL = 1;
    
    public static final int NONCE_LENGTH = 6;
  
  /**
   * Only digits, dots and hyphens are allowed, in any order. Structure is not checked, so "1-2-3"
   * and the empty string both match.
   */
  public static final String IPSEG_MATCHER_IPS = "[0-9.\\-]*";
  
  public static final int MAX_SERVER_NUM = 128;
}
