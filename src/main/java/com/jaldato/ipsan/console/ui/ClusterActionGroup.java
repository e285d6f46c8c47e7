/*
 * Builds the right-click menu of the cluster tree. fillContextMenu installs a menu manager that is
 * emptied and refilled each time the menu opens. The refill looks at the selected node and adds an
 * add-server action for the cluster root, or download-console and delete actions for a server
 * node. The viewer is kept in a static field by the constructor, so the static getters work only
 * after an instance exists and use the most recently given viewer.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.action.AddClusterServerAction;
import com.jaldato.system.action.DeleteClusterServerAction;
import com.jaldato.system.action.DownloadClusterConsoleAction;
import com.jaldato.system.node.ClusterRootNode;
import com.jaldato.system.node.ClustersNode;
import com.jaldato.system.node.ServerNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ActionGroup;

/**
 * 动作处理类
 */
public class ClusterActionGroup extends ActionGroup {
	/**
	 * The field is static and shared by all instances, and each constructor call replaces it.
	 */
	private static TreeViewer clusterTreeViewer;
	/**
	 * Set only when a server node's menu opens, together with Main.currentClusterServer, and never
	 * cleared for other selections.
	 */
	public static TreeNode currentSelectNode;

	public ClusterActionGroup(TreeViewer clusterTreeViewer) {
		ClusterActionGroup.clusterTreeViewer = clusterTreeViewer;
	}

	public void fillContextMenu(final MenuManager mgr) {
		final MenuManager menuMgr = mgr;
		// Emptying the menu before each show makes the listener rebuild it from the current
		// selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(final IMenuManager manager) {
				fillContextMenu1(manager);
			}
		});
		final Menu menu = menuMgr.createContextMenu(clusterTreeViewer.getControl());
		clusterTreeViewer.getControl().setMenu(menu);

	}

	private void fillContextMenu1(final IMenuManager manager) {

		final TreeNode obj = getSelTreeEntry();
		// With no selection, or with a node type not handled below, the menu stays empty.
		if (null == obj) {
			return;
		}

		// 根节点
		if (obj instanceof ClusterRootNode) {
			loadClusterRootMenu(manager);
		}
		else if (obj instanceof ServerNode) {
			currentSelectNode = obj;
			Main.currentClusterServer = (ServerNode) obj;
			loadServerMenu(obj, manager);
		}
	}

	private void loadClusterRootMenu(final IMenuManager mgr) {
		mgr.add(new AddClusterServerAction());

	}

	private void loadServerMenu(final Object obj, final IMenuManager mgr) {
		if (obj == null) {
			return;
		}
		final IAction downloadConsoleAction = new DownloadClusterConsoleAction((TreeNode) obj);

		mgr.add(downloadConsoleAction);
		mgr.add(new DeleteClusterServerAction((TreeNode) obj));
	}

	/**
	 * 取得当前所对应的集群节点.
	 * 
	 * @return 返回ClustersNode,如果不是选在集群节点及其子节点上返回null.
	 */
	public static ClustersNode getCurrentServer() {
		TreeNode currentNode = getSelTreeEntry();
		if (null == currentNode) {
			return null;
		}

		// Walks up through the parents until a ClustersNode is found, and returns null at the top
		// of the tree. Example: a server node under a cluster node yields that cluster node.
		while ((currentNode instanceof ClustersNode) == false) {
			currentNode = currentNode.getParent();
			if (null == currentNode) {
				return null;
			}
		}

		return (ClustersNode) currentNode;
	}

	/**
	 * 取当前选择的节点
	 * 
	 * @return :返回选择的节点<br>
	 *         否则，返回null
	 */
	public static TreeNode getSelTreeEntry() {
		// getFirstElement returns null for an empty selection, and with several nodes selected
		// only the first counts. The casts assume the viewer holds TreeNode elements.
		final IStructuredSelection selection = (IStructuredSelection) clusterTreeViewer.getSelection();
		final TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}

}
