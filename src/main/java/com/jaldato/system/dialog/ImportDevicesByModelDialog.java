/*
 * Dialog that lets the user choose a target folder, or the root, from the folders saved in the
 * console's configuration file, then imports a list of storage devices into it. createDialogArea
 * builds a picker tree from the folder entries, and a context menu offers a new-folder action on
 * the selected node. On OK and after a confirmation, addImportStorageList runs a progress task
 * that passes each address to addNode on the display thread. addNode validates the address with
 * checkInput, connects with connectServer, saves a server entry with writeConfigFile, and attaches
 * the node to the main console tree with getParentFolder. addNode takes the target folder from the
 * dialog's current selection, so the picker tree must still exist while the task runs.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.common.viewer.JaldatoTreeViewer;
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
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.node.TreeViewerContentProvider;
import com.jaldato.ipsan.console.util.NameInputCheck;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.action.AddFolderInDlgAction;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.node.TreeViewerFolderLableProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

/**
 * The caller supplies the devices to import, and the dialog decides only where they go. No
 * connection is made until OK is confirmed.
 */
public class ImportDevicesByModelDialog extends TitleAreaDialog {
	public int position = 0;	
	/**
	 * Picker viewer whose first selected element is the import target. getSelTreeEntry reads it
	 * both when OK is pressed and again for each device inside addNode.
	 */
	public JaldatoTreeViewer tv_storageFolder = null;
	
	private Tree treestorage = null;
	
	/**
	 * Static and shared by every instance; each dialog builds its own Color from it and frees that
	 * Color when its tree is disposed.
	 */
	public static RGB guiBackgroudRGB = new RGB(255, 255, 255);
	
	/**
	 * Root of this dialog's picker only, separate from Main.root. Selecting it makes
	 * getParentFolder add devices directly under Main.root.
	 */
	public RootNode dlgRoot;
	
	/**
	 * Snapshot of the config taken when the dialog area is built. checkInput and writeConfigFile
	 * reread the file rather than use it.
	 */
	private Properties prop;

	private Menu dlgPopUpMenu;
	
	/**
	 * Replaced by the constructor argument and by setServerList, so it holds the caller's list
	 * rather than this empty one.
	 */
	private ArrayList<StorageInforEntity> addStorageList = new ArrayList<StorageInforEntity>(); 	//初始化设备列表
	
	public ImportDevicesByModelDialog(Shell parentShell, ArrayList<StorageInforEntity> addStorageList){
		super(parentShell);
		this.addStorageList = addStorageList;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("选择要导入到的文件夹");
		setMessage("如下是当前已有的文件夹列表，请选择或者新建文件夹导入设备列表。");

		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new FillLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Overrides the layout data set just above, adding a 400 by 300 preferred size for the
		// picker.
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 400;
		gridData.heightHint = 300;
		topComp.setLayoutData(gridData);

		tv_storageFolder = new JaldatoTreeViewer(topComp, SWT.BORDER);
		treestorage = tv_storageFolder.getTree();
		
		// A Color holds a native resource, so it is released in the tree's dispose listener
		// instead of leaking when the dialog closes.
		final Color guiBackgroudColor = new Color(Display.getCurrent(),guiBackgroudRGB);
		treestorage.setBackground(guiBackgroudColor);
		treestorage.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				guiBackgroudColor.dispose();
			}
		});
		
		tv_storageFolder.setContentProvider(new TreeViewerContentProvider());
		tv_storageFolder.setLabelProvider(new TreeViewerFolderLableProvider());
		dlgRoot = new RootNode(null);

		// The config file sits in the user's home directory under SFC.CONFIG_FILE_NAME, the same
		// path used by checkInput and writeConfigFile.
		String path = System.getProperty("user.home");
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        // Read the configuration file
        prop = ServerFile.readConfigFile(file);

        // Scans slots 0 through 2048 inclusive and skips gaps. Only folders whose parentid parses
        // to 0 are loaded, so nested folders are not shown. For example, folder3.parentid=0,
        // folder3.name=A and folder3.id=7 yield FolderNode A with id 7. A non-numeric parentid or
        // id makes parseInt throw.
        for (int i = 0; i <= 2048; i++) {
            // Load the top-level folders
            String parentId = prop.getProperty("folder" + i + ".parentid");
            if (parentId != null && 
            		!parentId.isEmpty() && 
            		0 == Integer.parseInt(parentId)) {
	            	String folderName = prop.getProperty("folder" + i + ".name");
	            	if (folderName != null &&
	            			!folderName.isEmpty()) { 
		            	String folderId = prop.getProperty("folder" + i + ".id");
		            	if (folderId != null &&
		            			!folderId.isEmpty()) {
			            	// The id read here is what connectServer later stores as the device's
			            	// parentId.
			            	FolderNode folderNode = new FolderNode(dlgRoot, folderName, Integer.parseInt(folderId), 0, false);
			            	dlgRoot.getChildren().add(folderNode);
		            	}
	            	}
            }
        }
        // The input is a one-element list, so the root shows as a visible node; expanding to level
        // 2 shows the root and its folders.
        ArrayList<RootNode> list = new ArrayList<RootNode>();		        
        list.add(dlgRoot);
        Object inputObject = list;
        tv_storageFolder.setInput(inputObject);
        tv_storageFolder.expandToLevel(2);
        
		createContextMenu(parent);
		
		return topComp;
	}

	private void createContextMenu(Composite parent) {
		MenuManager top = new MenuManager();
		// Clearing the menu before each showing rebuilds it from the current selection. Without
		// this, actions would pile up on every right-click.
		top.setRemoveAllWhenShown(true);
		top.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		dlgPopUpMenu = top.createContextMenu(tv_storageFolder.getControl());
		tv_storageFolder.getControl().setMenu(dlgPopUpMenu);
	}

	private void fillContextMenu(IMenuManager manager) {
		// With nothing selected the menu stays empty, because the new-folder action needs a node
		// to add into.
		TreeNode obj = getSelTreeEntry();
		if (null == obj)
		{
			return;
		}
		
		// The action gets the selected node and the picker viewer.
		IAction newFolderAction = new AddFolderInDlgAction(getSelTreeEntry(), tv_storageFolder);
		manager.add(newFolderAction);
	}
	
	/**
	 * @Title: getSelTreeEntry
	 * @Description: Get the container in the selected tree.
	 * @return: TreeNode Tree container entity.
	 */
	public TreeNode getSelTreeEntry(){
		// getFirstElement returns null on an empty selection, and callers check for that. The cast
		// assumes every element is a TreeNode.
		IStructuredSelection selection = ((IStructuredSelection) tv_storageFolder.getSelection());
		TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}
	
	public void setServerList(ArrayList<StorageInforEntity> storageList) {
		this.addStorageList = storageList;
	}

	public ArrayList<StorageInforEntity> getServerList() {
		return addStorageList;
	}
	
	@Override
	protected void okPressed()
	{  
		// With no selection the dialog stays open after the information message.
		if (null == getSelTreeEntry()) {
			MsgDialog.openInformation("请选择一个文件夹或者根节点。");
			return;
		}
		
		String folderName = getSelTreeEntry().getName();
		// The prompt names the chosen folder. Any answer other than SWT.OK returns and keeps the
		// dialog open.
		int ret = MsgDialog.openQuestion(String.format("确定在%s下添加这些节点吗？", folderName));
		if (SWT.OK != ret) {
			return;
		}
		
		//持久化 文件 添加的storage
        addImportStorageList(getSelTreeEntry());
        
        // Closes the dialog once addImportStorageList has been called.
        getShell().dispose();
	}

	public void dispose(){
		getShell().dispose();
	}
	
	/**
	 * Runs the import inside a progress dialog parented on the main window rather than on this
	 * dialog.
	 */
	public void addImportStorageList(TreeNode parent) {
		TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell,
				LangMessages.getString("addserverdialog.title.addserver"),
				false);
		IRunnableWithProgress rb = new IRunnableWithProgress() {
			public void run(final IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
				monitor.setTaskName("正在添加和连接设备节点......");
				try {
					// Reads through the getter so a list set with setServerList after construction
					// is the one imported.
					addStorageList = ImportDevicesByModelDialog.this.getServerList();
					for (int i = 0; i < addStorageList.size(); i++) {
						final StorageInforEntity storEn = addStorageList.get(i);
						System.out.println("add ip is: "+storEn.getSerIP());
						monitor.setTaskName(String.format("正在添加和连接设备节点(%s)......", storEn.getSerIP()));
						// addNode opens message boxes and changes the main tree widgets, which SWT
						// allows only from the display thread. Each address runs in its own
						// syncExec, so the progress dialog repaints between addresses.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								addNode(parent, storEn.getSerIP());
							}
						});
					}

				} catch (Exception e) {
					// Any exception escaping the loop stops the remaining addresses and skips
					// monitor.done(). Failures inside addNode are caught there and do not stop the
					// loop.
					e.printStackTrace();
					return;
				}
				monitor.done();
			}
		};
		try {
			// Failures in running the task are only printed and are not shown to the user.
			prodlg.run(true, true, rb);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Each failure path either shows its own message or prints the exception, so one bad address
	 * does not stop the import loop.
	 */
	private void addNode(TreeNode parent, String IP) {
		ServerNode serNode = null;
		try {
			// checkInput rejects empty, malformed or already configured addresses and shows its
			// own message; connectServer runs the same check again.
			if (!checkInput(IP)) {
				return;
			}
			// Add the new storage node into the tree.
			serNode = connectServer(parent, IP);

			// connectServer may already have shown a connection or error message, so a failed
			// address can produce two dialogs.
			if (null == serNode) {
				MsgDialog.openError(String.format("连接控制器%s失败！", IP));
				return;
			}

			/* Storage the node data in the file. */
			writeConfigFile(serNode);
			/* Add the storage node into the tree. */
			getParentFolder(Main.root, getSelTreeEntry(),
					serNode);
			// getParentFolder attached the node under the folder selected in this dialog at this
			// moment, not the parent argument. expandAll and refresh then make it visible, and
			// Main.objID records the new node's hash code.
			Main.tv_storage.expandAll();
			Main.tv_storage.refresh(); 
			Main.objID = serNode.hashCode();
		} catch (Exception e) {
			// Closes the connection with the teardown that matches the node's conn-new flag, after
			// writing or attaching has failed.
			e.printStackTrace();
			/* Close the connection */
			if (null != serNode && null != serNode.conn) {
				if (serNode.getConnNewFlag())
					serNode.conn.deleteCSConnNew();
				else
					serNode.conn.deleteCSConn();
			}
		}
	}
	
	/**
	 * @Title: connectServer
	 * @Description: Connect to the storage, trying the V2, V1 new and V1 old protocols in turn, and read its information.
	 * @param parent
	 *            The folder node that the storage added in.
	 * @param IP
	 *            The IP of storage that was added.
	 * @return ServerNode    Get cms storage node entry.
	 */								
	private ServerNode connectServer(TreeNode parent, String IP){
		if(!checkInput(IP))
		{
			return null;
		}
		// The filtered address is the one stored on the node and later written to the config.
		IP = NameInputCheck.ipFilter(IP);
		/* Save the basic information. */
		ServerNode node = new ServerNode(parent, "");
		node.setServerAddress(IP);
		// "admin" matches the user name writeConfigFile saves for the entry.
		node.currentUser = "admin";

		ISWObjService rObj = null;
		// Defaults to 1 and becomes 0 only when the product name contains "30".
		int type = 1;
		DevmRVGetProductName productName = null;
		String hostname = "localhost";
		String softwareVer = "";
		Cconn cn = new Cconn(node);
		
		int ret = 0;
		// V2 is tried first. An attempt succeeds only when a remote object comes back and
		// checkRObj returns 0.
		rObj = cn.connectCheckV2(cn,node);
		if( null != rObj)
		{
			ret = cn.checkRObj(rObj);
		}
		if(null == rObj || 0 != ret)
		{
			System.out.println("V2 error and check V1new:"+node.getServerAddress());
			// Tears down the V2 attempt and clears the conn-new flag, then waits one second before
			// trying V1 new.
			cn.deleteCSConnNew();
			node.setConnNewFlag(false);
			
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Each protocol attempt uses a fresh Cconn on the same node.
			cn = new Cconn(node);
			rObj = cn.connectCheckV1New(cn,node);
			if( null != rObj)
			{
				ret = cn.checkRObj(rObj);
			}
			if(null == rObj || 0 != ret)
			{
				System.out.println("V1new error and check V1old!");
				// Closes both connection kinds before the final V1 old attempt, after another
				// one-second pause.
				cn.deleteCSConnNew();
				cn.deleteCSConn();
				
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}

				cn = new Cconn(node);
				rObj = cn.connectCheckV1Old(cn,node);
				if( null != rObj)
				{
					ret = cn.checkRObj(rObj);
				}
				// After all three protocols fail, the connection is closed, a generic failure
				// message is shown, and null is returned.
				if(null == rObj || 0 != ret)
				{
					cn.deleteCSConn();
					System.out.println("V1old error and exit!");
					/* Close the connection */
					if (node.getConnNewFlag())
						cn.deleteCSConnNew();
					cn.deleteCSConn();
					MsgDialog.openError(
					LangMessages.getString("messagebox" + 
							".message.server.connect.failed"));
					return null;
				}
			}
		}

		/* Get ProdectName info */
		try {
			// The product name is required. A null reply, a nonzero result or an exception closes
			// the connection with the teardown matching the conn-new flag and returns null.
			// ErrorHandler shows the nonzero result.
			productName = rObj.getProductName();
			if (productName == null) {
				/* Close the connection */
				if (node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				return null;
			}
			if (0 != productName.result) {
				/* Show the error */
				ErrorHandler.errShowTypeNormal(productName.result, rObj);
				/* Close the connection */				
				if (node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				return null;
			} else {
				// Product names containing "30" are type 0.
				if (productName.productName.contains("30")) {
					type = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			/* Close the connection */
			if (node.getConnNewFlag())
				cn.deleteCSConnNew();
			else
				cn.deleteCSConn();
			return null;
		}
		
		/* Get the host name */
		DevmRVGetServerName getServerName; 
		try { 
			// The server name is required in the same way as the product name, and it becomes the
			// node's display name.
			getServerName = rObj.getServerName();
			if (getServerName == null){	
			/* Close the connection */
				if (node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				return null;
			}
			if (getServerName.result != 0) {
				/* Close the connection */
				if (node.getConnNewFlag())
					cn.deleteCSConnNew();
				else
					cn.deleteCSConn();
				/* Show the error */
				ErrorHandler.errShowTypeNormal(getServerName.result, rObj);
				return null;
			} else {
				hostname = getServerName.serverName;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			/* Close the connection */
			if (node.getConnNewFlag())
				cn.deleteCSConnNew();
			else
				cn.deleteCSConn();
			return null;
		}
		// Get the Product version.
		try {
			// Version, NAS, cloud and replication queries are optional. Their exceptions are
			// printed and the node keeps its defaults. For example, productVersion "V5" with
			// softwareVer "2.1" gives "V5(2.1)".
			ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
			if (null != prodVersion && 0 == prodVersion.result) {
				softwareVer = prodVersion.productVersion +"("+prodVersion.softwareVer+")";
				node.softMainVer = prodVersion.softwareVer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Get the info of NAS
			NasRVPafInfo pafInfo = rObj.getNasPafInfo();
			if (null != pafInfo) {
				node.setHasNas(pafInfo.isSpecialityOn());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Check is the storage is Cloud.
			CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
			if (null != cloudPafInfo) {
				node.setIsCloud(cloudPafInfo.isSpecialityOn());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Get the info of Replication
			NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
			// Replication counts as available only with a result of 0; every other outcome,
			// exceptions included, sets it to false.
			if (null != reppafInfo && 0 == reppafInfo.getResult()) {
				node.setHasReplicate(reppafInfo.isSpecialityOn());
			} else {
				node.setHasReplicate(false);
			}
		} catch (Exception e1) {
			node.setHasReplicate(false);
			e1.printStackTrace();
		}
		/* ADD THE NODE INTO THE TREE */ 
		/* Gen the parent folder ID */
		int parentId = 0;
		// A FolderNode target gives its id. The root gives 0, the same parentid value that marks
		// top-level folders when the picker is built.
		if (parent instanceof FolderNode) {
			FolderNode folderNode = (FolderNode) parent;
			parentId = folderNode.id;
		}
		
		/* Entry the storage node into the management console. */
		node.setProdName(productName.productName);
		// The address is set again here with the filtered value.
		node.setServerAddress(IP);
		node.type = type;
		node.setName(hostname);
		node.setRemoteObj(rObj);
		node.softwareVer = softwareVer;
		// The connection is stored on the node so addNode can close it if a later step throws.
		node.conn = cn;
		node.parentId = parentId;
		node.setConnectionStat(true);
		
		return node;
	}
	
	/**
	 * @Title: checkInput
	 * @Description: Check the data entered in the dialog box is valid.
	 * @param serverIP
	 *            String Server IP
	 * @return boolean Pass check flag.
	 */
	private boolean checkInput(String serverIP) {
        // Check is the IP is empty
        if (serverIP.isEmpty()) {
            // This runs on the display thread through syncExec, which SWT requires for opening a
            // MessageBox.
            MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
            msgBox.setMessage(LangMessages.getString("message.serveraddress.notnull"));
            msgBox.setText(LangMessages.getString("messagebox" +
            		".information"));
            msgBox.open();
            return false;
        }
        // Check is the IP is valid
        if (!NameInputCheck.isIpAddr(serverIP)) {
            MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
            msgBox.setMessage(LangMessages.getString("messagebox" +
            		".message.serverIP.invalidate"));
            msgBox.setText(LangMessages.getString("messagebox" +
            		".error"));
            msgBox.open();
            return false;
        }

        // Check is the IP has been added.
        String path = System.getProperty("user.home");
        // The file is reread on each call, so addresses saved earlier in the same import count as
        // duplicates. Slots 0 through 2048 are compared by exact string match.
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        Properties prop = ServerFile.readConfigFile(file);

        for (int i = 0; i <= 2048; i++) {
            String serIP = prop.getProperty("server" + i + ".ipaddress");
            if (serIP != null && !serIP.isEmpty()) {
                if (serIP.equals(serverIP)) {
                    MessageBox msgbox = new MessageBox(Main.mainShell,
                            SWT.ICON_INFORMATION | SWT.OK);
                    msgbox.setMessage(LangMessages.getString("myactiongroup" +
                    		".messagebox.message.server." +
                    			"existance"));
                    msgbox.setText(LangMessages.getString("messagebox.information"));
                    msgbox.open();
                    return false;
                }
            }
        }

		return true;
	}
	
	/**
	 * Reuses the slot already holding this address if there is one. Otherwise it writes to the
	 * first slot with no ipaddress key. For example, with slots 0 and 1 taken and slot 2 free, the
	 * entry goes to slot 2. The file is written immediately either way.
	 */
	private void writeConfigFile(ServerNode node) {
		System.out.println("add node name is :"+node.getName()+
				", addr is :"+node.getServerAddress());
        String path = System.getProperty("user.home");
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        // Read the configuration file
        Properties prop = ServerFile.readConfigFile(file);

        boolean sameFlag = false;
        // An existing entry is removed and re-added in the same slot i, so its index stays the
        // same.
        for (int i = 0; i < 2048; i++) {
            if (isContainIP(prop, node.getServerAddress(), i)) {
            	sameFlag = true;
            	ServerFile.propertiesRemove(prop, i);
                ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(),
                        "", "admin", 0, node.parentId, i);
                ServerFile.writeConfigFile(prop, file);
            	break;
            }
        }

        if (!sameFlag) {
            // Slots freed by earlier removals are filled before later ones.
            for (int j = 0; j < 2048; j++) {
                if (prop.containsKey("server" + j + ".ipaddress")) {
                    continue;
                } else {
                    ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "", "admin", 0, node.parentId, j);
                    ServerFile.writeConfigFile(prop, file);
                    break;
                }
            }
        }
        LogPublic.info("Add the server " + 
        			node.getName() + 
        			"(" + node.getServerAddress() + ") successfully!");
	}
	
	/**
	 * Exact string match on slot i. A missing key counts as not containing the address.
	 */
	private boolean isContainIP(Properties prop, String ip, int i) {
        String getip = prop.getProperty("server" + i + ".ipaddress");
        if (getip == null || !getip.equals(ip)) {
            // IP is not existed.
            return false;
        } else {
            // IP is existed.
            return true;
        }
    }
	
	/**
     * @Title: getParentFolder
     * @Description: Add the new node into the tree.
     * @param parentNode       The root tree to sort all sub nodes.
     * @param addFolderNode    The current folder want to add the folder into the tree.
     * @param addServerNode    The data node added in the tree.
     */
	private void getParentFolder(TreeNode parentNode, 
			TreeNode addFolderNode, 
			TreeNode addServerNode){
		TreeNode theNode = null;
		// When the root is chosen, the device goes straight into Main.root with no search.
		if (addFolderNode instanceof RootNode) {
			addServerNode.setParent(Main.root);
			Main.root.getChildren().add(addServerNode);
			Main.tv_storage.refresh();
			return;
		}
		// Depth-first search through folder children only, matching on both id and name, so two
		// folders sharing an id but not a name stay distinct. A non-matching folder is searched
		// recursively before its later siblings, and a match stops the scan at that level.
		for (int i = 0; i < parentNode.getChildren().size(); i++) {
            theNode = parentNode.getChildren().get(i);
            if (theNode instanceof FolderNode) {
                if (((FolderNode) theNode).id == ((FolderNode) addFolderNode).id 
                		&& ((FolderNode) theNode).name.equals(addFolderNode.getName()))
                {
                    theNode.getChildren().add(addServerNode);
                    addServerNode.setParent(theNode);
                    Main.tv_storage.refresh();
                    break;
                } else {
                    this.getParentFolder(theNode, addFolderNode, addServerNode);
                }
            }
        }
		
		if(null == theNode)
		{
			theNode = Main.root;
		}
	}
	
	/**
	 * Both buttons use the standard dialog ids, so OK is routed through okPressed above.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// 创建确定和取消按钮
		createButton(parent, IDialogConstants.OK_ID, "确定", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", true);
	}
}
