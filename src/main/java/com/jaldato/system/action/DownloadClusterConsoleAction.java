package com.jaldato.system.action;

import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.program.Program;

public class DownloadClusterConsoleAction extends Action {

	private TreeNode node = null;

	public DownloadClusterConsoleAction(TreeNode node) {
		super();

		setText("链接云存储管理控制台");
		this.node = node;

	}

	public void run() {
		if (node instanceof ServerNode) {
			ServerNode ser = (ServerNode) node;
			try {
				// On Windows runs javaws -uninstall (other systems have no cmd.exe), waits one second,
				// then opens the server's root URL in the default browser. Any failure is only printed.
				if (System.getProperty("os.name").startsWith("Windows"))
					Runtime.getRuntime().exec("cmd.exe /c javaws -uninstall");
				Thread.sleep(1000);

				String cmdStr = "";

				cmdStr = "http://" + ser.getServerAddress() + "/";

				Program.launch(cmdStr);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}

}
