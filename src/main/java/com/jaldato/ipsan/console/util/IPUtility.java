/*
 * IPv4 helpers built on one number form: ipToLong packs the four octets into the low 32 bits of a
 * long, and the comparators, the mask check and longToIP all work on that value. getLocalAddresses
 * works the other way, turning each interface's prefix length into a mask value and printing it
 * with longToIP.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.system.entity.TableServerScanResultEntity;
import com.jaldato.system.entity.TableVieweripAddrEntity;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * IPv4 地址工具：地址和掩码的合法性检查、点分地址与数值的互换、按地址排序、本机网络地址。
 * 地址的数值是无符号 32 位，存放在 long 中。
 */
public class IPUtility {

	/**
	 * 按地址数值升序比较两个点分地址，例如 "127.0.0.10" 排在 "127.0.0.9" 之后。
	 */
	public static final Comparator<String> IPComparator = new Comparator<String>() {
		public int compare(String ip1, String ip2) {
			// Both strings must already be valid addresses, because ipToLong does not check its
			// input.
			return Long.compare(ipToLong(ip1), ipToLong(ip2));
		}
	};

	/**
	 * 按 getServerIP() 的地址数值升序比较搜索到的设备。
	 */
	public static final Comparator<TableServerScanResultEntity> IPComparatorObject = new Comparator<TableServerScanResultEntity>() {
		public int compare(TableServerScanResultEntity server1, TableServerScanResultEntity server2) {
			return IPComparator.compare(server1.getServerIP(), server2.getServerIP());
		}
	};

	private IPUtility() {
	}

	/**
	 * 四段以点分隔的十进制数，每段 1 到 3 位数字、取值 0 到 255。null 不合法。
	 */
	public static boolean isValidIP(String ip) {
		if (null == ip) {
			return false;
		}
		// The -1 limit keeps trailing empty parts, so "1.2.3." splits into four parts and is then
		// rejected because its last part is empty.
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			if (part.length() < 1 || part.length() > 3) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				if (part.charAt(i) < '0' || part.charAt(i) > '9') {
					return false;
				}
			}
			// Three digits at most cannot overflow parseInt; leading zeros pass, so "010" reads as
			// 10.
			if (Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 合法的地址，且从最高位起是连续的 1、其后全是 0，至少有一个 1：255.255.255.0 合法，
	 * 255.0.255.0 和 0.0.0.0 不合法。
	 */
	public static boolean isValidMask(String mask) {
		if (!isValidIP(mask)) {
			return false;
		}
		long maskLong = ipToLong(mask);
		long hostBits = ~maskLong & 0xFFFFFFFFL;
		// 主机位是低位连续的 1 时，加 1 后与原值没有共同的位
		return 0 != maskLong && 0 == (hostBits & (hostBits + 1));
	}

	/**
	 * 点分地址转为无符号 32 位数值，例如 "192.168.1.1" 为 3232235777。地址须合法。
	 */
	public static long ipToLong(String ip) {
		String[] parts = ip.split("\\.");
		long value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | Integer.parseInt(parts[i]);
		}
		return value;
	}

	/**
	 * 取数值的低 32 位转为点分地址，高位被忽略（如 ip | ~mask 的结果）。
	 */
	public static String longToIP(long ip) {
		return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
	}

	/**
	 * 本机每个已启用网络接口的 IPv4 地址及其掩码，地址由 setName、掩码由 setMask 设置。
	 * 取不到接口时返回空列表。
	 */
	public static ArrayList<TableVieweripAddrEntity> getLocalAddresses() {
		ArrayList<TableVieweripAddrEntity> ipList = new ArrayList<TableVieweripAddrEntity>();
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (null != interfaces && interfaces.hasMoreElements()) {
				NetworkInterface netInterface = interfaces.nextElement();
				if (!netInterface.isUp()) {
					continue;
				}
				for (InterfaceAddress address : netInterface.getInterfaceAddresses()) {
					if (!(address.getAddress() instanceof Inet4Address)) {
						continue;
					}
					// 前缀长度为 n 的掩码是高 n 位为 1
					long mask = (0xFFFFFFFFL << (32 - address.getNetworkPrefixLength())) & 0xFFFFFFFFL;
					TableVieweripAddrEntity entity = new TableVieweripAddrEntity();
					entity.setName(address.getAddress().getHostAddress());
					entity.setMask(longToIP(mask));
					ipList.add(entity);
				}
			}
		} catch (SocketException e) {
			// A failure while listing interfaces is only printed, and the addresses gathered so
			// far are still returned.
			e.printStackTrace();
		}
		return ipList;
	}
}
