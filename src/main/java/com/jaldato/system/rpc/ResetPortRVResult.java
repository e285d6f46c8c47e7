/*
 * A serializable reply holding only a status code, which is 0 when built with no arguments.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * 重设网口地址的结果
 */
public class ResetPortRVResult implements Serializable {
	
	public int result;
	
	public ResetPortRVResult(){
		
	}
	
	public ResetPortRVResult(int res){
		this.result = res;
	}

}
