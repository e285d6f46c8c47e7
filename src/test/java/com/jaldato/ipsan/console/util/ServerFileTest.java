/*
 * Saves devices through ServerFile and reads the config back to check where each one landed. A
 * config with slots 0 and 2 filled is written first. setPropertiesAll must then put a new address
 * into the lowest free slot, 1, and rewrite an address that is already saved in its own slot
 * instead of adding another entry.
 */
package com.jaldato.ipsan.console.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jaldato.console.SFC;

/**
 * 设备树从 ~/HConsole/Config/console_manager.cfg 读出, 保存设备时按空位编号写入.
 */
public class ServerFileTest
{
	@TempDir
	Path home;

	@Test
	public void savedServerTakesLowestFreeSlotAndIsUpdatedInPlace()
	{
		// setPropertiesAll is given no path, so user.home is pointed at the temp dir. The config
		// path under the home directory then resolves there. The property stays set for the rest
		// of the JVM.
		System.setProperty("user.home", home.toString());
		File config = new File(home.toFile(), SFC.CONFIG_FILE_NAME);
		assertTrue(config.getParentFile().mkdirs());
		Properties prop = new Properties();
		// The last argument is the slot number. Using 0 and 2 leaves slot 1 empty, which the first
		// save must find.
		ServerFile.propertiesAdd(prop, "dev0", "127.0.0.2", "", "admin", 1, 0, 0);
		ServerFile.propertiesAdd(prop, "dev2", "127.0.0.4", "", "admin", 1, 0, 2);
		ServerFile.writeConfigFile(prop, config);

		assertTrue(ServerFile.setPropertiesAll("127.0.0.3", "dev1", "admin", 1));
		assertTrue(ServerFile.setPropertiesAll("127.0.0.4", "renamed", "admin", 0));

		Properties saved = ServerFile.readConfigFile(config);
		assertEquals("127.0.0.3", saved.getProperty("server1.ipaddress"));
		assertEquals("dev1", saved.getProperty("server1.hostname"));
		assertEquals("renamed", saved.getProperty("server2.hostname"));
		assertEquals("0", saved.getProperty("server2.type"));
		// An empty slot 3 shows that the update did not also add a new entry after the last slot.
		assertEquals(null, saved.getProperty("server3.ipaddress"));
	}
}
