/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.RMISSLServerSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * 替身设备：在一个回环地址上扮演一台存储设备（设备侧的 rpc/SWObjService 及其本地库不在本工程中）。
 * 
 * Services on the address: the control socket (1098, ControlServer), the SSL RMI registry (1099) with
 * swRemoteService (DeviceService), discovery (UDP 32771), telnet (23) and the web page (80). The
 * device keeps its files under its own folder, which stands for the device's root file system.
 * 
 * java.rmi.server.hostname is set to the address, and RMI reads it for the whole JVM, so one JVM
 * runs one device at a time.
 * 
 * Usage: StandInDevice &lt;address&gt; &lt;data file&gt; [&lt;device folder&gt;]
 */
public class StandInDevice {

	public static final String SERVICE_NAME = "swRemoteService";
	public static final int REGISTRY_PORT = 1099;
	private static final String KEYSTORE_RESOURCE = "com/jaldato/ipsan/console/ui/";
	private static final String PASSWORD = "changeit";

	private DeviceState state;
	private ControlServer control;
	private Registry registry;
	private ISWObjService service;
	private DiscoveryResponder discovery;
	private TelnetResponder telnet;
	private WebResponder web;

	private StandInDevice(String address, Path dataFile, Path folder) throws Exception {
		System.setProperty("java.rmi.server.hostname", address);
		Path root = folder.toAbsolutePath().normalize();
		Files.createDirectories(root);
		// 设备在自己的目录下保存密钥库，和真实设备在工作目录下一样
		copyKeystore(root, "server.keystore");
		copyKeystore(root, "client.keystore");

		state = new DeviceState(dataFile, address, root);
		try {
			startServices(address);
		} catch (Exception e) {
			// 已打开的端口随之关闭，便于重新启动
			stop();
			throw e;
		}
	}

	private void startServices(String address) throws Exception {
		Path root = state.getRoot();
		DeviceReports reports = new DeviceReports(state);
		control = new ControlServer(state);

		// 与设备侧的 rpc/SWObjService 相同：注册表和服务对象共用 1099 端口和同一对工厂；
		// 随存根交给控制台的客户端工厂只带密钥库文件名，控制台在 ~/HConsole/Javadll/ 下找到它们
		RMISSLClientSocketFactory csf = new RMISSLClientSocketFactory("server.keystore", "client.keystore", PASSWORD);
		RMISSLServerSocketFactory ssf = new RMISSLServerSocketFactory(root.resolve("server.keystore").toString(),
				root.resolve("client.keystore").toString(), PASSWORD);
		registry = LocateRegistry.createRegistry(REGISTRY_PORT, csf, ssf);
		service = DeviceService.proxy(new DeviceService(state, reports, control::dropHolder));
		Remote stub = UnicastRemoteObject.exportObject(service, REGISTRY_PORT, csf, ssf);
		registry.rebind(SERVICE_NAME, stub);

		discovery = new DiscoveryResponder(state);
		try {
			telnet = new TelnetResponder(state);
		} catch (IOException e) {
			System.err.println("[standin " + address + "] telnet 端口 " + TelnetResponder.PORT + " 未能打开: " + e);
		}
		try {
			web = new WebResponder(state);
		} catch (IOException e) {
			System.err.println("[standin " + address + "] Web 端口 " + WebResponder.PORT + " 未能打开: " + e);
		}
	}

	private static Path copyKeystore(Path root, String name) throws IOException {
		Path target = root.resolve(name);
		if (!Files.exists(target)) {
			try (InputStream in = StandInDevice.class.getClassLoader().getResourceAsStream(KEYSTORE_RESOURCE + name)) {
				if (null == in) {
					throw new IOException("keystore resource not found: " + KEYSTORE_RESOURCE + name);
				}
				Files.copy(in, target);
			}
		}
		return target;
	}

	/**
	 * 启动一台替身设备。folder 为 null 时用 临时目录/standin/&lt;address&gt;。
	 */
	public static StandInDevice start(String address, Path dataFile, Path folder) throws Exception {
		if (null == folder) {
			folder = Paths.get(System.getProperty("java.io.tmpdir"), "standin", address);
		}
		return new StandInDevice(address, dataFile, folder);
	}

	public DeviceState getState() {
		return state;
	}

	/** 停止全部服务，控制台的连接随之断开 */
	public void stop() {
		if (null != registry) {
			try {
				registry.unbind(SERVICE_NAME);
			} catch (Exception e) {
				// 已解除
			}
		}
		if (null != service) {
			try {
				UnicastRemoteObject.unexportObject(service, true);
			} catch (Exception e) {
				// 已撤销
			}
		}
		if (null != registry) {
			try {
				UnicastRemoteObject.unexportObject(registry, true);
			} catch (Exception e) {
				// 已撤销
			}
		}
		if (null != control) {
			control.stop();
		}
		if (null != discovery) {
			discovery.stop();
		}
		if (null != telnet) {
			telnet.stop();
		}
		if (null != web) {
			web.stop();
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: StandInDevice <address> <data file> [<device folder>]");
			System.exit(2);
		}
		final StandInDevice device = start(args[0], Paths.get(args[1]), args.length > 2 ? Paths.get(args[2]) : null);
		Runtime.getRuntime().addShutdownHook(new Thread(device::stop));
		System.out.println("[standin " + args[0] + "] 替身设备 " + device.state.getName() + " 已启动，设备目录 "
				+ device.state.getRoot());
		Thread.currentThread().join();
	}
}
