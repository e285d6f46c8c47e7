/*
 * Drives the cluster tab of a running console in @Order sequence. All tests share one console and
 * one config file, so each test depends on the tree and slots left by the one before. The config
 * is seeded with one node in slot 1. A new node must pass the empty, format and duplicate checks
 * before it lands in free slot 0. The web console entry is run by menu and by double-click, and
 * deleting the seeded node frees slot 1. A restart must then rebuild the tree from the saved file
 * alone.
 */
package com.jaldato.system.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;

/**
 * T9: 云存储集群标签页, 添加集群节点 (地址检查), 删除节点, 打开节点的管理控制台; 重启后节点从配置恢复.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ClusterJobsTest
{
	@BeforeAll
	public static void startConsole() throws Exception
	{
		File home = ConsoleRunner.newHome();
		// The seed goes in slot 1 rather than 0, leaving a gap. The add test can then show that
		// the new node takes the lowest free slot.
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			w.write("clusterserver1.ipaddress=127.0.0.5\n");
		}
		// The file is written before start so that the console finds the node when it builds the
		// cluster tree.
		ConsoleRunner.start();
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
	}

	/**
	 * Searches only the direct children of the cluster root, matching the address exactly. A
	 * missing node throws here, so a test fails at the lookup rather than later on a null.
	 */
	private static TreeNode cluster(String ip)
	{
		for (TreeNode child : Main.clusterroot.getChildren())
		{
			if (ip.equals(child.getServerAddress()))
			{
				return child;
			}
		}
		throw new IllegalStateException("no cluster node " + ip);
	}

	/** 在对话框中输入 ip 并按确定, 应弹出标题为 title、含 message 的提示框, 对话框保持打开. */
	private static void rejected(Shell dialog, String ip, String title, String message) throws Exception
	{
		ConsoleRunner.type(dialog, ip);
		ConsoleRunner.press(dialog, "确定");
		Shell box = ConsoleRunner.waitShell(title);
		assertTrue(ConsoleRunner.labels(box).contains(message), ConsoleRunner.labels(box));
		// The box must be closed and the dialog still open, so the next attempt can reuse the same
		// dialog.
		ConsoleRunner.press(box, "确定");
		ConsoleRunner.waitFor(() -> box.isDisposed());
		assertFalse(ConsoleRunner.ui(() -> dialog.isDisposed()));
	}

	@Test
	@Order(1)
	public void addClusterNodeChecksAddressThenSavesIt() throws Exception
	{
		ConsoleRunner.select(Main.tv_clusters, Main.clusterroot);
		ConsoleRunner.menu(Main.tv_clusters.getTree(), "添加集群节点");
		Shell dialog = ConsoleRunner.waitShell("添加集群节点");
		// Each input trips one check: empty text, an address with only three parts, and the
		// address already seeded in slot 1.
		rejected(dialog, "", "提示", "节点IP地址不能为空！");
		rejected(dialog, "127.0.0", "错误", "节点IP地址无效！");
		rejected(dialog, "127.0.0.5", "提示", "该节点已存在！");

		ConsoleRunner.type(dialog, "127.0.0.6");
		ConsoleRunner.press(dialog, "确定");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());
		// The expected text is the root label followed by each child, indented two spaces and
		// shown as "cluster [address]".
		assertEquals("云存储管理设备\n  cluster [127.0.0.5]\n  cluster [127.0.0.6]\n",
				ConsoleRunner.treeText(Main.tv_clusters));
		// 最低的空位
		assertEquals("127.0.0.6", ConsoleRunner.config().getProperty("clusterserver0.ipaddress"));
	}

	/**
	 * 菜单和双击都打开节点的管理控制台. 没有浏览器时 Program.launch 只返回 false, 看不到打开的地址;
	 * 这里以它之前的一秒等待为证: 没有 cmd.exe 时, javaws 一步的异常曾跳过这一秒和 Program.launch.
	 */
	@Test
	@Order(2)
	public void webConsoleOpensByMenuAndDoubleClick() throws Exception
	{
		ConsoleRunner.select(Main.tv_clusters, cluster("127.0.0.6"));
		long byMenu = ConsoleRunner.ui(() -> {
			Menu menu = Main.tv_clusters.getTree().getMenu();
			// SWT.Show is sent first so that any show listener can set up the items for the
			// current selection before item 0 is read.
			menu.notifyListeners(SWT.Show, new Event());
			MenuItem open = menu.getItem(0);
			assertEquals("链接云存储管理控制台", open.getText());
			long start = System.currentTimeMillis();
			// notifyListeners runs the selection listeners synchronously. The measured time
			// therefore covers the whole action, including its one-second wait.
			open.notifyListeners(SWT.Selection, new Event());
			return System.currentTimeMillis() - start;
		});
		assertTrue(byMenu >= 1000, "menu: " + byMenu + " ms");

		long byDoubleClick = ConsoleRunner.ui(() -> {
			Event event = new Event();
			// The double-click path reads event.item, so it is set to the selected tree item, as a
			// real DefaultSelection on a tree would carry.
			event.item = Main.tv_clusters.getTree().getSelection()[0];
			long start = System.currentTimeMillis();
			Main.tv_clusters.getTree().notifyListeners(SWT.DefaultSelection, event);
			return System.currentTimeMillis() - start;
		});
		assertTrue(byDoubleClick >= 1000, "double-click: " + byDoubleClick + " ms");
	}

	@Test
	@Order(3)
	public void deleteClusterNode() throws Exception
	{
		// Deleting the seeded node frees slot 1, while slot 0 keeps the node added by the first
		// test.
		ConsoleRunner.select(Main.tv_clusters, cluster("127.0.0.5"));
		ConsoleRunner.menu(Main.tv_clusters.getTree(), "删除集群节点");
		ConsoleRunner.press(ConsoleRunner.waitShell("删除节点"), "确定");
		// The tree is polled rather than asserted at once, because the removal follows the confirm
		// box asynchronously.
		ConsoleRunner.waitFor(() -> !ConsoleRunner.treeText(Main.tv_clusters).contains("127.0.0.5"));
		assertNull(ConsoleRunner.config().getProperty("clusterserver1.ipaddress"));
		assertEquals("127.0.0.6", ConsoleRunner.config().getProperty("clusterserver0.ipaddress"));
	}

	@Test
	@Order(4)
	public void clusterNodesComeBackAfterRestart() throws Exception
	{
		// A full stop and start drops everything in memory. Only what was saved survives, so the
		// deleted node must not come back.
		ConsoleRunner.stop();
		ConsoleRunner.start();
		assertEquals("云存储管理设备\n  cluster [127.0.0.6]\n", ConsoleRunner.treeText(Main.tv_clusters));
	}
}
