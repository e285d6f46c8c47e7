package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得所有raid的基本信息
 */
public class RaidRVArrayList implements Serializable {
	public int result;									/**< 错误码 */
	public RaidDTArrayBriefInfo[] arrayBriefInfo;		/**< 列表中的元素 */
	/**
	 * arrayNum is stored apart from the array, and nothing here ties it to arrayBriefInfo.length,
	 * so the two may differ.
	 */
	public int arrayNum;								/**< 列表缓冲大小 */
	

	public RaidRVArrayList(){}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param arrayBriefInfo 
	 * 			列表中的元素
	 * @param arrayNum 
	 * 			列表缓冲大小
	 */
	public RaidRVArrayList(int result, RaidDTArrayBriefInfo[] arrayBriefInfo, int arrayNum) {
		super();
		this.result = result;
		this.arrayBriefInfo = arrayBriefInfo;
		this.arrayNum = arrayNum;
	}	
}
