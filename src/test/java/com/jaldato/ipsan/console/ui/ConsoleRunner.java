/*
 * Drives the real console from test code. start runs Main.main on a daemon thread, and each widget
 * read or action is handed to that thread's Display: synchronously through ui, or asynchronously
 * through later when the action may open a modal dialog that would block. The wait helpers poll
 * every 100 ms until a deadline. uiThread is the state they share, so start must run before any
 * helper that looks up the Display, and newHome before start.
 */
package com.jaldato.ipsan.console.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.standin.StandInDevice;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 测试辅助: 像用户一样启动控制台 (Main.main 在自己的线程上跑 SWT 事件循环),
 * 在该 UI 线程上读取和操作控件. 每个测试类在自己的 JVM 中运行 (见 pom.xml 的 surefire 配置).
 */
public class ConsoleRunner
{
	/**
	 * Set by start. Every UI helper finds the Display through this thread, so all of them need
	 * start to have run first.
	 */
	private static Thread uiThread;

	/** 新的用户目录 (user.home), 须在任何控制台类加载之前调用. */
	public static File newHome() throws Exception
	{
		File home = Files.createTempDirectory("hconsole-home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		// The config folder exists up front so callers can write console_manager.cfg before the
		// console starts.
		new File(home, "HConsole/Config").mkdirs();
		return home;
	}

	/** 配置文件中第 i 个设备的几行, 位于 id 为 parentId 的文件夹下 (0 为根). */
	public static String server(int i, String name, String ip, int parentId)
	{
		return "server" + i + ".ipaddress=" + ip + "\nserver" + i + ".hostname=" + name + "\nserver" + i
				+ ".username=admin\nserver" + i + ".type=1\nserver" + i + ".parentid=" + parentId + "\n";
	}

	/** 控制台保存在 user.home 下的配置. */
	public static Properties config()
	{
		return ServerFile.readConfigFile(new File(System.getProperty("user.home"), "HConsole/Config/console_manager.cfg"));
	}

	/** parent 下名为 name 的子节点. */
	public static TreeNode node(TreeNode parent, String name)
	{
		for (TreeNode child : parent.getChildren())
		{
			if (name.equals(child.getName()))
			{
				return child;
			}
		}
		throw new IllegalStateException("no node " + name);
	}

	public static void start(String... args) throws Exception
	{
		uiThread = new Thread(() -> Main.main(args), "console-ui");
		// Daemon, so a console that does not exit cannot keep the JVM alive.
		uiThread.setDaemon(true);
		uiThread.start();
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end)
		{
			// The Display exists only once Main.main has created it on that thread, so check for
			// null before asking the UI thread about the main shell.
			Display display = Display.findDisplay(uiThread);
			if (display != null && ui(() -> Main.mainShell != null && Main.mainShell.isVisible()))
			{
				return;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("main window did not open");
	}

	public static void stop() throws Exception
	{
		Display display = Display.findDisplay(uiThread);
		if (display != null && !display.isDisposed())
		{
			// Shells are disposed on the UI thread because SWT widgets may be touched only there.
			// join waits at most 20 seconds and returns quietly if the thread is still alive.
			display.asyncExec(() -> {
				for (Shell shell : display.getShells())
				{
					shell.dispose();
				}
			});
		}
		uiThread.join(20000);
	}

	/** 在子进程中启动另一台替身设备 (一个 JVM 只能运行一台), 等它启动完成; 输出写到 folder 旁的 .log. */
	public static Process startDevice(String address, String dataFile, File folder) throws Exception
	{
		// The log sits beside the folder: a folder named standin-old gives standin-old.log.
		File log = new File(folder.getPath() + ".log");
		// Joins the code locations of StandInDevice and Main, so the child JVM loads the same
		// compiled classes as this one.
		String classPath = Paths.get(StandInDevice.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Process device = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				classPath, StandInDevice.class.getName(), address, dataFile, folder.getPath())
				.redirectErrorStream(true).redirectOutput(log).start();
		long end = System.currentTimeMillis() + 30000;
		// The child is ready once its log contains the start message. The loop throws early if the
		// process exits or if 30 seconds pass.
		while (!new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("已启动"))
		{
			if (!device.isAlive() || System.currentTimeMillis() > end)
			{
				throw new IllegalStateException("stand-in " + address + " did not start");
			}
			Thread.sleep(100);
		}
		return device;
	}

	/** 在 UI 线程上执行并返回结果. */
	public static <T> T ui(Callable<T> call) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		// syncExec blocks until the callable has run. The exception is captured inside and
		// rethrown here, so the caller gets the original exception on its own thread.
		Display.findDisplay(uiThread).syncExec(() -> {
			try
			{
				result.set(call.call());
			}
			catch (Exception e)
			{
				error.set(e);
			}
		});
		if (error.get() != null)
		{
			throw error.get();
		}
		return result.get();
	}

	/** 在 UI 线程上异步执行, 用于会打开模态对话框的操作. */
	public static void later(Runnable run)
	{
		Display.findDisplay(uiThread).asyncExec(run);
	}

	/** 等待标题为 title 的窗口打开. */
	public static Shell waitShell(String title) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			Shell shell = ui(() -> {
				for (Shell s : Display.getCurrent().getShells())
				{
					// Only visible, undisposed shells with an exact title match count.
					if (!s.isDisposed() && s.isVisible() && title.equals(s.getText()))
					{
						return s;
					}
				}
				return null;
			});
			if (shell != null)
			{
				return shell;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no window " + title);
	}

	/** 在 UI 线程上按下 parent 中文字为 text 的按钮. */
	public static void press(Composite parent, String text) throws Exception
	{
		// The lookup is synchronous so a missing button fails at once. The click itself runs later
		// because it may open or close a modal dialog.
		Button button = ui(() -> find(parent, Button.class, text));
		if (button == null)
		{
			throw new IllegalStateException("no button " + text);
		}
		later(() -> {
			button.setFocus();
			// notifyListeners alone does not change a check or radio button's state, so the
			// selection is flipped first, as a real click would do.
			if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0)
			{
				button.setSelection(!button.getSelection());
			}
			button.notifyListeners(SWT.Selection, new Event());
		});
	}

	/** 打开 control 的右键菜单, 选择文字为 text 的菜单项. */
	public static void menu(Control control, String text) throws Exception
	{
		MenuItem item = ui(() -> {
			Menu menu = control.getMenu();
			// Sending Show first lets any Show listener that fills the menu run before the items
			// are read.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem mi : menu.getItems())
			{
				if (text.equals(mi.getText()))
				{
					return mi;
				}
			}
			return null;
		});
		if (item == null)
		{
			throw new IllegalStateException("no menu item " + text);
		}
		// Selection runs asynchronously for the same reason as in press: the item may open a modal
		// dialog.
		later(() -> item.notifyListeners(SWT.Selection, new Event()));
	}

	/** control 的右键菜单此刻显示的各项文字. */
	public static List<String> menuTexts(Control control) throws Exception
	{
		return ui(() -> {
			Menu menu = control.getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			List<String> texts = new ArrayList<String>();
			for (MenuItem mi : menu.getItems())
			{
				texts.add(mi.getText());
			}
			return texts;
		});
	}

	/** 在 parent 下按类型和文字查找控件 (text 为 null 时取第一个). */
	@SuppressWarnings("unchecked")
	public static <C extends Control> C find(Composite parent, Class<C> type, String text)
	{
		for (Control child : parent.getChildren())
		{
			if (type.isInstance(child))
			{
				// Only buttons supply a text to compare. For any other type, a non-null text never
				// matches, which is why type passes null to take the first Text.
				String childText = child instanceof Button ? ((Button) child).getText() : null;
				if (text == null || text.equals(childText))
				{
					return (C) child;
				}
			}
			if (child instanceof Composite)
			{
				// Depth first: a match inside an earlier child wins over later siblings.
				C found = find((Composite) child, type, text);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** 在 parent 下第一个文本框中输入 text. */
	public static void type(Composite parent, String text) throws Exception
	{
		ui(() -> {
			// parent must contain a Text, because find returns null when none exists.
			find(parent, Text.class, null).setText(text);
			return null;
		});
	}

	/** parent 下各标签的文字 (如消息框的提示), 以换行连接. */
	public static String labels(Composite parent) throws Exception
	{
		return ui(() -> {
			StringBuilder text = new StringBuilder();
			appendLabels(parent, text);
			return text.toString();
		});
	}

	private static void appendLabels(Composite parent, StringBuilder text)
	{
		for (Control child : parent.getChildren())
		{
			if (child instanceof Label)
			{
				// Each label's text is followed by a newline, so a parent without labels gives an
				// empty string.
				text.append(((Label) child).getText()).append('\n');
			}
			else if (child instanceof Composite)
			{
				appendLabels((Composite) child, text);
			}
		}
	}

	/** 在 viewer 中选中 element. */
	public static void select(TreeViewer viewer, Object element) throws Exception
	{
		ui(() -> {
			viewer.setSelection(new StructuredSelection(element), true);
			return null;
		});
	}

	/** 像用户一样双击 element: 先按下鼠标左键, 再双击; 双击可能打开模态对话框, 故异步执行. */
	public static void doubleClick(TreeViewer viewer, Object element) throws Exception
	{
		select(viewer, element);
		later(() -> {
			Event down = new Event();
			down.button = 1;
			viewer.getTree().notifyListeners(SWT.MouseDown, down);
			Event event = new Event();
			// Takes the item from the selection that select set just before. DefaultSelection is
			// the event SWT raises for a double-click on a tree item.
			event.item = viewer.getTree().getSelection()[0];
			viewer.getTree().notifyListeners(SWT.DefaultSelection, event);
		});
	}

	/** 展开 viewer 的整棵树, 每项文字一行, 子项缩进两格. */
	public static String treeText(TreeViewer viewer) throws Exception
	{
		return ui(() -> {
			// Expanding first creates the collapsed children, so they appear in the text.
			viewer.expandAll();
			StringBuilder text = new StringBuilder();
			for (TreeItem item : viewer.getTree().getItems())
			{
				appendItem(item, text, "");
			}
			return text.toString();
		});
	}

	private static void appendItem(TreeItem item, StringBuilder text, String indent)
	{
		text.append(indent).append(item.getText()).append('\n');
		for (TreeItem child : item.getItems())
		{
			appendItem(child, text, indent + "  ");
		}
	}

	/** 等待 condition (在 UI 线程上求值) 成立, 最多 30 秒. */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// The condition is evaluated before the deadline is checked, so it is tried at least once.
		// A slow check can therefore overrun 30 seconds by one round.
		while (!ui(condition))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new IllegalStateException("condition not met");
			}
			Thread.sleep(100);
		}
	}
}
