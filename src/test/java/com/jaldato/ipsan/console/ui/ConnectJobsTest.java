/*
 * Runs connection scenarios against one console launched through Main, in a fixed order because
 * each test relies on the state the previous ones left. The device is refused while held,
 * connected by double-click, refreshed, disconnected, reconnected by menu, and finally stopped so
 * the console notices the loss. The config written before start puts all three servers under the
 * root so node() can find each one by address. The old device runs in a child process and
 * exercises the V1 fallback.
 */
package com.jaldato.ipsan.console.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.standin.StandInDevice;
import com.jaldato.standin.StandInErrors;
import com.jaldato.system.chart.StorageRightChart;
import com.jaldato.system.node.ServerNode;

/**
 * 连接的各项工作 (C1-C5), 在同一个从 Main 启动的控制台上依次进行: 127.0.0.21 是本进程内的替身设备,
 * 127.0.0.22 是只认旧格式 Lookup 的老设备 (子进程), 127.0.0.29 上没有设备.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ConnectJobsTest
{
	private static final String DEVICE = "127.0.0.21";
	private static final String OLD_DEVICE = "127.0.0.22";
	private static final String DEAD = "127.0.0.29";
	private static final Path DATA_FILE = Paths.get("stubs/data/device1.properties");

	private static Properties data = new Properties();
	private static StandInDevice device;
	private static Process oldDevice;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		File home = ConsoleRunner.newHome();
		try (Reader in = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8))
		{
			data.load(in);
		}
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			// Ids 0 to 2, all with parent 0, place the three devices directly under the root.
			// node() needs this because it scans only Main.root's own children.
			w.write(ConsoleRunner.server(0, "dev-a", DEVICE, 0) + ConsoleRunner.server(1, "dev-old", OLD_DEVICE, 0)
					+ ConsoleRunner.server(2, "dev-dead", DEAD, 0));
		}
		device = StandInDevice.start(DEVICE, DATA_FILE, new File(home, "standin-a").toPath());
		// 老设备: 同样的数据, 另起名称, 只认旧格式的 Lookup
		File oldData = new File(home, "old.properties");
		// The two keys are appended after the original lines. When Properties loads a duplicate
		// key the later value wins, so the copy reports IPSAN-OLD as its name.
		Files.write(oldData.toPath(), (new String(Files.readAllBytes(DATA_FILE), StandardCharsets.UTF_8)
				+ "\nname=IPSAN-OLD\nlookup.layout=old\n").getBytes(StandardCharsets.UTF_8));
		oldDevice = ConsoleRunner.startDevice(OLD_DEVICE, oldData.getPath(), new File(home, "standin-old"));
		// The console starts last, so it reads the finished config and both devices are already
		// up.
		ConsoleRunner.start();
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
		device.stop();
		oldDevice.destroy();
	}

	/**
	 * Searches only the root's direct children by address and casts the match to ServerNode. A
	 * device placed inside a folder would not be found, and an IllegalStateException is thrown
	 * instead.
	 */
	private static ServerNode node(String ip)
	{
		for (TreeNode child : Main.root.getChildren())
		{
			if (ip.equals(child.getServerAddress()))
			{
				return (ServerNode) child;
			}
		}
		throw new IllegalStateException("no node " + ip);
	}

	/** 等待标题为 title 的消息框, 返回其文字并按确定关闭. */
	private static String closeBox(String title) throws Exception
	{
		Shell box = ConsoleRunner.waitShell(title);
		String text = ConsoleRunner.labels(box);
		ConsoleRunner.press(box, "确定");
		// Waiting for disposal keeps the next step from seeing the closing box still open.
		ConsoleRunner.waitFor(() -> box.isDisposed());
		return text;
	}

	private static void waitConnected(ServerNode node) throws Exception
	{
		// Connected means more than the node flag. The right-hand panel must also exist and be
		// filled, otherwise later assertions on its tab folder would race the UI.
		ConsoleRunner.waitFor(() -> node.getConnectionStat() && Main.currentChart != null
				&& !Main.rightInfoComp.isDisposed() && Main.rightInfoComp.getChildren().length > 0);
	}

	@Test
	@Order(1)
	public void deadAddressGivesConnectFailedBox() throws Exception
	{
		// Nothing answers at DEAD, so the double-click ends in the error box and the node stays
		// disconnected.
		ConsoleRunner.doubleClick(Main.tv_storage, node(DEAD));
		assertTrue(closeBox("错误").contains("连接设备失败"));
		assertFalse(node(DEAD).getConnectionStat());
	}

	/** 设备被另一控制台持有时, 按新格式握手得到 Overflow, 带回持有者的名称、地址和设备名称. */
	@Test
	@Order(2)
	public void heldDeviceAnswersOverflowWithItsHolder() throws Exception
	{
		Cconn holder = new Cconn(new ServerNode(null, "holder", DEVICE, 0));
		assertEquals(0, holder.createCSConnNew(DEVICE));
		try
		{
			Cconn second = new Cconn(new ServerNode(null, "second", DEVICE, 0));
			// -64 is what the second handshake returns while the first connection is open. The
			// rival fields come from that reply. Both connections run in this JVM, so the rival
			// console name equals Main.consoleName and the rival IP equals the holder socket's
			// local address.
			assertEquals(-64, second.createCSConnNew(DEVICE));
			assertEquals(Main.consoleName, second.getRivalConsoleName());
			assertEquals(holder.getSocket().getLocalAddress().getHostAddress(), second.getRivalConsoleIP());
			assertEquals(data.getProperty("name"), second.getDeviceServerName());
		}
		finally
		{
			holder.deleteCSConnNew();
		}
	}

	@Test
	@Order(3)
	public void secondConsoleGetsFailureBox() throws Exception
	{
		Cconn otherConsole = new Cconn(new ServerNode(null, "other", DEVICE, 0));
		assertEquals(0, otherConsole.createCSConnNew(DEVICE));
		try
		{
			// Here the console's own double-click is the second connector, so it gets the same
			// refusal and shows the failure box.
			ConsoleRunner.doubleClick(Main.tv_storage, node(DEVICE));
			assertTrue(closeBox("错误").contains("连接设备失败"));
			assertFalse(node(DEVICE).getConnectionStat());
		}
		finally
		{
			otherConsole.deleteCSConnNew();
		}
	}

	@Test
	@Order(4)
	public void doubleClickConnectsAndFillsPanel() throws Exception
	{
		ServerNode node = node(DEVICE);
		ConsoleRunner.doubleClick(Main.tv_storage, node);
		waitConnected(node);
		// True here, in contrast to the old device, which connects by the V1 fallback and reports
		// false.
		assertTrue(node.getConnNewFlag());
		assertEquals(data.getProperty("name"), node.getName());
		// The tree label changes asynchronously, so wait until it shows the device name followed
		// by the address in brackets.
		ConsoleRunner.waitFor(() -> ConsoleRunner.treeText(Main.tv_storage).contains(data.getProperty("name") + " [" + DEVICE + "]"));
		assertEquals(9, (int) ConsoleRunner.ui(() -> ((TabFolder) Main.rightInfoComp.getChildren()[0]).getItemCount()));
	}

	/** 设备新增一个 Target 后刷新, 面板按设备当前的数据重建. */
	@Test
	@Order(5)
	public void refreshRebuildsPanelFromDeviceData() throws Exception
	{
		StorageRightChart before = (StorageRightChart) Main.currentChart;
		// The current row count doubles as the index of the new key. With 3 targets, the device
		// gets target.3, and the rebuilt table must show 4 rows with the new name in row 3.
		int targets = ConsoleRunner.ui(() -> before.targetTable.getItemCount());
		String name = "iqn.2024-06.com.jaldato:ipsan-a.refresh";
		device.getState().set("target." + targets, name);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "刷新");
		// A different chart object proves the panel was rebuilt rather than updated in place. The
		// old table must then be disposed.
		ConsoleRunner.waitFor(() -> Main.currentChart != null && Main.currentChart != before
				&& !((StorageRightChart) Main.currentChart).targetTable.isDisposed());
		StorageRightChart after = (StorageRightChart) Main.currentChart;
		assertEquals(targets + 1, (int) ConsoleRunner.ui(() -> after.targetTable.getItemCount()));
		assertEquals(name, ConsoleRunner.ui(() -> after.targetTable.getItem(targets).getText(0)));
		assertTrue(before.targetTable.isDisposed());
	}

	@Test
	@Order(6)
	public void disconnectSendsQuitAndClearsPanel() throws Exception
	{
		ServerNode node = node(DEVICE);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "断开连接");
		ConsoleRunner.press(ConsoleRunner.waitShell("断开连接"), "确定");
		ConsoleRunner.waitFor(() -> !node.getConnectionStat());
		assertNull(Main.currentChart);
		assertTrue(ConsoleRunner.ui(() -> Main.rightInfoComp.isDisposed()));
		// 设备已放开: 另一控制台随即能连上
		Cconn next = new Cconn(new ServerNode(null, "next", DEVICE, 0));
		// Retries because the device may release its hold shortly after the console quits. Each
		// attempt closes its own connection so that it does not become a holder itself.
		ConsoleRunner.waitFor(() -> {
			int ret = next.createCSConnNew(DEVICE);
			next.deleteCSConnNew();
			return 0 == ret;
		});
	}

	@Test
	@Order(7)
	public void menuConnectNamesNodeWithVersion() throws Exception
	{
		ServerNode node = node(DEVICE);
		ConsoleRunner.select(Main.tv_storage, node);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "连接");
		waitConnected(node);
		// Connecting by menu names the node as name(product.version(software.version)). For
		// example, name A, product version P and software version S give A(P(S)).
		assertEquals(data.getProperty("name") + "(" + data.getProperty("product.version") + "("
				+ data.getProperty("software.version") + "))", node.getName());
		assertEquals(9, (int) ConsoleRunner.ui(() -> ((TabFolder) Main.rightInfoComp.getChildren()[0]).getItemCount()));
	}

	/** 设备的非零结果码经 ErrorHandler 显示为十六进制码和设备给出的原因. */
	@Test
	@Order(8)
	public void nonZeroResultShowsDeviceReason() throws Exception
	{
		// Runs later, not through ui(), because the error box is modal and would block a
		// synchronous call.
		ConsoleRunner.later(() -> ErrorHandler.errShowTypeNormal(StandInErrors.NO_RAID, node(DEVICE).getRemoteObj()));
		String text = closeBox("错误");
		// For example, a code of 0x1A would have to appear as 1A after the label.
		assertTrue(text.contains("错误码：" + Integer.toHexString(StandInErrors.NO_RAID).toUpperCase()), text);
		assertTrue(text.contains("可能原因：" + StandInErrors.text(StandInErrors.NO_RAID, true)), text);
	}

	/** 不认新格式 Lookup 的设备: V2 握手失败后经 V1 连上, 断开时按旧格式发 Quit. */
	@Test
	@Order(9)
	public void oldDeviceConnectsThroughV1Fallback() throws Exception
	{
		ServerNode node = node(OLD_DEVICE);
		ConsoleRunner.doubleClick(Main.tv_storage, node);
		waitConnected(node);
		// False confirms that the new-format handshake was not the one that succeeded.
		assertFalse(node.getConnNewFlag());
		assertEquals("IPSAN-OLD", node.getName());
		ConsoleRunner.menu(Main.tv_storage.getTree(), "断开连接");
		ConsoleRunner.press(ConsoleRunner.waitShell("断开连接"), "确定");
		ConsoleRunner.waitFor(() -> !node.getConnectionStat());
	}

	@Test
	@Order(10)
	public void deviceGoneShowsDisconnectBox() throws Exception
	{
		ServerNode node = node(DEVICE);
		// Relies on the menu connect in order 7 having left the node connected. The boxes in
		// between did not disconnect it.
		assertTrue(node.getConnectionStat());
		String name = node.getName();
		ConsoleRunner.select(Main.tv_storage, node);
		device.stop();
		assertTrue(closeBox("提示").contains("与设备" + name + "的连接已断开"));
		assertFalse(node.getConnectionStat());
	}
}
