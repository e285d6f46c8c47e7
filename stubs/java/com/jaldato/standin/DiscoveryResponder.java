/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 自动发现应答（UDP 端口 32771）：收到控制台 socket/UdpSearchJaldatoClient 的探测报文
 * "jaldato vx1600" 后，从设备自己的地址回送设备名称。
 * 
 * Probes arrive on the device's own address and on the broadcast addresses of loopback: the whole
 * 127.255.255.255 and the /24 one of the device's address. All these sockets use SO_REUSEADDR so
 * that several devices on one host share the port; a broadcast reaches all of them, while Linux
 * hands a datagram sent to a plain address such as 127.0.0.255 (not a broadcast on lo unless a
 * broadcast route is added) to one socket only. So the device that gets a probe on the /24 address
 * passes it on as a broadcast to 127.255.255.255, naming the /24 address and the console's
 * address, and every device of that /24 answers the console, as on a real segment.
 */
public class DiscoveryResponder {

	public static final int PORT = 32771;
	private static final String PROBE = "jaldato vx1600";
	/** 转发的探测：PROBE relay <网段广播地址> <控制台地址> <控制台端口> */
	private static final String RELAY = PROBE + " relay ";
	private static final String LOOPBACK_BROADCAST = "127.255.255.255";

	private final DeviceState state;
	private DatagramSocket own;
	private DatagramSocket segment;
	private String segmentBroadcast;
	private final List<DatagramSocket> sockets = new ArrayList<DatagramSocket>();
	private volatile boolean running = true;

	public DiscoveryResponder(DeviceState state) throws IOException {
		this.state = state;
		try {
			own = open(state.getAddress());
			own.setBroadcast(true);
			openBroadcasts();
		} catch (IOException e) {
			stop();
			throw e;
		}
	}

	private void openBroadcasts() throws IOException {
		String[] a = state.getAddress().split("\\.");
		Set<String> broadcasts = new LinkedHashSet<String>();
		segmentBroadcast = a[0] + "." + a[1] + "." + a[2] + ".255";
		broadcasts.add(LOOPBACK_BROADCAST);
		broadcasts.add(segmentBroadcast);
		broadcasts.remove(state.getAddress());
		for (String broadcast : broadcasts) {
			DatagramSocket s = open(broadcast);
			if (broadcast.equals(segmentBroadcast)) {
				segment = s;
			}
		}
	}

	private DatagramSocket open(String bindAddress) throws SocketException, IOException {
		DatagramSocket s = new DatagramSocket(null);
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getByName(bindAddress), PORT));
		sockets.add(s);
		Thread t = new Thread(() -> receive(s), "standin-discovery-" + bindAddress);
		t.setDaemon(true);
		t.start();
		return s;
	}

	private void receive(DatagramSocket s) {
		byte[] buf = new byte[255];
		while (running) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				s.receive(p);
				String probe = new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).trim();
				if (PROBE.equals(probe) && s == segment) {
					// 网段广播地址上的探测只有一台设备收到：转发给本机所有设备
					byte[] relay = (RELAY + segmentBroadcast + " " + p.getAddress().getHostAddress() + " "
							+ p.getPort()).getBytes(StandardCharsets.US_ASCII);
					own.send(new DatagramPacket(relay, relay.length, InetAddress.getByName(LOOPBACK_BROADCAST), PORT));
				} else if (PROBE.equals(probe)) {
					answer(p.getSocketAddress());
				} else if (probe.startsWith(RELAY)) {
					String[] f = probe.substring(RELAY.length()).split(" ");
					if (3 == f.length && f[0].equals(segmentBroadcast)) {
						answer(new InetSocketAddress(InetAddress.getByName(f[1]), Integer.parseInt(f[2])));
					}
				}
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 回复从设备自己的地址发出，控制台以来源地址作为设备地址 */
	private void answer(SocketAddress console) throws IOException {
		byte[] name = state.getName().getBytes();
		own.send(new DatagramPacket(name, name.length, console));
	}

	public void stop() {
		running = false;
		for (DatagramSocket s : sockets) {
			s.close();
		}
	}
}
