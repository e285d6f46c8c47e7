/*
 * Tree content provider that reads the structure from TreeNode objects. The viewer's input list
 * supplies the top level, and each node's own child list and parent link supply everything below
 * it.
 */
package com.jaldato.ipsan.console.ui.node;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * 树的内容提供者: 输入为只含根节点的List, 子节点由TreeNode.getChildren()取得,
 * 父节点由TreeNode.getParent()取得.
 */
public class TreeViewerContentProvider implements ITreeContentProvider {

	/**
	 * 返回树的顶层元素, 即输入List中的根节点
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List) inputElement).toArray();
		}
		// Any input that is not a List, null included, shows an empty tree.
		return new Object[0];
	}

	/**
	 * 返回节点的子节点
	 */
	public Object[] getChildren(Object parentElement) {
		// Every element below the top level must be a TreeNode, because it is cast without a
		// check.
		return ((TreeNode) parentElement).getChildren().toArray();
	}

	/**
	 * 返回节点的父节点
	 */
	public Object getParent(Object element) {
		return ((TreeNode) element).getParent();
	}

	/**
	 * 判断节点是否有子节点
	 */
	public boolean hasChildren(Object element) {
		return !((TreeNode) element).getChildren().isEmpty();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
