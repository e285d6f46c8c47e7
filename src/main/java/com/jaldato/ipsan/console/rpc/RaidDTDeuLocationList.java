/*
 * Wraps a two-dimensional boolean grid of DEU flags; the grid is kept by reference and is null
 * after the no-argument constructor.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RaidDTDeuLocationList implements Serializable{
	public boolean[][] deuList;
	
	/**
	 * 合法的构建方法
	 */
	public RaidDTDeuLocationList(){
		
	}

	public RaidDTDeuLocationList(boolean[][] bDeuList) {
		deuList = bDeuList;
	}
}
