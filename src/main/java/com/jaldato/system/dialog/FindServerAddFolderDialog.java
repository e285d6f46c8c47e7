/*
 * Lets the user pick a folder from the folder tree kept in the per-user config file, then connects
 * to and registers each address in the server list under that folder. createDialogArea reads the
 * config file and builds a tree of the top-level folders under a root item, with a context menu
 * for adding folders. okPressed then feeds the list, one address at a time, to addNode inside a
 * progress dialog. For each address, addNode validates it, connectServer opens and checks a
 * connection and queries product details, writeConfigFile records it, and getParentFolder attaches
 * the new node to the main console tree. The list must be set with setServerList before OK is
 * pressed.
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
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class FindServerAddFolderDialog extends TitleAreaDialog {

	public int position=0;
	
	/**
	 * Public so callers can reach it; it is also handed to AddFolderInDlgAction so new folders
	 * appear in this same viewer.
	 */
	public JaldatoTreeViewer tv_storageFolder = null;
	
	private Tree treestorage = null;
	
	/**
	 * Shared by all instances; each call to createDialogArea makes its own Color from it.
	 */
	public static RGB guiBackgroudRGB = new RGB(0xff, 0xff, 0xff);
	
	/**
	 * The dialog's own root, separate from Main.root; its folder children are new objects built
	 * from the config file, not the console tree's nodes.
	 */
	public RootNode root;
	
	/**
	 * Snapshot of the config file taken when the dialog area was built; checkInput and
	 * writeConfigFile read the file again instead of using it.
	 */
	private Properties prop;
	
	/**
	 * Addresses to add on OK; with the default empty list, OK adds nothing but still closes the
	 * dialog.
	 */
	private ArrayList<String> storageList = new ArrayList<String>();
	
	private Menu popUpMenu;
	
	/**
	 * @wbp.parser.constructor
	 */
	protected FindServerAddFolderDialog(Shell parentShell) {
		super(parentShell);
	}

	
	@Override
	public Control createDialogArea(Composite parent) {
		getShell().setText("\u8bbe\u7f6e\u6587\u4ef6\u5939");
		setMessage("\u5982\u4e0b\u662f\u5f53\u524d\u5df2\u6709\u7684\u6587\u4ef6\u5939\u5217\u8868\uff0c\u8bf7\u9009\u62e9\u6216\u8005\u65b0\u5efa\u6587\u4ef6\u5939\uff0c\u6dfb\u52a0\u6240\u6709\u7684\u8bbe\u5907\u5217\u8868\u3002");
		// 中间一级组件
		Composite topComp = new Composite(parent,SWT.NONE);
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gl = new GridLayout();
		topComp.setLayout(gl);

		// 树型结构
		tv_storageFolder = new JaldatoTreeViewer(topComp, SWT.BORDER);
		treestorage = tv_storageFolder.getTree();
		
		// A Color holds an operating-system resource, so the dispose listener below frees it when
		// the tree is disposed; without it every opening of the dialog would leak one color.
		final Color guiBackgroudColor = new Color(Display.getCurrent(), guiBackgroudRGB); 
	    treestorage.setBackground(guiBackgroudColor);
	    treestorage.addDisposeListener(new DisposeListener() {
	    	public void widgetDisposed(DisposeEvent e) {
	    		guiBackgroudColor.dispose();
	    	}
	    });
		
	    GridData grdTv = new GridData(GridData.FILL_BOTH);
	    // The hints of 500 by 400 set the tree's preferred size and so the dialog's initial size.
	    grdTv.widthHint = 500;
		grdTv.heightHint = 400;
		treestorage.setLayoutData(grdTv);
		tv_storageFolder.setContentProvider(new TreeViewerContentProvider());
		tv_storageFolder.setLabelProvider(new TreeViewerFolderLableProvider());

		// 初始化根节点
		root = new RootNode(null); 
		/***
		 * 读配置文件
		 */
		String path = System.getProperty("user.home");
	    
        // The same file, in the user's home directory, is read again by checkInput and written by
        // writeConfigFile.
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME); 
        prop = ServerFile.readConfigFile(file);
        	/***
        	 * 循环读取所有的root下的根节点
        	 */
        	for (int i = 0; i <= 2048; i++) {
    			// Scans indices 0 through 2048 inclusive; only entries whose parent id is 0 become
    			// nodes, so nested folders are not shown. Example: folder3.parentid=0,
    			// folder3.name=A and folder3.id=7 give a FolderNode named A with id 7. A
    			// non-numeric parentid or id throws NumberFormatException out of createDialogArea.
    			String parentId = prop.getProperty("folder" + i + ".parentid");
    			if (null != parentId && !parentId.isEmpty()) {
    				if (0 == Integer.parseInt(parentId)) {
    					String folderName = prop.getProperty("folder" + i + ".name");
    					if (null != folderName && !folderName.isEmpty()) {
    						String folderId = prop.getProperty("folder" + i + ".id");
    						if (null != folderId && !folderId.isEmpty()) {
    							FolderNode folderNode = new FolderNode(root, folderName, Integer.parseInt(folderId),0, false);
                                root.getChildren().add(folderNode);
    						}
    					}
    				}
    			}
    		}
    		
            // The input is a list holding the root, so the root is itself a visible top-level
            // item, and expandToLevel(2) shows it opened with its folders.
            ArrayList<RootNode> list = new ArrayList<RootNode>();
            list.add(root);
            Object inputObject = list;
            tv_storageFolder.setInput(inputObject);
            tv_storageFolder.expandToLevel(2);
            // 创建右键菜单
    		createContextMenu(parent);    
            	
            return topComp;
	}
	
	
	/***
    * 创建树的右键菜单
    */
   private void createContextMenu(Composite parent) {
       MenuManager top = new MenuManager();
       // Items are cleared before each showing, so fillContextMenu rebuilds the menu against the
       // current selection every time.
       top.setRemoveAllWhenShown(true);
       top.addMenuListener(new IMenuListener() {
           public void menuAboutToShow(IMenuManager manager) {
               fillContextMenu(manager);
           }
       });

       popUpMenu = top.createContextMenu(tv_storageFolder.getControl());
       tv_storageFolder.getControl().setMenu(popUpMenu);
   }
	
	private void fillContextMenu(IMenuManager manager) {
        // With nothing selected the menu stays empty; otherwise it holds a single add-folder
        // action for the selected node.
        TreeNode obj = getSelTreeEntry();
        if (null == obj)
            return;
        IAction newFolderAction = new AddFolderInDlgAction(getSelTreeEntry(), tv_storageFolder);
        manager.add(newFolderAction);
    }
	
	/***
    * 获取树选中的entry对象
    */
	public TreeNode getSelTreeEntry() {
       // Returns the first selected element, or null when the selection is empty; the cast assumes
       // every element in the viewer is a TreeNode.
       IStructuredSelection selection = (IStructuredSelection) tv_storageFolder.getSelection();
       TreeNode entry = (TreeNode)selection.getFirstElement();
       return entry;
   }
	
	/***
	 * 设置列表。
	 * @param storageList
	 */
	public void setServerList(ArrayList<String> storageList){
		// The stored list is kept by reference, not copied.
		this.storageList=storageList;
	}
	
	public ArrayList<String> getServerList(){
		return this.storageList;
	}
	
	
	@Override
	protected void okPressed() {
		// The selected node, a folder or the root, is where every address in the list will be
		// placed.
		TreeNode selectFolderNode = getSelTreeEntry();
		/***
		 * 未选择节点则不允许保存
		 */
		if(null == selectFolderNode){
			MsgDialog.openInformation("\u8bf7\u9009\u62e9\u4e00\u4e2a\u6587\u4ef6\u5939\u6216\u8005\u6839\u8282\u70b9\u3002");
			return;
		}
		int ret;
		final String folderName = selectFolderNode.getName();
		
		// The selected node's name is inserted into the confirmation text; any answer other than
		// OK returns and leaves this dialog open.
		ret = MsgDialog.openQuestion(String.format("\u786e\u5b9a\u5728%s\u4e0b\u6dfb\u52a0\u8fd9\u4e9b\u8282\u70b9\u5417\uff1f", folderName));
		if (SWT.OK != ret) {
			return;
		}
		/**
		 * 在进度对话框中依次添加节点
		 */
		TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell, LangMessages.getString("addserverdialog.title.addserver"), false);	
		IRunnableWithProgress rb = new IRunnableWithProgress() {
			public void run(final IProgressMonitor monitor)throws InvocationTargetException,InterruptedException {
				monitor.setTaskName("\u6b63\u5728\u6dfb\u52a0\u548c\u8fde\u63a5\u8bbe\u5907\u8282\u70b9......");
				// An exception ends the loop early and skips monitor.done, but the runnable still
				// returns normally, so the dialog is closed afterwards.
				try {
					/**
					 * 循环遍历列表，依次增加。
					 */
					for(int i=0;i<storageList.size();i++){
						final String storEn = storageList.get(i);
						monitor.setTaskName(String.format("\u6b63\u5728\u6dfb\u52a0\u548c\u8fde\u63a5\u8bbe\u5907\u8282\u70b9(%s)......", storEn));
						// addNode opens message boxes and changes Main.tv_storage, so it runs on
						// the UI thread, one address at a time, and the progress dialog repaints
						// between addresses. A failed address does not stop the loop; the next
						// address is still tried.
						Display.getDefault().syncExec(new Runnable() {
							public void run() {
								addNode(selectFolderNode,storEn);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				monitor.done();
			}
		};
		try {
			// The first argument makes the runnable run off the UI thread, which is why each
			// addNode call is passed back through syncExec.
			prodlg.run(true, true, rb);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}	
		// Reached after every address has been tried, whatever each result was; only an exception
		// from prodlg.run keeps the dialog open.
		close();
	}
	
	/**
	 * 添加节点
	 * @param parent 父节点
	 * @param IP 需要添加的服务器IP地址
	 */
	private void addNode(TreeNode parent,String IP){
		ServerNode serNode = null;
		try {
			// checkInput has already shown its own message for an empty, malformed or already
			// configured address, so such an address is skipped here without a further message.
			if (!checkInput(IP)) {
				return;
			}
			// connectServer returns null on any failure, and this method then shows an error
			// naming the address.
			serNode = connectServer(parent,IP);
			//连接失败
			if (null == serNode) {
				MsgDialog.openError(String.format("\u8fde\u63a5\u63a7\u5236\u5668%s\u5931\u8d25\uff01", IP));
				return;
			}
			// The config entry is written first; the node is then placed under the folder
			// currently selected in this dialog, looked up in Main.root by getParentFolder.
			writeConfigFile(serNode);
			// 把新建的服务器节点加入到树结构中
			getParentFolder(Main.root, getSelTreeEntry(), serNode);
			
			Main.tv_storage.expandAll();
			Main.tv_storage.refresh();
			Main.objID = serNode.hashCode();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			/***
			 * 断开新版本或者老版本连接
			 */
			if (null != serNode) {
				if (null != serNode.conn) {
					if (serNode.getConnNewFlag()) {
						serNode.conn.deleteCSConnNew();
					} else {
						serNode.conn.deleteCSConn();
					}
				}
			}
			return;
		}
	}
	
	
	private ServerNode connectServer(TreeNode parent,String IP)
	{
		if (!checkInput(IP)) {
			return null;
		}
		IP = NameInputCheck.ipFilter(IP);
		// Created with an empty name; the name is replaced with the server-reported host name
		// before the node is returned.
		ServerNode node = new ServerNode(parent, "");
		node.setServerAddress(IP);
		node.currentUser = "admin";

		int ret = 0;
        ISWObjService rObj = null;
		// Stays 1 unless the reported product name contains "30", which sets it to 0.
		int type = 1;
        // Placeholder only; on the success path it is overwritten by the server's reply.
        DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");
        String hostname = "localhost";
		String softwareVer = "";
		//连接设备
        Cconn cn = new Cconn(node);
		//check method v2
        rObj = cn.connectCheckV2(cn, node);
		if (null != rObj) {
			ret = cn.checkRObj(rObj);
		}
        if (null == rObj || 0 != ret) {
			System.out.println("V2 error and check V1new:" + node.getServerAddress());
			cn.deleteCSConnNew();
			// Cleared once the V2 attempt fails, so getConnNewFlag decides which delete method
			// closes the connection in the cleanup below.
			node.setConnNewFlag(false);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	//check method v1new
			cn = new Cconn(node);
			rObj = cn.connectCheckV1New(cn, node);
			if (null != rObj) {
				ret = cn.checkRObj(rObj);
			}
	        if (null == rObj || 0 != ret) {
				System.out.println("V1new error and check V1old!");
				cn.deleteCSConnNew();
				cn.deleteCSConn();
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	//check method v1old
				cn = new Cconn(node);
				rObj = cn.connectCheckV1Old(cn, node);
				if (null != rObj) {
					ret = cn.checkRObj(rObj);
				}
		        if (null == rObj || 0 != ret) {
					System.out.println("V1old error and exit!");
					if (node.getConnNewFlag()) {
						cn.deleteCSConnNew();
					}
					cn.deleteCSConn();
					// Only this path shows a connect-failed message inside connectServer; addNode
					// then shows its own error for the same address.
					MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
					return null;
				}
			}
		}
		try {
			// Product name and server name are required: a null reply or a nonzero result closes
			// the connection and returns null, and a nonzero result is also shown through
			// ErrorHandler.
			productName = rObj.getProductName();
			if (productName == null) {
				if (node.getConnNewFlag()) {
					cn.deleteCSConnNew();
					return null;
				} else {
					cn.deleteCSConn();
					return null;
				}
			} else if (productName.result != 0) {
				ErrorHandler.errShowTypeNormal(productName.result, rObj);
				if (node.getConnNewFlag()) {
					cn.deleteCSConnNew();
					return null;
				} else {
					cn.deleteCSConn();
					return null;
				}
			} else {
				// Example: a product name containing "30" sets type to 0; one without it, such as
				// the "VX1600" placeholder, keeps type 1.
				if (productName.productName.contains("30")) {
					type = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (node.getConnNewFlag()) {
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}
			return null;
		}
		
		try {
			DevmRVGetServerName getServerName = rObj.getServerName();
			if (getServerName == null) {
				if (node.getConnNewFlag()) {
					cn.deleteCSConnNew();
					return null;
				} else {
					cn.deleteCSConn();
					return null;
				}
			}else if (getServerName.result != 0) {
				if (node.getConnNewFlag()) {
					cn.deleteCSConnNew();
				} else {
					cn.deleteCSConn();
				}
				ErrorHandler.errShowTypeNormal(getServerName.result,rObj);
				return null;
			} else {
				hostname = getServerName.serverName;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (node.getConnNewFlag()) {
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}
			return null;
		}
	    try {
			// Version, NAS, cloud and replication details are optional; a failure is only printed
			// and the node keeps its defaults.
			ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
			if (null != prodVersion) {
				if (0 == prodVersion.result) {
					// Example: productVersion "X" and softwareVer "Y" give "X(Y)".
					softwareVer = prodVersion.productVersion + "(" + prodVersion.softwareVer + ")";
					node.softMainVer = prodVersion.softwareVer;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    try {
			NasRVPafInfo pafInfo = rObj.getNasPafInfo();
			if (null != pafInfo) {
				node.setHasNas(pafInfo.isSpecialityOn());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    try {
			CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
			if (null != cloudPafInfo) {
				node.setIsCloud(cloudPafInfo.isSpecialityOn());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    try {
			NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
			// The replication flag is taken only when the reply's result is 0; otherwise it is set
			// to false.
			if (null != reppafInfo && 0 == reppafInfo.getResult()) {
				node.setHasReplicate(reppafInfo.isSpecialityOn());
			} else {
				node.setHasReplicate(false);
			}
		} catch (Exception e) {
			node.setHasReplicate(false);
			e.printStackTrace();
		}
		// The parent folder's id, or 0 when the parent is the root; 0 matches the parent id that
		// createDialogArea treats as a top-level folder.
		int parentId = 0;
		if(parent instanceof FolderNode) {
			FolderNode folderNode = (FolderNode)parent;
			parentId = folderNode.id;
		}
		node.setProdName(productName.productName);
		node.setServerAddress(IP);
		node.type = type;
		node.setName(hostname);
		node.setRemoteObj(rObj);
		node.softwareVer = softwareVer;

		// From here the node owns the connection; addNode closes it if a later step throws.
		node.conn = cn;
		node.parentId = parentId;
		node.setConnectionStat(true);
		return node;
	}
	
	/**
	 * 验证添加的IP地址是否合法
	 * @param serverIP
	 */
	private boolean checkInput(String serverIP) {
		// Calls isEmpty directly, so the address must not be null.
		if (serverIP.isEmpty()) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
			msgBox.setMessage(LangMessages.getString("message.serveraddress.notnull"));
			msgBox.setText(LangMessages.getString("messagebox.information"));
			msgBox.open();
			return false;
		}
		if (!(NameInputCheck.isIpAddr(serverIP))){
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR| SWT.OK);
			msgBox.setMessage(LangMessages.getString("messagebox.message.serverIP.invalidate"));
			msgBox.setText(LangMessages.getString("messagebox.error"));
			msgBox.open();
			return false;
		}
		/**
		 * 检查控制器是否存在于配置文件中
		 */
		String path = System.getProperty("user.home");
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        Properties prop = ServerFile.readConfigFile(file);
        // Reads the file afresh on each call, so an address added earlier in the same batch is
        // also found; the match is an exact string comparison over server0 through server2048.
        for(int i=0;i<=2048;i++){
            String serIP = prop.getProperty("server" + i + ".ipaddress");
            if (null != serIP && !serIP.isEmpty()) {
            	if (serIP.equals(serverIP)) {
            		MessageBox msgbox = new MessageBox(Main.mainShell,SWT.ICON_INFORMATION| SWT.OK);
        			msgbox.setMessage(String.format("\u8be5\u63a7\u5236\u5668<%s>\u5df2\u5b58\u5728", serverIP));
        			msgbox.setText(LangMessages.getString("messagebox.information"));
        			msgbox.open();
            		return false;
            	}
            }
        }
        return true;
	}
	
	/**
	 * 添加节点成功，写配置文件
	 * @param node 添加的服务器节点
	 */
	private void writeConfigFile(ServerNode node) {
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		boolean sameFlag = false;
		// 已存在相同IP时替换该项
		for (int i = 0; i < 2048; i++) {
			// The first pass looks for a slot already holding this address and rewrites that slot
			// in place; since checkInput rejects configured addresses, the second pass is the
			// usual one.
			if (isContainIP(prop, node.getServerAddress(), i)) {
				sameFlag = true;
				ServerFile.propertiesRemove(prop, i);
				// 把当前控制器加入配置文件
				ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "","admin", 0,node.parentId,i);
				// 写配置文件
				ServerFile.writeConfigFile(prop, file);
				break;
			}
		}
		if (!sameFlag) {
			for (int i = 0; i < 2048; i++) {
				// Takes the lowest index with no serverN.ipaddress key; example: with slots 0, 1
				// and 3 taken, the server goes in slot 2. If all 2048 slots are taken, no entry is
				// written.
				if (!prop.containsKey("server" + i + ".ipaddress")) {
					// 把当前控制器加入配置文件
					ServerFile.propertiesAdd(prop, node.getName(),node.getServerAddress(), "","admin", 0,node.parentId,i);
					// 写配置文件
					ServerFile.writeConfigFile(prop, file);
					break;
				}
			}
		}

		LogPublic.info("Add the server " + node.getName() + "("
				+ node.getServerAddress() + ") successfully!");
	}
	/**
	 * 判断配置文件中是否包含了相同的设备IP地址
	 * @param prop 为配置文件key，value键值存的值
	 * @param ip 为需要判断的IP地址
	 * @param i 参数判断是配置文件中的第几个key和value
	 */
	private boolean isContainIP(Properties prop, String ip, int i) {
		// True only when the key exists and its value equals the address exactly.
		String getip = prop.getProperty("server" + i + ".ipaddress");
		if (null != getip) {
			if (getip.equals(ip)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 递归遍历，继续找子节点，如果是非文件夹节点跳过本次
	 * @param parentNode 为root根节点
	 * @param addFolderNode 为选中的文件夹节点
	 * @param addServerNode 为需要添加的服务器节点
	 */
	private void getParentFolder(TreeNode parentNode,TreeNode addFolderNode,TreeNode addServerNode){
		TreeNode theNode = null;
		// When the selection is the dialog's root, the server goes directly under Main.root and no
		// search is made.
		if (addFolderNode instanceof RootNode) {
			addServerNode.setParent(Main.root);
			Main.root.getChildren().add(addServerNode);
			Main.tv_storage.refresh();
			return;
		}
		// Otherwise searches the folders under Main.root depth first; folders are matched by both
		// id and name because the dialog's FolderNodes are separate objects from the console
		// tree's. The cast assumes the selection is a FolderNode whenever it is not the root.
		for(int i = 0; i < parentNode.getChildren().size(); i++) {
			theNode = parentNode.getChildren().get(i);
			if (theNode instanceof FolderNode) {
				if ((((FolderNode)theNode).id == ((FolderNode)addFolderNode).id) 
						&& (((FolderNode)theNode).name.equals(addFolderNode.getName())))  {
					theNode.getChildren().add(addServerNode);
					//重新设置父节点
					addServerNode.setParent(theNode);
					Main.tv_storage.refresh();
					// The break ends the search at this level only, so the matched folder's own
					// children are not searched.
					break;
				}
				// Folders that do not match are searched recursively.
				getParentFolder(theNode,addFolderNode,addServerNode);
			}
		}
		if (null == theNode) {
			theNode = Main.root;
		}
	}
}
