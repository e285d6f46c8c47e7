/*
 * Fixed tree node with a constant label and client icon; sort orders its children via
 * TreeNodeSorter, and unlike ClusterRootNode it leaves data unset.
 */
package com.jaldato.system.node;

import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.TreeNodeSorter;

public class ClustersNode extends TreeNode {
	public ClustersNode(TreeNode parent) {
		super("云存储集群管理", parent);
		this.image = ImageResource.getImage("client.gif");
	}

	@Override
	public void sort() {
		TreeNodeSorter.sort(children);
	}
}
