/*
 * Polls one server's health every ten seconds while its node reports a connection and close has
 * not been called. Each round calls logSystemSanityGet on the node's remote object and then queues
 * a refresh of the whole storage tree on the SWT UI thread. The fetched status stays in a local
 * variable.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.LogRVSystemSanity;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.system.node.ServerNode;

import java.rmi.RemoteException;

import org.eclipse.swt.widgets.Display;

/**
 * 检测系统健康状态的线程
 */
public class CheckSystemStatThread extends Thread
{
	// 服务器节点
	private ServerNode sn;

	//是否已经停止
	private volatile boolean stop = false;

	public CheckSystemStatThread(ServerNode sn)
	{
		super("GUI后台健康状态监控线程");//设置本线程的名字
		this.sn = sn;
	}

	/*
	 * 在连接保持期间，每10秒检测一次系统健康状态
	 */
	public void run()
	{
		Debug.println("服务器:" + sn.getServerAddress() + "的检测健康状态线程已经启动");
		// The conditions are checked only between rounds, so after close or a disconnect the
		// thread can run up to ten more seconds. An interrupt only cuts the sleep short.
		while((!stop) && (false != sn.getConnectionStat()))
		{
			checkSystemStat(0);
			try
			{
				sleep(10 * 1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				Debug.println("在CheckSystemStatThread中:" + e);
			}
		}
		Debug.println("服务器" + sn.getServerAddress() + "的检测健康状态线程已经停止");
	}

	/**
	 * 停止检测线程。
	 */
	public void close()
	{
		stop = true;
	}

	/**
	 * 获取系统告警灯状态并刷新树视图
	 * 
	 * @param position
	 *            :未使用
	 */
	private void checkSystemStat(int position)
	{
		LogRVSystemSanity sanity = null;//存放系统健康状态
		ISWObjService rObj = null;
		rObj = sn.remoteObj;

		// Without a remote object the round does nothing, not even the tree refresh.
		if (null == rObj)
		{
			return;
		}

		// 向rpc获取系统健康状态
		try
		{
			sanity = rObj.logSystemSanityGet();
		} catch (RemoteException e)
		{
			e.printStackTrace();
			Debug.println("在CheckSystemStatThread中，获取系统告警灯状态失败");
		}

		//在UI线程中刷新一下treeview
		Display.getDefault().asyncExec(new Runnable()
		{
			// asyncExec queues the refresh without blocking this thread, and the refresh runs even
			// when the remote call failed.
			public void run()
			{
				Main.tv_storage.refresh();
			}
		});
		
	}
}
