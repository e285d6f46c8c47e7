/*
 * Holds a result code with two version strings, release and iscsiVersion. The no-arg constructor
 * leaves both null.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetJaldatoVersion implements Serializable {
	
	public int result;
	public String release;
	public String iscsiVersion;
	
	public DevmRVGetJaldatoVersion(){
		
	}
	public DevmRVGetJaldatoVersion(int result, String release, String iscsiVersion){
		this.result = result;
		this.release = release;
		this.iscsiVersion = iscsiVersion;
	}

}
