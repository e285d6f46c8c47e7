/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 设备的 Web 管理页（端口 80）：控制台用 http://&lt;ip&gt;/ 打开它。只有一页，显示设备的名称、型号和版本。
 */
public class WebResponder {

	public static final int PORT = 80;

	private final DeviceState state;
	private final HttpServer server;

	public WebResponder(DeviceState state) throws IOException {
		this.state = state;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(state.getAddress()), PORT), 0);
		server.createContext("/", this::page);
		server.start();
	}

	private static String escape(String s) {
		return null == s ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void page(HttpExchange exchange) throws IOException {
		if (!"/".equals(exchange.getRequestURI().getPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String html = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + escape(state.getName())
				+ " - Web管理</title></head>\n<body>\n<h1>" + escape(state.getName()) + "</h1>\n<table>\n"
				+ "<tr><td>产品型号</td><td>" + escape(state.get("product")) + "</td></tr>\n"
				+ "<tr><td>产品版本</td><td>" + escape(state.get("product.version")) + "</td></tr>\n"
				+ "<tr><td>软件版本</td><td>" + escape(state.get("software.version")) + "</td></tr>\n"
				+ "<tr><td>序列号</td><td>" + escape(state.get("serial")) + "</td></tr>\n"
				+ "<tr><td>管理地址</td><td>" + escape(state.getAddress()) + "</td></tr>\n"
				+ "</table>\n</body></html>\n";
		byte[] body = html.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
		if (!"HEAD".equals(exchange.getRequestMethod())) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
