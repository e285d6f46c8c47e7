/*
 * Gathers every unconnected ServerNode under the selected tree node, recursing through folders.
 * After confirmation, it opens BatchServerDialog in delete mode so the user can deselect servers
 * before they are removed.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.BatchServerDialog;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;

public class BatchDeleteAction extends Action {
    
    ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();
    public BatchDeleteAction() {
	setText( "批量删除控制器");
   }
  
   public void run() {
	TreeNode obj = Main.getSelTreeEntry();
	if( null == obj ) {
	return;
	}
	int ret = MsgDialog.openQuestion( "该操作将删除该目录下所有添加的未连接的存储控制器设备，请确定是否继续？" );
	// Any reply other than 32 cancels before anything is collected.
	if( 32 != ret ) {
	    return;
	}
	ArrayList<ServerNode> treeNodeList = new ArrayList<ServerNode>();
	getAllAddedSerList(obj, treeNodeList);
	treeNodeList.trimToSize();
	// An empty result ends the action silently, with no dialog shown.
	if (0 == treeNodeList.size()){
	    return;
	}	 
	String titleInfo ="如下是该节点下所有已添加的未连接的控制器设备列表，不需要删除的设备请取消选中。";
	// 1: delete the selected servers
	BatchServerDialog serListDlg  = new BatchServerDialog(Main.mainShell, treeNodeList, titleInfo, 1);	
	serListDlg.open();

   }
   
   /**
    * Same recursive walk as the connect action, appending matches in tree order. Non-folder
    * children are cast to ServerNode, so the subtree may hold only those two types.
    */
   private void getAllAddedSerList(TreeNode curNode, ArrayList<ServerNode> treeNodeList){

	for (int i = 0; i < curNode.getChildren().size(); i++){

	    if (curNode.getChildren().get(i) instanceof FolderNode){
				
		getAllAddedSerList(curNode.getChildren().get(i), treeNodeList);
			
	    }else{
				
		ServerNode node=(ServerNode) curNode.getChildren().get(i);
	        // Connected servers are skipped, so only unconnected ones can ever be offered for
	        // deletion, as the confirmation text states.
	        if (!node.getConnectionStat()){
	    	        treeNodeList.add(node);
	    	        
	            }
				
	        }
			
	    
	}
	
    }
}
