/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import com.jaldato.console.SFC;
import com.jaldato.ha.rpc.HaDTBusinessState;
import com.jaldato.ha.rpc.HaDTEnableState;
import com.jaldato.ha.rpc.HaDTHaControllerInfo;
import com.jaldato.ha.rpc.HaDTHaFailoverInfo;
import com.jaldato.ha.rpc.HaDTHaIfInfo;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmDTBondBrief;
import com.jaldato.ipsan.console.rpc.DevmDTBondingArgs;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceAddress;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetBeepStatus;
import com.jaldato.ipsan.console.rpc.DevmRVGetDeviceSerialNumber;
import com.jaldato.ipsan.console.rpc.DevmRVGetInterfaceAll;
import com.jaldato.ipsan.console.rpc.DevmRVGetMachineProfile;
import com.jaldato.ipsan.console.rpc.DevmRVGetMonitorInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.DevmRVGetSystemLight;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.rpc.ServerMachineProfile;
import com.jaldato.ipsan.console.rpc.TrgtDTInitiatorShowInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTSessionShowInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetBasicInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetShowInfo;
import com.jaldato.ipsan.console.rpc.TrgtDTVolumeInfo;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetListGet;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetVerboseGet;
import com.jaldato.ipsan.console.rpc.USRRVUsrCheck;
import com.jaldato.physical.rpc.DeuDTCriticalTemp;
import com.jaldato.physical.rpc.DeuDTEnvInfo;
import com.jaldato.physical.rpc.DeuDTEnvWarning;
import com.jaldato.physical.rpc.DeuDTInfoGet;
import com.jaldato.physical.rpc.DeuDTLinkStatus;
import com.jaldato.physical.rpc.DeuDTLocID;
import com.jaldato.physical.rpc.DeuDiskDTInfo;
import com.jaldato.physical.rpc.DeuDiskListRVListInfo;
import com.jaldato.physical.rpc.DeuListRVListInfo;
import com.jaldato.physical.rpc.DeuRVEnvInfo;
import com.jaldato.physical.rpc.DeuRVInfoGet;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskDTSataSmartInfo;
import com.jaldato.physical.rpc.DiskDTScsiID;
import com.jaldato.physical.rpc.DiskDTSegment;
import com.jaldato.physical.rpc.DiskDTSegmentList;
import com.jaldato.physical.rpc.DiskInfoDTMsg;
import com.jaldato.physical.rpc.DiskInfoRVMsg;
import com.jaldato.physical.rpc.DiskListDTListInfo;
import com.jaldato.physical.rpc.DiskListRVListInfo;
import com.jaldato.physical.rpc.DiskRVFullScanInfo;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;
import com.jaldato.raidlun.rpc.RaidLunDTBasicInfo;
import com.jaldato.raidlun.rpc.RaidLunDTDiskInfo;
import com.jaldato.raidlun.rpc.RaidLunRVDiskList;
import com.jaldato.raidlun.rpc.RaidLunRVListInfo;
import com.jaldato.san.rpc.SSDTLvBasicInfo;
import com.jaldato.san.rpc.SSDTVdBasicInfo;
import com.jaldato.san.rpc.SSRVLvInfo;
import com.jaldato.san.rpc.SSRVLvs;
import com.jaldato.san.rpc.SSRVVds;
import com.jaldato.system.JPasswordXOR;
import com.jaldato.system.rpc.ConfigSaveRVResult;
import com.jaldato.system.rpc.NetworkRVPortName;
import com.jaldato.system.rpc.ResetPortRVResult;
import com.jaldato.system.rpc.SYSMRVOccupyUsage;
import com.jaldato.system.rpc.SystemRVLocationLight;
import com.jaldato.system.rpc.UpdateRVCheckLUNStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备端的远程服务：方法与 ISWObjService 同名同参，由 proxy() 生成的动态代理转到这里；
 * 这里没有的方法由代理抛出 RemoteException。结果码 0 表示成功，其余为 StandInErrors 的错误码。
 */
public class DeviceService {

	private static final String MONITOR_FILE = "/tmp/monitor.txt";
	private static final String UPDATE_DIR = "/home/isoupdate";

	private final DeviceState state;
	private final DeviceReports reports;
	/** 切换到恢复环境时断开控制台的连接 */
	private final Runnable leaveSystem;
	private boolean updateEnvReady;

	public DeviceService(DeviceState state, DeviceReports reports, Runnable leaveSystem) {
		this.state = state;
		this.reports = reports;
		this.leaveSystem = leaveSystem;
	}

	/** 以本对象应答的 ISWObjService 动态代理 */
	public static ISWObjService proxy(final DeviceService service) {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (Object.class == m.getDeclaringClass()) {
					switch (m.getName()) {
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						return "StandInDevice[" + service.state.getAddress() + "]";
					}
				}
				Method own;
				try {
					own = DeviceService.class.getMethod(m.getName(), m.getParameterTypes());
				} catch (NoSuchMethodException e) {
					throw new RemoteException("替身设备不提供此操作: " + m.getName());
				}
				try {
					return own.invoke(service, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		};
		return (ISWObjService) Proxy.newProxyInstance(ISWObjService.class.getClassLoader(),
				new Class<?>[] { ISWObjService.class }, handler);
	}

	// ================================================================ 设备信息

	public DevmRVGetProductName getProductName() {
		return new DevmRVGetProductName(0, state.get("product"));
	}

	public DevmRVGetProductName getProductNameForShow() {
		return new DevmRVGetProductName(0, state.get("product.show", state.get("product")));
	}

	public DevmRVGetServerName getServerName() {
		return new DevmRVGetServerName(0, state.getName());
	}

	public int setServerName(String name) {
		if (null == name || name.trim().isEmpty()) {
			return StandInErrors.EMPTY_NAME;
		}
		state.set("name", name);
		state.log("信息", "设备名称修改为 " + name);
		return 0;
	}

	public ProdRVGetProductVersion getProductVersion() {
		return new ProdRVGetProductVersion(0, state.get("product.version"), state.get("software.version"),
				state.get("version.pcb"), state.get("version.backPcb"), null, null, null, null,
				state.get("version.cpld"), state.get("version.backCpld1"), state.get("version.backCpld2"),
				state.get("version.bios"), state.get("version.monitor"), state.get("version.sasFirmware"),
				null, null, null);
	}

	public DevmRVGetDeviceSerialNumber getDeviceSerialNumber() {
		return new DevmRVGetDeviceSerialNumber(0, state.get("serial", ""));
	}

	/** 内存以 KB 计 */
	public DevmRVGetMachineProfile getMachineProfile() {
		return new DevmRVGetMachineProfile(0, new ServerMachineProfile(state.get("machine.release"),
				state.get("machine.kernel"), Integer.parseInt(state.get("machine.cpus", "1")),
				state.get("machine.cpuModel"), Integer.parseInt(state.get("memory.totalKB", "0")),
				Integer.parseInt(state.get("memory.freeKB", "0")), 0, 0));
	}

	/** 自启动以来的秒数 */
	public int getUptime() {
		return (int) state.getUptimeSeconds();
	}

	/** 特性开关：0 为开启 */
	private int feature(String name) {
		return "on".equalsIgnoreCase(state.get("feature." + name, "off")) ? 0 : 1;
	}

	public NasRVPafInfo getNasPafInfo() {
		return new NasRVPafInfo(0, feature("nas"));
	}

	public CloudRVPafInfo getCloudPafInfo() {
		return new CloudRVPafInfo(0, feature("cloud"));
	}

	public NasRVPafInfo getReplicatePafInfo() {
		return new NasRVPafInfo(0, feature("replicate"));
	}

	// ================================================================ HA

	public HaDTEnableState haGetEnableState() {
		return new HaDTEnableState(0, Boolean.parseBoolean(state.get("ha.enabled", "false")) ? 1 : 0);
	}

	public HaDTBusinessState haBusinessState() {
		return new HaDTBusinessState(0, Integer.parseInt(state.get("ha.business", "0")));
	}

	public HaDTHaFailoverInfo haFailoverQuery() {
		int business = Integer.parseInt(state.get("ha.business", "0"));
		HaDTHaControllerInfo[] servers = {
			new HaDTHaControllerInfo(business, 0, new HaDTHaIfInfo[0]),
			new HaDTHaControllerInfo(business, 0, new HaDTHaIfInfo[0]) };
		return new HaDTHaFailoverInfo(0, business, 2, 6, Integer.parseInt(state.get("ha.pause", "0")), 0, servers);
	}

	// ================================================================ 指示灯与蜂鸣器

	public SystemRVLocationLight getLocationLight() {
		return new SystemRVLocationLight(0, state.getLocate());
	}

	/** 只有定位灯（类型 3）可设，状态为 Locate 或 Unlocate */
	public int setSystemLight(int type, String mode) {
		if (3 != type || null == mode) {
			return StandInErrors.INVALID_ARG;
		}
		String value;
		if ("Locate".equalsIgnoreCase(mode)) {
			value = "Locate";
		} else if ("Unlocate".equalsIgnoreCase(mode)) {
			value = "Unlocate";
		} else {
			return StandInErrors.INVALID_ARG;
		}
		state.set("locate", value);
		state.log("信息", "Locate".equals(value) ? "定位灯点亮" : "定位灯熄灭");
		return 0;
	}

	/** 运行指示灯 1Hz 闪烁 */
	public DevmRVGetSystemLight getSystemLight() {
		return new DevmRVGetSystemLight(0, "Flash1HZ", 1.0f);
	}

	public DevmRVGetBeepStatus getBeepStatus() {
		return new DevmRVGetBeepStatus(0, state.isBeepEnabled());
	}

	/** 启用时若有故障则重新鸣响，禁用时停止鸣响 */
	public int setBeepStatus(boolean enabled) {
		state.setBeepEnabled(enabled);
		state.log("信息", enabled ? "蜂鸣器启用" : "蜂鸣器禁用");
		return 0;
	}

	/** 0 表示当前有告警音可停止 */
	public int stopBeepAlarmStatus() {
		return state.isAlarmSounding() ? 0 : StandInErrors.NO_ALARM;
	}

	public int stopBeepAlarm() {
		if (!state.isAlarmSounding()) {
			return StandInErrors.NO_ALARM;
		}
		state.stopAlarm();
		state.log("信息", "告警音已停止");
		return 0;
	}

	// ================================================================ 性能

	public SYSMRVOccupyUsage getOccupyUsage() {
		double cpu = 0;
		java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			cpu = Math.max(0, ((com.sun.management.OperatingSystemMXBean) os).getCpuLoad()) * 100;
		}
		long total = Long.parseLong(state.get("memory.totalKB", "0"));
		long free = Long.parseLong(state.get("memory.freeKB", "0"));
		float mem = total > 0 ? (total - free) * 100f / total : 0;
		double rate = state.trafficRate();
		List<DeviceState.Iface> ifaces = state.ifaces();
		float[] bandwidth = new float[ifaces.size()];
		for (int i = 0; i < ifaces.size(); i++) {
			DeviceState.Iface f = ifaces.get(i);
			if (f.management() && f.up() && f.speed() > 0) {
				bandwidth[i] = (float) (rate * 100 / (f.speed() * 125000.0));
			}
		}
		return new SYSMRVOccupyUsage((float) cpu, mem, bandwidth);
	}

	/** 与 getInterfaceAll 相同的网口顺序 */
	public NetworkRVPortName getInterfaceName() {
		List<DeviceState.Iface> ifaces = state.ifaces();
		String[] names = new String[ifaces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ifaces.get(i).name;
		}
		return new NetworkRVPortName(names.length, names);
	}

	// ================================================================ 网口

	/** bondFlag：0 普通网口，1 聚合口，2 聚合成员；ifType：0 物理网口，1 聚合口 */
	public DevmRVGetInterfaceAll getInterfaceAll(int filter) {
		List<DeviceState.Iface> ifaces = state.ifaces();
		DevmDTInterfaceInfo[] infos = new DevmDTInterfaceInfo[ifaces.size()];
		for (int i = 0; i < infos.length; i++) {
			DeviceState.Iface f = ifaces.get(i);
			List<String[]> addrs = f.addresses();
			DevmDTInterfaceAddress[] array = new DevmDTInterfaceAddress[addrs.size()];
			for (int j = 0; j < array.length; j++) {
				array[j] = new DevmDTInterfaceAddress(0 == j ? f.name : f.name + ":" + j, addrs.get(j)[0],
						addrs.get(j)[1], "global", 0);
			}
			String master = f.master();
			DevmDTBondBrief brief = null;
			if (f.bond) {
				brief = new DevmDTBondBrief(f.name, f.slaves(), f.slaves().length, f.bondMode(), 0);
			}
			infos[i] = new DevmDTInterfaceInfo(f.name, f.mtu(), f.bond ? 1 : (null != master ? 2 : 0), brief,
					null == master ? "" : master, f.bond ? 1 : 0, f.speed(), f.up() ? 1 : 0,
					f.up() ? "Full" : "Unknown", f.mac(), array.length, array);
		}
		return new DevmRVGetInterfaceAll(0, infos, infos.length);
	}

	/** 地址是否已在某个网口上（except 网口上的 exceptIp 除外） */
	private boolean addressUsed(String ip, DeviceState.Iface except, String exceptIp) {
		for (DeviceState.Iface f : state.ifaces()) {
			for (String[] a : f.addresses()) {
				if (a[0].equals(ip) && !(f.name.equals(except.name) && a[0].equals(exceptIp))) {
					return true;
				}
			}
		}
		return false;
	}

	/** 把网口 ifName 上的地址 oldIp 改为 newIp/netmask，并设置 MTU */
	public ResetPortRVResult resetInterfaceAddress(String ifName, String oldIp, String newIp, String netmask, int mtu) {
		synchronized (state) {
			DeviceState.Iface f = state.iface(ifName);
			if (null == f) {
				return new ResetPortRVResult(StandInErrors.NO_PORT);
			}
			if (addressUsed(newIp, f, oldIp)) {
				return new ResetPortRVResult(StandInErrors.ADDRESS_USED);
			}
			List<String[]> addrs = f.addresses();
			boolean found = false;
			for (String[] a : addrs) {
				if (a[0].equals(oldIp)) {
					a[0] = newIp;
					a[1] = netmask;
					found = true;
				}
			}
			if (!found) {
				return new ResetPortRVResult(StandInErrors.NO_ADDRESS);
			}
			f.setAddresses(addrs);
			f.setMtu(mtu);
			state.log("信息", "网口 " + ifName + " 的地址 " + oldIp + " 修改为 " + newIp + "/" + netmask);
			return new ResetPortRVResult(0);
		}
	}

	public ResetPortRVResult resetInterfaceAddress(String ifName, String oldIp, String newIp, String netmask, int mtu,
			boolean allPorts) {
		return resetInterfaceAddress(ifName, oldIp, newIp, netmask, mtu);
	}

	/** 给网口增加一个地址（控制台在最后一个参数传 MTU） */
	public int setInterfaceAddressV(String ifName, String ip, String netmask, int vlan) {
		synchronized (state) {
			DeviceState.Iface f = state.iface(ifName);
			if (null == f) {
				return StandInErrors.NO_PORT;
			}
			if (addressUsed(ip, f, null)) {
				return StandInErrors.ADDRESS_USED;
			}
			List<String[]> addrs = f.addresses();
			addrs.add(new String[] { ip, netmask });
			f.setAddresses(addrs);
			state.log("信息", "网口 " + ifName + " 增加地址 " + ip + "/" + netmask);
			return 0;
		}
	}

	/** 聚合口名不能已存在；成员须是不在其他聚合中、不承载管理地址的物理网口 */
	public int canInterfaceBonding(int mode, DevmDTBondingArgs[] args) {
		if (null == args || 0 == args.length) {
			return StandInErrors.INVALID_ARG;
		}
		for (DevmDTBondingArgs a : args) {
			if (null == a.bondName || a.bondName.isEmpty() || null == a.interfaces || a.interfaces.isEmpty()) {
				return StandInErrors.INVALID_ARG;
			}
			if (null != state.iface(a.bondName)) {
				return StandInErrors.BOND_EXISTS;
			}
			for (String name : a.interfaces.split(",")) {
				DeviceState.Iface f = state.iface(name.trim());
				if (null == f || f.bond) {
					return StandInErrors.NO_PORT;
				}
				if (null != f.master()) {
					return StandInErrors.PORT_BONDED;
				}
				if (f.management()) {
					return StandInErrors.PORT_MANAGEMENT;
				}
			}
		}
		return 0;
	}

	/** 建立聚合口：成员网口的地址取消，聚合口取参数中的地址（为空则无地址） */
	public int setInterfaceBonding(int mode, DevmDTBondingArgs[] args) {
		synchronized (state) {
			int ret = canInterfaceBonding(mode, args);
			if (0 != ret) {
				return ret;
			}
			for (DevmDTBondingArgs a : args) {
				StringBuilder value = new StringBuilder(a.bondName + " " + mode);
				for (String name : a.interfaces.split(",")) {
					DeviceState.Iface f = state.iface(name.trim());
					f.setAddresses(new ArrayList<String[]>());
					value.append(' ').append(f.name);
				}
				int n = state.count("bond");
				state.set("bond." + n, value.toString());
				boolean hasAddress = null != a.address && !a.address.isEmpty();
				state.set("bond." + n + ".address", hasAddress ? a.address + "/" + a.netmask : "");
				state.log("信息", "建立聚合口 " + a.bondName + "，成员 " + a.interfaces);
			}
			return 0;
		}
	}

	// ================================================================ 磁盘

	private static String cap2(long bytes) {
		return String.format(Locale.ROOT, "%.3fGB", bytes / 1073741824.0);
	}

	private static String cap10(long bytes) {
		return String.format(Locale.ROOT, "%.3fGB", bytes / 1e9);
	}

	private static String stateText(int state) {
		switch (state) {
		case 0:
			return "Initializing";
		case 1:
			return "Normal";
		case 3:
			return "Faulted";
		default:
			return "N/A";
		}
	}

	private static DiskDTLocID locId(int[] l) {
		return new DiskDTLocID(l[0], l[1], l[2], l[3]);
	}

	private DeviceState.Disk disk(DiskDTLocID id) {
		return null == id ? null : state.disk(id.diskAdapter, id.diskPort, id.diskEnclosure, id.diskSlot);
	}

	/** 在位的磁盘，容量以字节计 */
	public DiskListRVListInfo diskQueryList() {
		List<DeviceState.Disk> disks = state.presentDisks();
		DiskListDTListInfo[] list = new DiskListDTListInfo[disks.size()];
		for (int i = 0; i < list.length; i++) {
			DeviceState.Disk d = disks.get(i);
			int role = d.role();
			list[i] = new DiskListDTListInfo(locId(d.l), d.ifType, role, d.bytes, cap2(d.bytes), cap10(d.bytes), d.serial,
					d.state(), stateText(d.state()), i, 4 == role ? 0 : -1);
		}
		return new DiskListRVListInfo(0, list.length, list.length, list);
	}

	/** SATA 盘的 SMART 属性；当前值不高于阈值的属性标 FAILING_NOW */
	public DiskRVSataSmartInfo getSataSmartInfo(DiskDTLocID id) {
		DeviceState.Disk d = disk(id);
		if (null == d) {
			return new DiskRVSataSmartInfo(StandInErrors.NO_DISK, 0, null);
		}
		if (2 != d.ifType) {
			return new DiskRVSataSmartInfo(StandInErrors.INVALID_ARG, 0, null);
		}
		List<String[]> attrs = d.smart();
		DiskDTSataSmartInfo[] info = new DiskDTSataSmartInfo[attrs.size()];
		int errors = 0;
		for (int i = 0; i < info.length; i++) {
			String[] a = attrs.get(i);
			int current = Integer.parseInt(a[2]);
			int threshold = Integer.parseInt(a[4]);
			boolean failing = current <= threshold;
			if (failing) {
				errors++;
			}
			info[i] = new DiskDTSataSmartInfo(Integer.parseInt(a[0]), a[1], current, Integer.parseInt(a[3]), threshold,
					Long.parseLong(a[5]), failing ? "FAILING_NOW" : "-");
		}
		return new DiskRVSataSmartInfo(0, errors, info);
	}

	/** SAS 盘读、写、校验的错误计数 */
	public DiskRVSasSmartInfo getSasSmartInfo(DiskDTLocID id) {
		DeviceState.Disk d = disk(id);
		if (null == d) {
			return new DiskRVSasSmartInfo(StandInErrors.NO_DISK, null, 0, null, null);
		}
		if (1 != d.ifType) {
			return new DiskRVSasSmartInfo(StandInErrors.INVALID_ARG, null, 0, null, null);
		}
		long[][] e = d.sasErrors();
		return new DiskRVSasSmartInfo(0, d.smartFailing() ? "FAILED" : "OK", d.temperature(), e[0], e[1]);
	}

	public DiskInfoRVMsg diskQueryInfo(DiskDTLocID id, boolean all) {
		DeviceState.Disk d = disk(id);
		if (null == d) {
			return new DiskInfoRVMsg(StandInErrors.NO_DISK, 0, 0, null);
		}
		String raidName = d.raidName();
		String poolName = "N/A";
		for (DeviceState.Pool p : state.pools()) {
			if (p.raidNames.contains(raidName)) {
				poolName = p.name;
			}
		}
		DiskInfoDTMsg msg = new DiskInfoDTMsg(0, 0, d.serial, d.vendor, d.model, d.firmware, raidName, poolName,
				!"N/A".equals(poolName), cap2(d.bytes), cap10(d.bytes), d.bytes, locId(d.l),
				new DiskDTScsiID(d.l[0], d.l[1], d.l[3], 0), d.ifType, 1, stateText(d.state()), d.state(), d.role(),
				3, d.bytes, 512, 512, 32, 0, 1 == d.ifType ? 11 : 10, 1, 1, 1);
		return new DiskInfoRVMsg(0, 1, 1, new DiskInfoDTMsg[] { msg });
	}

	/** 没有正在进行或做过的全盘扫描 */
	public DiskRVFullScanInfo diskQueryFullScanInfo(DiskDTLocID id) {
		if (null == disk(id)) {
			return new DiskRVFullScanInfo(StandInErrors.NO_DISK, 0, 0, 0);
		}
		return new DiskRVFullScanInfo(0, 0, 0, 0);
	}

	// ================================================================ 扩展柜

	public DeuListRVListInfo deuListGet() {
		List<DeviceState.Enclosure> list = state.enclosures();
		DeuDTLocID[] items = new DeuDTLocID[list.size()];
		for (int i = 0; i < items.length; i++) {
			int[] l = list.get(i).l;
			items[i] = new DeuDTLocID(l[0], l[1], l[2]);
		}
		return new DeuListRVListInfo(0, items.length, items.length, items);
	}

	private DeviceState.Enclosure enclosure(DeuDTLocID id) {
		return null == id ? null : state.enclosure(id.adapter, id.port, id.enclosure);
	}

	/** 槽位按编号排列：有盘为 2（spin on），空槽为 0 */
	public DeuDiskListRVListInfo deuDiskInfoGet(DeuDTLocID id) {
		DeviceState.Enclosure e = enclosure(id);
		if (null == e) {
			return new DeuDiskListRVListInfo(StandInErrors.NO_ENCLOSURE, 0, id, null);
		}
		DeuDiskDTInfo[] slots = new DeuDiskDTInfo[e.slots()];
		for (int s = 0; s < slots.length; s++) {
			DeviceState.Disk d = state.disk(e.l[0], e.l[1], e.l[2], s);
			slots[s] = null == d ? new DeuDiskDTInfo(0, 0, 0, 0) : new DeuDiskDTInfo(2, 0, 3 == d.state() ? 1 : 0, 0);
		}
		return new DeuDiskListRVListInfo(0, slots.length, id, slots);
	}

	private static char[] chars(String s) {
		return null == s ? new char[0] : s.toCharArray();
	}

	public DeuRVInfoGet deuInfoGet(DeuDTLocID id) {
		DeviceState.Enclosure e = enclosure(id);
		if (null == e) {
			return new DeuRVInfoGet(StandInErrors.NO_ENCLOSURE, null);
		}
		DeuDTInfoGet info = new DeuDTInfoGet(id, chars(e.prop("product")), chars(e.prop("revision")),
				chars(e.prop("expType")), chars(e.prop("expVersion")), chars(e.prop("expSerial")),
				chars(e.prop("pcbVersion")), chars(e.prop("cpldVersion")), chars(e.prop("backboardPcb")),
				chars(e.prop("supportExpType")), chars(e.prop("bootromVersion")),
				Short.parseShort(e.prop("memoryMB").isEmpty() ? "0" : e.prop("memoryMB")),
				(char) Integer.parseInt(e.prop("pageVersion").isEmpty() ? "0" : e.prop("pageVersion")),
				chars(e.prop("sasAddress")), chars(e.prop("deviceType")), chars(e.prop("midMasterCpld")),
				chars(e.prop("midSlaveCpld")), state.getUptimeSeconds(), chars(e.prop("boardSerial")), true, 0, 0,
				0 == e.l[0]);
		return new DeuRVInfoGet(0, info);
	}

	/** 链路：none 未连接，12G、3G、6G */
	private static char link(String text) {
		switch (text.trim()) {
		case "12G":
			return '\u0001';
		case "3G":
			return '\u0002';
		case "6G":
			return '\u0003';
		default:
			return '\0';
		}
	}

	private static DeuDTLinkStatus links(String[] l) {
		char[] c = new char[4];
		for (int i = 0; i < 4 && i < l.length; i++) {
			c[i] = link(l[i]);
		}
		return new DeuDTLinkStatus(c[0], c[1], c[2], c[3]);
	}

	/** 环境：温度、电源、风扇、SAS 链路，超限的项在告警标志中置位 */
	public DeuRVEnvInfo deuEnvInfo(DeuDTLocID id) {
		DeviceState.Enclosure e = enclosure(id);
		if (null == e) {
			return new DeuRVEnvInfo(StandInErrors.NO_ENCLOSURE, null);
		}
		String[] temp = e.list("temp");
		String[] power = e.list("power");
		String[] fan = e.list("fan");
		char[] warnTemp = new char[temp.length];
		char[] warnPower = new char[power.length];
		char[] warnFan = new char[fan.length];
		char[] fanType = new char[fan.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = temp[i].trim();
			warnTemp[i] = e.tempWarning(i) ? '\u0001' : '\0';
		}
		for (int i = 0; i < power.length; i++) {
			power[i] = power[i].trim();
			warnPower[i] = e.powerWarning(i) ? '\u0001' : '\0';
		}
		for (int i = 0; i < fan.length; i++) {
			fan[i] = fan[i].trim();
			warnFan[i] = e.fanWarning(i) ? '\u0001' : '\0';
			fanType[i] = "high".equals(e.prop("fanType")) ? '\u0001' : '\0';
		}
		String[] limits = e.list("tempLimit");
		String[] fanLimit = e.prop("fanLimit").split(":");
		String[] exp = limits[0].split(":");
		String[] board = limits[Math.min(1, limits.length - 1)].split(":");
		DeuDTEnvInfo env = new DeuDTEnvInfo(id, temp, power, '\0', '\0', fan, 0, 1, e.anyWarning() ? 1 : 0, '\0',
				links(e.list("linkUp")), links(e.list("linkDown")), null,
				new DeuDTEnvWarning(warnTemp, warnPower, warnFan, new char[4]), fanType,
				Integer.parseInt(fanLimit[1]), Integer.parseInt(fanLimit[0]),
				new DeuDTCriticalTemp(exp[0], exp[1]), new DeuDTCriticalTemp(board[0], board[1]));
		return new DeuRVEnvInfo(0, env);
	}

	// ================================================================ 磁盘组、存储池、逻辑卷

	/** 磁盘组列表，容量以扇区计 */
	public RaidLunRVListInfo raidlunQueryList(int content, int level) {
		List<DeviceState.Raid> raids = state.raids();
		RaidLunDTBasicInfo[] list = new RaidLunDTBasicInfo[raids.size()];
		for (int i = 0; i < list.length; i++) {
			DeviceState.Raid r = raids.get(i);
			boolean inPool = false;
			for (DeviceState.Pool p : state.pools()) {
				inPool |= p.raidNames.contains(r.name);
			}
			list[i] = new RaidLunDTBasicInfo(r.name, r.uuid(), 0, r.state(), r.owner(), inPool, r.capacitySectors(), 9);
		}
		return new RaidLunRVListInfo(0, list, list.length);
	}

	/** 成员盘及其数据段；不在的成员盘状态为 3 */
	public RaidLunRVDiskList raidlunQueryDiskList(int[] uuid) {
		for (DeviceState.Raid r : state.raids()) {
			if (!DeviceState.sameUuid(r.uuid(), uuid)) {
				continue;
			}
			long seg = r.segmentSectors();
			RaidLunDTDiskInfo[] disks = new RaidLunDTDiskInfo[r.members.size()];
			for (int i = 0; i < disks.length; i++) {
				String m = r.members.get(i);
				int[] l = DeviceState.loc(m);
				DeviceState.Disk d = state.disk(l[0], l[1], l[2], l[3]);
				int pair = 10 == r.level ? i / 2 : 0;
				if (null == d || !r.memberOk(m)) {
					disks[i] = new RaidLunDTDiskInfo(locId(l), 3, "", "", 0, 0, new DiskDTSegmentList(0, new DiskDTSegment[0]), pair);
				} else {
					DiskDTSegment segment = new DiskDTSegment(0, DeviceState.RESERVED_SECTORS, seg);
					disks[i] = new RaidLunDTDiskInfo(locId(l), 0, cap2(d.bytes), cap10(d.bytes), d.ifType, 0,
							new DiskDTSegmentList(1, new DiskDTSegment[] { segment }), pair);
				}
			}
			return new RaidLunRVDiskList(0, uuid, 2 == r.state() ? 0 : 1, r.missing(), disks.length, disks);
		}
		return new RaidLunRVDiskList(StandInErrors.NO_RAID, uuid, 0, 0, 0, null);
	}

	/** 存储池（vtype 1）；location 0 为本端，1 为对端；容量以扇区计 */
	public SSRVVds lvmQueryVdsByVtype(int vtype, int location) {
		List<SSDTVdBasicInfo> list = new ArrayList<SSDTVdBasicInfo>();
		if (1 == vtype) {
			for (DeviceState.Pool p : state.pools()) {
				if (p.location == location) {
					list.add(new SSDTVdBasicInfo(p.uuid(), p.index, vtype, p.status(), p.name, p.sizeSectors(),
							p.freeSectors(), 9));
				}
			}
		}
		return new SSRVVds(0, list.toArray(new SSDTVdBasicInfo[0]));
	}

	private SSDTLvBasicInfo lvInfo(DeviceState.Volume v) {
		return new SSDTLvBasicInfo(v.uuid(), v.name, v.sectors, v.index, 1, 16, v.status(), 0, 0, 9);
	}

	public SSRVLvInfo lvmQueryLvInfoByUuidNoOwner(int[] uuid, boolean ignoreOwner) {
		for (DeviceState.Volume v : state.volumes()) {
			if (DeviceState.sameUuid(v.uuid(), uuid)) {
				return new SSRVLvInfo(0, lvInfo(v));
			}
		}
		return new SSRVLvInfo(StandInErrors.NO_VOLUME, null);
	}

	/** 全部逻辑卷 */
	public SSRVLvs lvmQueryLvsByUserID(int userId, int type) {
		List<DeviceState.Volume> volumes = state.volumes();
		SSDTLvBasicInfo[] list = new SSDTLvBasicInfo[volumes.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = lvInfo(volumes.get(i));
		}
		return new SSRVLvs(0, list);
	}

	// ================================================================ Target

	private TrgtDTTargetBasicInfo targetInfo(DeviceState.Target t) {
		List<String> addrs = t.addresses();
		int count = Math.min(4, addrs.size());
		String[] address = new String[4];
		for (int i = 0; i < count; i++) {
			address[i] = addrs.get(i);
		}
		int luns = 0;
		for (String lv : t.luns()) {
			if (null != state.volume(lv)) {
				luns++;
			}
		}
		return new TrgtDTTargetBasicInfo(t.name, t.index + 1, 0, address, count, t.sessions().length,
				t.sessions().length, luns, 0);
	}

	public TrgtRVTargetListGet targetListGet() {
		List<DeviceState.Target> targets = state.targets();
		TrgtDTTargetBasicInfo[] list = new TrgtDTTargetBasicInfo[targets.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = targetInfo(targets.get(i));
		}
		return new TrgtRVTargetListGet(0, list, list.length);
	}

	/** Target 的卷（按 LUN 号）、会话和 initiator */
	public TrgtRVTargetVerboseGet targetVerboseGet(String name, int cpu) {
		for (DeviceState.Target t : state.targets()) {
			if (!t.name.equals(name)) {
				continue;
			}
			List<TrgtDTVolumeInfo> volumes = new ArrayList<TrgtDTVolumeInfo>();
			for (String lv : t.luns()) {
				DeviceState.Volume v = state.volume(lv);
				if (null != v) {
					int lun = volumes.size();
					volumes.add(new TrgtDTVolumeInfo(t.index + 1, lun, v.uuid(), 0, lun));
				}
			}
			String[] sessions = t.sessions();
			TrgtDTSessionShowInfo[] sessionInfo = new TrgtDTSessionShowInfo[sessions.length];
			TrgtDTInitiatorShowInfo[] initiators = new TrgtDTInitiatorShowInfo[sessions.length];
			for (int i = 0; i < sessions.length; i++) {
				sessionInfo[i] = new TrgtDTSessionShowInfo(sessions[i], i + 1, 1, 0, 1, 0);
				initiators[i] = new TrgtDTInitiatorShowInfo(sessions[i], 0, 0, "", "", 0);
			}
			return new TrgtRVTargetVerboseGet(0, new TrgtDTTargetShowInfo(targetInfo(t),
					volumes.toArray(new TrgtDTVolumeInfo[0]), sessionInfo, initiators));
		}
		return new TrgtRVTargetVerboseGet(StandInErrors.NO_TARGET, null);
	}

	// ================================================================ 文件

	/** 设备上的路径落在设备目录内；越出设备目录的为 null */
	private Path devicePath(String path) {
		if (null == path) {
			return null;
		}
		Path p = state.getRoot().resolve(path.startsWith("/") ? path.substring(1) : path).normalize();
		return p.startsWith(state.getRoot()) ? p : null;
	}

	/** 从 offset 起读最多 size 字节；data 恰好是读到的字节 */
	public RemoteDataBuffer remoteReadFile(String path, long offset, int size) {
		Path p = devicePath(path);
		if (null == p || !Files.isRegularFile(p) || size < 0) {
			return new RemoteDataBuffer(StandInErrors.NO_FILE, new byte[0]);
		}
		try (RandomAccessFile f = new RandomAccessFile(p.toFile(), "r")) {
			long left = Math.max(0, f.length() - offset);
			byte[] data = new byte[(int) Math.min(size, left)];
			f.seek(offset);
			f.readFully(data);
			state.countTraffic(data.length);
			return new RemoteDataBuffer(data.length, data);
		} catch (IOException e) {
			return new RemoteDataBuffer(StandInErrors.FILE_IO, new byte[0]);
		}
	}

	/** append 为 false 时新建（覆盖）文件；返回写入的字节数 */
	public int remoteWriteFile(String path, byte[] data, int length, boolean append) {
		Path p = devicePath(path);
		if (null == p || null == data || length < 0 || length > data.length) {
			return StandInErrors.INVALID_ARG;
		}
		try {
			Files.createDirectories(p.getParent());
			try (OutputStream out = append ? Files.newOutputStream(p, StandardOpenOption.CREATE, StandardOpenOption.APPEND)
					: Files.newOutputStream(p)) {
				out.write(data, 0, length);
			}
			state.countTraffic(length);
			return length;
		} catch (IOException e) {
			return StandInErrors.FILE_IO;
		}
	}

	public int getRemoteFileSize(String path) {
		Path p = devicePath(path);
		if (null == p || !Files.isRegularFile(p)) {
			return StandInErrors.NO_FILE;
		}
		try {
			return (int) Math.min(Integer.MAX_VALUE, Files.size(p));
		} catch (IOException e) {
			return StandInErrors.FILE_IO;
		}
	}

	public int remoteRemoveFile(String path) {
		Path p = devicePath(path);
		try {
			return (null != p && Files.deleteIfExists(p)) ? 0 : StandInErrors.NO_FILE;
		} catch (IOException e) {
			return StandInErrors.FILE_IO;
		}
	}

	/** 替身设备的临时文件不在单独挂载的分区上，无需卸载 */
	public int umountFile(String path) {
		return 0;
	}

	private Path write(String devicePath, byte[] content) throws IOException {
		Path p = devicePath(devicePath);
		Files.createDirectories(p.getParent());
		Files.write(p, content);
		return p;
	}

	/** 生成运行状态报告：2 为中文（GBK），其余为英文 */
	public DevmRVGetMonitorInfo getMonitorInfo(int type) {
		boolean cn = 2 == type;
		try {
			write(MONITOR_FILE, reports.monitorReport(cn).getBytes(cn ? Charset.forName("GBK") : StandardCharsets.UTF_8));
			return new DevmRVGetMonitorInfo(0, MONITOR_FILE);
		} catch (IOException e) {
			return new DevmRVGetMonitorInfo(StandInErrors.FILE_IO, null);
		}
	}

	/** 执行命令生成文件；只认识硬件信息脚本 get_cpumem_info */
	public DevmRVGetMonitorInfo getRemoteFileInfo(String command, String file) {
		if (null == command || !command.contains("get_cpumem_info") || null == devicePath(file)) {
			return new DevmRVGetMonitorInfo(StandInErrors.BAD_COMMAND, null);
		}
		try {
			write(file, reports.hardwareReport().getBytes(StandardCharsets.UTF_8));
			return new DevmRVGetMonitorInfo(0, file);
		} catch (IOException e) {
			return new DevmRVGetMonitorInfo(StandInErrors.FILE_IO, null);
		}
	}

	/** 打包时间段内的诊断信息，返回包在设备上的路径；时间格式错误或打包失败时为 null */
	public String saveDiagnose(String begin, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setLenient(false);
		try {
			format.parse(begin);
			format.parse(end);
			reports.writeDiagnose(devicePath(SFC.SERVER_DIAGNOSE_FILE), begin, end);
			return SFC.SERVER_DIAGNOSE_FILE;
		} catch (ParseException | IOException | NullPointerException e) {
			return null;
		}
	}

	public ConfigSaveRVResult compressConfigFile() {
		try {
			reports.writeConfig(devicePath(SFC.SERVER_CONFIG_FILE));
			return new ConfigSaveRVResult(0, SFC.SERVER_CONFIG_FILE);
		} catch (IOException e) {
			return new ConfigSaveRVResult(StandInErrors.FILE_IO, null);
		}
	}

	/** language 为 1 时给中文说明 */
	public String errorCodeToString(int code, int language, String charset) {
		return StandInErrors.text(code, 1 == language);
	}

	// ================================================================ 用户

	private String password(String user) {
		return null == user ? null : state.get("user." + user + ".password");
	}

	/** 密码为 JPasswordXOR.encodeXOR(nonce + 密码)，与数据文件中的密码按同样方式编码后比较 */
	public USRRVUsrCheck usrCheck(String user, String encoded, String nonce, int length) {
		String pwd = password(user);
		if (null == pwd || null == encoded || !encoded.equals(JPasswordXOR.encodeXOR(nonce + pwd))) {
			return new USRRVUsrCheck(StandInErrors.AUTH, null);
		}
		return new USRRVUsrCheck(0, state.get("user." + user + ".group", "admin"));
	}

	/** 旧接口：密码为 JPasswordXOR.encodeXOR(密码) */
	public USRRVUsrCheck usrCheck(String user, String encoded, int length) {
		String pwd = password(user);
		if (null == pwd || null == encoded || !encoded.equals(JPasswordXOR.encodeXOR(pwd))) {
			return new USRRVUsrCheck(StandInErrors.AUTH, null);
		}
		return new USRRVUsrCheck(0, state.get("user." + user + ".group", "admin"));
	}

	/** 动态密码（8 位）校验：encodeXOR(nonce + 动态密码) */
	public int dynamicPwdCheck(String encoded, String nonce, int length) {
		String pwd = state.get("dynamic.password");
		return (null != pwd && null != encoded && encoded.equals(JPasswordXOR.encodeXOR(nonce + pwd))) ? 0
				: StandInErrors.DYNAMIC_PWD;
	}

	public int dynamicPwdCheck(String encoded, int length) {
		String pwd = state.get("dynamic.password");
		return (null != pwd && null != encoded && encoded.equals(JPasswordXOR.encodeXOR(pwd))) ? 0
				: StandInErrors.DYNAMIC_PWD;
	}

	// ================================================================ 软件升级

	/** 0 表示业务已停止，1 表示仍在运行 */
	public int updateCheckAppStatus() {
		return state.isAppRunning() ? 1 : 0;
	}

	public int stopietd() {
		state.setAppRunning(false);
		state.log("信息", "升级前停止 iSCSI 业务");
		return 0;
	}

	/** 未开启 NAS，无 NAS 服务可停 */
	public int nasStop(int flag) {
		return 0;
	}

	public int clusterNasStop(int flag) {
		return 0;
	}

	public int nasUnmountAllResources() {
		return 0;
	}

	public int umountRAIDSD() {
		state.setRaidsdMounted(false);
		return 0;
	}

	/** 缓存在卸载后已写回：卸载后为 0 */
	public int updateCheckStatus() {
		return state.isRaidsdMounted() ? 1 : 0;
	}

	/** lunStatus 为 true 表示磁盘组都已停止 */
	public UpdateRVCheckLUNStatus ArrayCheckStatus() {
		return new UpdateRVCheckLUNStatus(0, !state.isArraysRunning());
	}

	public int isoUpdateStopResume() {
		return 0;
	}

	public int isoUpdateStartResume() {
		return 0;
	}

	public int ArraySetStopAll() {
		state.setArraysRunning(false);
		state.log("信息", "升级前停止全部磁盘组");
		return 0;
	}

	public int ArraySetStopV3All() {
		state.setArraysRunning(false);
		return 0;
	}

	/** 准备升级目录 */
	public int isoUpdateBuildEnv() {
		try {
			Files.createDirectories(devicePath(UPDATE_DIR));
			synchronized (this) {
				updateEnvReady = true;
			}
			return 0;
		} catch (IOException e) {
			return StandInErrors.FILE_IO;
		}
	}

	/** 升级文件须已上传且非空；通过检查的文件即是恢复环境中要安装的升级文件 */
	public int isoUpdateCheckFile(String path) {
		synchronized (this) {
			if (!updateEnvReady) {
				return StandInErrors.NO_UPDATE_ENV;
			}
		}
		Path p = devicePath(path);
		try {
			if (null == p || !Files.isRegularFile(p) || 0 == Files.size(p)) {
				return StandInErrors.NO_UPDATE_FILE;
			}
		} catch (IOException e) {
			return StandInErrors.FILE_IO;
		}
		state.setUpdateImage(path);
		return 0;
	}

	/** 切换到恢复环境：离开正常系统，控制台连接断开，升级经 telnet 完成 */
	public int isoUpdateSwitchToKdump() {
		if (null == state.getUpdateImage()) {
			return StandInErrors.NO_UPDATE_FILE;
		}
		state.setRecovery(true);
		state.log("信息", "切换到恢复环境进行升级");
		Thread t = new Thread(leaveSystem, "standin-kdump");
		t.setDaemon(true);
		t.start();
		return 0;
	}
}
