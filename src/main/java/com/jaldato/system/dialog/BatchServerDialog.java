/*
 * Shows a checkbox table of the given server nodes, one row per node keyed by its address, and on
 * OK either connects or deletes the checked ones according to operate. buttonPressed first prunes
 * unchecked nodes from serverNodeList, then batchConnect or batchDelete queues a
 * TaskProgressDialog on the display thread whose runnable walks the remaining list in order.
 * Connecting goes through connectServer, which tries three connection variants in turn and fills
 * the node with product, name, version and feature flags. Deleting goes through delServer, which
 * strips the address from the user's config file and detaches the node from the tree. Both paths
 * expand and refresh Main.tv_storage after the progress run returns.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_serverProperty;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/*
 * 批量连接、删除设备对话框
 */
public class BatchServerDialog extends TitleAreaDialog {

	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	/**
	 * The constructor stores the caller's list itself, not a copy, so pruning in buttonPressed
	 * changes the list the caller passed in.
	 */
	ArrayList<ServerNode> serverNodeList = new ArrayList<ServerNode>(); // 需要连接或删除的Server node 数组
	ArrayList<StorageInforEntity> updateList = new ArrayList<StorageInforEntity>();
	/**
	 * Row models built in createDialogArea, one per node, in the same order as serverNodeList; the
	 * viewer tracks check state by these objects.
	 */
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();
	private String titleInfo = "";
	/**
	 * The config file and its properties are reloaded by delServer for every deleted node.
	 */
	private File file;
	private Properties prop;
	
	/**
	 * Any value other than 0 or 1 makes OK prune the list and run neither batch operation.
	 */
	private int operate = 0; //0-批量连接，1-批量删除
	
	public BatchServerDialog(Shell parentShell, ArrayList<ServerNode> serverNodeList, String titleInfo, int operate) {
		super(parentShell);
		this.serverNodeList = serverNodeList;
		this.titleInfo = titleInfo;
		this.operate = operate;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		
		getShell().setText("\u8981\u64cd\u4f5c\u7684\u8bbe\u5907\u5217\u8868");
		setMessage(titleInfo);
		
		// The grid has two columns and the table spans both, so the two buttons below it sit side
		// by side.
		final Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTableViewer(topComp);

		final Button selAllButton = new Button(topComp, SWT.NONE);
		selAllButton.setText(LangMessages.getString("button.selectall"));
		selAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ctv.setAllChecked(true);
			}
		});
		
		final Button deselAllButton = new Button(topComp, SWT.NONE);
		deselAllButton.setText(LangMessages.getString("button.deselectall"));
		deselAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ctv.setAllChecked(false);
			}
		});
		
		// Each row carries the node's address as name and its display name as value; the address
		// is the key that buttonPressed matches on.
		for (int i = 0; i < serverNodeList.size(); i++) {
			TreeNode serNode = serverNodeList.get(i);
			
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			newEntity.setName(serNode.getServerAddress());
			newEntity.setValue(serNode.getName());
			newEntity.setEnable(true);
			
			serEnList.add(newEntity);
		}

		Object data = (Object) serEnList;
		ctv.setInput(data); // 关键语句:将数据关联到ctv:CheckboxTableViewer
		// Every row starts checked, so pressing OK without changes acts on all nodes.
		ctv.setAllChecked(true);
		
		//不可用的条目设置为checked=false
		for (int i = 0; i < serEnList.size(); i++) {
			if (serEnList.get(i).getEnable() == false) {
				ctv.setChecked(serEnList.get(i), false);
			}
		}
		
		return topComp;
	}

	private void createTableViewer(final Composite parent) {

		this.tv = new TableViewer(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION | SWT.CHECK);
		
		// The checkbox viewer wraps the same Table that tv created with SWT.CHECK, so both viewers
		// share one widget; only ctv gets input and providers.
		ctv = new CheckboxTableViewer(tv.getTable());

		ctv.setContentProvider(new TableViewerContentProvider());// 提供数据
		ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());// 显示数据

		// 设置表格的各类属性
		table = tv.getTable();
		GridData griddata = new GridData(GridData.FILL_BOTH);
		griddata.horizontalSpan = 2;
		griddata.widthHint = 250;
		griddata.heightHint = 200;
		table.setLayoutData(griddata);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);

		// 设备IP地址
		tLayout.addColumnData(new ColumnWeightData(60));
		// Equal weights of 60 split the table width evenly between the two columns.
		new TableColumn(table, SWT.NONE).setText("\u8bbe\u5907IP\u5730\u5740");

		// 设备名称
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NONE).setText("\u8bbe\u5907\u540d\u79f0");
		
		int[] iColumnTypes = new int[] { 0, 0 };

		TableViewerSorter tableViewerSorter = new TableViewerSorter(this.ctv, iColumnTypes);
		tableViewerSorter.setSorters();
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		
		if (buttonId == IDialogConstants.OK_ID) {
			//将没有选中的从original arraylist中删除
			here:for (int i = 0; i < serEnList.size(); i++) {
				if (ctv.getChecked(serEnList.get(i))) {
				} else {
					for (TreeNode sn : serverNodeList) {
						if (sn.getServerAddress().equals(serEnList.get(i).getName())) {
							serverNodeList.remove(sn);
							// Leaving the for-each right after remove stops it from calling next
							// on a list it no longer matches, which would throw
							// ConcurrentModificationException.
							continue here;
						}
					}
				}
			}
			serverNodeList.trimToSize();
			//如果没有选中，即No modifications
			if (0 == serverNodeList.size()) {
				super.buttonPressed(buttonId);
				return;
			}

			// batchConnect and batchDelete only queue work on the display thread, so
			// super.buttonPressed runs before any node is processed.
			if (0 == operate) {
				//批量连接
				batchConnect();
			}
			if (1 == operate) {
				//批量删除
				batchDelete();
			}
			
			super.buttonPressed(buttonId);
			return;
		}
		
		super.buttonPressed(buttonId);
	}
	
	private void batchConnect() {
		
    	final TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell, "\u5b58\u50a8\u8bbe\u5907\u5217\u8868", false);
    	
    	// One bad node does not stop the rest. A false connect queues an error box and moves on.
    	// An exception closes the node's connection, chosen by its new-connection flag, and moves
    	// on.
    	IRunnableWithProgress rb = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				
				monitor.setTaskName("\u6b63\u5728\u8fde\u63a5\u5b58\u50a8\u8bbe\u5907\uff0c\u8bf7\u7a0d\u540e...");
				for (int i = 0; i < serverNodeList.size(); i++) {
					final ServerNode serNode = serverNodeList.get(i);
					try {
						monitor.setTaskName(String.format("\u6b63\u5728\u8fde\u63a5\u5b58\u50a8\u8bbe\u5907<%s>\uff0c\u8bf7\u7a0d\u540e...", serNode.getServerAddress()));
						boolean conResult = connectServer(serNode);
						
						if (conResult == false) {
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									MsgDialog.openError(String.format("\u8fde\u63a5\u5b58\u50a8%s\u5931\u8d25\uff01", serNode.getServerAddress()));
								}
							});
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (null != serNode && null != serNode.conn) {
							if (serNode.getConnNewFlag()) {
								serNode.conn.deleteCSConnNew();
							} else {
								serNode.conn.deleteCSConn();
							}
						}
						continue;
					}
					// This line is reached only after a successful connect, so objID ends as the
					// hash of the last node that connected.
					Main.objID = serNode.hashCode();
				}
				monitor.done();
			}
		};
		// The progress run starts after the current event returns. The tree is expanded and
		// refreshed once the run returns, whether or not any node succeeded.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					prodlg.run(true, true, rb);
					Main.tv_storage.expandAll();
					Main.tv_storage.refresh();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	
	}
	
	/**
	 * Returns true only when a connection is made and both the product name and server name come
	 * back with result 0. Every false path first drops the connection it opened.
	 */
	private boolean connectServer(ServerNode conSer) {
		
		// The node's user is forced to admin before any connect attempt.
		conSer.currentUser = "admin";
		
		ISWObjService rObj = null;
		int type = 1;
		
		DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");
		String hostname = "localhost";
		String softwareVer = "";
		String serverip = conSer.getServerAddress();
		
		Cconn cn = new Cconn(conSer);
		int ret = 0;
		
		// 连接失败后自动重试，默认先用新接口
		rObj = cn.connectCheckV2(cn, conSer);
		if (null != rObj) {
			ret = cn.checkRObj(rObj);
		}
		
		// Fallback chain V2, then V1New, then V1Old. A step fails on a null object or a non-zero
		// checkRObj; each failed step drops its connection, waits one second and builds a fresh
		// Cconn before the next attempt.
		if (null == rObj || 0 != ret) {
			System.out.println("V2 error and check V1new:" + serverip);
			cn.deleteCSConnNew();
			// Clearing the flag before V1New makes later cleanup pick deleteCSConn, as long as
			// nothing sets the flag again.
			conSer.setConnNewFlag(false);
			
			try {
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			cn = new Cconn(conSer);
			rObj = cn.connectCheckV1New(cn, conSer);
			if (null != rObj) {
				ret = cn.checkRObj(rObj);
			}
			
			if (null == rObj || 0 != ret) {
				System.out.println("V1new error and check V1old!");
				cn.deleteCSConnNew();
				cn.deleteCSConn();
				
				try {
					Thread.sleep(1000);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				cn = new Cconn(conSer);
				rObj = cn.connectCheckV1Old(cn, conSer);
				if (null != rObj) {
					ret = cn.checkRObj(rObj);
				}
				if (null == rObj || 0 != ret) {
					System.out.println("V1old error and exit!");
					if (conSer.getConnNewFlag()) {
						cn.deleteCSConnNew();
					}
					cn.deleteCSConn();
					
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
						}
					});
					return false;
				} 
			} 
		} 
		
		try {
			// The product name is mandatory. A null reply or a non-zero result ends the connect
			// with false, and a non-zero result is also passed to ErrorHandler.
			productName = rObj.getProductName();
			if (productName == null) {
				if (conSer.getConnNewFlag()) {
					cn.deleteCSConnNew();
					return false;
				} else {
					cn.deleteCSConn();
					return false;
				}
			} 
			if (0 != productName.result) {
				if (conSer.getConnNewFlag()) {
					cn.deleteCSConnNew();
				} else {
					cn.deleteCSConn();
				}
				ErrorHandler.errShowTypeNormal(productName.result, rObj);
				return false;
			} 
			
			// Type keeps its default of 1 unless the product name contains "30"; for example, a
			// name of X3000 gives 0.
			if (productName.productName.contains("30")) {
				type = 0;
			} 
		} catch (Exception e) {
			e.printStackTrace();				
			if (conSer.getConnNewFlag()) {
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}
			return false;
		}
		try {
			// The server name is mandatory too; on success it replaces the localhost default.
			DevmRVGetServerName getServerName = rObj.getServerName();
			if (getServerName == null) {
				if (conSer.getConnNewFlag()) {
					cn.deleteCSConnNew();
					return false;
				} else {
					cn.deleteCSConn();
					return false;
				}
			} 
			if (getServerName.result != 0) {
				if (conSer.getConnNewFlag()) {
					cn.deleteCSConnNew();
				} else {
					cn.deleteCSConn();
				}
				ErrorHandler.errShowTypeNormal(getServerName.result, rObj);
				return false;
			} else {
				hostname = getServerName.serverName;
			}
		} catch (Exception e) {
			e.printStackTrace();				
			if (conSer.getConnNewFlag()) {
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}
			return false;
		}

		// Version and the NAS, cloud and replicate flags are optional. Failures are printed and
		// ignored, leaving softwareVer empty and the NAS and cloud flags untouched. Replicate is
		// set false on any failure or non-zero result.
		try {
			ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
			if (null != prodVersion && 0 == prodVersion.result) {
				// For example, a productVersion of 2.1 and a softwareVer of 5 give "2.1(5)".
				softwareVer = prodVersion.productVersion + "(" + prodVersion.softwareVer + ")";
				conSer.softMainVer = prodVersion.softwareVer;
			}
		} catch (Exception e) {
			e.printStackTrace();				
		}

		try {
			NasRVPafInfo pafInfo = rObj.getNasPafInfo();
			if (null != pafInfo) {
				conSer.setHasNas(pafInfo.isSpecialityOn());
			}
		} catch (Exception e) {
			e.printStackTrace();				
		}

		// 查询是否有cloud功能
		try {
			CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
			if (null != cloudPafInfo) {
				conSer.setIsCloud(cloudPafInfo.isSpecialityOn());
			}
		} catch (Exception e) {
			e.printStackTrace();				
		}
		
		// 查询是否有Replicate功能
		try {
			NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
			if (null != reppafInfo && 0 == reppafInfo.getResult()) {
				conSer.setHasReplicate(reppafInfo.isSpecialityOn());
			} else {
				conSer.setHasReplicate(false);
			}
		} catch (Exception repex) {
			conSer.setHasReplicate(false);
			repex.printStackTrace();				
		}

		// parentId stays 0 unless the node sits under a FolderNode, in which case it takes that
		// folder's id.
		int parentId = 0;
		if (conSer.getParent() instanceof FolderNode) {
			FolderNode folderNode = (FolderNode)conSer.getParent();
			parentId = folderNode.id;
		} 
		// 将以上信息保存到ServerNode对象中
		conSer.setProdName(productName.productName);

		// These fields are written only after every required query has passed, so a failed connect
		// leaves them as they were.
		conSer.type = type;
		conSer.setName(hostname);
		conSer.setRemoteObj(rObj);
		conSer.softwareVer = softwareVer;
		conSer.conn = cn;
		conSer.parentId = parentId;
		conSer.setConnectionStat(true);
		
		// HA status is read on the display thread, after this method has returned.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				conSer.setServerHAStatus(conSer, conSer.getRemoteObj());
			}
		});
			
		return true;
	
	}
	
	public void batchDelete() {
		
    	final TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell, "\u5b58\u50a8\u8bbe\u5907\u5217\u8868", false);
    	
    	IRunnableWithProgress rb = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				
				monitor.setTaskName("\u6b63\u5728\u5220\u9664\u8bbe\u5907\u8282\u70b9\uff0c\u8bf7\u7a0d\u540e...");
				// Deletes run in list order. An exception drops the node's connection, and the
				// loop continues with the next node.
				for (int i = 0; i < serverNodeList.size(); i++) {
					final ServerNode serNode = serverNodeList.get(i);
					try {
						monitor.setTaskName(String.format("\u6b63\u5728\u5220\u9664\u8bbe\u5907<%s>\uff0c\u8bf7\u7a0d\u540e...", serNode.getServerAddress()));
						
						delServer(serNode);
					} catch (Exception e) {
						e.printStackTrace();
						if (null != serNode && null != serNode.conn) {
							if (serNode.getConnNewFlag()) {
								serNode.conn.deleteCSConnNew();
							} else {
								serNode.conn.deleteCSConn();
							}
						}
						continue;
					}
				}
				monitor.done();
			}
		};
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					prodlg.run(true, true, rb);
					Main.tv_storage.expandAll();
					Main.tv_storage.refresh();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	
	}
	
    private boolean delServer(final ServerNode delSer) {

    	// The config file is re-read for every node, so each deletion sees the file as the
    	// previous one wrote it.
    	String path = System.getProperty("user.home"); 
 		file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
 		prop = ServerFile.readConfigFile(file);
 		final ServerNode ser = delSer;
 		String forcusServerIP = ser.getServerAddress();
 		
		// Scans slots 0 through 2048 inclusive, 2049 server<i>.ipaddress keys in all. Each
		// matching slot is removed and the file is rewritten. A missing key gives null, which
		// never matches.
		for (int i = 0; i <= 2048; i++) {
			String serverIP = prop.getProperty("server" + i + ".ipaddress");
			if (forcusServerIP.equals(serverIP)) {
				ServerFile.propertiesRemove(prop, i);
				ServerFile.writeConfigFile(prop, file);
			}
		}

		// Detaching runs on the display thread. A node whose parent is a RootNode is also removed
		// from Main.root's children.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				delSer.parent.getChildren().remove(delSer);
				if (delSer.getParent() instanceof RootNode) {
					Main.root.getChildren().remove(delSer);
				}
			}
		});
		return true;
    }
	
	/**
	 * Create contents of the button bar
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button is created, so the dialog has no cancel button of its own.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
	}
	
}
