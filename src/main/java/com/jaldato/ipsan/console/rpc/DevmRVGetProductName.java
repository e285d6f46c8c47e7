/*
 * Holds a result code with the product name string. The no-arg constructor leaves them at 0 and
 * null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetProductName implements Serializable {
	
	public int result;
	public String productName;
	
	public DevmRVGetProductName(){
		
	}
	
	public DevmRVGetProductName(int result, String productName){
		this.result = result;
		this.productName = productName;
	}

}
