/*
 * Menu action that opens AddClusterNodeDialog over the main shell for the node returned by
 * Main.getSelClusterTreeEntry.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.AddClusterNodeDialog;

import org.eclipse.jface.action.Action;

public class AddClusterServerAction extends Action {  
  
  public AddClusterServerAction() {
    // The label is a fixed string instead of a LangMessages lookup.
    setText( "添加集群节点" );    
  }
 
  public void run() {
    
       
       // No cluster selection means there is nothing to add to, so the action ends without opening
       // a dialog.
       TreeNode obj = Main.getSelClusterTreeEntry();
       if( null == obj ) {
      return;
       }
       
       AddClusterNodeDialog addServerDialog = new AddClusterNodeDialog( Main.mainShell, obj);  
       addServerDialog.open();
  }
}
