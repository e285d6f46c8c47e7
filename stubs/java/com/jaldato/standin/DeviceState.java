/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * 设备的全部状态：数据文件读入的键值对，运行中由设置类调用修改；查询类调用每次都从这里现算。
 * 
 * Lists use indexed keys ("disk.0", "disk.1", ...) whose values are space-separated fields; the
 * data files under stubs/data describe every key.
 */
public class DeviceState {

	/** 保留给磁盘组元数据的扇区数，每块成员盘的数据段从这里开始 */
	public static final long RESERVED_SECTORS = 2048;

	private final Properties props = new Properties();
	private final String address;
	private final Path root;
	private final long bootMillis = System.currentTimeMillis();

	/** 有故障时蜂鸣器鸣响，直到被停止 */
	private boolean alarmSounding;
	/** 升级时切换到的恢复（kdump）环境 */
	private boolean recovery;
	private boolean appRunning = true;
	private boolean arraysRunning = true;
	private boolean raidsdMounted = true;
	/** 已通过检查、待在恢复环境中安装的升级文件（设备上的路径） */
	private String updateImage;

	private long trafficBytes;
	private long trafficMark;
	private long trafficMarkMillis = System.currentTimeMillis();

	public DeviceState(Path dataFile, String address, Path root) throws IOException {
		try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			props.load(in);
		}
		this.address = address;
		this.root = root;
		// 数据文件中 iface.0 的第一个地址是缺省的监听地址；在别的地址上运行时，管理口承载运行的地址
		Iface managementPort = new Iface("iface.0", false);
		List<String[]> addrs = managementPort.addresses();
		if (!addrs.isEmpty() && !managementPort.management()) {
			addrs.get(0)[0] = address;
			managementPort.setAddresses(addrs);
		}
		alarmSounding = isBeepEnabled() && hasFault();
	}

	public String getAddress() {
		return address;
	}

	public Path getRoot() {
		return root;
	}

	public synchronized String get(String key) {
		return props.getProperty(key);
	}

	public synchronized String get(String key, String def) {
		return props.getProperty(key, def);
	}

	public synchronized void set(String key, String value) {
		props.setProperty(key, value);
	}

	/** 当前状态，按数据文件的格式写出（配置备份用） */
	public synchronized String dump() {
		try {
			StringWriter out = new StringWriter();
			props.store(out, "存储设备替身（stand-in）的配置备份");
			return out.toString();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getName() {
		return get("name");
	}

	public long getUptimeSeconds() {
		return (System.currentTimeMillis() - bootMillis) / 1000;
	}

	// ---------------------------------------------------------------- 日志

	/** 设备操作日志，追加在数据文件的 log.N 之后 */
	public synchronized void log(String level, String message) {
		int n = count("log");
		props.setProperty("log." + n, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "|" + level + "|" + message);
	}

	/** 时间落在 [begin, end] 内的日志行（时间格式 yyyy-MM-dd HH:mm:ss，按字符串比较） */
	public synchronized List<String> logLines(String begin, String end) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < count("log"); i++) {
			String line = props.getProperty("log." + i);
			String time = line.substring(0, Math.min(19, line.length()));
			if (time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
				lines.add(line);
			}
		}
		return lines;
	}

	// ---------------------------------------------------------------- 蜂鸣器、定位灯、升级状态

	public boolean isBeepEnabled() {
		return Boolean.parseBoolean(get("beep.enabled", "false"));
	}

	/** 启用时若有故障即鸣响，禁用时停止鸣响 */
	public synchronized void setBeepEnabled(boolean enabled) {
		props.setProperty("beep.enabled", Boolean.toString(enabled));
		alarmSounding = enabled && hasFault();
	}

	public synchronized boolean isAlarmSounding() {
		return alarmSounding;
	}

	public synchronized void stopAlarm() {
		alarmSounding = false;
	}

	public String getLocate() {
		return get("locate", "Unlocate");
	}

	public synchronized boolean isRecovery() {
		return recovery;
	}

	public synchronized void setRecovery(boolean recovery) {
		this.recovery = recovery;
	}

	public synchronized boolean isAppRunning() {
		return appRunning;
	}

	public synchronized void setAppRunning(boolean running) {
		appRunning = running;
	}

	public synchronized boolean isArraysRunning() {
		return arraysRunning;
	}

	public synchronized void setArraysRunning(boolean running) {
		arraysRunning = running;
	}

	public synchronized String getUpdateImage() {
		return updateImage;
	}

	public synchronized void setUpdateImage(String path) {
		updateImage = path;
	}

	/** 升级完成后设备重启回到正常系统，各项业务重新运行 */
	public synchronized void rebootAfterUpdate() {
		recovery = false;
		updateImage = null;
		appRunning = true;
		arraysRunning = true;
		raidsdMounted = true;
		alarmSounding = isBeepEnabled() && hasFault();
	}

	public synchronized void setRaidsdMounted(boolean mounted) {
		raidsdMounted = mounted;
	}

	public synchronized boolean isRaidsdMounted() {
		return raidsdMounted;
	}

	// ---------------------------------------------------------------- 管理口流量

	public synchronized void countTraffic(long bytes) {
		trafficBytes += bytes;
	}

	/** 自上次调用以来管理口每秒传输的字节数 */
	public synchronized double trafficRate() {
		long now = System.currentTimeMillis();
		double rate = (now > trafficMarkMillis) ? (trafficBytes - trafficMark) * 1000.0 / (now - trafficMarkMillis) : 0;
		trafficMark = trafficBytes;
		trafficMarkMillis = now;
		return rate;
	}

	// ---------------------------------------------------------------- 通用

	/** 键 prefix.0, prefix.1 ... 连续存在的个数 */
	public synchronized int count(String prefix) {
		int n = 0;
		while (null != props.getProperty(prefix + "." + n)) {
			n++;
		}
		return n;
	}

	public String[] fields(String key) {
		String value = get(key, "").trim();
		return value.isEmpty() ? new String[0] : value.split("\\s+");
	}

	public static int[] loc(String text) {
		String[] parts = text.split(":");
		int[] loc = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			loc[i] = Integer.parseInt(parts[i].trim());
		}
		return loc;
	}

	/** 对象的 uuid：种类、设备序列号的散列、0、序号 */
	public int[] uuid(int kind, int index) {
		return new int[] { kind, get("serial", "").hashCode() & 0x7fffffff, 0, index + 1 };
	}

	public static boolean sameUuid(int[] a, int[] b) {
		return null != a && null != b && java.util.Arrays.equals(a, b);
	}

	// ---------------------------------------------------------------- 磁盘

	/** disk.N = 位置 接口(SAS/SATA) 字节数 厂商 型号 固件 序列号 */
	public class Disk {
		public final int index;
		public final String loc;
		public final int[] l;
		public final int ifType;
		public final long bytes;
		public final String vendor, model, firmware, serial;

		Disk(int index) {
			this.index = index;
			String[] f = fields("disk." + index);
			loc = f[0];
			l = loc(f[0]);
			ifType = "SATA".equalsIgnoreCase(f[1]) ? 2 : 1;
			bytes = Long.parseLong(f[2]);
			vendor = f[3];
			model = f[4];
			firmware = f[5];
			serial = f[6];
		}

		/** 0 初始化, 1 正常, 2 已拔出, 3 故障 */
		public int state() {
			return Integer.parseInt(get("disk." + index + ".state", "1"));
		}

		public boolean present() {
			return 2 != state();
		}

		public int temperature() {
			return Integer.parseInt(get("disk." + index + ".temp", "0"));
		}

		public long sectors() {
			return bytes / 512;
		}

		/** 角色：1 空闲, 2 数据盘, 4 热备盘, 8 故障盘 */
		public int role() {
			if (3 == state()) {
				return 8;
			}
			for (Raid r : raids()) {
				if (r.members.contains(loc)) {
					return 2;
				}
			}
			for (String s : fields("spare")) {
				if (s.equals(loc)) {
					return 4;
				}
			}
			return 1;
		}

		public String raidName() {
			for (Raid r : raids()) {
				if (r.members.contains(loc)) {
					return r.name;
				}
			}
			return "N/A";
		}

		/** SAS 读、写、校验的已纠正/未纠正错误数：disk.N.errors = c/u c/u c/u */
		public long[][] sasErrors() {
			long[][] e = new long[2][3];
			String[] f = fields("disk." + index + ".errors");
			for (int i = 0; i < f.length && i < 3; i++) {
				String[] cu = f[i].split("/");
				e[0][i] = Long.parseLong(cu[0]);
				e[1][i] = Long.parseLong(cu[1]);
			}
			return e;
		}

		/** SATA SMART 属性：disk.N.smart.M = ID 名称 当前值 最差值 阈值 原始值 */
		public List<String[]> smart() {
			List<String[]> list = new ArrayList<String[]>();
			for (int i = 0; i < count("disk." + index + ".smart"); i++) {
				list.add(fields("disk." + index + ".smart." + i));
			}
			return list;
		}

		/** 与控制台相同的判断：重映射扇区、待映射扇区或属性低于阈值 */
		public boolean smartFailing() {
			if (1 == ifType) {
				long[][] e = sasErrors();
				return e[1][0] >= 50 || e[1][1] >= 50;
			}
			for (String[] a : smart()) {
				long raw = Long.parseLong(a[5]);
				if (Integer.parseInt(a[2]) <= Integer.parseInt(a[4])
						|| ("Reallocated_Sector_Ct".equals(a[1]) && raw >= 1000)
						|| ("Current_Pending_Sector".equals(a[1]) && raw >= 500)) {
					return true;
				}
			}
			return false;
		}
	}

	public synchronized List<Disk> disks() {
		List<Disk> list = new ArrayList<Disk>();
		for (int i = 0; i < count("disk"); i++) {
			list.add(new Disk(i));
		}
		return list;
	}

	/** 在位的磁盘（已拔出的不列出） */
	public List<Disk> presentDisks() {
		List<Disk> list = new ArrayList<Disk>();
		for (Disk d : disks()) {
			if (d.present()) {
				list.add(d);
			}
		}
		return list;
	}

	public Disk disk(int adapter, int port, int enclosure, int slot) {
		String loc = adapter + ":" + port + ":" + enclosure + ":" + slot;
		for (Disk d : presentDisks()) {
			if (d.loc.equals(loc)) {
				return d;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 磁盘组

	/** raid.N = 名称 级别 成员盘位置... ；raid.N.owner = 0 本端 / 1 对端 */
	public class Raid {
		public final int index;
		public final String name;
		public final int level;
		public final List<String> members = new ArrayList<String>();

		Raid(int index) {
			this.index = index;
			String[] f = fields("raid." + index);
			name = f[0];
			level = Integer.parseInt(f[1]);
			for (int i = 2; i < f.length; i++) {
				members.add(f[i]);
			}
		}

		public int owner() {
			return Integer.parseInt(get("raid." + index + ".owner", "0"));
		}

		public int[] uuid() {
			return DeviceState.this.uuid(1, index);
		}

		/** 成员盘在位且不故障 */
		public boolean memberOk(String loc) {
			for (Disk d : disks()) {
				if (d.loc.equals(loc)) {
					return 1 == d.state() || 0 == d.state();
				}
			}
			return false;
		}

		public int missing() {
			int n = 0;
			for (String m : members) {
				if (!memberOk(m)) {
					n++;
				}
			}
			return n;
		}

		/** 可容忍的失效盘数 */
		public int tolerance() {
			switch (level) {
			case 0:
				return 0;
			case 1:
				return members.size() - 1;
			case 6:
				return 2;
			default:
				return 1;
			}
		}

		/** 0 正常, 1 降级, 2 失效 */
		public int state() {
			int missing = missing();
			if (0 == missing) {
				return 0;
			}
			return missing <= tolerance() ? 1 : 2;
		}

		/** 每块成员盘上的数据段长度（扇区，按 1MB 对齐），取最小成员盘 */
		public long segmentSectors() {
			long min = Long.MAX_VALUE;
			for (String m : members) {
				for (Disk d : disks()) {
					if (d.loc.equals(m)) {
						min = Math.min(min, d.sectors());
					}
				}
			}
			if (Long.MAX_VALUE == min) {
				return 0;
			}
			return (min - RESERVED_SECTORS) / 2048 * 2048;
		}

		public int dataDisks() {
			int n = members.size();
			switch (level) {
			case 0:
				return n;
			case 1:
				return 1;
			case 6:
				return n - 2;
			case 10:
				return n / 2;
			default:
				return n - 1;
			}
		}

		/** 容量（扇区） */
		public long capacitySectors() {
			return dataDisks() * segmentSectors();
		}
	}

	public synchronized List<Raid> raids() {
		List<Raid> list = new ArrayList<Raid>();
		for (int i = 0; i < count("raid"); i++) {
			list.add(new Raid(i));
		}
		return list;
	}

	public Raid raid(String name) {
		for (Raid r : raids()) {
			if (r.name.equals(name)) {
				return r;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 存储池与逻辑卷

	/** pool.N = 名称 位置(0 本端 / 1 对端) 磁盘组名... */
	public class Pool {
		public final int index;
		public final String name;
		public final int location;
		public final List<String> raidNames = new ArrayList<String>();

		Pool(int index) {
			this.index = index;
			String[] f = fields("pool." + index);
			name = f[0];
			location = Integer.parseInt(f[1]);
			for (int i = 2; i < f.length; i++) {
				raidNames.add(f[i]);
			}
		}

		public int[] uuid() {
			return DeviceState.this.uuid(2, index);
		}

		public long sizeSectors() {
			long size = 0;
			for (String n : raidNames) {
				Raid r = raid(n);
				if (null != r) {
					size += r.capacitySectors();
				}
			}
			return size;
		}

		public long freeSectors() {
			long used = 0;
			for (Volume v : volumes()) {
				if (v.pool.equals(name)) {
					used += v.sectors;
				}
			}
			return sizeSectors() - used;
		}

		/** 0 正常；所在磁盘组有失效的则为 1 */
		public int status() {
			for (String n : raidNames) {
				Raid r = raid(n);
				if (null == r || 2 == r.state()) {
					return 1;
				}
			}
			return 0;
		}
	}

	public synchronized List<Pool> pools() {
		List<Pool> list = new ArrayList<Pool>();
		for (int i = 0; i < count("pool"); i++) {
			list.add(new Pool(i));
		}
		return list;
	}

	/** lv.N = 名称 存储池 容量(带单位 G 或 T) */
	public class Volume {
		public final int index;
		public final String name;
		public final String pool;
		public final long sectors;

		Volume(int index) {
			this.index = index;
			String[] f = fields("lv." + index);
			name = f[0];
			pool = f[1];
			String size = f[2].toUpperCase();
			long gb = size.endsWith("T") ? Long.parseLong(size.substring(0, size.length() - 1)) * 1024
					: Long.parseLong(size.replace("G", ""));
			sectors = gb * 2097152L;
		}

		public int[] uuid() {
			return DeviceState.this.uuid(3, index);
		}

		/** 0 在线；所在存储池不可用时为 1（数据段离线） */
		public int status() {
			for (Pool p : pools()) {
				if (p.name.equals(pool)) {
					return p.status();
				}
			}
			return 1;
		}
	}

	public synchronized List<Volume> volumes() {
		List<Volume> list = new ArrayList<Volume>();
		for (int i = 0; i < count("lv"); i++) {
			list.add(new Volume(i));
		}
		return list;
	}

	public Volume volume(String name) {
		for (Volume v : volumes()) {
			if (v.name.equals(name)) {
				return v;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- Target

	/**
	 * target.N = 名称；target.N.portals = 网口...；target.N.luns = 逻辑卷（按 LUN 号顺序）...；
	 * target.N.sessions = 已连接的 initiator...
	 */
	public class Target {
		public final int index;
		public final String name;

		Target(int index) {
			this.index = index;
			this.name = get("target." + index).trim();
		}

		public String[] portals() {
			return fields("target." + index + ".portals");
		}

		public String[] luns() {
			return fields("target." + index + ".luns");
		}

		public String[] sessions() {
			return fields("target." + index + ".sessions");
		}

		/** 门户地址取自门户网口当前的地址 */
		public List<String> addresses() {
			List<String> list = new ArrayList<String>();
			for (String p : portals()) {
				Iface i = iface(p);
				if (null != i) {
					for (String[] a : i.addresses()) {
						list.add(a[0]);
					}
				}
			}
			return list;
		}
	}

	public synchronized List<Target> targets() {
		List<Target> list = new ArrayList<Target>();
		for (int i = 0; i < count("target"); i++) {
			list.add(new Target(i));
		}
		return list;
	}

	// ---------------------------------------------------------------- 网口与聚合

	/**
	 * iface.N = 名称 MAC MTU 速率(Mbps) up/down；iface.N.address = 地址/掩码...；
	 * bond.N = 名称 模式 成员网口...；bond.N.address = 地址/掩码...
	 */
	public class Iface {
		public final String key;
		public final String name;
		public final boolean bond;

		Iface(String key, boolean bond) {
			this.key = key;
			this.bond = bond;
			this.name = fields(key)[0];
		}

		public String[] slaves() {
			if (!bond) {
				return new String[0];
			}
			String[] f = fields(key);
			String[] s = new String[f.length - 2];
			System.arraycopy(f, 2, s, 0, s.length);
			return s;
		}

		public int bondMode() {
			return bond ? Integer.parseInt(fields(key)[1]) : 0;
		}

		/** 所属聚合口名称，不属于聚合时为 null */
		public String master() {
			for (int i = 0; i < count("bond"); i++) {
				String[] f = fields("bond." + i);
				for (int j = 2; j < f.length; j++) {
					if (f[j].equals(name)) {
						return f[0];
					}
				}
			}
			return null;
		}

		private Iface firstSlave() {
			String[] s = slaves();
			return 0 == s.length ? null : iface(s[0]);
		}

		public String mac() {
			Iface s = firstSlave();
			return bond ? (null == s ? "" : s.mac()) : fields(key)[1];
		}

		public int mtu() {
			Iface s = firstSlave();
			return bond ? (null == s ? 1500 : s.mtu()) : Integer.parseInt(fields(key)[2]);
		}

		public int speed() {
			if (!bond) {
				return up() ? Integer.parseInt(fields(key)[3]) : -1;
			}
			int speed = 0;
			for (String s : slaves()) {
				Iface i = iface(s);
				if (null != i && i.up()) {
					speed += i.speed();
				}
			}
			return speed;
		}

		public boolean up() {
			if (!bond) {
				return "up".equalsIgnoreCase(fields(key)[4]);
			}
			for (String s : slaves()) {
				Iface i = iface(s);
				if (null != i && i.up()) {
					return true;
				}
			}
			return false;
		}

		/** 每项 {地址, 掩码} */
		public List<String[]> addresses() {
			List<String[]> list = new ArrayList<String[]>();
			for (String a : fields(key + ".address")) {
				list.add(a.split("/"));
			}
			return list;
		}

		public void setAddresses(List<String[]> addresses) {
			StringBuilder sb = new StringBuilder();
			for (String[] a : addresses) {
				sb.append(0 == sb.length() ? "" : " ").append(a[0]).append('/').append(a[1]);
			}
			set(key + ".address", sb.toString());
		}

		public void setMtu(int mtu) {
			if (bond) {
				for (String s : slaves()) {
					Iface i = iface(s);
					if (null != i) {
						i.setMtu(mtu);
					}
				}
				return;
			}
			String[] f = fields(key);
			f[2] = Integer.toString(mtu);
			set(key, String.join(" ", f));
		}

		/** 承载控制台所连的管理地址 */
		public boolean management() {
			for (String[] a : addresses()) {
				if (a[0].equals(address)) {
					return true;
				}
			}
			return false;
		}
	}

	/** 物理网口在前、聚合口在后 */
	public synchronized List<Iface> ifaces() {
		List<Iface> list = new ArrayList<Iface>();
		for (int i = 0; i < count("iface"); i++) {
			list.add(new Iface("iface." + i, false));
		}
		for (int i = 0; i < count("bond"); i++) {
			list.add(new Iface("bond." + i, true));
		}
		return list;
	}

	public Iface iface(String name) {
		for (Iface i : ifaces()) {
			if (i.name.equals(name)) {
				return i;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 扩展柜

	/** enclosure.N = 位置(adapter:port:enclosure)；其余属性见数据文件 */
	public class Enclosure {
		public final int index;
		public final int[] l;

		Enclosure(int index) {
			this.index = index;
			l = loc(get("enclosure." + index));
		}

		public String prop(String name) {
			return get("enclosure." + index + "." + name, "");
		}

		public String[] list(String name) {
			String v = prop(name).trim();
			return v.isEmpty() ? new String[0] : v.split(",");
		}

		public int slots() {
			return Integer.parseInt(prop("slots"));
		}

		/** 温度超出上下限 */
		public boolean tempWarning(int i) {
			String[] limit = list("tempLimit")[i].split(":");
			int t = Integer.parseInt(list("temp")[i].trim());
			return t >= Integer.parseInt(limit[0]) || t <= Integer.parseInt(limit[1]);
		}

		/** 电压偏离 12V 超过 10%，或电源不在位 */
		public boolean powerWarning(int i) {
			String p = list("power")[i].trim();
			if ("Not Existent".equals(p)) {
				return false;
			}
			if (!p.endsWith("V")) {
				return true;
			}
			double v = Double.parseDouble(p.substring(0, p.length() - 1));
			return v < 10.8 || v > 13.2;
		}

		public boolean fanWarning(int i) {
			String[] limit = prop("fanLimit").split(":");
			int speed = Integer.parseInt(list("fan")[i].trim());
			return speed < Integer.parseInt(limit[0]) || speed > Integer.parseInt(limit[1]);
		}

		public boolean anyWarning() {
			for (int i = 0; i < list("temp").length; i++) {
				if (tempWarning(i)) {
					return true;
				}
			}
			for (int i = 0; i < list("power").length; i++) {
				if (powerWarning(i)) {
					return true;
				}
			}
			for (int i = 0; i < list("fan").length; i++) {
				if (fanWarning(i)) {
					return true;
				}
			}
			return false;
		}

		public String fullName() {
			return "DEU-" + l[0] + ":" + l[1] + ":" + l[2];
		}
	}

	public synchronized List<Enclosure> enclosures() {
		List<Enclosure> list = new ArrayList<Enclosure>();
		for (int i = 0; i < count("enclosure"); i++) {
			list.add(new Enclosure(i));
		}
		return list;
	}

	public Enclosure enclosure(int adapter, int port, int enclosure) {
		for (Enclosure e : enclosures()) {
			if (e.l[0] == adapter && e.l[1] == port && e.l[2] == enclosure) {
				return e;
			}
		}
		return null;
	}

	/** 磁盘故障、磁盘组降级或失效、扩展柜环境告警 */
	public boolean hasFault() {
		for (Disk d : presentDisks()) {
			if (3 == d.state() || d.smartFailing()) {
				return true;
			}
		}
		for (Raid r : raids()) {
			if (0 != r.state()) {
				return true;
			}
		}
		for (Enclosure e : enclosures()) {
			if (e.anyWarning()) {
				return true;
			}
		}
		return false;
	}
}
