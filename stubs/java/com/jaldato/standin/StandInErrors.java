/*
 * 存储设备替身（stand-in）：本文件不属于控制台，它在本机扮演存储设备，供控制台在没有真实设备时运行。
 */
package com.jaldato.standin;

import com.jaldato.common.util.ErrorNo;

/**
 * 替身设备自己的错误码（按 ErrorNo.getErrorNo 的格式编码）及其说明。
 */
public class StandInErrors {

	/** 错误码的子系统号与模块号 */
	private static final int SYSTEM = 1;
	private static final int MODULE = 1;

	private static final String[][] TEXTS = {
		{ "参数错误", "Invalid argument" },
		{ "文件不存在", "File does not exist" },
		{ "文件读写失败", "File read or write failed" },
		{ "用户名或密码错误", "Wrong user name or password" },
		{ "动态密码错误", "Wrong dynamic password" },
		{ "网口不存在", "Network port does not exist" },
		{ "网口上没有该地址", "The port has no such address" },
		{ "地址已被使用", "Address already in use" },
		{ "聚合口已存在", "Bond already exists" },
		{ "网口已加入聚合", "Port is already a bond member" },
		{ "网口承载管理地址，不能加入聚合", "Port carries the management address and cannot be bonded" },
		{ "当前没有正在鸣响的告警音", "No alarm is sounding" },
		{ "设备名称不能为空", "Device name must not be empty" },
		{ "升级文件不存在或为空", "Update file is missing or empty" },
		{ "磁盘不存在", "Disk does not exist" },
		{ "扩展柜不存在", "Enclosure does not exist" },
		{ "磁盘组不存在", "Disk group does not exist" },
		{ "Target不存在", "Target does not exist" },
		{ "逻辑卷不存在", "Logical volume does not exist" },
		{ "不支持的命令", "Unsupported command" },
		{ "升级环境未准备", "Update environment is not prepared" },
	};

	public static final int INVALID_ARG = code(1);
	public static final int NO_FILE = code(2);
	public static final int FILE_IO = code(3);
	public static final int AUTH = code(4);
	public static final int DYNAMIC_PWD = code(5);
	public static final int NO_PORT = code(6);
	public static final int NO_ADDRESS = code(7);
	public static final int ADDRESS_USED = code(8);
	public static final int BOND_EXISTS = code(9);
	public static final int PORT_BONDED = code(10);
	public static final int PORT_MANAGEMENT = code(11);
	public static final int NO_ALARM = code(12);
	public static final int EMPTY_NAME = code(13);
	public static final int NO_UPDATE_FILE = code(14);
	public static final int NO_DISK = code(15);
	public static final int NO_ENCLOSURE = code(16);
	public static final int NO_RAID = code(17);
	public static final int NO_TARGET = code(18);
	public static final int NO_VOLUME = code(19);
	public static final int BAD_COMMAND = code(20);
	public static final int NO_UPDATE_ENV = code(21);

	private static int code(int index) {
		return ErrorNo.getErrorNo(ErrorNo.ERRNO_ERROR, SYSTEM, MODULE, index);
	}

	/** 错误码的说明；chinese 为 false 时给英文 */
	public static String text(int code, boolean chinese) {
		for (int i = 0; i < TEXTS.length; i++) {
			if (code(i + 1) == code) {
				return TEXTS[i][chinese ? 0 : 1];
			}
		}
		return chinese ? "未知错误" : "Unknown error";
	}
}
