/*
 * Builds a small tree, a root holding a folder and a server, and shows it through the real content
 * and label providers. It then checks that getSelTreeEntry returns the server's item, that the
 * item's text is the name followed by the address in brackets, and that the folder shows its plain
 * name.
 */
package com.jaldato.ipsan.console.ui.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/**
 * ServerNode.getSelTreeEntry按服务器全名查找树项, 所以服务器节点的文本必须是全名.
 */
class TreeViewerLableProviderTest {

	@Test
	void serverItemIsFoundByItsFullName() {
		Shell shell = new Shell(Display.getDefault());
		try {
			TreeViewer tv = new TreeViewer(shell);
			tv.setContentProvider(new TreeViewerContentProvider());
			tv.setLabelProvider(new TreeViewerLableProvider());

			TreeNode root = new TreeNode("存储设备", null);
			TreeNode folder = new TreeNode("文件夹1", root);
			ServerNode server = new ServerNode(root, "dev1", "127.0.0.2");
			root.getChildren().add(folder);
			root.getChildren().add(server);
			List<TreeNode> input = new ArrayList<TreeNode>();
			input.add(root);
			tv.setInput(input);
			// Level 2 turns the root's children into tree items, so both the lookup and
			// getItem(0).getItem(0) have items to find.
			tv.expandToLevel(2);

			TreeItem item = ServerNode.getSelTreeEntry(tv, server);
			assertSame(server, item.getData());
			assertEquals("dev1 [127.0.0.2]", item.getText());
			assertEquals("文件夹1", tv.getTree().getItem(0).getItem(0).getText());
		} finally {
			shell.dispose();
		}
	}
}
