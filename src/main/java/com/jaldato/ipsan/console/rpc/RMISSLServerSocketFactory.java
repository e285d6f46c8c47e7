package com.jaldato.ipsan.console.rpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.util.Objects;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * RMI服务端SSL套接字工厂（双向认证）：用服务端密钥库中的密钥表明身份，
 * 要求客户端出示证书，并只信任客户端密钥库中的证书。
 * 
 * Objects exported on one port share its listening socket only when their factories are equal,
 * so equals compares the keystores and the password.
 */
public class RMISSLServerSocketFactory implements RMIServerSocketFactory {
	
	private String serverKeystore;
	private String clientKeystore;
	private String password;
	
	private SSLServerSocketFactory sslFactory;
	
	public RMISSLServerSocketFactory(String serverKeystore, String clientKeystore, String password){
		this.serverKeystore = serverKeystore;
		this.clientKeystore = clientKeystore;
		this.password = password;
	}
	
	/**
	 * Listens on the address named by java.rmi.server.hostname when it is set, on all addresses
	 * otherwise.
	 */
	public ServerSocket createServerSocket(int port) throws IOException {
		String host = System.getProperty("java.rmi.server.hostname");
		SSLServerSocket socket = (SSLServerSocket) getSSLFactory().createServerSocket(port, 0,
				null == host ? null : InetAddress.getByName(host));
		// 必须验证客户端证书
		socket.setNeedClientAuth(true);
		return socket;
	}
	
	private synchronized SSLServerSocketFactory getSSLFactory() throws IOException {
		if (null == sslFactory) {
			sslFactory = RMISSLClientSocketFactory.createContext(serverKeystore, clientKeystore, password)
					.getServerSocketFactory();
		}
		return sslFactory;
	}
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || getClass() != obj.getClass()) {
			return false;
		}
		RMISSLServerSocketFactory other = (RMISSLServerSocketFactory) obj;
		return Objects.equals(serverKeystore, other.serverKeystore)
				&& Objects.equals(clientKeystore, other.clientKeystore)
				&& Objects.equals(password, other.password);
	}
	
	public int hashCode() {
		return Objects.hash(serverKeystore, clientKeystore, password);
	}
}
