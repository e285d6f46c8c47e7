/*
 * Serializable wrapper carrying one logical volume uuid as an int array; the no-argument
 * constructor leaves it null.
 */
package com.jaldato.san.rpc;

import java.io.Serializable;

/**
 * 该类用来存放传输过来的lvUuid信息。
 *
 */
public class SSDTLvUuid implements Serializable{

	//属性定义
	public int[] lvUuid;
	
	public SSDTLvUuid() {
		super();
	}

	public SSDTLvUuid(int[] lvUuid) {
		super();
		this.lvUuid = lvUuid;
	}
}
