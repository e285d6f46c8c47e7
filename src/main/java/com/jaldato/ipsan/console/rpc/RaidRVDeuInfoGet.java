package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 管理单元信息分类
 */
public class RaidRVDeuInfoGet implements Serializable {

	public int result;							/**< 错误码 */
	/**
	 * Left null by the empty constructor, unlike the classes here that pre-fill their info object.
	 */
	public RaidDTDeuInfo deuInfo;				/**< 管理单元信息 */
	
	public RaidRVDeuInfoGet() {
		super();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param deuInfo 
	 * 			管理单元信息
	 */
	public RaidRVDeuInfoGet(int result, RaidDTDeuInfo deuInfo) {
		super();
		this.result = result;
		this.deuInfo = deuInfo;
	}
	
}
