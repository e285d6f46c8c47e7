/*
 * Label provider for the node tree that shows a server node's full name and any other node's plain
 * name, each with the node's own image.
 */
package com.jaldato.ipsan.console.ui.node;

import com.jaldato.system.node.ServerNode;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 树的标签提供者: 服务器节点显示全名(名称 [地址]), ServerNode.getSelTreeEntry按此文本查找树项;
 * 其他节点显示名称. 图标为节点的图标.
 */
public class TreeViewerLableProvider extends LabelProvider {

	/**
	 * 返回节点显示的文本
	 */
	@Override
	public String getText(Object element) {
		if (element instanceof ServerNode) {
			return ((ServerNode) element).getServerNodeFullName();
		}
		// Every element that is not a ServerNode must be a TreeNode.
		return ((TreeNode) element).getName();
	}

	/**
	 * 返回节点显示的图标
	 */
	@Override
	public Image getImage(Object element) {
		return ((TreeNode) element).getImage();
	}
}
