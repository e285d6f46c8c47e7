/*
 * Opens and closes one console-to-server control socket on SoProtocol.Port and finds the remote
 * ISWObjService that goes with it. Each connectCheck method opens the socket with createCSConn or
 * createCSConnNew and retries once after a failure. It then looks up "swRemoteService" through an
 * RMISSLClientSocketFactory built from a key pair, and if anything fails it closes the socket with
 * the matching delete method. A create method sends a Lookup frame and reads one command byte. On
 * Ready it acknowledges and starts a SoCThread; on Overflow or Conflict it records the peer's
 * strings, sends Quit and closes. sock, out, in and server are shared by all these methods, so an
 * instance holds one connection at a time.
 */
package com.jaldato.ipsan.console.socket;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.rpc.SoProtocol;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.system.node.ServerNode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class Cconn {
	private Socket sock;
	private DataOutputStream out;
	private DataInputStream in;
	/**
	 * Supplies currentUser for every Lookup and Quit frame. If it was never set, through the
	 * constructor or setServerNode, every create call fails with -2.
	 */
	private ServerNode server;
	private Thread livenessThread;
	
	/**
	 * Filled only when the server answers Overflow, from the first two of the three strings that
	 * follow that byte.
	 */
	private String rivalConsoleName;
	private String rivalConsoleIP;
	private String deviceServerName;
	
	/**
	 * Set to the dialled hostname at the start of each create call and overwritten by the server's
	 * string after a Conflict reply; the delete methods only log it.
	 */
	private String serverLogInIP;

	public Cconn(){}
	public Cconn(ServerNode sNode) {
		server = sNode;
	}
	
	public String getServerLogInIP()
	{
		return serverLogInIP;
	}
	
	public String getDeviceServerName() {
		return deviceServerName;
	}

	public void setDeviceServerName(String deviceServerName) {
		this.deviceServerName = deviceServerName;
	}

	public String getRivalConsoleName() {
		return rivalConsoleName;
	}

	public String getRivalConsoleIP() {
		return rivalConsoleIP;
	}
	
	public void setServerNode(ServerNode sNode) {
		this.server = sNode;
	}

	public ServerNode getServerNode() {
		return this.server;
	}

	public Socket getSocket() {
		return this.sock;
	}

	public DataOutputStream getOutputStream() {
		return this.out;
	}

	public DataInputStream getInputStream() {
		return this.in;
	}
	
	/**
	 * 用于判断是否连接成功，如果不成功，则删除连接
	 * @param cn
	 * @param sNode
	 * @return the remote service object, or null if the connection or lookup failed
	 */
	public ISWObjService connectCheckV1Old(Cconn cn, ServerNode sNode) {
		// Works on cn and sNode rather than on this instance's own fields.
		Debug.println("GC JVM V1Old");
		System.gc();

		ISWObjService rObj = null;
		
		// Any nonzero code counts as failure. After -63 or -64 the socket is already closed, so
		// deleteCSConn returns at once; after -2 it closes the socket before the single retry.
		int ret = cn.createCSConn(sNode.getServerAddress());
		if (ret != 0) {
			cn.deleteCSConn();
			ret = cn.createCSConn(sNode.getServerAddress());
			if (0 != ret) {
				cn.deleteCSConn();
				// A second failure gives null with the socket closed.
				return null;
			}
		}
		
		Registry registry;
		try {
			
			// getRegistry only builds a stub and the registry is first contacted by lookup, so
			// failures to reach it surface there and are caught below, which closes the control
			// socket and returns null.
			registry = LocateRegistry.getRegistry(sNode.getServerAddress(),SWGlobalConstant.SERVER_SCAN_PORT,
					new RMISSLClientSocketFactory(
							SFC.JAVA_DLL_SERVER_KEY_V1,
							SFC.JAVA_DLL_CLIENT_KEY_V1,
							"changeit"));
			
			rObj =	(ISWObjService) registry.lookup("swRemoteService");
	
			if (null == rObj) {
				cn.deleteCSConn();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			cn.deleteCSConn();
			rObj = null;
		}
		return rObj;
	}
	/**
	 * Same steps as connectCheckV1Old, but the socket factory is built from the V2 key pair.
	 */
	public ISWObjService connectCheckV1New(Cconn cn, ServerNode sNode) {
		Debug.println("GC JVM V1New");
		System.gc();

		ISWObjService rObj = null;
		
		int ret = cn.createCSConn(sNode.getServerAddress());
		if (ret != 0) {
			cn.deleteCSConn();
			ret = cn.createCSConn(sNode.getServerAddress());
			if (0 != ret) {
				cn.deleteCSConn();
				return null;
			}
		}
		
		Registry registry;
		try {
			
			registry = LocateRegistry.getRegistry(sNode.getServerAddress(),SWGlobalConstant.SERVER_SCAN_PORT,
					new RMISSLClientSocketFactory(
							SFC.JAVA_DLL_SERVER_KEY_V2,
							SFC.JAVA_DLL_CLIENT_KEY_V2,
							"changeit"));
			
			rObj =	(ISWObjService) registry.lookup("swRemoteService");
	
			if (null == rObj) {
				cn.deleteCSConn();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			cn.deleteCSConn();
			rObj = null;
		}
		return rObj;
	}
		
	/**
	 * Uses the createCSConnNew and deleteCSConnNew pair, whose frames carry an extra leading empty
	 * field, together with the V2 key pair.
	 */
	public ISWObjService connectCheckV2(Cconn cn, ServerNode sNode) {
		Debug.println("GC JVM V2");
		System.gc();
		
		ISWObjService rObj = null;
		
		int ret = cn.createCSConnNew(sNode.getServerAddress());
		if (ret != 0) {
			cn.deleteCSConnNew();
			ret = cn.createCSConnNew(sNode.getServerAddress());
			if (0 != ret) {
				cn.deleteCSConnNew();
				return null;
			}
		}
		
		// Set as soon as the socket is up, and left set even when the lookup below fails and null
		// is returned.
		sNode.setConnNewFlag(true);
		
		Registry registry;
		try {
			
			registry = LocateRegistry.getRegistry(sNode.getServerAddress(),SWGlobalConstant.SERVER_SCAN_PORT,
					new RMISSLClientSocketFactory(
							SFC.JAVA_DLL_SERVER_KEY_V2,
							SFC.JAVA_DLL_CLIENT_KEY_V2,
							"changeit"));
			
			rObj =	(ISWObjService) registry.lookup("swRemoteService");
	
			if (null == rObj) {
				cn.deleteCSConnNew();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			cn.deleteCSConnNew();
			rObj = null;
		}
		return rObj;
	}
		
	/**
	 * Probes a stub with one remote call: -1 for null or any exception from getProductName, 0
	 * otherwise. The product name itself is discarded.
	 */
	public int checkRObj(ISWObjService rObj)
	{
		if(null == rObj)
		{
			return -1;
		}
		
		try {
			rObj.getProductName();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Create socket connection to down device. The socket connection will be
	 * used until down device disconnect or no liveness detected.
	 * 
	 * @param hostname
	 * A host name or an IP address, e.g. "www.sun.com" or "129.144.134.1"
	 * 
	 * @return 0 ok
	 * @return -64 overflow
	 * @return -2 connection or socket error
	 * @return -63 down device conflict
	 */

	public int createCSConn(String hostname) {
		
		// Recorded before connecting, so it holds the attempted host even when the connect fails.
		serverLogInIP = hostname;
		
		try {
			// The connect waits at most 2000 ms; any failure returns -2 with out and in unchanged.
			sock = new Socket();
			sock.connect(new InetSocketAddress(hostname, SoProtocol.Port),2000);
		} catch (Exception e) {
			Debug.println("在CreateCSConn中，连接 "+ hostname + " 失败");
			e.printStackTrace();
			return -2;
		}

		Debug.println("Create socket connection: \nPeer   : address="
				+ sock.getInetAddress().getHostAddress() + " port="
				+ sock.getPort() + "\nLocal  : address=" + sock.getLocalAddress()
				+ " port=" + sock.getLocalPort());

		try {
			// Each later read blocks at most 5000 ms; a timeout throws, and the lookup handler
			// below turns it into -2.
			sock.setSoTimeout(5000);

			out = new DataOutputStream(sock.getOutputStream());
			in = new DataInputStream(sock.getInputStream());
			
		} catch (Exception e) {
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
			Debug.println(sock + " Get socket Input/Output stream failed.");
			

			return -2;
		}

		/* Send lookup */
		try {
			// Lookup frame: the command byte, then writeUTF strings (a two-byte length plus
			// modified UTF-8) for the peer address, console name, current user and date. A null
			// among them throws and gives -2.
			out.writeByte(SoProtocol.Lookup);
			out.writeUTF(sock.getInetAddress().getHostAddress());
			out.writeUTF(Main.consoleName);
			out.writeUTF(server.currentUser);
			out.writeUTF(Main.curDate);
		
			Debug.println(sock + " Send lookup.");

			/* Get c-dService */
			byte cmd = in.readByte();	

			// cmd is a signed byte, so toHexString sign-extends it; Ready logs as ffffffe0.
			Debug.println("From server: 0x" + Integer.toHexString(cmd));

			switch (cmd) {
			case SoProtocol.Ready:
				/* On-line */
				out.writeByte(SoProtocol.ReadyAck);
				// The SoCThread receives this instance, whose getters expose the same socket and
				// streams.
				livenessThread = new SoCThread(this);
				livenessThread.start();

				Debug.println(sock + " Get ready.");
				return 0;
				
			// Three strings follow Overflow, read in this order and exposed through
			// getRivalConsoleName, getRivalConsoleIP and getDeviceServerName.
			case SoProtocol.Overflow:
				/* One conection exists, overflow */
			
				rivalConsoleName = in.readUTF();
				rivalConsoleIP = in.readUTF();
				deviceServerName = in.readUTF();
				
				
				/* Send quit command */
				out.writeByte(SoProtocol.Quit);
				// The Quit frame carries the local address, where Lookup carried the peer's.
				out.writeUTF(sock.getLocalAddress().getHostAddress());
				out.writeUTF(Main.consoleName);
				out.writeUTF(server.currentUser);
				out.writeUTF(Main.curDate);

				// Because the socket is closed here, a later deleteCSConn returns at its isClosed
				// check without sending another Quit.
				sock.close();

				Debug.println(sock + " Get overflow.");

				return -64;
				
			// One string follows Conflict and overwrites serverLogInIP, so getServerLogInIP then
			// returns the server's value instead of the dialled hostname.
			case SoProtocol.Conflict:
				/* Remote object register is partly successful */
			
				serverLogInIP = in.readUTF();

				Debug.println("Remote object register:"
						+ sock.getInetAddress().getHostAddress());

				/* Send quit */
				out.writeByte(SoProtocol.Quit);
				out.writeUTF(sock.getLocalAddress().getHostAddress());
				out.writeUTF(Main.consoleName);
				out.writeUTF(server.currentUser);
				out.writeUTF(Main.curDate);

				sock.close();

				return -63;
			}

			// Reached only when the first reply byte matches none of the three cases, e.g. Ping.
			// No ReadyAck is sent and no thread starts, yet 0 reports success.
			return 0;
		} catch (Exception e) {
			// Any read, write or timeout failure, including a null string field or an unset
			// server, closes the socket and returns -2.
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
			Debug.println(sock + " Socket error.");

			return -2;
		}
	}

	/**
	 * Delete this socket connection.
	 */
	public void deleteCSConn() {
		// Does nothing when no socket was ever made or it is already closed, e.g. after an
		// Overflow or Conflict reply.
		if(sock == null)
		{
			return;
		}
		
		if(sock.isClosed())
		{
			return;
		}
		System.out.println("deleteCSConn serverLogOutIP:"+serverLogInIP);
		// Created only to log a stack trace; it is never thrown.
		NullPointerException npe = new NullPointerException(
				"InputStream or OutputStream cann't be a null reference.");

		// Without an output stream no Quit can be sent, so the socket is only closed.
		if (out == null) {
			Debug.printStackTrace(npe);
			try {
				sock.close();
				Debug.println(sock + " client socket gets stream null and has been closed.");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		try {
			/* Send quit command */
			out.writeByte(SoProtocol.Quit);
			// The Quit frame layout matches the one createCSConn sends on Overflow and Conflict.
			out.writeUTF(sock.getLocalAddress().getHostAddress());
			out.writeUTF(Main.consoleName);
			out.writeUTF(server.currentUser);
			out.writeUTF(Main.curDate);

			Debug.println(sock + " Send quit.");

			sock.close();

			Debug.println(sock + " client socket has been closed.");

		} catch (Exception e) {
			// Even if sending Quit fails, the socket is still closed.
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
		}
	}
	
	/**
	 * Same handshake and return codes as createCSConn, except that every Lookup and Quit frame
	 * starts with an extra empty string field. Pair it with deleteCSConnNew, which writes the same
	 * layout.
	 */
	public int createCSConnNew(String hostname) {
		
		serverLogInIP = hostname;
		
		Debug.println("createCSConnNew serverLogInIP:"+serverLogInIP);
		
		try {
			sock = new Socket();
			sock.connect(new InetSocketAddress(hostname, SoProtocol.Port),2000);
		} catch (Exception e) {
			Debug.println("在createCSConnNew中，连接 "+ hostname + " 失败");
			e.printStackTrace();
			System.out.println("Catch Exception when createCSConnNew!");
			return -2;
		}

		Debug.println("Create socket connection: \nPeer   : address="
				+ sock.getInetAddress().getHostAddress() + " port="
				+ sock.getPort() + "\nLocal  : address=" + sock.getLocalAddress()
				+ " port=" + sock.getLocalPort());

		try {
			sock.setSoTimeout(5000);

			out = new DataOutputStream(sock.getOutputStream());
			in = new DataInputStream(sock.getInputStream());
			
		} catch (Exception e) {
			System.out.println("createCSConn e2:"+e);
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
			Debug.println(sock + " Get socket Input/Output stream failed.");
			

			return -2;
		}

		/* Send lookup */
		try {
			
			Debug.println("createCSConnNew Main.consoleName: " + Main.consoleName);
			Debug.println("createCSConnNew server.currentUser: " + server.currentUser);
			Debug.println("createCSConnNew Main.curDate: " + Main.curDate);
			
			out.writeByte(SoProtocol.Lookup);
			// This extra field moves every following string one position later than in
			// createCSConn's frame.
			out.writeUTF("");
			out.writeUTF(sock.getInetAddress().getHostAddress());
			out.writeUTF(Main.consoleName);
			out.writeUTF(server.currentUser);
			out.writeUTF(Main.curDate);

		
			Debug.println(sock + " Send lookup.");

			/* Get c-dService */
			byte cmd = in.readByte();	

			Debug.println("From server: 0x" + Integer.toHexString(cmd));

			switch (cmd) {
			case SoProtocol.Ready:
				/* On-line */
				out.writeByte(SoProtocol.ReadyAck);
				livenessThread = new SoCThread(this);
				livenessThread.start();

				Debug.println(sock + " Get ready.");
				return 0;
				
			case SoProtocol.Overflow:
				/* One conection exists, overflow */
			
				rivalConsoleName = in.readUTF();
				rivalConsoleIP = in.readUTF();
				deviceServerName = in.readUTF();
				
				
				/* Send quit command */
				out.writeByte(SoProtocol.Quit);

				out.writeUTF("");
				out.writeUTF(sock.getLocalAddress().getHostAddress());
				out.writeUTF(Main.consoleName);
				out.writeUTF(server.currentUser);
				out.writeUTF(Main.curDate);

				sock.close();

				Debug.println(sock + " Get overflow.");

				return -64;
				
			case SoProtocol.Conflict:
				/* Remote object register is partly successful */
			
				serverLogInIP = in.readUTF();

				Debug.println("Remote object register:"
						+ sock.getInetAddress().getHostAddress());

				/* Send quit */
				out.writeByte(SoProtocol.Quit);

				out.writeUTF("");
				out.writeUTF(sock.getLocalAddress().getHostAddress());
				out.writeUTF(Main.consoleName);
				out.writeUTF(server.currentUser);
				out.writeUTF(Main.curDate);

				sock.close();

				return -63;
			}

			return 0;
		} catch (Exception e) {
			System.out.println("createCSConnNew catch exception e5:" + e);
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
			Debug.println(sock + " Socket error.");

			return -2;
		}
	}
	
	/**
	 * Counterpart of deleteCSConn for connections made by createCSConnNew. Its Quit frame includes
	 * the extra empty field, and a close failure on the null-stream path is ignored without
	 * logging.
	 */
	public void deleteCSConnNew() {
		if(sock == null)
		{
			return;
		}
		
		if(sock.isClosed())
		{
			return;
		}
		System.out.println("deleteCSConn serverLogOutIP:"+serverLogInIP);
		NullPointerException npe = new NullPointerException(
				"InputStream or OutputStream cann't be a null reference.");

		if (out == null) {
			Debug.printStackTrace(npe);
			try {
				sock.close();
				Debug.println(sock + " client socket gets null stream and has been closed.");
			} catch (Exception e) {
			}
			return;
		}

		try {
			/* Send quit command */
			out.writeByte(SoProtocol.Quit);
			out.writeUTF("");
			out.writeUTF(sock.getLocalAddress().getHostAddress());
			out.writeUTF(Main.consoleName);
			out.writeUTF(server.currentUser);
			out.writeUTF(Main.curDate);
			
			Debug.println(sock + " Send quit.");

			sock.close();

			Debug.println(sock + " client socket has been closed.");

		} catch (Exception e) {
			Debug.printStackTrace(e);
			try {
				sock.close();
			} catch (Exception ex) {
				Debug.printStackTrace(ex);
			}
		}
	}
}
