/*
 * Serializable record of identity and version details for one enclosure, located by a DeuDTLocID:
 * product and expander strings as char arrays, memory size, run time, serial numbers, and
 * authorization and type flags. The two constructors differ only in the last two fields. The empty
 * constructor leaves all arrays null, numbers zero and both booleans false, for callers that fill
 * fields one at a time.
 */
package com.jaldato.physical.rpc;

import java.io.Serializable;

public class DeuDTInfoGet implements Serializable {
	
	private static final long serialVersionUID = 261929091380587891L;

	/**
	 * Location these details belong to; it can be matched against other locations with
	 * DeuDTLocID.equal.
	 */
	public DeuDTLocID deuLoc;
	public char productIdentify[];
	public char productLevel[];
	public char expType[];
	public char expSwVer[];
	public char expSn[];
	public char deuPcbVer[];
	public char cpldSwVer[];
	public char backboardPcbVer[];	
	public char supportExpType[];
	public char bootromSwVer[];
	/**
	 * Held as a short, so any value must fit in -32768 to 32767.
	 */
	public short deuMem;
	public char pageVer;
	public char sasAddr[];
	public char deviceTypeInfo[];
	public char midMasterCpldVer[];
	public char midSlaveCpldVer[];
	public long runTime;
	public char boardSN[];
	public boolean deuAuthorization;
	public int subID;
	public int deuType;
	public boolean deuEmbedded;
	
	public DeuDTInfoGet() {
		
	}

	/**
	 * Leaves deuType at 0 and deuEmbedded false, so readers cannot tell an unset value from a real
	 * 0 or false when this constructor was used.
	 */
	public DeuDTInfoGet(DeuDTLocID deuLoc, char[] productIdentify, char[] productLevel, char[] expType,
			char[] expSwVer, char[] expSn, char[] deuPcbVer, char[] cpldSwVer, char[] backboardPcbVer,
			char[] supportExpType, char[] bootromSwVer, short deuMem, char pageVer, char[] sasAddr,
			char[] deviceTypeInfo, char[] midMasterCpldVer, char[] midSlaveCpldVer, long runTime, char[] boardSN,
			boolean deuAuthorization, int subID) {
		super();
		this.deuLoc = deuLoc;
		this.productIdentify = productIdentify;
		this.productLevel = productLevel;
		this.expType = expType;
		this.expSwVer = expSwVer;
		this.expSn = expSn;
		this.deuPcbVer = deuPcbVer;
		this.cpldSwVer = cpldSwVer;
		this.backboardPcbVer = backboardPcbVer;
		this.supportExpType = supportExpType;
		this.bootromSwVer = bootromSwVer;
		this.deuMem = deuMem;
		this.pageVer = pageVer;
		this.sasAddr = sasAddr;
		this.deviceTypeInfo = deviceTypeInfo;
		this.midMasterCpldVer = midMasterCpldVer;
		this.midSlaveCpldVer = midSlaveCpldVer;
		this.runTime = runTime;
		this.boardSN = boardSN;
		this.deuAuthorization = deuAuthorization;
		this.subID = subID;
	}
	
	/**
	 * Fills every field; each char array is stored by reference, so changes the caller makes to a
	 * buffer afterwards show through here.
	 */
	public DeuDTInfoGet(DeuDTLocID deuLoc, char[] productIdentify, char[] productLevel, char[] expType,
			char[] expSwVer, char[] expSn, char[] deuPcbVer, char[] cpldSwVer, char[] backboardPcbVer,
			char[] supportExpType, char[] bootromSwVer, short deuMem, char pageVer, char[] sasAddr,
			char[] deviceTypeInfo, char[] midMasterCpldVer, char[] midSlaveCpldVer, long runTime, char[] boardSN,
			boolean deuAuthorization, int subID, int deuType, boolean deuEmbedded) {
		super();
		this.deuLoc = deuLoc;
		this.productIdentify = productIdentify;
		this.productLevel = productLevel;
		this.expType = expType;
		this.expSwVer = expSwVer;
		this.expSn = expSn;
		this.deuPcbVer = deuPcbVer;
		this.cpldSwVer = cpldSwVer;
		this.backboardPcbVer = backboardPcbVer;
		this.supportExpType = supportExpType;
		this.bootromSwVer = bootromSwVer;
		this.deuMem = deuMem;
		this.pageVer = pageVer;
		this.sasAddr = sasAddr;
		this.deviceTypeInfo = deviceTypeInfo;
		this.midMasterCpldVer = midMasterCpldVer;
		this.midSlaveCpldVer = midSlaveCpldVer;
		this.runTime = runTime;
		this.boardSN = boardSN;
		this.deuAuthorization = deuAuthorization;
		this.subID = subID;
		this.deuType = deuType;
		this.deuEmbedded = deuEmbedded;
	}
	
}
