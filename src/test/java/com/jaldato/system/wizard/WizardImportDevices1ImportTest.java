/*
 * Tests the first page of the import wizard. Before each test a fresh wizard and page are built on
 * a new shell, and after it the shell is disposed. Each test points the page's file field at a
 * path in a JUnit temporary folder; getNextPage then either fills the second page from that file
 * or returns null.
 */
package com.jaldato.system.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.system.entity.StorageInforEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 导入设备 (W1) 的设备列表文件: 每个非空行是一个设备, 原样取出 (不去空格, 地址在连接时才检查);
 * 读不到的文件使向导留在第一页.
 */
class WizardImportDevices1ImportTest
{
	/**
	 * JUnit creates a new empty folder for each test and removes it afterwards, so files never
	 * carry over between tests.
	 */
	@TempDir
	Path dir;

	private Shell shell;
	private WizardImportDevices wizard;
	private WizardImportDevices1Import page;

	@BeforeEach
	void createPage()
	{
		LangMessages.setLocale(Locale.SIMPLIFIED_CHINESE);
		shell = new Shell(Display.getDefault());
		wizard = new WizardImportDevices();
		wizard.addPages();
		page = (WizardImportDevices1Import) wizard.getPage("importPage1");
		page.createControl(shell);
	}

	@AfterEach
	void disposeShell()
	{
		shell.dispose();
	}

	@Test
	void nextListsEachNonEmptyLineAsWritten() throws Exception
	{
		File list = dir.resolve("devices.txt").toFile();
		// The bytes hold an empty line, a line with a leading space ending in CRLF, and an address
		// that is not valid. The expected list drops only the empty line, keeps the space and the
		// bad address, and shows no trailing carriage return.
		Files.write(list.toPath(), "127.0.0.51\n\n 127.0.0.52\r\n127.0.0.5x\n".getBytes(StandardCharsets.US_ASCII));
		page.txtImportFile.setText(list.getPath());

		WizardImportDevices2List next = (WizardImportDevices2List) page.getNextPage();
		assertSame(wizard.getPage("importPage2"), next);
		List<String> ips = new ArrayList<String>();
		for (StorageInforEntity device : next.storageList)
		{
			ips.add(device.getSerIP());
		}
		assertEquals(List.of("127.0.0.51", " 127.0.0.52", "127.0.0.5x"), ips);
	}

	@Test
	void missingFileKeepsWizardOnFirstPage()
	{
		page.txtImportFile.setText(dir.resolve("missing.txt").toString());
		// In a JFace wizard a null next page means there is nowhere to go, so the wizard stays on
		// this page.
		assertNull(page.getNextPage());
	}
}
