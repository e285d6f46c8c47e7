/*
 * Builds the right-click menu of the storage tree and supplies the actions behind it.
 * fillContextMenu registers a listener so the menu is rebuilt each time it opens. fillContextMenu1
 * then picks root, folder or server items from the selection at that moment, and for servers it
 * splits on connection state. For a connected server, the remote object is queried for beep, alarm
 * and locate-light state to decide which items are enabled. The nested actions disconnect, delete
 * or connect a server, updating the ServerNode, the config file in the user's home directory, the
 * right-hand chart held in Main and the tree viewers.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetBeepStatus;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.MyActionGroup;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.chart.StorageRightChart;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.SystemRVLocationLight;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ActionGroup;

public class SystemActionGroup extends ActionGroup {

	/**
	 * Static, so it is shared by every instance: each constructor call overwrites it, and
	 * getSelTreeEntry reads the selection from whichever viewer was set last.
	 */
	public static TreeViewer tv;
	/**
	 * Written only by DisconnectServerAction; menu building records the selection in
	 * MyActionGroup.currentSelectNode instead.
	 */
	public static TreeNode currentSelectNode;
	/**
	 * Config file under the user's home directory and its loaded properties, both reloaded by
	 * DelServerAction on each delete.
	 */
	private File file;
	private Properties prop;

	/**
	 * 分辨出系统当前选中的storageserver的当前的HA状态
	 */
	private int snHaBusinessState = -1;

	public SystemActionGroup(TreeViewer treeViewer) {
		super();
		tv = treeViewer;
	}

	/**
	 * 在panel中向树根绑定右键菜单.
	 */
	public void fillContextMenu(MenuManager mgr) {
		MenuManager menuMgr = mgr;
		// Clearing all items before each show, together with the listener below, makes the menu
		// reflect the selection at the moment it opens rather than when it was created.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				SystemActionGroup.this.fillContextMenu1(manager);
			}
		});

		// The menu is attached to the tree control itself, so it opens on a right-click anywhere
		// in the tree.
		Menu menu = menuMgr.createContextMenu(tv.getControl());
		tv.getControl().setMenu(menu);
	}

	private void fillContextMenu1(IMenuManager manager) {
		// Any other selection, including none (null), leaves the menu empty.
		Object obj = getSelTreeEntry();
		if (obj instanceof RootNode) {
			// In embedded mode the root node gets no items at all.
			if (!Main.isEmbeded()) {
				loadRootMenu(obj, manager);
			}
		} else if (obj instanceof ServerNode) {
			// The selection is stored in the other action group and in Main before the items are
			// built.
			MyActionGroup.currentSelectNode = (TreeNode) obj;
			Main.currentStorageServer = (ServerNode) obj;
			loadServerMenu(obj, manager);
		} else if (obj instanceof FolderNode) {
			MyActionGroup.currentSelectNode = (TreeNode) obj;
			loadFolderMenu(obj, manager);
		}

	}

	private void loadRootMenu(Object obj, IMenuManager mgr) {
		// 添加储存服务器
		mgr.add(new AddServerAction());

		// 添加文件夹
		mgr.add(new AddFolderAction((TreeNode) obj));
		
		// 一键诊断
		mgr.add(new BatchDiagnoseAction());
		
		mgr.add(new BatchConnectAction());
		
		mgr.add(new BatchDeleteAction());

	}

	private void loadFolderMenu(Object obj, IMenuManager mgr) {
		if (obj == null) {
			return;
		}

		// 添加储存服务器
		mgr.add(new AddServerAction());

		// 添加文件夹
		mgr.add(new AddFolderAction((TreeNode) obj));

		// 删除文件夹
		mgr.add(new deleteFolderAction());
		
		// 查看文件夹下所有储存信息
		mgr.add(new StorageListInforAction());

		// 一键诊断
		mgr.add(new BatchDiagnoseAction());
		
		mgr.add(new BatchConnectAction());
		
		mgr.add(new BatchDeleteAction());

	}

	private void loadServerMenu(Object obj, IMenuManager mgr) {
		if (obj == null) {
			return;
		}
		ServerNode ser = (ServerNode) obj;
		// Connection state chooses between the full menu and the short connect/delete menu.
		if (ser.getConnectionStat()) {
			loadActiveServerMenu(ser, mgr);
		} else {
			loadDisActiveServerMenu(ser, mgr);
		}
	}

	/**
	 * 已连接的服务器-->菜单项
	 * 
	 * @param obj
	 * @param mgr
	 */
	private void loadActiveServerMenu(Object obj, IMenuManager mgr) {
		final ServerNode sn = (ServerNode) obj;

		// Items are added before each remote query below, so when a query fails and the method
		// returns early, the items already added stay in the menu and the later ones are missing.
		ISWObjService remoteObj = null;
		remoteObj = StorageRemoteObj.getRemoteObj();
		// Without a remote object nothing is added and an internal error is shown.
		if (remoteObj == null) {
			LogPublic.error("Failed to get remote object when load active server menu.");
			ErrorHandler.errShowTypeInternal();
			return;
		}

		// 断开连接
		mgr.add(new DisconnectServerAction());

		// Beep子菜单
		MenuManager beepSubMenu = new MenuManager(LangMessages.getString("action.beep.alarm"));

		// Beep--->设置为启用
		IAction beepEnableAction = new BeepEnableAction();

		// Beep--->设置为禁用
		IAction beepDisableAction = new BeepDisableAction();

		// Beep--->停止报警
		IAction beepStopAlarmAction = new BeepStopAlarmAction();

		beepSubMenu.add(beepEnableAction);
		beepSubMenu.add(beepDisableAction);
		beepSubMenu.add(beepStopAlarmAction);

		// Beep
		mgr.add(beepSubMenu);

		DevmRVGetBeepStatus beepService = null;
		try {
			beepService = remoteObj.getBeepStatus();
			if (null == beepService) {
				ErrorHandler.errShowTypeInternal();
				return;
			} else {
				// A nonzero result is a remote error code, which is passed to ErrorHandler
				// together with the remote object.
				if (0 != beepService.result) {
					ErrorHandler.errShowTypeNormal(beepService.result, remoteObj);
					return;
				}

				// 根据beep状态选择的服务器的beep的开启状态
				if (beepService.beepStatus) {
					// beep开启状态
					beepEnableAction.setEnabled(false);
					// Beep on: only the Disable item stays usable.
					beepDisableAction.setEnabled(true);
				} else {
					// beep关闭状态
					beepEnableAction.setEnabled(true);
					// Beep off: only the Enable item stays usable.
					beepDisableAction.setEnabled(false);
				}

				// 判断当前是否能够停止beep alarm
				int stopAlarmStatus = remoteObj.stopBeepAlarmStatus();
				// Stop alarm is usable only when stopBeepAlarmStatus returns 0; for example, a
				// return of 1 greys it out.
				if (0 != stopAlarmStatus) {
					beepStopAlarmAction.setEnabled(false);
				} else {
					beepStopAlarmAction.setEnabled(true);
				}
			}
		} catch (Exception e) {
			// An exception here ends menu building after the beep submenu, leaving only a stack
			// trace.
			e.printStackTrace();
			return;
		}

		// 硬件诊断
		IAction diagnoseAction = new DiagnoseAction();
		mgr.add(diagnoseAction);

		// 服务器定位
		MenuManager mgrSerNodeLocating = new MenuManager(LangMessages.getString("action.locate"));

		// 服务器定位--->设置...为启用
		IAction serNodeLocatingOnAction = new ServerLocationOnAction();
		mgrSerNodeLocating.add(serNodeLocatingOnAction);

		// 服务器定位--->设置...为禁用
		IAction serNodeLocationOffAction = new ServerLocationOffAction();
		mgrSerNodeLocating.add(serNodeLocationOffAction);

		mgr.add(mgrSerNodeLocating);

		// 获取服务器定位状态
		try {
			SystemRVLocationLight locateLed = remoteObj.getLocationLight();
			// 先判断是否为null
			if (null == locateLed) {
				LogPublic.error("Get locateLed null.");
				ErrorHandler.errShowTypeInternal();
				return;
			} else {
				if (locateLed.result != 0) {
					LogPublic.error("Failed to get locateLed, result is " + locateLed.result);
					ErrorHandler.errShowTypeNormal(locateLed.result, remoteObj);
					return;
				}

				// The state string is compared ignoring case; a value that is neither Unlocate nor
				// Locate disables both items.
				serNodeLocatingOnAction.setEnabled(locateLed.locationState.equalsIgnoreCase("Unlocate"));
				serNodeLocationOffAction.setEnabled(locateLed.locationState.equalsIgnoreCase("Locate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// 下载控制台日志
		IAction downloadConsoleAction = new DownloadConsoleAction((TreeNode) obj);
		mgr.add(downloadConsoleAction);

		// 刷新
		IAction refreshAction = new RefreshServerAction((TreeNode) obj);
		mgr.add(refreshAction);
	}

	/**
	 * 未连接的服务器-->菜单项
	 * 
	 * @param obj
	 * @param mgr
	 */
	private void loadDisActiveServerMenu(Object obj, IMenuManager mgr) {
		ServerNode sn = (ServerNode) obj;
		
		// 连接
		mgr.add(new ConnectServerAction());
		
		// 删除
		mgr.add(new DelServerAction());
	}
	
	// "断开连接"
	private class DisconnectServerAction extends Action {
		public DisconnectServerAction() {
			setText(LangMessages.getString("action.server.disconnect"));

		}

		@Override
		public void run() {
			// The selection is read when the action runs, so it acts on whatever node is selected
			// at that time.
			TreeNode obj = (TreeNode) getSelTreeEntry();
			if (obj != null) {
				if (obj instanceof ServerNode) {
					currentSelectNode = obj;
					ServerNode sN = (ServerNode) obj;
					MessageBox disconnectMsgbox = new MessageBox(Main.mainShell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
					disconnectMsgbox.setMessage(
							LangMessages.getString("myactiongroup.messagebox.message.server.disconnect") + sN.getName()
									+ LangMessages.getString("messagebox.message.question"));
					disconnectMsgbox.setText(LangMessages.getString("action.server.disconnect"));
					int rc = disconnectMsgbox.open();
					// 32 is the value of SWT.OK; Cancel or closing the box leaves the connection
					// untouched.
					if (rc == 32) {
						sN.disconnectDialogFlag = true;
						
						// The teardown call follows the node's new-connection flag:
						// deleteCSConnNew when it is set, deleteCSConn otherwise.
						if(sN.getConnNewFlag()){
							sN.conn.deleteCSConnNew();
						}
						else{
							sN.conn.deleteCSConn();
						}
						
						sN.setConnectionStat(false);
						// The right-hand chart is stopped and its composite disposed only when it
						// shows this server, matched by name; a chart of another server keeps
						// running.
						if (null != Main.currentChart && null != Main.currentChart.sn
								&& Main.currentChart.sn.getName().equals(sN.getName())) {
							Main.currentChart.stopUpdateService();
							Main.rightInfoComp.dispose();
							Main.currentChart = null;
						}
						Main.tv_storage.refresh();
					}
				}
			}
		}

	}

	private class DelServerAction extends Action {
		public DelServerAction() {
			setText(LangMessages.getString("action.server.delete"));

		}

		@Override
		public void run() {
			TreeNode obj = (TreeNode) getSelTreeEntry();
			if (obj != null) {
				if (obj instanceof ServerNode) {
					ServerNode ser = (ServerNode) obj;
					String forcusServerName = ser.getName();
					String forcusServerIP = ser.getServerAddress();
					MessageBox delMsgbox = new MessageBox(Main.mainShell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
					delMsgbox.setMessage(LangMessages.getString("myactiongroup.messagebox.message.server.delete")
							+ forcusServerName + LangMessages.getString("messagebox.message.question"));
					delMsgbox.setText(LangMessages.getString("action.server.delete"));
					int rc = delMsgbox.open();
					if (rc == 32) {
						// 删除服务器IP
						String path = System.getProperty("user.home");
						file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
						prop = ServerFile.readConfigFile(file);

						/**
						 * 了解一下Properties
						 * 是用于持久化已经映射好的数据,现在这个Properties与文件关联，所以我把现在的로Properties刷新覆盖到文件上
						 */
						for (int i = 0; i <= 2048; i++) {
							// Slots server0 through server2048 are scanned. Each slot whose
							// ipaddress equals the node's address is removed and the file is
							// written back as soon as it is found; a missing slot gives null and
							// never matches.
							String hostName = prop.getProperty("server" + i + ".hostname");
							String serverIP = prop.getProperty("server" + i + ".ipaddress");
							if (forcusServerIP.equals(serverIP)) {
								ServerFile.propertiesRemove(prop, i);
								ServerFile.writeConfigFile(prop, file);
							}
						}
						// The node leaves its parent's child list and, when it is top-level,
						// Main.root as well; both viewers are then refreshed.
						obj.parent.getChildren().remove(obj);
						if (obj.getParent() instanceof RootNode) {
							Main.root.getChildren().remove(obj);
						}
						Main.tv_storage.refresh();

						tv.refresh();
						Main.tv_storage.refresh();
					}
					
				}
			}
		}

	}

	
	public class ConnectServerAction extends Action
	{
		public ConnectServerAction()
		{
			setText(LangMessages.getString("action.server.connect"));
		}
		public void run()
		{
			// This action reads Main's selection, not this group's tv.
			TreeNode obj = (TreeNode) Main.getSelTreeEntry();
			if (obj != null)
			{
				if (obj instanceof ServerNode)
				{
					ServerNode sNode =  (ServerNode) Main.getSelTreeEntry();
					//设置用户
					sNode.currentUser="admin";
					ISWObjService rObj=null  ;
					
					// Three protocol generations are tried in order: V2, then V1new, then V1old,
					// each with a fresh Cconn. An attempt fails when no remote object comes back
					// or checkRObj returns nonzero.
					Cconn cn= new Cconn(sNode);
					int	ret=0;
					rObj = cn.connectCheckV2(cn,  sNode);
					if(null!=rObj)
					{
						ret=cn.checkRObj(rObj);
					}
					if(null == rObj || 0!=ret )
					{
						System.out.println("V2 error and check V1new:"+sNode.getServerAddress());
						// Before falling back, the failed connection is closed, the node's
						// new-connection flag is cleared and the code waits one second.
						cn.deleteCSConnNew();
						sNode.setConnNewFlag(false);
						try
						{
							Thread.sleep(1000);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						//check V1new & V1old
						cn=new Cconn(sNode);
						rObj = cn.connectCheckV1New(cn,  sNode);
						if(null!=rObj)
						{
							ret=cn.checkRObj(rObj);
						}
						if(null == rObj || 0!=ret )
						{
							System.out.println("V1new error and check V1old!");
							cn.deleteCSConnNew();
							cn.deleteCSConn();
						try 
						{
							Thread.sleep(1000);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}	
							cn= new Cconn(sNode);
							rObj = cn.connectCheckV1Old(cn,  sNode);
							if(null!=rObj)
							{
								ret=cn.checkRObj(rObj);
							}
							if(null == rObj || 0!=ret )
							{
								// Only when all three attempts fail is an error dialog shown, and
								// the method returns without marking the node connected.
								System.out.println("V1old error and exit!!");
								if(sNode.getConnNewFlag())
									cn.deleteCSConnNew();
								cn.deleteCSConn();
								MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
								return;
							}
						}
					}
					
					DevmRVGetProductName productName =null;
					String hostname="localhost";
					String softwareVer="";
					// type starts at 1 and becomes 0 when the product name contains "30"; any
					// other name keeps 1.
					int type=1;//768 1  30 0 
					try{
						
						// Product name and server name are required: a null reply, a nonzero
						// result or an exception closes the connection (new or old style, per the
						// flag) and aborts the connect.
						productName = rObj.getProductName();
						if(productName==null)
						{
							if(sNode.getConnNewFlag()){
								cn.deleteCSConnNew();
								return ;
							}
							cn.deleteCSConn();
							return ;
						}
						if (0 != productName.result) {
			                ErrorHandler.errShowTypeNormal(productName.result,rObj);
							if(sNode.getConnNewFlag()){
								cn.deleteCSConnNew();
								return ;
							}
							cn.deleteCSConn();
							return ;
			            }
						if (productName.productName.contains("30")) {
							type=0;
			            }
					}
					
					catch(Exception e)
					{
						e.printStackTrace();
						if(sNode.getConnNewFlag()){
							cn.deleteCSConnNew();
						}
						else{
							cn.deleteCSConn();
						}
						return;
					}
					
					try
					{
						DevmRVGetServerName getServerName = rObj.getServerName();
						if (getServerName == null) {
							if(sNode.getConnNewFlag()){
								cn.deleteCSConnNew();
								return ;
							}
							cn.deleteCSConn();
							return ;
				        }
						
						if (getServerName.result != 0) {
							 ErrorHandler.errShowTypeNormal(getServerName.result, rObj);
							if(sNode.getConnNewFlag()){
								cn.deleteCSConnNew();
								return ;
							}
							cn.deleteCSConn();
							return ;
						}
						 hostname=getServerName.serverName;
					}
					
					catch(Exception e)
					{
						e.printStackTrace();
						if(sNode.getConnNewFlag()){
							cn.deleteCSConnNew();
						}
						else{
							cn.deleteCSConn();
						}
						return;
					}
					
					//get product version
					try {
						// The version is optional: a null reply or a nonzero result sets
						// softMainVer to "IPSAN" and leaves softwareVer empty. Otherwise, for
						// example, productVersion "V3" with softwareVer "2.1" gives "V3(2.1)".
						ProdRVGetProductVersion prodVersion=rObj.getProductVersion();
						if(null != prodVersion && 0 == prodVersion.result)
						{
							softwareVer = prodVersion.productVersion+"("+prodVersion.softwareVer+")";
							sNode.softMainVer = prodVersion.softwareVer;
						}
						else sNode.softMainVer = "IPSAN";
					} catch (Exception e1) {
						sNode.softMainVer = "IPSAN";
						e1.printStackTrace();
					}
					//check speciality nas
					try {
						// For NAS and cloud, a null reply leaves the node's flag as it was and
						// only an exception forces false; for replicate, a null reply or a nonzero
						// result also gives false.
						NasRVPafInfo pafInfo=rObj.getNasPafInfo();
						if(null != pafInfo)
						{
							sNode.setHasNas(pafInfo.isSpecialityOn());
						}
					} catch (Exception e1) {
						sNode.setHasNas(false);
						e1.printStackTrace();
					}
					//check speciality cloud
					try {
						CloudRVPafInfo cloudPafInfo=rObj.getCloudPafInfo();
						if(null != cloudPafInfo)
						{
							sNode.setIsCloud(cloudPafInfo.isSpecialityOn());
						}
					} catch (Exception e1) {
						sNode.setIsCloud(false);
						e1.printStackTrace();
					}
					
					//check replicate paf
					try
					{
						NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
						if(null != reppafInfo && 0 == reppafInfo.getResult())
						{
							sNode.setHasReplicate(reppafInfo.isSpecialityOn());
						}
						else sNode.setHasReplicate(false);
					}
					catch (Exception e1) {
						sNode.setHasReplicate(false);
						e1.printStackTrace();
					}
					
					
					
					// The node's fields are set only after the required checks pass. Its display
					// name is the host name with the version in parentheses, e.g. "san1" and
					// "V3(2.1)" give "san1(V3(2.1))", or "san1()" when the version is empty.
					sNode.setProdName(productName.productName);
					sNode.type = type;
					sNode.softwareVer = softwareVer;
					sNode.setName(hostname+"("+sNode.softwareVer+")");
					sNode.setRemoteObj(rObj);
					sNode.conn = cn;
					
					sNode.setConnectionStat(true);
					//设置服务器的HA扩展信息
					sNode.setServerHAStatus(sNode,rObj);
					// Any running chart is stopped before its composite is replaced.
					if(null != Main.currentChart)
					{
						Main.currentChart.stopUpdateService();
					}

					// The color belongs to the new composite: its dispose listener frees the
					// color, so the color lives exactly as long as the composite.
					final Color guiBackgroudColor = new org.eclipse.swt.graphics.Color(Display.getCurrent(),Main.guiBackgroudRGB);

					Main.rightInfoComp.dispose();
					Main.currentChart=null;
					Main.rightInfoComp = new Composite(Main.rightUpInfoComp,SWT.NONE);
					Main.rightInfoComp.setBackground(guiBackgroudColor);
					Main.rightInfoComp.addDisposeListener(new DisposeListener() {
						public void widgetDisposed(DisposeEvent e) {
							guiBackgroudColor.dispose();
						}
					});
					Main.rightInfoComp.setLayout(new FillLayout());
					
					TaskProgressDialog prodlg=new TaskProgressDialog(Main.mainShell,LangMessages.getString("action.server.connect"),false);
					IRunnableWithProgress rb=new IRunnableWithProgress(){
						public void run(IProgressMonitor monitor) throws InvocationTargetException,
				        InterruptedException {
							monitor.setTaskName(LangMessages.getString("taskprogressdialog.maintask.getdata"));
							try
							{
								// syncExec builds the chart on the UI thread, which SWT requires
								// for widget creation, whatever thread runs the progress task.
								Display.getDefault().syncExec(new Runnable(){
									  public void run()
									  {
										  Main.currentChart = new StorageRightChart(Main.rightInfoComp,sNode);
									  }
								});
							}
							catch(Exception  ex)
							{
								ex.printStackTrace();
								// If construction throws, Main.currentChart stays null and the
								// update service below is not started.
								return ;
							}
							monitor.done();
							
						}};
				        try{  
				        	prodlg.run(true, true, rb);
						}catch(Exception e){
							e.printStackTrace();
							return ;
						}
					
					Main.tv_storage.refresh();
					// objID records, by hash code, which node the right pane now shows.
					Main.objID=sNode.hashCode();
					// With no saved customWeight the sash is split 4 to 7. A saved array that
					// setWeights rejects is ignored, which keeps the previous weights.
					if(null == Main.customWeight){
						 Main.sashform.setWeights(new int[] {4,7});
					}
					else
					{
						 try
						    {
							 Main.sashform.setWeights(Main.customWeight);
						    }
						    catch(Exception e)
						    {
						    	
						    }
					}
				    Main.sashform.layout();
					Main.rightUpInfoComp.layout();
					Main.rightInfoComp.layout();
					// Setting sn lets DisconnectServerAction recognise this chart by server name.
					if(null != Main.currentChart)
					{
						Main.currentChart.startUpdateService();
						Main.currentChart.sn=sNode;
					}
				}
			}
		}
	}
	

	public static TreeNode getCurrentSelectNode() {
		return currentSelectNode;
	}

	/**
	 * @return the tv
	 */
	public static TreeViewer getTV() {
		return tv;
	}

	/**
	 * 获取所选节点对象.
	 */
	public static TreeNode getSelTreeEntry() {
		// Takes the first element of the viewer's selection, cast to TreeNode; with nothing
		// selected the result is null.
		IStructuredSelection selection = (IStructuredSelection) tv.getSelection();
		TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}

}
