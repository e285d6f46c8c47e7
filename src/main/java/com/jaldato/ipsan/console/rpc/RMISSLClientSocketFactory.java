/*
 * Client side of mutually authenticated TLS for RMI. The first createSocket builds an SSLContext,
 * whose key managers come from the client keystore and whose trust managers come from the server
 * keystore, both opened with one password; later sockets reuse that context's factory. The three
 * strings are the only serialized state, and equals and hashCode compare exactly those.
 * createContext is shared with the server-side factory, which passes the keystores in swapped
 * order.
 */
package com.jaldato.ipsan.console.rpc;

import com.jaldato.console.SFC;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * RMI客户端SSL套接字工厂（双向认证）：用客户端密钥库中的密钥表明身份，信任服务端密钥库中的证书。
 * 
 * The factory travels inside the stubs that the device's registry hands out. The device builds
 * it with bare file names ("server.keystore"), which on the console do not exist in the working
 * folder; such a name is then looked up in ~/HConsole/Javadll/, where the console copies its
 * keystores at start.
 */
public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String serverKeystore;
	private String clientKeystore;
	private String password;
	
	// SSL上下文在第一次建立连接时生成，不随存根序列化
	private transient SSLSocketFactory sslFactory;
	
	public RMISSLClientSocketFactory(String serverKeystore, String clientKeystore, String password){
		this.serverKeystore = serverKeystore;
		this.clientKeystore = clientKeystore;
		this.password = password;
	}
	
	public Socket createSocket(String host, int port) throws IOException {
		return getSSLFactory().createSocket(host, port);
	}
	
	/**
	 * Synchronized so that concurrent first connections build the context only once; after
	 * deserialization the transient field is null again and is rebuilt here.
	 */
	private synchronized SSLSocketFactory getSSLFactory() throws IOException {
		if (null == sslFactory) {
			sslFactory = createContext(clientKeystore, serverKeystore, password).getSocketFactory();
		}
		return sslFactory;
	}
	
	/**
	 * 生成SSL上下文：自己的密钥取自keyStore，对方的证书由trustStore信任。服务端工厂也用它。
	 */
	static SSLContext createContext(String keyStore, String trustStore, String password) throws IOException {
		try {
			// The same password opens both keystores and unlocks the private keys in the key
			// store.
			char[] pass = password.toCharArray();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(loadKeystore(keyStore, pass), pass);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(loadKeystore(trustStore, pass));
			// Passing a null SecureRandom makes the context use the default source of randomness.
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return context;
		} catch (GeneralSecurityException e) {
			// Security failures are wrapped in IOException, the only checked exception
			// createSocket is allowed to throw.
			throw new IOException("Failed to init SSL context: " + e.getMessage(), e);
		}
	}
	
	/**
	 * 读取密钥库；不带路径且在当前目录下不存在的文件名到 ~/HConsole/Javadll/ 下查找
	 */
	private static KeyStore loadKeystore(String name, char[] pass) throws IOException, GeneralSecurityException {
		File file = new File(name);
		// Only a bare name such as "server.keystore" that is missing from the working folder falls
		// back; a name with a folder part is used as given.
		if (!file.exists() && null == file.getParent()) {
			file = new File(SFC.JAVA_DLL_PATH_NAME + name);
		}
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(file)) {
			ks.load(in, pass);
		}
		return ks;
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || getClass() != obj.getClass()) {
			return false;
		}
		RMISSLClientSocketFactory other = (RMISSLClientSocketFactory) obj;
		return Objects.equals(serverKeystore, other.serverKeystore)
				&& Objects.equals(clientKeystore, other.clientKeystore)
				&& Objects.equals(password, other.password);
	}
	
	public int hashCode() {
		return Objects.hash(serverKeystore, clientKeystore, password);
	}
}
