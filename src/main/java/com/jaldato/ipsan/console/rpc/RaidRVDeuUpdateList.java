package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 返回管理单元升级列表状态
 */
public class RaidRVDeuUpdateList implements Serializable {
	
    public int result;							/**< 错误码 */
    public RaidDTDeuUpdate[] deuList;			/**< 管理单元列表 */ 
    
    /**
     * 构造函数
     */
	public RaidRVDeuUpdateList() {
		super();
	}
    
	/**
	 * 构造函数
	 * 
	 * @param ret 
	 * 			错误码
	 * @param deuList 
	 * 			管理单元列表
	 */
	public RaidRVDeuUpdateList(int ret, RaidDTDeuUpdate[] deuList) {
		super();
		// Parameter ret feeds result; the list stays null when built with the empty constructor.
		this.result = ret;
		this.deuList = deuList;
	} 
	
}
