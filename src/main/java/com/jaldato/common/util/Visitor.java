/*
 * Base for walking a node tree. Each visit method hands its node's children to visitchildNodeList,
 * which calls accept with this visitor on every child. Subclasses override visit methods to act on
 * a node and call super to keep descending.
 */
package com.jaldato.common.util;

import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

/** 
 * class of TreeNode visitor to complete the recursive tour of tree data structure . 
 */
public abstract class Visitor {

	public void visitRootNode(RootNode node) {
		if (null != node) {
			visitchildNodeList(node.getChildren());
		}
	}

	public void visitTreeNode(ServerNode node) {
		if (null != node) {
			visitchildNodeList(node.getChildren());
		}
	}
	
	public void visitServerNode(ServerNode node) {
		if (null != node) {
			visitchildNodeList(node.getChildren());
		}
	}
	
	public void visitchildNodeList(ArrayList<TreeNode> list) {
		// A null or empty child list ends the recursion at that node.
		if ((null == list) || 0 == list.size()) {
			return;
		} else {
			for (TreeNode childrenNode : list) {
				childrenNode.accept(this);
			}
		}
	}
	
	public TreeNode getNode() {
		return null;
	}
}
