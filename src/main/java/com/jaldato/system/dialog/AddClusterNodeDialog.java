/*
 * Collects a cluster node IP address in a dialog, validates it, then records it in the user's
 * configuration properties file and in the cluster tree. okPressed runs checkInput first, which
 * rejects empty or malformed addresses and any address already stored under a
 * clusterserverN.ipaddress key. Only then does addClusterNode build the ServerNode, write its
 * config entry, attach it under the parent TreeNode and refresh the cluster tree viewer. The IP
 * field carries the typed text between these steps, and the node field must be set before
 * writeConfigFileCluster reads its address.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.NameInputCheck;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddClusterNodeDialog extends JaldatoDialog {
	private Text ipText;
	private String IP;
	private ServerNode node;
	private TreeNode parent;
	
	public AddClusterNodeDialog(Shell parentShell,TreeNode parent) {
		super(parentShell, "添加集群节点");
		this.parent = parent;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Group group = new Group(topComp, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 150;
		
		new Label(group, SWT.NONE).setText("集群节点IP地址:");
		ipText = new Text(group, SWT.BORDER);
		// Typing is capped at the global address length limit, so checkInput never sees a longer
		// string.
		ipText.setTextLimit(SWGlobalConstant.IPADDR_MAX_LEN);
		ipText.setLayoutData(gridData);
		ipText.setFocus();
		
		return topComp;
	}
	
	protected void okPressed() {
		IP = ipText.getText();
		// A failed check returns without closing, so the dialog stays open for the user to correct
		// the address.
		if(!checkInput(IP)){
			return;
		}
		addClusterNode();
		close();
	}
	
	/**
	 * Maps a connection result code to a localized message and shows it in an information dialog.
	 * Codes -64 and -63 get specific texts built from the connection's rival console name and
	 * address or its login address; every other code gets the generic connect-failure text.
	 */
	public void ErrorInfo(int result,Cconn cn) {
		String str = null;
		switch (result) {
		case -64:
			str=LangMessages.getString("messagebox.message.failed.to.connect")+"("+LangMessages.getString("messagebox.message.muticontrollers.forbidden")+"["+cn.getRivalConsoleName()+": "+cn.getRivalConsoleIP()+"]"+".)";
			break;
			
		case -63:
			str=String.format(LangMessages.getString("messagebox.message.muticontrollers.conflict"),cn.getServerLogInIP());
			break;
			
		default:
			str=LangMessages.getString("messagebox.message.failed.to.connect");
		}
		
		RaidPublicMethod.infoDlg(LangMessages.getString("messagebox.information"),str);
	}
	
	/**
	 * True only when slot i holds exactly this address; a missing key counts as no match.
	 */
	private boolean isContainIP(Properties prop,String ip,int i){
		String getip = prop.getProperty("clusterserver" + i
				+ ".ipaddress");
		if (getip != null) {
			if (getip.equals(ip))
				return true;
		}
		return false;
	}
	
	private boolean checkInput(String serverIP) {
		if (serverIP.isEmpty()) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
			msgBox.setMessage("节点IP地址不能为空！");
			msgBox.setText(LangMessages.getString("messagebox.information"));
			msgBox.open();
			return false;
		}
		
		if (!NameInputCheck.isIpAddr(serverIP)) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
			msgBox.setMessage("节点IP地址无效！");
			msgBox.setText(LangMessages.getString("messagebox.error"));
			msgBox.open();
			return false;
		}
		
		// The config file is re-read from the user's home directory on every check, so entries
		// written since the dialog opened are also seen.
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		// Check whether this IP already exists
		for (int i = 0; i <= 2048; i++) {
			String serIP = prop.getProperty("clusterserver" + i
					+ ".ipaddress");
			if (serIP != null && !serIP.isEmpty()) {
				if (serIP.equals(serverIP)) {
					MessageBox msgbox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
					msgbox.setMessage("该节点已存在！");
					msgbox.setText(LangMessages.getString("messagebox.information"));
					msgbox.open();
					return false;
				}
			}
		}
		return true;
	}
	
	private void addClusterNode() {
		// The node has to exist before writeConfigFileCluster runs, since that method stores
		// node.getServerAddress().
		node = new ServerNode(parent, IP, true);
		writeConfigFileCluster();  
		
		parent.getChildren().add(node);	
		Main.tv_clusters.expandAll();
		Main.tv_clusters.refresh();
	}
	
	private void writeConfigFileCluster(){
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);//The properties to write to the file.
		
		boolean sameFlag = false;
		int i = 0;
		// If the address already has a slot, that slot is removed and rewritten at the same index,
		// so one address never occupies two slots.
		for(i = 0 ; i < 2048; i++){
			if(isContainIP(prop,IP,i)){
				sameFlag = true;
				ServerFile.propertiesRemoveCluster(prop,i);//Delete the information of the original IP address.
				ServerFile.propertiesAddCluster(prop,node.getServerAddress(),i);//add
				ServerFile.writeConfigFile(prop, file);
				break;
			}
		}
		//if IP address does not exist, will find an entry where propFile does not exist and write
		if(!sameFlag){
			int j;
			for(j = 0; j < 2048; j++){
				if(!prop.containsKey("clusterserver" + j
								+ ".ipaddress")){
					ServerFile.propertiesAddCluster(prop,node.getServerAddress(),j);
					ServerFile.writeConfigFile(prop, file);
					break;
				}
			}
		}
		LogPublic.info("Add the cluster server "+node.getServerAddress()+" successfully!");
	}

	
}
