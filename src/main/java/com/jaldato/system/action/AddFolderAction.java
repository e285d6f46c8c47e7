/*
 * Menu action that opens AddFolderDialog over the main shell for the tree node it was built with,
 * doing nothing if that node is null.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.AddFolderDialog;

import org.eclipse.jface.action.Action;

public class AddFolderAction extends Action  {
  
  /**
   * The node is captured at construction, so run uses that node even if the tree selection has
   * changed since.
   */
  private TreeNode obj = null;
  
  public AddFolderAction( TreeNode obj ) {
    setText( LangMessages.getString( "action.folder.add" ) );
    this.obj = obj;
  }

  public void run() {
    
    if( null == obj ) {
      return;      
    }
    
    AddFolderDialog  addFolderDialog = new AddFolderDialog(Main.mainShell, obj );
    addFolderDialog.open();
    
  }
}
