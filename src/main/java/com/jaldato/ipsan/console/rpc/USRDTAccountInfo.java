/*
 * Serializable account record of user name, group and password, used as the element type of
 * USRRVListGet's list.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class USRDTAccountInfo implements Serializable{
	public String name;			// User name
	public String group;			//Group name
	public String passwd;		//User'password
	
	public USRDTAccountInfo(){}
	public USRDTAccountInfo(String name,String group,String passwd){
		this.name=name;
		this.group=group;
		this.passwd=passwd;
	}
}
