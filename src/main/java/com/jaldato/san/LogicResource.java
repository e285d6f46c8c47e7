/*
 * Holds process-wide static state for logical volumes and fetches virtual disks over RPC.
 * getAllVds returns the reply only when its result code equals LV_S_OK. Otherwise it reports the
 * error through ErrorHandler and returns null.
 */
package com.jaldato.san;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.san.rpc.SSRVVds;

import java.util.ArrayList;

/**
 * lv入口
 */
public class LogicResource {

    public static ArrayList<String> refErrList = new ArrayList<String>();

    /***
     * lv group
     */
    public static boolean zGrp = false;
    // lv group has already been assigned array
    public static int[] aiGrpUuid = new int[8];

    /**
     * returns all created vds.
     * @param rObj
     * @param iHALocation
     */
    public static SSRVVds getAllVds(ISWObjService rObj, int iHALocation) {
        SSRVVds rVds = null;

        if (null == rObj) {
            return null;
        }

        try {
            // Only disks of type ARRAY_VTYPE_VD are requested, and iHALocation is passed through
            // unchanged.
            rVds = rObj.lvmQueryVdsByVtype(LVConstants.ARRAY_VTYPE_VD, iHALocation);
            if (rVds == null) {
                ErrorHandler.errShowTypeInternal();
                return null;
            } else if (rVds.iResult == LVConstants.LV_S_OK) {
                return rVds;
            } else {
                ErrorHandler.errShowTypeNormal(rVds.iResult, rObj);
                return null;
            }

        } catch (Exception ex) {
            // An exception is only printed, with no error dialog, and the caller gets null just as
            // in the failure branches.
            ex.printStackTrace();
            return null;
        }
    }

    // 卷App标志
    public static int iLvAppFlag = 0;
    public static int iExFlag = 0;
}
