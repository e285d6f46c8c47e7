/*
 * Declares the Java RMI contract through which the console reads and changes storage-server state.
 * It covers hardware monitoring, network interfaces and bonding, users and logins, logs, remote
 * file transfer, disks, arrays, targets, HA and update steps. The interface extends Remote, so
 * every method declares RemoteException. Arguments and results cross the wire by serialization,
 * which means a caller works on copies and changes the server makes to a passed array do not come
 * back. Results are either a bare int or an RV holder class, and most holders pair an int result
 * with the data.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.ha.rpc.HaDTBusinessState;
import com.jaldato.ha.rpc.HaDTEnableState;
import com.jaldato.ha.rpc.HaDTHaFailoverInfo;
import com.jaldato.ha.rpc.HaDTHaOppIp;
import com.jaldato.physical.rpc.DeuDTLocID;
import com.jaldato.physical.rpc.DeuDiskListRVListInfo;
import com.jaldato.physical.rpc.DeuListRVListInfo;
import com.jaldato.physical.rpc.DeuRVEnvInfo;
import com.jaldato.physical.rpc.DeuRVInfoGet;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskInfoRVMsg;
import com.jaldato.physical.rpc.DiskListRVListInfo;
import com.jaldato.physical.rpc.DiskRVFullScanInfo;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;
import com.jaldato.physical.rpc.VirtualDiskRVTrgtInfo;
import com.jaldato.raidlun.rpc.RaidLunRVCacheInfo;
import com.jaldato.raidlun.rpc.RaidLunRVDiskList;
import com.jaldato.raidlun.rpc.RaidLunRVListInfo;
import com.jaldato.raidlun.rpc.RaidLunRVLunInfo;
import com.jaldato.san.rpc.SSRVLvInfo;
import com.jaldato.san.rpc.SSRVLvs;
import com.jaldato.san.rpc.SSRVVds;
import com.jaldato.system.rpc.ConfigSaveRVResult;
import com.jaldato.system.rpc.NetworkRVPortName;
import com.jaldato.system.rpc.ResetPortRVResult;
import com.jaldato.system.rpc.SYSMRVOccupyUsage;
import com.jaldato.system.rpc.SystemRVLocationLight;
import com.jaldato.system.rpc.UpdateRVCheckLUNStatus;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISWObjService extends Remote {


    /**
     * Forms a set/get pair with getSerState over a single int value.
     */
    public void setSerState(int serNumber) throws RemoteException;

    public int getSerState() throws RemoteException;

   
     
    public RaidLunRVListInfo raidlunQueryList(int rvContent, int rvLevel) throws RemoteException;

    /**
     * The uuid is passed as an int array, as in raidlunQueryInfo, cacheGetRaidlunInfo and
     * lvArrayFreeSpaceGet. LVDTSegmentInfo sizes such identifiers at eight ints by default.
     */
    public RaidLunRVDiskList raidlunQueryDiskList(int[] rvUuid) throws RemoteException;


    public DiskListRVListInfo diskQueryList() throws RemoteException;

    public DevmRVGetMachineProfile getMachineProfile() throws RemoteException;

    


    
    public DevmRVGetProcessorUsage getProcessorUsage() throws RemoteException ;

    public DevmRVGetMemoryUsage getMemoryUsage() throws RemoteException ;

    public DevmRVGetNetworkUsage getNetworkUsage() throws RemoteException ;

    public SYSMRVOccupyUsage getOccupyUsage() throws RemoteException ;


    /**
     * Returns only an int, while the matching getServerName returns its holder type.
     */
    public int setServerName(String aHostname) throws RemoteException;

    public DevmRVGetServerName getServerName() throws RemoteException;


    public DevmRVGetServerTimeInfo getServerTimeInfo() throws RemoteException;


    public int setSystemRestart() throws RemoteException;


    public int setInterfaceAddress(String aInterface, String aAddress, String aNetmask) throws RemoteException;

    /**
     * Same arguments as setInterfaceAddress plus a trailing vlanId.
     */
    public int setInterfaceAddressV(String aInterface, String aAddress, String aNetmask, int vlanId) throws RemoteException;

    public ResetPortRVResult resetInterfaceAddress(String strInterface, String strIp, String strNetmask, String strGateway, int iMtu) throws RemoteException;
    
    /**
     * The two resetInterfaceAddress overloads differ only by the trailing bIsAllPorts flag, and
     * both return ResetPortRVResult.
     */
    public ResetPortRVResult resetInterfaceAddress(String strInterface, String strIp, String strNetmask, String strGateway, int iMtu, boolean bIsAllPorts) throws RemoteException;

    public DevmRVGetInterfaceAddress getInterfaceAddress(String aInterface) throws RemoteException;

    public DevmRVGetInterfaceMTU getInterfaceMTU(String aInterface) throws RemoteException;

    public DevmRVGetInterfaceAll getInterfaceAll(int ttype) throws RemoteException;

    public DevmRVBondingStatus getBondingStatus() throws RemoteException;

    /**
     * Takes the same mode and DevmDTBondingArgs array as setInterfaceBonding, so one prepared
     * argument set can be passed to both.
     */
    public int canInterfaceBonding(int mode, DevmDTBondingArgs[] ifs) throws RemoteException;

    /**
     * Takes a bond name and a member interface name, whereas setInterfaceDebonding takes a single
     * interface string.
     */
    public int canInterfaceDebonding(String bond_name, String if_name) throws RemoteException;

    public int setInterfaceBonding(int mode, DevmDTBondingArgs[] ifs) throws RemoteException;

    public int setInterfaceDebonding(String aInterface) throws RemoteException;


    public DevmRVGetMonitorInfo getMonitorInfo(int aFlag) throws RemoteException;

    public DevmRVGetDeviceSerialNumber getDeviceSerialNumber() throws RemoteException;

    public int setSystemLight(int aSysIndicatorType, String aStatus) throws RemoteException;

    public DevmRVGetSystemLight getSystemLight() throws RemoteException;

    public SystemRVLocationLight getLocationLight() throws RemoteException;
    
    public int setSystemAlarm(String aStatus) throws RemoteException;

    public DevmRVGetSystemAlarm getSystemAlarm() throws RemoteException;

    public int setSystemPowerButton(boolean aFlag) throws RemoteException;

    public DevmRVGetSystemPowerButton getSystemPowerButton() throws RemoteException;
    
    public int setSystemResetButton(boolean aFlag) throws RemoteException;

    public DevmRVGetSystemResetButton getSystemResetButton() throws RemoteException;

    /**
     * Sets only a type and an address. The getSystemUPS result also carries status, description
     * and a port type, and the port type stays 0 when the server builds it with the five-argument
     * constructor.
     */
    public int setSystemUPS(int aUpsType, String aUpsAddress) throws RemoteException;

    public DevmRVGetSystemUPS getSystemUPS() throws RemoteException;

    /**
     * In the returned holder, upsNum is a count kept apart from the array length, which defaults
     * to 10 slots.
     */
    public DevmRVGetUPSAll getUPSAll() throws RemoteException;

    public DevmRVGetMonitorVersions getMonitorVersions() throws RemoteException;

    public DevmRVGetProductName getProductName() throws RemoteException;

    public DevmRVGetMonitorTemp getMonitorTemp() throws RemoteException;

    public DevmRVGetMonitorVolt getMonitorVolt() throws RemoteException;

    public DevmRVGetMonitorFanSpeed getMonitorFanSpeed() throws RemoteException;

    /**
     * Returns a single holder with a result and seventeen version strings, any of which is null
     * when the holder is built with its no-argument constructor.
     */
    public ProdRVGetProductVersion getProductVersion() throws RemoteException;
    
    public int getProductType() throws RemoteException;

    /**
     * Shares its return type with getProductName.
     */
    public DevmRVGetProductName getProductNameForShow() throws RemoteException;

    

    /**
     * Takes start and end times as strings, an int array of types and a reverse flag. The reply is
     * an empty flag and a file path, not the log entries themselves.
     */
    public LogRVLogFilter logFilter(String startTime, String endTime, int[] type, boolean reverse) throws RemoteException;


    /**
     * Takes the same string time bounds as logFilter plus a path, and returns only an int.
     */
    public int logExport(String logFilePath, String startTime, String endTime) throws RemoteException;

    /**
     * Reads through a LogRVSystemSanity holder; logSystemSanityReset is its separate reset call.
     */
    public LogRVSystemSanity logSystemSanityGet() throws RemoteException;

    public int logSystemSanityReset()  throws RemoteException;

    public String saveDiagnose(String username, String password) throws RemoteException ;



    public LVRVArrayFreeSpace lvArrayFreeSpaceGet(int[] uuid) throws RemoteException;

    

    /**
     * Takes an int privilege, as usrPasswdChange does; usrPasswdChange also needs the old
     * password.
     */
    public int usrAdd(String user_name, String password, String home_dir, String shell_name, int privilege) throws RemoteException;

    public int usrDelete(String user_name, String password) throws RemoteException;

    public int usrPasswdChange(String user_name, String old_password, String new_password, int privilege) throws RemoteException;

    public USRRVListGet usrListGet() throws RemoteException;

    /**
     * This usrCheck adds an int ipAddr to the name and password. The other overloads take only
     * name and password, or add a string token before ipAddr. All three return USRRVUsrCheck, and
     * the IP address travels as an int.
     */
    public USRRVUsrCheck usrCheck(String userName, String password, int ipAddr) throws RemoteException;


    public USRRVUsrCheck usrCheck(String userName, String password) throws RemoteException;

    /**
     * This dynamicPwdCheck overload takes a password and a lease time. The later overload instead
     * takes an external token, an encrypted password and a lease time.
     */
    public int dynamicPwdCheck(String userPwd, int leaseTime) throws RemoteException;

    public void restoreRootPwd() throws RemoteException;

    public USRRVUsrCheck usrCheck(String userName, String password, String externalToken, int ipAddr) throws RemoteException;

    public int dynamicPwdCheck(String externalToken, String encryptPwd, int leaseTime) throws RemoteException;


    /**
     * Each call carries its whole buffer through serialization, so a file moves across several
     * calls addressed by offset. Reads use a long offset and a size, and return a
     * RemoteDataBuffer.
     */
    public RemoteDataBuffer remoteReadFile(String username, long offset, int size) throws  RemoteException;

    /**
     * Here the offset is an int, unlike the long offset of remoteReadFile. The bFinish flag
     * travels with each chunk.
     */
    public int  remoteWriteFile(String username, byte[] bContent, int offset, boolean bFinish) throws  RemoteException;
    
    public int remoteRemoveFile(String username) throws  RemoteException;

    public int umountFile(String szDirPath) throws  RemoteException;
    

    /**
     * Takes a module number, a code and a language string, and returns a String.
     */
    public String errorCodeToString(int module, int code, String language) throws RemoteException;



    public void debugInit() throws  RemoteException;


    public int sshServiceStart() throws RemoteException;

    public int sshServiceStop() throws RemoteException;

    public SSHStatusGet sshServiceStatus() throws RemoteException;

    public int setBeepStatus(boolean switch_status) throws RemoteException;

    public DevmRVGetBeepStatus getBeepStatus() throws RemoteException;

    public int stopBeepAlarmStatus() throws RemoteException;


    public int stopBeepAlarm() throws RemoteException;


    public int restartJaldatoNetwork() throws RemoteException;

    public int restartJaldato() throws RemoteException;
    public int restartNetwork() throws RemoteException;

    public int getRemoteFileSize(String remote_filename) throws RemoteException;


    public int swErrcodeRectify(int code) throws RemoteException;

    /**
     * Adding needs a destination device, but deleteRouteGateWay matches only on target, netmask
     * and gateway. getRouteGateWay returns the current list holder.
     */
    public int addRouteGateWay(String targetIp, String netmask, String gateway,
                               String destDevice) throws RemoteException;


    public int deleteRouteGateWay(String targetIp, String netmask,
                                  String gateway) throws RemoteException;


    public DevmRVGetRouteGateWay getRouteGateWay() throws RemoteException;



    public DevmRVGetServerProperties getServerProperties() throws RemoteException;

    public DevmRVGetDeuProperties getDeuProperties() throws RemoteException;

    public int diskDraw(DiskDTLocID diskDTLocID) throws RemoteException;


    public int getUptime() throws RemoteException;

    public int powerOnPeer() throws RemoteException;

    /**
     * Set and get are keyed by the same int paramName. The getter returns RVIntValue, so the
     * result code and the value arrive together.
     */
    public int ragtSentParameter(int paramName, int paramValue) throws RemoteException;

    public RVIntValue ragtGetParameter(int paramName) throws RemoteException;


    public DevmRVBondingMode getBondingMode() throws RemoteException;


    /**
     * Takes a bond number and a mode; getBondingMode returns a holder rather than an int.
     */
    public int setBondingMode(int bondNo, int mode) throws RemoteException;
    public SYSMRVStatus checkBondSlaveIP(String if_name) throws RemoteException;


    public int sendLoginInfo(String user, String password, String host) throws RemoteException;

    public int sendLogoutInfo(String user, String password, String host) throws RemoteException;

    /**
     * Starting takes an array of disk ids, while diskCheckStop and diskCheckingInfo take one id
     * and diskCheckingListInfo takes none.
     */
    public int diskCheckStartMuti(DiskDTLocID[] diskDTLocID, int lba_pos, int times) throws RemoteException;

    public int diskCheckStop(DiskDTLocID disk_Id) throws RemoteException;

    public RaidRVChkInfo diskCheckingInfo(DiskDTLocID disk_Id) throws RemoteException;

    public RaidRVChkList diskCheckingListInfo() throws RemoteException;


    public int guiDebugSend(int toggle, String msg)  throws RemoteException;


    public NetworkRVPortName getInterfaceName()  throws RemoteException;

    public int isoUpdateCheckFile(String file_path) throws RemoteException;

    public int imosNetworkSet(String if_name) throws RemoteException;

    public int imosNetworkIfExist(String if_name) throws RemoteException;

    public int isIMOS() throws RemoteException;

    /**
     * The SATA and SAS SMART queries take the same DiskDTLocID but return different types, so the
     * caller chooses the method that matches the disk's interface.
     */
    public DiskRVSataSmartInfo getSataSmartInfo(DiskDTLocID disk_Id) throws RemoteException;

    public DiskRVSasSmartInfo getSasSmartInfo(DiskDTLocID disk_Id) throws RemoteException;

    public TrgtRVTargetListGet targetListGet() throws RemoteException;

    public HaDTHaOppIp haGetOppIp(String szTrgt) throws RemoteException;

    public HaDTEnableState haGetEnableState() throws RemoteException;

    public HaDTBusinessState haBusinessState() throws RemoteException;
    public HaDTHaFailoverInfo haFailoverQuery() throws RemoteException;


    public DeuListRVListInfo deuListGet() throws RemoteException;

    public DeuDiskListRVListInfo deuDiskInfoGet(DeuDTLocID deuDTLocID) throws RemoteException;

    public DeuRVInfoGet deuInfoGet(DeuDTLocID deuDTLocID) throws RemoteException;

    public TrgtRVTargetVerboseGet targetVerboseGet(String trgt, int cpu_id) throws RemoteException;

    /**
     * The boolean ignore_lv_owner is passed with the uuid array on every call.
     */
    public SSRVLvInfo lvmQueryLvInfoByUuidNoOwner(int[] uuid, boolean ignore_lv_owner) throws RemoteException;


    public DeuRVEnvInfo deuEnvInfo(DeuDTLocID deuDTLocID) throws RemoteException;

     public SSRVVds lvmQueryVdsByVtype(int vtype, int vstatus) throws RemoteException;


    /**
     * The is_full_success_scan flag goes with the disk id, and diskQueryFullScanInfo is a separate
     * query with its own result type.
     */
    public DiskInfoRVMsg diskQueryInfo(DiskDTLocID diskLocID, boolean is_full_success_scan) throws RemoteException;


    public DiskRVFullScanInfo diskQueryFullScanInfo(DiskDTLocID disk_locID) throws RemoteException;

    public VirtualDiskRVTrgtInfo tvGetTrgtInfoByAdapter(int adapter) throws RemoteException;


    public RaidLunRVLunInfo raidlunQueryInfo(int[] uuid) throws RemoteException;
    public RaidLunRVCacheInfo cacheGetRaidlunInfo(int[] uuid) throws RemoteException;


    public SSRVLvs lvmQueryLvsByUserID(int userid, int type) throws RemoteException;

     public ConfigSaveRVResult compressConfigFile() throws RemoteException;

    public int updateCheckAppStatus() throws RemoteException;

    public int stopietd() throws RemoteException;

    public int updateCheckSCSTStatus() throws RemoteException;

    public int nasUnmountAllResources() throws RemoteException;


    /**
     * The interface encodes no order among these update calls (status checks, stops, resumes,
     * unmounts, environment build and kdump switch). Any required sequence is left to the caller
     * and the server.
     */
    public UpdateRVCheckLUNStatus ArrayCheckStatus() throws RemoteException;

    public int ArraySetStopAll() throws RemoteException;

    public int isoUpdateStopResume() throws RemoteException;

    public int ArraySetStopV3All() throws RemoteException;

    public int isoUpdateStartResume() throws RemoteException;

    public int umountRAIDSD() throws RemoteException;

    public int updateCheckStatus() throws  RemoteException;

    public int nasStop(int flag) throws RemoteException;

    public int isoUpdateBuildEnv() throws RemoteException;

    public int isoUpdateSwitchToKdump() throws RemoteException;

    /**
     * Reuses DevmRVGetMonitorInfo, the same result type as getMonitorInfo.
     */
    public DevmRVGetMonitorInfo getRemoteFileInfo(String remotePath, String  fileName) throws RemoteException;


    /**
     * Sends one command string and returns only an int, so no output text comes back through this
     * method.
     */
    public int executeCmd(String cmd) throws RemoteException;


    public int clusterNasStop(int flag) throws RemoteException;

    /**
     * getNasPafInfo, getGNasPafInfo and getReplicatePafInfo all return NasRVPafInfo, whose
     * isSpecialityOn is true only when the switch is 0. getCloudPafInfo uses a separate type.
     */
    public NasRVPafInfo getNasPafInfo() throws RemoteException;

    public NasRVPafInfo getGNasPafInfo() throws RemoteException;


    public CloudRVPafInfo getCloudPafInfo() throws RemoteException;

    public NasRVPafInfo getReplicatePafInfo() throws RemoteException;

}
