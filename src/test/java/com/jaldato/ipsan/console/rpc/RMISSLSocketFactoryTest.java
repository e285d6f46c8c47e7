/*
 * Starts a device-style SSL RMI registry on loopback once for all tests, exporting one remote
 * object on the registry's own port. Keystores are copied from the classpath into the temporary
 * home, into both the base folder and the v2 folder. Each test then connects from the console
 * side: one with the v2 keystores, which must reach the service; one with a TLS context that
 * trusts the server but has no key, which must be refused. stopDevice unexports both objects so
 * the port is released.
 */
package com.jaldato.ipsan.console.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jaldato.console.SFC;

/**
 * 设备的SSL RMI注册表（双向认证）：控制台用拷贝到 ~/HConsole/Javadll 的密钥库连接，
 * 设备以不带路径的密钥库名导出的存根在控制台上仍可调用；没有客户端证书的连接被拒绝。
 */
public class RMISSLSocketFactoryTest
{
	/**
	 * RMI proxies need a public interface that extends Remote, with every method declaring
	 * RemoteException.
	 */
	public interface Named extends Remote
	{
		String name() throws RemoteException;
	}

	static class NamedService implements Named
	{
		public String name()
		{
			return "dev0";
		}
	}

	/**
	 * Static, so both tests share one temporary home and the registry started in it.
	 */
	@TempDir
	static Path home;

	static int port;
	static Registry registry;
	static NamedService service = new NamedService();
	static RMISSLServerSocketFactory ssf;

	@BeforeAll
	public static void startDevice() throws Exception
	{
		// Set before any SFC path is read below, so those paths can point into the temporary
		// folder.
		System.setProperty("user.home", home.toString());
		// Stubs carry this host as their endpoint, so calls made through the looked-up stub go
		// back to loopback.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// 与 LocalFileUnpackUtil 和 Main.initKeystoreFiles 一样拷贝基础密钥库和 v2 密钥库
		copy("com/jaldato/ipsan/console/ui/", SFC.JAVA_DLL_PATH_NAME);
		copy("com/jaldato/ipsan/console/resource/images/v2/", SFC.JAVA_DLL_PATH_NAME_V2);
		// Binding port 0 yields a free port number; the socket is closed at once so that the
		// registry can take the port.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")))
		{
			port = s.getLocalPort();
		}
		// Kept in a field so the first test can check which address its sockets bind to.
		ssf = new RMISSLServerSocketFactory(SFC.JAVA_DLL_SERVER_KEY, SFC.JAVA_DLL_CLIENT_KEY, "changeit");
		// 存根带出的客户端工厂与设备端 SWObjService 相同，密钥库名不带路径；注册表和服务对象的服务端工厂相等，共用一个端口
		registry = LocateRegistry.createRegistry(port,
				new RMISSLClientSocketFactory("server.keystore", "client.keystore", "changeit"), ssf);
		// Bound under the same name that both tests look up.
		registry.bind("swRemoteService", UnicastRemoteObject.exportObject(service, port,
				new RMISSLClientSocketFactory("server.keystore", "client.keystore", "changeit"),
				new RMISSLServerSocketFactory(SFC.JAVA_DLL_SERVER_KEY, SFC.JAVA_DLL_CLIENT_KEY, "changeit")));
	}

	static void copy(String resourceFolder, String targetFolder) throws Exception
	{
		// Creates the whole folder chain; if the folder already exists, nothing changes.
		new File(targetFolder).mkdirs();
		for (String name : new String[] { "client.keystore", "server.keystore" })
		{
			// Both keystore files must be on the test classpath under resourceFolder.
			try (InputStream in = RMISSLSocketFactoryTest.class.getClassLoader().getResourceAsStream(resourceFolder + name))
			{
				// REPLACE_EXISTING lets repeated runs overwrite copies left by an earlier run.
				Files.copy(in, new File(targetFolder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@AfterAll
	public static void stopDevice() throws Exception
	{
		// Passing true unexports even while calls are in progress, which frees the shared port.
		UnicastRemoteObject.unexportObject(service, true);
		UnicastRemoteObject.unexportObject(registry, true);
		System.clearProperty("java.rmi.server.hostname");
	}

	@Test
	public void consoleKeystoresReachTheDeviceServiceAndTheListenerStaysOnItsAddress() throws Exception
	{
		// The console side connects with the v2 keystore pair.
		Registry reg = LocateRegistry.getRegistry("127.0.0.1", port,
				new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY_V2, SFC.JAVA_DLL_CLIENT_KEY_V2, "changeit"));
		// 存根里的客户端工厂是反序列化得到的设备端工厂
		Named stub = (Named) reg.lookup("swRemoteService");
		// "dev0" comes from NamedService, so the call reached the exported object through the
		// device-side client factory.
		assertEquals("dev0", stub.name());

		try (ServerSocket s = ssf.createServerSocket(0))
		{
			assertEquals(InetAddress.getByName("127.0.0.1"), s.getInetAddress());
		}
	}

	@Test
	public void clientWithoutCertificateIsRefused() throws Exception
	{
		// 信任设备证书，但自己没有密钥
		KeyStore trust = KeyStore.getInstance("JKS");
		// The server keystore is loaded only as a trust store, so the client can verify the
		// device.
		try (InputStream in = Files.newInputStream(Path.of(SFC.JAVA_DLL_SERVER_KEY)))
		{
			trust.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers mean the client has no certificate to present for mutual
		// authentication.
		context.init(null, tmf.getTrustManagers(), null);
		RMIClientSocketFactory noCertificate = (host, p) -> context.getSocketFactory().createSocket(host, p);

		Registry reg = LocateRegistry.getRegistry("127.0.0.1", port, noCertificate);
		// The failed handshake surfaces from lookup as a RemoteException.
		assertThrows(RemoteException.class, () -> reg.lookup("swRemoteService"));
	}
}
