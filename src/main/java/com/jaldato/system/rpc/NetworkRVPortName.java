/*
 * A serializable reply with a port count and a name array. The no-argument constructor leaves
 * portNum 0 and portName null.
 */
package com.jaldato.system.rpc;

import java.io.Serializable;

/**
 * 设备网口名称列表：portName 的前 portNum 项有效
 */
public class NetworkRVPortName implements Serializable {
	
	public int portNum;
	public String[] portName;
	
	public NetworkRVPortName(){
		
	}
	
	public NetworkRVPortName(int portNum, String[] portName){
		this.portNum = portNum;
		this.portName = portName;
	}

}
