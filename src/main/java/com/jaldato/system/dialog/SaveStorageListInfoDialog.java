/*
 * Collects fault statistics from a list of storage servers and saves them as an Excel (.xls)
 * workbook while a small progress dialog stays open. When the dialog area is built, one background
 * thread animates a waiting message and a second thread queries each server for failed disks, LUNs
 * whose state is not "Normal", offline logical volumes and targets with no sessions. The second
 * thread then writes one two-row block per server into the sheet and reports success or failure in
 * a message box before closing the shell. The shared flag searchOver ties the threads and the UI
 * together: it stops the animation, enables Cancel and lets the shell close.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.common.util.Converter;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetBasicInfo;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetListGet;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.util.TreeNodeSorter;
import com.jaldato.physical.MyComparator;
import com.jaldato.physical.PhysicalConstants;
import com.jaldato.physical.PhysicalResource;
import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.physical.rpc.DiskListRVListInfo;
import com.jaldato.raidlun.RaidLunPublic;
import com.jaldato.raidlun.entity.LunListInfoEntity;
import com.jaldato.raidlun.rpc.RaidLunRVListInfo;
import com.jaldato.san.rpc.SSDTLvBasicInfo;
import com.jaldato.san.rpc.SSRVLvs;
import com.jaldato.system.entity.StorageInforEntity;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog whose work starts in createDialogArea; JFace builds the dialog area before the button
 * bar, so the worker thread can start before the Cancel button exists.
 */
public class SaveStorageListInfoDialog extends JaldatoDialog {
	
	/**
	 * Servers to report on; each entity gets its diskList, lunList, sanList and targetList
	 * replaced by the query methods before the sheet is written.
	 */
	private	ArrayList<StorageInforEntity> storageList	= new ArrayList<StorageInforEntity>();
	/**
	 * Path of the workbook file written by printStorageListInfo.
	 */
	private	String			saveFileName	= null;
	/**
	 * Prefix of the sheet's title row.
	 */
	private String 			nodeName		= null;
	
	/**
	 * Text of the animated waiting message; the animation thread changes it and the UI thread
	 * reads it inside syncExec.
	 */
	private		String			waitingInfo;
	private		Label			waitingInfoLabel;
	private		ProgressBar		pb;
	private		Label			rateLabel;
	private		Thread			thread_waitingInfo = null;
	private     Thread			thread_progress = null;
	/**
	 * searchOver stops the animation, suppresses late label updates and allows the shell to close.
	 * It is set by setComplete, by a failed search, when there is no list, and after the workbook is written.
	 */
	private		boolean			searchOver = false;
	/**
	 * Set by any query method whose remote call throws; it is never cleared and is checked only
	 * after every server has been queried.
	 */
	private		boolean			searchError = false;
	/**
	 * Disabled while searching; setComplete enables it on the UI thread.
	 */
	private		Button			bnCancle = null;
	
	/**
	 * One row for an offline logical volume, filled by getOfflineSan.
	 */
	public	class sanListInfo
	{
		public	String	name;
		public	String	uuid;
		public	String	size;
		public	String	status;
	}
	
	/**
	 * One row for a target with no sessions, filled by getDisconnectTarget; rObj keeps the server
	 * connection that reported it.
	 */
	public	class targetListInfo
	{
		public	String	name;
		public	String	tid;
		public	String	lestlun;
		public	String	connstatus;
		public	String	ipaddr;
		public	String	owner;
		
		public	ISWObjService	rObj;
	}
	
	/**
	 * Stores the inputs only; no query runs until the dialog area is created.
	 */
	public SaveStorageListInfoDialog(Shell parentShell, ArrayList<StorageInforEntity> storageList, String nodeName, String saveFN)
	{
		super(parentShell, "保存统计信息");
		this.storageList = storageList;
		this.nodeName = nodeName;
		this.saveFileName = saveFN;
	}

	@Override
	protected Control createDialogArea(Composite parent) {	
		Composite topComp = new Composite(parent, SWT.NONE);
		
		topComp.setLayout(new GridLayout(2, false));
		GridData grid_comp = new GridData(GridData.FILL_BOTH);
		grid_comp.widthHint = 350;
		grid_comp.heightHint = 80;
		topComp.setLayoutData(grid_comp);
		
		waitingInfoLabel = new Label(topComp, SWT.NONE);
		GridData grid_w = new GridData();
		grid_w.horizontalSpan = 2;
		grid_w.horizontalIndent = 10;
		grid_w.verticalIndent = 10;
		waitingInfoLabel.setLayoutData(grid_w);
		waitingInfo = "正在获取存储统计信息";
		waitingInfoLabel.setText(waitingInfo + "   ");
		
		pb = new ProgressBar(topComp, SWT.HORIZONTAL);
		GridData grid_pb = new GridData();
		grid_pb.horizontalIndent = 10;
		grid_pb.verticalIndent = 10;
		grid_pb.widthHint = 290;
		pb.setLayoutData(grid_pb);
		// The progress bar and rate label stay hidden until the search phase ends and the save
		// phase is announced.
		pb.setVisible(false);
		
		rateLabel = new Label(topComp, SWT.NONE);
		GridData grid_r = new GridData();
		grid_r.verticalIndent = 10;
		rateLabel.setLayoutData(grid_r);
		// Four spaces give the label some initial width before it is shown.
		rateLabel.setText("    ");
		rateLabel.setVisible(false);
		
		final Shell shell = parent.getShell();
		Runnable run_waitingInfo = new Runnable(){
			@Override
			public void run() {
				processWaitingInfoThread(shell);
			}
		};
		thread_waitingInfo = new Thread(run_waitingInfo);
		thread_waitingInfo.start();
		
		// With no list, no worker is started, so searchOver is set here to let the dialog close.
		if (null == storageList) {
			searchOver = true;
			return null;
		}
		
		// Search and save run one after the other on the same thread, so the workbook is built
		// only after every server has been queried.
		Runnable run_progress = new Runnable(){
			@Override
			public void run() {
				getStorageListInfo(shell);
				processFileTransfer(shell);
			}	
		};
		thread_progress = new Thread(run_progress);
		thread_progress.start();
		
		return topComp;
	}
	
	/**
	 * Redraws the waiting message once a second until the shell is disposed or searchOver is set.
	 */
	private void	processWaitingInfoThread(final Shell shell)
	{
		int count = 0;
		String waitingInfoTmp = waitingInfo;
		while (!shell.isDisposed() && !searchOver) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			
			// The message cycles through 0 to 3 trailing dots: "x" becomes "x.", "x..", "x..." and
			// returns to "x" on the fourth tick.
			if (count < 3) {
				waitingInfo += ".";
				count++;	
			}
			else {
				waitingInfo = waitingInfoTmp;
				count = 0;
			}
			
			if (shell.isDisposed())
				return;
			
			// SWT widgets may only be touched on the UI thread, so the update goes through
			// syncExec and waits for it.
			getShell().getDisplay().syncExec(new Runnable(){
				@Override
				public void run() {
					if (waitingInfoLabel.isDisposed())
						return;
					// Re-checked on the UI thread so a late tick cannot overwrite the "saving
					// file" text set after the search ends.
					if (!searchOver) {
						waitingInfoLabel.setText(waitingInfo);
						waitingInfoLabel.pack();
					}
				}
			});
		}
	}
	
	private void	getStorageListInfo(Shell sh)
	{
		final Shell shell = sh; 
		try {   
			// The four queries run one server at a time, so the total time grows with the number
			// of servers.
			for (int i = 0; i < storageList.size(); i++) {
				StorageInforEntity en = storageList.get(i);
				getFailedDiskList(en);
				getFailedLunList(en);
				getOfflineSan(en);
				getDisconnectTarget(en);
			}
			
			// One failed remote call on any server fails the whole search, even if the other
			// servers answered.
			if (searchError) {
				if (shell.isDisposed())
					return;
				
				shell.getDisplay().syncExec(new Runnable() {
					public void run() {
						setComplete();
						LogPublic.error("Failed to search storage info!");
						MessageBox msg = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
						msg.setMessage("查询存储统计信息失败");
						msg.setText("保存存储统计信息");
						msg.open();
						shell.close();
					}
				});
				return;
			}
			
			if (shell.isDisposed())
				return;
			// setComplete and the label changes run together on the UI thread, so Cancel becomes
			// usable exactly when the save message appears.
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					setComplete();
					waitingInfoLabel.setText("正在保存文件......");
					waitingInfoLabel.pack();
					pb.setVisible(true);
					rateLabel.setVisible(true);
				}
			});
		} catch (Exception ex) {
			// An unexpected exception still sets searchOver, so the animation stops and the shell
			// can be closed.
			searchOver = true;
			ex.printStackTrace();
		}
	}
	
	private void	processFileTransfer(Shell sh)
	{
		final Shell shell = sh; 
		try {
			printStorageListInfo(shell);
		} catch (Exception ex) {
			ex.printStackTrace();
			
			if (shell.isDisposed())
				return;
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					LogPublic.error("Fail to save storage list info!");
					MessageBox msg = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
					msg.setMessage("存储统计信息保存失败");
					msg.setText("保存存储统计信息");
					msg.open();
					shell.close();
				}
			});
		}
		
		// The success box is shown only while the shell is still open.
		if (!shell.isDisposed()) {
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					LogPublic.info("Save storage list info successfully!");
					MessageBox msg = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
					msg.setMessage("存储统计信息保存成功");
					msg.setText("保存存储统计信息");
					msg.open();
					shell.close();
				}
			});
		}
	}
	
	public	void	getFailedDiskList(StorageInforEntity en)
	{
		if (null == en)
			return;
		
		// The list is replaced before any early return, so printStorageListInfo always sees a
		// list, empty at worst.
		en.diskList = new ArrayList<TableViewerDiskEntity>();
		DiskListRVListInfo diskListInfo = null;
		ISWObjService	rObj = en.getRobj();
		if (null == rObj)
			return;
		try {
			diskListInfo = rObj.diskQueryList();
		} catch (RemoteException e) {
			e.printStackTrace();
			searchError = true;
			return;
		}
		if (null == diskListInfo)
			return;
		// A null reply or a nonzero result code yields an empty list without setting searchError;
		// only a RemoteException marks the search as failed.
		if (0 != diskListInfo.result)
			return;
		
		for (int i = 0; i < diskListInfo.nrPD; i++)
		{
			TableViewerDiskEntity objDisk = new TableViewerDiskEntity();
			objDisk.setDiskLocID(diskListInfo.diskList[i].diskLocID);
			objDisk.setDiskName(RaidPublicMethod.JoinDiskFullName(diskListInfo.diskList[i].diskLocID));
			objDisk.setDiskStrIfType(PhysicalResource.getPDIfType(diskListInfo.diskList[i].ifType));
			objDisk.setDiskCapacity(diskListInfo.diskList[i].diskSize);
			objDisk.setDiskRole(PhysicalResource.getPDRoleEnStr(diskListInfo.diskList[i].diskRole));
			objDisk.setDiskState(PhysicalResource.getPDStatusEnStr(diskListInfo.diskList[i].diskState));
			objDisk.setDiskIfType(diskListInfo.diskList[i].ifType);
			
			// SATA disks use the SATA health query and every other interface type uses the SAS
			// query; both make one more remote call per disk.
			if (PhysicalConstants.PD_IF_SATA == diskListInfo.diskList[i].ifType)
				objDisk.sDiskHealthState = PhysicalResource.getSATAHealthStatusEn(rObj, diskListInfo.diskList[i].diskLocID);
			else
				objDisk.sDiskHealthState = PhysicalResource.getSASHealthStatusEn(rObj, diskListInfo.diskList[i].diskLocID);
			
			objDisk.setRobj(rObj);
			
			if (objDisk.sDiskHealthState.equals("Failed")) {
				en.diskList.add(objDisk);
			}
		}
		
		if (null != en.diskList) {
			MyComparator myCom=new MyComparator();
			Collections.sort(en.diskList, myCom);
		}
	}
	
	public	void	getFailedLunList(StorageInforEntity en)
	{
		if (null == en)
			return;
		
		// Replaced first so a missing connection or a bad reply leaves an empty list rather than
		// the previous one.
		en.lunList	= new ArrayList<LunListInfoEntity>();
		
		ISWObjService remoteObj = en.getRobj();
		if (null == remoteObj)
			return;
		
		try {
			RaidLunRVListInfo lunListInfo = remoteObj.raidlunQueryList(3, 256);
			if (null == lunListInfo)
				return;
			if (0 != lunListInfo.result)
				return;
		
			for (int i = 0; i < lunListInfo.lunNum; i++) {
				LunListInfoEntity lunEn = new LunListInfoEntity();
				lunEn.name = lunListInfo.lunBasicInfoList[i].lunName;
				lunEn.uuid = Converter.uuidArrayToHexString(lunListInfo.lunBasicInfoList[i].lunUuid);
				lunEn.lunUuid = lunListInfo.lunBasicInfoList[i].lunUuid;
				lunEn.state = RaidLunPublic.checkRGStateEn(lunListInfo.lunBasicInfoList[i].lunStatus);
				lunEn.capacity = UnitsConverter.changeSectorToGB(lunListInfo.lunBasicInfoList[i].lunCapacity);
				lunEn.owner = RaidLunPublic.checkLunOwner(lunListInfo.lunBasicInfoList[i].ownerShip);
				lunEn.ownership = lunListInfo.lunBasicInfoList[i].ownerShip;
				lunEn.rObj = remoteObj;
				
				if (!lunEn.state.equals("Normal")) {
					en.lunList.add(lunEn);
				}
		
				// The sort runs after each LUN is examined, so the list is sorted once the last
				// pass is done.
				TreeNodeSorter.sort(en.lunList);
			}
		} catch (Exception e) {
			LogPublic.error("Failed to query raidlun list.");
			e.printStackTrace();
			searchError = true;
		}
	}
	
	public	void	getOfflineSan(StorageInforEntity en)
	{
		if (null == en)
			return;
		
		en.sanList	= new ArrayList<sanListInfo>();
		
		ISWObjService remoteObj = en.getRobj();
		if (null == remoteObj)
			return;
		
		SSRVLvs lvInfo = null;
		try {
			lvInfo = remoteObj.lvmQueryLvsByUserID(16, 0);
			if (lvInfo == null)
				return;
			if (lvInfo.iResult != 0)
				return;
		} catch (RemoteException e) {
			e.printStackTrace();
			searchError = true;
			return;
		}
		
		SSDTLvBasicInfo[] sanInfoArray = lvInfo.arLvBasicInfo;
		// The whole returned array is walked, unlike the target query, which uses its separate
		// count field.
		for (int i = 0; i < sanInfoArray.length; i++) {
			SSDTLvBasicInfo sanInfo = sanInfoArray[i];
			if (0 != sanInfo.iStatus) {
				sanListInfo entity = new sanListInfo();
				entity.name = sanInfo.strName;
				entity.uuid = Converter.uuidArrayToHexString(sanInfo.aiUuid);
				entity.size = UnitsConverter.format(UnitsConverter.changeToGB(sanInfo.lSize));
				entity.status = LangMessages.getString("lv.status.offline");
				
				en.sanList.add(entity);
			}
		}
		
	}
	
	public	void	getDisconnectTarget(StorageInforEntity en)
	{
		if (null == en)
			return;
		
		en.targetList	= new ArrayList<targetListInfo>();
		
		ISWObjService remoteObj = en.getRobj();
		if (null == remoteObj)
			return;
		
		TrgtRVTargetListGet targetList = null;
		try {
			targetList = remoteObj.targetListGet();
			if (targetList == null)
				return;
			if (targetList.result != 0)
				return;
		} catch (RemoteException e) {
			e.printStackTrace();
			searchError = true;
			return;
		}
		
		int tarNum = targetList.trgtInfoLen;
		TrgtDTTargetBasicInfo[] targetInfoArray = targetList.trgtBasicInfo;
		for (int i = 0; i < tarNum; i++) {
			TrgtDTTargetBasicInfo targetInfo = targetInfoArray[i];
			if (targetInfo.nrSessions == 0) {
				targetListInfo entity = new targetListInfo();
				entity.name = targetInfo.name;
				entity.lestlun = Integer.toString(targetInfo.minLun);
				entity.tid = Integer.toString(targetInfo.tid);
				entity.connstatus = LangMessages.getString("no");
				
				//get iscsi ip
				String ip = "";
				// Addresses are joined with ";" and no trailing separator: a count of 3 gives
				// "a;b;c", and a count of 0 leaves an empty string.
				if (targetInfo.addressCount > 0) {
					for (int j = 0; j < targetInfo.addressCount - 1; j++) {
						ip += targetInfo.address[j] + ";";
					}
					
					ip += targetInfo.address[targetInfo.addressCount - 1];
				}
				
				entity.ipaddr = ip;
				entity.owner = PhysicalResource.checkTargetOwner(targetInfo.location);
				entity.rObj = remoteObj;
				
				en.targetList.add(entity);
			}
		}
	}
	
	private void	printStorageListInfo(Shell sh) throws IOException
	{
		Calendar cal = Calendar.getInstance(); 
		Date today = cal.getTime(); 
		// Date shown in the title, e.g. 2024-01-05 for the current day.
		String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(today);
		
		//create workbook
		HSSFWorkbook wb = new HSSFWorkbook();
	    HSSFSheet sheet = wb.createSheet("Storage List");
	    // Sets the default width, in characters, for every column.
	    sheet.setDefaultColumnWidth(18);
	    
	    // create title style
        HSSFCellStyle styleTip = wb.createCellStyle();  
        styleTip.setAlignment(HorizontalAlignment.CENTER);// 居中  
        styleTip.setWrapText(true);
        HSSFFont fontTip = wb.createFont();  
        fontTip.setFontName("仿宋_GB2312");
        fontTip.setBold(true);
        fontTip.setFontHeightInPoints((short) 15);  
        fontTip.setColor(IndexedColors.BLUE.index);
        styleTip.setFont(fontTip);
        
        //create common style
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);// 居中  
        style.setWrapText(true);
        
        //create column header style
        HSSFCellStyle titleStyle = wb.createCellStyle();
        titleStyle.setAlignment(HorizontalAlignment.CENTER);// 居中
        titleStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND); 
        titleStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
        HSSFFont font = wb.createFont();
        font.setFontName("仿宋_GB2312");
        font.setBold(true);
        font.setFontHeightInPoints((short) 12);
        titleStyle.setFont(font);
        
        //create highlight style for non-zero fault counts
        HSSFCellStyle style2 = wb.createCellStyle();
        style2.setAlignment(HorizontalAlignment.CENTER);// 居中
        style2.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style2.setFillForegroundColor(IndexedColors.YELLOW1.index);
        
     	//create style for zero fault counts
        HSSFCellStyle styleNormal = wb.createCellStyle();
        styleNormal.setAlignment(HorizontalAlignment.CENTER);// 居中
        styleNormal.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        styleNormal.setFillForegroundColor(IndexedColors.BRIGHT_GREEN.index);
      
        HSSFRow row0 = sheet.createRow(0);
        row0.setHeightInPoints((float)30);
        // The title spans columns 0 to 7, matching the eight header columns below.
        sheet.addMergedRegion(new CellRangeAddress(0,0,0,7));
        HSSFCell cell0_1 = row0.createCell(0);
        cell0_1.setCellStyle(styleTip);
        cell0_1.setCellValue(nodeName + "存储列表信息(" + todayDate + ")");
        
        HSSFCell cell = null;  
        // Eight headers: server name, IP, product type, version, failed disks, failed RAID,
        // offline resources and unconnected targets.
        String[] title = { "存储名称", "IP", "产品类型", "版本", "故障盘", "故障RAID", "离线资源", "未连接Target" };  
        
        HSSFRow row = sheet.createRow(1);
        for (int i = 0; i < title.length; i++) {  
            cell = row.createCell(i);  
            cell.setCellValue(title[i]);
            cell.setCellStyle(titleStyle);
        }
        
        for (int i = 0; i < storageList.size(); i++) {
        	// Server i uses rows 2i+2 and 2i+3, after the title and header rows: server 0 uses
        	// rows 2 and 3, server 1 uses rows 4 and 5.
        	HSSFRow row1 = sheet.createRow((i * 2) + 2);
        	HSSFRow row2 = sheet.createRow((i * 2) + 3);
        	
        	// Name, IP, product and version cells are merged across both rows of the block, so
        	// only the upper row's cells are filled.
        	sheet.addMergedRegion(new CellRangeAddress((i * 2) + 2, (i * 2) + 3, 0, 0));
        	sheet.addMergedRegion(new CellRangeAddress((i * 2) + 2, (i * 2) + 3, 1, 1));
        	sheet.addMergedRegion(new CellRangeAddress((i * 2) + 2, (i * 2) + 3, 2, 2));
        	sheet.addMergedRegion(new CellRangeAddress((i * 2) + 2, (i * 2) + 3, 3, 3));
        	
        	HSSFCell cell0 = row1.createCell(0);
			cell0.setCellStyle(style);
			cell0.setCellValue(storageList.get(i).getSerName());
			
			HSSFCell cell1 = row1.createCell(1);
			cell1.setCellStyle(style);
			cell1.setCellValue(storageList.get(i).getSerIP());
			
			HSSFCell cell2 = row1.createCell(2);
			cell2.setCellStyle(style);
			cell2.setCellValue(storageList.get(i).getProductName());
			
			HSSFCell cell3 = row1.createCell(3);
			cell3.setCellStyle(style);
			cell3.setCellValue(storageList.get(i).getSoftwareVer());
			
			HSSFCell cell4 = row1.createCell(4);
			// A nonzero count is written as, e.g., "3个", while zero is written with a space as "0
			// 个".
			if (storageList.get(i).diskList.size() > 0) {
				cell4.setCellStyle(style2);
				cell4.setCellValue(new String(Integer.toString(storageList.get(i).diskList.size()) + "个"));
			} else { 
				cell4.setCellStyle(styleNormal);
				cell4.setCellValue(new String("0" + " " + "个"));
			}
			
			HSSFCell cell4_2 = row2.createCell(4);
			cell4_2.setCellStyle(style);
			// Names are joined with "\n" and no trailing newline: two disks give "A\nB", and an
			// empty list leaves the cell blank.
			String diskNameList = "";
			if (storageList.get(i).diskList.size() > 0)
			{
				for (int n = 0; n < storageList.get(i).diskList.size() - 1; n++) {
					diskNameList += (storageList.get(i).diskList.get(n).diskName + "\n");
				}
				diskNameList += (storageList.get(i).diskList.get(storageList.get(i).diskList.size() - 1).diskName);
			}
			cell4_2.setCellValue(diskNameList);
			
			HSSFCell cell5 = row1.createCell(5);
			if (storageList.get(i).lunList.size() > 0) {
				cell5.setCellStyle(style2);
				cell5.setCellValue(new String(Integer.toString(storageList.get(i).lunList.size()) + "个"));
			} else {
				cell5.setCellStyle(styleNormal);
				cell5.setCellValue(new String("0" + " " + "个"));
			}
			
			HSSFCell cell5_2 = row2.createCell(5);
			cell5_2.setCellStyle(style);
			String raidNameList = "";
			if (storageList.get(i).lunList.size() > 0)
			{
				for (int m = 0; m < storageList.get(i).lunList.size() - 1; m++) {
					raidNameList += (storageList.get(i).lunList.get(m).name + "\n");
				}
				raidNameList += storageList.get(i).lunList.get(storageList.get(i).lunList.size() - 1).name;
			}
			cell5_2.setCellValue(raidNameList);
			
			HSSFCell cell6 = row1.createCell(6);
			if (storageList.get(i).sanList.size() > 0) {
				cell6.setCellStyle(style2);
				cell6.setCellValue(new String(Integer.toString(storageList.get(i).sanList.size()) + "个"));
			} else {
				cell6.setCellStyle(styleNormal);
				cell6.setCellValue(new String("0" + " " + "个"));
			}
			
			HSSFCell cell6_2 = row2.createCell(6);
			cell6_2.setCellStyle(style);
			String sanNameList = "";
			if (storageList.get(i).sanList.size() > 0)
			{
				for (int m = 0; m < storageList.get(i).sanList.size() - 1; m++) {
					sanNameList += (storageList.get(i).sanList.get(m).name + "\n");
				}
				sanNameList += storageList.get(i).sanList.get(storageList.get(i).sanList.size() - 1).name;
			}
			cell6_2.setCellValue(sanNameList);
			
			HSSFCell cell7 = row1.createCell(7);
			if (storageList.get(i).targetList.size() > 0) {
				cell7.setCellStyle(style2);
				cell7.setCellValue(new String(Integer.toString(storageList.get(i).targetList.size()) + "个"));
			} else {
				cell7.setCellStyle(styleNormal);
				cell7.setCellValue(new String("0" + " " + "个"));
			}
			
			HSSFCell cell7_2 = row2.createCell(7);
			cell7_2.setCellStyle(style);
			String targetNameList = "";
			if (storageList.get(i).targetList.size() > 0)
			{
				for (int m = 0; m < storageList.get(i).targetList.size() - 1; m++) {
					targetNameList += (storageList.get(i).targetList.get(m).name + "\n");
				}
				targetNameList += storageList.get(i).targetList.get(storageList.get(i).targetList.size() - 1).name;
			}
			cell7_2.setCellValue(targetNameList);
        }  
		
	    //create file
		File storageListFile = new File(saveFileName);
	    wb.write(storageListFile);
	    
	    // Set only after a successful write, so an earlier exception leaves this flag as
	    // setComplete left it.
	    searchOver = true;  //stop waitingInfo message
	}
	
	private		void	setComplete()
	{
		searchOver	= true;
		bnCancle.setEnabled(true);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The button's initial state reads searchOver, so it starts enabled when there was no list
		// to query.
		bnCancle = createButton(parent, IDialogConstants.CANCEL_ID,
				LangMessages.getString("button.cancel"), true);
		bnCancle.setEnabled(searchOver);
	}
	
	@Override
	protected boolean canHandleShellCloseEvent() {
		if (!searchOver)
			return	false;
		return true;
	}

}
