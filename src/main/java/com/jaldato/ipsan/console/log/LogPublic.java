package com.jaldato.ipsan.console.log;

import com.jaldato.ipsan.console.ui.StorageRemoteObj;

public class LogPublic
{
	public static void loadProperties()
	{
	}

	/**
	 * Returns "[server:user]" such as "[node1:admin]". With no current server it returns an empty
	 * string, so callers can always concatenate the result.
	 */
	public static String getLogHead()
	{
		String logHead = "";
		// 添加是否存在服务器，用以处理主窗体启动过程的异常
		if (StorageRemoteObj.getCurrentServer() != null)
		{
			String curSerName = StorageRemoteObj.getCurrentServer().getName();
			String curUsr = StorageRemoteObj.getCurrentServer().currentUser;
			// 日志头包含当前服务器名和当前用户
			logHead = "[" + curSerName + ":" + curUsr + "]";
		}
		return logHead;
	}

	/**
	 * 打印调试信息，可屏蔽
	 *
	* @param msg
	 * 需要打印的信息
	 */
	public static void debug(String msg)
	{
	}

	/**
	 * 信息打印，指定打印内容，可屏蔽
	 *
	* @param msg
	 * 需要打印的信息
	 */
	public static void info(String msg)
	{
	}

	/**
	 * 警告信息打印
	 *
	* @param msg
	 * 需要打印的信息
	 */
	public static void warn(String msg)
	{
	}

	/**
	 * 异常打印
	 *
	* @param ex
	 * 异常抛出对象
	 */
	public static void error(Throwable ex)
	{
	}

	/**
	 * 错误消息打印，通用错误消息
	 */
	public static void error(String msg)
	{
	}

	/**
	 * 致命错误语句请使用此接口打印 可能导致程序停止运行的语句可以使用此接口
	 */
	public static void fatal(String msg)
	{
	}

	/*
	 * 日志在窗体的显示，一句话控制窗体内容打印，不带前导head
	 */
	public static void infoSimple(String msg)
	{
	}
}
