/*
 * Writes a console config with two folders and three servers into a temporary home, then builds
 * FolderNode trees and compares their children with the configured parentid values. Folder 4 takes
 * dev-a and folder 7, folder 7 takes dev-b, and dev-c with parentid 0 belongs to neither. The
 * variant built with false keeps only subfolders.
 */
package com.jaldato.system.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;

/**
 * 文件夹中的设备: 配置里 parentid 等于文件夹 id 的设备和子文件夹挂在该文件夹下;
 * 文件夹选择树 (导入/发现向导) 只取子文件夹.
 */
public class FolderNodeTest
{
	@TempDir
	Path home;

	@Test
	public void folderTakesServersAndFoldersWhoseParentIdIsItsId()
	{
		// user.home points at the temp dir, the same place the config is written, and stays set
		// for the rest of the JVM.
		System.setProperty("user.home", home.toString());
		File config = new File(home.toFile(), SFC.CONFIG_FILE_NAME);
		assertTrue(config.getParentFile().mkdirs());
		Properties prop = new Properties();
		ServerFile.propertiesAddFolder(prop, "机房A", 4, 0, 0);
		ServerFile.propertiesAddFolder(prop, "机柜A", 7, 4, 2);
		ServerFile.propertiesAdd(prop, "dev-a", "127.0.0.2", "", "admin", 1, 4, 3);
		ServerFile.propertiesAdd(prop, "dev-b", "127.0.0.3", "", "admin", 1, 7, 0);
		ServerFile.propertiesAdd(prop, "dev-c", "127.0.0.4", "", "admin", 1, 0, 1);
		ServerFile.writeConfigFile(prop, config);

		FolderNode folder = new FolderNode(null, "机房A", 4, 0);
		// dev-a comes before the subfolder in the children.
		assertEquals("[dev-a, 机柜A]", names(folder));
		ServerNode server = (ServerNode) folder.getChildren().get(0);
		assertEquals("127.0.0.2", server.getServerAddress());
		assertEquals(4, server.parentId);
		assertEquals("[dev-b]", names(folder.getChildren().get(1)));

		// With false, servers are left out, so only 机柜A remains and it has no children.
		FolderNode picked = new FolderNode(null, "机房A", 4, 0, false);
		assertEquals("[机柜A]", names(picked));
		assertEquals("[]", names(picked.getChildren().get(0)));
	}

	private static String names(TreeNode node)
	{
		StringBuilder text = new StringBuilder("[");
		for (TreeNode child : node.getChildren())
		{
			// The length check skips the separator before the first name, so two children print as
			// [dev-a, 机柜A].
			text.append(text.length() > 1 ? ", " : "").append(child.getName());
		}
		return text.append(']').toString();
	}
}
