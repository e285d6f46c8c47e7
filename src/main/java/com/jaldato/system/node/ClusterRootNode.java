/*
 * Fixed top-level tree node with a constant label and client icon; sort orders its children with
 * TreeNodeSorter, and data holds the same marker value RootNode sets.
 */
package com.jaldato.system.node;

import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.TreeNodeSorter;

public class ClusterRootNode extends TreeNode {
	public ClusterRootNode(TreeNode parent) {
		super("云存储管理设备", parent);
		this.data = "control_name";
		this.image = ImageResource.getImage("client.gif");
	}

	@Override
	public void sort() {
		TreeNodeSorter.sort(children);
	}
}
