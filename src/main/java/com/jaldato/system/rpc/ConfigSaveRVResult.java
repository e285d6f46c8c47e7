/*
 * A serializable reply that pairs a status code with a file path; the no-argument constructor
 * leaves result 0 and configFile null.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * 配置文件打包结果：configFile 为设备上打包好的配置文件路径
 */
public class ConfigSaveRVResult implements Serializable {
	
	public int result;
	public String configFile;
	
	public ConfigSaveRVResult(){
		
	}
	
	public ConfigSaveRVResult(int res, String configFile){
		this.result = res;
		this.configFile = configFile;
	}

}
