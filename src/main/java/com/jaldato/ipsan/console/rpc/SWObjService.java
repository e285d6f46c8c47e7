/*
 * Exposes management operations to remote console clients over Java RMI, with almost every
 * operation implemented in a native library rather than in Java. The static block loads that
 * library when the class is initialized, and the constructor exports the object on a fixed port
 * with custom socket factories, so both must succeed before any call can arrive. Only the
 * service-name getter and the directory check run Java code. Every other method is a JNI
 * declaration whose result object or int code comes straight from native code, and callers reach
 * all of them through ISWObjService.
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

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * As a UnicastRemoteObject, the instance is exported inside super, before the constructor body
 * runs, so a remote call arriving in between would see serviceName still null.
 */
public class SWObjService extends UnicastRemoteObject implements ISWObjService{
	static{
		// System.loadLibrary maps the base name to the platform file name (libSWObjService.so on
		// Linux) and searches java.library.path; if that fails, class initialization throws
		// UnsatisfiedLinkError and no instance can be made. Native methods are bound to their
		// symbols on first call, so a missing symbol only shows up when that method is invoked.
		System.loadLibrary("SWObjService");
	}
	
	/**
	 * Holds the name given at construction; getSWObjSericeName returns it unchanged, null
	 * included.
	 */
	private String serviceName;
	/**
	 * Declared to throw Exception because either socket factory constructor or the export in super
	 * can fail; if a factory constructor throws, super never runs and nothing is exported.
	 */
	public SWObjService(String serviceName)
		throws Exception {
		// Exports on port 1099 rather than an anonymous port chosen by passing 0. The client
		// factory object travels inside the stub and is used by callers to create their sockets,
		// while the server factory creates the listening socket.
		super(1099,
				new RMISSLClientSocketFactory("server.keystore", "client.keystore", "changeit"),
				new RMISSLServerSocketFactory("server.keystore", "client.keystore", "changeit")
				);
		this.serviceName=serviceName;
	}
	
	/**
	 * Runs entirely in Java and returns the name fixed at construction.
	 */
	public String getSWObjSericeName()throws RemoteException{
		return serviceName;
	}
	
	/**
	 * The path is resolved on the machine running this object, not the caller's, so a relative
	 * name is taken from this JVM's working directory. File.exists counts any existing entry, so a
	 * regular file with that name also yields true.
	 */
	public boolean isDirExsit(String dirName)throws RemoteException{
		// Checked first because new File(null) throws NullPointerException; a caller therefore
		// cannot tell a null argument from an existing path.
		if(null==dirName) return true;		
		File directory = new File(dirName);
		return directory.exists();
	}
	//device interface
	public native void setSerState(int si)throws RemoteException;
	public native int getSerState()throws RemoteException;
	public native RaidLunRVListInfo raidlunQueryList(int ifmt,int chunk_size) throws RemoteException;
	public native DiskListRVListInfo diskQueryList() throws RemoteException;
	public native DevmRVGetProcessorUsage getProcessorUsage() throws RemoteException;
	public native DevmRVGetMemoryUsage getMemoryUsage() throws RemoteException;
	public native DevmRVGetNetworkUsage getNetworkUsage() throws RemoteException;
	public native SYSMRVOccupyUsage getOccupyUsage() throws RemoteException;
	public native int setServerName(String sname) throws RemoteException;
	public native DevmRVGetServerName getServerName() throws RemoteException;
	public native DevmRVGetServerTimeInfo getServerTimeInfo() throws RemoteException;
	public native int setSystemRestart() throws RemoteException;
	public native int setInterfaceAddress(String ifName, String ifAddr, String ifNetMask) throws RemoteException;
	public native int setInterfaceAddressV(String ifName, String ifAddr, String ifNetMask, int vlanTag) throws RemoteException;
	/**
	 * resetInterfaceAddress is overloaded, so under the JNI naming rule each overload's native
	 * symbol carries its mangled argument signature after a double underscore. Adding or removing
	 * an overload of any native method changes the symbol names the library must export.
	 */
	public native ResetPortRVResult resetInterfaceAddress(String ifName, String localIp, String netmask, String gateway, int mtu) throws RemoteException;
	public native ResetPortRVResult resetInterfaceAddress(String ifName, String localIp, String netmask, String gateway, int mtu, boolean vlanInterface) throws RemoteException;
	public native DevmRVGetInterfaceAddress getInterfaceAddress(String ifName) throws RemoteException;
	public native DevmRVGetInterfaceMTU getInterfaceMTU(String ifName) throws RemoteException;
	public native DevmRVGetInterfaceAll getInterfaceAll(int iFilters) throws RemoteException;
	public native DevmRVBondingStatus getBondingStatus() throws RemoteException;
	/**
	 * canInterfaceBonding takes the same mode and DevmDTBondingArgs array as setInterfaceBonding,
	 * and canInterfaceDebonding pairs with setInterfaceDebonding by alias, so identical arguments
	 * can be passed to the check before the change.
	 */
	public native int canInterfaceBonding(int mode, DevmDTBondingArgs[] bondingArgs) throws RemoteException;
	public native int canInterfaceDebonding(String ifAlias,String notName) throws RemoteException;
	public native int setInterfaceBonding(int mode, DevmDTBondingArgs[] bondingArgs) throws RemoteException;
	public native int setInterfaceDebonding(String ifAlias) throws RemoteException;
	public native DevmRVGetMonitorInfo getMonitorInfo(int monitorType)throws RemoteException;
	public native DevmRVGetDeviceSerialNumber getDeviceSerialNumber()throws RemoteException;
	public native int setSystemLight(int bEnable,String ctlMode)throws RemoteException;
	public native DevmRVGetSystemLight getSystemLight()throws RemoteException;
	public native SystemRVLocationLight getLocationLight()throws RemoteException;
	public native int setSystemAlarm(String ctlMode)throws RemoteException;
	public native DevmRVGetSystemAlarm getSystemAlarm()throws RemoteException;
	public native int setSystemPowerButton(boolean bEnable)throws RemoteException;
	public native DevmRVGetSystemPowerButton getSystemPowerButton()throws RemoteException;
	public native int setSystemResetButton(boolean bEnable)throws RemoteException;
	public native DevmRVGetSystemResetButton getSystemResetButton()throws RemoteException;
	public native int setSystemUPS(int ctlMode,String pduIp)throws RemoteException;
	public native DevmRVGetSystemUPS getSystemUPS()throws RemoteException;
	public native DevmRVGetUPSAll getUPSAll() throws RemoteException;
	public native DevmRVGetMachineProfile getMachineProfile() throws RemoteException;
	public native DevmRVGetMonitorVersions getMonitorVersions() throws RemoteException;
	public native DevmRVGetProductName getProductName() throws RemoteException;
	public native DevmRVGetMonitorTemp getMonitorTemp() throws RemoteException;
	public native DevmRVGetMonitorVolt getMonitorVolt() throws RemoteException;
	public native DevmRVGetMonitorFanSpeed getMonitorFanSpeed() throws RemoteException;
	public native ProdRVGetProductVersion getProductVersion()throws RemoteException;
	public native int getProductType()throws RemoteException;
	public native DevmRVGetProductName getProductNameForShow()throws RemoteException;
	//log interface
	public native LogRVLogFilter logFilter(String beginTime, String endTime,int[] logLevel,boolean bReversed) throws RemoteException;
	public native int logExport(String filePath, String beginTime, String endTime) throws RemoteException;
	public native LogRVSystemSanity  logSystemSanityGet()throws RemoteException;	
	public native int logSystemSanityReset()throws RemoteException;
	public native String saveDiagnose(String fName,String sendMail) throws RemoteException;

	public native LVRVArrayFreeSpace lvArrayFreeSpaceGet(int[] iArrays) throws RemoteException;
	//usr interface
	public native int usrAdd(String sUsr,String sPasswd,String sTool,String sHomeDir,int iVal) throws RemoteException;
	public native int usrDelete(String sUsr,String sTool) throws RemoteException;
	public native int usrPasswdChange(String sUsr,String sPasswdOld,String sPasswdNew,int iVal) throws RemoteException;
	public native USRRVListGet usrListGet() throws RemoteException;
	/**
	 * usrCheck has three overloads and dynamicPwdCheck has two, so their native symbols use the
	 * signature-mangled JNI names. RMI dispatches on the exact parameter list the client calls.
	 */
	public native USRRVUsrCheck usrCheck(String sUsr, String sPasswd,int iVal) throws RemoteException;
	public native USRRVUsrCheck usrCheck(String sUsr, String sPasswd) throws RemoteException;
	public native int dynamicPwdCheck(String sUsr, int iCode) throws RemoteException;
	public native void restoreRootPwd() throws RemoteException;
	
	public native USRRVUsrCheck usrCheck(String sUsr, String sPasswd,String sDPwd, int iType) throws RemoteException;
	public native int dynamicPwdCheck(String sUsr, String sPwd, int iType) throws RemoteException;

	//file common interface
	public native RemoteDataBuffer remoteReadFile(String sLlocaldstfile, long position, int readsize) throws RemoteException;
	public native int remoteWriteFile(String sLlocalsrcfile, byte[] sData, int readsize, boolean bFirst) throws RemoteException;
	public native int remoteRemoveFile(String file) throws RemoteException;
	public native int umountFile(String file) throws RemoteException;
	/**
	 * Turning a code into text is itself a remote round trip; v and desType are passed to native
	 * code without interpretation here.
	 */
	public native String errorCodeToString(int error,int v, String desType) throws RemoteException;
	public native void debugInit() throws RemoteException;	
	public native int sshServiceStart() throws RemoteException;
	public native int sshServiceStop() throws RemoteException;
	public native SSHStatusGet sshServiceStatus() throws RemoteException;
	public native int setBeepStatus(boolean iStatus) throws RemoteException;
	public native DevmRVGetBeepStatus getBeepStatus() throws RemoteException;
	public native int stopBeepAlarmStatus() throws RemoteException;
	public native int stopBeepAlarm() throws RemoteException;

	public native int restartJaldatoNetwork() throws RemoteException;
	public native int restartJaldato() throws RemoteException;
	public native int restartNetwork() throws RemoteException;
	public native int getRemoteFileSize(String sFile) throws RemoteException;
	public native int swErrcodeRectify(int iErrcode)throws RemoteException;
	public native int addRouteGateWay(String destination,String subnet,String gateway,String iface) throws RemoteException;
	public native int deleteRouteGateWay(String destination,String subnet,String gateway) throws RemoteException;
	public native DevmRVGetRouteGateWay getRouteGateWay() throws RemoteException;
	public native DevmRVGetServerProperties getServerProperties() throws RemoteException;
	public native DevmRVGetDeuProperties getDeuProperties() throws RemoteException;
	public native int diskDraw(DiskDTLocID locId) throws RemoteException;
	public native int getUptime() throws RemoteException;
	public native int powerOnPeer()throws RemoteException;
	public native int ragtSentParameter(int value1,int value2)throws RemoteException;
	public native RVIntValue ragtGetParameter(int value)throws RemoteException;

	public native DevmRVBondingMode getBondingMode()throws RemoteException;
	public native int setBondingMode(int bondId,int mode)throws RemoteException;
	public native SYSMRVStatus checkBondSlaveIP(String mode)throws RemoteException;
	public native int sendLoginInfo(String username, String accessip,String accesstime)throws RemoteException;
	public native int sendLogoutInfo(String username, String accessip,String accesstime)throws RemoteException;
	/**
	 * diskCnt travels beside the locId array instead of being taken from its length, so callers
	 * supply both. diskCheckStop and diskCheckingInfo then address one disk at a time.
	 */
	public native int diskCheckStartMuti(DiskDTLocID[] locId,int diskCnt, int level)throws RemoteException;
	public native int diskCheckStop(DiskDTLocID locId)throws RemoteException;
	public native RaidRVChkInfo diskCheckingInfo(DiskDTLocID locId)throws RemoteException;
	public native RaidRVChkList diskCheckingListInfo()throws RemoteException;
	public native int guiDebugSend(int ctl, String msg)throws RemoteException;
	public native NetworkRVPortName getInterfaceName() throws RemoteException;
	public native int isoUpdateCheckFile(String sFile)throws RemoteException;
	public native int imosNetworkSet(String mode)throws RemoteException;
	public native int imosNetworkIfExist(String ifName)throws RemoteException;
	public native int isIMOS()throws RemoteException;
    public native DiskRVSataSmartInfo getSataSmartInfo (DiskDTLocID locId)throws RemoteException;
    public native DiskRVSasSmartInfo getSasSmartInfo (DiskDTLocID locId)throws RemoteException;
    public native TrgtRVTargetListGet targetListGet()throws RemoteException;
    public native HaDTHaOppIp haGetOppIp(String ifName)throws RemoteException;
    public native HaDTEnableState haGetEnableState()throws RemoteException;
    public native HaDTBusinessState haBusinessState() throws RemoteException;
    public native HaDTHaFailoverInfo haFailoverQuery() throws RemoteException;
    public native RaidLunRVDiskList raidlunQueryDiskList(int[] array) throws RemoteException;
    
    public native DeuListRVListInfo deuListGet()throws RemoteException;
    public native DeuDiskListRVListInfo deuDiskInfoGet(DeuDTLocID locId)throws RemoteException;
    public native DeuRVInfoGet deuInfoGet(DeuDTLocID locId)throws RemoteException;
	public native TrgtRVTargetVerboseGet targetVerboseGet(String hostName,int iType) throws RemoteException;
	/**
	 * Some queries take user IDs as an int[] while lvmQueryLvsByUserID and lvmQueryVdsByVtype take
	 * a single int. Their all flag is a boolean in some methods and an int in others, and each
	 * Java type must match the native signature exactly.
	 */
	public native SSRVLvInfo lvmQueryLvInfoByUuidNoOwner(int[] userID,boolean all) throws RemoteException;
	public native DeuRVEnvInfo deuEnvInfo(DeuDTLocID locId)throws RemoteException;
    public native SSRVVds lvmQueryVdsByVtype(int userID,int all)throws RemoteException;
    public native DiskInfoRVMsg diskQueryInfo(DiskDTLocID disk,boolean all)throws RemoteException;
    public native DiskRVFullScanInfo diskQueryFullScanInfo(DiskDTLocID disk)throws RemoteException;
    public native VirtualDiskRVTrgtInfo tvGetTrgtInfoByAdapter(int user)throws RemoteException;
    public native RaidLunRVLunInfo raidlunQueryInfo(int[] userID) throws RemoteException;
    public native RaidLunRVCacheInfo cacheGetRaidlunInfo(int[] user)throws RemoteException;
    public native SSRVLvs lvmQueryLvsByUserID(int userID,int isAll) throws RemoteException;
    
    /**
     * The update-related calls below are independent natives; nothing in this class enforces an
     * order between them.
     */
    public native ConfigSaveRVResult compressConfigFile()throws RemoteException;
    public native int updateCheckAppStatus() throws RemoteException;
    public native int stopietd() throws RemoteException;
    public native int updateCheckSCSTStatus() throws RemoteException;
    public native UpdateRVCheckLUNStatus ArrayCheckStatus() throws RemoteException;
    public native int nasUnmountAllResources() throws RemoteException;
    public native int ArraySetStopAll() throws RemoteException;
    public native int isoUpdateStopResume() throws RemoteException;
    public native int ArraySetStopV3All() throws RemoteException;
    public native int  isoUpdateStartResume()throws RemoteException;
    public native int updateCheckStatus()throws RemoteException;
    public native int umountRAIDSD() throws RemoteException;
    public native int isoUpdateBuildEnv()throws RemoteException;
    public native int nasStop(int fsid) throws RemoteException;
    public native int isoUpdateSwitchToKdump()throws RemoteException;

	/**
	 * getRemoteFileInfo reuses getMonitorInfo's DevmRVGetMonitorInfo result type, and three
	 * getters below share NasRVPafInfo, so changing either type affects every method that returns
	 * it.
	 */
	public native DevmRVGetMonitorInfo getRemoteFileInfo(String remoteIP, String remoteFileName) throws RemoteException;
	public native int executeCmd(String cmd) throws RemoteException;
    public native int clusterNasStop(int fsid) throws RemoteException;
    public native NasRVPafInfo getNasPafInfo() throws RemoteException;
    public native NasRVPafInfo getGNasPafInfo() throws RemoteException;
    public native CloudRVPafInfo getCloudPafInfo() throws RemoteException;
    public native NasRVPafInfo getReplicatePafInfo() throws RemoteException;
}
