/*
 * Watches one server connection on a background thread by exchanging ping bytes with the server.
 * Each round reads one byte and answers a 0xA0 ping with 0xA1, then sends its own 0xA0 and
 * requires 0xA1 back, then waits a second. A wrong reply, a -1 byte, a read timeout or any other
 * exception ends the loop. The finally block then closes the socket, unless it is already closed,
 * and on the SWT UI thread runs closeAllShell. closeAllShell may dispose windows titled with the
 * server's name, marks the node disconnected, refreshes the storage tree and may show a disconnect
 * message.
 */
package com.jaldato.ipsan.console.socket;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.SocketTimeoutException;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Socket链接状态监控线程。
 */
public class SoCThread extends Thread{

	private Cconn cn;
	
	/**
	 * The connection must not be null, because run later takes its socket, both streams and its
	 * server node from it.
	 */
	public SoCThread(Cconn cn)
	{
		NullPointerException npe = new NullPointerException("socket and it's input/output stream pointer cann't be null.");
		if(cn == null)
		{
			throw npe;
		}
		this.cn = cn;
	}
	
	public void run() {
		// If the socket was already closed, the thread ends at once, without the disconnect
		// handling in the finally block.
		if(cn.getSocket().isClosed() == true)
		{
			return;
		}
		
		DataOutputStream out = cn.getOutputStream();
		DataInputStream in = cn.getInputStream();
		byte cmd = 0;
		
		try
		{
			loop:
			for(;;)
			{
				// Blocks until the server sends a byte. If the socket has a read timeout, a
				// SocketTimeoutException goes to the first catch below.
				cmd = in.readByte();
				Debug.println("From server: 0x" + Integer.toHexString(cmd));
				// Java bytes are signed, so 0xA0 compares as -96 and 0xA1 is written as -95. Any
				// other value skips the switch and goes straight on to the client's own ping.
				switch(cmd)
				{
					//收到服务器的 ping 消息，回复一个 ACK。
					case -96://0xA0
						out.writeByte(-95);//0xa1
						Debug.println(cn.getSocket() + " Get ping.");
						break;
					case -1:
						System.out.println(cn.getSocket() + " Reach the end of Stream.");
						break loop;
				}

				//应用层主动发一个--ping探测一下网络状态
				out.write(-96);//0xa0
				cmd = in.readByte();
				Debug.println("From server: 0x" + Integer.toHexString(cmd));
				// Any reply other than 0xA1 ends monitoring, and the finally block then closes the
				// socket and reports the disconnect.
				if(cmd != -95)//0xa1
				{
					System.out.println(cn.getSocket() + " not PingAck.");
					break loop;
				}
				Debug.println(cn.getSocket() + " Get ping ack.");

				// An interrupt during this sleep lands in the generic catch and is handled like a
				// socket error.
				Thread.sleep(1000);
			}
		}
		catch (SocketTimeoutException ste)
		{
			System.out.println(cn.getSocket() + " Get ping ack times out.");
		}
		catch (Exception e)
		{
			System.out.println(cn.getSocket() + " Socket error.");
		}
		finally
		{
			// If another party already closed the socket, this thread leaves without closing the
			// windows or showing the dialog.
			if(cn.getSocket().isClosed() == true)
			{
				return;
			}
			try {
				cn.getSocket().close();
			} catch (Exception iox) {
				Debug.printStackTrace(iox);
			}
			//断开连接函数在这里面
			Display.getDefault().syncExec(new Runnable()
			{
				// syncExec makes this thread wait until closeAllShell has finished on the UI
				// thread, so the termination message is printed only after the UI has been
				// updated.
				public void run()
				{
					ServerNode sn = cn.getServerNode();
					//连接断开
					closeAllShell(sn);
				}

			});

			Debug.println(cn.getSocket() + " SoCThread terminated.");
		}
	}
	/***
	 * 连接断开关闭对应的shell界面
	 * 参数:服务器节点
	 */
	private void closeAllShell(ServerNode sn)
	{
		// shouldDispose decides whether windows titled with the server's name get closed. It stays
		// false when a root or folder node is selected. Otherwise it is true when the selection's
		// server equals sn or no server is found. Example: a node under server A is selected and
		// sn is server B, so B's windows stay open.
		boolean shouldDispose = true;
		boolean shouldOpenErrorDlg = true;//是否打开报错对话框
		
		TreeNode tNode = StorageRemoteObj.getSelTreeEntry();
		
		//判断是否需要关闭shell
		if(tNode instanceof RootNode || tNode instanceof FolderNode)
		{
			shouldDispose = false;
		}else{
			if(null != StorageRemoteObj.getCurrentServer(tNode))
			{
				if(StorageRemoteObj.getCurrentServer(tNode).equals(sn))
				{
					shouldDispose = true;
				}else{
					shouldDispose = false;
				}
			}else if(null == StorageRemoteObj.getCurrentServer(tNode)){
				shouldDispose = true;
			}else{
				shouldDispose = false;
			}
		}
		
		//关闭对应的shell
		Shell[] shells = Main.mainShell.getShells();
		int shellnum = shells.length;
		// Each child shell of the main shell is checked separately, and an exception is logged per
		// shell so the remaining shells are still examined.
		for(int i=0;i<shellnum;i++)
		{
			try
			{
				String st = shells[i].getText();
				if(sn.getName().equals(st) && true == shouldDispose)
				{
					shells[i].dispose();
				}
			}catch(Exception e)
			{
				LogPublic.error("Catch exception " + e);
				e.printStackTrace();
			}
		}
		
		// The node is flagged and marked disconnected before the tree refresh, so the refreshed
		// label shows the new state.
		sn.disconnectDialogFlag = true;
		sn.setConnectionStat(false);
		Main.tv_storage.refresh(sn);
		
		//检测节点树上是否还有指定的节点
		if(tNode instanceof RootNode)
		{
			// The dialog is suppressed only when the root node is selected and upServerList still
			// holds an entry with this server's address.
			for(int i = 0; i < Main.upServerList.size(); i++)
			{
				if(sn.getServerAddress().equals(Main.upServerList.get(i).getServerAddress()))
				{
					shouldOpenErrorDlg = false;
					break;
				}
			}
		}
		
		// The message is built from two localized strings placed around the server's name.
		if (shouldOpenErrorDlg)
		{
			RaidPublicMethod.infoDlg(LangMessages.getString("messagebox.information"),
					LangMessages.getString("storageremoteobj.messagebox.message.server.disconnect1")
							+ cn.getServerNode().getName() 
							+ LangMessages.getString("storageremoteobj.messagebox.message.server.disconnect2"));
		}
	}
}
