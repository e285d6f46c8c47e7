/*
 * Opens a server's web console in the default browser. This works only for a ServerNode given at
 * construction, and only while its connection state is true.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.program.Program;

public class DownloadConsoleAction extends Action {

	private TreeNode node = null;

	public DownloadConsoleAction(TreeNode node) {
		super();
		setText(LangMessages.getString("action.downloadconsole"));
		this.node = node;

	}

	public void run() {
		if (node instanceof ServerNode) {
			ServerNode ser = (ServerNode) node;
			if (ser.getConnectionStat()) {
				try {
					// Runs javaws -uninstall on Windows only (other systems have no cmd.exe), then
					// waits one second before opening the console URL.
					if (System.getProperty("os.name").startsWith("Windows"))
						Runtime.getRuntime().exec("cmd.exe /c javaws -uninstall");
					Thread.sleep(1000);
					

					String cmdStr = "";
					String VXCmdStr = "";
					String ISCCmdStr = "";

					VXCmdStr = "http://" + ser.getServerAddress() + "/";
					ISCCmdStr = "http://" + ser.getServerAddress() + ":8083/";

					cmdStr = VXCmdStr;
					if (ser.getProdName().contains("ISC")) {
						cmdStr = ISCCmdStr;
					}

					Program.launch(cmdStr);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}
	}

}
