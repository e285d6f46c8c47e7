package com.jaldato.system.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.standin.StandInDevice;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.wizard.WizardImportDevices1Import;
import com.jaldato.system.wizard.WizardImportDevices3Folder;

/**
 * 设备树的各项工作 (T1-T8), 在从 Main 启动的同一个控制台上依次进行, 每一步都检查设备树和配置文件;
 * 最后重新启动控制台, 设备树从配置文件恢复. 需要设备的工作连接 stubs/ 的替身设备.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class TreeJobsTest
{
	/**
	 * Kept so tests can put an import list in the console's own home and find its save directory
	 * there.
	 */
	private static File home;
	private static StandInDevice deviceA;
	private static Process deviceB;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		home = ConsoleRunner.newHome();
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			// folder.number starts at 3, the highest seeded id. Each new folder takes
			// folder.number + 1, so the first add gets id 4.
			w.write("folder.number=3\n"
					+ "folder0.name=机房A\nfolder0.id=1\nfolder0.parentid=0\n"
					+ "folder1.name=机柜A\nfolder1.id=2\nfolder1.parentid=1\n"
					+ "folder2.name=机房C\nfolder2.id=3\nfolder2.parentid=0\n"
					+ ConsoleRunner.server(0, "dev-a", "127.0.0.12", 0) + ConsoleRunner.server(1, "dev-b", "127.0.0.13", 1)
					+ ConsoleRunner.server(2, "dev-c", "127.0.0.14", 1) + ConsoleRunner.server(3, "dev-d", "127.0.0.15", 0)
					+ ConsoleRunner.server(4, "dev-e", "127.0.0.16", 2) + ConsoleRunner.server(5, "dev-f", "127.0.0.3", 3));
		}
		// 替身设备: 127.0.0.2 在本进程内, 127.0.0.3 在自己的进程里 (一个进程只能扮演一台设备)
		deviceA = StandInDevice.start("127.0.0.2", Paths.get("stubs/data/device1.properties"),
				new File(home, "standin-a").toPath());
		deviceB = ConsoleRunner.startDevice("127.0.0.3", "stubs/data/device2.properties", new File(home, "standin-b"));
		ConsoleRunner.start();
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
		deviceA.stop();
		deviceB.destroy();
	}

	/**
	 * Returns once the name dialog is disposed. Callers then read the tree and the config straight
	 * away.
	 */
	private static void addFolder(TreeNode parent, String name) throws Exception
	{
		ConsoleRunner.select(Main.tv_storage, parent);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "添加文件夹");
		Shell dialog = ConsoleRunner.waitShell("添加文件夹");
		ConsoleRunner.type(dialog, name);
		ConsoleRunner.press(dialog, "确定");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());
	}

	/** T2: 根节点和文件夹的菜单添加文件夹, 编号取 folder.number + 1, 存入最低的空位. */
	@Test
	@Order(1)
	public void addFolderUnderRootAndInsideFolder() throws Exception
	{
		// The root add gets id 4 in free slot 3. The nested add gets id 5 in slot 4 with parentid
		// 4, the id of 机房B.
		addFolder(Main.root, "机房B");
		// node finds the new folder by its label, so the first add must already show in the tree.
		addFolder(ConsoleRunner.node(Main.root, "机房B"), "机柜1");

		assertTrue(ConsoleRunner.treeText(Main.tv_storage).contains("\n  机房B\n    机柜1\n"),
				ConsoleRunner.treeText(Main.tv_storage));
		Properties cfg = ConsoleRunner.config();
		assertEquals("5", cfg.getProperty("folder.number"));
		assertEquals("机房B", cfg.getProperty("folder3.name"));
		assertEquals("4", cfg.getProperty("folder3.id"));
		assertEquals("0", cfg.getProperty("folder3.parentid"));
		assertEquals("机柜1", cfg.getProperty("folder4.name"));
		assertEquals("5", cfg.getProperty("folder4.id"));
		assertEquals("4", cfg.getProperty("folder4.parentid"));
	}

	/** T3: 导入向导的文件夹选择页上新建文件夹, 选择树和主树都显示, 并存入配置. */
	@Test
	@Order(2)
	public void addFolderInImportWizardPicker() throws Exception
	{
		// The list holds only device A's address. It is there to let the wizard move past its
		// first page.
		File list = new File(home, "devices.txt");
		try (FileWriter w = new FileWriter(list))
		{
			w.write("127.0.0.2\n");
		}
		ConsoleRunner.later(() -> Main.importDevicesItem.notifyListeners(SWT.Selection, new Event()));
		Shell wizard = ConsoleRunner.waitShell("导入设备");
		// 浏览按钮打开的是本机文件对话框, 这里直接填入它会填写的路径
		ConsoleRunner.ui(() -> {
			WizardImportDevices1Import page = (WizardImportDevices1Import) ((WizardDialog) wizard.getData())
					.getCurrentPage();
			page.txtImportFile.setText(list.getPath());
			page.setPageComplete(false);
			return null;
		});
		// Two Next presses reach the page that is then cast to the folder picker.
		ConsoleRunner.press(wizard, "&Next >");
		ConsoleRunner.press(wizard, "&Next >");
		WizardImportDevices3Folder picker = ConsoleRunner.ui(
				() -> (WizardImportDevices3Folder) ((WizardDialog) wizard.getData()).getCurrentPage());
		// The page may be current before its control is shown, so the test waits until the control
		// is visible.
		ConsoleRunner.waitFor(() -> picker.getControl().isVisible());
		TreeNode pickerFolder = ConsoleRunner.node(picker.dlgRoot, "机房B");
		ConsoleRunner.select(picker.tv_storageFolder, pickerFolder);
		ConsoleRunner.menu(picker.tv_storageFolder.getTree(), "添加文件夹");
		Shell dialog = ConsoleRunner.waitShell("添加文件夹");
		ConsoleRunner.type(dialog, "机柜2");
		ConsoleRunner.press(dialog, "确定");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());

		// The new folder shows in both trees and is stored in slot 5 with id 6, which is
		// folder.number 5 plus one.
		assertTrue(ConsoleRunner.treeText(picker.tv_storageFolder).contains("\n  机房B\n    机柜1\n    机柜2\n"),
				ConsoleRunner.treeText(picker.tv_storageFolder));
		assertTrue(ConsoleRunner.treeText(Main.tv_storage).contains("\n  机房B\n    机柜1\n    机柜2\n"),
				ConsoleRunner.treeText(Main.tv_storage));
		Properties cfg = ConsoleRunner.config();
		assertEquals("6", cfg.getProperty("folder.number"));
		assertEquals("机柜2", cfg.getProperty("folder5.name"));
		assertEquals("6", cfg.getProperty("folder5.id"));
		assertEquals("4", cfg.getProperty("folder5.parentid"));
		ConsoleRunner.later(() -> wizard.close());
		ConsoleRunner.waitFor(() -> wizard.isDisposed());
	}

	/** T5: 删除未连接的设备, 确认后从树和配置中去掉. */
	@Test
	@Order(3)
	public void deleteDisconnectedServer() throws Exception
	{
		// dev-a sits directly under the root and was never connected, so only the confirm box has
		// to be answered.
		ConsoleRunner.select(Main.tv_storage, ConsoleRunner.node(Main.root, "dev-a"));
		ConsoleRunner.menu(Main.tv_storage.getTree(), "删除");
		ConsoleRunner.press(ConsoleRunner.waitShell("删除"), "确定");
		ConsoleRunner.waitFor(() -> !ConsoleRunner.treeText(Main.tv_storage).contains("dev-a"));
		// Slot 0 is emptied while later slots keep their numbers; entries are not shifted down.
		assertNull(ConsoleRunner.config().getProperty("server0.ipaddress"));
		assertEquals("127.0.0.15", ConsoleRunner.config().getProperty("server3.ipaddress"));
	}

	/** T7: 批量删除, 列表中取消勾选的设备保留. */
	@Test
	@Order(4)
	public void batchDeleteKeepsUncheckedServers() throws Exception
	{
		// 机房A holds dev-b and dev-c directly and dev-e through its subfolder 机柜A. The list of
		// three rows shows that batch delete reaches into subfolders.
		ConsoleRunner.select(Main.tv_storage, ConsoleRunner.node(Main.root, "机房A"));
		ConsoleRunner.menu(Main.tv_storage.getTree(), "批量删除控制器");
		ConsoleRunner.press(ConsoleRunner.waitShell("确认"), "确定");
		Shell list = ConsoleRunner.waitShell("要操作的设备列表");
		ConsoleRunner.ui(() -> {
			Table table = ConsoleRunner.find(list, Table.class, null);
			assertEquals(3, table.getItemCount());
			for (TableItem item : table.getItems())
			{
				item.setChecked(!item.getText(0).equals("127.0.0.14"));
			}
			return null;
		});
		ConsoleRunner.press(list, "确定");
		ConsoleRunner.waitFor(() -> !ConsoleRunner.treeText(Main.tv_storage).contains("dev-b"));

		String tree = ConsoleRunner.treeText(Main.tv_storage);
		// dev-c, left unchecked, remains and is listed before the now empty 机柜A.
		assertTrue(tree.contains("  机房A\n    dev-c [127.0.0.14]\n    机柜A\n"), tree);
		assertFalse(tree.contains("dev-e"), tree);
		Properties cfg = ConsoleRunner.config();
		assertNull(cfg.getProperty("server1.ipaddress"));
		assertNull(cfg.getProperty("server4.ipaddress"));
		assertEquals("127.0.0.14", cfg.getProperty("server2.ipaddress"));
	}

	/** T4: 删除文件夹连同其下的文件夹和设备. */
	@Test
	@Order(5)
	public void deleteFolderWithItsFoldersAndServers() throws Exception
	{
		// Unlike deleting a server, this test answers no confirm box before waiting on the tree.
		ConsoleRunner.select(Main.tv_storage, ConsoleRunner.node(Main.root, "机房A"));
		ConsoleRunner.menu(Main.tv_storage.getTree(), "删除文件夹");
		ConsoleRunner.waitFor(() -> !ConsoleRunner.treeText(Main.tv_storage).contains("机房A"));

		Properties cfg = ConsoleRunner.config();
		// The folder, its child folder and dev-c (slot 2), which was still inside, are all
		// removed. 机房C and its server in slot 5 are kept.
		assertNull(cfg.getProperty("folder0.id"));
		assertNull(cfg.getProperty("folder1.id"));
		assertNull(cfg.getProperty("server2.ipaddress"));
		assertEquals("机房C", cfg.getProperty("folder2.name"));
		assertEquals("127.0.0.3", cfg.getProperty("server5.ipaddress"));
	}

	/** 删除后新建的文件夹占用最低的空位, 编号仍按 folder.number 递增而不复用. */
	@Test
	@Order(6)
	public void newFolderTakesFreedSlotWithFreshId() throws Exception
	{
		// Slot 0 is the lowest free folder slot after the delete. Id 7 is folder.number 6 plus
		// one, so freed ids are never reused.
		addFolder(Main.root, "机房D");
		Properties cfg = ConsoleRunner.config();
		assertEquals("机房D", cfg.getProperty("folder0.name"));
		assertEquals("7", cfg.getProperty("folder0.id"));
		assertEquals("7", cfg.getProperty("folder.number"));
	}

	/** 添加设备时输入 ip, 只有 title/message 的提示框, 没有连接失败的提示框, 对话框关闭, 什么也不保存. */
	private static void addServerRejected(String ip, String title, String message) throws Exception
	{
		ConsoleRunner.select(Main.tv_storage, Main.root);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "添加设备");
		Shell dialog = ConsoleRunner.waitShell("添加设备");
		ConsoleRunner.type(dialog, ip);
		ConsoleRunner.press(dialog, "确定");
		Shell box = ConsoleRunner.waitShell(title);
		assertTrue(ConsoleRunner.labels(box).contains(message), ConsoleRunner.labels(box));
		ConsoleRunner.press(box, "确定");
		// Unlike the cluster dialog, the add-device dialog closes after a rejection, so both the
		// box and the dialog must be disposed.
		ConsoleRunner.waitFor(() -> box.isDisposed() && dialog.isDisposed());
	}

	/** T1: 添加设备: 空、无效、已有的地址各给提示; 有效地址连接设备, 以设备名显示在文件夹下, 存入最低的空位. */
	@Test
	@Order(7)
	public void addServerChecksAddressThenConnectsAndSavesIt() throws Exception
	{
		// The three rejected inputs are empty text, an address with only three parts, and dev-d's
		// address, which is already in the tree.
		addServerRejected("", "提示", "设备地址不能为空！");
		addServerRejected("127.0.0", "错误", "设备IP地址不合法");
		addServerRejected("127.0.0.15", "提示", "该设备已存在！");
		// Slot 0, freed in T5, must still be empty after the rejected attempts.
		assertNull(ConsoleRunner.config().getProperty("server0.ipaddress"));

		TreeNode folder = ConsoleRunner.node(Main.root, "机房C");
		ConsoleRunner.select(Main.tv_storage, folder);
		ConsoleRunner.menu(Main.tv_storage.getTree(), "添加设备");
		Shell dialog = ConsoleRunner.waitShell("添加设备");
		ConsoleRunner.type(dialog, "127.0.0.2");
		ConsoleRunner.press(dialog, "确定");
		// The new node is listed after dev-f in 机房C and saved in the freed slot 0 with parentid 3,
		// the id of 机房C.
		ConsoleRunner.waitFor(() -> dialog.isDisposed()
				&& ConsoleRunner.treeText(Main.tv_storage).contains("\n  机房C\n    dev-f [127.0.0.3]\n    IPSAN-A [127.0.0.2]\n"));
		assertTrue(((ServerNode) ConsoleRunner.node(folder, "IPSAN-A")).getConnectionStat());
		Properties cfg = ConsoleRunner.config();
		assertEquals("127.0.0.2", cfg.getProperty("server0.ipaddress"));
		assertEquals("IPSAN-A", cfg.getProperty("server0.hostname"));
		assertEquals("3", cfg.getProperty("server0.parentid"));
	}

	/** T6: 批量连接文件夹下未连接的设备. */
	@Test
	@Order(8)
	public void batchConnectServersOfFolder() throws Exception
	{
		// In 机房C only dev-f is still disconnected, so the list has one row.
		ConsoleRunner.select(Main.tv_storage, ConsoleRunner.node(Main.root, "机房C"));
		ConsoleRunner.menu(Main.tv_storage.getTree(), "批量连接控制器");
		ConsoleRunner.press(ConsoleRunner.waitShell("确认"), "确定");
		Shell list = ConsoleRunner.waitShell("要操作的设备列表");
		// 已连接的 IPSAN-A 不在列表中
		assertEquals(1, (int) ConsoleRunner.ui(() -> ConsoleRunner.find(list, Table.class, null).getItemCount()));
		ConsoleRunner.press(list, "确定");
		ServerNode dev = (ServerNode) ConsoleRunner.node(ConsoleRunner.node(Main.root, "机房C"), "dev-f");
		// After connecting, dev-f shows as IPSAN-B, the name device B reports, and keeps its place
		// above IPSAN-A.
		ConsoleRunner.waitFor(() -> dev.getConnectionStat()
				&& ConsoleRunner.treeText(Main.tv_storage).contains("\n  机房C\n    IPSAN-B [127.0.0.3]\n    IPSAN-A [127.0.0.2]\n"));
	}

	/** T8: 文件夹的存储设备列表, 保存为 .xls, 用 POI 读回. */
	@Test
	@Order(9)
	public void storageListOfFolderSavedAsXls() throws Exception
	{
		ConsoleRunner.select(Main.tv_storage, ConsoleRunner.node(Main.root, "机房C"));
		ConsoleRunner.menu(Main.tv_storage.getTree(), "存储设备列表");
		Shell list = ConsoleRunner.waitShell("存储列表信息");
		Display display = ConsoleRunner.ui(() -> Display.getCurrent());
		ConsoleRunner.press(list, "保存");
		// 保存按钮打开本机 (GTK) 的文件对话框, 其中已填好 ~/HConsole/Save 下带时间的文件名:
		// 像用户一样按回车接受它. 它开着时 syncExec 会一直等着, 所以这里只看文件是否出现.
		File saveDir = new File(home, "HConsole/Save");
		File[] saved = {};
		// Runs at most ten rounds of 3 s each, so about 30 s in all. A round that finds no file
		// posts Enter again, which repeats a key sent before the dialog had focus.
		for (int tries = 0; saved.length == 0 && tries < 10; tries++)
		{
			Thread.sleep(3000);
			saved = saveDir.listFiles((dir, name) -> name.endsWith("-storageList.xls"));
			if (saved.length == 0)
			{
				pressEnter(display);
			}
		}
		// If no file appeared, saved stays empty, and saved[0] below fails the test.
		Shell done = ConsoleRunner.waitShell("保存存储统计信息");
		assertTrue(ConsoleRunner.labels(done).contains("存储统计信息保存成功"), ConsoleRunner.labels(done));
		ConsoleRunner.press(done, "确定");
		ConsoleRunner.press(list, "关闭");

		assertEquals(1, saveDir.listFiles((dir, name) -> name.endsWith("-storageList.xls")).length);
		try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(saved[0])))
		{
			HSSFSheet sheet = book.getSheet("Storage List");
			// Row 0 is the title, which starts with the folder name. Device rows begin at 2, two
			// rows per device: IPSAN-B in rows 2 and 3, IPSAN-A in rows 4 and 5.
			assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().startsWith("机房C存储列表信息("));
			// 每台设备两行: 名称、地址、型号、版本, 故障盘、故障磁盘组、离线资源、未连接 Target 的个数及名称
			assertEquals("IPSAN-B | 127.0.0.3 | VX3000 | VX3000-V300R002(V300R002B021) | 0 个 | 0 个 | 0 个 | 0 个",
					row(sheet, 2));
			assertEquals("IPSAN-A | 127.0.0.2 | VX1600 | VX1600-V300R002(V300R002B021) | 2个 | 1个 | 0 个 | 1个",
					row(sheet, 4));
			// SATA 盘 0:0:0:5 的重映射扇区数达到 1000, 按控制台的规则也算故障
			assertEquals(" |  |  |  | Disk-0:0:0:5\nDisk-1:0:0:1 | RG02 |  | iqn.2024-06.com.jaldato:ipsan-a.target02",
					row(sheet, 5));
		}
	}

	private static String row(HSSFSheet sheet, int index)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 8; i++)
		{
			// 第二行的前四格与第一行合并, 没有单元格
			HSSFCell cell = sheet.getRow(index).getCell(i);
			text.append(i > 0 ? " | " : "").append(cell == null ? "" : cell.getStringCellValue());
		}
		return text.toString();
	}

	/**
	 * Posts Enter through the display's OS queue, so it reaches whichever window has focus, here
	 * the native save dialog.
	 */
	private static void pressEnter(Display display)
	{
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp })
		{
			Event key = new Event();
			key.type = type;
			key.character = SWT.CR;
			key.keyCode = SWT.CR;
			display.post(key);
		}
	}

	/** 重新启动后, 设备树从配置文件恢复. */
	@Test
	@Order(20)
	public void treeComesBackAfterRestart() throws Exception
	{
		// Order 20 keeps this test after every numbered job. Stopping drops the in-memory tree, so
		// only what the jobs saved comes back.
		ConsoleRunner.stop();
		// Slot order decides the expected text: 机房D (slot 0) comes before 机房C (slot 2) and 机房B
		// (slot 3). IPSAN-A (slot 0) comes before dev-f (slot 5), which shows its config name
		// again because the batch connect left its saved hostname unchanged.
		ConsoleRunner.start();
		// 根下先设备后文件夹, 各按配置中的编号排列
		assertEquals("存储设备\n  dev-d [127.0.0.15]\n  机房D\n  机房C\n    IPSAN-A [127.0.0.2]\n    dev-f [127.0.0.3]\n  机房B\n    机柜1\n    机柜2\n",
				ConsoleRunner.treeText(Main.tv_storage));
	}
}
