/*
 * Starts the console on a config holding one folder and two servers. It checks the window title,
 * the tool menu, the two tabs and the saved tree, and confirms that startup copied the keystores
 * under the temporary home. The tree is flattened to text, two spaces per level, so nesting can be
 * asserted.
 */
package com.jaldato.ipsan.console.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * S1: 控制台如用户一样从 Main 启动, 主窗口带工具菜单和两个标签页, 设备树显示配置文件中保存的目录和设备.
 */
public class MainStartTest
{
	private static File home;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		home = ConsoleRunner.newHome();
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			// folder0 has id 1. server1's parentid of 1 puts dev-b inside that folder, while
			// server0's parentid of 0 puts dev-a at the root.
			w.write("folder.number=1\nfolder0.name=机房A\nfolder0.id=1\nfolder0.parentid=0\n"
					+ "server0.ipaddress=127.0.0.2\nserver0.hostname=dev-a\nserver0.username=admin\n"
					+ "server0.type=1\nserver0.parentid=0\n"
					+ "server1.ipaddress=127.0.0.3\nserver1.hostname=dev-b\nserver1.username=admin\n"
					+ "server1.type=1\nserver1.parentid=1\n");
		}
		ConsoleRunner.start();
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
	}

	@Test
	public void mainWindowShowsMenuTabsAndSavedTree() throws Exception
	{
		assertEquals("存储集中管理界面", ConsoleRunner.ui(() -> Main.mainShell.getText()));
		assertEquals(2, (int) ConsoleRunner.ui(() -> Main.tabFolder.getItemCount()));
		assertEquals("云存储集群管理", ConsoleRunner.ui(() -> Main.tabFolder.getItem(1).getText()));
		assertEquals(5, (int) ConsoleRunner.ui(() -> {
			MenuItem tool = Main.mainShell.getMenuBar().getItem(0);
			return tool.getMenu().getItemCount();
		}));

		String tree = ConsoleRunner.ui(() -> {
			Main.tv_storage.expandAll();
			StringBuilder text = new StringBuilder();
			for (TreeItem item : Main.tv_storage.getTree().getItems())
			{
				append(item, text, "");
			}
			return text.toString();
		});
		// Two spaces place dev-a directly under the top item. In the next check, dev-b at four
		// spaces sits inside the folder line above it.
		assertTrue(tree.contains("  dev-a [127.0.0.2]\n"), tree);
		assertTrue(tree.contains("  机房A\n    dev-b [127.0.0.3]\n"), tree);
		ConsoleRunner.ui(() -> {
			Main.tv_storage.setSelection(new StructuredSelection(Main.root));
			return null;
		});
		// Without the embedded option the root's menu is not empty, in contrast to
		// MainOptionsTest.
		assertTrue(ConsoleRunner.menuTexts(Main.tv_storage.getTree()).size() > 0);
		assertTrue(new File(home, "HConsole/Javadll/v2/client.keystore").isFile());
		assertTrue(new File(home, "HConsole/Javadll/server.keystore").isFile());
	}

	private static void append(TreeItem item, StringBuilder text, String indent)
	{
		text.append(indent).append(item.getText()).append('\n');
		for (TreeItem child : item.getItems())
		{
			append(child, text, indent + "  ");
		}
	}
}
