/*
 * Opens the diagnose dialog for the tree selection, but only when the selection is a ServerNode.
 * Before the dialog opens, the node is also stored as the shared current selection.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.MyActionGroup;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.DiagnoseDialog;
import com.jaldato.system.node.ServerNode;

import org.eclipse.jface.action.Action;

public class DiagnoseAction extends Action
{

	public DiagnoseAction()
	{
		super();
		setText(LangMessages.getString("action.server.diagnose"));
	}

	@Override
	public void run()
	{
		TreeNode obj = Main.getSelTreeEntry();
		if(obj == null || !(obj instanceof ServerNode)) return;
		MyActionGroup.currentSelectNode = obj;
		DiagnoseDialog dialog = new DiagnoseDialog(Main.mainShell,obj);
		dialog.open();
	}

}
