/*
 * Builds 32-bit error codes for the snapshot, copy and HA subsystems by packing a subsystem id, a
 * module id and an index under a fixed high prefix. It also turns a returned code into readable
 * text through the RPC service.
 */
package com.jaldato.common.util;

import com.jaldato.ipsan.console.lang.LangStatus;
import com.jaldato.ipsan.console.rpc.ISWObjService;

import java.nio.charset.Charset;

public class ErrorNo {
	public static final int ERRNO_ERROR = 0xC0000000;
    /**
     * Added to each index so that the first error of a module is numbered 1, not 0.
     */
    public static final int INDEX_BASE   = 1;

	public static final int SW_SNAPSHOT_SYSTEM = 7;
	public static final int SW_COPY_SYSTEM = 8;
	public static final int SW_HA_SYSTEM = 11;

	public static final int MID_SNAPSHOT_PROP = 2;
    public static final int MID_SNAPSHOT_TIME = 3;
    public static final int MID_SNAPSHOT_RBC = 7;
    public static final int MID_COPY_CONF = 1;
    public static final int MID_SNAPSHOT_VIEW = 6;
	public static final int MID_SNAPSHOT_SAM = 12;
	
	public static final int MID_HA = 1;
    
	//HA
    public static final int HA_ERR_SYSTEM_BUSY = 
		getErrorNo(ERRNO_ERROR, SW_HA_SYSTEM, MID_HA, 
				39);
    
    //SNAP
    public static final int SNAPSHOT_ERR_SNPLV_NOT_EXIST    =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_PROP,
    0 + INDEX_BASE);
    public static final int SNAPSHOT_ERR_SRCLV_NOT_EXIST    =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_PROP,
        1 + INDEX_BASE);
    /**定时快照时间不存在*/
    public static final int SNAPSHOT_ERR_TIME_NOT_EXIST =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_TIME,
        0 + INDEX_BASE);
    /**定时快照保留个数不存在*/
    public static final int SNAPSHOT_ERR_GROUPTIME_NOT_EXIST=  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_TIME,
        1 + INDEX_BASE);
    public static final int SNAPSHOT_ERR_VIEW_NOT_EXIST    =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_VIEW,
    		0 + INDEX_BASE);
    public static final int SNAPSHOT_ERR_VIEW_EXIST    =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_VIEW,
    		1 + INDEX_BASE);
    
    public static final int ROLLBACK_ERR_REC_NOT_EXIST
	= getErrorNo( ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_RBC,
		0 + INDEX_BASE );
    public static final int ROLLBACK_ERR_SRC_HAVE_VIEW
	= getErrorNo( ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_RBC,
		      1 + INDEX_BASE );
    
    public static final int SNAPAREA_ERR_TIMEMARK_INTERVAL_FAIL    =  getErrorNo(ERRNO_ERROR, SW_SNAPSHOT_SYSTEM, MID_SNAPSHOT_SAM,
    		0 + INDEX_BASE);

    public static final int COPY_ERR_REC_NOT_EXIST    =  getErrorNo(ERRNO_ERROR, SW_COPY_SYSTEM, MID_COPY_CONF,
    	    0 + INDEX_BASE);

    
    /**
     * Bits 18 to 23 hold the subsystem id and bits 12 to 17 hold the module id, each masked to 6
     * bits. The index is added into the low 12 bits. For HA_ERR_SYSTEM_BUSY, 0xC0000000 + (11 <<
     * 18) + (1 << 12) + 39 gives 0xC02C1027. Because the parts are added rather than ORed, an
     * index of 4096 or more carries into the module field.
     */
    public static int getErrorNo(int lErrorType, int iSysId, int iModId, int iIndex) {
    	int ret = lErrorType + ((0x3f & iSysId) << 18) + ((0x3f & iModId) << 12) + iIndex;
    	return ret;
    }
    /**
	 * @return 可能的失败原因，或者null
	 */
    public static String showErr( ISWObjService rio, int iResult) {
        // Stays null when no service is given or the call throws, so callers must handle a null
        // reason.
        String possibleReason = null;
        if (null == rio) {
        	return possibleReason;
        }
        try {
            // Simplified Chinese asks the service for language 1 decoded as GBK. Every other
            // language asks for 0 in the JVM's default charset.
            if(LangStatus.getCurrentLanguage().equals("zh_CN")) {
            	  possibleReason = rio.errorCodeToString(iResult, 1, "GBK");
            } else {
            	  possibleReason = rio.errorCodeToString(iResult, 0, Charset.defaultCharset().toString());
            }
          
        } catch (Exception e) {
            e.printStackTrace();
            return possibleReason;
            
        }
        return possibleReason;
    }
}
