/*
 * Runs the tool-menu jobs as one ordered scenario on a shared console: discovery adds device B to
 * folder 机房A, import adds device A at the root, then batch bonding, batch renaming and
 * readdressing, and software update act on both devices. Each test depends on the tree and config
 * left by earlier ones, such as B being server0 and A server1, and the names STORA and STORB set
 * in W4 that W5 expects. Helpers fire SWT events as a user would and wait for shells by title.
 * Results are read from A's in-process state, and for B through the console's remote object.
 */
package com.jaldato.system.wizard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import com.jaldato.ipsan.console.rpc.DevmDTInterfaceAddress;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceInfo;
import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.util.IPAddressComposite;
import com.jaldato.ipsan.console.util.MaskAddressComposite;
import com.jaldato.standin.DeviceState;
import com.jaldato.standin.StandInDevice;
import com.jaldato.system.node.ServerNode;

/**
 * 工具菜单的各项工作 (W1-W5), 在同一个从 Main 启动的控制台上依次进行: 127.0.0.51 上是本进程内的替身设备
 * (VX1600), 127.0.0.52 上是子进程中的 HA 设备 (VX3000). 每一步都检查设备收到的结果、设备树和配置文件.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ToolMenuJobsTest
{
	private static final String A = "127.0.0.51";
	private static final String B = "127.0.0.52";
	/**
	 * Wizard button caption with its mnemonic ampersand, as ConsoleRunner.press must match it.
	 */
	private static final String NEXT = "&Next >";

	private static File home;
	/**
	 * Only the first device's data is loaded, for the admin password the check dialogs expect.
	 */
	private static Properties data = new Properties();
	private static StandInDevice deviceA;
	private static Process deviceB;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		home = ConsoleRunner.newHome();
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/data/device1.properties"), StandardCharsets.UTF_8))
		{
			data.load(in);
		}
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			// One folder, id 1, at the root and no servers, so config server indices follow the
			// order devices are added.
			w.write("folder.number=1\nfolder0.name=机房A\nfolder0.id=1\nfolder0.parentid=0\n");
		}
		deviceA = StandInDevice.start(A, Paths.get("stubs/data/device1.properties"), new File(home, "standin-a").toPath());
		// B runs in a child process, so its state is reached only through the console's remote
		// object.
		deviceB = ConsoleRunner.startDevice(B, "stubs/data/device2.properties", new File(home, "standin-b"));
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
	 * Polls the condition on the UI thread every 200 ms and fails once the given number of seconds
	 * has passed.
	 */
	private static void waitUpTo(int seconds, Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!ConsoleRunner.ui(condition))
		{
			assertTrue(System.currentTimeMillis() < end, "condition not met in " + seconds + " s");
			Thread.sleep(200);
		}
	}

	/** 等待标题为 title、内容含 message 的提示框, 按确定关闭它. */
	private static void answerBox(String title, String message) throws Exception
	{
		// Waiting for disposal lets a following wait for the same title find the next box, as the
		// two error boxes in W3 need.
		Shell box = ConsoleRunner.waitShell(title);
		assertTrue(ConsoleRunner.labels(box).contains(message), ConsoleRunner.labels(box));
		ConsoleRunner.press(box, "确定");
		ConsoleRunner.waitFor(() -> box.isDisposed());
	}

	/** 升级文件页: 填入浏览按钮会填写的路径, 与它一样把页面置为完成. */
	private static void chooseFile(WPageHostUpSelFilePro3 choose, File file) throws Exception
	{
		// Returns null only to fit the Callable that ConsoleRunner.ui takes.
		ConsoleRunner.ui(() -> {
			choose.txtUpdateFile.setText(file.getPath());
			choose.setPageComplete(true);
			return null;
		});
	}

	/** 确认对话框: 输入 YES 后按确定. */
	private static void confirmYes(String title) throws Exception
	{
		Shell confirm = ConsoleRunner.waitShell(title);
		ConsoleRunner.type(confirm, "YES");
		ConsoleRunner.press(confirm, "确定");
		ConsoleRunner.waitFor(() -> confirm.isDisposed());
	}

	/** 校验第一个设备的 admin 密码 (数据文件中的密码). */
	private static void enterPassword(String password) throws Exception
	{
		// The second Text is the password field; this does not wait for the dialog to close, since
		// a wrong password leaves it open.
		Shell dialog = ConsoleRunner.waitShell("校验密码");
		ConsoleRunner.ui(() -> {
			texts(dialog).get(1).setText(password);
			return null;
		});
		ConsoleRunner.press(dialog, "确定");
	}

	/**
	 * IPAddressComposite is not descended into, so its inner boxes are excluded and indices count
	 * only plain text fields.
	 */
	private static List<Text> texts(Composite parent)
	{
		List<Text> list = new ArrayList<Text>();
		for (Control child : parent.getChildren())
		{
			if (child instanceof Text)
			{
				list.add((Text) child);
			}
			else if (child instanceof Composite && !(child instanceof IPAddressComposite))
			{
				list.addAll(texts((Composite) child));
			}
		}
		return list;
	}

	/**
	 * Mask fields are skipped and IP composites are not descended into, so each address field
	 * counts once.
	 */
	private static List<IPAddressComposite> ipFields(Composite parent)
	{
		List<IPAddressComposite> list = new ArrayList<IPAddressComposite>();
		for (Control child : parent.getChildren())
		{
			if (child instanceof IPAddressComposite && !(child instanceof MaskAddressComposite))
			{
				list.add((IPAddressComposite) child);
			}
			else if (child instanceof Composite)
			{
				list.addAll(ipFields((Composite) child));
			}
		}
		return list;
	}

	/** 表格各行前两列, 以空格连接. */
	private static List<String> rows(Table table) throws Exception
	{
		// A missing second column leaves a trailing space, as in "eth0 ".
		return ConsoleRunner.ui(() -> {
			List<String> rows = new ArrayList<String>();
			for (TableItem item : table.getItems())
			{
				rows.add(item.getText(0) + " " + item.getText(1));
			}
			return rows;
		});
	}

	/** 勾选首列为 text 的行, 如用户点了复选框一样通知表格. */
	private static void check(Table table, String text) throws Exception
	{
		// setChecked alone sends no event, so a Selection carrying the item with detail CHECK is
		// sent for the wizard to react; throws when no row matches.
		ConsoleRunner.ui(() -> {
			for (TableItem item : table.getItems())
			{
				if (text.equals(item.getText(0)))
				{
					item.setChecked(true);
					Event event = new Event();
					event.item = item;
					event.detail = SWT.CHECK;
					table.notifyListeners(SWT.Selection, event);
					return null;
				}
			}
			throw new IllegalStateException("no row " + text);
		});
	}

	private static IWizardPage page(Shell wizard) throws Exception
	{
		// The WizardDialog is stored as the shell's data, which is how the current page is
		// reached.
		return ConsoleRunner.ui(() -> ((WizardDialog) wizard.getData()).getCurrentPage());
	}

	/**
	 * Condition for waitUpTo, false while the button is missing or disabled.
	 */
	private static Callable<Boolean> enabled(Shell shell, String buttonText)
	{
		return () -> {
			Button button = ConsoleRunner.find(shell, Button.class, buttonText);
			return null != button && button.isEnabled();
		};
	}

	/** 设备 B 回答的网口, 名称到网口信息 (经控制台连着它的远程对象). */
	private static DevmDTInterfaceInfo port(ServerNode node, String name) throws Exception
	{
		// Asks the device through the console's remote object and returns null when no interface
		// has that name.
		for (DevmDTInterfaceInfo info : node.getRemoteObj().getInterfaceAll(0).ifInfo)
		{
			if (name.equals(info.ifname))
			{
				return info;
			}
		}
		return null;
	}

	private static List<String> addresses(DevmDTInterfaceInfo info)
	{
		List<String> list = new ArrayList<String>();
		for (DevmDTInterfaceAddress address : info.addressArray)
		{
			list.add(address.ipAddress);
		}
		return list;
	}

	/** 本机的文件对话框里像用户一样打字 (只用不需要 Shift 的字符). */
	private static void keys(Display display, int modifier, String text)
	{
		// Posts OS-level key events for the native file dialog; the modifier, if any, is held
		// around the whole text, so CTRL with "a" gives Ctrl+A, and only carriage return carries a
		// key code while other characters travel as characters.
		if (0 != modifier)
		{
			post(display, SWT.KeyDown, modifier, '\0');
		}
		for (char c : text.toCharArray())
		{
			int keyCode = '\r' == c ? SWT.CR : 0;
			post(display, SWT.KeyDown, keyCode, c);
			post(display, SWT.KeyUp, keyCode, c);
		}
		if (0 != modifier)
		{
			post(display, SWT.KeyUp, modifier, '\0');
		}
	}

	private static void post(Display display, int type, int keyCode, char character)
	{
		Event key = new Event();
		key.type = type;
		key.keyCode = keyCode;
		key.character = character;
		// Each posted event is followed by a 20 ms sleep; an interrupt restores the thread's
		// interrupt flag and posting continues.
		display.post(key);
		try
		{
			Thread.sleep(20);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/** W2: 在 127.0.0.0/255.255.255.0 上自动发现设备, 选中的设备 B 连上后加入文件夹并存入配置. */
	@Test
	@Order(1)
	public void discoverSegmentAndAddChosenDeviceToFolder() throws Exception
	{
		// later() fires the item asynchronously because the dialogs it opens would block a
		// synchronous call.
		ConsoleRunner.later(() -> Main.autoSearchItem.notifyListeners(SWT.Selection, new Event()));
		ConsoleRunner.press(ConsoleRunner.waitShell("警告"), "指定网段搜索");
		Shell segment = ConsoleRunner.waitShell("自动发现设备");
		ConsoleRunner.ui(() -> {
			ConsoleRunner.find(segment, IPAddressComposite.class, null).setText("127.0.0.0");
			ConsoleRunner.find(segment, MaskAddressComposite.class, null).setText("255.255.255.0");
			return null;
		});
		ConsoleRunner.press(segment, "确定");
		Shell found = ConsoleRunner.waitShell("查找存储设备列表");
		// Waits up to 60 s for the finished label while the /24 segment is searched.
		waitUpTo(60, () -> ConsoleRunner.labels(found).contains("搜索完成，请选择要添加的控制器。"));
		Table table = ConsoleRunner.ui(() -> ConsoleRunner.find(found, Table.class, null));
		// 同一网段上也许还有别的设备在应答
		assertTrue(rows(table).contains("IPSAN-A " + A), rows(table).toString());
		assertTrue(rows(table).contains("IPSAN-B " + B), rows(table).toString());
		// Only B is checked, so A, also found, is not added here; W1 adds it.
		ConsoleRunner.ui(() -> {
			for (TableItem item : table.getItems())
			{
				item.setChecked(B.equals(item.getText(1)));
			}
			return null;
		});
		ConsoleRunner.press(found, "确定");

		Shell folders = ConsoleRunner.waitShell("设置文件夹");
		ConsoleRunner.ui(() -> {
			org.eclipse.swt.widgets.Tree tree = ConsoleRunner.find(folders, org.eclipse.swt.widgets.Tree.class, null);
			// Folders hang under the picker's first item, its root.
			for (TreeItem item : tree.getItem(0).getItems())
			{
				if ("机房A".equals(item.getText()))
				{
					tree.setSelection(item);
				}
			}
			return null;
		});
		ConsoleRunner.press(folders, "OK");
		ConsoleRunner.press(ConsoleRunner.waitShell("确认"), "确定");
		// Tree text indents two spaces per level, so B must appear one level below 机房A.
		waitUpTo(60, () -> folders.isDisposed()
				&& ConsoleRunner.treeText(Main.tv_storage).contains("\n  机房A\n    IPSAN-B [" + B + "]\n"));

		assertTrue(((ServerNode) ConsoleRunner.node(ConsoleRunner.node(Main.root, "机房A"), "IPSAN-B")).getConnectionStat());
		Properties cfg = ConsoleRunner.config();
		assertEquals(B, cfg.getProperty("server0.ipaddress"));
		assertEquals("IPSAN-B", cfg.getProperty("server0.hostname"));
		assertEquals("1", cfg.getProperty("server0.parentid"));
		// After this step the config holds one server, B as server0 under folder id 1.
		assertNull(cfg.getProperty("server1.ipaddress"));
	}

	/** W1: 导入设备列表文件; 模版按钮显示文件格式, 错误的行给出提示框, 其余的设备连上后加入根节点. */
	@Test
	@Order(2)
	public void importListFileBadLineBoxedOthersAdded() throws Exception
	{
		File list = new File(home, "devices.txt");
		// The first line is a malformed address and the second is blank; the list page shows two
		// rows, so the blank line is dropped while the bad one stays until Finish.
		Files.write(list.toPath(), ("127.0.0.5x\n\n" + A + "\n").getBytes(StandardCharsets.US_ASCII));
		ConsoleRunner.later(() -> Main.importDevicesItem.notifyListeners(SWT.Selection, new Event()));
		Shell wizard = ConsoleRunner.waitShell("导入设备");

		ConsoleRunner.press(wizard, "查看设备列表文件模版");
		Shell template = ConsoleRunner.waitShell("设备列表文件内容模版");
		assertTrue(ConsoleRunner.labels(template).contains("每行填写一个设备的IP地址"), ConsoleRunner.labels(template));
		ConsoleRunner.press(template, "确定");
		ConsoleRunner.waitFor(() -> template.isDisposed());

		// 浏览按钮打开本机的文件对话框, 这里直接填入它会填写的路径, 与它一样把页面置为未完成
		ConsoleRunner.ui(() -> {
			WizardImportDevices1Import first = (WizardImportDevices1Import) ((WizardDialog) wizard.getData())
					.getCurrentPage();
			first.txtImportFile.setText(list.getPath());
			first.setPageComplete(false);
			return null;
		});
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WizardImportDevices2List);
		Table ips = ConsoleRunner.ui(() -> ConsoleRunner.find((Composite) page(wizard).getControl(), Table.class, null));
		assertEquals(List.of("127.0.0.5x ", A + " "), rows(ips));
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WizardImportDevices3Folder);
		WizardImportDevices3Folder picker = (WizardImportDevices3Folder) page(wizard);
		// Selecting the picker's root places A at top level, which gives parentid 0.
		ConsoleRunner.select(picker.tv_storageFolder, picker.dlgRoot);
		ConsoleRunner.press(wizard, "&Finish");
		ConsoleRunner.press(ConsoleRunner.waitShell("确认"), "确定");

		// The bad line is reported in one error box, after which A is connected and added.
		answerBox("错误", "设备IP地址不合法");
		waitUpTo(60, () -> wizard.isDisposed()
				&& ConsoleRunner.treeText(Main.tv_storage).contains("\n  IPSAN-A [" + A + "]\n"));
		assertTrue(((ServerNode) ConsoleRunner.node(Main.root, "IPSAN-A")).getConnectionStat());
		Properties cfg = ConsoleRunner.config();
		// A is appended after B, so it becomes server1.
		assertEquals(A, cfg.getProperty("server1.ipaddress"));
		assertEquals("IPSAN-A", cfg.getProperty("server1.hostname"));
		assertEquals("0", cfg.getProperty("server1.parentid"));
	}

	/** W3: 批量设置网口聚合: 两台设备都建立 bond1, 成员为 eth2、eth3. */
	@Test
	@Order(3)
	public void batchBondSetsChosenBondOnEachDevice() throws Exception
	{
		// 不选网口就完成: 每台设备都提示所选网口不正确, 不发出聚合
		Shell none = openBondPorts();
		ConsoleRunner.press(none, "&Finish");
		answerBox("错误", "网口聚合所选网口不正确！");
		// One error box per device, as both are in the list.
		answerBox("错误", "网口聚合所选网口不正确！");
		waitUpTo(60, () -> none.isDisposed());
		assertNull(deviceA.getState().iface("bond0"));

		Shell wizard = openBondPorts();
		WizardBatchBondPagePort ports = (WizardBatchBondPagePort) page(wizard);
		Table table = ConsoleRunner.ui(() -> ports.ctv.getTable());
		// Rows come from the in-process device A's four ports.
		assertEquals(List.of("eth0 ", "eth1 ", "eth2 ", "eth3 "), rows(table));
		ConsoleRunner.ui(() -> {
			// Combo index 1 leads to bond1 being created below.
			ConsoleRunner.find((Composite) ports.getControl(), Combo.class, null).select(1);
			return null;
		});
		check(table, "eth2");
		// 只选一个网口不能聚合
		assertFalse(ConsoleRunner.ui(() -> ports.isPageComplete()));
		check(table, "eth3");
		ConsoleRunner.press(wizard, "&Finish");
		waitUpTo(60, () -> wizard.isDisposed());

		DeviceState.Iface bond = deviceA.getState().iface("bond1");
		// A is checked through its in-process state and B through the remote object, where eth3
		// also names bond1 as its master.
		assertArrayEquals(new String[] { "eth2", "eth3" }, bond.slaves());
		ServerNode nodeB = (ServerNode) ConsoleRunner.node(ConsoleRunner.node(Main.root, "机房A"), "IPSAN-B");
		assertArrayEquals(new String[] { "eth2", "eth3" }, port(nodeB, "bond1").bondInfo.slaveName);
		assertEquals("bond1", port(nodeB, "eth3").masterName);
	}

	/** 打开批量设置网口聚合向导: 两台设备都在列表中, 验证密码后停在网口页. */
	private static Shell openBondPorts() throws Exception
	{
		// Both devices must be listed, A then B, before Next; the password dialog follows Next and
		// the wait ends on the ports page.
		ConsoleRunner.later(() -> Main.batchBondItem.notifyListeners(SWT.Selection, new Event()));
		confirmYes("确认修改设置");
		Shell wizard = ConsoleRunner.waitShell("批量设置网口聚合");
		Table devices = ConsoleRunner.ui(() -> ConsoleRunner.find(wizard, Table.class, null));
		assertEquals(List.of(A + " IPSAN-A", B + " IPSAN-B"), rows(devices));
		ConsoleRunner.press(wizard, NEXT);
		enterPassword(data.getProperty("user.admin.password"));
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WizardBatchBondPagePort);
		return wizard;
	}

	/**
	 * W4: 批量修改设备设置: 各设备按列表中自己的一行改名; A 在 eth0 上添加地址, B 的管理地址改为新地址,
	 * 设备树和配置随之改变.
	 */
	@Test
	@Order(4)
	public void batchModifyRenamesAndReaddressesEachDevice() throws Exception
	{
		ConsoleRunner.later(() -> Main.batchModifyItem.notifyListeners(SWT.Selection, new Event()));
		confirmYes("确认修改设置");
		Shell wizard = ConsoleRunner.waitShell("修改设备信息");
		ConsoleRunner.press(wizard, NEXT);
		enterPassword(data.getProperty("user.admin.password"));
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WizardBatchChangeIPAddr2);

		Composite form = (Composite) page(wizard).getControl();
		ConsoleRunner.ui(() -> {
			List<Text> names = texts(form);
			// texts skips IP composites and ipFields skips masks, so names has one field per
			// device and ips two per device, 0 and 1 for A and 2 and 3 for B; A's first field is
			// left as filled in by the wizard.
			List<IPAddressComposite> ips = ipFields(form);
			// 每台设备一行: 名称, 要修改的IP, 修改 (添加) 后的IP
			names.get(0).setText("STORA");
			ips.get(1).setText("127.0.0.54");
			names.get(1).setText("STORB");
			ips.get(2).setText(B);
			ips.get(3).setText("127.0.0.53");
			return null;
		});
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WizardBatchChangeIPShowList3);
		ConsoleRunner.press(wizard, "&Finish");
		// Waits up to 90 s for both devices to be reconfigured.
		waitUpTo(90, () -> wizard.isDisposed());

		assertEquals("STORA", deviceA.getState().getName());
		assertEquals(List.of(A, "127.0.0.54"), addressesOf(deviceA.getState().iface("eth0")));
		ServerNode nodeB = (ServerNode) ConsoleRunner.node(ConsoleRunner.node(Main.root, "机房A"), "STORB");
		assertEquals("STORB", nodeB.getRemoteObj().getServerName().serverName);
		assertEquals(List.of("127.0.0.53"), addresses(port(nodeB, "eth0")));

		String tree = ConsoleRunner.treeText(Main.tv_storage);
		assertTrue(tree.contains("\n  机房A\n    STORB [127.0.0.53]\n"), tree);
		assertTrue(tree.contains("\n  STORA [" + A + "]\n"), tree);
		Properties cfg = ConsoleRunner.config();
		// Config entries are updated in place: B stays server0 and A server1, with new names and
		// B's new address.
		assertEquals("127.0.0.53", cfg.getProperty("server0.ipaddress"));
		assertEquals("STORB", cfg.getProperty("server0.hostname"));
		assertEquals(A, cfg.getProperty("server1.ipaddress"));
		assertEquals("STORA", cfg.getProperty("server1.hostname"));
	}

	private static List<String> addressesOf(DeviceState.Iface iface)
	{
		List<String> list = new ArrayList<String>();
		for (String[] address : iface.addresses())
		{
			list.add(address[0]);
		}
		return list;
	}

	/**
	 * W5: 根节点选中时的软件升级: HA 设备另列; 密码错误被拒绝; 保存配置, 停止业务, 上传 ISO, 检查,
	 * 切换到恢复环境, ping 通后经 telnet 执行恢复脚本完成升级.
	 */
	@Test
	@Order(5)
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	public void softwareUpdateSavesConfigUploadsAndRecovers() throws Exception
	{
		File saveDir = new File(home, "cfg");
		saveDir.mkdirs();
		File iso = new File(home, "VX1600-V300R003.iso");
		// 40000 bytes from a fixed seed of 1 give a repeatable image whose exact bytes are checked
		// after upload; the file name starts with VX1600, unlike a.iso used first to raise the
		// type question.
		byte[] image = new byte[40000];
		new Random(1).nextBytes(image);
		Files.write(iso.toPath(), image);
		// 恢复环境的 telnet 登录要求输入密码 (控制台内置的 root 密码)
		deviceA.getState().set("telnet.password", "<password>");

		// Arms the first menu before reading the item's enabled state, as opening the menu would.
		ConsoleRunner.select(Main.tv_storage, Main.root);
		assertTrue(ConsoleRunner.ui(() -> {
			Main.mainShell.getMenuBar().getItem(0).notifyListeners(SWT.Arm, new Event());
			return Main.updateItem.getEnabled();
		}));
		ConsoleRunner.later(() -> Main.updateItem.notifyListeners(SWT.Selection, new Event()));
		confirmYes("确认升级");
		Shell ha = ConsoleRunner.waitShell("HA设备列表");
		assertEquals(List.of("127.0.0.53 STORB"), rows(ConsoleRunner.ui(() -> ConsoleRunner.find(ha, Table.class, null))));
		ConsoleRunner.press(ha, "确定");
		Shell servers = ConsoleRunner.waitShell("升级设备列表");
		assertEquals(List.of(A + " STORA"), rows(ConsoleRunner.ui(() -> ConsoleRunner.find(servers, Table.class, null))));
		ConsoleRunner.press(servers, "确定");

		// A wrong password brings an error box and leaves the dialog for a second attempt.
		enterPassword("wrongpass");
		answerBox("错误", "密码验证不通过，请重新输入！");
		enterPassword(data.getProperty("user.admin.password"));

		// 第一页打开本机 (GTK) 的保存对话框: 像用户一样输入不含时间的文件名并回车.
		// 对话框开着时 UI 线程不执行 syncExec, 所以只看配置包是否出现.
		Display display = Display.getDefault();
		File saved = new File(saveDir, "config-STORA[" + A + "]-before-update.zip");
		// Up to ten rounds 3 s apart: while the zip is missing, Ctrl+A clears the name and the
		// path is typed with Enter; the console turns the typed name into
		// config-STORA[address]-before-update.zip.
		for (int tries = 0; !saved.isFile() && tries < 10; tries++)
		{
			Thread.sleep(3000);
			if (!saved.isFile())
			{
				keys(display, SWT.CTRL, "a");
				keys(display, 0, saveDir.getPath() + "/before-update.zip\r");
			}
		}
		Shell wizard = ConsoleRunner.waitShell("软件升级");
		// Each Next is awaited, since the page enables it only when its step is done.
		waitUpTo(60, enabled(wizard, NEXT));
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WPageHostUpPro2);
		waitUpTo(60, enabled(wizard, NEXT));
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WPageHostUpSelFilePro3);
		// 浏览按钮打开本机的文件对话框, 这里直接填入路径.
		// 文件名比产品类型短, 类型无法比较: 设备列为可能不匹配, 取消则留在本页.
		WPageHostUpSelFilePro3 choose = (WPageHostUpSelFilePro3) page(wizard);
		chooseFile(choose, new File(home, "a.iso"));
		ConsoleRunner.press(wizard, NEXT);
		Shell question = ConsoleRunner.waitShell("确认");
		assertTrue(ConsoleRunner.labels(question).contains("选择的ISO文件可能和如下设备[ " + A + "]的类型不匹配，请确认是否继续升级？"),
				ConsoleRunner.labels(question));
		ConsoleRunner.press(question, "取消");
		// Cancel must close the question and leave the same page instance current.
		ConsoleRunner.waitFor(() -> question.isDisposed() && page(wizard) == choose);
		chooseFile(choose, iso);
		ConsoleRunner.press(wizard, NEXT);
		ConsoleRunner.waitFor(() -> page(wizard) instanceof WPageHostUpTransFilePro4);

		Shell recovery = ConsoleRunner.waitShell("设备升级(" + A + ")");
		// The recovery window's 完成 button is enabled once recovery ends, which is then confirmed
		// by its completion label.
		waitUpTo(120, enabled(recovery, "完成"));
		assertTrue(ConsoleRunner.labels(recovery).contains("Update system complete!"), ConsoleRunner.labels(recovery));
		ConsoleRunner.press(recovery, "完成");
		waitUpTo(60, enabled(wizard, "&Finish"));
		ConsoleRunner.press(wizard, "&Finish");

		// 上传到设备的升级文件, 安装后设备重启回正常系统
		assertArrayEquals(image, Files.readAllBytes(new File(home, "standin-a/home/isoupdate/VX1600update.iso").toPath()));
		DeviceState state = deviceA.getState();
		assertFalse(state.isRecovery());
		assertTrue(state.isAppRunning());
		boolean installed = false;
		for (int i = 0; i < state.count("log"); i++)
		{
			// Scans log.0 up to the last counted entry for the install message.
			installed |= state.get("log." + i).contains("恢复环境中安装升级文件 /home/isoupdate/VX1600update.iso");
		}
		assertTrue(installed);
		// HA 设备不在批量升级之列
		assertFalse(new File(home, "standin-b/home/isoupdate").exists());

		// 配置包: 设备打包的配置 (tar.gz) 作为唯一一项存入本地 zip
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(saved)))
		{
			ZipEntry entry = zip.getNextEntry();
			// The zip must hold one entry, SC.tar.gz, whose gunzipped text contains the config
			// path and the new name.
			assertEquals("SC.tar.gz", entry.getName());
			String tar = new String(new GZIPInputStream(zip).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(tar.contains("config/device.properties") && tar.contains("name=STORA"), tar);
			assertNull(zip.getNextEntry());
		}
		// Only this one zip was written to the save folder.
		assertEquals(1, saveDir.list().length);
	}
}
