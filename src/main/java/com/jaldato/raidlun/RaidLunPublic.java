/*
 * Turns raid LUN status and owner codes into display strings, and builds a sorted physical layout
 * of a LUN's disk segments. getPhysicalLayoutEntityList calls getLunDiskList, which queries
 * raidlunQueryDiskList over the ISWObjService RPC. On failure getLunDiskList reports through
 * ErrorHandler and returns null. Each segment of each non-null disk becomes one layout entry with
 * hex start and end addresses, and each disk in state 3 becomes a placeholder entry. The combined
 * list is sorted with MyComparator, and an empty list is returned whenever the query fails.
 */
package com.jaldato.raidlun;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.physical.MyComparator;
import com.jaldato.physical.PhysicalResource;
import com.jaldato.raidlun.entity.RaidLunProPhysicalLayoutEntity;
import com.jaldato.raidlun.rpc.RaidLunRVDiskList;

import java.util.ArrayList;
import java.util.Collections;

public class RaidLunPublic {
	
	/**
	 * check raidlun state
	 * @param lunState
	 * @return
	 */
	public static String checkRGState(int lunState) {
		
		String state = "";
		
		// Codes without a case, such as RAIDLUN_NULL (3), fall to the default and give "N/A"; the
		// other texts come from LangMessages keys.
		switch (lunState){
			case RaidLunConstants.RAIDLUN_NORMAL:
				state = LangMessages.getString("raid.status.normal");
				break;
			case RaidLunConstants.RAIDLUN_DEGRADED:
				state = LangMessages.getString("raid.status.degraded");
				break;
			case RaidLunConstants.RAIDLUN_FAIL:
				state = LangMessages.getString("raid.status.failed");
				break;
			case RaidLunConstants.RAIDLUN_READ_ONLY:
				state = LangMessages.getString("raid.status.failed");
				break;
			default:
				state = "N/A";
				break;
			
		}
		
		return state;
	}
	
	/**
	 * check raidlun state
	 * @param lunState
	 * @return
	 */
	public static String checkRGStateEn(int lunState) {
		
		String state = "";
		
		// Same mapping as checkRGState, but with fixed English text that does not go through
		// LangMessages.
		switch (lunState){
			case RaidLunConstants.RAIDLUN_NORMAL:
				state = "Normal";
				break;
			case RaidLunConstants.RAIDLUN_DEGRADED:
				state = "Degraded";
				break;
			case RaidLunConstants.RAIDLUN_FAIL:
				state = "Failed";
				break;
			case RaidLunConstants.RAIDLUN_READ_ONLY:
				state = "Failed";
				break;
			default:
				state = "N/A";
				break;
			
		}
		
		return state;
	}
	
	
	/**
	 * check raidlun owner
	 * @param lunOwner
	 * @return
	 */
	public static String checkLunOwner(int lunOwner) {
		
		String owner = "";
		// OWNER_ALL (3) and any other value have no case and map to "N/A".
		switch (lunOwner){
			case RaidLunConstants.OWNER_LOCAL:
				owner = LangMessages.getString("raid.location.local");
				break;
			case RaidLunConstants.OWNER_OPPOSITE:
				owner = LangMessages.getString("raid.location.opposite");
				break;
			case RaidLunConstants.OWNER_3RDPART:
				owner = LangMessages.getString("raid.location.thirdparty");
				break;
			default:
				owner = "N/A";
				break;
		}
		
		return owner;
	}
	
	/**
	 * 获取物理布局信息
	 * @param remoteObj
	 * @param lunUuid
	 * @return
	 */
	public static ArrayList<RaidLunProPhysicalLayoutEntity> getPhysicalLayoutEntityList(ISWObjService remoteObj, int[] lunUuid){
		
		// Returned empty, not null, whenever the disk query fails, so callers can iterate over it
		// without a null check.
		ArrayList<RaidLunProPhysicalLayoutEntity> physicalLayout = new ArrayList<RaidLunProPhysicalLayoutEntity>();
		//查询lun的磁盘列表
		RaidLunRVDiskList raidlunDiskInfo = getLunDiskList(remoteObj, lunUuid);
		// getLunDiskList has already shown an error and returned null for RPC failures, non-zero
		// results and exceptions.
		if (null == raidlunDiskInfo){
			LogPublic.error("Lun disk info is null.");
			return physicalLayout;
		}
		if (RaidLunConstants.S_OK != raidlunDiskInfo.result){
			ErrorHandler.errShowTypeNormal(raidlunDiskInfo.result, remoteObj);
			LogPublic.error("Failed to query raidlun disk list.");
			return physicalLayout;
		}
		
		// disk state 3: null disk
		for (int i=0; i<raidlunDiskInfo.diskNum; i++){
			if (raidlunDiskInfo.diskInfo[i].diskState != 3){

				// This entity only carries diskType into each segment entry and is never added
				// itself, so a disk with zero segments adds no rows.
				RaidLunProPhysicalLayoutEntity lunEn = new RaidLunProPhysicalLayoutEntity();

				lunEn.setDiskLocID(raidlunDiskInfo.diskInfo[i].diskLoc);
				lunEn.setPair(raidlunDiskInfo.diskInfo[i].pair);

				String diskName = "";
				// Location is shown as adapter:port:enclosure:slot in braces; for example adapter
				// 0, port 1, enclosure 2 and slot 5 give "{0:1:2:5}".
				diskName = "{"+raidlunDiskInfo.diskInfo[i].diskLoc.diskAdapter + ":" +
					raidlunDiskInfo.diskInfo[i].diskLoc.diskPort + ":" +
					raidlunDiskInfo.diskInfo[i].diskLoc.diskEnclosure + ":" +
					raidlunDiskInfo.diskInfo[i].diskLoc.diskSlot + 
					"}"
				;
				lunEn.setDiskName(diskName);
				lunEn.setDiskIfType(raidlunDiskInfo.diskInfo[i].ifType);
				if ((diskName == "--") && 0 == raidlunDiskInfo.diskInfo[i].ifType)
				{
					lunEn.diskType = "--";
				}
				else{
					lunEn.diskType = PhysicalResource.getPDIfType(raidlunDiskInfo.diskInfo[i].ifType);
				}
				
				for (int j=0; j<raidlunDiskInfo.diskInfo[i].segmentList.segmentNum; j++){
					String segDiskType = lunEn.diskType;
					// A fresh entity is needed for each segment because the list keeps references;
					// reusing one object would make every row show the last segment.
					lunEn = new RaidLunProPhysicalLayoutEntity();
					lunEn.setDiskLocID(raidlunDiskInfo.diskInfo[i].diskLoc);
					lunEn.setPair(raidlunDiskInfo.diskInfo[i].pair);
					lunEn.setDiskName(diskName);
					lunEn.setDiskIfType(raidlunDiskInfo.diskInfo[i].ifType);
					lunEn.diskType = segDiskType;
					lunEn.setStartSector(raidlunDiskInfo.diskInfo[i].segmentList.segment[j].pdLbaAddress);
					// End is start plus size; for example start 2048 and size 1024 give end 3072.
					lunEn.setEndSector(raidlunDiskInfo.diskInfo[i].segmentList.segment[j].pdLbaAddress +
							raidlunDiskInfo.diskInfo[i].segmentList.segment[j].segmentSize);
					
					if ((diskName == "--") && 0 == raidlunDiskInfo.diskInfo[i].ifType)
					{
						lunEn.beginPosition = "--";
						lunEn.endPosition = "--";
					}
					else{
						// Positions are the same sector values in lowercase hex with a 0x prefix,
						// so 2048 becomes "0x800" and 3072 becomes "0xc00".
						lunEn.beginPosition = "0x"+Long.toHexString(raidlunDiskInfo.diskInfo[i].segmentList.segment[j].pdLbaAddress);
	
						lunEn.endPosition	= "0x"+Long.toHexString(raidlunDiskInfo.diskInfo[i].segmentList.segment[j].pdLbaAddress +
											raidlunDiskInfo.diskInfo[i].segmentList.segment[j].segmentSize);
					}
					physicalLayout.add(lunEn);
				}
			}
		}
		
		//null disks are appended as placeholder entries
		for (int i=0; i<raidlunDiskInfo.diskNum; i++){
			if (raidlunDiskInfo.diskInfo[i].diskState == 3)
			{

				// Placeholders carry interface type 0 and "--" as name, type and positions, with
				// no sector range set.
				RaidLunProPhysicalLayoutEntity lunEnNull = new RaidLunProPhysicalLayoutEntity();
				
				lunEnNull.setDiskName("--");
				lunEnNull.setDiskIfType(0);
				lunEnNull.diskType = "--";
				lunEnNull.beginPosition = "--";
				lunEnNull.endPosition = "--";
				physicalLayout.add(lunEnNull);
			}
		}
		
		//排序
		if(null != physicalLayout){
			// Collections.sort is stable, so entries that MyComparator treats as equal keep their
			// insertion order: segments first, then placeholders.
			MyComparator myCom = new MyComparator();
		    Collections.sort(physicalLayout, myCom);
		}
		
		return physicalLayout;
		
	}
	
	/**
	 * 
	 * 查询指定LUN的盘信息
	 * 
	 * @param rObj
	 * @param lunUuid
	 * @return
	 */
	public static RaidLunRVDiskList getLunDiskList(ISWObjService rObj, int[] lunUuid){
		
		// Returns null when the RPC gives null, a non-zero result, or throws; each case shows
		// an error, and the exception also prints a stack trace.
		try {
			//查询Raidlun磁盘信息
			RaidLunRVDiskList lunDiskList = rObj.raidlunQueryDiskList(lunUuid);
			if (null == lunDiskList){
				/*
				 * RPC Exception, Please check system log.
				 */
				ErrorHandler.errShowTypeInternal();
				return null;
			}
			
			// A result of 0 means success, the same value as RaidLunConstants.S_OK.
			if (0 == lunDiskList.result){
				return lunDiskList;
			}
			else{
				/*
				 * raidlun_query_disk_list failed...
				 */
				ErrorHandler.errShowTypeNormal(lunDiskList.result, rObj);
				return null;
			}
			
		} catch (Exception e) {
			// Any exception from the RPC call, including the NullPointerException from a null
			// rObj, is caught here and turned into a null return.
			e.printStackTrace();
			ErrorHandler.errShowTypeInternal();
			return null;
		}
	}
}
