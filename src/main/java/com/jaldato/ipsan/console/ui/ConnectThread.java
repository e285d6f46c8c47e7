/*
 * Waits in one-second steps while its server node reports a connection and close has not been
 * called, doing no other work between its start and stop log lines.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.system.node.ServerNode;

/**
 * 连接服务器线程
 */
public class ConnectThread extends Thread
{
	//是否已经停止
	private volatile boolean stop = false;
	//服务器节点
	private ServerNode sn;

	public ConnectThread(ServerNode sn)
	{
		super("GUI后台连接线程");//设置本线程的名字
		this.sn = sn;
	}

	public void run() 
	{
		Debug.println("服务器:" + sn.getServerAddress() + "主动连接线程已经启动");
		// Because stop is volatile, a close call from another thread is seen here, and the thread
		// ends within about a second.
		while((!stop) && (false != sn.getConnectionStat())) {
			try
			{
				sleep(1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				Debug.println("在ConnectThread中,线程睡眠被中断");
			}
		}
		Debug.println("服务器" + sn.getServerAddress() + "的主动连接线程已经停止");
	}
	
	/**
	 * 关闭连接线程。
	 */
	public void close()
	{
		stop = true;
	}
}
