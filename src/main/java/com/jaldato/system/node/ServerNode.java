/*
 * Tree node for one storage server that keeps its address, connection and HA state flags, product
 * limits and RMI service handle. Each state setter stores a flag and calls renewImage, which turns
 * the flags into a style mask and takes the icon from ImageResource's cache or composes it from
 * the base server picture and overlays, caching the result. setServerProperties copies limits from
 * the remote service, setServerHAStatus queries HA state and colours the matching tree item, and
 * getSelTreeEntry finds that item by the node's full name text.
 */
package com.jaldato.system.node;

import com.jaldato.common.util.Visitor;
import com.jaldato.console.ProductSpec;
import com.jaldato.console.SFC;
import com.jaldato.ha.rpc.HaDTHaFailoverInfo;
import com.jaldato.ha.util.HAUtil;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerProperties;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.socket.SoCThread;
import com.jaldato.ipsan.console.ui.CheckSystemStatThread;
import com.jaldato.ipsan.console.ui.ConnectThread;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;

import java.awt.image.BufferedImage;
import java.rmi.ConnectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

// 服务器节点  
public class ServerNode extends TreeNode {

	// images state mask list
	protected static final int GRAY = 0x1;
	/**
	 * Bit flags combined into the low bits of an image style mask by renewImage; when GRAY is set
	 * the other states are not added, since a disconnected node ignores them.
	 */
	protected static final int WARNING = 0x2;
	protected static final int HACONF = 0x4;
	protected static final int HAPAUSE = 0x8;
	protected static final int HADOUBLE = 0x10;
	protected static final int HANULL = 0x20;
	
	// normal image
	protected static final BufferedImage imageNormal = ImageResource.readImageFile("server.gif");
	// warning overlay
	protected static final BufferedImage imageWarning = ImageResource.readImageFile("warning10x.gif");
	// HA image
	protected static final BufferedImage imageHA = ImageResource.readImageFile("ha.gif");
	// HA pause overlay
	protected static final BufferedImage imageSelected = ImageResource.readImageFile("selected.gif");
	// HA double primary overlay
	protected static final BufferedImage imageSelectedWarning = ImageResource.readImageFile("selected_warning.gif");
	// HA null state overlay
	protected static final BufferedImage imageSelectedCritical = ImageResource.readImageFile("critical16x.gif");

	// server connection active or not
	protected boolean connectionFlag = false;
	// server address
	protected String ipAddress;
	/**
	 * Rebuilt by getServerNodeFullName on each call; it holds the text that getSelTreeEntry
	 * compares against tree item labels.
	 */
	protected String serNodeFullName;
	// server connection sanity
	protected boolean sanity = true;
	// HA configuration state
	protected boolean haConf = false;
	// HA pause state
	protected boolean haPause = false;
	// HA double primary state
	protected boolean haDouble = false;
	// HA null state
	protected boolean haNullState = false;
	
	// rmi remote object
	public ISWObjService remoteObj = null;
	// 服务器端分组信息 Group info saved in server node.
	public String group = null;
	// 服务器端密码 password saved in server node
	public String pwd = null;
	// 服务器IP地址是否修改 flag of server IP address modify
	public boolean ipChangeFlag = false;
	// flag of disconnect dialog identify flag
	public boolean disconnectDialogFlag = false;
	// flag of timeout disconnect identify flag
	public boolean timeoutDisconnetFlag = false;
	// application support socket connect object
	public Cconn conn;
	@Deprecated
	public ServerNode SPANode = null;
	@Deprecated
	public ServerNode SPBNode = null;
	// 用户名
	public String currentUser = "admin";
	// 当前版本
	public String softwareVer = "";
	public String softMainVer = "";

	public int iopNum = 1;
	/**
	 * Filled from the server's properties by setServerProperties; stays 0 until that call
	 * succeeds.
	 */
	public int maxChannelNum = 0;
	public int maxLunNum = 0;
	/**
	 * Default stripe size, kept when ProductSpec does not supply a parsable
	 * raid_stripsize_default.
	 */
	public int raidStripSize = 64;

	// 控制器 controller
	private Controller[] controller;
	// 最大个数
	private int controllerMaxNum = 2;
	// 连接线程
	private ConnectThread connectThread;
	// 检测线程
	private CheckSystemStatThread checkThread;

	public boolean hasNas = false;
	public boolean isCloud = false;
	public boolean hasGNas = false;
	
	public String productName = "VX1600";
	/**
	 * Static, so one value is shared by every ServerNode rather than held per server.
	 */
	public static boolean hasSnapshot = false;

	private int iServerState = 0;

	private boolean zSCBCon = true;
	
	/**
	 * FolderNode also sets this to 1 on the server nodes it builds from the config file.
	 */
	public int type = 1;
	
	/**
	 * Id of the folder that lists this server; set by the four-argument constructor and 0
	 * otherwise.
	 */
	public int parentId = 0;

	public boolean vx_simple = false;

	public boolean updatesn = false;

	public boolean hasReplicate = false;
	public boolean connNewFlag = true;

	// 构造方法
	public ServerNode(TreeNode parent, String name) {
		// 参数：用户节点的名称
		super(name, parent);

		// renewImage runs with every state flag at its default, so connectionFlag is false and a
		// new node starts with the gray disconnected icon.
		renewImage();

		// controllerMaxNum is 2, so both slots are filled explicitly; the (parent, ip, flag)
		// constructor skips this and leaves controller null.
		controller = new Controller[controllerMaxNum];
		controller[0] = new Controller();
		controller[1] = new Controller();
	}

	public ServerNode(TreeNode parent, String name, String address) {
		// 参数：用户节点的名称
		super(name, parent);

		ipAddress=address;

		renewImage();

		controller = new Controller[controllerMaxNum];
		controller[0] = new Controller();
		controller[1] = new Controller();
	}

	public ServerNode(TreeNode parent, String name, String address, int parentId) {
		// 参数：用户节点的名称
		super(name, parent);

		ipAddress=address;

		renewImage();

		controller = new Controller[controllerMaxNum];
		controller[0] = new Controller();
		controller[1] = new Controller();
		
		this.parentId = parentId;
	}

	/**
	 * Besides the usual setup, this constructor resolves the remote service at construction time;
	 * flag is not read.
	 */
	public ServerNode(TreeNode parent, String name, String address,boolean flag) {
		// 参数：用户节点的名称
		super(name, parent);

		ipAddress=address;
		
		this.renewImage();
		
		controller = new Controller[controllerMaxNum];
		controller[0] = new Controller();
		controller[1] = new Controller();
		// 获取remoteservice远程对象
		try {
			// 获取RMI注册中心注册表对象(带SSL认证)
			Registry registry = LocateRegistry.getRegistry(address, SWGlobalConstant.SERVER_SCAN_PORT, 
					new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY, SFC.JAVA_DLL_CLIENT_KEY, "changeit"));
			// 获取远程对象
			remoteObj = (ISWObjService) registry.lookup("swRemoteService");
		} catch(ConnectException ce) {
			// On a refused RMI connection the user is told through a message box and remoteObj
			// stays null; any other failure is only printed.
			MessageBox messageBox = new MessageBox(Main.mainShell,
					SWT.ICON_INFORMATION | SWT.OK);
			messageBox
					.setMessage(LangMessages
							.getString("messagebox.message.server.connect.failed"));
			messageBox.setText(LangMessages
					.getString("messagebox.information"));			
			messageBox.open();
			return;
		}catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		if (null==remoteObj) {
			return;
		}
	}
	
	/**
	 * Builds a node with the fixed name cluster and no controllers; flag is not read.
	 */
	public ServerNode(TreeNode parent, String ip, boolean flag) {
		super("cluster",parent);

		ipAddress=ip;
		
		this.renewImage();
	}
	
	@Override
	public String getServerAddress() {
		return ipAddress;
	}
	
	@Override
	public void setServerAddress(String address) {
		ipAddress=address;
	}
	
	public void setRemoteObj(ISWObjService obj) {
		remoteObj=obj;
	}

	public boolean getConnectionStat() {
		return connectionFlag;
	}

	/**
	 * Each state setter stores its flag and then calls renewImage, so the icon is refreshed on
	 * every change.
	 */
	public void setConnectionStat(boolean status) {
		connectionFlag = status;
		renewImage();
	}
	public boolean getSanityStat() {
		return sanity;
	}

	public void setSanityStat(boolean status) {
		sanity = status;
		renewImage();
	}

	public boolean getHA() {
		return haConf;
	}

	public void setHA(boolean status) {
		haConf = status;
		renewImage();
	}

	public boolean getHAPause() {
		return haPause;
	}

	public void setHAPause(boolean status) {
		haPause = status;
		renewImage();
	}
	public boolean getHADouble() {
		return haDouble;
	}

	public void setHADouble(boolean status) {
		haDouble = status;
		renewImage();
	}
	public boolean getHANULL() {
		return haNullState;
	}

	public void setHANULL(boolean status) {
		haNullState = status;
		renewImage();
	}
	
	/**
	 * Nothing changes unless the call returns result 0; on a null reply, a non-zero result or an
	 * exception the previous limits stay in place.
	 */
	public void setServerProperties(ISWObjService obj) {
		if (obj==null) {
			return;
		}
		DevmRVGetServerProperties rvGetSerProp=null;
		try {
			rvGetSerProp=obj.getServerProperties();
			if(rvGetSerProp==null){
				ErrorHandler.errShowTypeInternal();
				return;
			}
			if(rvGetSerProp.result!=0){
				ErrorHandler.errShowTypeNormal(rvGetSerProp.result,obj);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		maxChannelNum=rvGetSerProp.maxChannelNum;
		maxLunNum=rvGetSerProp.maxLunNum;
		
		// Stripe size is read only when ProductSpec loads the server's product properties; an
		// unparsable value is printed and raidStripSize keeps its earlier value.
		if (ProductSpec.readProperties(obj)) {
			try {
				String rss = ProductSpec.getProperty("raid_stripsize_default");
				raidStripSize = Integer.parseInt(rss);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getProdName() {
		return productName;
	}
	public void setProdName(String pName) {
		productName = pName;
	}
	
	/**
	 * Per-controller connection state; serState starts at 0x80 and the constructor gives each
	 * controller its own Cconn.
	 */
	private class Controller {
		//rmi remote object
		ISWObjService remoteObj = null;
		// 服务器IP地址
		String ipAddress = "";
		// 控制器名称
		String controllerName = "";
		// 套接字应用 support socket connect object
		Cconn conn;

		// 控制器状态
		boolean sanity = true;
		// 控制器状态
		int serState = 0x80;
		boolean connectState = false;
		
		// controller socket thread
		SoCThread aliveThread = null;
		
		// 构造方法
		Controller() {
			remoteObj = null;
			conn = new Cconn();
		}
	}

	/**
	 * Closes each worker thread that exists and drops the reference, so a second call does
	 * nothing.
	 */
	public void stopAllThread() {
		if (null != connectThread) {
			connectThread.close();
			connectThread = null;
		}
		
		if (null != checkThread) {
			checkThread.close();
			checkThread = null;
		}
	}
	
	public ISWObjService getRemoteObj()
	{
		return remoteObj;
	}

	/**
	 * Maps the current flags to a style mask whose high byte is 0x06 and whose low bits are the
	 * state flags. Example: connected, sanity false and haConf true give 0x06000000 | 0x2 | 0x4 =
	 * 0x06000006, while disconnected gives 0x06000001 whatever the other flags are. When
	 * connected, the mask is compared with the inherited imageStyle and nothing is rebuilt if they
	 * match.
	 */
	protected void renewImage() {
		// the high byte of the style marks a ServerNode image (0x06)
		int mask = 0x6 << (Integer.SIZE - Byte.SIZE);
		// image node have to renew
		if (!connectionFlag) {
			// disconnect event
			mask = mask | GRAY;
			// set target image disable
			// image node could be paint directly is image is cached
			// if image not cached, image painting is unpredictable
			renewImage(mask);
			// The disconnected path skips the imageStyle comparison and always calls
			// renewImage(mask), which still reuses a cached image when one exists.
			return;
		}
		// check each state and map to style
		if (!sanity)
			mask = mask | WARNING;
		if (haConf)
			mask = mask | HACONF;
		if (haPause)
			mask = mask | HAPAUSE;
		if(haDouble)
			mask = mask | HADOUBLE;
		if (haNullState)
			mask = mask | HANULL;

		if (imageStyle == mask) {
			return;
		}
		renewImage(mask);
	}

	/**
	 * Precondition: the mask's high byte must be 0x06, else the Eclipse assertion fails. A cached
	 * image for the mask is reused; otherwise the icon is built and stored in ImageResource under
	 * the mask, so later nodes in the same state share it.
	 */
	protected void renewImage(int mask) {
		Image destImage;
		Assert.isTrue(0x6 == mask >> (Integer.SIZE - Byte.SIZE));
		destImage = ImageResource.getImage(mask);
		if (null != destImage) {
			imageStyle = mask;
			image = destImage;
			return;
		}
		// image need construct
		// use default icon
		BufferedImage fromImage = imageNormal;
		// split style and combine image
		// 1. disconnect
		if (0 != (mask & GRAY)) {
			// Gray replaces the base icon, and each later overlay is merged onto the result of the
			// step before, in the fixed order warning, HA, pause, double, null.
			fromImage = ImageResource.gray(imageNormal);
		}
		// 2. warning
		if (0 != (mask & WARNING)) {
			fromImage = ImageResource.merge(fromImage, imageWarning, 4);
		}
		// 3. HA setup
		if (0 != (mask & HACONF)) {
			fromImage = ImageResource.merge(fromImage, imageHA, 4);
		}
		if (0 != (mask & HAPAUSE)) {
			fromImage = ImageResource.merge(fromImage, imageSelected, 4);
		}
		if (0 != (mask & HADOUBLE)) {
			fromImage = ImageResource.merge(fromImage, imageSelectedWarning, 4);
		}
		if (0 != (mask & HANULL)) {
			fromImage = ImageResource.merge(fromImage, imageSelectedCritical, 4);
		}
		// final convert
		destImage = ImageResource.getImageFromBuffer(fromImage);
		// If conversion yields null, image and imageStyle keep their old values, so the next
		// renewImage with the same flags tries again.
		if (null != destImage) {
			ImageResource.addNewStyleImage(mask, destImage);
			imageStyle = mask;
			image = destImage;
		}
	}

	/**
	 * Rejects a null visitor with an assertion, then dispatches to visitServerNode.
	 */
	@Override
	public void accept(Visitor visitor)
	{
		Assert.isNotNull(visitor);
		visitor.visitServerNode(this);
	}

	public boolean getHasNas()
	{
		return hasNas;
	}
	public void setHasNas(boolean nas)
	{
		hasNas=nas;
	}
	public boolean getIsCloud()
	{
		return isCloud;
	}
	public void setIsCloud(boolean cloud)
	{
		isCloud=cloud;
	}
	public boolean getHasGNas()
	{
		return hasGNas;
	}
	public void setHasGNas(boolean gnas)
	{
		hasGNas=gnas;
	}

	public String getPeerAddress() {
		return peerAddress;
	}

	public void setPeerAddress(String address) {
		peerAddress = address;
	}
	
	public ServerNode getPeerServerNode() {
		return peerServerNode;
	}

	public void setPeerServerNode(ServerNode node) {
		peerServerNode = node;
	}
	
	public String peerAddress = null;
	public ServerNode peerServerNode = null;

	@Override
	public String getServerNodeFullName()
	{
		serNodeFullName = name+" ["+ipAddress+"]";
		return serNodeFullName;
	}
	
	public int processID = 0;
	
	public boolean isVx_simple() {
		return vx_simple;
	}

	public void setVx_simple(boolean isVx_simple) {
		this.vx_simple = isVx_simple;
	}

	public boolean getHasReplicate()
	{
		return hasReplicate;
	}

	public void setHasReplicate(boolean replicate)
	{
		hasReplicate = replicate;
	}

	public boolean getConnNewFlag()
	{
		return connNewFlag;
	}

	public void setConnNewFlag(boolean isNewFlag)
	{
		this.connNewFlag = isNewFlag;
	}

	// shared colour for the HA pause state, created once
	private static Color pauseColor = null;

	/**
	 * Creates the colour lazily on the current display and recreates it after disposal;
	 * Display.getCurrent() is null off the SWT UI thread, so this must run on that thread.
	 */
	private static Color getPauseColor() {
		if (null == pauseColor || pauseColor.isDisposed()) {
			pauseColor = new Color(Display.getCurrent(), new RGB(205, 147, 24));
		}
		return pauseColor;
	}

	/************************************************
	* Function: setServerHAStatus
	* Description: set server node ha status
	* Input:
	* ServerNode server ( server node to update )
	* ISWObjService remoteObj ( remote object of the server )
	* Output: null
	*************************************************/
	public void setServerHAStatus(ServerNode server, ISWObjService remoteObj) {
		// Works on the server argument rather than this node, and remoteObj here is the parameter,
		// not the field.
		if (null == server) {
			LogPublic.error("Input server is null.");
			return;
		}

		// Without a remote object or a live connection the tree item is reset to black and the HA
		// flags are left as they are.
		if (null==remoteObj || !server.getConnectionStat()) {
			if (null==remoteObj) {
				LogPublic.error("Input remoteObj is null.");
			}
			// set server node if no objserver
			TreeItem sanNode = ServerNode.getSelTreeEntry(Main.getCurrentTreeViewer(), server);
			if (null == sanNode) {
				LogPublic.error("Server node is null.");
				return;
			}
			sanNode.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
			return;
		}
		
		// setHA(true) already refreshes the icon, so business states 2 and 3 below only repeat
		// renewImage, which does nothing when the mask is unchanged.
		if (HAUtil.isHA(server)) {
			server.setHA(true);
			// Business State: HA Active
			if (2 == HAUtil.getHABusinessState(server)) {
				server.renewImage();
			} 
			// Business State: HA Conflict
			else if (3 == HAUtil.getHABusinessState(server)) {
				server.renewImage();
			} 
			else {
				// check pause or double pri
				try {
					// For other business states the failover query decides the label colour:
					// pauseSwitch 1 paints the pause colour and anything else black, while a
					// failed query leaves the colour untouched.
					HaDTHaFailoverInfo failOverInfo = remoteObj.haFailoverQuery();
					if (null == failOverInfo) {
						LogPublic.error("Failed to get ha info.");
						return;
					}
					if (0 != failOverInfo.result) {
						ErrorHandler.errShowTypeNormal(failOverInfo.result,remoteObj);
						return;
					}
					if (1==failOverInfo.pauseSwitch) {
						// server list paint
						TreeItem sanNode = ServerNode.getSelTreeEntry(Main.getCurrentTreeViewer(), server);
						sanNode.setForeground(getPauseColor());
					} else {
						// tree node paint
						TreeItem sanNode = ServerNode.getSelTreeEntry(Main.getCurrentTreeViewer(), server);
						if (null != sanNode) {
							sanNode.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// tree node paint
			TreeItem sanNode = ServerNode.getSelTreeEntry(Main.getCurrentTreeViewer(), server);
			if (null != sanNode) {
				sanNode.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
			}
			// Clearing HA after painting also redraws the icon without the HA overlay.
			server.setHA(false);
		}
	}
	
	/*
	 * 通过Node找到对应TreeItem
	 * 返回值 存储或群集的TreeItem
	 */
	public static TreeItem getSelTreeEntry(TreeViewer treeV, TreeNode tNode) {
		// Looks only at the direct children of the first top-level tree item and matches on their
		// text; a null viewer, an empty tree or no match all return null.
		if (null == treeV) {
			return null;
		}

		int i = 0;
		TreeItem[] itArr = treeV.getTree().getItems();
		if (0 == itArr.length) {
			return null;
		}
		for (i = 0; i < itArr[0].getItemCount(); i++) {
			// The full name is recomputed for each child compared, and the first exact match wins,
			// so duplicate labels resolve to the earliest item.
			if (itArr[0].getItem(i).getText().equals(tNode.getServerNodeFullName())) {
				break;
			}
		}
		// The loop ends with i equal to the child count only when nothing matched.
		if (i == itArr[0].getItemCount()) {
			return null;
		}

		return itArr[0].getItem(i);
	}
}
