/*
 * Holds a result code, a DevmDTRouteInfo array and routeNum.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetRouteGateWay implements Serializable {

	public int result;
	/**
	 * Forty null slots by default. The three-argument constructor replaces the array and stores
	 * routeNum separately.
	 */
	public DevmDTRouteInfo[] routeInfo = new DevmDTRouteInfo[40];
	public int routeNum;
	
	public DevmRVGetRouteGateWay(){
		
	}
	public DevmRVGetRouteGateWay(int res, DevmDTRouteInfo[] routeInfo, int num){
		this.result = res;
		this.routeInfo = routeInfo;
		this.routeNum = num;
	}
}
