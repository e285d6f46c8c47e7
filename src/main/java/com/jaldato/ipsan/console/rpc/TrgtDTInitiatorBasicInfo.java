/*
 * Serializable record of one initiator's id, reserved field, location and name, used as the
 * element type of TrgtRVInitiatorListGet's array.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtDTInitiatorBasicInfo implements Serializable{
	
	private static final long serialVersionUID = -9082143754342563248L;
	public int  initiatorID; 
	public int  reserved;
	public int	location;
	public String  name;
	
	/**
	 * Leaves the int fields at zero and name null.
	 */
	public TrgtDTInitiatorBasicInfo(){}
	public TrgtDTInitiatorBasicInfo(int iid,int reserved,int location,String name){
		this.initiatorID=iid;
		this.reserved=reserved;
		this.location=location;
		this.name=name;
	}
}
