/*
 * Holds two free-space status codes, 0 sufficient and 1 insufficient, as non-final static fields.
 */
package com.jaldato.ipsan.console.rpc;

public class SWISOUpdateConstants {
	public static int FREE_MEM_ENOUGH	 = 0;//剩余空间充足
	public static int FREE_MEM_SHORTAGE	 = 1;//剩余空间不足
	
}
