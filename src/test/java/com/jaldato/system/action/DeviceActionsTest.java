package com.jaldato.system.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.jaldato.ipsan.console.control.calendar.SWTDayChooser;
import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.standin.DeviceState;
import com.jaldato.standin.StandInDevice;
import com.jaldato.system.node.ServerNode;

/**
 * 已连接设备的右键菜单 (D1-D6): 蜂鸣器启用/禁用与停止告警, 定位灯, 打开 Web 控制台, 按日期范围导出诊断日志,
 * 以及根节点菜单的批量导出. 每一步之后检查替身设备的状态或保存下来的 .zip.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class DeviceActionsTest
{
	@TempDir
	static Path work;

	/**
	 * Device A runs in this JVM, so its state can be read and changed directly. Device B exists
	 * only as a process, so it can be checked only through files under its work directory.
	 */
	private static StandInDevice deviceA;
	private static Process deviceB;
	private static DeviceState stateA;
	/**
	 * Kept from setup so that the menu helpers can select device A without searching the tree.
	 */
	private static ServerNode nodeA;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		File home = ConsoleRunner.newHome();
		try (FileWriter w = new FileWriter(new File(home, "HConsole/Config/console_manager.cfg")))
		{
			// Both servers have parent id 0, which places them directly under the root. connect(0)
			// and connect(1) then pick them by position.
			w.write(ConsoleRunner.server(0, "dev-a", "127.0.0.41", 0) + ConsoleRunner.server(1, "dev-b", "127.0.0.42", 0));
		}
		// 替身设备: 127.0.0.41 在本进程内, 127.0.0.42 在自己的进程里 (一个进程只能扮演一台设备)
		deviceA = StandInDevice.start("127.0.0.41", Paths.get("stubs/data/device1.properties"), work.resolve("a"));
		// This is the live state the device answers from. Changes made here alter what the console
		// reads on its next query, as the first test relies on.
		stateA = deviceA.getState();
		deviceB = ConsoleRunner.startDevice("127.0.0.42", "stubs/data/device2.properties", work.resolve("b").toFile());
		ConsoleRunner.start();
		// Both devices are connected before any test, because every action here starts from the
		// connected-device menu. The batch export also lists both devices.
		nodeA = connect(0);
		connect(1);
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
		deviceA.stop();
		deviceB.destroy();
	}

	/** 双击根下第 i 个设备连上它. */
	private static ServerNode connect(int i) throws Exception
	{
		// The child at index i must be a ServerNode; a folder there would fail the cast.
		ServerNode node = (ServerNode) Main.root.getChildren().get(i);
		ConsoleRunner.select(Main.tv_storage, node);
		// The double-click is sent with later instead of ui, because connecting may open modal
		// shells that would block a synchronous call.
		ConsoleRunner.later(() -> {
			Event event = new Event();
			event.item = Main.tv_storage.getTree().getSelection()[0];
			Main.tv_storage.getTree().notifyListeners(SWT.DefaultSelection, event);
		});
		// Connection counts as finished only when the node reports connected and the main shell
		// has no child shells left. This means any dialog opened while connecting has closed.
		ConsoleRunner.waitFor(() -> node.getConnectionStat() && Main.mainShell.getShells().length == 0);
		return node;
	}

	/** 等待标题为 title、提示中含 message 的框. */
	private static Shell waitBox(String title, String message) throws Exception
	{
		// Polls every 100 ms for up to 30 s. Matching the message as well as the title picks out
		// one box among shells that share a title.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			for (Shell shell : ConsoleRunner.ui(() -> Display.getCurrent().getShells()))
			{
				// Disposed and hidden shells are skipped, so an earlier box with the same text is
				// not matched.
				if (ConsoleRunner.ui(() -> !shell.isDisposed() && shell.isVisible() && title.equals(shell.getText()))
						&& ConsoleRunner.labels(shell).contains(message))
				{
					return shell;
				}
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no box " + title + ": " + message);
	}

	/** 选中 node, 打开右键菜单, 沿 path 打开子菜单, 返回最后一项 (在 UI 线程上调用). */
	private static MenuItem item(TreeNode node, String... path)
	{
		// The viewer selection is set directly rather than by clicking. The tree's single context
		// menu is then walked from the top.
		Main.tv_storage.setSelection(new StructuredSelection(node));
		Menu menu = Main.tv_storage.getTree().getMenu();
		MenuItem found = null;
		for (String text : path)
		{
			menu.notifyListeners(SWT.Show, new Event());
			found = null;
			// found is reset at each level. The inner loop does not break, so when two items share
			// a text the last one wins.
			for (MenuItem mi : menu.getItems())
			{
				if (text.equals(mi.getText()))
				{
					found = mi;
				}
			}
			if (found == null)
			{
				throw new IllegalStateException("no menu item " + text);
			}
			// Steps into the found item's submenu. For the last path element this may be null,
			// which does no harm because the loop ends there.
			menu = found.getMenu();
		}
		return found;
	}

	/** 已连接设备菜单中可用的蜂鸣器和定位项. */
	private static List<String> enabledEntries() throws Exception
	{
		// Each of the five items is looked up again, with Show sent again, so the enabled flags
		// reflect the menu as built for the current device state.
		return ConsoleRunner.ui(() -> {
			List<String> enabled = new ArrayList<String>();
			for (String[] path : new String[][] { { "蜂鸣器告警", "启用" }, { "蜂鸣器告警", "禁用" },
					{ "蜂鸣器告警", "停止蜂鸣" }, { "定位", "开始定位" }, { "定位", "停止定位" } })
			{
				if (item(nodeA, path).getEnabled())
				{
					// Only the leaf label is recorded, in the fixed order of the paths above, so
					// results compare directly with List.of(...) expectations.
					enabled.add(path[1]);
				}
			}
			return enabled;
		});
	}

	/** 选择菜单项 (会打开模态框的操作在 UI 线程上异步执行). */
	private static void choose(TreeNode node, String... path) throws Exception
	{
		// The item is found synchronously and then fired asynchronously, so a modal box it opens
		// does not block the test thread.
		MenuItem mi = ConsoleRunner.ui(() -> item(node, path));
		ConsoleRunner.later(() -> mi.notifyListeners(SWT.Selection, new Event()));
	}

	/** 菜单项随设备状态: 查询 getBeepStatus、stopBeepAlarmStatus、getLocationLight 的答复. */
	@Test
	@Order(1)
	public void menuEntriesFollowDeviceState() throws Exception
	{
		// 数据文件: 蜂鸣器启用、有故障盘 (告警音在响)、定位灯灭
		assertEquals(List.of("禁用", "停止蜂鸣", "开始定位"), enabledEntries());

		// Both flags are flipped on the device and restored in finally. Later tests then start
		// from the data file's state even if the assertion fails.
		stateA.setBeepEnabled(false);
		stateA.set("locate", "Locate");
		try
		{
			// With beep disabled, only 启用 is left among the beep items. With the light lit, only
			// 停止定位 is left among the locate items.
			assertEquals(List.of("启用", "停止定位"), enabledEntries());
		}
		finally
		{
			stateA.setBeepEnabled(true);
			stateA.set("locate", "Unlocate");
		}
	}

	/** D1: 禁用 (确认后) 与启用蜂鸣器. */
	@Test
	@Order(2)
	public void beepDisableAndEnable() throws Exception
	{
		choose(nodeA, "蜂鸣器告警", "禁用");
		Shell confirm = ConsoleRunner.waitShell("提示");
		assertTrue(ConsoleRunner.labels(confirm).contains("确定要禁用蜂鸣器告警吗？"));
		ConsoleRunner.press(confirm, "确定");
		// Disabling also silences the alarm on the device.
		ConsoleRunner.waitFor(() -> !stateA.isBeepEnabled());
		assertFalse(stateA.isAlarmSounding());

		choose(nodeA, "蜂鸣器告警", "启用");
		ConsoleRunner.waitFor(() -> stateA.isBeepEnabled());
		// 启用后故障盘使告警音重新响起
		assertTrue(stateA.isAlarmSounding());
	}

	/** D2: 停止告警音, 蜂鸣器仍启用, 菜单不再提供停止. */
	@Test
	@Order(3)
	public void stopAlarm() throws Exception
	{
		choose(nodeA, "蜂鸣器告警", "停止蜂鸣");
		ConsoleRunner.waitFor(() -> !stateA.isAlarmSounding());
		assertTrue(stateA.isBeepEnabled());
		// Compared with the first test's list, only 停止蜂鸣 has gone.
		assertEquals(List.of("禁用", "开始定位"), enabledEntries());
	}

	/** D3: 点亮与熄灭定位灯. */
	@Test
	@Order(4)
	public void locateLedOnAndOff() throws Exception
	{
		choose(nodeA, "定位", "开始定位");
		// getLocate returns the raw string the device stores, the same values the first test
		// writes with set("locate", ...).
		ConsoleRunner.waitFor(() -> "Locate".equals(stateA.getLocate()));
		choose(nodeA, "定位", "停止定位");
		ConsoleRunner.waitFor(() -> "Unlocate".equals(stateA.getLocate()));
	}

	/** D4: 打开设备的 Web 控制台: 走过只在 Windows 上做的 javaws 一步和一秒等待, 到达 Program.launch. */
	@Test
	@Order(5)
	public void webConsoleOpens() throws Exception
	{
		// Unlike choose, the selection is fired inside ui. The call returns only after the handler
		// finishes, so the elapsed time includes its one-second wait.
		long elapsed = ConsoleRunner.ui(() -> {
			MenuItem open = item(nodeA, "下载控制台");
			long start = System.currentTimeMillis();
			open.notifyListeners(SWT.Selection, new Event());
			return System.currentTimeMillis() - start;
		});
		assertTrue(elapsed >= 1000, elapsed + " ms");
	}

	/** 诊断对话框的日期框 (开始, 结束). */
	private static List<Text> dateTexts(Shell dialog) throws Exception
	{
		return ConsoleRunner.ui(() -> {
			List<Text> texts = new ArrayList<Text>();
			collect(dialog, Text.class, texts);
			// Read-only text fields are dropped, leaving the editable start and end boxes in
			// depth-first widget order.
			texts.removeIf(t -> (t.getStyle() & SWT.READ_ONLY) != 0);
			return texts;
		});
	}

	@SuppressWarnings("unchecked")
	private static <C extends Control> void collect(Composite parent, Class<C> type, List<C> found)
	{
		for (Control child : parent.getChildren())
		{
			if (type.isInstance(child))
			{
				found.add((C) child);
			}
			if (child instanceof Composite)
			{
				collect((Composite) child, type, found);
			}
		}
	}

	/** 输入 start/end 后按确定, 应弹出含 message 的提示框, 对话框保持打开. */
	private static void refused(Shell dialog, String start, String end, String message) throws Exception
	{
		// The date boxes are set directly through ui, without the calendar popup, so any typed
		// string can be tried.
		List<Text> dates = dateTexts(dialog);
		ConsoleRunner.ui(() -> {
			dates.get(0).setText(start);
			dates.get(1).setText(end);
			return null;
		});
		ConsoleRunner.press(dialog, "确定");
		Shell box = ConsoleRunner.waitShell("提示");
		assertTrue(ConsoleRunner.labels(box).contains(message), ConsoleRunner.labels(box));
		// This box is answered with 是, not 确定 as the cluster and device dialogs use.
		ConsoleRunner.press(box, "是");
		ConsoleRunner.waitFor(() -> box.isDisposed());
		assertFalse(ConsoleRunner.ui(() -> dialog.isDisposed()));
	}

	/** 诊断对话框拒绝的日期范围: 年份在 1980-2068 之外、不存在的日期、结束早于开始. */
	@Test
	@Order(6)
	public void diagnoseDateRangeChecks() throws Exception
	{
		choose(nodeA, "诊断");
		Shell dialog = ConsoleRunner.waitShell("诊断");
		// All four cases reuse one dialog because each is refused with the dialog left open. They
		// are: year 1979, 29 February in a year with no such day, year 2069, and an end one day
		// before the start.
		refused(dialog, "1979-12-31", "2024-06-30", "开始日期不合法，年份的有效范围为：1980-2068。");
		refused(dialog, "2023-02-29", "2024-06-30", "开始日期不合法");
		refused(dialog, "2024-06-01", "2069-01-01", "结束日期不合法，年份的有效范围为：1980-2068。");
		refused(dialog, "2024-06-02", "2024-06-01", "结束日期不能早于开始日期！");
		ConsoleRunner.press(dialog, "取消");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());
	}

	/**
	 * Posts a key-down and key-up pair through Display.post, so the event goes to the OS queue and
	 * reaches the focused native dialog like real typing. Character 0 with a keyCode is used for
	 * keys that print nothing.
	 */
	private static void key(Display display, char character, int keyCode)
	{
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp })
		{
			Event key = new Event();
			key.type = type;
			key.character = character;
			key.keyCode = keyCode;
			display.post(key);
		}
	}

	/**
	 * 按下 shell 中的确定按钮, 它打开本机 (GTK) 的保存对话框. 本机对话框开着时 UI 线程停在 FileDialog.open 中,
	 * 不执行 syncExec; 等到这时再像用户一样键入: home 为真时先移到文件名开头, 再输入 text 并回车.
	 */
	private static void saveAs(Shell shell, boolean home, String text) throws Exception
	{
		ConsoleRunner.press(shell, "确定");
		Display display = waitSaveDialog();
		if (home)
		{
			// HOME moves the caret to the start of the prefilled name, so the typed folder path is
			// put in front of it instead of replacing it.
			key(display, (char) 0, SWT.HOME);
		}
		for (char c : text.toCharArray())
		{
			key(display, c, 0);
		}
		// Enter accepts the dialog with the edited name.
		key(display, SWT.CR, SWT.CR);
	}

	/** 等到本机保存对话框打开, 返回 Display. */
	private static Display waitSaveDialog() throws Exception
	{
		// Display.getCurrent returns the display only on the UI thread; from the test thread it
		// would be null.
		Display display = ConsoleRunner.ui(() -> Display.getCurrent());
		Thread ui = display.getThread();
		long end = System.currentTimeMillis() + 30000;
		// The UI thread cannot answer syncExec while the native dialog is open. Its stack is
		// sampled instead, and a frame of FileDialog.open is taken as the sign that the dialog is
		// up.
		while (Arrays.stream(ui.getStackTrace()).noneMatch(
				f -> f.getClassName().equals(FileDialog.class.getName()) && f.getMethodName().equals("open")))
		{
			// Fails after 30 s of polling every 100 ms.
			assertTrue(System.currentTimeMillis() < end, "no save dialog");
			Thread.sleep(100);
		}
		// The extra second gives the native window time to show and take focus before any key is
		// posted.
		Thread.sleep(1000);
		return display;
	}

	/** .zip 中唯一的一项 SC.tar.gz (设备的诊断包), 解压后的 tar 内容. */
	private static String deviceArchive(Path zip) throws Exception
	{
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip)))
		{
			// Only the first entry is read. The name check fails the test if it is anything other
			// than SC.tar.gz.
			ZipEntry entry = in.getNextEntry();
			assertEquals("SC.tar.gz", entry.getName());
			ByteArrayOutputStream tar = new ByteArrayOutputStream();
			try (InputStream gz = new GZIPInputStream(in))
			{
				// A ZipInputStream returns end of stream at the end of the current entry, so this
				// reads only that entry's gzip data.
				gz.transferTo(tar);
			}
			// The whole tar, headers included, is decoded as UTF-8 text. Tests can then search
			// both the file names stored in the headers and the log lines.
			return tar.toString(StandardCharsets.UTF_8);
		}
	}

	/**
	 * D5: 诊断: 开始日期在日历弹窗中双击上月 1 日选定, 结束日期为今天; 保存到所选目录, .zip 中是设备按该范围
	 * 打的诊断包 (今天的操作日志在内, 2024 年的不在), 设备上的临时文件随后删除.
	 */
	@Test
	@Order(7)
	public void diagnoseExportsDeviceArchiveForDateRange() throws Exception
	{
		choose(nodeA, "诊断");
		Shell dialog = ConsoleRunner.waitShell("诊断");
		// The first SWT.ARROW button in depth-first order is taken as the start date's popup
		// button.
		Button arrow = ConsoleRunner.ui(() -> {
			List<Button> buttons = new ArrayList<Button>();
			collect(dialog, Button.class, buttons);
			buttons.removeIf(b -> (b.getStyle() & SWT.ARROW) == 0);
			return buttons.get(0);
		});
		Text start = dateTexts(dialog).get(0);
		// 默认的开始日期是一个月前的今天, 弹窗显示那个月
		String month = ConsoleRunner.ui(() -> start.getText()).substring(0, 8);
		ConsoleRunner.later(() -> arrow.notifyListeners(SWT.Selection, new Event()));
		Shell popup = ConsoleRunner.waitShell("选择日期");
		ConsoleRunner.ui(() -> {
			List<Label> days = new ArrayList<Label>();
			collect(ConsoleRunner.find(popup, SWTDayChooser.class, null), Label.class, days);
			// Day labels carry their day number as data. Keeping only data 1 and taking the first
			// such label in widget order selects day 1.
			days.removeIf(d -> !Integer.valueOf(1).equals(d.getData()));
			Event click = new Event();
			// button = 1 marks the event as a left-button double click.
			click.button = 1;
			days.get(0).notifyListeners(SWT.MouseDoubleClick, click);
			return null;
		});
		ConsoleRunner.waitFor(() -> popup.isDisposed());
		assertEquals(month + "01", ConsoleRunner.ui(() -> start.getText()));

		Path folder = Files.createDirectories(work.resolve("single"));
		// 保留对话框给出的文件名, 在它前面输入目录
		saveAs(dialog, true, folder + "/");
		// The success box is found by its message. Closing it lets the diagnose dialog finish and
		// dispose.
		ConsoleRunner.press(waitBox("保存诊断信息", "保存诊断信息成功！"), "确定");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());

		File[] saved = folder.toFile().listFiles();
		// Exactly one file in the fresh folder, with the default diag-IPSAN-A- prefix and .zip
		// suffix, shows that the typed folder was prepended and the prefilled name kept.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().startsWith("diag-IPSAN-A-") && saved[0].getName().endsWith(".zip"),
				saved[0].getName());
		String archive = deviceArchive(saved[0].toPath());
		// The dates chosen above decide the contents: a line inside the range is included and one
		// outside it is excluded.
		assertTrue(archive.contains("diagnose/messages.log"));
		assertTrue(archive.contains("定位灯熄灭"), archive);
		assertFalse(archive.contains("系统启动完成"), archive);
		// The device keeps its temporary archive under its own work directory, so its absence
		// shows the file was removed after the export.
		assertFalse(Files.exists(work.resolve("a/tmp/Xray.tmp.gz")));
	}

	/** D5: 保存到已有的文件时先问是否替换; 选否后保存对话框再次打开, 取消它则原文件不变. */
	@Test
	@Order(8)
	public void diagnoseAsksBeforeReplacingFile() throws Exception
	{
		// A file with known content proves whether anything overwrote it.
		Path old = Files.createDirectories(work.resolve("existing")).resolve("old.zip");
		Files.writeString(old, "old");
		choose(nodeA, "诊断");
		Shell dialog = ConsoleRunner.waitShell("诊断");
		// HOME is not pressed, so the typed path replaces the prefilled name. Typing "old" with no
		// extension still hits old.zip, as the replace prompt shows.
		saveAs(dialog, false, old.getParent() + "/old");
		ConsoleRunner.press(waitBox("提示", "已存在，是否替换？"), "否");
		// Answering 否 opens the save dialog again. ESC cancels it and leaves the diagnose dialog
		// open, so it can be closed with 取消.
		key(waitSaveDialog(), SWT.ESC, SWT.ESC);
		ConsoleRunner.press(dialog, "取消");
		ConsoleRunner.waitFor(() -> dialog.isDisposed());
		assertEquals("old", Files.readString(old));
	}

	/** D6: 根节点菜单批量导出: 列表中取消勾选的设备不导出, 勾选的设备各得一个 .zip. */
	@Test
	@Order(9)
	public void batchDiagnoseExportsCheckedDevices() throws Exception
	{
		choose(Main.root, "批量导出诊断日志");
		ConsoleRunner.press(ConsoleRunner.waitShell("确认"), "确定");
		Shell list = ConsoleRunner.waitShell("要导入的设备列表");
		ConsoleRunner.ui(() -> {
			Table table = ConsoleRunner.find(list, Table.class, null);
			assertEquals(2, table.getItemCount());
			for (TableItem row : table.getItems())
			{
				// Every row except device B is checked, so only device A should be exported.
				row.setChecked(!row.getText(0).equals("127.0.0.42"));
			}
			return null;
		});
		ConsoleRunner.press(list, "确定");
		Shell dialog = ConsoleRunner.waitShell("诊断");
		Path folder = Files.createDirectories(work.resolve("batch"));
		// 对话框选中了文件名 (不含扩展名), 输入的路径替换它
		saveAs(dialog, false, folder + "/mine");
		// The box is matched by its completion text. Waiting for its OK button to become enabled
		// covers the case where the box appears before the button is usable.
		Shell progress = waitBox("保存诊断信息", "诊断日志保存完成。");
		ConsoleRunner.waitFor(() -> ConsoleRunner.find(progress, Button.class, "确定").getEnabled());
		assertTrue(ConsoleRunner.labels(progress).contains("IPSAN-A：保存完成。"), ConsoleRunner.labels(progress));
		ConsoleRunner.press(progress, "确定");
		ConsoleRunner.waitFor(() -> list.isDisposed() && dialog.isDisposed() && progress.isDisposed());

		String[] saved = folder.toFile().list();
		assertEquals(List.of("diag-IPSAN-A[127.0.0.41]-mine.zip"), List.of(saved));
		assertTrue(deviceArchive(folder.resolve(saved[0])).contains("定位灯熄灭"));
		// 未勾选的设备没有被要求打包
		assertFalse(Files.exists(work.resolve("b/tmp/Xray.tmp.gz")));
	}
}
