/*
 * Menu action that opens AddFolderInDlgDialog over the main shell. It passes along the tree node
 * and tree viewer it was given at construction, so the dialog works against that viewer rather
 * than the main tree.
 */
package com.jaldato.system.action;

import com.jaldato.common.viewer.JaldatoTreeViewer;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.AddFolderInDlgDialog;

import org.eclipse.jface.action.Action;

public class AddFolderInDlgAction extends Action  {
  
    private TreeNode obj = null;
    private JaldatoTreeViewer treeViewer=null;
    
    public AddFolderInDlgAction( TreeNode obj, JaldatoTreeViewer treeViewer ) {
	setText( LangMessages.getString( "action.folder.add" ) );
	this.obj = obj;
	this.treeViewer=treeViewer;
    }

    public void run() {
	
	// Only the node is checked; a null treeViewer is still passed to the dialog.
	if( null == obj ) {
	    return;      
	}
	
	AddFolderInDlgDialog  addFolderDialog = new AddFolderInDlgDialog(Main.mainShell, treeViewer, obj );
	addFolderDialog.open();
    }

}
