/*
 * Builds table rows for the logical volumes mapped to a named target. getTargetLvs and
 * getTargetLvList follow the same steps and differ only in where the remote service comes from.
 * The first takes it from StorageRemoteObj, and the second is passed it. Each fetches the target's
 * verbose info, walks its volume entries and keeps only disk entries. It looks each one up by UUID
 * and turns the reply into a TableViewerLVListEntity. Any failure stops the walk and returns the
 * rows gathered so far.
 */
package com.jaldato.san.factory;

import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetBasicInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetShowInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTVolumeInfo;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetVerboseGet;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.util.TreeNodeSorter;
import com.jaldato.san.LVConstants;
import com.jaldato.san.entity.TableViewerLVListEntity;
import com.jaldato.san.rpc.SSDTLvBasicInfo;
import com.jaldato.san.rpc.SSRVLvInfo;

import java.util.ArrayList;

public class TableLvFactory {
    public static long a = 400;
    public static long b = 600;
    private static int lvCount;
    private static String lvName;
    private static int[] lvUuid;
    private static int lvStatus;
    private static long lvSize, lvCap;
    private static SSDTLvBasicInfo[] lvInfor;
    private static String status, availableStats;
    private static int iSAType = -1;
    public final static int NONE = 0;
    private static ISWObjService lvObj;

    // get all lv from target node, just the ioType is Disk.
    public static ArrayList<TableViewerLVListEntity> getTargetLvs(String targetName) {
        // Target id 0 is passed with every verbose query.
        int tid = 0;
        ISWObjService remoteObj =StorageRemoteObj.getRemoteObj();
        ArrayList<TableViewerLVListEntity> lvList = new ArrayList<TableViewerLVListEntity>();
        if (remoteObj == null) {
            // A missing remote object gives an empty list, never null, so callers can iterate the
            // result directly.
            return lvList;
        }
        TrgtRVTargetVerboseGet tarVerGet = null;
        TrgtDTTargetShowInfo tarShowInfo = null;
        TrgtDTTargetBasicInfo tarBasicInfo = null;
        TrgtDTVolumeInfo[] trgtLvInfoArray = null;
        try {// 获得该target的基本信息和其关联的Volume信息
            tarVerGet = remoteObj.targetVerboseGet(targetName, tid);
            // All four nested parts must be present before the result code is even checked, and a
            // missing part is shown as an internal error.
            if (null == tarVerGet || null == tarVerGet.trgtShowInfo || null == tarVerGet.trgtShowInfo.trgtBasicInfo || null == tarVerGet.trgtShowInfo.trgtVolumeInfo) {
                ErrorHandler.errShowTypeInternal();
                return lvList;
            } else if (tarVerGet.result != 0) {
                ErrorHandler.errShowTypeNormal(tarVerGet.result, remoteObj);
                return lvList;
            } else {
                tarShowInfo = tarVerGet.trgtShowInfo;
                tarBasicInfo = tarShowInfo.trgtBasicInfo;
                trgtLvInfoArray = tarShowInfo.trgtVolumeInfo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return lvList;
        }

        // The loop bound is nrLuns from the basic info, so it relies on trgtLvInfoArray holding at
        // least that many entries. Index access here sits outside the per-entry try.
        for (int i = 0; i < tarBasicInfo.nrLuns; i++) {
            TrgtDTVolumeInfo tarLvInfo = trgtLvInfoArray[i];
            int[] lvUuid = tarLvInfo.lvUuid;
            int lun = tarLvInfo.lun;
            try {// 只针对 ioType==DISK的lv信息
                // Only ioType 0, the disk type, is listed, and any other entry is skipped without
                // a lookup.
                if (tarLvInfo.ioType != 0) {
                    continue;
                }
                SSRVLvInfo lvInfo = null;
                SSDTLvBasicInfo lvDTInfo = null;
                lvInfo = remoteObj.lvmQueryLvInfoByUuidNoOwner(lvUuid, true);
                if (null == lvInfo) {
                    ErrorHandler.errShowTypeInternal();
                    // One failed lookup ends the whole walk, and the rows gathered so far are
                    // returned without the sort done on the other exits.
                    return lvList;
                } else if (lvInfo.iResult != 0) {
                    ErrorHandler.errShowTypeNormal(lvInfo.iResult, remoteObj);
                    return lvList;
                } else {
                    lvDTInfo = lvInfo.rLvBasicInfo;
                    int lvStatus = lvDTInfo.iStatus;
                    String availableStats = null;
                    // Only LV_STATUS_ONLINE (0) shows "yes", and every offline code from 1 to 4
                    // shows "no".
                    if (lvStatus == LVConstants.LV_STATUS_ONLINE) {
                        availableStats = LangMessages.getString("yes");
                    } else {
                        availableStats = LangMessages.getString("no");
                    }
                    String lvStrtype = "N/A";
                    // Every entry reaching this point has ioType 0, so each row gets the
                    // "string.lvs" label.
                    if (tarLvInfo.ioType == 0) {
                        lvStrtype = LangMessages.getString("string.lvs");
                    } else {
                        lvStrtype = "N/A";
                    }
                    // 加入到list中
                    TableViewerLVListEntity newEntity = new TableViewerLVListEntity();
                    newEntity.setName(lvDTInfo.strName);
                    newEntity.setUUID(lvUuid);
                    // The size column holds the result of UnitsConverter.changeToGB applied to
                    // lSize.
                    newEntity.setSize(UnitsConverter.changeToGB(lvDTInfo.lSize));
                    newEntity.setAvaiStatus(availableStats);
                    newEntity.setSType(lvStrtype);
                    newEntity.setLun(lun);
                    lvList.add(newEntity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception while handling one entry still returns the earlier rows, sorted
                // like a normal result.
                TreeNodeSorter.sort(lvList);
                return lvList;
            }
        }
        // TreeNodeSorter orders the finished list before it is handed back.
        TreeNodeSorter.sort(lvList);
        return lvList;
    }

    /**
     * Gets the lv list of the given target, only lvs whose ioType is Disk.
     * @param remoteObj
     * @param targetName
     * @return
     */
    public static ArrayList<TableViewerLVListEntity> getTargetLvList(ISWObjService remoteObj,
            String targetName) {
        // As in getTargetLvs, target id 0 is always queried.
        int tid = 0;

        ArrayList<TableViewerLVListEntity> lvList = new ArrayList<TableViewerLVListEntity>();
        // A null service gives an empty list, never null.
        if (remoteObj == null) {
            return lvList;
        }
        TrgtRVTargetVerboseGet tarVerGet = null;
        TrgtDTTargetShowInfo tarShowInfo = null;
        TrgtDTTargetBasicInfo tarBasicInfo = null;
        TrgtDTVolumeInfo[] trgtLvInfoArray = null;
        try {// 获得该target的基本信息和其关联的Volume信息
            tarVerGet = remoteObj.targetVerboseGet(targetName, tid);
            // The result code is read only after every nested part of the reply is confirmed
            // present.
            if (null == tarVerGet || null == tarVerGet.trgtShowInfo || null == tarVerGet.trgtShowInfo.trgtBasicInfo || null == tarVerGet.trgtShowInfo.trgtVolumeInfo) {
                ErrorHandler.errShowTypeInternal();
                return lvList;
            } else if (tarVerGet.result != 0) {
                ErrorHandler.errShowTypeNormal(tarVerGet.result, remoteObj);
                return lvList;
            } else {
                tarShowInfo = tarVerGet.trgtShowInfo;
                tarBasicInfo = tarShowInfo.trgtBasicInfo;
                trgtLvInfoArray = tarShowInfo.trgtVolumeInfo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return lvList;
        }

        // As above, nrLuns must not exceed the length of trgtLvInfoArray.
        for (int i = 0; i < tarBasicInfo.nrLuns; i++) {
            TrgtDTVolumeInfo tarLvInfo = trgtLvInfoArray[i];
            int[] lvUuid = tarLvInfo.lvUuid;
            int lun = tarLvInfo.lun;
            try {// 只针对 ioType==DISK的lv信息
                // Non-disk entries are skipped before any LV lookup is made.
                if (tarLvInfo.ioType != 0) {
                    continue;
                }
                SSRVLvInfo lvInfo = null;
                SSDTLvBasicInfo lvDTInfo = null;
                lvInfo = remoteObj.lvmQueryLvInfoByUuidNoOwner(lvUuid, true);
                if (null == lvInfo) {
                    ErrorHandler.errShowTypeInternal();
                    // The first LV that cannot be read stops the walk, and earlier rows are
                    // returned unsorted.
                    return lvList;
                } else if (lvInfo.iResult != 0) {
                    ErrorHandler.errShowTypeNormal(lvInfo.iResult, remoteObj);
                    return lvList;
                } else {
                    lvDTInfo = lvInfo.rLvBasicInfo;
                    int lvStatus = lvDTInfo.iStatus;
                    String availableStats = null;
                    // Status 0 maps to the localized "yes" and any other code to "no".
                    if (lvStatus == LVConstants.LV_STATUS_ONLINE) {
                        availableStats = LangMessages.getString("yes");
                    } else {
                        availableStats = LangMessages.getString("no");
                    }
                    String lvStrtype = "N/A";
                    if (tarLvInfo.ioType == 0) {
                        lvStrtype = LangMessages.getString("string.lvs");
                    } else {
                        lvStrtype = "N/A";
                    }
                    // 加入到list中
                    TableViewerLVListEntity newEntity = new TableViewerLVListEntity();
                    newEntity.setName(lvDTInfo.strName);
                    newEntity.setUUID(lvUuid);
                    // The size comes from UnitsConverter.changeToGB applied to the LV's lSize.
                    newEntity.setSize(UnitsConverter.changeToGB(lvDTInfo.lSize));
                    newEntity.setAvaiStatus(availableStats);
                    newEntity.setSType(lvStrtype);
                    newEntity.setLun(lun);
                    lvList.add(newEntity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On an exception the rows gathered so far are sorted and returned.
                TreeNodeSorter.sort(lvList);
                return lvList;
            }
        }
        // Rows are sorted the same way as in getTargetLvs, so both methods give callers the same
        // order.
        TreeNodeSorter.sort(lvList);
        return lvList;
    }

}
