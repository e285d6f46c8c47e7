/*
 * Menu action that opens AddServerDialog for the current tree selection, passing a parent id taken
 * from the selection when it is a folder.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.AddServerDialog;
import com.jaldato.system.node.FolderNode;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Shell;

public class AddServerAction extends Action  {  
  
  public AddServerAction() {
    setText( LangMessages.getString( "action.server.add" ) );
  }

  public void run() {
    
    TreeNode obj = Main.getSelTreeEntry();
    Shell parent = Main.mainShell;
    // This id stays 0 unless the selection is a FolderNode. For example, selecting a folder whose
    // id is 5 passes 5, while selecting any other node type passes 0 together with that node.
    int parentId = 0;
    if( null == obj ) {
      return;
    }
    
    if( obj instanceof FolderNode ) {
      FolderNode folderNode = ( FolderNode )obj;
      parentId = folderNode.id;
    }
    
    AddServerDialog addServerDialog = new AddServerDialog( parent, parentId, obj );    
    addServerDialog.open();
  }
}
