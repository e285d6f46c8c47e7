/*
 * Pairs a controller id with a one-byte status in a serializable record; both are set together or
 * left at zero.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTControllerNode implements Serializable{
	public long id;
	public byte status;
	
	public RaidDTControllerNode(){
		
	}
	
	public RaidDTControllerNode(long id, byte status){
		this.id = id;
		this.status = status;
	}
}
