/*
 * Starts the console once, with both options passed as program arguments, and checks each effect.
 * Text printed to System.err lands in message.log under the temporary home, and the tree's context
 * menu is empty while the root is selected.
 */
package com.jaldato.ipsan.console.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * S2: 启动参数 -Dui.release=true 把输出写到 ~/HConsole/Log/message.log, -Dui.embeded=true 隐藏根节点菜单.
 */
public class MainOptionsTest
{
	private static File home;

	@BeforeAll
	public static void startConsole() throws Exception
	{
		home = ConsoleRunner.newHome();
		ConsoleRunner.start("-Dui.release=true", "-Dui.embeded=true");
	}

	@AfterAll
	public static void stopConsole() throws Exception
	{
		ConsoleRunner.stop();
	}

	@Test
	public void releaseSendsOutputToMessageLog() throws Exception
	{
		System.err.println("release probe");
		String log = new String(Files.readAllBytes(new File(home, "HConsole/Log/message.log").toPath()), "UTF-8");
		// matches() covers the whole text, and (?s) lets .* span lines. The log must begin with a
		// bracketed year/month/day stamp and a dash, and contain the probe somewhere after it.
		assertTrue(log.matches("(?s)\\[\\d{4}/\\d{2}/\\d{2}-.*release probe.*"), log);
	}

	@Test
	public void embededHidesRootMenu() throws Exception
	{
		ConsoleRunner.ui(() -> {
			Main.tv_storage.setSelection(new StructuredSelection(Main.root));
			return null;
		});
		assertTrue(ConsoleRunner.menuTexts(Main.tv_storage.getTree()).isEmpty());
	}
}
