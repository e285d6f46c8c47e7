/*
 * Adds a storage server to the console from an IP address typed by the user. The address is
 * checked, a connection is made, and the server is saved to the config file. The tree and
 * right-hand panel are then refreshed. okPressed drives addNode, which calls checkInput and
 * connectServer, then writeConfigFile, then rebuilds the panel. connectServer builds the shared
 * node field, and the later steps in addNode and writeConfigFile read it. The panel rebuild works
 * on static state in Main: the chart, the right-hand composites, the tree viewer and the sash
 * form. That state is replaced in a fixed order: stop the old chart, dispose the old panel, build
 * the new one, then start the new chart.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.JaldatoDialog;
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
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.NameInputCheck;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.chart.StorageRightChart;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 添加IPSAN服务信息.
 */
public class AddServerDialog extends JaldatoDialog {
	/**
	 * Holds the typed address; okPressed fills it before addNode runs.
	 */
	private Text ipText;
	private String IP;
	/**
	 * Created by connectServer and read afterwards by addNode and writeConfigFile, so it is set
	 * only once a connection attempt has started.
	 */
	private ServerNode node;
	/**
	 * Copied into the node and written into the config entry.
	 */
	private int parentId;
	private TreeNode parent;

	/**
	 * 创建添加服务对话框.
	 * 
	 * @param parentShell
	 * @param parentId
	 * @param parent
	 */
	public AddServerDialog(Shell parentShell, int parentId, TreeNode parent) {
		super(parentShell, LangMessages.getString("addserverdialog.title.addserver"));

		this.parentId = parentId;
		this.parent = parent;
	}

	/**
	 * 创建对话框母体.
	 * 
	 * @param parent
	 * @return Control
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// 创建总容器.
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 创建服务地址输入容器.
		Group group = new Group(topComp, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 150;
		new Label(group, SWT.NONE).setText(LangMessages.getString("addserverdialog.label.serveraddress"));
		ipText = new Text(group, SWT.BORDER);
		ipText.setTextLimit(SWGlobalConstant.IPADDR_MAX_LEN);
		ipText.setLayoutData(gridData);
		ipText.setFocus();

		return topComp;
	}

	/**
	 * OK按钮的事件.
	 */
	@Override
	protected void okPressed() {
		// The text is read before close(), because closing disposes the dialog's widgets.
		IP = ipText.getText();
		addNode();

		// The dialog closes whether or not the server was added; validation and connection
		// failures only show their message boxes first.
		this.close();
	}

	/**
	 * 将ip地址对应的服务名和IP地址在树节点上显示.
	 * 
	 */
	private void addNode() {
		boolean connectResult;

		try {
			// checkInput shows its own message box, so no connection-failed box follows it.
			if (!checkInput(IP)) {
				return;
			}
			// 根据IP地址连接服务器.
			connectResult = connectServer(IP);

			// connectServer returns false when validation fails, when all three handshakes fail,
			// or when reading the product or host name throws.
			if (!connectResult) {
				MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
				return;
			}
			// 将指定IP地址对应的服务信息添加到配置文件.
			writeConfigFile();

			// 无异常就添加元素到左边的树上.
			parent.getChildren().add(node);

			// 结束图形界面静态数据的动态更新服务.
			if (null != Main.currentChart) {
				// 停止更新服务.
				Main.currentChart.stopUpdateService();
			}
			// The color belongs to the new panel and is disposed by its dispose listener, so
			// replacing the panel later also frees the color.
			final Color guiBackgroudColor = new Color(Display.getCurrent(), Main.guiBackgroudRGB);
			// The old panel is disposed and the chart reference cleared before the new composite
			// is built inside rightUpInfoComp.
			Main.rightInfoComp.dispose();
			Main.currentChart = null;
			Main.rightInfoComp = new Composite(Main.rightUpInfoComp, SWT.NONE);
			Main.rightInfoComp.setBackground(guiBackgroudColor);
			Main.rightInfoComp.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					guiBackgroudColor.dispose();
				}
			});
			Main.rightInfoComp.setLayout(new FillLayout());

			// 创建进度条.
			TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell,
					LangMessages.getString("addserverdialog.title.addserver"), false);

			// 创建一个可执行的实体.
			IRunnableWithProgress rb = new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					monitor.setTaskName(LangMessages.getString("taskprogressdialog.maintask.getdata"));
					// 没有异常就添加右边的节点.
					try {
						// syncExec builds the chart on the UI thread and waits for it, so
						// Main.currentChart is set before monitor.done() runs.
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								Main.currentChart = new StorageRightChart(Main.rightInfoComp, node);
							}
						});
					} catch (Exception e) {
						// If building the chart fails, Main.currentChart stays null, and
						// startUpdateService is skipped further down.
						e.printStackTrace();
						return;
					}
					monitor.done();
				}
			};

			// 运行进度条.
			try {
				prodlg.run(true, true, rb);
			} catch (Exception e1) {
				e1.printStackTrace();
				// A failure here returns after the node was already added to the tree and config,
				// but before the tree refresh and layout.
				return;
			}

			Main.tv_storage.expandAll();// 展开目录.
			Main.tv_storage.refresh();
			Main.objID = node.hashCode();

			// 如果当前值非法，就采用默认值，否则采用以前的值.
			if (null == Main.customWeight) {
				// With no saved weights, the two sash panes are split in a 4 to 7 ratio.
				Main.sashform.setWeights(new int[] { 4, 7 });
				// 如果当前值合法.
			} else {
				try {
					Main.sashform.setWeights(Main.customWeight);
				} catch (Exception ez) {
					// 出现异常就是数值非法，什么都不做.
				}
			}
			// Layout runs from the sash form inward, so the new panel is sized inside its freshly
			// laid-out parents.
			Main.sashform.layout();
			Main.rightUpInfoComp.layout();
			Main.rightInfoComp.layout();

			// 开启动态更新服务.
			if (null != Main.currentChart) {
				// 开启信息动态更新服务.
				Main.currentChart.startUpdateService();
				// 给图形界面动态更新赋值.
				Main.currentChart.sn = this.node;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			// Cleanup tears down whichever connection kind the node's flag records: the new-style
			// one or the old-style one.
			if (node.getConnNewFlag()) {
				// 如果连接不上，就断开连接，并且返回不刷新，回到初始状态.
				node.conn.deleteCSConnNew();
			} else {
				node.conn.deleteCSConn();
			}
			return;
		}
	}

	/**
	 * 连接指定IP地址的服务.
	 * 
	 * @param IP
	 */
	private boolean connectServer(String IP) {

		// 检查信息是否合法，合法才进行后续工作.
		if (!checkInput(IP)) {
			return false;
		}

		// 进行IP地址的过滤，主要是去掉空格.
		IP = NameInputCheck.ipFilter(IP);

		int type;
		// 获取服务身份：1，服务（默认） 0：镜像.
		type = 1; // 默认为服务.
		// These defaults (a fixed product name with result 0, "localhost", an empty version, type
		// 1) are used when a remote query returns nothing usable.
		String hostname;
		DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");
		hostname = "localhost";
		String softwareVer;// 显示版本号
		softwareVer = "";

		// The node starts with an empty name; the host name read from the server replaces it near
		// the end.
		node = new ServerNode(parent, "");

		// 创建服务连接.
		node.setServerAddress(IP);
		// 默认用户为管理员.
		node.currentUser = "admin";

		Cconn cn = new Cconn(node);
		ISWObjService rObj = null;
		// ret starts at 0, so an attempt counts as successful only when rObj is non-null and
		// checkRObj also returns 0.
		int ret = 0;
		rObj = cn.connectCheckV2(cn, node);
		if (null != rObj) {
			ret = cn.checkRObj(rObj);
		}
		// Handshakes are tried in order V2, V1New, V1Old. Each failed attempt deletes its
		// connection and waits one second, and the next attempt gets a fresh Cconn on the same
		// node.
		if ((rObj == null) || (ret != 0)) {
			/* 删除之前所创建连接. */
			System.out.println("V2 error and check V1new:" + node.getServerAddress());
			cn.deleteCSConnNew();
			node.setConnNewFlag(false);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cn = new Cconn(node);
			rObj = cn.connectCheckV1New(cn, node);
			if (null != rObj) {
				ret = cn.checkRObj(rObj);
			}
			if ((rObj == null) || (ret != 0)) {
				System.out.println("V1new error and check V1old!");
				// Both connection kinds are removed before the V1Old attempt.
				cn.deleteCSConnNew();
				cn.deleteCSConn();
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cn = new Cconn(node);
				rObj = cn.connectCheckV1Old(cn, node);
				if (null != rObj) {
					ret = cn.checkRObj(rObj);
				}
				if ((rObj == null) || (ret != 0)) {
					System.out.println("V1old error and exit!");
					// After the last attempt fails, the new-style connection is deleted only if
					// the node's flag still marks it.
					if (node.getConnNewFlag()) {
						cn.deleteCSConnNew();
					}
					cn.deleteCSConn();
					/* 提示信息 */
					MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
					return false;
				}
			}
		}

		/* 获取产品名称. */
		try {
			// A null reply or a non-zero result falls back to the default name; only a name
			// containing "30" sets type to 0. The default "VX1600" keeps type 1.
			productName = rObj.getProductName();
			if (productName == null) {
				productName = new DevmRVGetProductName(0, "VX1600");
			} else {
				if (0 != productName.result) {
					ErrorHandler.errShowTypeNormal(productName.result, rObj);
					productName = new DevmRVGetProductName(0, "VX1600");

				}

				if (productName.productName.contains("30")) {
					type = 0;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception in the product-name query aborts the whole connection. The version and
			// feature queries below instead fall back to defaults.
			if (node.getConnNewFlag()) {
				// 如果连接不上，就断开连接，并且返回不刷新，回到初始状态.
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}

			return false;
		}

		/* 获取主机名称. */
		try {
			// Same pattern as the product name: null or a non-zero result gives "localhost", and
			// an exception aborts.
			DevmRVGetServerName getServerName = rObj.getServerName();
			if (getServerName == null) {
				hostname = "localhost";
			} else {
				if (getServerName.result != 0) {
					ErrorHandler.errShowTypeNormal(getServerName.result, rObj);
					hostname = "localhost";
				} else {
					hostname = getServerName.serverName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (node.getConnNewFlag()) {
				// 如果连接不上，就断开连接，并且返回不刷新，回到初始状态.
				cn.deleteCSConnNew();
			} else {
				cn.deleteCSConn();
			}

			return false;
		}

		/* 获取产品版本号. */
		try {
			ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
			// A null or failed reply sets softMainVer to "IPSAN" and leaves softwareVer empty. A
			// good reply joins both parts, e.g. "2.1" and "R3" give "2.1(R3)".
			if (null == prodVersion || 0 != prodVersion.result) {// 旧版本
				node.softMainVer = "IPSAN";
			} else {// 新版本
				softwareVer = prodVersion.productVersion + "(" + prodVersion.softwareVer + ")";
				node.softMainVer = prodVersion.softwareVer;
			}
		} catch (Exception e) {
			node.softMainVer = "IPSAN";
			e.printStackTrace();
		}
		/* 检查是否有NAS功能 */
		try {
			NasRVPafInfo pafInfo = rObj.getNasPafInfo();
			// A null NAS or cloud reply leaves the node's flag unchanged. For replicate, a null
			// reply or a non-zero result sets the flag to false.
			if (null != pafInfo) {
				node.setHasNas(pafInfo.isSpecialityOn());
			}
		} catch (Exception e1) {
			// 获取失败时默认关闭该功能
			node.setHasNas(false);
			e1.printStackTrace();
		}
		/* 检查是否有CLOUD功能 */
		try {
			CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
			if (null != cloudPafInfo) {
				node.setIsCloud(cloudPafInfo.isSpecialityOn());
			}
		} catch (Exception e1) {
			node.setIsCloud(false);
			e1.printStackTrace();
		}
		/* 检查是否有REPLICATE功能 */
		try {
			NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
			if ((null != reppafInfo) && (0 == reppafInfo.getResult())) {
				node.setHasReplicate(reppafInfo.isSpecialityOn());
			} else {
				node.setHasReplicate(false);
			}
		} catch (Exception e1) {
			node.setHasReplicate(false);
			e1.printStackTrace();
		}

		// The node is filled in only after every query, so an early return leaves it without name,
		// remote object or connection.
		node.setProdName(productName.productName);
		node.setServerAddress(IP);
		node.type = type;
		node.setName(hostname);
		node.setRemoteObj(rObj);
		node.softwareVer = softwareVer;
		node.conn = cn;
		node.parentId = parentId;

		node.setConnectionStat(true);

		return true;
	}

	/**
	 * 登录时就错误的对应结果弹出显示对话框.
	 * 
	 * @param result
	 * @param cn
	 */
	public void ErrorInfo(int result, Cconn cn) {
		// Result -64 adds the rival console's name and IP to the message, -63 formats the server
		// login IP into its text, and any other value shows the generic failure text.
		String str = null;

		// 根据具体返回结果选择对应显示文字.
		switch (result) {
		case -64:
			str = LangMessages.getString("messagebox.message.failed.to.connect") +
					"(" + LangMessages.getString("messagebox.message.muticontrollers.forbidden")
					+ "[" + cn.getRivalConsoleName() + ": " + cn.getRivalConsoleIP() + "].)";
			break;
		case -63:
			str = String.format(LangMessages.getString("messagebox.message.muticontrollers.conflict"),
					cn.getServerLogInIP());
			break;
		default:
			str = LangMessages.getString("messagebox.message.failed.to.connect");
			break;
		}

		// 弹出提示对话框.
		RaidPublicMethod.infoDlg(LangMessages.getString("messagebox.information"), str);
	}

	/**
	 * 将当前节点对应的服务信息添加到配置文件中去，注意:图形界面不刷新.
	 */
	private void writeConfigFile() {
		// The config file sits in the user's home directory, the same file checkInput reads.
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);

		Properties prop = ServerFile.readConfigFile(file);
		boolean sameFlag = false;

		// 确认配置中的IP地址是否和当前IP地址相同（相同则覆盖，否则新加）.
		for (int i = 0; i < 2048; i++) {
			if (isContainIP(prop, node.getServerAddress(), i)) {
				sameFlag = true;
				// 将此信息从配置文件中删除后重新添加.
				ServerFile.propertiesRemove(prop, i);
				ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "", "admin", 0, node.parentId, i);
				ServerFile.writeConfigFile(prop, file);
				break;
			}
		}

		// sameFlag为false表示未找到重复的IP地址，将该服务信息保存到配置文件中自动连接服务时用的．
		if (sameFlag == false) {
			// Otherwise the entry goes into the first index with no ipaddress key. If all 2048
			// slots have one, nothing is added.
			for (int i = 0; i < 2048; i++) {

				if (!prop.containsKey("server" + i + ".ipaddress")) {

					ServerFile.propertiesAdd(prop, node.getName(), node.getServerAddress(), "", "admin", 0, node.parentId, i);
					ServerFile.writeConfigFile(prop, file);

					break;
				}
			}
		}
		LogPublic.info("Add the server "+node.getName()+"("+node.getServerAddress()+") successfully!");
	}

	/**
	 * True only when slot i has an address equal to ip; a missing key gives false.
	 */
	private boolean isContainIP(Properties prop, String ip, int i) {
		String getip = prop.getProperty("server" + i + ".ipaddress");
		if (getip != null && getip.equals(ip)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查填写信息的合法性.
	 * 
	 * @param serverIP 需要添加的服务地址
	 */
	private boolean checkInput(String serverIP) {
		// 服务地址不能为空.
		if (serverIP.isEmpty()) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
			msgBox.setMessage(LangMessages.getString("message.serveraddress.notnull"));
			msgBox.setText(LangMessages.getString("messagebox.information"));
			msgBox.open();
			return false;
		}

		// IP地址必须合法.
		if (!NameInputCheck.isIpAddr(serverIP)) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
			msgBox.setMessage(LangMessages.getString("messagebox.message.serverIP.invalidate"));
			msgBox.setText(LangMessages.getString("messagebox.error"));
			msgBox.open();
			return false;
		}

		// 根据需要动态获取配置文件的路径.
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);

		// 遍历配置文件中所有的IP地址，检查此IP地址是否已经存在,存在则返回false.
		for (int i = 0; i <= 2048; i++) {
			String serIP;
			serIP = prop.getProperty("server" + i + ".ipaddress");

			if (null != serIP && !serIP.isEmpty()) {
				if (serIP.equals(serverIP)) {
					MessageBox msgbox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.OK);
					msgbox.setMessage(LangMessages.getString("myactiongroup.messagebox.message.server.existance"));
					msgbox.setText(LangMessages.getString("messagebox.information"));
					msgbox.open();
					return false;
				}
			}
		}

		return true;
	}

}
