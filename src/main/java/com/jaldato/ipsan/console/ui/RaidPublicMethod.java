/*
 * Static helpers shared by the RAID console screens: a per-day text log under the user's home
 * folder, standard message dialogs, text for capacities, disk names, UUIDs and LED states, input
 * validators, and merging newly fetched tree nodes into the shown tree. writeRaidLog builds the
 * month folder and day file from getMonthDirName and getLogName. prnLogTrace feeds it one line per
 * stack frame, and delRaidLog prunes month folders other than the current and previous month. The
 * validators show their own error dialog before returning false, so callers only need to stop on
 * false. Dialogs are parented to Main.mainShell, so they must be opened from the SWT UI thread.
 */
package com.jaldato.ipsan.console.ui;

import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RaidDTDeuLocation;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.ITreeEntry;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.physical.rpc.DiskDTLocID;

import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

public class RaidPublicMethod {
	//每GB对应的扇区数(扇区大小512字节)
	public static final int DiskCapacityDivision = (1024*1024*1024/512);
	/**
	 * Same value as the disk constant above: 1024*1024*1024/512 = 2,097,152 sectors of 512 bytes
	 * per GB, applied to RAID capacities.
	 */
	public static final int RaidCapacityDivision = (1024*1024*1024/512);
	
	//日志滚动控制方法
	//记录一个月前的日志的标志
	public static boolean delLastMonthFile = false;
	
	//使所有月的数字都是 2 个字符的方法
	private static String get2Char(int i){
		// Pads values below 10 with one leading zero, e.g. 7 becomes "07" and 12 stays "12"; used
		// for month, day and time fields.
		String st = "";
		if(Integer.toString(i).length()<2) st =  "0"+Integer.toString(i);
		else 
			st = Integer.toString(i);
		return st;
	}
	
	//获得日志所在目录名的方法
	public static String getMonthDirName(){		
		Calendar c = Calendar.getInstance();
		String name = "";
		    // Calendar months are zero-based, so +1 gives 1 to 12 and the folder is "01" to "12"
		    // with no year, so the same month of different years shares one folder.
		    int month=c.get(Calendar.MONTH)+1;
		    name = get2Char(month);     
		return name;		
	}
	
	//获得日志名称字符串的方法
	public static String getLogName(){		
		Calendar c = Calendar.getInstance();
		String name = "";
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DATE);
		// Name is the four-digit year followed by two-digit month and day plus ".log", so month 3,
		// day 5 gives a name ending in "0305.log"; one file per day.
		name = c.get(Calendar.YEAR) + get2Char(month) + get2Char(day) + ".log";
		return name;			
	}
	
	//用来将一个异常信息打印输出到文件里
	public static void prnLogTrace(Exception e){
		// Each frame goes out through its own writeRaidLog call, so each line gets its own
		// timestamp and server prefix; only class.method(file:line) is written, not the
		// exception's type or message.
		StackTraceElement [] ee = e.getStackTrace();
		for(int i = 0; i < ee.length; i++){
			if(ee[i] != null){
				writeRaidLog(ee[i].getClassName()+"."+ee[i].getMethodName()+
						"("+ee[i].getFileName()+":"+ee[i].getLineNumber()+")");
			}
		}
	}
	
	//删除以前的log的方法
	public static void delRaidLog(){
		String path = System.getProperty("user.home");
		String guiDir = File.separator + "H3CNeoStorGui";
		String monthDir = null;
		File dirMain = null;
		File dirMonth = null;
		File delLog = null;
		try{
			dirMain = new File(path+guiDir);
			//如果H3CNeoStorGui目录不存在,则直接返回
			if(!dirMain.exists()){
				return;
			}
			// Folder names are parsed as numbers, so "03" compares as 3 with the current month.
			int curMonth = Integer.parseInt(getMonthDirName());
			String[] dirList = dirMain.list();
			for(int i=0;i<dirList.length;i++){
				// Keeps the current and previous month; in January curMonth-1 is 0, so the 12/1
				// case keeps December instead. E.g. in month 3, folders 02 and 03 stay and 01 is
				// removed.
				int loopMonth = Integer.parseInt(dirList[i]);
				//不是当前月,也不是当前月的前一个月时,直接删除
				if(!((loopMonth == curMonth)||(loopMonth==curMonth-1)||(loopMonth==12&&curMonth==1))){					
					monthDir = dirList[i];		
					dirMonth = new File(path+guiDir+File.separator+monthDir);
					String[] fileList = dirMonth.list();							
					// Files are removed first because File.delete only removes an empty directory.
					for(int k=0;k<fileList.length;k++){
						delLog = new File(path+guiDir+File.separator+monthDir+File.separator+fileList[k]);
						delLog.delete();
					}		
					dirMonth.delete();
				}						
			}
		}catch(Exception e){
			e.printStackTrace();	
		}
		
	}
	
	public static void writeRaidLog(String msg){
		// One Calendar snapshot supplies the timestamp, while the folder and file names come from
		// separate getMonthDirName and getLogName calls.
		Calendar c = Calendar.getInstance();
		String path = System.getProperty("user.home");
		String guiDir = File.separator + "H3CNeoStorGui";
		String monthDir = File.separator +getMonthDirName();		
		File dirMain = null;
		File dirMonth = null;
		File file = null;
		FileWriter ww = null;
		int month=c.get(Calendar.MONTH)+1;
		int day=c.get(Calendar.DATE);
		int hour=c.get(Calendar.HOUR_OF_DAY);
		int min=c.get(Calendar.MINUTE);
		int sec=c.get(Calendar.SECOND);

		try {
			dirMain = new File(path + guiDir);
			if (!dirMain.exists()) {
				// mkdir creates one level only, so the base folder must exist before the month
				// folder is made inside it.
				dirMain.mkdir();
			}
			dirMonth = new File(path + guiDir + monthDir);
			if (!dirMonth.exists()) {
				dirMonth.mkdir();
			}
			file = new File(path + guiDir + monthDir + File.separator
					+ getLogName());
			//如果此月的此天的日志尚未生成,则生成一个日志文件
			if (!file.exists()) {
				file.createNewFile();
			}
			// Append mode adds to the day's file instead of replacing it; the writer is opened and
			// closed for every message.
			ww = new FileWriter(file, true);
			String time = c.get(Calendar.YEAR) + "-" + get2Char(month) +"-"
					+ get2Char(day) +" "+ get2Char(hour) + ":" + get2Char(min)+":"+get2Char(sec);
			// The prefix names the server that owns the selected tree node, or stays empty with no
			// selection, giving lines like "[name: yyyy-MM-dd HH:mm:ss] message".
			TreeNode current = MyActionGroup.getSelTreeEntry();
			String serverName = "";
			if(current != null){
				serverName = (StorageRemoteObj.getCurrentServer(current)).getName();
			}
			ww.append("["+serverName+": "+time+"] "+msg+"\n");
			ww.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ISWObjService getService(){
		try{
				// StorageRemoteObj.getRemoteObj() itself shows a dialog and returns null when no
				// server node is selected; null is also returned if that call throws.
				ISWObjService remoteObj =StorageRemoteObj.getRemoteObj();					
				if(null!=remoteObj)	return remoteObj;
			}catch(Exception e){
				e.printStackTrace();
			}
				return null;
	}
	
	public static void errShow(String message){
	}
	//将数据保持为xx.xx的方法
	public static String get2Decimal(double db){
		// Truncates rather than rounds, working on the text of the double: 3.14159 gives "3.14",
		// 2.5 gives "2.50", 2.999 gives "2.99".
		String dbStr = "";
		String dbSubStr = "";
		int pointIndex = 0;
		double dble = Double.valueOf(db);
		dbStr = dble+"";
		// Double.toString uses exponent form below 10^-3 and from 10^7 up, so those values go
		// through BigDecimal, still truncating: 1.0E7 gives "10000000.00" and 1.0E-4 gives "0.00".
		if(dbStr.indexOf('E') >= 0){
			return new BigDecimal(dbStr).setScale(2, RoundingMode.DOWN).toPlainString();
		}
		pointIndex = dbStr.indexOf(".");
		// Length minus point index counts the point plus decimals: above 2 means two or more
		// decimals, cut after the second; exactly 2 means one decimal, padded with a zero.
		if((dbStr.length()-pointIndex)>2){
			dbSubStr = dbStr.substring(0,pointIndex+3);
		}else if((dbStr.length()-pointIndex) == 2){
			dbSubStr = dbStr+"0";
		}
		return dbSubStr;
	}
	
	//返回询问对话框
	public static int questionDlg(String title, String msg){
		// The dialog offers OK and Cancel; the result is whatever open() reports for the pressed
		// button.
		MessageBox msgBox = new MessageBox(Main.mainShell,SWT.OK| SWT.CANCEL | SWT.ICON_QUESTION);
		msgBox.setMessage(msg);
		msgBox.setText(title);
		return msgBox.open();
	}
	
	//信息对话框
	public static void infoDlg(String title, String msg){
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK| SWT.ICON_INFORMATION);
		msgBox.setMessage(msg);
		msgBox.setText(title);
		msgBox.open();
	}
	
	//错误对话框
	public static void errorDlg(String title, String msg){
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK| SWT.ICON_ERROR);
		msgBox.setMessage(msg);
		msgBox.setText(title);
		msgBox.open();
	}
	//提示对话框
	public static void warnDlg(String title, String msg){
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK| SWT.ICON_WARNING);
		msgBox.setMessage(msg);
		msgBox.setText(title);
		msgBox.open();
	}
	//	根据容量的值返回字符串 
	public static String JoinDiskCapacity(long capacity){
		return UnitsConverter.changeSectorToGB(capacity);
	}
	//返回form dialog box中的disk-x:x:x:x形式的名字
	public static String JoinDiskFullName(
			DiskDTLocID location){
		// Adapter, port, enclosure and slot joined by colons, e.g. 0, 1, 2, 5 gives
		// "Disk-0:1:2:5"; JoinDiskFullNoBlankName builds the identical string.
		return "Disk-"+Integer.toString(location.diskAdapter)
				+":"+Integer.toString(location.diskPort)+":"+Integer.toString(location.diskEnclosure)
				+":"+Integer.toString(location.diskSlot);
	}
	
	public static String JoinDiskFullNoBlankName(DiskDTLocID location){
		String name = "";
		name ="Disk-"+Integer.toString(location.diskAdapter)
				+":"+Integer.toString(location.diskPort)+":"+Integer.toString(location.diskEnclosure)
				+":"+Integer.toString(location.diskSlot);
		return name;
	}

	//	根据uuid返回十六进制的uuid字符串 
	public static String JoinUuid(int uuid[]){
		// Reads exactly the first eight ints, so the array needs at least eight; each prints as
		// unpadded uppercase hex, e.g. 255, 16, 0 start "0xFF-0x10-0x0-", and -1 prints as
		// "0xFFFFFFFF".
		String ret = "";
		for(int i = 0; i < 8; i++){
			ret += "0x";
			ret += (Integer.toHexString(uuid[i]).toUpperCase());			
			if(i != 7)	ret += "-";
		}
		return ret;
	}
		
	/**  
	 *  判断uuid的比较
	 * @param
	 * 			u1 源uuid
	 * 			u2 目的uuid
	 * @return 
	 * 			true: 说明u1,u2相同
	 *		  false: u1,u2不同		
	 * 
	 */
	public static boolean JudgeUuid(int[] u1,int[] u2){
		// Only the first eight entries are compared, unlike compareUUID below, which checks for
		// null and equal length and compares every entry.
		for (int i = 0; i < 8; i++) {
			if (u1[i] != u2[i])
				return false;
		}
		return true;
	}
	
	/**  
	 * 判断disk Led状态
	 * @param
	 * 			ledStatus  2 定位，其他不定位
	 * @return 
	 * 			定位或者不定位
	 *		   
	 * 
	 */
	public static String GetDiskIdLedStatus(int ledStatus){
		String led = "";		
		// The disk ID LED reads as locating only for 2, while the DEU ID LED below uses 1; any
		// other value reads as not locating.
		if(2 == ledStatus){
			led = LangMessages.getString("tablecolunm.locating");
		}else{
			led = LangMessages.getString("tablecolunm.notlocating");
		}
		return led;
	}
	
	/**  
	 * 判断disk warn Led状态
	 * @param
	 * 			ledStatus  1 故障，0不故障
	 * @return 
	 * 			故障或者正常
	 *		   
	 * 
	 */
	public static String GetDiskWarnLedStatus(int ledStatus){
		String led = "";		
		// Only 1 reports failure; 0 and every other value show normal.
		if(1 == ledStatus){
			led = LangMessages.getString("raidpublicmethod.disk.failed");
		}else{
			led = LangMessages.getString("tablecolunm.normal");
		}
		return led;
	}
	
	/**  
	 * 判断Deu Led状态
	 *  
	 * @param
	 * 			ledStatus  1 定位，0不定位
	 * @return 
	 * 			定位或者不定位
	 *		   
	 * 
	 */
	public static String GetDeuIdLedStatus(int ledStatus){
		String led = "";		
		if(1 == ledStatus){
			led = LangMessages.getString("tablecolunm.locating");
		}else{
			led = LangMessages.getString("tablecolunm.notlocating");
		}
		return led;
	}
	
	/**  
	 * 判断Deu warn Led状态
	 *  
	 * @param
	 * 			ledStatus  1 故障，2 only warn，0不故障
	 * @return 
	 * 			故障或者正常
	 *		   
	 * 
	 */
	public static String GetDeuWarnLedStatus(int ledStatus){
		String led = "";		
		// Both 1 (fault) and 2 (warning only) map to the same failed text; every other value reads
		// normal.
		if((1 ==ledStatus)|| (2 == ledStatus)){
			led = LangMessages.getString("raidpublicmethod.disk.failed");
		}else{
			led = LangMessages.getString("tablecolunm.normal");
		}
		return led;
	}
	/**  
	 * Function: 检测中文输入
	 * @param
	 * 			String  userText
	 * @return 
	 * 			true: 不是中文
	 * 			false：是中文
	 *		   
	 * 
	 */
	public static boolean ChineseCheck(String userText){
		// Only chars from 0x4E00 to 0x9FA6, the common CJK ideograph range, are rejected; other
		// non-ASCII text passes.
		int cnCodeMax = 0x9fa6;		// 中文字符代码
		int cnCodeMin = 0x4e00;
		//输入中文字符检测:
		for(int i = 0; i < userText.length(); i++){
			char code = userText.charAt(i);
			// Stops at the first ideograph after showing the error dialog; an empty string returns
			// true.
			if(code >= cnCodeMin && code <= cnCodeMax){
				RaidPublicMethod.errorDlg(
						LangMessages.getString("messagebox.error"),
						LangMessages.getString("raidpublicmethod.chinese.unsupported"));
				return false;
			}
		}
		return true;
	}
	
	/**  
	 * Function: 检测输入是否是数字
	 * @param
	 * 			String  userText
	 * @return 
	 * 			true: 是数字
	 * 			false：不是数字
	 *		   
	 * 
	 */
	public static boolean DigitCheck(String userText){
		//输入是否是数字的检测:
		int len = userText.length();
		// Only ASCII 0-9 pass, so a sign, decimal point or space fails; an empty string passes
		// with no dialog.
		for(int i = 0; i < len; i++){
				char code = userText.charAt(i);
				if(code < '0' || code > '9'){
					RaidPublicMethod.errorDlg(
							LangMessages.getString("messagebox.error"),
							LangMessages.getString("raidpublicmethod.numberonly"));
					return false;			
				}
		}
		return true;
	}
	
	/**  
	 * Function: 检测vd名称输入
	 * @param
	 * 			String  vdName
	 * @return 
	 * 			true: 满足条件
	 * 			false：不满足
	 *		   
	 * 
	 */
	public static boolean NameCheck(String vdName){
		 //判断输入是否符合标准，符合标准后才可以建立VD
		int len = vdName.length();
		// A valid name has 1 to 19 characters.
		if(len > 19 || len <= 0){
			RaidPublicMethod.errorDlg(
					LangMessages.getString("messagebox.error"),
					LangMessages.getString("raidpublicmethod.raidnameerror"));
			return false;
		}else{
			for(int i = 0 ; i < len ;i++){
				// E.g. "vd_01:a-b" passes, while "vd 1" fails at the space; non-ASCII letters fail
				// too.
				char IDName = vdName.charAt(i); 
				/*
				 * a-z的ASCII码是97-122
				 * A-Z的ASCII码是65-90
				 * 0-9的ASCII码是48-57
				 * _ 的ASCII码是95
				 * : 的ASCII码是58
				 * - 的ASCII码是45
				 */
				if(! (IDName >= 97 && IDName <= 122 || IDName >= 65 && IDName <= 90 || IDName >= 48 && IDName <= 57 ||
						IDName == 95 || IDName == 58 || IDName == 45)){
					RaidPublicMethod.errorDlg(
							LangMessages.getString("messagebox.error"),
							LangMessages.getString("raidpublicmethod.raidnameerror"));
					return false;
				}
			}
		}
		return true;
	}
	/**  
	 * Function: 比较UUID
	 * @param
	 * 			int [] uuid1, uuid2
	 * @return 
	 * 			true: 相等
	 * 			false：不相等
	 *		   
	 * 
	 */
	public static boolean compareUUID(int[] uuid1, int[] uuid2){
		// Null on either side gives false; lengths must match, and two empty arrays count as
		// equal.
		if(uuid1 == null || uuid2 == null)
			return false;
		if(uuid1.length != uuid2.length) 
			return false;
		boolean isSame = true;
		for(int i = 0; i < uuid1.length; i++)
		{
			if(uuid1[i] != uuid2[i])
			{
				isSame = false;
				break;
			}
		}
		return isSame;
	}
	/**  
	 * Function: 比较deulocation
	 * @param
	 * 			RaidDTDeuLocation deu1, deu2
	 * @return 
	 * 			true: 相等
	 * 			false：不相等
	 *		   
	 * 
	 */
	public static boolean compareDeuLocation(RaidDTDeuLocation deu1,RaidDTDeuLocation deu2 ){
		// Null on either side gives false, even both null; equality uses adapter, channel and DEU
		// id only.
		if(null == deu1 || null == deu2) return false;
		if((deu1.adapterID == deu2.adapterID)&& (deu1.channelID == deu2.channelID)&&
				(deu1.deuID == deu2.deuID)){
			return true;
		}
		return false;
	}
	
	/**  
	 * Function: 比较DiskLocation
	 * @param
	 * 			DiskDTLocID disk1, disk2
	 * @return 
	 * 			true: 相等
	 * 			false：不相等
	 *		   
	 * 
	 */
	public static boolean compareDiskLocation(DiskDTLocID disk1,DiskDTLocID disk2 ){
		// Same null rule as for DEUs; all four location fields must match.
		if(null == disk1 || null == disk2) return false;
		if(disk1.diskAdapter == disk2.diskAdapter && disk1.diskPort == disk2.diskPort &&
				disk1.diskEnclosure == disk2.diskEnclosure && disk1.diskSlot == disk2.diskSlot ){
			return true;
		}else{
			return false;
		}
	}
	//listDest将链表listSrc中的元素拷贝到所有子链表中
	public static void listCopy(TreeNode parent, List listSrc){
		// Merges a new child list into parent's children in place, keeping existing node objects:
		// each existing child takes the first source node for which its copy call returns true.
		if(null == parent || null == listSrc )
			return;
		ArrayList<TreeNode> listDest = parent.getChildren();
		for(int i = 0; i < listDest.size(); i++){
			int n = listSrc.size();
			int j = 0;
			TreeNode nodeD = (TreeNode)listDest.get(i);
			List listD = nodeD.getChildren();
			for(j = 0; j < n; j++){
				TreeNode nodeS = (TreeNode)listSrc.get(j);
				if(!nodeD.copy(nodeS))
					continue;
				List listS = nodeS.getChildren();
				// Recurses whenever either side has children, so removals and additions also apply
				// one level down.
				if(0 != listD.size() || 0 != listS.size())
					listCopy(nodeD,listS);
				// The matched source is removed so it cannot match again; at the end listSrc holds
				// only nodes with no existing counterpart.
				listSrc.remove(j);
				break;
			}
			// No source matched (j reached n), so the existing child is dropped; i-- stops the
			// loop skipping the child shifted into slot i. E.g. children [A,B] with source
			// [B',C']: A is removed, B updated from B', C' appended.
			if(j == n){
				listDest.remove(i);
				i--;
			}
			
		}
		// Leftover source nodes are new, so they are reparented to parent before being added.
		for(int i = 0; i < listSrc.size(); i++){
			((TreeNode)(listSrc.get(i))).setParent(parent);
			listDest.add((TreeNode)(listSrc.get(i)));
		}
		if(listDest.size() > 1)
			parent.sort();
	}
	
	/**
	 * Flat variant of listCopy on two plain lists: no recursion into children and no reparenting,
	 * null entries are skipped, and sorting goes through the parent of the first entry.
	 */
	public static void listCopyIX3000(List<TreeNode> listDest, List<TreeNode> listSrc){
		if(null==listDest){
			  listDest=listSrc;
			  return;
			 }
			 if(null==listSrc){
			  return;
			 }
			 for(int i = 0; i < listDest.size(); i++){
			  int n = listSrc.size();
			  int j = 0;
			  TreeNode nodeD = listDest.get(i);
			  for(j = 0; j < n; j++){
			   TreeNode nodeS = listSrc.get(j);
			   if(nodeS == null || nodeD == null)
			    continue;
			   if(!nodeD.copy(nodeS))
			    continue;
			   listSrc.remove(j);
			   break;
			  }
			  if(j == n){
			   listDest.remove(i);
			   i--;
			  }
			 }
			 for(int i = 0; i < listSrc.size(); i++){
			  listDest.add(listSrc.get(i));
			 }
			 // Entries are taken to share one parent, reached through the ITreeEntry view of the
			 // first entry.
			 if(listDest.size() > 0)
			  ((ITreeEntry)(listDest.get(0))).getParent().sort();
	}
	
	/**  
	 * Function: 替换文件的提示框
	 * @param
	 * 			FileDialog; 文件对话框;		
	 * @return 
	 * 			true: 成功
	 * 			false：失败
	 *		   
	 * 
	 */
	public static boolean checkFileIsNotExist(FileDialog dialog){
		String fileName = dialog.getFileName();
		String path = dialog.getFilterPath();
		// The full path is rebuilt from the chosen folder and file name.
		fileName = path + File.separator + fileName;
		File file = new File(fileName);
		// True means the caller may write: the file is absent or the user agreed to replace it.
		// Choosing No reopens the same dialog and checks the new choice recursively; cancelling it
		// (open returns null) gives false.
		if (file.exists()) {
			MessageBox msg = new MessageBox(dialog.getParent(), SWT.YES | SWT.NO | SWT.ICON_WARNING);
			msg.setText(LangMessages.getString("messagebox.information"));
			msg.setMessage(fileName + LangMessages
					.getString("messagebox.message.replacefilewarning"));
			if (msg.open() == SWT.YES) {
				return true;
			} else {
				if (dialog.open() != null) {
					if (checkFileIsNotExist(dialog)) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}
	
	/**
	 * GUI界面发送调试信息到后台服务
	 */
	public static void guiInfoDebugSend(ISWObjService remoteObj, String message) {
		if ((null != remoteObj) && (null != message)) {
			try {
				// The first argument is always 1 here; a null service or message sends nothing,
				// and a RemoteException is only printed.
				remoteObj.guiDebugSend(1, message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
}
