package com.jaldato.san;

import com.jaldato.ipsan.console.lang.LangMessages;

/**
 * Logical volume constants used for LV control.
 */

public class LVConstants {
    // unit's value
    public static final int iUnits = 1024;
    // lvm queryInfo flag

    public static final int LVMPAF_DEFAULT = 0x00000000;

    /** 卷配置文件工作空间大小(MB) New lv private space for vn allocated MByte */
    public static final int LV_PRIVATE_SIZE_MB = 10;

    /** 卷配置文件工作空间大小(sec) New lv private space for vn allocated Sectors */
    public static final int LV_PRIVATE_SIZE_SEC = (LV_PRIVATE_SIZE_MB * 1024 * 2);

    /** 物理盘最小剩余空间(M) 物理盘的最小可用容量 */
    public static final int VD_LV_MIN_SIZE = 2048;

    /** *名称最大长度 LV for VN name maxlen = SSDT_OBJECT_NAME_LEN -1 */
    public static final int LV_NAME_LEN = 31;

    /** snapshot group naming rule text */
    public static final String SNAPSHOT_GROUP_NAMING_RULE = LangMessages.getString("label.group.namerule");

    /** LV name 正则表达式 */
    public static final String NAME_MATCHER_LV = "[a-zA-Z0-9._:\\-]*";

    /** positive integer 正则表达式 */
    public static final String NUMBER_MATCHER = "[1-9][0-9]*";

    /**
     * Same character set as NAME_MATCHER_LV. The "*" lets an empty string match, so emptiness must
     * be checked separately. Length is bounded only by SNAPSHOT_GROUP_NAMING_MAX_CHARS.
     */
    public static final String NAME_MATCHER_GROUP = "[a-zA-Z0-9._:\\-]*";
    /** snapshot group name maxlen */
    public static final int SNAPSHOT_GROUP_NAMING_MAX_CHARS = 31;

    /** vtype:物理盘 */
    public static final int ARRAY_VTYPE_PHYSIC = 0;

    /** vtype:虚拟盘 */
    public static final int ARRAY_VTYPE_VD = 1;

    /** vtype:精简虚拟盘 */
    public static final int ARRAY_VTYPE_PVD = 2;

    /** vtype:增强精简虚拟盘 */
    public static final int ARRAY_VTYPE_IPVD = 3;

    /******************* vd status *******************/

    /** VD/PVD status : online */
    public static final int VD_STATUS_ONLINE = 0;

    /** VD/PVD status : offline */
    public static final int VD_STATUS_OFFLINE = 1;

    /*******************************************************************
     * logical volume Status, LvInfo.iStatus *******************************************************************/
    /** Online */
    public static final int LV_STATUS_ONLINE = 0;

    /** Offline caused by VD/PVD offline(Extend screen from VD_UNKNOWN to VD_OFFLINE ) */
    public static final int LV_STATUS_OFFLINE_DATASEG_OFFLINE = 1;

    /** Offline caused by VD/PVD WWN-conflict(SSDT_UNKNOWN) */
    public static final int LV_STATUS_OFFLINE_DATASEG_CONFLICT = 2;

    /** Offline caused by VD/PVD offline */
    public static final int LV_STATUS_OFFLINE_PRIVSEG_OFFLINE = 3;

    /** Offline caused by VD/PVD WWN-conflict */
    public static final int LV_STATUS_OFFLINE_PRIVSEG_CONFLICT = 4;

    /*******************************************************************
     * Who us this lv, USed by app, cleared by app. NAS should cleared by itself. lun map and namespace map cleared by lvm.
     *******************************************************************/
    public static final int LV_USER_NONE = 0;

    /**
     * User values are separate bits from 0x10 to 0x100, so several users can be OR-ed into one
     * word, e.g. SAN|SNAPSHOT = 0x90.
     */
    public static final int LV_USER_SAN = 0x10; // cleard 0 only when lun map list is null
    public static final int LV_USER_NAS = 0x20; // nas cleared 0 when delete lv;
    public static final int LV_USER_IBACKUP = 0x40; // cleard 0 only when ibackup task is cle
    public static final int LV_USER_SNAPSHOT = 0x80; // cleard 0 only when snapshot are all delele.
    public static final int LV_USER_MIRROR = 0x100; // cleard 0 only when mirror are all delele.

    /**
     * UNKNOWN (0x200) lies above every user bit, and BUTT is one past it to mark the end of the
     * range.
     */
    public static final int LV_USER_UNKNOWN = 0x200; // Already used by a user;
    public static final int LV_USER_BUTT = 0x201;

    /*******************************************************************
     * app id, for own record, version index, identify authority
     *******************************************************************/
    public static final int LV_APPID_NONE = 0;

    /**
     * App ids are powers of two from 1 to 128. They fit in one byte and can be combined, e.g.
     * ISCSI|SNAPSHOT = 5.
     */
    public static final int LV_APPID_ISCSI = 1;
    public static final int LV_APPID_NAS = 2;
    public static final int LV_APPID_SNAPSHOT = 4;
    public static final int LV_APPID_COPY = 8;
    public static final int LV_APPID_WORM = 16; // worm
    public static final int LV_APPID_IBACKUP = 32;
    public static final int LV_APPID_MIRROR = 64;
    public static final int LV_APPID_FC = 128;

    /** They are mutually exclusive 互斥 */
    public static final int APP_EXCLUSION_OFF = 0;
    public static final int APP_EXCLUSION_ON = 1;

    // snapshot
    public static final int SNAPSHOT_LV_CREATE_FAST = 1; // Fast create
    public static final int SNAPSHOT_LV_CREATE_CUSTOM = 2; // Custom create
    public static final int SNAPSHOT_LV_CREATE_BATCH = 3; // Batch create

    public static final int SNAPSHOT_RAIDSPACE_WAY_WHOLE = 1;// New solution
    public static final int SNAPSHOT_RAIDSPACE_WAY_PART = 2;// Old Solution except for 3rd line

    /**
     * Here SET is 0 and UNSET is 1, the reverse of the OFF=0/ON=1 pairs elsewhere in this class.
     * Compare against these constants rather than treating the value as a boolean.
     */
    public static final int SNAPSHOT_SNAPAREA_SET = 0;
    public static final int SNAPSHOT_SNAPAREA_UNSET = 1;

    // For snapshot group, RAIDGROUP not using
    public static final int SAME_NAME_RAIDGROUP = 0x01;
    // For snapshot group, RAIDLUN not using
    public static final int SAME_NAME_RAIDLUN = 0x02;
    // New Create a snapshot, check
    public static final int SAME_NAME_LV = 0x04;
    // New Create a snapshot View, check
    public static final int SAME_NAME_SV = 0x08;
    // New Create a snapshot Group, check
    public static final int SAME_NAME_LG = 0x10;
    // New Create a snapshot view, check
    public static final int SAME_NAME_iLVALL = 0x0c;
    // New Create a snapshot Group, Add snapshot view
    public static final int SAME_NAME_iLVGALL = 0x1c;

    /**
     * BUTT is one past the last type, so the valid LUN types are only 0 and 1.
     */
    public static final int LUN_TYPE_LV = 0;
    public static final int LUN_TYPE_VIEW = 1;
    public static final int LUN_TYPE_BUTT = 2;

    /**
     * -1 stays distinct from LV_S_OK (0) and from every positive value here.
     */
    public static final int FUNC_RETURN_ERR = -1; // Something bad came out of the function

    /** normal interface return Success */
    public final static int LV_S_OK = 0;

    public static final String LVM_TMP_HA_FILE = "/usr/local/hstor/sms_install/etc/lvm_ha_tmp.txt";
    public static final String LVM_TMP_OWNER_FILE = "/usr/local/hstor/sms_install/etc/lvm_owner_tmp.txt";
    /**
     * Both default prefixes use only characters that NAME_MATCHER_LV accepts.
     */
    public static final String LVM_JBOD_DEFAULT_NAME = "JBOD-SAN-"; // Default JBOD LV name prefix

    public static final String LVM_DEFAULT_NAME_PREFIX = "SAN-"; // Default LV name volume

    public final static int APP_WORM_OFF = 0;
    public final static int APP_WORM_ON = (1 << 0);
    public final static int MIN_WORM_DURATION = 1;
    public final static long DAY_UNIT = 1;
    /**
     * The upper bound equals Integer.MAX_VALUE (2147483647), so any duration in range also fits an
     * int even though it is declared long.
     */
    public final static long MAX_WORM_DURATION = (0x7fffffff);

    /*******************************************************************
     * static parameters set by nas ibacup
     *******************************************************************/
    public final static int IBACKUP_OFF = 0;
    public final static int IBACKUP_ON = 1;
    // for control code ibk_off_clean
    public final static int IBK_OFF_FLAG = 0;
    public final static int IBK_CLEAN_FLAG = 1;

    /**
     * The L on the last factor makes only the final multiply long. The int steps give
     * 1860*1024*1024 = 1950351360, just under Integer.MAX_VALUE, and the result is 1997159792640.
     * A first factor above 2047 would overflow the int steps before widening.
     */
    public final static long IBK_USED_SIZE = (1860 * 1024 * 1024 * 1024L);

    /*************************************************************
     * Cloud sync Parameters sub_status, copy lv sync status
     *************************************************************/
    public final static int IBACKUP_SYNC_STOP = 0;
    /**
     * Sync states run in order: 0 stop, 1 wait, 2 in progress, 3 done.
     */
    public final static int IBACKUP_SYNC_WAIT = 1;
    public final static int IBACKUP_SYNC_ING = 2;
    public final static int IBACKUP_SYNC_OK = 3;

    public static final int VD_META_PUBLIC_SIZE = 16384;
}
