/*
 * A serializable reply that pairs a status code with the RAID check flag; built with no arguments,
 * lunStatus is false.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * 升级前检查RAID状态：lunStatus 为 true 表示所有RAID均已停止
 */
public class UpdateRVCheckLUNStatus implements Serializable {
	
	public int result;
	public boolean lunStatus;
	
	public UpdateRVCheckLUNStatus(){
		
	}
	
	public UpdateRVCheckLUNStatus(int res, boolean lunStatus){
		this.result = res;
		this.lunStatus = lunStatus;
	}

}
