/*
 * Turns the server's answer to getInterfaceAll(0) into rows for network tables. Each method asks
 * the given remote service once, reports a nonzero result code through ErrorHandler, and returns
 * an empty list on any failure, including a thrown exception. getInfor and getNetAllInfo flatten
 * interfaces into one NetworkConfigEntity per address, with one blank-address row for an interface
 * without addresses; getInforFromServer keeps one NetworkConfigEntityIX3000 per interface. Speed
 * text follows the same rule throughout: bonded interfaces show dashes, speed -1 shows Unknown,
 * and any other value gets a Mbps suffix.
 */
package com.jaldato.system.factory;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetInterfaceAll;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.system.entity.NetworkConfigEntity;
import com.jaldato.system.entity.NetworkConfigEntityIX3000;

import java.util.ArrayList;

public class NetworkConfigTableFactory {
	/**
	 * Builds rows without scope or address type, so those keep the entity defaults (null scope,
	 * type 2).
	 */
	public static ArrayList<NetworkConfigEntity> getInfor(ISWObjService remoteObj)
	{
		ArrayList<NetworkConfigEntity> list = new ArrayList<NetworkConfigEntity>();

		
		DevmRVGetInterfaceAll interfaceAll = null;
		DevmDTInterfaceInfo[] ifInfo= null;
		int ifnum = 0;
		try {
			
			// A null response makes the read of result throw, and the catch below then returns the
			// empty list.
			interfaceAll = remoteObj.getInterfaceAll(0);
			if(interfaceAll.result != 0)
			{
				ErrorHandler.errShowTypeNormal(interfaceAll.result,remoteObj);
				return list;
			}
			else
			{
				ifInfo = interfaceAll.ifInfo;
				ifnum = interfaceAll.ifnum;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		// Walks ifnum entries and expects ifInfo to hold at least that many; null slots are
		// skipped.
		for(int i=0;i<ifnum;i++)
		{
			
			if(null ==ifInfo[i]){
				continue;
			}
			// An interface without addresses still gets one row, with blank address and mask, so
			// it appears in the table.
			if (ifInfo[i].ipNum == 0)
			{
				NetworkConfigEntity  netCfg = new NetworkConfigEntity();
				netCfg.setname(ifInfo[i].ifname);
				netCfg.setIPAddress("");
				netCfg.setNetMask("");
				netCfg.setDisplayName(true);
				netCfg.setMtu(new Integer(ifInfo[i].mtu).toString());
				// Names containing "bond" show dashes in place of a speed; otherwise -1 means
				// Unknown, and a speed of 1000, for example, becomes "1000Mbps" with workmode as
				// the duplex.
				if(ifInfo[i].ifname.contains("bond"))
				{
					netCfg.setSpeed("--");
					netCfg.setDuplex("--");
				}
				else
				{
					if(-1 == ifInfo[i].speed)
					{
						netCfg.setSpeed("Unknown");
						netCfg.setDuplex("Unknown");
					}
					else
					{
						netCfg.setSpeed(Integer.toString(ifInfo[i].speed)+"Mbps");
						netCfg.setDuplex(ifInfo[i].workmode);
					}
				}

				// Only the value 1 counts as linked; any other value gets the disconnected
				// message.
				if(1 == ifInfo[i].linkValid)
				{
					netCfg.setStrLinkValid(LangMessages.getString("table.lintconnect"));
				}
				else
				{
					netCfg.setStrLinkValid(LangMessages.getString("table.lintdisconnect"));
				}
				
				
				list.add(netCfg);
			}
			else{
				for(int j = 0; j < ifInfo[i].ipNum; j ++)
				{
					NetworkConfigEntity  netCfg = new NetworkConfigEntity();
					netCfg.setname(ifInfo[i].ifname);
					netCfg.setIPAddress(ifInfo[i].addressArray[j].ipAddress);
					netCfg.setNetMask(ifInfo[i].addressArray[j].netmask);
					
					// Only the first address row shows the interface name and later rows blank it,
					// so an interface with addresses A and B shows as name/A, then empty/B.
					if( 0 == j)
					{
						netCfg.setDisplayName(true);
					}
					else
					{
						netCfg.setDisplayName(false);
					}
					// An all-zero address or mask is shown blank instead of as 0.0.0.0.
					if(ifInfo[i].addressArray[j].ipAddress.equals("0.0.0.0"))
					{
						netCfg.setIPAddress("");
					}
					if(ifInfo[i].addressArray[j].netmask.equals("0.0.0.0"))
					{
						netCfg.setNetMask("");
					}
					netCfg.setMtu(new Integer(ifInfo[i].mtu).toString());
					if(ifInfo[i].ifname.contains("bond"))
					{
						netCfg.setSpeed("--");
						netCfg.setDuplex("--");
					}
					else
					{
						if(-1 == ifInfo[i].speed)
						{
							netCfg.setSpeed("Unknown");
							netCfg.setDuplex("Unknown");
						}
						else
						{
							netCfg.setSpeed(Integer.toString(ifInfo[i].speed)+"Mbps");
							netCfg.setDuplex(ifInfo[i].workmode);
						}
					}

					if(1 == ifInfo[i].linkValid)
					{
						netCfg.setStrLinkValid(LangMessages.getString("table.lintconnect"));
					}
					else
					{
						netCfg.setStrLinkValid(LangMessages.getString("table.lintdisconnect"));
					}
					
					
					list.add(netCfg);
				}

			}
		}
		return list;
	}
	
	/**
	 * Keeps one entity per interface and hands over the server's address array as is, without
	 * splitting it into rows; strLinkValid stays null, and only the numeric link state is copied.
	 */
	public static ArrayList<NetworkConfigEntityIX3000> getInforFromServer(ISWObjService remoteObj)
	{
		ArrayList<NetworkConfigEntityIX3000> list = new ArrayList<NetworkConfigEntityIX3000>();

		
		DevmRVGetInterfaceAll interfaceAll = null;
		DevmDTInterfaceInfo[] ifInfo= null;
		int ifnum = 0;
		try {
			
			interfaceAll = remoteObj.getInterfaceAll(0);
			// Unlike getInfor, a null response is reported as an internal error before the empty
			// list is returned.
			if(interfaceAll == null)
			{
				ErrorHandler.errShowTypeInternal();
				return list;
			}
			else
			{
				if(interfaceAll.result != 0)
				{
					ErrorHandler.errShowTypeNormal(interfaceAll.result,remoteObj);
					return list;
				}
				else
				{
					ifInfo = interfaceAll.ifInfo;
					ifnum = interfaceAll.ifnum;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		for(int i=0;i<ifnum;i++)
		{
			
			if(null ==ifInfo[i])
			{
				continue;
			}
			else{
				NetworkConfigEntityIX3000  netCfg = new NetworkConfigEntityIX3000();
				netCfg.setName(ifInfo[i].ifname);
				netCfg.setAddress(ifInfo[i].addressArray);
				netCfg.setIpNum(ifInfo[i].ipNum);
				netCfg.setIfType(ifInfo[i].ifType);
				netCfg.setMac(ifInfo[i].mac);
				netCfg.setMtu(ifInfo[i].mtu);
				netCfg.setLinkValid(ifInfo[i].linkValid);
				if(ifInfo[i].ifname.contains("bond"))
				{
					netCfg.setSpeed("--");
					netCfg.setDuplex("--");
				}
				else
				{
					if(-1 == ifInfo[i].speed)
					{
						netCfg.setSpeed("Unknown");
						netCfg.setDuplex("Unknown");
					}
					else
					{
						netCfg.setSpeed(Integer.toString(ifInfo[i].speed)+"Mbps");
						netCfg.setDuplex(ifInfo[i].workmode);
					}
				}
				list.add(netCfg);
			}
		}
		return list;
	}
	
	/**
	 * Uses the same row layout as getInfor, and also sets scope, address type and the numeric link
	 * state on every row.
	 */
	public static ArrayList<NetworkConfigEntity> getNetAllInfo(ISWObjService remoteObjFirst){
		ArrayList<NetworkConfigEntity> list = new ArrayList<NetworkConfigEntity>();

		// A missing remote object or a null response returns an empty list with no error shown.
		if(null == remoteObjFirst)
		{
			return list;
		}
		DevmRVGetInterfaceAll interfaceAll = null;
		DevmDTInterfaceInfo[] ifInfo= null;
		int ifnum = 0;
		try {
			interfaceAll = remoteObjFirst.getInterfaceAll(0);
			if(null == interfaceAll)
			{
				return list;
			}
			
			if(interfaceAll.result != 0)
			{
				ErrorHandler.errShowTypeNormal(interfaceAll.result,remoteObjFirst);
				return list;
			}
			ifInfo = interfaceAll.ifInfo;
			ifnum = interfaceAll.ifnum;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
		for(int i=0;i<ifnum;i++)
		{
			if(null ==ifInfo[i]){
				continue;
			}
			if (ifInfo[i].ipNum == 0)
			{
				NetworkConfigEntity  netCfg = new NetworkConfigEntity();
				netCfg.setname(ifInfo[i].ifname);
				netCfg.setIPAddress("");
				netCfg.setNetMask("");
				netCfg.setScop("");
				// Rows for interfaces without an address get type 2, the same as the entity
				// default.
				netCfg.setipProType(2);
				netCfg.setLinkValid(ifInfo[i].linkValid);
				netCfg.setDisplayName(true);
				netCfg.setMtu(new Integer(ifInfo[i].mtu).toString());
				if(ifInfo[i].ifname.contains("bond"))
				{
					netCfg.setSpeed("--");
					netCfg.setDuplex("--");
				}
				else
				{
					if(-1 == ifInfo[i].speed)
					{
						netCfg.setSpeed("Unknown");
						netCfg.setDuplex("Unknown");
					}
					else
					{
						netCfg.setSpeed(Integer.toString(ifInfo[i].speed)+"Mbps");
						netCfg.setDuplex(ifInfo[i].workmode);
					}
				}

				if(1 == ifInfo[i].linkValid)
				{
					netCfg.setStrLinkValid(LangMessages.getString("table.lintconnect"));
				}
				else
				{
					netCfg.setStrLinkValid(LangMessages.getString("table.lintdisconnect"));
				}
				
				
				list.add(netCfg);
			}
			else{
				for(int j = 0; j < ifInfo[i].ipNum; j ++)
				{
					NetworkConfigEntity  netCfg = new NetworkConfigEntity();
					// Prints each interface name and address to standard output.
					System.out.println("netname is " + ifInfo[i].ifname + ", ip is " + ifInfo[i].addressArray[j].ipAddress);
					netCfg.setname(ifInfo[i].ifname);
					netCfg.setIPAddress(ifInfo[i].addressArray[j].ipAddress);
					netCfg.setNetMask(ifInfo[i].addressArray[j].netmask);
					// Each address row takes its type here, and its scope further down, from the
					// matching addressArray entry.
					netCfg.setipProType(ifInfo[i].addressArray[j].ipType);
					
					if( 0 == j)
					{
						netCfg.setDisplayName(true);
					}
					else
					{
						netCfg.setDisplayName(false);
					}
					if(ifInfo[i].addressArray[j].ipAddress.equals("0.0.0.0"))
					{
						netCfg.setIPAddress("");
					}
					if(ifInfo[i].addressArray[j].netmask.equals("0.0.0.0"))
					{
						netCfg.setNetMask("");
					}
					netCfg.setMtu(new Integer(ifInfo[i].mtu).toString());
					netCfg.setScop(ifInfo[i].addressArray[j].scope);
					if(ifInfo[i].ifname.contains("bond"))
					{
						netCfg.setSpeed("--");
						netCfg.setDuplex("--");
					}
					else
					{
						if(-1 == ifInfo[i].speed)
						{
							netCfg.setSpeed("Unknown");
							netCfg.setDuplex("Unknown");
						}
						else
						{
							netCfg.setSpeed(Integer.toString(ifInfo[i].speed)+"Mbps");
							netCfg.setDuplex(ifInfo[i].workmode);
						}
					}

					if(1 == ifInfo[i].linkValid)
					{
						netCfg.setStrLinkValid(LangMessages.getString("table.lintconnect"));
					}
					else
					{
						netCfg.setStrLinkValid(LangMessages.getString("table.lintdisconnect"));
					}
					netCfg.setLinkValid(ifInfo[i].linkValid);
					
					list.add(netCfg);
				}

			}
		}
		return list;
		
	}
}
