/*
 * Removes a cluster server entry after the user confirms in a question box. It searches the config
 * file in the user's home directory for clusterserverN.ipaddress keys that match the node's
 * address and removes each match. It then detaches the node from the tree and refreshes the
 * cluster viewer.
 */
package com.jaldato.system.action;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.node.ClusterRootNode;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.util.Properties;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

public class DeleteClusterServerAction extends Action
{
	private ServerNode clusterNode = null;

	public DeleteClusterServerAction(TreeNode obj)
	{
		super();
		setText("删除集群节点");
		clusterNode = (ServerNode)obj;
	}

	@Override
	public void run()
	{
		if(clusterNode == null || !(clusterNode instanceof ServerNode)) return;
		final MessageBox delMsgbox = new MessageBox(Main.mainShell,SWT.ICON_QUESTION|SWT.OK|SWT.CANCEL);
		delMsgbox.setMessage(String.format("确定要删除集群节点%s？", clusterNode.getServerAddress()));
		delMsgbox.setText("删除节点");
		int rc = delMsgbox.open();
		// Any answer other than OK, including closing the box, leaves both the config file and the
		// tree unchanged.
		if(rc != SWT.OK) return;
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		// Indices 0 through 2048 inclusive are checked. Every matching index is removed, so
		// duplicate entries for one address all go, and the file is written once per match.
		for(int i=0;i<=2048; i++){
			String serverIP = prop.getProperty("clusterserver" + i + ".ipaddress");
			if(clusterNode.getServerAddress().equals(serverIP)){
				ServerFile.propertiesRemoveCluster(prop,i);
				ServerFile.writeConfigFile(prop,file);
			}
		}
		//移除节点
		clusterNode.parent.getChildren().remove(clusterNode);
		// A node under the cluster root is also taken out of Main.clusterroot's child list.
		if(clusterNode.getParent() instanceof ClusterRootNode){
			Main.clusterroot.getChildren().remove(clusterNode);
		}
		Main.tv_clusters.refresh();
	}
}
