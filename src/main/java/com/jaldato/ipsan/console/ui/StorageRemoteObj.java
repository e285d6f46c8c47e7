/*
 * Finds the storage server behind the tree selection and gets its RMI service stub, plus a few UI
 * checks and date helpers. getSelTreeEntry reads the first selected node of Main.tv_storage on the
 * UI thread into the shared static entry, and getCurrentServer walks up from a node to its
 * ServerNode. The getRemoteObj variants turn that server into an ISWObjService by looking up
 * "swRemoteService" in the registry at SWGlobalConstant.SERVER_SCAN_PORT over an SSL socket
 * factory. getRemoteObj(TreeNode, int) reuses a stub the server node already holds, else tries
 * three key pairs in turn; getRemoteObjFromServer uses only the current pair and handles a refused
 * connection by dropping the server's connection record and closing child shells.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;

import java.rmi.ConnectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Calendar;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class StorageRemoteObj {

	//变量entry，主要用于从gui界面获取当前选中的树节点
	private static TreeNode entry = null;
	
	//优先返回当前存储服务器，否则从选中节点向上查找服务器节点
	public static ServerNode getCurrentServer(){
		// Main.currentStorageServer always wins here, while the TreeNode overload below uses it
		// only in embedded mode.
		if(null != Main.currentStorageServer)
			return Main.currentStorageServer;

		TreeNode currentNode = getSelTreeEntry();
		if(null == currentNode)
			return null;
		if(currentNode instanceof RootNode)
			return null;
		// Follows parent links to the nearest ServerNode; running off the top returns null, and a
		// RootNode has no server above it.
		while(null != currentNode && !(currentNode instanceof ServerNode)){
			currentNode = currentNode.getParent();
			if(null == currentNode )
				return null;
		}
		if(null == currentNode)
			return null;
		else
			return (ServerNode)currentNode;
	}

	public static ServerNode getCurrentServer(TreeNode currentNode){
		//嵌入模式下直接使用当前存储服务器
		if(Main.isEmbeded() && null != Main.currentStorageServer)
			return Main.currentStorageServer;
		
		if(null == currentNode)
			return null;
		if(currentNode instanceof RootNode)
			return null;
		while(null != currentNode && !(currentNode instanceof ServerNode)){
			currentNode = currentNode.getParent();
			if(null == currentNode )
				return null;
		}
		if(null == currentNode)
			return null;
		else
			return (ServerNode)currentNode;
	}
	
	//通过serverName,查找StorageServer，返回null 表示没有找到
	public static ServerNode findStorageServerFromName(String serName){
		//遍历服务器，查看服务器名字是否一致。
		List serList = Main.root.getChildren();
		// Each child of Main.root is cast to ServerNode; the first exact, case-sensitive name
		// match is returned.
		int serNum = serList.size();
		for(int i = 0; i < serNum; i++){
			if(((ServerNode)serList.get(i)).getName().equals(serName)){
				return (ServerNode)serList.get(i);
			}
		}
		return null;
	}
	
	public static ISWObjService getRemoteObj(TreeNode node){
		return getRemoteObj(node, node.getPosition());
	}
	public static ISWObjService getRemoteObj(TreeNode node, int position){
		ServerNode sn=getCurrentServer(node);
		if (sn == null){
			return null;
		}
		// A stub the server node already holds is returned as is; a newly looked-up one is only
		// returned, so each call without a held stub repeats the lookup.
		if(null != sn.getRemoteObj()){
			return sn.getRemoteObj(); 
		}
		
		ISWObjService remoteObj = null;		
		String ipAddr = sn.getServerAddress();
		Registry registry = null; 
		try {
			System.gc();
			// Current key pair first; any failure in the registry or lookup falls through to the
			// V2 pair and then the V1 pair. If all three fail, the last trace is printed and null
			// returned.
			registry = LocateRegistry.getRegistry(ipAddr, SWGlobalConstant.SERVER_SCAN_PORT, 
                new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY, SFC.JAVA_DLL_CLIENT_KEY, "changeit"));     
			remoteObj = (ISWObjService)registry.lookup("swRemoteService");
		} catch (Exception e) {
			try {
				System.gc();
				registry = LocateRegistry.getRegistry(ipAddr, SWGlobalConstant.SERVER_SCAN_PORT, 
	                new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY_V2, SFC.JAVA_DLL_CLIENT_KEY_V2, "changeit"));     
				remoteObj = (ISWObjService)registry.lookup("swRemoteService");
			} catch (Exception e1) {
				try {
					System.gc();
					registry = LocateRegistry.getRegistry(ipAddr, SWGlobalConstant.SERVER_SCAN_PORT, 
		                new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY_V1, SFC.JAVA_DLL_CLIENT_KEY_V1, "changeit"));     
					remoteObj = (ISWObjService)registry.lookup("swRemoteService");
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		return remoteObj;

	}
	
	//返回远程调用的对象ISWObjService
	//在获取RMI时，判断当前服务器是否断开时必须确定当前服务的连接状态。
	public static ISWObjService getRemoteObj(){
		TreeNode currentNode = getSelTreeEntry();
		// With nothing or only the root selected, no server can be derived, so the user is asked
		// to select one.
		if (currentNode == null || currentNode instanceof RootNode){
			MessageBox msgbox = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION);
			msgbox.setMessage(LangMessages.getString("messagebox.message.server.select"));
			msgbox.setText(LangMessages.getString("messagebox.information"));
			msgbox.open();
			
			return null;
		}else{
			ServerNode serNode = getCurrentServer(currentNode);	
			return getRemoteObjFromServer(serNode);
		}	
	}
	
	
	
	/**
	 * 通过服务器节点ser获得对应服务器上的远程调用对象
	 */
	public static ISWObjService getRemoteObjFromServer(ServerNode ser){
		if (null == ser){
			return null;
		}
		// A server marked as not connected returns null without any network call.
		if(!ser.getConnectionStat()){
			return null;
		}
		
		ISWObjService remoteObj = null;		
		String ipAddr = ser.getServerAddress();		
	
		try {
			// Only the current key pair is tried here, unlike getRemoteObj(TreeNode, int).
			Registry registry = LocateRegistry.getRegistry(ipAddr, SWGlobalConstant.SERVER_SCAN_PORT, 
                    new RMISSLClientSocketFactory(SFC.JAVA_DLL_SERVER_KEY, SFC.JAVA_DLL_CLIENT_KEY, "changeit"));     
			remoteObj = (ISWObjService)registry.lookup("swRemoteService");				
			return remoteObj;
		} catch(ConnectException ce) { 			
			// In embedded mode a refused connection ends the whole process with status -1.
			if (Main.isEmbeded()) {
				System.exit(-1);
			}			
			
			ServerNode serNode = ser;
			// getConnNewFlag picks which kind of connection record is deleted.
			if(ser.getConnNewFlag()){
				ser.conn.deleteCSConnNew();
			}else{
				ser.conn.deleteCSConn();
			}
			
			// disconnectDialogFlag makes the notice show once per server; after it, every shell
			// owned by the main shell is disposed, closing any open child dialogs.
			if(!serNode.disconnectDialogFlag)
			{
				serNode.disconnectDialogFlag = true;//断开窗口提示标志置位
				MessageBox messageBox = new MessageBox(Main.mainShell,SWT.ICON_INFORMATION);
				messageBox.setMessage(LangMessages.getString("storageremoteobj.messagebox.message.server.disconnect1")
							+serNode.getName()
							+LangMessages.getString("storageremoteobj.messagebox.message.server.disconnect2"));
				messageBox.setText(LangMessages.getString("messagebox.information"));
				messageBox.open();

				Shell[] shells = Main.mainShell.getShells();
				int shellnum = shells.length;
				for(int i=0;i<shellnum;i++){
					shells[i].dispose();	
				}
			}
			return null;
		}
		catch (Exception ex) {
			// Any other failure returns null silently.
			return null;
			
		}	
	}
	//返回已建立连接的服务器的数目
	public static int numOfConSer(){
		int conSerNum = 0;
		// Counts siblings of the current server, the children of its parent, that report a live
		// connection; 0 when there is no current server.
		ServerNode ser =getCurrentServer();
		if(null != ser && ser instanceof ServerNode){
			TreeNode tr = ser.getParent();
			if(null != tr && tr instanceof TreeNode ){
				for(int i = 0; i < tr.getChildren().size(); i++ ){
					ServerNode sNode = (ServerNode)tr.getChildren().get(i);
					if(sNode.getConnectionStat()){
						conSerNum++;
					}
				}
				return conSerNum;
			}
		}
		return conSerNum;		
	}
	
	// 将字符串形式的日期字符串，比如：Mon Sep 21 16:35:59 CST 2009 转换成Calendar类型
	public static void converseDateStrToCalendar(Calendar calendar, String datetime){
		
		if (calendar == null || datetime == null ){
			return;
		}
		// Finds the five spaces of the "Day Mon DD HH:MM:SS ZZZ YYYY" form; e.g. month text "Sep"
		// and time "16:35:59" give month 8, hour 16, minute 35, second 59.
		int position_month = datetime.indexOf(" ");
		int position_date = datetime.indexOf(" ",position_month+1);
		int position_time = datetime.indexOf(" ",position_date+1);
		int position_zone = datetime.indexOf(" ",position_time+1);
		int position_year = datetime.indexOf(" ",position_zone+1);
		
		// The year is read from after the fifth space to the end of the string.
		int year = Integer.parseInt(datetime.substring(position_year+1));
		
		// 获取月份
		int month = 0;
		String monthStr = datetime.substring(position_month+1, position_date);
		month = converseMonthStrToInt(monthStr);
		
		// 获取日
		int day = Integer.parseInt(datetime.substring(position_date+1,position_time));		
		
		// 获取时分秒
		String time = datetime.substring(position_time+1, position_zone);
		int position_1 = time.indexOf(":");
		int position_2 = time.indexOf(":",position_1+1);
		
		int hour = Integer.parseInt(time.substring(0, position_1));
		int minute = Integer.parseInt(time.substring(position_1+1, position_2));
		// The zone text is ignored, so fields are set in the calendar's own zone; milliseconds
		// keep their earlier value because set does not clear them.
		int second = Integer.parseInt(time.substring(position_2+1));
		
		// 设置日历
		calendar.set(year, month, day, hour, minute, second);
	
	}

	//将字符串形式的月份转换为整数，0代表一月所以，比如将 "Feb"转换为1。
	public static int converseMonthStrToInt(String monthStr){
		
		// Matches exact, case-sensitive English three-letter abbreviations; anything else gives
		// -1.
		int month = -1;
		if (monthStr.equals("Jan")){
			month = 0;
		}else if (monthStr.equals("Feb")){
			month = 1;
		}else if (monthStr.equals("Mar")){
			month = 2;
		}else if (monthStr.equals("Apr")){
			month = 3;
		}else if (monthStr.equals("May")){
			month = 4;
		}else if (monthStr.equals("Jun")){
			month = 5;
		}else if (monthStr.equals("Jul")){
			month = 6;
		}else if (monthStr.equals("Aug")){
			month = 7;
		}else if (monthStr.equals("Sep")){
			month = 8;
		}else if (monthStr.equals("Oct")){
			month = 9;
		}else if (monthStr.equals("Nov")){
			month = 10;
		}else if (monthStr.equals("Dec")){
			month = 11;
		}
		return month;
	}
	
	public static void clearMonitorInfo(){
		//当前不需要进行操作。
	}

	
	//用于判断是否需要执行刷新动作。
	//根据下列条件判断：
	//1、是否有打开的窗口；
	//2、当前控件的菜单是否可见；
	public static boolean refreshCheck(TreeViewer treeViewer){
		// Refresh is allowed only when the tree's context menu is hidden and the main shell owns
		// no child shells, so an open menu or dialog is not disturbed.
		if(null == treeViewer)
			return false;
		
		//当前控件的菜单是否可见
		if(treeViewer.getControl().getMenu().getVisible()){
			return false;
		}
		
		//判断是否有打开的窗口
		if(Main.mainShell.getShells().length > 0){
			return false;
		}	
		
		return true;
	}	
	
	/**
	 * @return 当前被选中的TreeNODE，因为在选中之后，经常用到，所以需要封装到一个方法中
	 */
		
	public static TreeNode getSelTreeEntry() {
		// syncExec runs the read on the UI thread and blocks until it ends, so other threads get
		// the current selection; the value passes through the static entry because the anonymous
		// Runnable cannot assign a local. No selection sets entry to null.
		if(null != Display.getDefault()){
			Display.getDefault().syncExec(new Runnable(){
				public void run(){
					IStructuredSelection selection = (IStructuredSelection) Main.tv_storage
							.getSelection();
					entry = (TreeNode) selection.getFirstElement();
				}
			});
		}
		return entry;
	}
}
