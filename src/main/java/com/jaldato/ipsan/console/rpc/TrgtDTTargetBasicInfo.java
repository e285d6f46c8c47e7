/*
 * Serializable summary of one target: its name, index, lowest LUN, portal addresses with their
 * count, session, initiator and LUN counts, location and optional CHAP credentials.
 * TrgtRVTargetListGet and TrgtRVInitiatorRelatedListGet carry arrays of these, and
 * TrgtDTTargetShowInfo holds one.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class TrgtDTTargetBasicInfo implements Serializable{
	private static final long serialVersionUID = 158537886334449210L;
	public String name;				//Target Name
	public int tid;					//Target's index
	public int minLun;				//min lun
	/**
	 * Only the no-arg constructor guarantees four slots here; addressCount is stored separately
	 * and is not derived from the array.
	 */
	public String[] address;		//Portal's Info, maxnum is 4.
	public int addressCount;		//Portal's Count num

	public int nrSessions;			//Session's count
	public int nrInitiators;		//Related Initiator's count
	public int nrLuns;				//Related Lun's count
	public String mChapUser;		// chap uer
	public String mChapPwd;			// chap pwd
	public int location;

	public TrgtDTTargetBasicInfo()
	{
		address=new String[4];
	};
	/**
	 * Leaves mChapUser and mChapPwd null. After the assignment address is the caller's iAddress
	 * array itself, so its length is whatever the caller passed (or null), and later changes the
	 * caller makes to it show through here.
	 */
	public TrgtDTTargetBasicInfo(String sName,int iTid,int iMinLun,String[] iAddress,
	 int iAddressCount,int iNRSessions,int iNRInitiators,int iNRLuns,int location) {
			this.name=sName;
			this.tid=iTid;
			this.minLun=iMinLun;
			address= new String[4];
			this.address = iAddress;
			this.addressCount = iAddressCount;
			this.nrSessions = iNRSessions;
			this.nrInitiators = iNRInitiators;
			this.nrLuns = iNRLuns;
			this.location=location;
	}
	/**
	 * Same as the nine-argument form, plus the CHAP user and password.
	 */
	public TrgtDTTargetBasicInfo(String sName,int iTid,int iMinLun,String[] iAddress,
			 int iAddressCount,int iNRSessions,int iNRInitiators,int iNRLuns,String mChapUser, String mChapPwd, int location) {
				this.name=sName;
				this.tid=iTid;
				this.minLun=iMinLun;
				address= new String[4];
				this.address = iAddress;
				this.addressCount = iAddressCount;
				this.nrSessions = iNRSessions;
				this.nrInitiators = iNRInitiators;
				this.nrLuns = iNRLuns;
				this.location=location;
				this.mChapUser = mChapUser;
				this.mChapPwd = mChapPwd;
		}
}
