/*
 * Turns RAID LUN and LUN cache data from the storage RPC service into display strings and
 * name/value rows for a two-column table viewer. getLunInfo and getLunCacheInfo query
 * ISWObjService, show any failure through ErrorHandler and return null in that case.
 * getLunEntityList and getCacheEntityList turn the results into ordered row lists, calling the
 * small code-to-text mappers for each coded field. The class has no fields and every method is
 * static, so calls need no setup. getCacheEntityList fetches its own data, while getLunEntityList
 * needs the caller to fetch lun info first, for example with getLunInfo, and pass it in.
 */
package com.jaldato.raidlun;

import com.jaldato.common.util.Converter;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;
import com.jaldato.raidlun.rpc.RaidLunDTCacheInfo;
import com.jaldato.raidlun.rpc.RaidLunDTLunInfo;
import com.jaldato.raidlun.rpc.RaidLunRVCacheInfo;
import com.jaldato.raidlun.rpc.RaidLunRVLunInfo;

import java.util.ArrayList;

/**
 * Holder of static helpers only; the coded integers each mapper accepts match the numbering the
 * RPC reply fields use, and getLunEntityList compares those same numbers directly, so a change to
 * one mapper's codes must be mirrored there.
 */
public class RaidLunResource {

    /**
     * Get the lun info
     * @param rObj
     * @param lunUuid
     * @return null or lun info
     */
    public static RaidLunDTLunInfo getLunInfo(ISWObjService rObj, int[] lunUuid) {
        // Every failure returns null. A null argument or null reply shows an internal error, and a
        // nonzero result shows the server's error for that code. An exception is printed and
        // shows an internal error, so callers must check for null either way.
        try {

            if (null == rObj || null == lunUuid) {
                ErrorHandler.errShowTypeInternal();
                return null;
            }

            // One RPC round trip returns both the result code and the lun info in a single reply
            // object.
            RaidLunRVLunInfo lunQuery = rObj.raidlunQueryInfo(lunUuid);
            if (null == lunQuery) {
                ErrorHandler.errShowTypeInternal();
                return null;
            }

            // Zero is success; any other value is passed with rObj to errShowTypeNormal rather
            // than to the internal-error path used for null replies.
            if (0 != lunQuery.result) {
                ErrorHandler.errShowTypeNormal(lunQuery.result, rObj);
                return null;
            }

            // The nested lunInfo is returned without its own null check; getLunEntityList accepts
            // null and answers with an empty list.
            return lunQuery.lunInfo;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.errShowTypeInternal();
        }


        // Reached only after an exception, because every path inside the try returns on its own.
        return null;
    }

    /**
     * Get the lun rebuild/sync state as plain text
     * @param syncState
     * @return string state, empty if unknown
     */
    public static String getLunSyncState(int syncState) {
        // Each label sits at the index equal to its sync code, so code 2 gives "Rebuilding". These
        // are fixed English words, not localized like the text getSyncStatus returns for the same
        // numbering.
        String [] lunRbSyncStatus = {"Unsynchronized", "Synchronizing",
                "Rebuilding", "Stopped", "Synchronized"};

        // Cases 0 to 4 return the entry at that index; a negative or larger code reaches the
        // default and gives an empty string instead of an array index error.
        switch (syncState)
        {
            case 0:
                return lunRbSyncStatus[0];
            case 1:
                return lunRbSyncStatus[1];
            case 2:
                return lunRbSyncStatus[2];
            case 3:
                return lunRbSyncStatus[3];
            case 4:
                return lunRbSyncStatus[4];
            default:
                return "";
        }
    }

    /**
     * Get the cache state string
     * @param cacheStat
     * @return string state
     */
    public static String getCacheLunStat(int cacheStat) {
        String cStat = "";
        // Codes 0 to 2 give localized disable, enable and keep text; code 3 and every other value
        // give the literal "N/A", which is not passed through LangMessages.
        switch (cacheStat)
        {
            case 0:
                cStat = LangMessages.getString("string.disable");
                break;
            case 1:
                cStat = LangMessages.getString("string.enable");
                break;
            case 2:
                cStat = LangMessages.getString("cache.status.keep");
                break;
            case 3:
                // Code 3 is spelled out but gives the same result as the default branch.
                cStat = "N/A";
                break;
            default:
                cStat = "N/A";
                break;
        }

        return cStat;
    }

    /**
     * Get the SSD cache state string
     * @param ssdStat
     * @return string state
     */
    public static String getLunSSDStat(int ssdStat) {
        String sStat = "";
        // Only 0 and 1 are known; every other value, including 2, gives "N/A", unlike
        // getCacheLunStat where 2 has its own text.
        switch (ssdStat)
        {
            case 0:
                sStat = LangMessages.getString("string.disable");
                break;
            case 1:
                sStat = LangMessages.getString("string.enable");
                break;
            default:
                sStat = "N/A";
                break;
        }

        return sStat;
    }

    /**
     * Get the inspect state string
     * @param inspectStat
     * @return string state
     */
    public static String getLunInspectStat(int inspectStat) {
        // Starting at "N/A" lets the empty default case keep that value; codes 0 to 4 replace it
        // with localized inspect-state text.
        String iStat = "N/A";
        switch (inspectStat) {
            case 0:
            {
                iStat = LangMessages.getString("raidlun.inspectstate.noinspect");
                break;
            }
            case 1:
            {
                iStat = LangMessages.getString("raidlun.inspectstate.waitinspect");
                break;
            }
            case 2:
            {
                iStat = LangMessages.getString("raidlun.inspectstate.inspecting");
                break;
            }
            case 3:
            {
                iStat = LangMessages.getString("raidlun.inspectstate.inspectstop");
                break;
            }
            case 4:
            {
                iStat = LangMessages.getString("raidlun.inspectstate.inspectfinish");
                break;
            }
            default:
                break;
        }
        return  iStat;
    }

    /**
     * Get the rebuild mode string
     * @param mode
     * @return string mode
     */
    public static String getRebuildMode(int mode) {
        // An unknown mode leaves the empty string rather than "N/A", unlike most mappers here.
        // Mode 2 reuses the same message key that getSyncPrio uses for its unknown priority.
        String prioStr = "";
        switch (mode) {
            case 0: {
                prioStr = LangMessages.getString("lunrebuildsetdialog.lun.status.rebuidmode.business");
                break;
            }
            case 1: {
                prioStr = LangMessages.getString("lunrebuildsetdialog.lun.status.rebuidmode.rebuild");
                break;
            }
            case 2: {
                prioStr = LangMessages.getString("lun.status.sync.unknown");
                break;
            }
            default:
                break;
        }
        return prioStr;
    }

    /**
     * Get the backup state string
     * @param state
     * @return string state
     */
    public static String getLunBackupState(char state) {
        // The char is compared with the numeric values 0 to 5, not the digit characters, so
        // passing '0' (value 48) falls to the default and gives "N/A". The labels are plain
        // English and not localized.
        String stateStr = "";
        switch (state) {
            case 0: {
                stateStr = "disable";
                break;
            }
            case 1: {
                stateStr = "flush";
                break;
            }
            case 2: {
                stateStr = "enable";
                break;
            }
            case 3: {
                stateStr = "frozen";
                break;
            }
            case 4: {
                stateStr = "delete";
                break;
            }
            case 5: {
                stateStr = "unknown";
                break;
            }
            default:
                stateStr = "N/A";
                break;
        }
        return stateStr;
    }

    /**
     * Get the lun info for tableviewer
     * @param lunInfo
     * @return lun info entity list
     */
    public static ArrayList<TableViewerTwoColumnEntity> getLunEntityList(RaidLunDTLunInfo lunInfo) {

        // Created before the null check so that a null argument still yields an empty, non-null
        // list that a table viewer can take.
        ArrayList<TableViewerTwoColumnEntity> lunInfoList = new ArrayList<TableViewerTwoColumnEntity>();

        if (null == lunInfo) {
            LogPublic.error("Lun info is null.");
            return lunInfoList;
        }


        // Each row gets a new entity; reusing one object would leave every list slot pointing at
        // the same row holding the last values set.
        TableViewerTwoColumnEntity lunEn = new TableViewerTwoColumnEntity();

                //lun name
        lunEn.setName(LangMessages.getString("tablecolumn.name"));
        lunEn.setValue(lunInfo.lunName);
        lunInfoList.add(lunEn);

                //Lun type
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.luntype"));
        lunEn.setValue(RaidLunResource.getRGStrType(lunInfo.raidType));
        lunInfoList.add(lunEn);

                //lun tid
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName("ID");
        // An ownerShip of 2 maps to the third-party text in getOwnerShip; such luns show "N/A" for
        // the target ID, and the same test blanks the values of the rebuild rows further down.
        if (lunInfo.ownerShip != 2) {
            lunEn.setValue(Integer.toString(lunInfo.tgtID ));
        } else {
            lunEn.setValue("N/A");
        }
        lunInfoList.add(lunEn);

        // lun uuid
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName("UUID");
        // The int array UUID is shown as the hex string that Converter builds from it, the same
        // form getLunCacheInfo logs.
        lunEn.setValue(Converter.uuidArrayToHexString(lunInfo.lunUuid));
        lunInfoList.add(lunEn);

                //tablecolumn.chunksize
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.chunksize"));
        // Chunk and stripe sizes are shown as raw integers with no unit conversion, unlike
        // capacity below.
        lunEn.setValue(Integer.toString(lunInfo.chunkSize));
        lunInfoList.add(lunEn);

                //Stripe size
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.stripsize"));
        lunEn.setValue(Integer.toString(lunInfo.stripSize));
        lunInfoList.add(lunEn);

                //capacity
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.capacity"));
        // Capacity is the only field passed through UnitsConverter, via changeSectorToGB, before
        // it is shown.
        lunEn.setValue(UnitsConverter.changeSectorToGB(lunInfo.lunCapacity));
        // Adding at index size() is the same as a plain append, so this row keeps its place after
        // stripe size.
        lunInfoList.add(lunInfoList.size(), lunEn);


                //rgname
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("raidpublicmethod.diskinraidname"));
        lunEn.setValue(lunInfo.rgName);
        lunInfoList.add(lunEn);

                //rguuid
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("raidpublicmethod.diskinraiduuid"));
        lunEn.setValue(Converter.uuidArrayToHexString(lunInfo.rgUuid));
        lunInfoList.add(lunEn);

                // status
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.state"));
        // getLunStatus has no default case, so a status code outside 0 to 4 shows an empty cell.
        lunEn.setValue(RaidLunResource.getLunStatus(lunInfo.lunStatus));
        lunInfoList.add(lunEn);

                // ownership
        lunEn = new TableViewerTwoColumnEntity();
        lunEn.setName(LangMessages.getString("tablecolumn.position"));
        lunEn.setValue(RaidLunResource.getOwnerShip(lunInfo.ownerShip));
        lunInfoList.add(lunEn);

        // Rebuild info is not shown for RAID0 and RAID50
        if (2 != lunInfo.raidType &&
                8 != lunInfo.raidType) {
                // status rebuild check
            lunEn = new TableViewerTwoColumnEntity();
            // This row is built only inside the block that skips raid types 2 and 8, the codes
            // getRGStrType shows as RAID0 and RAID50.
            lunEn.setName(LangMessages.getString("tablecolumn.synchronize.rebuild"));
            if (2 != lunInfo.ownerShip) {
                // A sync status of 0 shows "N/A" except on raid type 7 (RAID5), where the
                // never-started text is shown. Example: RAID1 (type 3) with status 0 shows "N/A";
                // RAID5 with status 0 shows getSyncStatus(0).
                if (0 == lunInfo.rbsyncStatus && 7 != lunInfo.raidType) {
                    lunEn.setValue("N/A");
                } else {
                    lunEn.setValue(RaidLunResource.getSyncStatus(lunInfo.rbsyncStatus));
                }
            } else {
                lunEn.setValue("N/A");
            }

            lunInfoList.add(lunEn);

            // The percent row is added only when the status is neither 0 nor 4, the never-started
            // and finished codes in getSyncStatus, so statuses 1, 2, 3 or any unknown value add it
            // and the row count varies. Ownership is not part of this test; it only decides the
            // value.
            if (0 != lunInfo.rbsyncStatus && 4 != lunInfo.rbsyncStatus) {
                    // Rebuild percent check
                lunEn = new TableViewerTwoColumnEntity();
                lunEn.setName(LangMessages.getString("tableheader.rbsyncpercent"));
                if (2 != lunInfo.ownerShip) {
                    // The percent is shown as a bare integer without a percent sign.
                    lunEn.setValue(Integer.toString(lunInfo.rbsyncPercent));
                } else {
                    lunEn.setValue("N/A");
                }
                lunInfoList.add(lunEn);
            }

            lunEn = new TableViewerTwoColumnEntity();
            lunEn.setName(LangMessages.getString("tablecolumn.rebuildprio"));
            if (2 != lunInfo.ownerShip) {
                // getSyncPrio leaves the cell empty for priority codes outside 0 to 3.
                lunEn.setValue(RaidLunResource.getSyncPrio(lunInfo.rebuildPrio));
            } else {
                lunEn.setValue("N/A");
            }
            lunInfoList.add(lunEn);

            lunEn = new TableViewerTwoColumnEntity();
            lunEn.setName(LangMessages.getString("lunrebuildsetdialog.lunrebuildsetdialog.grp.rebuildmode"));
            if (2 != lunInfo.ownerShip) {
                // Rebuild mode comes after priority, so for a non-RAID0/50 lun the last two rows
                // are always priority then mode.
                lunEn.setValue(RaidLunResource.getRebuildMode(lunInfo.rebuildMode));
            } else {
                lunEn.setValue("N/A");
            }
            lunInfoList.add(lunEn);
        }

        // The list has 11 rows for RAID0 and RAID50, and 14 or 15 for other types depending on
        // whether the percent row was added.
        return lunInfoList;
    }

    /**
     * Get the lun RG type
     * @param type
     * @return string type
     */
    public static String getRGStrType(int type) {
        String rgLevel = "";
        // Codes 2 to 9 are RAID levels; 0, 1 and any other value give "--". getLunEntityList tests
        // codes 2, 7 and 8 against this same numbering.
        switch (type) {
            case 2:
                rgLevel = "RAID0";
                break;
            case 3:
                rgLevel = "RAID1";
                break;
            case 4:
                rgLevel = "RAID10";
                break;
            case 5:
                rgLevel = "RAID3";
                break;
            case 6:
                rgLevel = "RAID4";
                break;
            case 7:
                rgLevel = "RAID5";
                break;
            case 8:
                rgLevel = "RAID50";
                break;
            case 9:
                rgLevel = "RAID6";
                break;
            default:
                rgLevel = "--";
                break;
        }

        return rgLevel;
    }

    /**
     * Get the lun state
     * @param lunState
     * @return string state
     */
    public static String getLunStatus(int lunState) {
        String lunStatus = "";

        // No default case: codes other than 0 to 4 return the empty string. Codes 2 and 4 both
        // give the failed text, and 3 gives a literal "N/A".
        switch (lunState) {

            case 0:
                lunStatus = LangMessages.getString("raid.status.normal");
                break;
            case 1:
                lunStatus = LangMessages.getString("raid.status.degraded");
                break;
            case 2:
                lunStatus = LangMessages.getString("raid.status.failed");
                break;
            case 3:
                lunStatus = "N/A";
                break;
            case 4:
                lunStatus = LangMessages.getString("raid.status.failed");
                break;
        }


        return lunStatus;
    }

    /**
     * Get the lun owner ship string
     * @param ownerShip
     * @return string ownship
     */
    public static String getOwnerShip(int ownerShip) {
        String strOwner = "";

        // Code 2 is the value getLunEntityList tests to replace the ID and rebuild values with
        // "N/A"; codes outside 0 to 2 show "N/A" here.
        switch (ownerShip) {
            case 0:
                strOwner = LangMessages.getString("string.lun.local");
                break;
            case 1:
                strOwner = LangMessages.getString("string.raid.remote");
                break;
            case 2:
                strOwner = LangMessages.getString("string.lun.thirdparty");
                break;
            default:
                strOwner = "N/A";
                break;
        }

        return strOwner;
    }

    /**
     * Get the export status
     * @param state
     * @return string export state
     */
    public static String getExportStatus(boolean state) {
        String status = "";

        // Comparing with true is the same as testing state directly: true gives the localized yes
        // text, false the no text.
        status = true == state? LangMessages.getString("string.yes") : LangMessages.getString("string.no");

        return status;
    }

    /**
     * Maps rebuild/sync codes 0 to 4 to localized text. There is no default, so other codes give
     * the empty string; getLunSyncState uses the same numbering but returns fixed English labels.
     */
    public static String getSyncStatus(int state) {
        String status = "";

        switch (state) {
            case 0:
                status = LangMessages.getString("lun.status.neverstart");
                break;
            case 1:
                status = LangMessages.getString("lun.status.synchronizing");
                break;
            case 2:
                status = LangMessages.getString("lun.status.rebuilding");
                break;
            case 3:
                status = LangMessages.getString("lun.status.stop");
                break;
            case 4:
                status = LangMessages.getString("lun.status.finish");
                break;
        }

        return status;
    }

    /**
     * Codes 0 to 3 give high, medium, low and unknown priority text; any other code gives the
     * empty string because there is no default case.
     */
    public static String getSyncPrio(int prio) {
        String prioStr = "";
        switch (prio) {
            case 0: {
                prioStr = LangMessages.getString("lun.status.sync.high");
                break;
            }
            case 1: {
                prioStr = LangMessages.getString("lun.status.sync.medium");
                break;
            }
            case 2: {
                prioStr = LangMessages.getString("lun.status.sync.low");
                break;
            }
            case 3: {
                prioStr = LangMessages.getString("lun.status.sync.unknown");
                break;
            }
        }
        return  prioStr;
    }

    /**
     * Get the cache info list for tableviewer
     * @param rObj
     * @param lunUuid
     * @return cache info entity list, empty if the cache info is not available
     */
    public static ArrayList<TableViewerTwoColumnEntity> getCacheEntityList(ISWObjService rObj, int[] lunUuid) {
        ArrayList<TableViewerTwoColumnEntity> cacheInfoList = new ArrayList<TableViewerTwoColumnEntity>();
        RaidLunDTCacheInfo cacheInfo = null;

        // The fetch shows its own error, so by the time null is seen here the user has been told
        // and this only logs and returns the empty list.
        cacheInfo = getLunCacheInfo(rObj, lunUuid);
        if (null == cacheInfo) {
            LogPublic.error("Cache info is null.");
            return cacheInfoList;
        }

        String rcSet = "N/A";
        String wcSet = "N/A";
        String rcStat = "N/A";
        String wcStat = "N/A";
        String rcHitRateVal = "N/A";
        String rcAvgHitRateVal = "N/A";
        String rcPhaseVal = "N/A";
        String wcPhaseVal = "N/A";
        String wcAvgHitRateVal = "N/A";
        String wcHitRateVal = "N/A";
        String rcSize = "N/A";
        String wcSize = "N/A";
        String rcBlockUsed = "N/A";
        String wcBlockUsed = "N/A";
        String wcFlushHigh = "N/A";
        String wcFlushLow = "N/A";
        String wcFlushStripNum = "N/A";
        String wcFlushAgingTime = "N/A";
        String raidReadCmdNum = "N/A";
        String raidWriteCmdNum = "N/A";
        String ssdBlockUsed = "N/A";
        String ssdState = "N/A";

        // State
        rcStat = getCacheLunStat(cacheInfo.lunCacheState.rcState);
        wcStat = getCacheLunStat(cacheInfo.lunCacheState.wcState);
        ssdState = getLunSSDStat(cacheInfo.lunCacheState.ssdState);

        // Hit rate
        rcAvgHitRateVal = Integer.toString(cacheInfo.lunCacheHitRate.rcAvgHitRate);
        rcPhaseVal = Integer.toString(cacheInfo.lunCacheHitRate.rcPhasePeriod);
        rcHitRateVal = Integer.toString(cacheInfo.lunCacheHitRate.rcPhaseHitRate);
        wcAvgHitRateVal = Integer.toString(cacheInfo.lunCacheHitRate.wcAvgHitRate);
        wcPhaseVal = Integer.toString(cacheInfo.lunCacheHitRate.wcPhasePeriod);
        wcHitRateVal = Integer.toString(cacheInfo.lunCacheHitRate.wcPhaseHitRate);

        // Settings
        rcSet = 1 == cacheInfo.lunCacheState.rcSetting? LangMessages.getString("cache.set.enabled") : LangMessages.getString("cache.set.disabled");
        wcSet = 1 == cacheInfo.lunCacheState.wcSetting? LangMessages.getString("cache.set.enabled") : LangMessages.getString("cache.set.disabled");

        // Size
        rcSize = Integer.toString(cacheInfo.lunCacheSize.rcSize);
        wcSize = Integer.toString(cacheInfo.lunCacheSize.wcSize);
        rcBlockUsed = Integer.toString(cacheInfo.lunCacheSize.rcUsedBlocks);
        wcBlockUsed = Integer.toString(cacheInfo.lunCacheSize.wcUsedBlocks);

        // Parameter
        wcFlushHigh = Integer.toString(cacheInfo.lunCacheParameter.flushHigh);
        wcFlushLow = Integer.toString(cacheInfo.lunCacheParameter.flushLow);
        wcFlushStripNum = Integer.toString(cacheInfo.lunCacheParameter.flushStripNum);
        wcFlushAgingTime = Integer.toString(cacheInfo.lunCacheParameter.flushAgingTime);
        raidReadCmdNum = Integer.toString(cacheInfo.lunCacheParameter.raidReadCmdNum);
        raidWriteCmdNum = Integer.toString(cacheInfo.lunCacheParameter.raidWriteCmdNum);
        // The SSD used-block count is read from the size object, not from the parameter object
        // read just above it.
        ssdBlockUsed = Integer.toString(cacheInfo.lunCacheSize.ssd_used_blocks);

        // Rows are appended in a fixed order: read cache setting, state, phase hit rate, average
        // hit rate and period, then the write cache in the same order, sizes, flush and command
        // parameters, and the SSD rows last.
        TableViewerTwoColumnEntity cacheEn = new TableViewerTwoColumnEntity();

        // Cache status

        // Read cache setting
        cacheEn.setName(LangMessages.getString("read.cache.set"));
        cacheEn.setValue(rcSet);
        cacheInfoList.add(cacheEn);

        //read cache status
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("read.cache.status"));
        cacheEn.setValue(rcStat);
        cacheInfoList.add(cacheEn);

        // read cache phase hit rate
        cacheEn = new TableViewerTwoColumnEntity();
        // The phase hit rate row comes before the average even though the values were read in the
        // other order.
        cacheEn.setName(LangMessages.getString("read.cache.phase.hitrate"));
        cacheEn.setValue(rcHitRateVal);
        cacheInfoList.add(cacheEn);

        // read cache average hit rate
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("read.cache.average.hitrate"));
        cacheEn.setValue(rcAvgHitRateVal);
        cacheInfoList.add(cacheEn);

        // read cache hitrate period
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("read.cache.hitrate.period"));
        cacheEn.setValue(rcPhaseVal);
        cacheInfoList.add(cacheEn);


        // Write cache setting
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("write.cache.set"));
        cacheEn.setValue(wcSet);
        cacheInfoList.add(cacheEn);

        //write cache status
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("write.cache.status"));
        cacheEn.setValue(wcStat);
        cacheInfoList.add(cacheEn);

        //write hit rate
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("write.cache.phase.hitrate"));
        cacheEn.setValue(wcHitRateVal);
        cacheInfoList.add(cacheEn);

        // write cache average hit rate
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("write.cache.average.hitrate"));
        cacheEn.setValue(wcAvgHitRateVal);
        cacheInfoList.add(cacheEn);

        // write cache hitrate period
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("write.cache.hitrate.period"));
        cacheEn.setValue(wcPhaseVal);
        cacheInfoList.add(cacheEn);

        // Size
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.rcache.size"));
        cacheEn.setValue(rcSize);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.size"));
        cacheEn.setValue(wcSize);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.rcache.useblocknum"));
        cacheEn.setValue(rcBlockUsed);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.useblocknum"));
        cacheEn.setValue(wcBlockUsed);
        cacheInfoList.add(cacheEn);

         // Parameter
        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.flushhigh"));
        cacheEn.setValue(wcFlushHigh);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.flushlow"));
        cacheEn.setValue(wcFlushLow);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.flushstripnum"));
        cacheEn.setValue(wcFlushStripNum);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.wcache.flushagingtime"));
        cacheEn.setValue(wcFlushAgingTime);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.readcmdnum"));
        cacheEn.setValue(raidReadCmdNum);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.writecmdnum"));
        cacheEn.setValue(raidWriteCmdNum);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.ssdcache.useblocknum"));
        cacheEn.setValue(ssdBlockUsed);
        cacheInfoList.add(cacheEn);

        cacheEn = new TableViewerTwoColumnEntity();
        cacheEn.setName(LangMessages.getString("tablecolumn.ssdcache.state"));
        cacheEn.setValue(ssdState);
        cacheInfoList.add(cacheEn);

        // A successful query always yields exactly 22 rows: ten for read and write cache, four
        // sizes, six parameters and two SSD rows.
        return cacheInfoList;
    }

    /**
     * Get the cache info of lun
     *
     * @param rObj
     * @param uuid
     * @return null or cache info
     */
    public static RaidLunDTCacheInfo getLunCacheInfo(ISWObjService rObj, int[] uuid) {
        // Unlike getLunInfo, the arguments are not checked before the call. A null rObj throws
        // inside the try, and like any other exception it is printed, shows an internal error and
        // yields null.
        try {
            // uuid is passed on unchanged; the service's reply object carries both the result code
            // and the nested cache info.
            RaidLunRVCacheInfo cacheQuery = rObj.cacheGetRaidlunInfo(uuid);
            if (null == cacheQuery) {
                ErrorHandler.errShowTypeInternal();
                LogPublic.error("The cache info is null.");
                return null;
            }

            if (0 != cacheQuery.result) {
                // Unlike getLunInfo, a failure result is also logged with the lun's hex UUID
                // before the server's error for that code is shown.
                LogPublic.error("Failed to get the cache info of lun<" + Converter.uuidArrayToHexString(uuid) + ">.");
                ErrorHandler.errShowTypeNormal(cacheQuery.result, rObj);
                return null;
            }

            // The nested lunCacheInfo is returned without its own null check; getCacheEntityList
            // treats a null return as cache info that is not available.
            return cacheQuery.lunCacheInfo;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorHandler.errShowTypeInternal();
        }

        // Reached only after an exception, since every path inside the try returns.
        return null;
    }


}
