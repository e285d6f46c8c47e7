/*
 * A serializable reply that pairs a status code with the light-state string; built with no
 * arguments, result is 0 and the state is null.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * 定位灯状态：locationState 为 "Locate"（亮）或 "Unlocate"（灭）
 */
public class SystemRVLocationLight implements Serializable {
	
	public int result;
	public String locationState;
	
	public SystemRVLocationLight(){
		
	}
	
	public SystemRVLocationLight(int res, String state){
		this.result = res;
		this.locationState = state;
	}

}
