package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * 获取读写缓存信息返回值
 */
public class RaidRVArrayCacheGet implements Serializable {
	
	/**
	 * Built either empty, with every field zero, or with all three values at once; nothing is
	 * validated.
	 */
	public int result;		/**< 错误码 */
	public int rcache;		/**< raid读缓存大小(MByte) */
	public int wcache;		/**< raid异步写缓存大小(MByte) */
	
	
	 /**
	  * 空构造函数
	  */
	public RaidRVArrayCacheGet() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param result 
	 * 			错误码
	 * @param rcache 
	 * 			raid读缓存大小(MByte)
	 * @param wcache 
	 * 			raid异步写缓存大小(MByte)
	 */
	public RaidRVArrayCacheGet(int result, int rcache, int wcache) {
		super();
		this.result = result;
		this.rcache = rcache;
		this.wcache = wcache;
	}	

}
