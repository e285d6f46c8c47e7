/*
 * Summarises one bond: its name, its slave names, a slave count, and int mode and xmitHashPolicy
 * values. DevmDTInterfaceInfo embeds it.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmDTBondBrief  implements Serializable{
	public String bondName;
	public String[] slaveName;
	/**
	 * Kept apart from slaveName, and the constructor does not check it against that array's
	 * length.
	 */
	public int slaveCount;
	public int mode;
	public int xmitHashPolicy;
	
	public DevmDTBondBrief(){
		
	}
	
	public DevmDTBondBrief(String bondName, String[] slaveName, int slaveCount, int mode, int xmit_hash_policy){
		this.bondName = bondName;
		this.slaveName = slaveName;
		this.slaveCount = slaveCount;
		this.mode = mode;
		this.xmitHashPolicy = xmit_hash_policy;
	}
}
