/*
 * Folder node that builds its own subtree from a properties file in the user's home directory,
 * read through ServerFile. Entries are keyed by slot number as serverN.* and folderN.*, and a slot
 * belongs under this folder when its parentid equals this node's id. The first constructor fills
 * children with matching servers and folders, and each child folder, built the same way, rescans
 * the file for its own children, so the branch is built eagerly with one file read per folder. The
 * second constructor follows the same recursion but creates folders only.
 */
package com.jaldato.system.node;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.ipsan.console.util.TreeNodeSorter;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

// 目录节点
public class FolderNode extends TreeNode {
	/**
	 * Key matched against the parentid of server and folder entries; every child built here is
	 * given this value as its parentId.
	 */
	public int id;// 目录编号
	public int parentId;

	// 构造方法
	public FolderNode(TreeNode parent, String name, int id, int parentId) {
		// 参数：节点的名称
		super(name, parent);
		this.id = id;
		this.parentId = parentId;
		// 设置目录节点图标
		this.image = ImageResource.getImage("folder.gif");

		this.name = name;

		// Building children here makes construction recursive: each child FolderNode runs this
		// same path for its own id.
		this.children = createChildren();
	}

	public FolderNode(TreeNode parent, String name, int id, int parentId, boolean isDelete) {
		// 参数：节点的名称
		super(name, parent);
		this.id = id;
		this.parentId = parentId;
		// 设置目录节点图标
		this.image = ImageResource.getImage("folder.gif");

		this.name = name;

		// With isDelete true no scan is made, and children keeps whatever the superclass
		// constructor left in it.
		if (!isDelete) {
			this.children = createFolderChildren(isDelete);
		}
	}

	@Override
	public void sort() {
		TreeNodeSorter.sort(children);
	}

	// 创建子节点（服务器和目录）
	@Override
	public ArrayList<TreeNode> createChildren() {
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		
		String path = System.getProperty("user.home");
		File oldConfFile = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties p = ServerFile.readConfigFile(oldConfFile);
		
		// 设置服务器列表
		String serverKey = "";
		// Slots 0 through 2048 inclusive are probed; empty slots are skipped, and entries in
		// higher slots are never seen.
		for (int counter = 0; counter <= 2048; counter++) {
			serverKey = "server" + counter + ".parentid";
			String parentId = p.getProperty(serverKey);
			
			if (parentId == null || parentId.isEmpty()) {
				continue;
			}
			
			// A parentid that is not a number throws NumberFormatException, which escapes this
			// method and the constructor that called it.
			if(id != Integer.parseInt(parentId)) {
				continue;
			}
			
			serverKey = "server" + counter + ".hostname";
			String hostname = p.getProperty(serverKey);

			if(hostname == null || hostname.isEmpty()) {
				continue;
			}
			
			int type = 1;
			serverKey = "server" + counter + ".ipaddress";
			String serverIP = p.getProperty(serverKey);
			if(serverIP == null || serverIP.isEmpty()) {
				continue;
			}

			// A server entry needs parentid, hostname and ipaddress all present and non-empty,
			// otherwise the slot is skipped.
			ServerNode sn = new ServerNode(this, hostname, serverIP, this.id);
			sn.type = type;
			list.add(sn);
		}
		
		// 设置目录列表
		serverKey = "";
		for (int counter = 0; counter <= 2048; counter++) {
			String tempKey = "folder" + counter + ".parentid";
			String parentId = p.getProperty(tempKey);
			
			if (parentId == null || parentId.isEmpty()) {
				continue;
			}
			
			if(id != Integer.parseInt(parentId)) {
				continue;
			}
			
			serverKey = "folder" + counter + ".name";
			String folderName = p.getProperty(serverKey);

			if(folderName == null || folderName.isEmpty()) {
				continue;
			}
			
			serverKey = "folder" + counter + ".id";
			String folderId = p.getProperty(serverKey);

			if(folderId == null || folderId.isEmpty()) {
				continue;
			}
			
			// Example: folder3.parentid=5, folder3.name=A and folder3.id=7 under a node with id 5
			// yield child A with id 7, which then scans for entries whose parentid is 7.
			FolderNode sn = new FolderNode(this, folderName, Integer.parseInt(folderId), this.id);
			list.add(sn);
		}
		
		// 排序
		TreeNodeSorter.sort(list);
		// Servers are added before folders, but the order returned is whatever TreeNodeSorter
		// leaves.
		return list;
	}
	
	// 创建目录子节点
	public ArrayList<TreeNode> createFolderChildren(boolean isDelete) {
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();
		
		String path = System.getProperty("user.home");
		File oldConfFile = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties p = ServerFile.readConfigFile(oldConfFile);
		
		// 设置目录列表
		String serverKey = "";
		for (int counter = 0; counter <= 2048; counter++) {
			String tempKey = "folder" + counter + ".parentid";
			String parentId = p.getProperty(tempKey);
			
			if (parentId == null || parentId.isEmpty()) {
				continue;
			}
			
			if(id != Integer.parseInt(parentId)) {
				continue;
			}
			
			serverKey = "folder" + counter + ".name";
			String folderName = p.getProperty(serverKey);

			if(folderName == null || folderName.isEmpty()) {
				continue;
			}
			
			serverKey = "folder" + counter + ".id";
			String folderId = p.getProperty(serverKey);

			if(folderId == null || folderId.isEmpty()) {
				continue;
			}
			
			// Passes isDelete on, so a true value stops the recursion after one level of folders,
			// while false builds the full folder branch with no server nodes.
			FolderNode sn = new FolderNode(this, folderName, Integer.parseInt(folderId), this.id, isDelete);
			list.add(sn);
		}
		
		// 排序
		TreeNodeSorter.sort(list);
		return list;
	}
}
