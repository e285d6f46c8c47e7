/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import com.jaldato.ipsan.console.rpc.SoProtocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * 控制连接（端口 1098），与控制台的 socket/Cconn、socket/SoCThread 对话：
 * Lookup（新格式以空串开头）→ Ready / ReadyAck，之后设备每秒发 Ping，控制台回 PingAck 并发自己的 Ping，
 * 设备回 PingAck；Quit 结束连接。同一时间只有一个控制台能持有设备，其他控制台得到 Overflow
 * （持有者的名称、地址和设备名称）。
 */
public class ControlServer {

	/** 设备等待控制台数据的最长时间；超时即认为控制台已离开 */
	private static final int READ_TIMEOUT = 10000;
	private static final int PING_INTERVAL = 1000;

	private final DeviceState state;
	private final ServerSocket server;
	private volatile boolean running = true;

	/** 当前持有设备的控制台 */
	private Session holder;

	private class Session {
		final Socket sock;
		final String consoleName;
		final String consoleIP;

		Session(Socket sock, String consoleName) {
			this.sock = sock;
			this.consoleName = consoleName;
			this.consoleIP = sock.getInetAddress().getHostAddress();
		}
	}

	public ControlServer(DeviceState state) throws IOException {
		this.state = state;
		server = new ServerSocket(SoProtocol.Port, 50, InetAddress.getByName(state.getAddress()));
		Thread t = new Thread(this::acceptLoop, "standin-control-" + state.getAddress());
		t.setDaemon(true);
		t.start();
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket sock = server.accept();
				Thread t = new Thread(() -> serve(sock), "standin-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Lookup 与 Quit 帧：命令字节后是 4 个 UTF 串（地址、控制台名、用户、时间），新格式在前面多一个空串。
	 * 数据文件中 lookup.layout=old 的设备是老版本，只认旧格式：收到新格式的帧即断开，不作应答。
	 * 返回控制台名。
	 */
	private String readFrame(DataInputStream in) throws IOException {
		String first = in.readUTF();
		if (first.isEmpty()) {
			if ("old".equals(state.get("lookup.layout"))) {
				throw new IOException("Lookup 的新格式不受支持");
			}
			in.readUTF();
		}
		String consoleName = in.readUTF();
		in.readUTF();
		in.readUTF();
		return consoleName;
	}

	private void serve(Socket sock) {
		Session session = null;
		try {
			sock.setSoTimeout(READ_TIMEOUT);
			DataInputStream in = new DataInputStream(sock.getInputStream());
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			// 恢复环境中没有控制服务
			if (state.isRecovery() || SoProtocol.Lookup != in.readByte()) {
				return;
			}
			String consoleName = readFrame(in);
			Session current;
			synchronized (this) {
				current = holder;
				if (null == current) {
					session = new Session(sock, consoleName);
					holder = session;
				}
			}
			if (null != current) {
				out.writeByte(SoProtocol.Overflow);
				out.writeUTF(current.consoleName);
				out.writeUTF(current.consoleIP);
				out.writeUTF(state.getName());
				out.flush();
				// 控制台随后发 Quit 并关闭连接
				if (SoProtocol.Quit == in.readByte()) {
					readFrame(in);
				}
				return;
			}
			out.writeByte(SoProtocol.Ready);
			out.flush();
			if (SoProtocol.ReadyAck != in.readByte()) {
				return;
			}
			System.out.println("[standin " + state.getAddress() + "] 控制台 " + consoleName + " (" + session.consoleIP + ") 已连接");
			pingLoop(sock, in, out);
		} catch (IOException e) {
			// 连接断开、超时或帧错误：控制台已离开
		} finally {
			synchronized (this) {
				if (null != session && holder == session) {
					holder = null;
					System.out.println("[standin " + state.getAddress() + "] 控制台 " + session.consoleName + " 已断开");
				}
			}
			try {
				sock.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
	}

	/**
	 * 每轮：设备发 Ping，等到控制台的 PingAck 和控制台自己的 Ping（立即回 PingAck），再过一秒开始下一轮；
	 * 其间随时收到 Quit 就读完帧后结束。
	 */
	private void pingLoop(Socket sock, DataInputStream in, DataOutputStream out) throws IOException {
		while (running) {
			out.writeByte(SoProtocol.Ping);
			out.flush();
			boolean acked = false;
			boolean pinged = false;
			while (!(acked && pinged)) {
				byte cmd = in.readByte();
				if (SoProtocol.PingAck == cmd) {
					acked = true;
				} else if (SoProtocol.Ping == cmd) {
					out.writeByte(SoProtocol.PingAck);
					out.flush();
					pinged = true;
				} else if (SoProtocol.Quit == cmd) {
					readFrame(in);
					return;
				}
			}
			// 等待下一轮期间只可能收到 Quit
			long next = System.currentTimeMillis() + PING_INTERVAL;
			long left;
			while ((left = next - System.currentTimeMillis()) > 0) {
				sock.setSoTimeout((int) left);
				byte cmd;
				try {
					cmd = in.readByte();
				} catch (SocketTimeoutException e) {
					break;
				} finally {
					sock.setSoTimeout(READ_TIMEOUT);
				}
				if (SoProtocol.Quit == cmd) {
					readFrame(in);
					return;
				}
			}
		}
	}

	/** 断开当前持有设备的控制台（设备离开正常系统时） */
	public void dropHolder() {
		Session s;
		synchronized (this) {
			s = holder;
		}
		if (null != s) {
			try {
				s.sock.close();
			} catch (IOException e) {
				// 已关闭
			}
		}
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException e) {
			// 已关闭
		}
		dropHolder();
	}
}
