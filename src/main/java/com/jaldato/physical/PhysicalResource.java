package com.jaldato.physical;

import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetSystemLight;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetListGet;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerLabelProvider_TwoColumn;
import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.physical.rpc.DeuDTEnvInfo;
import com.jaldato.physical.rpc.DeuDTInfoGet;
import com.jaldato.physical.rpc.DeuDTLocID;
import com.jaldato.physical.rpc.DeuDiskDTInfo;
import com.jaldato.physical.rpc.DeuDiskListRVListInfo;
import com.jaldato.physical.rpc.DeuListRVListInfo;
import com.jaldato.physical.rpc.DeuRVEnvInfo;
import com.jaldato.physical.rpc.DeuRVInfoGet;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskInfoDTMsg;
import com.jaldato.physical.rpc.DiskInfoRVMsg;
import com.jaldato.physical.rpc.DiskListRVListInfo;
import com.jaldato.physical.rpc.DiskRVFullScanInfo;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;
import com.jaldato.physical.rpc.VirtualDiskRVTrgtInfo;
import com.jaldato.raidlun.rpc.RaidLunRVListInfo;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.SystemRVLocationLight;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PhysicalResource {
    
    /**
     * disk interface Type
     */
    public static String getPDIfType(int ifType) {
        String sDiskIfType = "";
        switch (ifType) {
        case PhysicalConstants.PD_IF_SAS:
            sDiskIfType = "SAS";
            break;
        case PhysicalConstants.PD_IF_SATA:
            sDiskIfType = "SATA";
            break;
        case PhysicalConstants.PD_IF_VIRTUAL:
            sDiskIfType = "Virtual";
            break;
        default:
            sDiskIfType = "N/A";
        }
        return sDiskIfType;
    }

    /**
     * disk role
     */
    public static String getPDRole(int PdRole) {
        String sDiskRole = "";
        switch (PdRole) {
        case PhysicalConstants.PD_ROLE_VACANT:
            sDiskRole = LangMessages.getString("vacantdisk");
            break;
        case PhysicalConstants.PD_ROLE_DATA:
            sDiskRole = LangMessages.getString("datadisk");
            break;
        case PhysicalConstants.PD_ROLE_HOTSWAP_PRIVATE:
            sDiskRole = LangMessages.getString("privatehotswapdisk");
            break;
        case PhysicalConstants.PD_ROLE_HOTSWAP:
            sDiskRole = LangMessages.getString("hotswapdisk");
            break;
        case PhysicalConstants.PD_ROLE_SSDCACHE:
            sDiskRole = "SSDCache";
            break;
        case PhysicalConstants.PD_ROLE_POOL_DATA:
            sDiskRole = LangMessages.getString("datadisk");
            break;
        case PhysicalConstants.PD_ROLE_POOL_IDLE:
            sDiskRole = LangMessages.getString("vacantdatadisk");
            break;
        case PhysicalConstants.PD_ROLE_FAULTY:
            sDiskRole = LangMessages.getString("faultydisk");
            break;
        default:
            sDiskRole = "N/A";
        }
        return sDiskRole;
    }

    /**
     * disk role
     */
    public static String getPDRoleEnStr(int PdRole) {
        String sDiskRole = "";
        switch (PdRole) {
        case PhysicalConstants.PD_ROLE_VACANT:
            sDiskRole = "Vacant disk";
            break;
        case PhysicalConstants.PD_ROLE_DATA:
            sDiskRole = "Data disk";
            break;
        case PhysicalConstants.PD_ROLE_HOTSWAP_PRIVATE:
            sDiskRole = "Hotspare disk";
            break;
        case PhysicalConstants.PD_ROLE_HOTSWAP:
            sDiskRole = "Hotswap disk";
            break;
        case PhysicalConstants.PD_ROLE_SSDCACHE:
            sDiskRole = "SSDCache";
            break;
        case PhysicalConstants.PD_ROLE_POOL_DATA:
            sDiskRole = "Data disk";
            break;
        case PhysicalConstants.PD_ROLE_POOL_IDLE:
            sDiskRole = "Idle disk with data";
            break;
        case PhysicalConstants.PD_ROLE_FAULTY:
            sDiskRole = "Faulty disk";
            break;
        default:
            sDiskRole = "N/A";
        }
        return sDiskRole;
    }


    /**
     * disk power status
     */
    public static String getPDPowerState(int DiskPowerState) {
        String sDiskPowerState = "";
        switch (DiskPowerState) {
        case PhysicalConstants.DISK_POWER_ON:
            sDiskPowerState = LangMessages.getString("disk.poweron");
            break;
        case PhysicalConstants.DISK_POWER_OFF:
            sDiskPowerState = LangMessages.getString("disk.poweroff");
            break;
        case PhysicalConstants.DISK_POWER_SAFE_OFF:
            sDiskPowerState = LangMessages.getString("disk.powersafeoff");
            break;
        case PhysicalConstants.DISK_POWER_ACTIVE:
            sDiskPowerState = LangMessages.getString("disk.active");
            break;
        case PhysicalConstants.DISK_POWER_SLEEP:
            sDiskPowerState = LangMessages.getString("disk.sleep");
            break;
        default:
            sDiskPowerState = "N/A";
        }
        return sDiskPowerState;
    }

    /**
     * disk status
     */
    public static String getPDStatus(int PdStatus) {
        String sDiskStatus = "";
        switch (PdStatus) {
        case PhysicalConstants.PD_FSM_STATE_INIT:
            sDiskStatus = LangMessages.getString("pdstatus.string.init");
            break;
        case PhysicalConstants.PD_FSM_STATE_NORMAL:
            sDiskStatus = LangMessages.getString("pdstatus.string.normal");
            break;
        case PhysicalConstants.PD_FSM_STATE_REMOVED:
            sDiskStatus = LangMessages.getString("pdstatus.string.removed");
            break;
        case PhysicalConstants.PD_FSM_STATE_FAULTED:
            sDiskStatus = LangMessages.getString("pdstatus.string.faulted");
            break;
        case PhysicalConstants.PD_FSM_STATE_POWERON:
            sDiskStatus = LangMessages.getString("pdstatus.string.poweron");
            break;
        case PhysicalConstants.PD_FSM_STATE_POWEROFF:
            sDiskStatus = LangMessages.getString("pdstatus.string.poweroff");
            break;
        case PhysicalConstants.PD_FSM_STATE_STANDBY:
            sDiskStatus = LangMessages.getString("pdstatus.string.standby");
            break;
        case 7:
        default:
            sDiskStatus = "N/A";
        }
        return sDiskStatus;
    }

    /**
     * disk status
     */
    public static String getPDStatusEnStr(int PdStatus) {
        String sDiskStatus = "";
        switch (PdStatus) {
        case PhysicalConstants.PD_FSM_STATE_INIT:
            sDiskStatus = "Initializing";
            break;
        case PhysicalConstants.PD_FSM_STATE_NORMAL:
            sDiskStatus = "Normal";
            break;
        case PhysicalConstants.PD_FSM_STATE_REMOVED:
            sDiskStatus = "Removed";
            break;
        case PhysicalConstants.PD_FSM_STATE_FAULTED:
            sDiskStatus = "Faulted";
            break;
        case PhysicalConstants.PD_FSM_STATE_POWERON:
            sDiskStatus = "Power on";
            break;
        case PhysicalConstants.PD_FSM_STATE_POWEROFF:
            sDiskStatus = "Power off";
            break;
        case PhysicalConstants.PD_FSM_STATE_STANDBY:
            sDiskStatus = "Standby";
            break;
        case 7:
        default:
            sDiskStatus = "N/A";
        }
        return sDiskStatus;
    }

    /**
     * virtual disk status
     */
    public static String getVDStatus(int PdStatus) {
        String sDiskStatus = "";
        switch (PdStatus) {
        case PhysicalConstants.DISK_LOGIC_STATE_NORMAL:
            sDiskStatus = LangMessages.getString("physicalresource.normaldisk");
            break;
        case PhysicalConstants.DISK_LOGIC_STATE_FAILED:
            sDiskStatus = LangMessages.getString("physicalresource.faileddisk");
            break;
        case PhysicalConstants.DISK_LOGIC_STATE_REBUILDING:
            sDiskStatus = LangMessages.getString("physicalresource.rebuildingdisk");
            break;
        case PhysicalConstants.DISK_LOGIC_STATE_MISSING:
            sDiskStatus = LangMessages.getString("physicalresource.missingdisk");
            break;
        case PhysicalConstants.DISK_LOGIC_STATE_NONE:
            sDiskStatus = LangMessages.getString("physicalresource.nonedisk");
            break;
        default:
            sDiskStatus = "N/A";
        }
        return sDiskStatus;
    }

    /**
	 * 比较两个DEU位置是否相同
	 *
	 * @param deu1
	 * @param deu2
	 */
    public static boolean compareDeuLocation(DeuDTLocID deu1, DeuDTLocID deu2) {

        if ((null == deu1) || (null == deu2)) {
            return false;
        }

        if ((deu1.adapter == deu2.adapter) && (deu1.port == deu2.port) && deu1.enclosure == deu2.enclosure) {
            return true;
        }

        return false;
    }

    /**
	 * 比较两个磁盘位置是否相同
	 *
	 * @param disk1
	 * @param disk2
	 */
    public static boolean compareDiskLocation(DiskDTLocID disk1, DiskDTLocID disk2) {

        if ((null == disk1) || (null == disk2)) {
            return false;
        }

        if ((disk1.diskAdapter == disk2.diskAdapter) && (disk1.diskEnclosure == disk2.diskEnclosure) && (disk1.diskPort == disk2.diskPort)
        && (disk1.diskSlot == disk2.diskSlot)) {
            return true;
        }

        return false;
    }
    
    /**
     * disk location to deu location
     *
     * @param diskLocID
     */
    public static DeuDTLocID diskLocToDeuLoc(DiskDTLocID diskLocID) {

        if (null == diskLocID) {
            return null;
        }

        DeuDTLocID deuLoc = new DeuDTLocID();
        deuLoc.adapter = diskLocID.diskAdapter;
        deuLoc.port = diskLocID.diskPort;
        deuLoc.enclosure = diskLocID.diskEnclosure;

        return deuLoc;
    }

    public static String JoinDeuFullName(DeuDTLocID deuLoc){

        return "DEU-" + Integer.toString(deuLoc.adapter)+":" + Integer.toString(deuLoc.port)+":" + Integer.toString(deuLoc.enclosure);
	    }

    /**
     * join disk location, with "Disk-" prefix when diskFlag is true
     */
    public static String JoinDiskFullName(DiskDTLocID diskLoc, boolean diskFlag){

        String diskLocStr = Integer.toString(diskLoc.diskAdapter) + ":" + Integer.toString(diskLoc.diskPort) + ":"
                + Integer.toString(diskLoc.diskEnclosure) + ":" + Integer.toString(diskLoc.diskSlot);
        if (diskFlag) {
            return String.format("Disk-%s", diskLocStr);
        }
        return diskLocStr;
    }

    /**************************获取服务器型号*******************************/
    public static String getProductName(ISWObjService rObj){

	        String proName="";

	        if(rObj == null)
	        {
	            return proName;
            }

	        try {
	            DevmRVGetProductName productName = rObj.getProductName();
	            if (null == productName)
	            {
	                ErrorHandler.errShowTypeInternal();
	                return proName;
                }

                if (0 != productName.result)
                {
                    ErrorHandler.errShowTypeNormal(productName.result, rObj);
                    return proName;
                }

                proName = productName.productName;

            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return proName;
    }

    /**
     * vpd target connection
     *
     * @param connState
     */
    public static String getVPDTrgtConn(int connState) {

        String sDiskConnState = "";
        switch (connState) {
        case PhysicalConstants.VIRTUAL_DISK_TRGT_DISCONN:
            sDiskConnState = LangMessages.getString("no");
            break;
        case PhysicalConstants.VIRTUAL_DISK_TRGT_CONN:
            sDiskConnState = LangMessages.getString("yes");
            break;
        default:
            sDiskConnState = "N/A";
        }

        return sDiskConnState;
    }

    /**
     * @param rObj
     * @param type(true is capacity ,false is used)
     * @return
     */
    public static long getAllDiskSize(ISWObjService rObj, boolean type) {
        long diskSize = 0;
        long diskUsed = 0;
        DiskListRVListInfo diskListRVListInfo = null;
        try {
            diskListRVListInfo = rObj.diskQueryList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (null != diskListRVListInfo) {
            if (0 == diskListRVListInfo.result) {
                for (int i = 0; i < diskListRVListInfo.diskList.length; i++) {
                    diskSize += diskListRVListInfo.diskList[i].diskSize;
                    if (1 != diskListRVListInfo.diskList[i].diskRole) {
                        //every disk that is not vacant counts as used
                        diskUsed += diskListRVListInfo.diskList[i].diskSize;
                    }
                }
            } else {
                diskSize = 0;
                diskUsed = 0;
            }
        } else {
            diskSize = 0;
            diskUsed = 0;
        }

        return type ? diskSize:diskUsed;
    }
	
	/**
     * @param rObj
     * @return
     */
    public static DiskListRVListInfo getAllDiskList(ISWObjService rObj) {
        DiskListRVListInfo diskListRVListInfo = null;
        try {
            diskListRVListInfo = rObj.diskQueryList();
            return diskListRVListInfo;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param rObj
     * @return
     */
    public static boolean getDiskModuleStatus(ISWObjService rObj) {
        if (null == rObj){
            return false;
        }

        DiskListRVListInfo diskListInfo = null;
        try {
            diskListInfo = rObj.diskQueryList();

            if (null != diskListInfo)
            {
                if (0 == diskListInfo.result)
                {
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     *
     * @param rObj
     * @return
     */
    public static boolean getRaidModuleStatus(ISWObjService rObj) {
        if (null == rObj){
            return false;
        }

        RaidLunRVListInfo raidListInfo = null;
        try {
            raidListInfo = rObj.raidlunQueryList(3, 256);

            if (null != raidListInfo)
            {
                if (0 == raidListInfo.result)
                {
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * @param rObj
     * @return
     */
    public static boolean getIscsiModuleStatus(ISWObjService rObj) {
        if (null == rObj){
            return false;
        }

        TrgtRVTargetListGet targetList = null;
        try {
            targetList = rObj.targetListGet();

            if (null != targetList)
            {
                if (0 == targetList.result)
                {
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }


	/**
	 * 获取该磁盘的sata健康信息
	 *
	 * @return DiskRVSataSmartInfo对象
	 */
	public static DiskRVSataSmartInfo getSataSmartInfo(ISWObjService rObj, DiskDTLocID diskLocID){
		
		if((null == rObj )||(null==diskLocID)){
			return null;
		}
		DiskRVSataSmartInfo sataQuery;
		try {
			sataQuery = rObj.getSataSmartInfo(diskLocID);
			if (null == sataQuery) {
				LogPublic.error("The result is null when querying disk health info.");
				ErrorHandler.errShowTypeInternal();
				return null;
			}
			if (0 == sataQuery.result) {
				return sataQuery;
			} else {
				LogPublic.error("Failed to query the sata disk health info!");
				ErrorHandler.errShowTypeNormal(sataQuery.result, rObj);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * 获取该磁盘的sas健康信息
	 *
	 * @return DiskRVSasSmartInfo对象
	 */
	public static DiskRVSasSmartInfo getSASHealthInfo(ISWObjService rObj, DiskDTLocID diskLocID){
		
		if((null == rObj )||(null==diskLocID)){
			return null;
		}
		DiskRVSasSmartInfo sasQuery;
		try {
			sasQuery = rObj.getSasSmartInfo(diskLocID);
			if (null == sasQuery) {
				LogPublic.error("The result is null when querying sas disk health info.");
				ErrorHandler.errShowTypeInternal();
				return null;
			}
			if (0 == sasQuery.result) {
				return sasQuery;
			} else {
				LogPublic.error("Failed to query the sas disk health info!");
				ErrorHandler.errShowTypeNormal(sasQuery.result, rObj);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * 判断该sas磁盘是否出现故障
	 *
	 * @return String
	 */
	public static String getSASHealthStatus(ISWObjService rObj, DiskDTLocID diskLocID){
		
		String healStatus = LangMessages.getString("normal");
		if((null == rObj )||(null==diskLocID)){
			return healStatus;
		}
		DiskRVSasSmartInfo sasQuery;
		try {
			sasQuery = rObj.getSasSmartInfo(diskLocID);
			if (null == sasQuery) {			
				return healStatus;
			}
			if (0 == sasQuery.result) {
			    if((sasQuery.unCorrectError[0]>=50)||(sasQuery.unCorrectError[1]>=50)){
					healStatus = LangMessages.getString("raidpublicmethod.disk.failed");
				}
			} else {				
				return healStatus;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return healStatus;
		}
		
		return healStatus;
	}
	
	/**
	 * 判断该sas磁盘是否出现故障
	 *
	 * @return String
	 */
	public static String getSASHealthStatusEn(ISWObjService rObj, DiskDTLocID diskLocID){
		
		String healStatus = "Normal";
		if((null == rObj )||(null==diskLocID)){
			return healStatus;
		}
		DiskRVSasSmartInfo sasQuery;
		try {
			sasQuery = rObj.getSasSmartInfo(diskLocID);
			if (null == sasQuery) {			
				return healStatus;
			}
			if (0 == sasQuery.result) {
			    if((sasQuery.unCorrectError[0]>=50)||(sasQuery.unCorrectError[1]>=50)){
					healStatus = "Failed";
				}
			} else {				
				return healStatus;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return healStatus;
		}
		
		return healStatus;
	}
	
	/**
	 * 判断该sata磁盘是否出现故障
	 *
	 * @return String
	 */
	public static String getSATAHealthStatus(ISWObjService rObj, DiskDTLocID diskLocID){
		
		String healStatus = LangMessages.getString("normal");
		if((null == rObj )||(null==diskLocID)){
			return healStatus;
		}
		DiskRVSataSmartInfo sataQuery;
		try {
			sataQuery = rObj.getSataSmartInfo(diskLocID);
			if (null == sataQuery) {			
				return healStatus;
			}
			if (0 == sataQuery.result) {
				long sectorCtData=0;
				long pendingSectorData=0;
				String sectorCtState="";
				
				for(int i= 0; i< sataQuery.smartInfo.length;i++){
					if(null != sataQuery.smartInfo[i]){
						if(sataQuery.smartInfo[i].attribute.equals("Reallocated_Sector_Ct")){
							sectorCtData=sataQuery.smartInfo[i].data;
							sectorCtState=sataQuery.smartInfo[i].status;
						}
						
						if(sataQuery.smartInfo[i].attribute.equals("Current_Pending_Sector")){
							pendingSectorData=sataQuery.smartInfo[i].data;							
						}
					}
				}
				
				if(sectorCtData >= 1000 || pendingSectorData >= 500 || sectorCtState.contains("FAILING")){
					healStatus = LangMessages.getString("raidpublicmethod.disk.failed");
				}	
			} else {				
				return healStatus;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return healStatus;
		}
		
		return healStatus;
	}
	
	/**
	 * 判断该sata磁盘是否出现故障
	 *
	 * @return String
	 */
	public static String getSATAHealthStatusEn(ISWObjService rObj, DiskDTLocID diskLocID){
		
		String healStatus = "Normal";
		if((null == rObj )||(null==diskLocID)){
			return healStatus;
		}
		DiskRVSataSmartInfo sataQuery;
		try {
			sataQuery = rObj.getSataSmartInfo(diskLocID);
			if (null == sataQuery) {			
				return healStatus;
			}
			if (0 == sataQuery.result) {
				long sectorCtData=0;
				long pendingSectorData=0;
				String sectorCtState="";
				
				for(int i= 0; i< sataQuery.smartInfo.length;i++){
					if(null != sataQuery.smartInfo[i]){
						if(sataQuery.smartInfo[i].attribute.equals("Reallocated_Sector_Ct")){
							sectorCtData=sataQuery.smartInfo[i].data;
							sectorCtState=sataQuery.smartInfo[i].status;
						}
						
						if(sataQuery.smartInfo[i].attribute.equals("Current_Pending_Sector")){
							pendingSectorData=sataQuery.smartInfo[i].data;							
						}
					}
				}
				
				if(sectorCtData >= 1000 || pendingSectorData >= 500 || sectorCtState.contains("FAILING")){
					healStatus = "Failed";
				}	
			} else {				
				return healStatus;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return healStatus;
		}
		
		return healStatus;
	}
	
	/**
     * get target owner
     */
    public static String checkTargetOwner(int lunOwner) {
        String owner="";
        switch(lunOwner){
        case 0:
            owner=LangMessages.getString("raid.location.local");
            break;
        case 1:
            owner=LangMessages.getString("raid.location.opposite");
            break;
        default:
            owner="N/A";
        }       
        
        return owner;
    }

	/**
	 * 获取系统灯状态
	 *
	 * @return DevmRVGetSystemLight对象
	 */
	public static DevmRVGetSystemLight getSystemLight(ISWObjService rObj){
		
		if((null == rObj )){
			return null;
		}
		DevmRVGetSystemLight sysLight;
		try {
			sysLight = rObj.getSystemLight();
			if (null == sysLight) {				
				return null;
			}
			if (0 == sysLight.result) {
				return sysLight;
			} else {
				LogPublic.error("Failed to query the sas disk health info!");
				ErrorHandler.errShowTypeNormal(sysLight.result, rObj);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * 获取定位灯状态
	 *
	 * @return SystemRVLocationLight对象
	 */
	public static SystemRVLocationLight getLocationLight(ISWObjService rObj){
		
		if((null == rObj )){
			return null;
		}
		SystemRVLocationLight locationLight;
		try {
			locationLight = rObj.getLocationLight();
			if (null == locationLight) {				
				return null;
			}
			if (0 == locationLight.result) {
				return locationLight;
			} else {
				LogPublic.error("Failed to query the sas disk health info!");
				ErrorHandler.errShowTypeNormal(locationLight.result, rObj);
				return null;	
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}

    /**
	 * deu list get
	 *
	 * @return DeuListRVListInfo
	 */
	public static DeuListRVListInfo getDeuList(ISWObjService rObj) {

        if ((null == rObj)) {
            return null;
        }

        try {
            DeuListRVListInfo deuListGet = rObj.deuListGet();
            if (null == deuListGet) {
                LogPublic.error("The result is null when querying deu list.");
                ErrorHandler.errShowTypeInternal();
                return null;
            }

            if (0 == deuListGet.result) {
                return deuListGet;
            } else {
                LogPublic.error("Failed to query deu list.");
                ErrorHandler.errShowTypeNormal(deuListGet.result, rObj);
                return null;
            }
        } catch (Exception e) {
            LogPublic.error("Exception is found when querying deu list.");
            e.printStackTrace();
            return null;
        }
    }
	
	/**
     * get disk list in deu
     *
     * @param remoteObj
     * @param deuLocation
     * @return
     */
    public static DeuDiskDTInfo[] getDeuDiskList(ISWObjService remoteObj, DeuDTLocID deuLocation) {

        DeuDiskListRVListInfo diskQueryList = null;
        try {
            diskQueryList = remoteObj.deuDiskInfoGet(deuLocation);
            if (null == diskQueryList) {
                LogPublic.error("The disk list is null.");
                ErrorHandler.errShowTypeInternal();
                return null;
            }

            if (0 != diskQueryList.result) {
                ErrorHandler.errShowTypeNormal(diskQueryList.result, remoteObj);
                LogPublic.error("Failed to query disk list.");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return diskQueryList.deuDiskInfo;
    }

    /**
     * get deu disk location and slot info
     *
     * @param deuDisksInfo
     * @param deuInfo
     * @return
     */
    public static ArrayList<TableViewerDiskEntity> getDeuDiskInfo(DeuDiskDTInfo[] deuDisksInfo, DeuDTLocID deuInfo) {

	    ArrayList<TableViewerDiskEntity> diskList = new ArrayList<>();
	    if (null == deuDisksInfo || null == deuInfo){
	        return diskList;
        }

        for (int i = 0; i < deuDisksInfo.length; i++) {
            DiskDTLocID diskLoc = new DiskDTLocID();
            diskLoc.diskAdapter = deuInfo.adapter;
            diskLoc.diskPort = deuInfo.port;
            diskLoc.diskEnclosure = deuInfo.enclosure;
            diskLoc.diskSlot = i;
            DeuDiskDTInfo deuDiskInfo = deuDisksInfo[i];
            TableViewerDiskEntity objDisk = new TableViewerDiskEntity();

            if(deuDiskInfo.slotSta != 0){
                objDisk.setDiskName(RaidPublicMethod.JoinDiskFullName(diskLoc));
                objDisk.setDiskSlotState(getPDSlotState(deuDiskInfo.slotSta));
                diskList.add(objDisk);
            }

        }
        return diskList;
    }

    /**
     * disk slot state
     */
    public static String getPDSlotState(int DiskSlotState) {

        String sDiskSlotState="N/A";
        switch (DiskSlotState) {
            case PhysicalConstants.DEU_SLOT_EMPTY:
                sDiskSlotState="empty";
                break;
            case PhysicalConstants.DEU_SLOT_SPIN_OFF:
                sDiskSlotState="spin off";
                break;
            case PhysicalConstants.DEU_SLOT_SPIN_ON:
                sDiskSlotState="spin on";
                break;
            case PhysicalConstants.DEU_SLOT_POWER_OFF:
                sDiskSlotState="power off";
                break;
            default:
        }
        return sDiskSlotState;
    }
    
    /**
     * get deu detail information
     *
     * @param rObj
     * @param deuLocation
     * @return
     */
    public static DeuDTInfoGet getDeuDetailInfo(ISWObjService rObj, DeuDTLocID deuLocation) {

        DeuRVInfoGet deuRvInfo = null;
        try {
            deuRvInfo = rObj.deuInfoGet(deuLocation);
            if(null == deuRvInfo){
                return null;
            }

            if (0 != deuRvInfo.result) {
                ErrorHandler.errShowTypeNormal(deuRvInfo.result, rObj);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return deuRvInfo.deuInfo;
    }
    
    /**
     * Judging the deu is local device(true),or is other device(false)
     *
     * @param deuLoc
     * @return
     */
    public static boolean isDirectDeuLoc(DeuDTLocID deuLoc,ISWObjService rObj) {

        if (null == deuLoc || null == rObj) {
            return false;
        }

        /*for products "30" and VX1648, the local deu is deu-1:0:0*/
        ServerNode serNode = StorageRemoteObj.getCurrentServer();
        if(null == serNode){
            LogPublic.error("ServerNode is null when querying disk image status.");
            return false;
        }
        if((serNode.productName.equals("30")) || (serNode.productName.equals("VX1648"))){
            if ((1 == deuLoc.adapter) && (0 == deuLoc.port) && (0 == deuLoc.enclosure)) {
                return true;
            } else {
                return false;
            }
        }else{
            if (0 == deuLoc.adapter) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * get deu env
     *
     * @param rObj
     * @return
     */
    public static DeuDTEnvInfo getDeuEnvInfo(ISWObjService rObj, DeuDTLocID deuLocation) {

        if (rObj == null) {
            ErrorHandler.errShowTypeInternal();
            return null;
        }

        DeuRVEnvInfo deuEnv = null;
        try {
			deuEnv = rObj.deuEnvInfo(deuLocation);
			if(null == deuEnv){
				ErrorHandler.errShowTypeInternal();
				LogPublic.error("Getting deu env is null.");
				return null;
			}
			else
			{
				if (0 != deuEnv.result) {
		            LogPublic.error("Failed to get deu env.");
		            return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
            return null;
		}
        return deuEnv.deuEnvInfo;
    }

    /**
     * create tableviewer for deu env
     *
     * @param topComp
     * @param deuEnvInfo
     */
    public static void createTvDeuEnv(Composite topComp, DeuDTEnvInfo deuEnvInfo) {
        final Table table = new Table(topComp, SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        table.setLayout(new FillLayout());

        TableViewer tableViewer = new TableViewer(table);

        TableLayout tLayout = new TableLayout();
        table.setLayout(tLayout);
        tLayout.addColumnData(new ColumnWeightData(15));
        TableColumn tblclmnNewColumn = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn.setText(LangMessages.getString("name"));

        tLayout.addColumnData(new ColumnWeightData(10));
        TableColumn tblclmnNewColumn_1 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_1.setText(LangMessages.getString("value"));

        tLayout.addColumnData(new ColumnWeightData(10));

        TableColumn tblclmnNewColumn_2 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_2.setText(LangMessages.getString("deuenvironment.upcritical"));

        tLayout.addColumnData(new ColumnWeightData(12));
        TableColumn tblclmnNewColumn_3 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_3.setText(LangMessages.getString("deuenvironment.upnoncritical"));

        tLayout.addColumnData(new ColumnWeightData(12));
        TableColumn tblclmnNewColumn_4 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_4.setText(LangMessages.getString("deuenvironment.lowcritical"));


        tLayout.addColumnData(new ColumnWeightData(12));
        TableColumn tblclmnNewColumn_5 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_5.setText(LangMessages.getString("deuenvironment.lownoncritical"));

        tLayout.addColumnData(new ColumnWeightData(7));
        TableColumn tblclmnNewColumn_6 = new TableColumn(table, SWT.NONE);
        tblclmnNewColumn_6.setText(LangMessages.getString("deuenvironment.state"));

        tableViewer.setContentProvider(new TableViewerContentProvider());
        tableViewer.setLabelProvider(new TableViewerLabelProvider_TwoColumn());

        // Set the content for the Table
        ArrayList<TableViewerTwoColumnEntity> list = new ArrayList<>();

        try {
			/*temp*/
            String[] tempName = { LangMessages.getString("raidpublicmethod.exp.temp"),
                    LangMessages.getString("raidpublicmethod.blackboard.temp")};

            if(null == deuEnvInfo){
            	return;
            }
            int count = Math.min(deuEnvInfo.temp.length, tempName.length);
            TableViewerTwoColumnEntity<Integer> objExpTemp = new TableViewerTwoColumnEntity<Integer>();
            objExpTemp.setName(tempName[0]);
            objExpTemp.setValue(String.valueOf(deuEnvInfo.temp[0]));
            objExpTemp.setUpCritical(Integer.parseInt(deuEnvInfo.expCritTemp.highCritVal));
            objExpTemp.setDownCritical(Integer.parseInt(deuEnvInfo.expCritTemp.lowCritVal));
            if('\0' != deuEnvInfo.deuWarning.warningTemp[0]){
                objExpTemp.setNormal(false);
            }
            list.add(objExpTemp);

            TableViewerTwoColumnEntity<Integer> objBoardTemp = new TableViewerTwoColumnEntity<Integer>();
            objBoardTemp.setName(tempName[1]);
            objBoardTemp.setValue(String.valueOf(deuEnvInfo.temp[1]));
            objBoardTemp.setUpCritical(Integer.parseInt(deuEnvInfo.backboardCritTemp.highCritVal));
            objBoardTemp.setDownCritical(Integer.parseInt(deuEnvInfo.backboardCritTemp.lowCritVal));
            if('\0' != deuEnvInfo.deuWarning.warningTemp[1]){
                objBoardTemp.setNormal(false);
            }
            list.add(objBoardTemp);
            

            /*power*/
            TableViewerTwoColumnEntity objPowerLeft = new TableViewerTwoColumnEntity();
            objPowerLeft.setName(LangMessages.getString("raidpublicmethod.leftpowermodule.volt"));
            objPowerLeft.setValue(deuEnvInfo.power[0]);
            if('\0' != deuEnvInfo.deuWarning.warningPower[0]){
                objPowerLeft.setNormal(false);
            }
            list.add(objPowerLeft);

            if( (deuEnvInfo.power.length >= 3) && (false == deuEnvInfo.power[2].equals("Not Existent"))){  //middle power module, when present
                TableViewerTwoColumnEntity objPowerMiddle = new TableViewerTwoColumnEntity();
                objPowerMiddle.setName(LangMessages.getString("raidpublicmethod.middlepowermodule.volt"));
                objPowerMiddle.setValue(deuEnvInfo.power[2]);
                if('\0' != deuEnvInfo.deuWarning.warningPower[2]){
                    objPowerMiddle.setNormal(false);
                }
                list.add(objPowerMiddle);
            }

            TableViewerTwoColumnEntity objPowerRight = new TableViewerTwoColumnEntity();
            objPowerRight.setName(LangMessages.getString("raidpublicmethod.rightpowermodule.volt"));
            objPowerRight.setValue(deuEnvInfo.power[1]);
            if('\0' != deuEnvInfo.deuWarning.warningPower[1]){
                objPowerRight.setNormal(false);
            }
            list.add(objPowerRight);

            /*left fan*/
            for (int i = 0; i < (deuEnvInfo.fan.length) / 2; i++) {
                TableViewerTwoColumnEntity<Integer> objLeftFan = new TableViewerTwoColumnEntity<Integer>();
                objLeftFan.setName(LangMessages.getString("raidpublicmethod.leftfan") + (i + 1) + LangMessages.getString("raidpublicmethod.rpm"));
                objLeftFan.setValue(String.valueOf(deuEnvInfo.fan[i]));
                int leftFanMinSpeed = 2000;
                int leftFanMaxSpeed = 6000;
                if('\u0001' == (deuEnvInfo.fanType[i]) ){
                    leftFanMaxSpeed = 8500;
                }
                if(deuEnvInfo.fanSpeedMin >= 300){
                    leftFanMinSpeed = deuEnvInfo.fanSpeedMin;
                }
                if(deuEnvInfo.fanSpeedMax <= 30000){
                    leftFanMaxSpeed = deuEnvInfo.fanSpeedMax;
                }
                objLeftFan.setDownCritical(leftFanMinSpeed);
                objLeftFan.setUpCritical(leftFanMaxSpeed);
                if('\0' != deuEnvInfo.deuWarning.warningFan[i]){
                    objLeftFan.setNormal(false);
                }
                list.add(objLeftFan);
            }

            /*right fan*/
            for (int i = (deuEnvInfo.fan.length) / 2; i < deuEnvInfo.fan.length; i++) {
                int rightNum = i + 1 - (deuEnvInfo.fan.length) / 2;
                TableViewerTwoColumnEntity<Integer> objRightFan = new TableViewerTwoColumnEntity<Integer>();
                objRightFan.setName(LangMessages.getString("raidpublicmethod.rightfan") + rightNum + LangMessages.getString("raidpublicmethod.rpm"));
                objRightFan.setValue(String.valueOf(deuEnvInfo.fan[i]));
                int rightFanMinSpeed = 2000;
                int rightFanMaxSpeed = 6000;
                if('\u0001' == (deuEnvInfo.fanType[i]) ){
                    rightFanMaxSpeed = 8500;
                }
                if(deuEnvInfo.fanSpeedMin >= 300){
                    rightFanMinSpeed = deuEnvInfo.fanSpeedMin;
                }
                if(deuEnvInfo.fanSpeedMax <= 30000){
                    rightFanMaxSpeed = deuEnvInfo.fanSpeedMax;
                }
                objRightFan.setDownCritical(rightFanMinSpeed);
                objRightFan.setUpCritical(rightFanMaxSpeed);
                if('\0' != deuEnvInfo.deuWarning.warningFan[i]){
                    objRightFan.setNormal(false);
                }
                list.add(objRightFan);
            }


            /*up sas link status*/
            TableViewerTwoColumnEntity objUpSAS1 = new TableViewerTwoColumnEntity();
            objUpSAS1.setName(LangMessages.getString("raidpublicmethod.sasport.up1"));
            objUpSAS1.setValue(getDeuSasLink(deuEnvInfo.linkStatus.link1));
            if( ('\u0003' != deuEnvInfo.linkStatus.link1) && ('\u0001' != deuEnvInfo.linkStatus.link1)){
                objUpSAS1.setNormal(false);
            }
            list.add(objUpSAS1);

            TableViewerTwoColumnEntity objUpSAS2 = new TableViewerTwoColumnEntity();
            objUpSAS2.setName(LangMessages.getString("raidpublicmethod.sasport.up2"));
            objUpSAS2.setValue(getDeuSasLink(deuEnvInfo.linkStatus.link2));
            if( ('\u0003' != deuEnvInfo.linkStatus.link2) && ('\u0001' != deuEnvInfo.linkStatus.link2)){
                objUpSAS2.setNormal(false);
            }
            list.add(objUpSAS2);

            TableViewerTwoColumnEntity objUpSAS3 = new TableViewerTwoColumnEntity();
            objUpSAS3.setName(LangMessages.getString("raidpublicmethod.sasport.up3"));
            objUpSAS3.setValue(getDeuSasLink(deuEnvInfo.linkStatus.link3));
            if( ('\u0003' != deuEnvInfo.linkStatus.link3) && ('\u0001' != deuEnvInfo.linkStatus.link3)){
                objUpSAS3.setNormal(false);
            }
            list.add(objUpSAS3);

            TableViewerTwoColumnEntity objUpSAS4 = new TableViewerTwoColumnEntity();
            objUpSAS4.setName(LangMessages.getString("raidpublicmethod.sasport.up4"));
            objUpSAS4.setValue(getDeuSasLink(deuEnvInfo.linkStatus.link4));
            if( ('\u0003' != deuEnvInfo.linkStatus.link4) && ('\u0001' != deuEnvInfo.linkStatus.link4)){
                objUpSAS4.setNormal(false);
            }
            list.add(objUpSAS4);

            if( (null != deuEnvInfo.link3Status) && (0 == deuEnvInfo.link3Type)){//deu 3 up
                TableViewerTwoColumnEntity obj3UpSAS1 = new TableViewerTwoColumnEntity();
                obj3UpSAS1.setName(LangMessages.getString("raidpublicmethod.sasport.1up1"));
                obj3UpSAS1.setValue(getDeuSasLink(deuEnvInfo.link3Status.link1));
                if( ('\u0003' != deuEnvInfo.link3Status.link1) && ('\u0001' != deuEnvInfo.link3Status.link1)){
                    obj3UpSAS1.setNormal(false);
                }
                list.add(obj3UpSAS1);

                TableViewerTwoColumnEntity obj3UpSAS2 = new TableViewerTwoColumnEntity();
                obj3UpSAS2.setName(LangMessages.getString("raidpublicmethod.sasport.1up2"));
                obj3UpSAS2.setValue(getDeuSasLink(deuEnvInfo.link3Status.link2));
                if( ('\u0003' != deuEnvInfo.link3Status.link2) && ('\u0001' != deuEnvInfo.link3Status.link2)){
                    obj3UpSAS2.setNormal(false);
                }
                list.add(obj3UpSAS2);

                TableViewerTwoColumnEntity obj3UpSAS3 = new TableViewerTwoColumnEntity();
                obj3UpSAS3.setName(LangMessages.getString("raidpublicmethod.sasport.1up3"));
                obj3UpSAS3.setValue(getDeuSasLink(deuEnvInfo.link3Status.link3));
                if( ('\u0003' != deuEnvInfo.link3Status.link3) && ('\u0001' != deuEnvInfo.link3Status.link3)){
                    obj3UpSAS3.setNormal(false);
                }
                list.add(obj3UpSAS3);

                TableViewerTwoColumnEntity obj3UpSAS4 = new TableViewerTwoColumnEntity();
                obj3UpSAS4.setName(LangMessages.getString("raidpublicmethod.sasport.1up4"));
                obj3UpSAS4.setValue(getDeuSasLink(deuEnvInfo.link3Status.link4));
                if( ('\u0003' != deuEnvInfo.link3Status.link4) && ('\u0001' != deuEnvInfo.link3Status.link4)){
                    obj3UpSAS4.setNormal(false);
                }
                list.add(obj3UpSAS4);
            }

            /*down sas link status*/
            TableViewerTwoColumnEntity objDownSAS1 = new TableViewerTwoColumnEntity();
            objDownSAS1.setName(LangMessages.getString("raidpublicmethod.sasport.down1"));
            objDownSAS1.setValue(getDeuSasLink(deuEnvInfo.linkStatusDown.link1));
            TableViewerTwoColumnEntity objDownSAS2 = new TableViewerTwoColumnEntity();
            objDownSAS2.setName(LangMessages.getString("raidpublicmethod.sasport.down2"));
            objDownSAS2.setValue(getDeuSasLink(deuEnvInfo.linkStatusDown.link2));
            TableViewerTwoColumnEntity objDownSAS3 = new TableViewerTwoColumnEntity();
            objDownSAS3.setName(LangMessages.getString("raidpublicmethod.sasport.down3"));
            objDownSAS3.setValue(getDeuSasLink(deuEnvInfo.linkStatusDown.link3));
            TableViewerTwoColumnEntity objDownSAS4 = new TableViewerTwoColumnEntity();
            objDownSAS4.setName(LangMessages.getString("raidpublicmethod.sasport.down4"));
            objDownSAS4.setValue(getDeuSasLink(deuEnvInfo.linkStatusDown.link4));
            if(     ('\u0003' == deuEnvInfo.linkStatusDown.link1)
                ||  ('\u0003' == deuEnvInfo.linkStatusDown.link2)
                ||  ('\u0003' == deuEnvInfo.linkStatusDown.link3)
                ||  ('\u0003' == deuEnvInfo.linkStatusDown.link4) ){
                if('\u0003' != deuEnvInfo.linkStatusDown.link1){
                    objDownSAS1.setNormal(false);
                }
                if('\u0003' != deuEnvInfo.linkStatusDown.link2){
                    objDownSAS2.setNormal(false);
                }
                if('\u0003' != deuEnvInfo.linkStatusDown.link3){
                    objDownSAS3.setNormal(false);
                }
                if('\u0003' != deuEnvInfo.linkStatusDown.link4){
                    objDownSAS4.setNormal(false);
                }
            }
            if(     ('\u0001' == deuEnvInfo.linkStatusDown.link1)
                ||  ('\u0001' == deuEnvInfo.linkStatusDown.link2)
                ||  ('\u0001' == deuEnvInfo.linkStatusDown.link3)
                ||  ('\u0001' == deuEnvInfo.linkStatusDown.link4) ){
                if('\u0001' != deuEnvInfo.linkStatusDown.link1){
                    objDownSAS1.setNormal(false);
                }
                if('\u0001' != deuEnvInfo.linkStatusDown.link2){
                    objDownSAS2.setNormal(false);
                }
                if('\u0001' != deuEnvInfo.linkStatusDown.link3){
                    objDownSAS3.setNormal(false);
                }
                if('\u0001' != deuEnvInfo.linkStatusDown.link4){
                    objDownSAS4.setNormal(false);
                }
            }
            list.add(objDownSAS1);
            list.add(objDownSAS2);
            list.add(objDownSAS3);
            list.add(objDownSAS4);

            if( (null != deuEnvInfo.link3Status) && (1 == deuEnvInfo.link3Type)){//deu 3 down
                TableViewerTwoColumnEntity obj3DownSAS1 = new TableViewerTwoColumnEntity();
                obj3DownSAS1.setName(LangMessages.getString("raidpublicmethod.sasport.1down1"));
                obj3DownSAS1.setValue(getDeuSasLink(deuEnvInfo.link3Status.link1));
                TableViewerTwoColumnEntity obj3DownSAS2 = new TableViewerTwoColumnEntity();
                obj3DownSAS2.setName(LangMessages.getString("raidpublicmethod.sasport.1down2"));
                obj3DownSAS2.setValue(getDeuSasLink(deuEnvInfo.link3Status.link2));
                TableViewerTwoColumnEntity obj3DownSAS3 = new TableViewerTwoColumnEntity();
                obj3DownSAS3.setName(LangMessages.getString("raidpublicmethod.sasport.1down3"));
                obj3DownSAS3.setValue(getDeuSasLink(deuEnvInfo.link3Status.link3));
                TableViewerTwoColumnEntity obj3DownSAS4 = new TableViewerTwoColumnEntity();
                obj3DownSAS4.setName(LangMessages.getString("raidpublicmethod.sasport.1down4"));
                obj3DownSAS4.setValue(getDeuSasLink(deuEnvInfo.link3Status.link4));
                if(     ('\u0003' == deuEnvInfo.link3Status.link1)
                    ||  ('\u0003' == deuEnvInfo.link3Status.link2)
                    ||  ('\u0003' == deuEnvInfo.link3Status.link3)
                    ||  ('\u0003' == deuEnvInfo.link3Status.link4) ){
                    if('\u0003' != deuEnvInfo.link3Status.link1){
                        obj3DownSAS1.setNormal(false);
                    }
                    if('\u0003' != deuEnvInfo.link3Status.link2){
                        obj3DownSAS2.setNormal(false);
                    }
                    if('\u0003' != deuEnvInfo.link3Status.link3){
                        obj3DownSAS3.setNormal(false);
                    }
                    if('\u0003' != deuEnvInfo.link3Status.link4){
                        obj3DownSAS4.setNormal(false);
                    }
                }
                if(     ('\u0001' == deuEnvInfo.link3Status.link1)
                    ||  ('\u0001' == deuEnvInfo.link3Status.link2)
                    ||  ('\u0001' == deuEnvInfo.link3Status.link3)
                    ||  ('\u0001' == deuEnvInfo.link3Status.link4) ){
                    if('\u0001' != deuEnvInfo.link3Status.link1){
                        obj3DownSAS1.setNormal(false);
                    }
                    if('\u0001' != deuEnvInfo.link3Status.link2){
                        obj3DownSAS2.setNormal(false);
                    }
                    if('\u0001' != deuEnvInfo.link3Status.link3){
                        obj3DownSAS3.setNormal(false);
                    }
                    if('\u0001' != deuEnvInfo.link3Status.link4){
                        obj3DownSAS4.setNormal(false);
                    }
                }
                list.add(obj3DownSAS1);
                list.add(obj3DownSAS2);
                list.add(obj3DownSAS3);
                list.add(obj3DownSAS4);
            }


            /*LED ID status*/
            TableViewerTwoColumnEntity objLedID = new TableViewerTwoColumnEntity();
            objLedID.setName(LangMessages.getString("led.active"));
            objLedID.setValue(GetDeuActiveLedStatus(deuEnvInfo.active));
            list.add(objLedID);

            /*LED warning status*/
            TableViewerTwoColumnEntity objAlarmID = new TableViewerTwoColumnEntity();
            objAlarmID.setName(LangMessages.getString("led.alarm"));
            objAlarmID.setValue(GetDeuWarnLedStatus(deuEnvInfo.warning));
            if ((1 == deuEnvInfo.warning) || (2 == (deuEnvInfo.warning))){
                objAlarmID.setNormal(false);
            }
            list.add(objAlarmID);
            
			/*SET TABLEVIEW*/
            tableViewer.setInput(list);
            count = tableViewer.getTable().getItemCount();
            for(int i = 0;i<count;i++){
            	list = (ArrayList) tableViewer.getInput();
            	TableViewerTwoColumnEntity entity = list.get(i);
            	if(!entity.isNormal()){
            		tableViewer.getTable().getItem(i).setForeground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
            	}
            	
            }
            
           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeuSasLink(char linkStatus) {

        String sLink="";
        switch (linkStatus) {
            case '\0':
                sLink="link down";
                break;
            case '\u0001':
                sLink="12Gb/s";
                break;
            case '\u0002':
                sLink="3.0Gb/s";
                break;
            case '\u0003':
                sLink="6.0Gb/s";
                break;
            default:
                sLink="N/A";
        }
        return sLink;
    }
    
    public static String GetDeuActiveLedStatus(int activeStatus){
        
        String led="";
        if(1 == activeStatus){
            led=LangMessages.getString("raidpublicmethod.led.flash");
        }else{
            led=LangMessages.getString("alarm.off");
        }
        return led;
    }
    
    public static String GetDeuWarnLedStatus(int ledStatus){
        
        String led="";
        if((1 == ledStatus) || (2 == ledStatus)){
            led=LangMessages.getString("alarm.on");
        }else{
            led=LangMessages.getString("alarm.off");
        }
        return led;
    }

	/**
	 * obtain diskInfo
	 *
	 * @return DiskInfoDTMsg[]
	 */
	public static DiskInfoDTMsg[] getPDInfo(ISWObjService rObj, DiskDTLocID diskLocID){

		if(null == rObj){
			return null;
		}
		
		DiskInfoRVMsg pdQuery;
		try {
			pdQuery = rObj.diskQueryInfo(diskLocID, true);
			if (null == pdQuery) {
				LogPublic.error("The result is null when querying disk info.");
				ErrorHandler.errShowTypeInternal();
				return null;
			}
			if (0 == pdQuery.result) {
				return pdQuery.diskInfoMsg;
			} else {
				LogPublic.error("Failed to query disk info.");
				return null;
			}
		} catch (Exception e) {
			LogPublic.error("Exception is found when querying disk info.");
			e.printStackTrace();
			return null;
		}
	}

    /**
     * get disk info
     * @param diskInfo
     * @return
     */
	public static ArrayList<TableViewerTwoColumnEntity> getDiskInfoMsg(DiskInfoDTMsg diskInfo){

	    ArrayList<TableViewerTwoColumnEntity> diskInfoList = new ArrayList<>();

	    if(null == diskInfo){
	        return diskInfoList;
        }
        /*Disk name*/
        TableViewerTwoColumnEntity objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("name"));
        objDisk.setValue(RaidPublicMethod.JoinDiskFullName(diskInfo.diskLocID));
        diskInfoList.add(objDisk);

        /*Disk Size*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.capacity"));
        objDisk.setValue(UnitsConverter.changeByteToGB(diskInfo.diskSize));
        diskInfoList.add(objDisk);

        /*Disk Type*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.type"));
        objDisk.setValue(getPDIfType(diskInfo.ifType));
        diskInfoList.add(objDisk);

        /*Disk vendor*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("raidpublicmethod.productor"));
        objDisk.setValue(diskInfo.vendor);
        diskInfoList.add(objDisk);

        /*Disk model*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("raidpublicmethod.model"));
        objDisk.setValue(diskInfo.model);
        diskInfoList.add(objDisk);

        /*Disk firmware*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("raidpublicmethod.firmware"));
        objDisk.setValue(diskInfo.fwrev);
        diskInfoList.add(objDisk);

        /*Disk physical Status*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.physicalstatus"));
        objDisk.setValue("SPIN ON");
        diskInfoList.add(objDisk);

        /*Disk logical Status*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.logicalstatus"));
        objDisk.setValue(getPDStatus(diskInfo.state));
        diskInfoList.add(objDisk);

        /*Disk role*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.diskrole"));

	    if ((PhysicalConstants.PD_ROLE_DATA == diskInfo.role) && ((diskInfo.rgName).equals("N/A"))){
	        objDisk.setValue(LangMessages.getString("vacantdatadisk"));
        }else{
            objDisk.setValue(getPDRole(diskInfo.role));
        }
        diskInfoList.add(objDisk);

        /*Disk power state*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tablecolumn.powerstate"));
        objDisk.setValue(getPDPowerState(diskInfo.powerState));
        diskInfoList.add(objDisk);
        /*Disk serial number*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("raidpublicmethod.disk.sn"));
        objDisk.setValue(diskInfo.sn);
        diskInfoList.add(objDisk);

        /*disk link speed*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("raidpublicmethod.disksignalingspeed"));
        objDisk.setValue(getLinkSpeed(diskInfo.speed));
        diskInfoList.add(objDisk);

        /*Wcache status*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tabalcolumn.wcache.status"));
        objDisk.setValue(getPdCacheState(diskInfo.wCache));
        diskInfoList.add(objDisk);

        /*Rcache status*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tabalcolumn.rcache.status"));
        objDisk.setValue(getPdCacheState(diskInfo.rCache));
        diskInfoList.add(objDisk);

        /*Disk led State*/
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("tabalcolumn.led.status"));
        objDisk.setValue(getLedState(diskInfo.led));
        diskInfoList.add(objDisk);

        /*Disk access */
        objDisk = new TableViewerTwoColumnEntity();
        objDisk.setName(LangMessages.getString("string.access"));
        objDisk.setValue( (PhysicalConstants.PD_ACCESS_OK == diskInfo.access) ? LangMessages.getString("string.yes"):LangMessages.getString("string.no"));
        diskInfoList.add(objDisk);
        return diskInfoList;
    }
    
    public static String getLinkSpeed(int linkSpeedType) {
        
        String linkSpeed = "";
        switch (linkSpeedType) {
        case PhysicalConstants.LINK_SPEED_1_5G:
            linkSpeed="1.5Gb/s";
            break;
        case PhysicalConstants.LINK_SPEED_3G:
            linkSpeed="3.0Gb/s";
            break;
        case PhysicalConstants.LINK_SPEED_6G:
            linkSpeed="6.0Gb/s";
            break;
        case PhysicalConstants.LINK_SPEED_12G:
            linkSpeed="12.0Gb/s";
            break;
        default:
            linkSpeed = "N/A";
        }
        
        return linkSpeed;
    }

	  public static String getLedState(int led) {
	        
        String state = "";
        switch (led) {
        case 0:
            state = LangMessages.getString("led.status.normal");
            break;
        case 1:
            state = LangMessages.getString("led.status.green.on");
            break;
        case 2:
            state=LangMessages.getString("led.status.orange.on");
            break;
        case 3:
            state= LangMessages.getString("led.status.synchronous");
            break;
        case 4:
            state=LangMessages.getString("led.status.identified");
            break;
        case 5:
            state=LangMessages.getString("led.status.safe_to_remove");
            break;
        case 6:
            state = LangMessages.getString("led.status.all_on");
            break;
        case 7:
            state = LangMessages.getString("led.status.all_off");
            break;
        case 8:
            state = LangMessages.getString("led.status.hold");
            break;
        case 9:
            state = LangMessages.getString("led.status.control_by_GPIO");
            break;
        default:
            state = "N/A";
        }
        
        return state;
    }

	
	/**
     * disk cache status
     */
    public static String getPdCacheState(int pdCacheState) {
        String pdCacheStatus="";
        switch (pdCacheState) {
        case PhysicalConstants.PD_CACHE_DISABLE:
            pdCacheStatus=LangMessages.getString("string.disable");
            break;
        case PhysicalConstants.PD_CACHE_ENABLE:
            pdCacheStatus=LangMessages.getString("string.enable");
            break;
        case 2:
            pdCacheStatus= "N/A";
            break;
        default:
            pdCacheStatus= "N/A";
        }
        
        return pdCacheStatus;
    }
	
	/**
	 * get virtual disk adapter target info
	 *
	 * @param adapter
	 * @return VirtualDiskRVTrgtInfo
	 */
	public static VirtualDiskRVTrgtInfo getVirtualDiskTargetInfo(ISWObjService rObj, int adapter){
		if((null==rObj)||(adapter < 0x40)){
			return null;
		}		
		
		try {
			VirtualDiskRVTrgtInfo vDiskTrgtInfo = rObj.tvGetTrgtInfoByAdapter(adapter);
			if(null == vDiskTrgtInfo){
				LogPublic.error("Get virtual disk target info null.");
				return null;
			}else{
				if(0 == vDiskTrgtInfo.result){
					return vDiskTrgtInfo;
				}else{
					ErrorHandler.errShowTypeNormal(vDiskTrgtInfo.result, rObj);
					return null;
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static DiskRVFullScanInfo getDiskFullScanInfo(ISWObjService rObj, DiskDTLocID diskLoc){

        if(null == rObj){
            return null;
        }
        DiskRVFullScanInfo fullScanInfo = new DiskRVFullScanInfo();
        try {

            fullScanInfo = rObj.diskQueryFullScanInfo( diskLoc );
            if(null == fullScanInfo){
                return null;
            }
            if(0 == fullScanInfo.result){
                return fullScanInfo;
            }else{
                ErrorHandler.errShowTypeNormal(fullScanInfo.result, rObj);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFullScanStateStr(DiskRVFullScanInfo fullScanInfo){

	    String stateStr = "N/A";

	    if( null == fullScanInfo ){
	        return stateStr;
        }

        if( fullScanInfo.state == PhysicalConstants.DISK_NULL ){
            stateStr = LangMessages.getString("fullscan.state.null");
            return stateStr;
        }
        if( fullScanInfo.state == PhysicalConstants.DISK_SCANNING ){
            stateStr = LangMessages.getString("fullscan.state.scanning") + " " +
                LangMessages.getString("fullscan.scan.progress")  + fullScanInfo.rate + "% " +
                LangMessages.getString("fullscan.scan.wrongnum")  + (fullScanInfo.errors);
            return stateStr;
        }
        if( fullScanInfo.state == PhysicalConstants.DISK_SCAN_COMPLETE ){
            stateStr = LangMessages.getString("fullscan.state.complete") + " " +
                LangMessages.getString("fullscan.scan.wrongnum") + (fullScanInfo.errors);
            return stateStr;
        }
        if( fullScanInfo.state == PhysicalConstants.DISK_SCAN_INTR ){
            stateStr = LangMessages.getString("fullscan.state.intr") + " " +
                LangMessages.getString("fullscan.scan.progress")  + fullScanInfo.rate + "% " +
                LangMessages.getString("fullscan.scan.wrongnum")  + (fullScanInfo.errors);
            return stateStr;
        }
        if( fullScanInfo.state == PhysicalConstants.DISK_SCAN_FAILED ){
            stateStr = LangMessages.getString("fullscan.state.failed") + " " +
                LangMessages.getString("fullscan.scan.progress")  + fullScanInfo.rate + "% " +
                LangMessages.getString("fullscan.scan.wrongnum")  + (fullScanInfo.errors);
            return stateStr;
        }

        return stateStr;
    }

}
