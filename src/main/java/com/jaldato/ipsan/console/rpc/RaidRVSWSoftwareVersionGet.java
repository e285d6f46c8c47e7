/*
 * Returns an error code with software version info. The no-argument constructor allocates an empty
 * RaidDTSoftwareVersion to fill, while the two-argument constructor ends holding the caller's
 * reference, which may be null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获得软件版本信息
 */
public class RaidRVSWSoftwareVersionGet implements Serializable {
	
    public int result;					/**< 错误码 */
    public RaidDTSoftwareVersion ver;			/**< 软件版本信息 */
    
    
	/**
	 * 空构造函数
	 */
	public RaidRVSWSoftwareVersionGet() {
		super();
		this.ver = new RaidDTSoftwareVersion();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param ver 
	 * 			软件版本信息
	 */
	public RaidRVSWSoftwareVersionGet(int result,RaidDTSoftwareVersion ver) {
		super();
		this.result = result;
		this.ver = new RaidDTSoftwareVersion();
		this.ver = ver;
	} 
	
	
}
