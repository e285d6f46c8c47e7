/*
 * Runs a three-page wizard that adds storage devices, listed by IP, to the console's device tree.
 * Finishing on the third page takes that page's IP list and handles each IP in turn on the display
 * thread, inside a progress dialog. For each IP it checks the address against the per-user config
 * file, connects through the protocol fallback in connectServer, records the server in the config
 * file, and attaches the node under the selected folder or the root. The shared Main tree viewer
 * and root are changed in place.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.NameInputCheck;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class WizardImportDevices extends Wizard {
	private WizardImportDevices1Import pagePro1;
	private WizardImportDevices2List pagePro2;
	private WizardImportDevices3Folder pagePro3;
	/**
	 * Replaced by the third page's list each time the import runs, so its initial empty value is
	 * never iterated.
	 */
	private ArrayList<StorageInforEntity> addStorageList=new ArrayList<StorageInforEntity>();

	public WizardImportDevices() {
		setWindowTitle(LangMessages.getString("导入设备"));
	}

	@Override
	public void addPages() {
		pagePro1=new WizardImportDevices1Import("importPage1");
		pagePro2 = new WizardImportDevices2List("importPage2");
		pagePro3 = new WizardImportDevices3Folder("importPage3");
		
		addPage(pagePro1);
		addPage(pagePro2);
		addPage(pagePro3);
	}

	@Override
	public boolean canFinish() {
		// Finish is enabled only while the folder page is showing, so the list and target folder
		// have already been chosen.
		if(getContainer().getCurrentPage() == pagePro3)
			return true;
		else
			return false;
	}

	@Override
	public boolean performFinish() {
		//文件夹节点
		if(null==pagePro3.getSelTreeEntry()){
			MsgDialog.openInformation("请选择一个文件夹或者根节点。");
			return false;
		}
		// The selected entry is both the confirmation text and the attach target passed to
		// addImportStorageList.
		String folderName=pagePro3.getSelTreeEntry().getName();
		int ret=MsgDialog.openQuestion(String.format("确定在%s下添加这些节点吗？",folderName));
		// Proceeds only when the question dialog returns 32; any other answer returns false, which
		// keeps the wizard open.
		if(32 != ret){
			return false;
		}
		// Runs the whole import before returning true, so the wizard closes only after every
		// device has been tried.
		addImportStorageList(pagePro3.getSelTreeEntry());
		return true;
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void addImportStorageList(final TreeNode parent) {
		TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell,
				LangMessages.getString("addserverdialog.title.addserver"),
				false);
		IRunnableWithProgress rb = new IRunnableWithProgress() {

			public void run(final IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName("正在导入添加和连接设备节点......");

				try {

					// The list comes from the third page, which received it from the second page
					// after the first page loaded the file.
					addStorageList=pagePro3.getServerList();
					for(int i=0;i<addStorageList.size();++i){
						final StorageInforEntity storEn=addStorageList.get(i);
						monitor.setTaskName(String.format("正在添加和连接要导入的设备节点(%s)......",storEn.getSerIP()));
						// addNode opens dialogs and changes the tree viewer, which SWT allows only
						// on the display thread. Each device runs in its own syncExec, so the
						// progress dialog repaints between devices.
						Display.getDefault().syncExec(new Runnable() {

							public void run() {
								addNode(parent, storEn.getSerIP());
							}
						});
					}

				} catch (Exception ex) {
					// Any exception escaping an iteration ends the loop, so the remaining devices
					// are skipped and monitor.done is not reached.
					ex.printStackTrace();
					return;
				}

				monitor.done();
			}
		};
		try {
			prodlg.run(true, true, rb);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Invalid or already configured IPs return quietly here because checkInput has already shown
	 * its message.
	 */
	private void addNode(TreeNode parent,String IP){
		ServerNode serNode = null;
		try{
			if(!checkInput(IP)){
				return;
			}
			serNode = connectServer(parent,IP);
			if (null == serNode) {
				MsgDialog.openError(String.format("添加失败：连接控制器%s失败！",IP));
				return;
			}

			// The config entry is written before the node is attached to the tree, using the
			// parentId set in connectServer.
			writeConfigFile(serNode);
			getParentFolder(Main.root, pagePro3.getSelTreeEntry(), serNode);
			Main.tv_storage.expandAll();	
			Main.tv_storage.refresh();
			Main.objID = serNode.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure after connecting, releases the connection of the kind recorded in the
			// node's new-connection flag.
			if (null != serNode &&  null != serNode.conn){
				if(serNode.getConnNewFlag())
					serNode.conn.deleteCSConnNew();
				else
					serNode.conn.deleteCSConn();
			}
		}

	}
	/**
	 * Tries three connection methods in order (V2, then V1new, then V1old); an attempt fails when
	 * it returns no object or checkRObj returns nonzero. On success it queries name, server name,
	 * version and feature flags, then fills in the node. Every failure path releases the
	 * connection and returns null.
	 */
	private ServerNode connectServer(TreeNode parent,String IP) {
		// Repeats the check done in addNode, so the config file is read a second time for each
		// device.
		if(!checkInput(IP)){
			return null;
		}

		// Filtering runs after validation, and the filtered form is what the node stores and the
		// config file receives.
		IP = NameInputCheck.ipFilter(IP);
		ServerNode node = new ServerNode(parent, "");
		node.setServerAddress(IP);
		node.currentUser="admin";


		ISWObjService rObj = null;
		// Stays 1 unless the product name contains "30", in which case it becomes 0.
		int type = 1;
		// Placeholder only; it is overwritten by the first remote call below, or the method
		// returns.
		DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");

		String hostname ="localhost";
		String softwareVer = "";

		Cconn cn = new Cconn(node);
		int ret=0;

		// try V2 first, then fall back to V1new and V1old
		rObj = cn.connectCheckV2(cn, node);
		if(null != rObj){
			ret=cn.checkRObj(rObj);
		}

		if (null == rObj || 0 != ret) 
		{
			System.out.println("V2 error and check V1new:" + node.getServerAddress());
			// The failed V2 attempt is torn down and the flag cleared before a fresh Cconn is
			// built, with a one-second pause between attempts.
			cn.deleteCSConnNew();
			node.setConnNewFlag(false);

			try{ Thread.sleep(1000); }catch(Exception e){e.printStackTrace();}

			cn = new Cconn(node);
			rObj=cn.connectCheckV1New(cn, node);
			if(null != rObj){
				ret=cn.checkRObj(rObj);
			}
			if(null == rObj || 0 != ret)
			{

				System.out.println("V1new error and check V1old!");
				// Both connection kinds are released before the last attempt, since which one
				// V1new opened is not tracked here.
				cn.deleteCSConnNew();
				cn.deleteCSConn();
				try{ Thread.sleep(1000); }catch(Exception e){e.printStackTrace();}

				cn = new Cconn(node);
				rObj=cn.connectCheckV1Old(cn, node);
				if(null != rObj){
					ret=cn.checkRObj(rObj);
				}
				if(null == rObj || 0 != ret)
				{
					cn.deleteCSConn();
					System.out.println("V1old error and exit!");
					if(node.getConnNewFlag())
						cn.deleteCSConnNew();
					cn.deleteCSConn();

					MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
					return null;
				}

			}
		}



		try {	

			// A null reply or a nonzero result from this call or the server-name call ends the
			// connect. The connection matching the node's flag is released, and a nonzero result
			// is reported through ErrorHandler.
			productName = rObj.getProductName();
			if (productName == null) 
			{
				if(node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				return null;
			} else if (0 != productName.result) 
			{	  	
				if(node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				ErrorHandler.errShowTypeNormal(productName.result, rObj);
				return null;
			}  
			if(productName.productName.contains("30")){
				type = 0;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			if(node.getConnNewFlag())
				cn.deleteCSConnNew();
			else
				cn.deleteCSConn();
			return null;
		}	   


		try {
			DevmRVGetServerName getServerName = rObj.getServerName();
			if (getServerName == null) 
			{
				if(node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				return null;
			} else if (0 != getServerName.result) 
			{	  		  	    	  
				if(node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				ErrorHandler.errShowTypeNormal(getServerName.result, rObj);    	  
				return null;
			} 
			else 
			{
				// The server's own name becomes the tree label via setName below.
				hostname =  getServerName.serverName;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			if(node.getConnNewFlag())
				cn.deleteCSConnNew();
			else
				cn.deleteCSConn();
			return null;
		}


		/* Get Product Version */
		try {
			// Version is optional: on failure softwareVer stays empty. For example, productVersion
			// "A" with softwareVer "B" gives "A(B)".
			ProdRVGetProductVersion prodVersion = rObj.getProductVersion();

			if ((null != prodVersion) && (0 == prodVersion.result)) 
			{	  		  	    	  
				softwareVer = prodVersion.productVersion + "(" + prodVersion.softwareVer + ")";
				node.softMainVer = prodVersion.softwareVer;
			}

		} catch (Exception e2){
			e2.printStackTrace();
		}

		//判断文件存储状态
		try{
			// A null reply leaves the node's NAS flag unchanged; the cloud check below behaves the
			// same way.
			NasRVPafInfo pafInfo = rObj.getNasPafInfo();
			if(null != pafInfo){  
				if(pafInfo.isSpecialityOn()){
					node.setHasNas(true);
				}
				else{
					node.setHasNas(false);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		} 

		//判断云服务状态
		try{
			CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
			if(null != cloudPafInfo){  
				if(cloudPafInfo.isSpecialityOn()){
					node.setIsCloud(true);
				}
				else{
					node.setIsCloud(false);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		//判断远程容灾状态
		try{
			NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
			// Replication is set false unless the reply exists, has result 0 and reports the
			// feature on; exceptions also leave it false.
			if(null != reppafInfo && 0 == reppafInfo.getResult()){                      
				if(reppafInfo.isSpecialityOn()){
					node.setHasReplicate(true);
				} else {
					node.setHasReplicate(false);
				}
			}	else {
				node.setHasReplicate(false);
			}			

		} catch(Exception e) {
			node.setHasReplicate(false);
			e.printStackTrace();
		}



		// Stays 0 when the parent is not a FolderNode, for example the root.
		int parentId = 0;
		if(parent instanceof FolderNode){
			FolderNode folderNode=(FolderNode)parent;
			parentId = folderNode.id;
		}
		node.setProdName(productName.productName);
		node.setServerAddress(IP);
		node.type = type;
		//hostname 命名存储器名称
		node.setName(hostname);
		node.setRemoteObj(rObj);
		node.softwareVer = softwareVer;
		// The node takes ownership of this connection; later failures release it through
		// serNode.conn.
		node.conn = cn;
		node.parentId = parentId;
		node.setConnectionStat(true);
		return node;
	}
	/**
	 * Rejects, each with its own message box, an empty address, an address that fails isIpAddr, or
	 * one already stored under any serverN.ipaddress key for N from 0 to 2048.
	 */
	private boolean checkInput(String serverIP){
		if (serverIP.isEmpty()) {
			MessageBox msgBox = new MessageBox(Main.mainShell,
					SWT.ICON_INFORMATION | SWT.OK);
			msgBox.setMessage(LangMessages
					.getString("message.serveraddress.notnull"));
			msgBox.setText(LangMessages.getString("messagebox.information"));
			msgBox.open();
			return false;
		}
		if (!NameInputCheck.isIpAddr(serverIP)) {
			MessageBox msgBox = new MessageBox(Main.mainShell,
					SWT.ICON_ERROR | SWT.OK);
			msgBox.setMessage(LangMessages
					.getString("messagebox.message.serverIP.invalidate"));
			msgBox.setText(LangMessages.getString("messagebox.error"));
			msgBox.open();
			return false;
		}

		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		for (int i = 0; i <= 2048; i++) {
			String serIP = prop.getProperty("server" + i + ".ipaddress");
			if (null != serIP && !serIP.isEmpty()) {
				if (serIP.equals(serverIP)) {
					MessageBox msgbox = new MessageBox(Main.mainShell,
							SWT.ICON_INFORMATION | SWT.OK);
					msgbox.setMessage(LangMessages
							.getString("myactiongroup.messagebox.message.server.existance"));
					msgbox.setText(LangMessages
							.getString("messagebox.information"));
					msgbox.open();
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * write the server entry to the config file
	 */
	private void writeConfigFile(ServerNode node) {
		System.out.println(String.format("add node name is :%s, addr is %s",node.getName(),node.getServerAddress()));
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);

		boolean sameFlag = false;

		// find the same item.
		for (int i = 0; i < 2048; i++) {
			if (isContainIP(prop, node.getServerAddress(), i)) {
				sameFlag = true;
				ServerFile.propertiesRemove(prop, i);
				ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "",
						"admin", 0, node.parentId, i);
				ServerFile.writeConfigFile(prop, file);
				break;
			}
		}

		// if no the same item find, add the item to the file
		if (!sameFlag) {
			for (int i = 0; i < 2048; i++) {
				if (!prop.containsKey("server" + i + ".ipaddress")) {
					ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "",
							"admin", 0, node.parentId, i);
					ServerFile.writeConfigFile(prop, file);
					break;
				}
			}
		}
		LogPublic.info("Add the server " + node.getName() + "("+node.getServerAddress()+") successfully!");
	}
	/**
	 * Is the IP address same
	 * @param prop
	 *            property to find IP
	 * @param ip
	 *            IP address
	 * @param i
	 *            the index properties .ipaddress
	 * @return is same
	 */
	private boolean isContainIP(Properties prop, String ip, int i) {
		// Exact string match, so the IP must be stored in the same filtered form.
		String getip = prop.getProperty("server" + i + ".ipaddress");
		if (null != getip && getip.equals(ip)) {
			return true;
		}
		return false;
	}
	/**
	 * use recursion algorithm to traverse all node to find the parent node
	 * 
	 * @param parentNode
	 *            parent node
	 * @param addFolderNode
	 *            selected node
	 * @param addServerNode
	 *            node to add
	 */
	private void getParentFolder(TreeNode parentNode, TreeNode addFolderNode,
			TreeNode addServerNode) {
		TreeNode theNode = null;
		// For a root target the node is appended straight to Main.root. Otherwise any selection
		// that is not a RootNode is treated as a FolderNode in the cast below.
		if (addFolderNode instanceof RootNode) {
			addServerNode.setParent(Main.root);
			Main.root.getChildren().add(addServerNode);
			Main.tv_storage.refresh();
			return;
		} else {
			for (int i = 0; i < parentNode.getChildren().size(); i++) {
				theNode = parentNode.getChildren().get(i);
				if (theNode instanceof FolderNode) {
					// Folders match on both id and name. Non-matching folders are searched
					// recursively, depth first; non-folder children are skipped.
					if (((FolderNode) theNode).id == ((FolderNode) addFolderNode).id
							&& ((FolderNode) theNode).name
							.equals(addFolderNode.getName())) {
						theNode.getChildren().add(addServerNode);
						addServerNode.setParent(theNode);
						Main.tv_storage.refresh();
						break;
					} else {
						getParentFolder(theNode, addFolderNode, addServerNode);
					}
				}
			}
			if (null == theNode) {
				theNode = Main.root;
			}
		}
	}

}
