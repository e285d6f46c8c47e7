package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

/**
 * One session row. Without a declared serialVersionUID, adding or removing fields changes the
 * computed one and breaks compatibility.
 */
public class TrgtDTSessionShowInfo implements Serializable {
	public String 	initiatorName;			//Initiator's Name				
	public long		sessionID;				//SessionID			
	public int		connectionCount;		//ConnectionCount		
	public int		iAccessMode; 			//Access Mode: 0 is RW and 1 is RO 
	public int 		iClientCount;			//Client num
	public int		reserved;				//Reserved field.
	
	public TrgtDTSessionShowInfo(){
		
	}
	public TrgtDTSessionShowInfo(String name ,long sid, int connCount, int iAccessMode, int iClientCount, int reserved){
		this.initiatorName	= name;
		this.sessionID		= sid;
		this.connectionCount= connCount;
		this.iAccessMode	= iAccessMode;
		this.iClientCount	= iClientCount;
		this.reserved		= reserved;
	}
}
