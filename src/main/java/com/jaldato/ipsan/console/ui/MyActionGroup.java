/*
 * Keeps the storage tree viewer in a static field and hands it to SystemActionGroup to build its
 * context menu. The static getSelTreeEntry reads the viewer's first selected element, so it works
 * only after the constructor has run.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.action.SystemActionGroup;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * 动作处理类
 */
public class MyActionGroup{
	public static TreeViewer storageTreeViewer;
	/**
	 * Nothing in this class assigns this field, so getCurrentSelectNode returns whatever other
	 * code stored, or null.
	 */
	public static TreeNode currentSelectNode;  //用来存储当前选中节点
	
	public MyActionGroup(TreeViewer storageTreeViewer)
	{
		MyActionGroup.storageTreeViewer = storageTreeViewer;
	}

	public void createAction()
	{
		MenuManager storageMenu = new MenuManager();
		SystemActionGroup systemActionGroup = new SystemActionGroup(
				storageTreeViewer);
		systemActionGroup.fillContextMenu(storageMenu);
	}

	/**
	 * 取当前选择的节点
	 * 
	 * @return :返回选择的节点<br>
	 *         否则，返回null
	 */
	public static TreeNode getSelTreeEntry()
	{
		final IStructuredSelection selection = (IStructuredSelection) storageTreeViewer
				.getSelection();
		// Returns null for an empty selection. With several nodes selected, only the first is
		// returned.
		final TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}
	
	public static TreeNode getCurrentSelectNode() {
		return currentSelectNode;
	}
}
