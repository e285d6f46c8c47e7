/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * telnet 应答（端口 23）：登录（用户、密码见数据文件 telnet.user / telnet.password，密码为空则不问）
 * 后是一个只认识几条命令的 shell。升级的恢复步骤（ipsan/console/ui/dialog/UpdateView）在这里执行
 * /mnt/RecoverCD/resumesystem.sh：它只在切换到恢复环境后存在，确认 yes 后安装升级文件并重启回正常系统。
 * 
 * No telnet options are negotiated and input is not echoed.
 */
public class TelnetResponder {

	public static final int PORT = 23;
	private static final String PROMPT = "-ash-4.1# ";
	private static final String RESUME = "/mnt/RecoverCD/resumesystem.sh";

	private final DeviceState state;
	private final ServerSocket server;
	private volatile boolean running = true;

	public TelnetResponder(DeviceState state) throws IOException {
		this.state = state;
		server = new ServerSocket(PORT, 10, InetAddress.getByName(state.getAddress()));
		Thread t = new Thread(this::acceptLoop, "standin-telnet-" + state.getAddress());
		t.setDaemon(true);
		t.start();
	}

	private void acceptLoop() {
		while (running) {
			try {
				final Socket sock = server.accept();
				Thread t = new Thread(() -> serve(sock), "standin-telnet-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 读一个非空行，跳过 telnet 命令序列（IAC ...），行尾为 CR 或 LF；连接关闭时为 null */
	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (true) {
			int c = in.read();
			if (c < 0) {
				return 0 == sb.length() ? null : sb.toString();
			}
			if (255 == c) {
				int cmd = in.read();
				if (cmd >= 251 && cmd <= 254) {
					in.read();
				} else if (250 == cmd) {
					// 子协商直到 IAC SE
					int prev = 0;
					int b;
					while ((b = in.read()) >= 0 && !(255 == prev && 240 == b)) {
						prev = b;
					}
				}
				continue;
			}
			if ('\n' == c || '\r' == c) {
				// CR LF 的第二个字符和空行都跳过
				if (0 == sb.length()) {
					continue;
				}
				return sb.toString();
			}
			if (0 != c) {
				sb.append((char) c);
			}
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private void serve(Socket sock) {
		try (Socket s = sock) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			if (!login(in, out)) {
				return;
			}
			while (running) {
				write(out, PROMPT);
				String line = readLine(in);
				if (null == line) {
					return;
				}
				String cmd = line.trim();
				if (cmd.isEmpty()) {
					continue;
				}
				if ("exit".equals(cmd) || "logout".equals(cmd)) {
					return;
				}
				if (RESUME.equals(cmd) && state.isRecovery()) {
					if (resume(in, out)) {
						return;
					}
					continue;
				}
				write(out, "-ash: " + cmd.split("\\s+")[0] + ": not found\r\n");
			}
		} catch (IOException e) {
			// 连接断开
		}
	}

	private boolean login(InputStream in, OutputStream out) throws IOException {
		String user = state.get("telnet.user", "root");
		String password = state.get("telnet.password", "");
		for (int tries = 0; tries < 3; tries++) {
			write(out, "\r\n" + state.getName() + " login: ");
			String name = readLine(in);
			if (null == name) {
				return false;
			}
			String given = "";
			if (!password.isEmpty()) {
				write(out, "Password: ");
				given = readLine(in);
				if (null == given) {
					return false;
				}
			}
			if (user.equals(name.trim()) && password.equals(given)) {
				write(out, "\r\n");
				return true;
			}
			write(out, "\r\nLogin incorrect\r\n");
		}
		return false;
	}

	/** 恢复脚本：确认后安装升级文件，完成后设备重启（连接关闭）；返回 true 表示已重启 */
	private boolean resume(InputStream in, OutputStream out) throws IOException {
		String image = state.getUpdateImage();
		write(out, "Recovery system of " + state.get("product") + "\r\n");
		write(out, "Update image: " + image + "\r\n");
		write(out, "Current version: " + state.get("product.version") + " " + state.get("software.version") + "\r\n");
		write(out, "Update the system from this image (yes/no)?");
		String answer = readLine(in);
		if (null == answer || !"yes".equalsIgnoreCase(answer.trim())) {
			write(out, "\r\nUpdate cancelled.\r\n");
			return false;
		}
		write(out, "\r\nInstalling update image ...\r\n");
		write(out, "Checking installed files ...\r\n");
		state.log("信息", "恢复环境中安装升级文件 " + image);
		state.rebootAfterUpdate();
		write(out, "Update system complete!\r\n");
		write(out, "The system is going down for reboot now.\r\n");
		return true;
	}

	public void stop() {
		running = false;
		try {
			server.close();
		} catch (IOException e) {
			// 已关闭
		}
	}
}
