/*
 * Opens the batch password-check dialog against an in-process device service built from the first
 * device's data file, types a password into its second text field and presses OK, then checks the
 * check result and whether the dialog closed. Each test gets a fresh temporary device folder,
 * device state and parent shell, and the shell is disposed afterwards.
 */
package com.jaldato.system.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.standin.DeviceReports;
import com.jaldato.standin.DeviceService;
import com.jaldato.standin.DeviceState;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 批量设置和升级之前的密码校验 (W3-W5): 第一个设备的 admin 密码以 JPasswordXOR 编码后交设备检查;
 * 错误的密码被拒绝, 对话框留着; 8 位的动态密码在 admin 密码不对时也可通过.
 */
class BatchUpdateCheckPwdDialogTest
{
	private static final Path DATA_FILE = Paths.get("stubs/data/device1.properties");

	@TempDir
	Path deviceFolder;

	private Properties data = new Properties();
	private ISWObjService device;
	private Shell shell;

	@BeforeEach
	void createDevice() throws Exception
	{
		// The OK button is found by its Chinese caption, so the locale is set before any dialog is
		// built.
		LangMessages.setLocale(Locale.SIMPLIFIED_CHINESE);
		try (Reader in = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8))
		{
			data.load(in);
		}
		DeviceState state = new DeviceState(DATA_FILE, "127.0.0.51", deviceFolder);
		// proxy exposes the service through the ISWObjService interface the dialog takes.
		device = DeviceService.proxy(new DeviceService(state, new DeviceReports(state), () -> {
		}));
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void disposeShell()
	{
		shell.dispose();
	}

	/** 输入密码并按确定, 返回对话框 (已关闭或仍开着). */
	private BatchUpdateCheckPwdDialog check(String password)
	{
		BatchUpdateCheckPwdDialog dialog = new BatchUpdateCheckPwdDialog(shell, device, "127.0.0.51");
		// A non-blocking open returns at once, so the test fills the form on the same thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		List<Control> found = new ArrayList<Control>();
		// found.get(1) takes the second Text or Button in child order as the password field.
		collect(dialog.getShell(), found);
		((Text) found.get(1)).setText(password);
		for (Control control : found)
		{
			if (control instanceof Button && "确定".equals(((Button) control).getText()))
			{
				// notifyListeners runs the OK handler synchronously, so the dialog's state is
				// settled when check returns.
				control.notifyListeners(SWT.Selection, null);
			}
		}
		return dialog;
	}

	/**
	 * Depth-first in child order; Text and Button are collected as leaves and only other
	 * composites are descended into.
	 */
	private static void collect(Composite parent, List<Control> found)
	{
		for (Control child : parent.getChildren())
		{
			if (child instanceof Text || child instanceof Button)
			{
				found.add(child);
			}
			else if (child instanceof Composite)
			{
				collect((Composite) child, found);
			}
		}
	}

	@Test
	void adminPasswordFromDeviceDataIsAccepted()
	{
		BatchUpdateCheckPwdDialog dialog = check(data.getProperty("user.admin.password"));
		assertTrue(dialog.getCheckResult());
		assertEquals(Window.OK, dialog.getReturnCode());
		// JFace clears the shell reference once the window has closed, so null here means the
		// dialog closed.
		assertNull(dialog.getShell());
	}

	@Test
	void wrongPasswordIsRefusedAndDialogStaysOpen()
	{
		BatchUpdateCheckPwdDialog dialog = check(data.getProperty("user.admin.password") + "x");
		assertFalse(dialog.getCheckResult());
		assertFalse(dialog.getShell().isDisposed());
		// Closed here since a refused password leaves it open.
		dialog.close();
	}

	@Test
	void eightDigitDynamicPasswordIsAcceptedWhenAdminCheckFails()
	{
		// The dynamic password is not the admin password, so acceptance here comes from the
		// dynamic-password path.
		BatchUpdateCheckPwdDialog dialog = check(data.getProperty("dynamic.password"));
		assertTrue(dialog.getCheckResult());
		assertNull(dialog.getShell());
	}
}
