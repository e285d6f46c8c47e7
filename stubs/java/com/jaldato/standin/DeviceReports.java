/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 设备生成的文件：运行状态报告、硬件信息、诊断包和配置包。
 */
public class DeviceReports {

	private final DeviceState state;

	public DeviceReports(DeviceState state) {
		this.state = state;
	}

	/** 运行时间：天、小时、分钟 */
	private String uptime(boolean cn) {
		long s = state.getUptimeSeconds();
		long d = s / 86400, h = (s % 86400) / 3600, m = (s % 3600) / 60;
		return cn ? String.format("%d天%d小时%d分钟", d, h, m) : String.format("%d days %d hours %d minutes", d, h, m);
	}

	private static String gb(long bytes) {
		return String.format(Locale.ROOT, "%.3fGB", bytes / 1073741824.0);
	}

	private static String roleText(int role, boolean cn) {
		switch (role) {
		case 2:
			return cn ? "数据盘" : "Data disk";
		case 4:
			return cn ? "热备盘" : "Hotspare disk";
		case 8:
			return cn ? "故障盘" : "Faulty disk";
		default:
			return cn ? "空闲盘" : "Vacant disk";
		}
	}

	/**
	 * 运行状态报告，中文版（cn）在控制台按 GBK 读取。含“故障/告警/严重”的行会被控制台高亮。
	 */
	public String monitorReport(boolean cn) {
		StringBuilder sb = new StringBuilder();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		sb.append(cn ? "设备运行状态报告" : "Device status report").append('\n');
		sb.append(cn ? "生成时间: " : "Generated: ").append(now).append('\n');
		sb.append(cn ? "设备名称: " : "Device name: ").append(state.getName()).append('\n');
		sb.append(cn ? "产品型号: " : "Product: ").append(state.get("product")).append('\n');
		sb.append(cn ? "序列号: " : "Serial number: ").append(state.get("serial", "")).append('\n');
		sb.append(cn ? "产品版本: " : "Product version: ").append(state.get("product.version")).append('\n');
		sb.append(cn ? "软件版本: " : "Software version: ").append(state.get("software.version")).append('\n');
		sb.append(cn ? "运行时间: " : "Uptime: ").append(uptime(cn)).append('\n');
		sb.append('\n');

		sb.append(cn ? "[系统]" : "[System]").append('\n');
		sb.append(cn ? "蜂鸣器: " : "Buzzer: ").append(state.isBeepEnabled() ? (cn ? "启用" : "enabled") : (cn ? "禁用" : "disabled")).append('\n');
		// 只有正在鸣响时才出现“告警”，无告警的行不被高亮
		sb.append(state.isAlarmSounding() ? (cn ? "告警音: 正在鸣响" : "Alarm sound: sounding") : (cn ? "蜂鸣器鸣响: 无" : "Buzzer sounding: none")).append('\n');
		sb.append(cn ? "定位指示灯: " : "Locate LED: ").append("Locate".equals(state.getLocate()) ? (cn ? "亮" : "on") : (cn ? "灭" : "off")).append('\n');
		sb.append(cn ? "告警指示灯: " : "Alarm LED: ").append(state.hasFault() ? (cn ? "亮" : "on") : (cn ? "灭" : "off")).append('\n');
		sb.append('\n');

		List<DeviceState.Disk> disks = state.presentDisks();
		sb.append(cn ? "[磁盘] 共 " + disks.size() + " 块" : "[Disks] " + disks.size() + " in total").append('\n');
		for (DeviceState.Disk d : disks) {
			String health;
			if (3 == d.state()) {
				health = cn ? "故障" : "Faulted";
			} else if (d.smartFailing()) {
				health = cn ? "健康告警" : "Health warning";
			} else {
				health = cn ? "正常" : "Normal";
			}
			sb.append(String.format("Disk-%-10s %-5s %-14s %-8s %s%n", d.loc, 1 == d.ifType ? "SAS" : "SATA",
					gb(d.bytes), roleText(d.role(), cn), health));
		}
		sb.append('\n');

		sb.append(cn ? "[磁盘组]" : "[Disk groups]").append('\n');
		for (DeviceState.Raid r : state.raids()) {
			String s;
			switch (r.state()) {
			case 0:
				s = cn ? "正常" : "Normal";
				break;
			case 1:
				s = cn ? "降级（告警）" : "Degraded (alarm)";
				break;
			default:
				s = cn ? "失效（严重故障）" : "Failed (critical)";
			}
			sb.append(String.format("%-12s RAID%-3d %-16s %s%n", r.name, r.level, gb(r.capacitySectors() * 512), s));
		}
		sb.append('\n');

		sb.append(cn ? "[扩展柜]" : "[Enclosures]").append('\n');
		for (DeviceState.Enclosure e : state.enclosures()) {
			sb.append(e.fullName()).append(cn ? "  温度: " : "  temperature: ").append(e.prop("temp"))
					.append(cn ? "  电源: " : "  power: ").append(e.prop("power"))
					.append(cn ? "  风扇: " : "  fans: ").append(e.prop("fan"))
					.append(cn ? "  状态: " : "  state: ")
					.append(e.anyWarning() ? (cn ? "告警" : "alarm") : (cn ? "正常" : "normal")).append('\n');
		}
		sb.append('\n');

		sb.append(cn ? "[网口]" : "[Network ports]").append('\n');
		for (DeviceState.Iface i : state.ifaces()) {
			StringBuilder addr = new StringBuilder();
			for (String[] a : i.addresses()) {
				addr.append(a[0]).append('/').append(a[1]).append(' ');
			}
			sb.append(String.format("%-8s %-34s %s%n", i.name, addr.toString().trim(),
					i.up() ? (cn ? "已连接" : "connected") : (cn ? "未连接" : "disconnected")));
		}
		return sb.toString();
	}

	/**
	 * 硬件信息（get_cpumem_info 的输出）：控制台把 CPUInfo/RAMInfo 标记行和两行表头换成中文标题。
	 */
	public String hardwareReport() {
		StringBuilder sb = new StringBuilder();
		sb.append("CPUInfo\n");
		List<String[]> cpu = new ArrayList<String[]>();
		cpu.add(new String[] { "CPUItem_name", "Cores", "Threads", "Frequency", "Model" });
		for (int i = 0; i < state.count("cpu"); i++) {
			cpu.add(state.fields("cpu." + i));
		}
		table(sb, cpu);
		sb.append("RAMInfo\n");
		List<String[]> ram = new ArrayList<String[]>();
		ram.add(new String[] { "RAMItem_name", "Model", "Size", "Type", "Vendor", "Speed" });
		for (int i = 0; i < state.count("ram"); i++) {
			ram.add(state.fields("ram." + i));
		}
		table(sb, ram);
		long totalKB = Long.parseLong(state.get("memory.totalKB", "0"));
		sb.append("TotalRAMSize: ").append(totalKB / 1048576).append("G\n");
		return sb.toString();
	}

	/** 按列宽对齐的表格，表头和数据同宽 */
	private static void table(StringBuilder sb, List<String[]> rows) {
		int columns = rows.get(0).length;
		int[] width = new int[columns];
		for (String[] r : rows) {
			for (int c = 0; c < columns && c < r.length; c++) {
				width[c] = Math.max(width[c], r[c].length());
			}
		}
		for (String[] r : rows) {
			StringBuilder line = new StringBuilder();
			for (int c = 0; c < columns && c < r.length; c++) {
				line.append(r[c]);
				for (int k = r[c].length(); k < width[c] + 2; k++) {
					line.append(' ');
				}
			}
			sb.append(line.toString().trim()).append('\n');
		}
	}

	/** 诊断包：时间段内的日志、运行状态报告和硬件信息 */
	public void writeDiagnose(Path file, String begin, String end) throws IOException {
		StringBuilder log = new StringBuilder();
		for (String line : state.logLines(begin, end)) {
			log.append(line).append('\n');
		}
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		entries.put("diagnose/messages.log", log.toString().getBytes(StandardCharsets.UTF_8));
		entries.put("diagnose/monitor.txt", monitorReport(true).getBytes(StandardCharsets.UTF_8));
		entries.put("diagnose/hardware.txt", hardwareReport().getBytes(StandardCharsets.UTF_8));
		writeTarGz(file, entries);
	}

	/** 配置包：按数据文件格式写出的当前配置 */
	public void writeConfig(Path file) throws IOException {
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		entries.put("config/device.properties", state.dump().getBytes(StandardCharsets.UTF_8));
		writeTarGz(file, entries);
	}

	/** 写出 tar.gz（ustar 格式） */
	static void writeTarGz(Path file, Map<String, byte[]> entries) throws IOException {
		Files.createDirectories(file.getParent());
		long mtime = System.currentTimeMillis() / 1000;
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		for (Map.Entry<String, byte[]> e : entries.entrySet()) {
			byte[] header = new byte[512];
			put(header, 0, e.getKey());
			put(header, 100, "0000644");
			put(header, 108, "0000000");
			put(header, 116, "0000000");
			put(header, 124, String.format("%011o", e.getValue().length));
			put(header, 136, String.format("%011o", mtime));
			for (int i = 148; i < 156; i++) {
				header[i] = ' ';
			}
			header[156] = '0';
			put(header, 257, "ustar");
			put(header, 263, "00");
			put(header, 265, "root");
			put(header, 297, "root");
			int sum = 0;
			for (byte b : header) {
				sum += b & 0xff;
			}
			put(header, 148, String.format("%06o", sum));
			header[155] = ' ';
			tar.write(header);
			tar.write(e.getValue());
			tar.write(new byte[(512 - e.getValue().length % 512) % 512]);
		}
		tar.write(new byte[1024]);
		try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
			tar.writeTo(out);
		}
	}

	private static void put(byte[] header, int offset, String text) {
		byte[] b = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(b, 0, header, offset, b.length);
	}
}
