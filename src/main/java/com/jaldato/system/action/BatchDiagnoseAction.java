/*
 * After confirmation, gathers every connected ServerNode under the selected tree node, including
 * those in nested folders, and hands the list to BatchDiagnoseServerDialog so the user can choose
 * which servers' diagnostic logs to save.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.BatchDiagnoseServerDialog;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;

public class BatchDiagnoseAction extends Action {
    
    ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();
    public BatchDiagnoseAction() {
	setText( "批量导出诊断日志");
   }
  
   public void run() {	
	TreeNode obj = Main.getSelTreeEntry();
	if( null == obj ) {
	return;
	}

	int ret = MsgDialog.openQuestion( "该操作将导出该目录下所有已连接存储设备的诊断日志，请确定是否继续？" );
	// Any reply other than 32 stops the action before the tree is searched.
	if( 32 != ret ) {
	    return;
	}
	ArrayList<ServerNode> treeNodeList = new ArrayList<ServerNode>();
	getAllConnecSerList(obj, treeNodeList);
	treeNodeList.trimToSize();
	
	// Unlike the connect and delete actions, an empty result tells the user that no connected
	// device exists instead of returning silently.
	if (0 == treeNodeList.size()){
	    MsgDialog.openInformation( "当前没有已连接的存储设备。" );
	    return;
	}	 
	String titleInfo ="如下是该节点下所有已连接的设备列表，不需要保存诊断日志的设备请取消选中。";
	BatchDiagnoseServerDialog serListDlg  = new BatchDiagnoseServerDialog(Main.mainShell, treeNodeList, titleInfo);	
	serListDlg.open();

   }

    /**
     * Recursive depth-first collection into the caller's list. Folder children are descended, and
     * every other child is cast to ServerNode, so an unexpected node type throws
     * ClassCastException.
     */
    private void getAllConnecSerList(TreeNode curNode, ArrayList<ServerNode> treeNodeList){
        
        for (int i = 0; i < curNode.getChildren().size(); i++){
            
            if (curNode.getChildren().get(i) instanceof FolderNode){
                
                getAllConnecSerList(curNode.getChildren().get(i), treeNodeList);
                    
            }else{
                    
                ServerNode node=(ServerNode) curNode.getChildren().get(i);
                // Only connected servers are kept, the opposite filter to the connect and delete
                // actions.
                if (node.getConnectionStat()){  
                    
                    treeNodeList.add(node);
                    
                }
                    
            }
                
        
    }
    
  }
}
