/*
 * Groups integer result codes for version, memory, file, ISO and disk checks. Within each group 0
 * means success or a match and -1 means failure, except ISO_VERSION_SAME, which is 1. Values
 * repeat across groups, so a code can only be read against its own group.
 */
package com.jaldato.ipsan.console.util;

public class FileStatus {
	/**
	 * 版本兼容
	 */
	public static final int VERSION_COMPATIBLE = 0x00;
	
	/**
	 * 版本不兼容
	 */
	public static final int VERSION_NOT_COMPATIBLE = -1;
	
	public static final int FREE_MEM_ENOUGH = 0x00;
		
	public static final int FREE_MEM_SHORTAGE = -1;
	
	/**
	 * 文件完好
	 */
	public static final int FILE_OK = 0x00;
	
	/**
	 * 文件损坏
	 */
	public static final int FILE_BROKEN = -1;
	
	/**
	 * 新版本
	 */
	public static final int ISO_VERSION_NEW = 0x00;
	
	/**
	 * 版本相同
	 */
	public static final int ISO_VERSION_SAME = 0x01;
	
	/**
	 * 旧版本
	 */
	public static final int ISO_VERSION_OLD = -1;
	
	/**
	 * ISO更新成功
	 */
	public static final int ISO_UPDATE_SUCCESS = 0x00;
	
	/**
	 * ISO更新失败
	 */
	public static final int ISO_UPDATE_ERR = -1;
	
	/**
	 * 磁盘读错误
	 */
	public static final int DISK_READ_ERR = -1;
	
	/**
	 * 两个文件相同
	 */
	public static final int FILE_SAME = 0x00;
	
	/**
	 * 两个文件不一样
	 */
	public static final int FILE_DIFF = -1;

}
