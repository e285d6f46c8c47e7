/*
 * Builds each tree label by casting the element to TreeNode, using its name as the text and its
 * image as the icon. Any other element type makes getText or getImage throw ClassCastException.
 */
package com.jaldato.system.node;

import com.jaldato.ipsan.console.ui.node.TreeNode;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 只含文件夹的树的标签提供者: 文本为节点名称, 图标为节点的图标.
 */
public class TreeViewerFolderLableProvider extends LabelProvider {

	/**
	 * 返回节点显示的文本
	 */
	@Override
	public String getText(Object element) {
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
