/*
 * Builds and runs the SWT desktop console. main unpacks native libraries, copies two keystore
 * resource folders to disk and loads language resources. It then creates a shell with a Tool menu
 * and two tabs, and runs the event loop until the shell is disposed. The storage tab's tree is
 * seeded from a properties file in the user's home directory. Double-clicking an unconnected
 * server there tries three connection methods in turn, fills the ServerNode with product details
 * and rebuilds the right-hand pane through refreshRightInfo. The tree handlers share that pane
 * through static fields such as rightInfoComp, currentChart, objID and customWeight, while the
 * Tool menu's batch actions collect every connected server under root and pass them to wizards.
 */
package com.jaldato.ipsan.console.ui;

import com.bravoria.test.ft.bootstrap.Bootstrap;
import com.jaldato.common.dialog.ConfirmDialog;
import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.common.util.Converter;
import com.jaldato.common.viewer.JaldatoTreeViewer;
import com.jaldato.console.SFC;
import com.jaldato.ha.util.HAUtil;
import com.jaldato.ipsan.console.lang.LangLoader;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.log.RePrintMessage;
import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmDTBondingArgs;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.node.TreeViewerContentProvider;
import com.jaldato.ipsan.console.ui.node.TreeViewerLableProvider;
import com.jaldato.ipsan.console.util.ArgumentsParser;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.ipsan.console.util.LocalFileUnpackUtil;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.action.AutoSearchServerAction;
import com.jaldato.system.action.DownloadClusterConsoleAction;
import com.jaldato.system.chart.RightChart;
import com.jaldato.system.chart.StorageRightChart;
import com.jaldato.system.dialog.BatchUpdateCheckPwdDialog;
import com.jaldato.system.dialog.HAServerListDialog;
import com.jaldato.system.dialog.UpdateServersDialog;
import com.jaldato.system.node.ClusterRootNode;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.wizard.WizardBatchBond;
import com.jaldato.system.wizard.WizardBatchModifyDevices;
import com.jaldato.system.wizard.WizardImportDevices;
import com.jaldato.system.wizard.WizardSoftwareUpdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ArmEvent;
import org.eclipse.swt.events.ArmListener;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;

public class Main {
	/**
	 * ArgumentsParser.initializeArgs fills this with defaults and parseMainArgs overrides them
	 * from the command line; the keys "ui.release" and "ui.embeded" are read here.
	 */
	public static Properties appArgs = new Properties();
	/**
	 * The single application window, shared statically. main creates it before any Main instance
	 * exists, because createmainShell, the menu handlers and every dialog parent on it.
	 */
	public static Shell mainShell = null;
	private Menu mainMenu = null;
	private Menu toolMenu = null;
	/**
	 * Starts disabled. The Tool menu's arm listener enables it only while the storage tab is
	 * selected and a RootNode is selected, and the tab listener disables it on the cluster tab.
	 */
	public static MenuItem updateItem = null;

	public static TabFolder tabFolder = null;
	public TabItem tabItemStorage = null;
	/**
	 * Static so that static helpers such as getSelTreeEntry and getCurrentTreeViewer can reach the
	 * storage tree without a Main instance.
	 */
	public static JaldatoTreeViewer tv_storage = null;
	private Tree treestorage = null;

	public static JaldatoTreeViewer tv_clusters = null;
	public TabItem tabItemClusterManage = null;
	private Tree treeClusters = null;
	/**
	 * Root of the cluster tab's tree; it gets one ServerNode child for each non-empty
	 * clusterserverN.ipaddress entry in the config file.
	 */
	public static ClusterRootNode clusterroot;
	public static ServerNode currentClusterServer = null;

	/**
	 * Splits the storage tab into the storage tree on the left and rightUpInfoComp on the right.
	 */
	public static SashForm sashform = null;
	private Properties prop;

	public static RootNode root;
	public static ServerNode currentStorageServer = null;
	public final static int NOT_EMBEDED_TAB_COUNT = 3;
	public ISWObjService remoteObj = null;

	/**
	 * White. Every Color built from it is a native resource that has to be disposed on its own.
	 */
	public static RGB guiBackgroudRGB = new RGB(255, 255, 255);
	public static String consoleName;
	/**
	 * isRelease and isEmbeded are set once in main from appArgs and stay false if argument parsing
	 * throws.
	 */
	private static boolean isRelease = false;
	private static boolean isEmbeded = false;
	public static String curDate;
	/**
	 * rightUpInfoComp is the permanent right-hand holder, and rightInfoComp is its one child,
	 * which refreshRightInfo disposes and recreates on each rebuild.
	 */
	public static Composite rightUpInfoComp;
	public static Composite rightInfoComp;
	/**
	 * The last sash weights, captured whenever the storage tree is resized. It stays null until
	 * the first resize, and refreshRightInfo then falls back to 4:7.
	 */
	public static int[] customWeight;
	private TreeNode selNode;
	/**
	 * The chart in the right pane. It is non-null only while a connected ServerNode's panel is
	 * shown, and it is stopped before its composite is disposed.
	 */
	public static RightChart currentChart;
	/**
	 * hashCode of the node whose panel was last built. Together with currentChart, it lets
	 * refreshRightInfo skip rebuilding the panel for the same node.
	 */
	public static int objID;
	public static ReentrantLock freshLock = new ReentrantLock();
	public static boolean isoUpdateFlag;
	public static ArrayList<TreeNode> upServerList = new ArrayList<TreeNode>();
	public static MenuItem importDevicesItem;
	public static MenuItem autoSearchItem = null;
	public static MenuItem batchModifyItem;
	public static MenuItem batchBondItem;

	private DevmDTBondingArgs[] bonding = new DevmDTBondingArgs[1];

	protected Properties applicationProps;

	/**
	 * A ConfirmDialog whose title info text wraps at a 250 px width hint and is drawn in the
	 * system red. The Tool menu handlers treat open() returning 0 as go-ahead and 1 as cancel.
	 */
	private class ImConfirmDialog extends ConfirmDialog {
		public ImConfirmDialog(Shell parentShell, String title, String titleInfo, boolean isBatch, String batchMessages,
				ArrayList objs) {
			super(parentShell, title, titleInfo, isBatch, batchMessages, objs);
		}

		public void createTitleInfoLabel(Composite topComp) {
			Label lblTitleInfo = new Label(topComp, SWT.WRAP);
			lblTitleInfo.setText(titleInfo);
			GridData gdti = new GridData();
			gdti.widthHint = 250;
			gdti.grabExcessHorizontalSpace = true;
			lblTitleInfo.setLayoutData(gdti);
			// System colors belong to the Display, so this color is not disposed here.
			Display display = Display.getDefault();
			lblTitleInfo.setForeground(display.getSystemColor(SWT.COLOR_RED));
		}
	}

	static {
		// Runs once at class load. consoleName becomes the local host name, or a single space if
		// the lookup throws, and curDate is stamped once from Converter.getCurrentTime.
		try {
			consoleName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			e.printStackTrace();
			consoleName = " ";
		}
		curDate = Converter.getCurrentTime();
		isoUpdateFlag = false;
	}

	private void initializePanel() {
		// The tab folder spans all three columns of the shell's GridLayout. The storage tab is
		// added first, so it is index 0, and the cluster tab is index 1; the tab listener and the
		// Tool arm listener rely on this order.
		tabFolder = new TabFolder(mainShell, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData1 = new GridData(GridData.FILL_BOTH);
		gridData1.horizontalSpan = 3;
		tabFolder.setLayoutData(gridData1);

		tabItemStorage = new TabItem(tabFolder, SWT.BORDER);
		tabItemStorage.setText(LangMessages.getString("tabfolder.device"));
		tabItemStorage.setData("tabfolder.device");

		tabItemClusterManage = new TabItem(tabFolder, SWT.BORDER);
		tabItemClusterManage.setText("云存储集群管理");
		// Must run after both TabItems exist, because it attaches a control to each of them.
		createStorageAndHostsTree();
	}

	/**
	 * Fills both tabs. The storage tab gets a tree loaded from the config file plus the right-hand
	 * pane, and the cluster tab gets a tree of cluster addresses. It also wires the double-click,
	 * mouse, tab and resize listeners that drive connecting and refreshing.
	 */
	private void createStorageAndHostsTree() {
		Composite compositeStorage = new Composite(tabFolder, SWT.NONE);
		compositeStorage.setLayout(new FillLayout());
		tabItemStorage.setControl(compositeStorage);

		sashform = new SashForm(compositeStorage, SWT.HORIZONTAL);
		sashform.setLayout(new FillLayout());
		tv_storage = new JaldatoTreeViewer(sashform, SWT.BORDER);

		treestorage = tv_storage.getTree();
		// One Color serves both trees and both right-hand composites, and it is disposed only
		// after its last setBackground call further down.
		Color guiBackgroudColor = new Color(Display.getCurrent(), guiBackgroudRGB);
		treestorage.setBackground(guiBackgroudColor);
		tv_storage.setContentProvider(new TreeViewerContentProvider());
		tv_storage.setLabelProvider(new TreeViewerLableProvider());

		MyActionGroup actionGroup = new MyActionGroup(tv_storage);
		actionGroup.createAction();
		root = new RootNode(null);
		String path = System.getProperty("user.home");
		// The config file lives in user.home under SFC.CONFIG_FILE_NAME; its serverN, folderN and
		// clusterserverN keys are read below.
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		prop = ServerFile.readConfigFile(file);
		int i = 0;
		// Scans slots server0 to server2048 (2049 slots), so gaps in the numbering are allowed. A
		// slot is skipped if hostname, ipaddress or parentid is missing or empty. For example,
		// server3.hostname, server3.ipaddress and server3.parentid=0 give a ServerNode directly
		// under root, while a non-zero parentid adds nothing here.
		for (i = 0; i <= 2048; i++) {
			String hostName = prop.getProperty("server" + i + "." + "hostname");
			if (hostName == null || hostName.isEmpty())
				continue;
			// Every server loaded from the file starts with type 1; a later double-click can set
			// it to 0 from the product name.
			int type = 1;
			String serverIP = prop.getProperty("server" + i + "." + "ipaddress");
			if (serverIP == null || serverIP.isEmpty())
				continue;
			String parentId = prop.getProperty("server" + i + "." + "parentid");
			if (parentId == null || parentId.isEmpty())
				continue;
			if (0 == Integer.parseInt(parentId)) // IT IS SERVER
			{
				ServerNode sn = new ServerNode(root, hostName, serverIP, Integer.parseInt(parentId));
				sn.type = type;
				root.getChildren().add(sn);
			}
		}
		// Folders use folderN.parentid, folderN.name and folderN.id, and only those with parentid
		// 0 become children of root. Because servers are added first, servers come before folders
		// among root's children.
		for (i = 0; i <= 2048; i++) // FOR FOLDER
		{
			String parentId = prop.getProperty("folder" + i + "." + "parentid");
			if (parentId == null || parentId.isEmpty())
				continue;
			if (0 == Integer.parseInt(parentId)) // IT IS root
			{
				String folderName = prop.getProperty("folder" + i + "." + "name");
				if (folderName == null || folderName.isEmpty())
					continue;
				String folderId = prop.getProperty("folder" + i + "." + "id");
				if (folderId == null || folderId.isEmpty())
					continue;
				FolderNode folderNode = new FolderNode(root, folderName, Integer.parseInt(folderId), 0);
				root.getChildren().add(folderNode);
			}
		}

		// The input is a one-element list so that root itself shows as the single top-level item;
		// expandToLevel(2) then shows root and its direct children.
		ArrayList<RootNode> list = new ArrayList<RootNode>();
		list.add(root);

		Object inputObject = list;
		tv_storage.setInput(inputObject);
		tv_storage.expandToLevel(2);

		tv_storage.getTree().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isEmbeded()) {
					return;
				}
			}
		});

		// Acts only on a ServerNode that is not yet connected, so double-clicking a connected
		// server, a folder or the root does nothing.
		tv_storage.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				TreeNode selectObj = (TreeNode) selection.getFirstElement();
				if (selectObj instanceof ServerNode) {
					if (!((ServerNode) selectObj).getConnectionStat()) {
						ServerNode sNode = (ServerNode) selectObj;
						Cconn cn = new Cconn(sNode);
						ISWObjService rObj = null;
						int ret = 0;
						// 先连接V2，然后是new1，最后是old
						rObj = cn.connectCheckV2(cn, sNode);
						if (null != rObj) {
							ret = cn.checkRObj(rObj);
						}
						// Each fallback first discards the current connection state and waits one
						// second, then starts over with a fresh Cconn. For example, if V2 returns
						// an object but checkRObj reports non-zero, the code moves on to V1New.
						if (null == rObj || 0 != ret) {
							System.out.println("V2 error and check V1new:" + sNode.getServerAddress());
							cn.deleteCSConnNew();
							sNode.setConnNewFlag(false);
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							cn = new Cconn(sNode);
							rObj = cn.connectCheckV1New(cn, sNode);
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
								cn = new Cconn(sNode);
								rObj = cn.connectCheckV1Old(cn, sNode);
								if (null != rObj) {
									ret = cn.checkRObj(rObj);
								}
								// If all three attempts fail, both kinds of connection are
								// released, an error dialog is shown and the node stays
								// unconnected.
								if (null == rObj || 0 != ret) {
									cn.deleteCSConn();
									System.out.println("V1old error and exit!!");
									if (sNode.getConnNewFlag())
										cn.deleteCSConnNew();
									cn.deleteCSConn();
									MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
									return;
								}
							}
						}
						int type;
						type = 1;
						// The preset object has result 0 and is kept when the reply is null. type
						// becomes 0 only when result is 0 and the name contains "30"; every other
						// outcome gives 1.
						DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");
						String hostname = "localhost";
						String softwareVer = "";
						try {
							DevmRVGetProductName reply = rObj.getProductName();
							if (null != reply)
								productName = reply;
							if (productName != null) {
								if (0 == productName.result) {
									if (productName.productName.contains("30")) {
										type = 0;
									} else {
										type = 1;
									}
								} else {
									type = 1;
								}
							} else {
								type = 1;
							}
						} catch (Exception e1) {
							// If reading the product name throws, the method releases whichever
							// connection getConnNewFlag points to and returns without marking the
							// node connected. The server-name step below does the same.
							e1.printStackTrace();
							if (sNode.getConnNewFlag())
								cn.deleteCSConnNew();
							else {
								cn.deleteCSConn();
							}
							return;
						}

						try {
							// hostname stays "localhost" unless the reply is non-null and its
							// result is 0.
							DevmRVGetServerName getServerName = new DevmRVGetServerName(0, "localhost");
							getServerName = rObj.getServerName();
							if (null != getServerName)
								if (getServerName.result == 0)
									hostname = getServerName.serverName;
						} catch (Exception e1) {
							e1.printStackTrace();
							if (sNode.getConnNewFlag())
								cn.deleteCSConnNew();
							else {
								cn.deleteCSConn();
							}
							return;
						}

						try {
							// For example, productVersion "2.1" and softwareVer "B07" give
							// "2.1(B07)". If the call throws, softwareVer stays empty and
							// softMainVer is cleared, but connecting goes on.
							ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
							if (null != prodVersion) {
								if (0 == prodVersion.result) {
									softwareVer = prodVersion.productVersion + "(" + prodVersion.softwareVer + ")";
									sNode.softMainVer = prodVersion.softwareVer;
								}

							}
						} catch (Exception e) {
							sNode.softMainVer = "";
							e.printStackTrace();
						}

						try {
							// The NAS and cloud flags change only when a reply arrives. A failure
							// is printed and ignored, so the node keeps its earlier flag values.
							NasRVPafInfo pafInfo = rObj.getNasPafInfo();
							if (null != pafInfo) {
								sNode.setHasNas(pafInfo.isSpecialityOn());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
							if(null != cloudPafInfo) {
								sNode.setIsCloud(cloudPafInfo.isSpecialityOn());

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// Replication is marked on only when the reply is non-null, its result
							// is 0 and the speciality is on; every other case, including an
							// exception, sets it to false.
							NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
							if(null != reppafInfo&&0==reppafInfo.getResult()) {
								sNode.setHasReplicate(reppafInfo.isSpecialityOn());
							}else{
								sNode.setHasReplicate(false);
							}
						}catch (Exception e) {
							sNode.setHasReplicate(false);
							e.printStackTrace();
						}

						// The node is filled in only after every query has finished, and is marked
						// connected only then. Later handlers that check getConnectionStat
						// therefore see the name, type, version and remote object already set, and
						// setServerHAStatus gets the live rObj.
						sNode.setProdName(productName.productName);
						sNode.type = type;
						sNode.setName(hostname);
						sNode.softwareVer = softwareVer;
						sNode.setRemoteObj(rObj);
						sNode.conn = cn;
						sNode.setConnectionStat(true);
						sNode.setServerHAStatus(sNode,rObj);
						TaskProgressDialog prodlg = new TaskProgressDialog(mainShell, "存储集中管理界面", false);
						IRunnableWithProgress rb = new IRunnableWithProgress() {

							@Override
							public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
								monitor.setTaskName(LangMessages.getString("taskprogressdialog.maintask.getdata"));

								try {
									Display.getDefault().syncExec(new Runnable() {
										public void run() {
											refreshRightInfo(false);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
								monitor.done();
							}
						};

						try {
							prodlg.run(true, true, rb);
						} catch (Exception e1) {
							e1.printStackTrace();
							return;
						}
						// Refreshes the tree so it relabels the node with the server-reported name
						// and its new connected state.
						tv_storage.refresh();
					}
				}

			}

		});
		// Does nothing in embedded mode. A left click on a connected ServerNode rebuilds the pane
		// without forcing, so it does nothing if that node's chart is already shown. Any other
		// click stops the current chart, disposes the pane and clears currentChart, so the next
		// refresh always rebuilds.
		tv_storage.getTree().addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if (isEmbeded()) {
					return;
				}
				TreeNode obj = getSelTreeEntry();

				if (null != obj && 1 == e.button && obj instanceof ServerNode && ((ServerNode) obj).getConnectionStat()) {
					TaskProgressDialog prodlg = new TaskProgressDialog(mainShell, "存储集中管理界面", false);

					IRunnableWithProgress rb = new IRunnableWithProgress() {
						@Override
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							monitor.setTaskName(LangMessages.getString("taskprogressdialog.maintask.getdata"));
							try {
								Display.getDefault().syncExec(new Runnable() {
									public void run() {
										refreshRightInfo(false);
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
								return;
							}
							monitor.done();
						}
					};
					try {
						prodlg.run(true, true, rb);
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
				} else if (null != currentChart) {
					currentChart.stopUpdateService();
					rightInfoComp.dispose();
					currentChart = null;
				}
			}
		});

		// The cluster tab holds only a tree, with no right-hand pane.
		Composite compositeHosts = new Composite(tabFolder, SWT.NONE);
		compositeHosts.setLayout(new FillLayout());
		tabItemClusterManage.setControl(compositeHosts);
		tv_clusters = new JaldatoTreeViewer(compositeHosts, SWT.BORDER);
		treeClusters = tv_clusters.getTree();
		treeClusters.setBackground(guiBackgroudColor);
		tv_clusters.setContentProvider(new TreeViewerContentProvider());
		tv_clusters.setLabelProvider(new TreeViewerLableProvider());

		/* Handle fill context menu */
		clusterroot = new ClusterRootNode(null);
		// ClusterActionGroup fills this MenuManager with the cluster tree's context menu actions.
		MenuManager clusterMenu = new MenuManager();
		ClusterActionGroup clusterActionGroup = new ClusterActionGroup(tv_clusters);
		clusterActionGroup.fillContextMenu(clusterMenu);

		// Uses the same 0 to 2048 slot scan as above. Each non-empty clusterserverN.ipaddress, for
		// example clusterserver7.ipaddress, becomes a ServerNode child of clusterroot built from
		// the address alone.
		for (i = 0; i <= 2048; i++) {
			String serverIP = prop.getProperty("clusterserver" + i + "." + "ipaddress");
			if (serverIP == null || serverIP.isEmpty())
				continue;
			ServerNode cn = new ServerNode(clusterroot, serverIP, true);
			clusterroot.getChildren().add(cn);
		}

		ArrayList<ClusterRootNode> listCluster = new ArrayList<ClusterRootNode>();
		listCluster.add(clusterroot);
		Object inputObjectCluster = listCluster;
		tv_clusters.setInput(inputObjectCluster);
		tv_clusters.expandToLevel(2);

		// Runs DownloadClusterConsoleAction for the first selected element of the cluster tree.
		tv_clusters.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				TreeNode selectObj = (TreeNode) selection.getFirstElement();
				IAction downloadClusterConsoleAction = new DownloadClusterConsoleAction(selectObj);
				downloadClusterConsoleAction.run();
			}
		});

		// Acts only when there are exactly two tabs. Selecting index 1 disables update, import and
		// auto-search; index 0 re-enables import and auto-search but leaves update to the Tool
		// menu's arm listener.
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int cn = tabFolder.getItemCount();
				if (cn == 2) {
					int index = tabFolder.getSelectionIndex();
					if (1 == index) {
						updateItem.setEnabled(false);
						importDevicesItem.setEnabled(false);
						autoSearchItem.setEnabled(false);
					} else {
						importDevicesItem.setEnabled(true);
						autoSearchItem.setEnabled(true);
					}

				}

			}

		});

		// The right pane is the sash's second child. refreshRightInfo replaces rightInfoComp,
		// while rightUpInfoComp stays for the life of the window.
		rightUpInfoComp = new Composite(sashform, SWT.NONE);
		rightUpInfoComp.setBackground(guiBackgroudColor);
		rightUpInfoComp.setLayout(new FillLayout());
		rightInfoComp = new Composite(rightUpInfoComp, SWT.NONE);
		rightInfoComp.setBackground(guiBackgroudColor);
		// The shared Color is disposed here after its last use; refreshRightInfo creates a
		// separate one for each composite it builds.
		guiBackgroudColor.dispose();
		rightInfoComp.setLayout(new FillLayout());

		// A 4:7 split in a sash 1100 px wide gives the tree about 400 px and the right pane about
		// 700 px.
		sashform.setWeights(new int[] { 4, 7 });
		// Saves the sash weights on every resize of the storage tree, so refreshRightInfo can
		// restore a split the user dragged.
		treestorage.addControlListener(new ControlListener() {

			public void controlMoved(ControlEvent arg0) {
			}

			public void controlResized(ControlEvent arg0) {
				customWeight = sashform.getWeights();

			}

		});

	}

	public static void main(String[] args) {
		
		// Any exception during settings setup is printed and startup continues with isRelease and
		// isEmbeded still false. In release mode, RePrintMessage redirects the exception streams.
		try {
			SFC.init();
			ArgumentsParser.initializeArgs(appArgs);
			ArgumentsParser.parseMainArgs(args, appArgs);
			isRelease = appArgs.get("ui.release").equals("true");
			isEmbeded = appArgs.get("ui.embeded").equals("true");
			if (isRelease)
				RePrintMessage.redirectExceptionStreams();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String pathBegin = System.getProperty("java.library.path");
		System.out.println("Begin java path is :" + pathBegin);
		// Native libraries are unpacked before the Shell is created, and java.library.path is
		// printed before and after.
		LocalFileUnpackUtil.unpackLibrary();
		
		// Copies the v1 and v2 resource folders to the paths in SFC; copy failures are only
		// printed, and startup continues.
		String sourcePath1 = "com/jaldato/ipsan/console/resource/images/v1"; 
		String targetPath1 = SFC.JAVA_DLL_PATH_NAME_V1; 
		initKeystoreFiles(sourcePath1, targetPath1);
		
		String sourcePath2 = "com/jaldato/ipsan/console/resource/images/v2";
		String targetPath2 = SFC.JAVA_DLL_PATH_NAME_V2;
		initKeystoreFiles(sourcePath2, targetPath2);

		String path = System.getProperty("java.library.path");
		System.out.println("End java path is :" + path);
		// The shell must exist before createmainShell, which sets its image, layout and menu bar.
		mainShell = new Shell();
		LogPublic.loadProperties();
		Debug.initialize(false);
		RaidPublicMethod.delRaidLog();
		// If the language resources fail to load, the shell is disposed and the process exits with
		// status 1 before any UI is built.
		boolean isOk = LangLoader.initialize();
		if (!isOk) {
			mainShell.dispose();
			System.exit(1);
		}
		Display display = Display.getDefault();
		Main thisClass = new Main();
		thisClass.createmainShell();

		mainShell.open();
		mainShell.setActive();

		// Points stderr at stdout while Bootstrap.enableSwtUi runs and restores it afterwards. Any
		// Throwable, including a missing class, is caught and reported, so the console still
		// starts without it.
		try {
			PrintStream errBackup = System.err;
			System.setErr(System.out);
			/* ENABLE FUNTIONAL TESTER RECODER TOOLS */
			Bootstrap.enableSwtUi(display);

			System.setErr(errBackup);
		} catch (Throwable t) {
			System.out.println("Enable IBM Funtional Tester failed.");
		}
		// The standard SWT loop dispatches events and sleeps when idle. It ends once the main
		// shell is disposed, and then the Display is disposed.
		while (!mainShell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		display.dispose();
	}

	/**
	 * This method initializes mainShell
	 * 
	 */
	private void createmainShell() {
		// Sets up a 1200×771 window with a three-column GridLayout and no margins.
		mainShell.setImage(ImageResource.getImage("console_icon.png"));
		mainShell.setText("存储集中管理界面");
		mainShell.setSize(new Point(1200, 771));
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		mainShell.setLayout(gridLayout);
		mainShell.addShellListener(new ShellListener() {
			public void shellClosed(ShellEvent e) {
			}

			public void shellActivated(ShellEvent e) {
			}

			public void shellDeactivated(ShellEvent e) {
			}

			public void shellDeiconified(ShellEvent e) {
			}

			public void shellIconified(ShellEvent e) {
			}
		});
		// The menu is built before the panels because the tab listener and the arm listener toggle
		// static menu items that must already exist.
		initializeMenu();
		initializePanel();
	}

	/**
	 * Walks the tree depth-first and recurses into each FolderNode. Every other child is cast to
	 * ServerNode, and only connected ones are added, in tree order. For example, root [S1
	 * connected, F1 [S2 connected, S3 not]] yields [S1, S2].
	 */
	private void getAllConnecSerList(TreeNode curNode, ArrayList<TreeNode> treeNodeList) {
		int i;
		for (i = 0; i < curNode.getChildren().size(); i++) {
			if (curNode.getChildren().get(i) instanceof FolderNode)
				getAllConnecSerList(curNode.getChildren().get(i), treeNodeList);
			else {
				ServerNode node = (ServerNode) curNode.getChildren().get(i);
				if (node.getConnectionStat()) {
					treeNodeList.add(node);
				}
			}
		}
	}

	/**
	 * Creates the menu bar with a single Tool cascade holding software update, import,
	 * auto-search, batch bond and batch modify. The items are kept in static fields so the tab
	 * listener and arm listener can enable or disable them.
	 */
	private void initializeMenu() {
		/* Create the mainMenu instance. */
		mainMenu = new Menu(mainShell, SWT.BAR);
		mainShell.setMenuBar(mainMenu);

		MenuItem toolItem = new MenuItem(mainMenu, SWT.CASCADE);
		toolItem.setData("menu.tool");
		toolItem.setText(LangMessages.getString("menu.tool"));
		toolMenu = new Menu(mainShell, SWT.DROP_DOWN);
		toolItem.setMenu(toolMenu);
		updateItem = new MenuItem(toolMenu, SWT.DROP_DOWN);
		updateItem.setData("menu.tool.softwareupdate");
		updateItem.setText(LangMessages.getString("menu.tool.softwareupdate"));
		updateItem.setEnabled(false);
		updateItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String info = LangMessages.getString("label.hostupdate.firstinfo") + LangMessages.getString("messagebox.message.saveconfigtoupdate")
						+ LangMessages.getString("messagebox.message.besuretoupdate");
				ImConfirmDialog dlg = new ImConfirmDialog(mainShell, String.format(LangMessages.getString("string.confirm"), LangMessages.getString("string.update")), info, false, "Update", null);
				int retCode = dlg.open();
				// Result 0 proceeds and 1 returns; any other value falls through and nothing
				// happens.
				if (retCode == 0) {
					ArrayList<TreeNode> treeNodeList = new ArrayList<TreeNode>();
					getAllConnecSerList(root, treeNodeList);
					treeNodeList.trimToSize();
					if (0 == treeNodeList.size()) {
						MsgDialog.openInformation(LangMessages.getString("MsgDlg.hostupdate.noconnectserver"));
						return;
					}
					// ------deal with HA server
					int nodeLength = treeNodeList.size();
					ArrayList<TreeNode> haNodeList = new ArrayList<TreeNode>();
					for (int i = 0; i < nodeLength; i++) {
						if (null != treeNodeList.get(i)) {
							ServerNode sn = (ServerNode) treeNodeList.get(i);
							if (0 == sn.type && HAUtil.isHA(sn)) {
								haNodeList.add(sn);
								treeNodeList.remove(sn);
								nodeLength--;
								i--;
							}
						}
					}

					// HA nodes are only shown in HAServerListDialog; they are not passed to the
					// update wizard.
					if (0 < haNodeList.size()) {
						HAServerListDialog haDlg = new HAServerListDialog(mainShell, haNodeList);
						haDlg.open();
						treeNodeList.trimToSize();
					}

					if (0 == treeNodeList.size()) {
						MsgDialog.openInformation(LangMessages.getString("MsgDlg.hostupdate.noconnectserver"));
						return;
					}

					// The list size is checked again after this dialog closes, and any non-zero
					// result from it cancels the update.
					UpdateServersDialog serListDlg = new UpdateServersDialog(mainShell, treeNodeList, "升级");

					int retsnCode = serListDlg.open();
					if (retsnCode != 0)
						return;
					if (0 == treeNodeList.size())
						return;
					ServerNode firstNode = (ServerNode) treeNodeList.get(0);
					if (null == firstNode)
						return;
					// --------check password of root user------------------
					BatchUpdateCheckPwdDialog checkDlg = new BatchUpdateCheckPwdDialog(mainShell, firstNode.remoteObj, firstNode.getServerAddress());
					int ret = checkDlg.open();
					if (1 == ret)
						return;
					if (!checkDlg.getCheckResult())
						return;
					// The update wizard receives only the connected, non-HA servers that remain.
					WizardDialog suDlg = new WizardDialog(mainShell, new WizardSoftwareUpdate(treeNodeList));
					suDlg.open();
				} else if (retCode == 1) {
					return;
				}
			}
		});
		// Import and auto-search are enabled at start; the tab listener turns them off on the
		// cluster tab and back on for the storage tab.
		importDevicesItem = new MenuItem(toolMenu, SWT.DROP_DOWN);
		importDevicesItem.setData("导入设备");
		importDevicesItem.setText("导入设备");
		importDevicesItem.setEnabled(true);
		importDevicesItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				WizardDialog importWizard = new WizardDialog(mainShell, new WizardImportDevices());
				importWizard.open();
			}
		});

		autoSearchItem = new MenuItem(toolMenu, SWT.DROP_DOWN);
		autoSearchItem.setData("自动发现设备");
		autoSearchItem.setText("自动发现设备");
		autoSearchItem.setEnabled(true);
		autoSearchItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				IAction autoAction = new AutoSearchServerAction();
				autoAction.run();
			}
		});

		batchBondItem = new MenuItem(toolMenu, SWT.DROP_DOWN);
		batchBondItem.setData("批量设置网口聚合");
		batchBondItem.setText("批量设置网口聚合");
		batchBondItem.setEnabled(true);
		batchBondItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The flow is confirm, collect the connected servers, stop if there are none,
				// order them by address, then open the batch bond wizard. Result 1 returns, and
				// any other non-zero result does nothing.
				String info = "即将对当前所有连接的设备节点设置网口聚合，请确认是否继续！";
				ImConfirmDialog dlg = new ImConfirmDialog(mainShell, String.format(LangMessages.getString("string.confirm"), "修改设置"), info, false, "Update", null);
				int retCode = dlg.open();
				if (retCode == 0) {
					ArrayList<TreeNode> treeNodeList = new ArrayList<TreeNode>();
					getAllConnecSerList(root, treeNodeList);
					treeNodeList.trimToSize();

					if (0 == treeNodeList.size()) {
						MsgDialog.openInformation("当前没有可连接的存储设备，请先连接存储设置，再进行批量修改。");
						return;
					}

					// sort the treeNodeList by ip before wizard.
					ArrayList<String> ipList = new ArrayList<String>();
					for (int i = 0; i < treeNodeList.size(); i++) {
						ipList.add(treeNodeList.get(i).getServerAddress());
					}
					Collections.sort(ipList, IPUtility.IPComparator);
					for (int i = 0; i < ipList.size(); i++) {
						System.out.println(ipList.get(i));
					}
					// Rebuilds the node list in sorted order by taking, for each sorted address,
					// the first node with that address. For example, nodes with addresses [B, A]
					// sorted as [A, B] come out in the order A, B.
					ArrayList<TreeNode> treeNodeSortList = new ArrayList<TreeNode>();
					for (int ipk = 0; ipk < ipList.size(); ipk++) {
						for (int jk = 0; jk < treeNodeList.size(); jk++) {
							if (treeNodeList.get(jk).getServerAddress().equals(ipList.get(ipk))) {
								System.out.println("get treenode jk:" + treeNodeList.get(jk).getServerAddress() + ", " + treeNodeList.get(jk).getName());
								treeNodeSortList.add(treeNodeList.get(jk));
								break;
							}
						}
					}
					for (int sk = 0; sk < ipList.size(); sk++) {
						System.out.println(treeNodeSortList.get(sk).getServerAddress() + ", " + treeNodeSortList.get(sk).getName());
					}

					WizardDialog suDlg = new WizardDialog(mainShell, new WizardBatchBond(treeNodeSortList));
					suDlg.open();
				} else if (retCode == 1) {
					return;
				}
			}
		});

		batchModifyItem = new MenuItem(toolMenu, SWT.DROP_DOWN);
		batchModifyItem.setData("批量修改设备设置");
		batchModifyItem.setText("批量修改设备设置");
		batchModifyItem.setEnabled(true);
		batchModifyItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Follows the same flow as batch bond, but hands the address-ordered list to
				// WizardBatchModifyDevices.
				String info = "即将对当前所有连接的设备节点修改网络等相关设置，请确认是否继续！";
				ImConfirmDialog dlg = new ImConfirmDialog(mainShell, String.format(LangMessages.getString("string.confirm"), "修改设置"), info, false, "Update", null);
				int retCode = dlg.open();
				if (retCode == 0) {
					ArrayList<TreeNode> treeNodeList = new ArrayList<TreeNode>();
					getAllConnecSerList(root, treeNodeList);
					treeNodeList.trimToSize();

					if (0 == treeNodeList.size()) {
						MsgDialog.openInformation("当前没有可连接的存储设备，请先连接存储设置，再进行批量修改。");
						return;
					}

					// sort the treeNodeList by ip before wizard.
					ArrayList<String> ipList = new ArrayList<String>();
					for (int i = 0; i < treeNodeList.size(); i++) {
						ipList.add(treeNodeList.get(i).getServerAddress());
					}
					Collections.sort(ipList, IPUtility.IPComparator);
					for (int i = 0; i < ipList.size(); i++) {
						System.out.println(ipList.get(i));
					}
					ArrayList<TreeNode> treeNodeSortList = new ArrayList<TreeNode>();
					for (int ipk = 0; ipk < ipList.size(); ipk++) {
						for (int jk = 0; jk < treeNodeList.size(); jk++) {
							if (treeNodeList.get(jk).getServerAddress().equals(ipList.get(ipk))) {
								System.out.println("Batch get treenode jk:" + treeNodeList.get(jk).getServerAddress() + ", " + treeNodeList.get(jk).getName());
								treeNodeSortList.add(treeNodeList.get(jk));
								break;
							}
						}
					}
					for (int sk = 0; sk < ipList.size(); sk++) {
						System.out.println(treeNodeSortList.get(sk).getServerAddress() + ", " + treeNodeSortList.get(sk).getName());
					}

					WizardDialog suDlg = new WizardDialog(mainShell, new WizardBatchModifyDevices(treeNodeSortList));
					suDlg.open();
				} else if (retCode == 1) {
					return;
				}
			}
		});

		// Runs each time the Tool menu is armed, so the update item's state always matches the
		// current tab and selection.
		toolItem.addArmListener(new ArmListener() {

			@Override
			public void widgetArmed(ArmEvent e) {

				if (0 == tabFolder.getSelectionIndex() && getSelTreeEntry() instanceof RootNode)
					updateItem.setEnabled(true);
				else
					updateItem.setEnabled(false);
			}
		});

	}

	public static TabFolder getTabFolder() {
		return tabFolder;
	}

	/**
	 * Returns the first selected element of the storage tree, or null when nothing is selected; it
	 * assumes every element is a TreeNode.
	 */
	public static TreeNode getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) tv_storage.getSelection();
		TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}

	public static boolean isRelease() {
		return isRelease;
	}

	public static boolean isEmbeded() {
		return isEmbeded;
	}

	/**
	 * Searches only the direct children of the first top-level item, matches on getName and
	 * selects the first match. It returns at once when the tree has no items.
	 */
	public static void SetSelectTreeItem(TreeViewer treeViewer, String serverName) {
		if (0 == treeViewer.getTree().getItemCount()) {
			return;
		}
		int serverCount = treeViewer.getTree().getItem(0).getItemCount();
		for (int i = 0; i < serverCount; i++) {
			Object obj = treeViewer.getTree().getItem(0).getItem(i).getData();
			if (obj != null) {
				if (((TreeNode) obj).getName().equals(serverName)) {
					treeViewer.getTree().setSelection(treeViewer.getTree().getItem(0).getItem(i));
					break;
				}

			}
		}
	}

	/**
	 * Every tab index returns the storage viewer.
	 */
	public static JaldatoTreeViewer getCurrentTreeViewer() {
		int n = tabFolder.getSelectionIndex();
		switch (n) {
		case 0:
			return tv_storage;
		default:
			return tv_storage;
		}
	}

	/**
	 * Rebuilds the right pane for the selected storage node. It returns early if the same node is
	 * selected, a chart exists and the rebuild is not forced. Otherwise it stops the old chart,
	 * replaces rightInfoComp, attaches a StorageRightChart for a connected ServerNode, restores
	 * the sash weights, lays out the pane and then starts the chart's updates.
	 */
	public void refreshRightInfo(boolean refreshForce) // refreshForce rebuilds the panel even if the selection is unchanged
	{
		selNode = StorageRemoteObj.getSelTreeEntry();
		if (objID == selNode.hashCode() && null != currentChart && false == refreshForce)
			return;

		objID = selNode.hashCode();
		// The old chart's update service is stopped before its composite is disposed.
		if (null != currentChart) {
			currentChart.stopUpdateService();
			System.out.print("****************stopUpdateService***********************\n");
		}
		rightInfoComp.dispose();
		currentChart = null;
		rightInfoComp = new Composite(rightUpInfoComp, SWT.NONE);
		// Each new composite gets its own Color, which is disposed through a dispose listener when
		// the composite itself is disposed.
		final Color guiBackgroudColor = new Color(Display.getCurrent(), guiBackgroudRGB);
		rightInfoComp.setBackground(guiBackgroudColor);
		rightInfoComp.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				guiBackgroudColor.dispose();
			}
		});
		rightInfoComp.setLayout(new FillLayout());
		// With no selection, an empty pane is left in place.
		if (null == selNode) {
			System.out.print("****************null***********************\n");
			return;
		}
		// A chart is created only for a connected ServerNode; folders, the root and unconnected
		// servers leave the pane empty.
		if (selNode instanceof ServerNode) {
			System.out.print("ServerNode:" + selNode.getServerAddress() + "\n");
			ServerNode node = (ServerNode) selNode;
			if (node.getConnectionStat()) {
				currentChart = new StorageRightChart(rightInfoComp, selNode);
			}
		}

		// Any exception from setWeights, such as one caused by a weight count that does not match,
		// is ignored and the current split is kept.
		if (null == customWeight)
			sashform.setWeights(new int[] { 4, 7 });
		else {
			try {
				sashform.setWeights(customWeight);
			} catch (Exception e) {

			}
		}
		// Lays out the sash, the holder and the new composite so the chart's widgets are sized
		// before its update service starts.
		sashform.layout();
		rightUpInfoComp.layout();
		rightInfoComp.layout();
		if (null != currentChart) {
			currentChart.startUpdateService();
			if (selNode instanceof ServerNode) {
				ServerNode ser = StorageRemoteObj.getCurrentServer(selNode);
				currentChart.sn = ser;
			}
		}

	}

	/**
	 * Returns the first selected element of the cluster tree, or null when nothing is selected.
	 */
	public static TreeNode getSelClusterTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) tv_clusters.getSelection();
		TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}

	/**
	 * 初始化keyStore文件，拷贝文件
	 *
	 * @param sourcePath 系统内部资源路径
	 * @param targetPath 拷贝到外部文件的路径
	 */

	public static void initKeystoreFiles(String sourcePath, String targetPath) {
		// An IOException from copying is only printed, so startup goes on even with a partial or
		// missing copy.
		try {
			// 将内部资源文件夹拷贝到指定路径
			copyDirectory(sourcePath, targetPath);
			System.out.println("文件拷贝成功: " + targetPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将文件从资源路径拷贝到指定路径
	 *
	 * @param sourcePath 源路径
	 * @param targetPath 目标路径
	 * @throws IOException 拷贝出错
	 */
	public static void copyDirectory(String sourcePath, String targetPath) throws IOException {
		// The target directory is created even when the resource is not found later.
		File targetDir = new File(targetPath);
		if (!targetDir.exists()) {
			targetDir.mkdirs();
		}

		// 获取类加载器
		ClassLoader classLoader = Main.class.getClassLoader();
		URL url = classLoader.getResource(sourcePath);

		if (url == null) {
			System.err.println("Resource not found: " + sourcePath);
			return;
		} 
		String protocol = url.getProtocol();
		System.out.println("Protocal is :"+protocol);
		// A "file" URL is copied from the file system, and a "jar" URL is read entry by entry from
		// the archive; any other protocol copies nothing.
		if ("file".equals(protocol)) {
			// 本地文件系统
			File sourceDir;
			try {
				sourceDir = new File(url.toURI());
			} catch (URISyntaxException e) {
				// If the URL does not convert to a URI, the raw file part of the URL is used as
				// the path instead.
				sourceDir = new File(url.getFile());
			}
			copyFiles(sourceDir, targetDir);
		} else if ("jar".equals(protocol)) {
			// JAR文件中
			copyFilesFromJar(classLoader, sourcePath, targetDir);
		} 
		}

	/**
	 * 从目录以及子目录中查找出所有资源文件
	 *
	 * @param sourceDir 源目录
	 * @param targetDir 目标目录
	 * @throws IOException I/O异常
	 */
	private static void copyFiles(File sourceDir, File targetDir) throws IOException {
		// listFiles returns null when the path is not a readable directory, in which case nothing
		// is copied.
		File[] files = sourceDir.listFiles();
		if (files == null) {
			System.out.println("sourceDir " + sourceDir + " files is null!");
			return;
		}
		for (File file : files) {
			File targetFile = new File(targetDir, file.getName());
			if (file.isDirectory()) {
				targetFile.mkdirs();
				copyFiles(file, targetFile);
			} else {
				System.out.println("copy file name is: " + file.getName());
				// Existing target files are overwritten through a 1 KiB buffer. An IOException
				// here stops the walk and reaches initKeystoreFiles, while files already copied
				// stay in place.
				try (FileInputStream fis = new FileInputStream(file);
					 FileOutputStream fos = new FileOutputStream(targetFile)) {
					byte[] buffer = new byte[1024];
					int bytesRead;
					while ((bytesRead = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}
				}
			}
		}
	}

	/**
	 * 从jar文件中读取可执行资源文件
	 *
	 * @param classLoader 类加载器
	 * @param sourcePath  源路径
	 * @param targetDir   目标路径
	 * @throws IOException I/O异常
	 */
	private static void copyFilesFromJar(ClassLoader classLoader, String sourcePath, File targetDir) throws IOException {
		// Every exception is caught and printed here, so this method does not pass an IOException
		// to its caller.
		try {
			URL url = classLoader.getResource(sourcePath);

			if (url == null) {
				System.err.println("Resource not found: " + sourcePath);
				return;
			}

			String jarPath = getJarPathFromUrl(url);

			if (jarPath == null) {
				System.err.println("Failed to extract jar path from URL: " + url.toURI().getPath());
				return;
			}
			try (JarFile jarFile = new JarFile(jarPath)) {
				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					String name = entry.getName();
					// Copies only file entries whose names start with sourcePath. Parent folders
					// are created for each entry so that nested paths are recreated under
					// targetDir.
					if (name.startsWith(sourcePath) && !entry.isDirectory()) {
						// Drops the source path and its trailing slash. For example,
						// "com/jaldato/ipsan/console/resource/images/v1/a.jks" becomes "a.jks"
						// under the target folder.
						String relativePath = name.substring(sourcePath.length() + 1);
						File targetFile = new File(targetDir, relativePath);
						File targetParentDir = targetFile.getParentFile();
						if (!targetParentDir.exists()) {
							targetParentDir.mkdirs();
						}
						try (InputStream is = jarFile.getInputStream(entry);
							 FileOutputStream fos = new FileOutputStream(targetFile)) {
							byte[] buffer = new byte[1024];
							int bytesRead;
							while ((bytesRead = is.read(buffer)) != -1) {
								fos.write(buffer, 0, bytesRead);
							}
						}
					}
				}
			}
		} catch (Exception fe) {
			fe.printStackTrace();
		}
	}
	private static String getJarPathFromUrl(URL url) {
		try {
			String protocol = url.getProtocol();
			if ("jar".equals(protocol)) {
				String externalForm = url.toExternalForm();
				System.out.println("External form of URL: " + externalForm);
				// The first "!/" ends the jar's own URL, and everything after it is the entry path
				// inside the archive.
				int jarIndex = externalForm.indexOf("!/");
				if (jarIndex == -1) {
					System.err.println("Invalid JAR URL format: " + externalForm);
					return null;
				}
				// Takes the file URI between "jar:" and "!/" and decodes it to a path. For example,
				// "jar:file:/opt/app/console.jar!/com/x" gives "/opt/app/console.jar". Returns
				// null when the URL is not a jar URL or has no "!/" separator.
				String jarPath = new File(new URI(externalForm.substring("jar:".length(), jarIndex))).getPath();
				System.out.println("Extracted jar path: " + jarPath);
				return jarPath;
			} else {
				System.err.println("Unsupported protocol: " + protocol);
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
