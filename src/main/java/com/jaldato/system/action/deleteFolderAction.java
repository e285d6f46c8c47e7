/*
 * Menu action that removes the selected folder or server from the storage tree, along with
 * everything beneath it, and deletes the matching entries from the config file in the user's home
 * directory. run passes Main's selection to doDelete, which recurses depth-first so that children
 * are removed before their parent.
 */
package com.jaldato.system.action;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.action.Action;

public class deleteFolderAction extends Action {

	public deleteFolderAction() {
		setText(LangMessages.getString("action.folder.delete"));
	}

	public void run() {
		TreeNode obj = Main.getSelTreeEntry();
		if (obj != null) {
			doDelete(obj);
			Main.tv_storage.refresh();
		}
	}

	/**
	 * 递归删除文件夹内容
	 * 
	 * @param obj
	 */
	private void doDelete(TreeNode obj) {
		if (obj == null) {
			return;
		}
		ArrayList<TreeNode> children = obj.getChildren();
		// The loop relies on each recursive call removing that child from this same list, so index
		// 0 then holds the next child.
		while (0 < children.size()) {
			doDelete(children.get(0));
		}
		if (obj instanceof FolderNode) {
			FolderNode folderNode = (FolderNode) obj;
			// 将子节点文件夹从properties文件中删除
			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			Properties prop = com.jaldato.ipsan.console.util.ServerFile
					.readConfigFile(file);

			/**
			 * 了解一下Properties
			 * 是用于持久化已经映射好的数据,现在这个Properties与文件关联，所以我把现在的로Properties刷新覆盖到文件上
			 */
			for (int j = 0; j <= 2048; j++) {
				// Folder slots are matched by numeric id; slots with an empty or missing id are
				// skipped.
				String id = prop.getProperty("folder" + j + ".id");
				if (id != null && !id.isEmpty()) {
					if (folderNode.id == Integer.parseInt(id)) {
						ServerFile.propertiesRemoveFolder(prop, j);
						ServerFile.writeConfigFile(prop, file);
					}
				}
			}

			obj.parent.getChildren().remove(obj);
			Main.tv_storage.refresh();
		} else {
			// Any node that is not a folder is treated as a server and matched by its address.
			ServerNode serNode = (ServerNode) obj;

			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			Properties prop = com.jaldato.ipsan.console.util.ServerFile
					.readConfigFile(file);

			/**
			 * 了解一下Properties
			 * 是用于持久化已经映射好的数据,现在这个Properties与文件关联，所以我把现在的로Properties刷新覆盖到文件上
			 */
			for (int j = 0; j <= 2048; j++) {
				String serverIP = prop.getProperty("server" + j + ".ipaddress");
				if (serverIP != null && !serverIP.isEmpty()) {
					if (serNode.getServerAddress().equals(serverIP)) {
						ServerFile.propertiesRemove(prop, j);
						ServerFile.writeConfigFile(prop, file);
					}
				}
			}
			obj.parent.getChildren().remove(obj);
			Main.tv_storage.refresh();
		}
	}
}
