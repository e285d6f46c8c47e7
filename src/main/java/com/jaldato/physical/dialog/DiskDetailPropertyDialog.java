/*
 * Shows one disk's properties as a two-column name/value table in a dialog that has only an OK
 * button. Each constructor first decides whether the disk is virtual, which is the case for
 * adapter 64 or above. For a virtual disk it fetches the target info over the service. The
 * two-argument form also fetches the full-scan state. Each constructor then fills diskInfoList
 * once, and createDialogArea later binds that same list to a TableViewer. Virtual disks get a
 * shorter row set ending in target name and IP, while other disks also get logical status, power,
 * speed, cache, LED, access and full-scan rows.
 */
package com.jaldato.physical.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerLabelProvider_TwoColumn;
import com.jaldato.physical.PhysicalConstants;
import com.jaldato.physical.PhysicalResource;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskInfoDTMsg;
import com.jaldato.physical.rpc.DiskRVFullScanInfo;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;
import com.jaldato.physical.rpc.VirtualDiskRVTrgtInfo;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * @brief DiskDetailPropertyDialog class
 * @details display disk detail property information
 */
public class DiskDetailPropertyDialog extends TitleAreaDialog {

	/**
	 * Rows in display order. They are appended only by getDiskInfoMsg during construction and
	 * handed to the viewer as its input, so the list is complete before the dialog area is
	 * created.
	 */
	private ArrayList<TableViewerTwoColumnEntity> diskInfoList = new ArrayList<TableViewerTwoColumnEntity>();
	private DiskRVSataSmartInfo sataHealthMsg = null;
	private DiskRVSasSmartInfo sasHealthMsg = null;
	private DiskInfoDTMsg diskInfoMsg = null;
	private VirtualDiskRVTrgtInfo vDiskTrgtInfo = null; 
	/**
	 * Starts as an empty instance. The four-argument constructor replaces it with the caller's
	 * object, and the three-argument one replaces it with the service result.
	 */
	private DiskRVFullScanInfo fullScanInfo = new DiskRVFullScanInfo();
	private ISWObjService rObj = null;
	/**
	 * Set in the constructors before getDiskInfoMsg runs, because that method and createDialogArea
	 * both branch on it.
	 */
	private boolean vFlag = false;

	/**
	 * @brief constructor method to diskInfo and fullScanInfo
	 * @param parentShell
	 * @param rObj
	 * @param diskInfoMsg
	 * @param fullScanInfo
	 */
	public DiskDetailPropertyDialog(Shell parentShell, ISWObjService rObj,
			DiskInfoDTMsg diskInfoMsg, DiskRVFullScanInfo fullScanInfo) {
		super(parentShell);
		this.rObj = rObj;
		// adapters numbered 64 and above are virtual (third-party) disks
		if (64 <= diskInfoMsg.diskLocID.diskAdapter) {
			vFlag = true;
			// The result may be null. In that case the target name and IP rows are shown as empty
			// strings.
			vDiskTrgtInfo = PhysicalResource.getVirtualDiskTargetInfo(rObj,
					diskInfoMsg.diskLocID.diskAdapter);
		}
		// Must come after vFlag and vDiskTrgtInfo are set, or a virtual disk would get the
		// physical-disk rows and no target rows. It reads its parameters, not the fields assigned
		// below.
		getDiskInfoMsg(diskInfoMsg, fullScanInfo);

		// The field is kept for createDialogArea's title and for the SMART queries, which read
		// diskInfoMsg.diskLocID.
		this.diskInfoMsg = diskInfoMsg;
		this.fullScanInfo = fullScanInfo;
	}

	/**
	 * @brief constructor method to diskInfo
	 * @param parentShell
	 * @param rObj
	 * @param diskInfoMsg
	 */
	public DiskDetailPropertyDialog(Shell parentShell, ISWObjService rObj,
			DiskInfoDTMsg diskInfoMsg) {
		super(parentShell);
		this.rObj = rObj;
		if (64 <= diskInfoMsg.diskLocID.diskAdapter) {
			vFlag = true;
			vDiskTrgtInfo = PhysicalResource.getVirtualDiskTargetInfo(rObj,
					diskInfoMsg.diskLocID.diskAdapter);
		}
		// Unlike the other constructor, the full-scan state is queried here by disk location,
		// including for virtual disks. It is only displayed for non-virtual ones.
		fullScanInfo = PhysicalResource.getDiskFullScanInfo(rObj,
				diskInfoMsg.diskLocID);
		getDiskInfoMsg(diskInfoMsg, fullScanInfo);

		this.diskInfoMsg = diskInfoMsg;
	}

	/**
	 * @brief createDialogArea method
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// A virtual disk's title has no disk name and uses the third-party message. Otherwise the
		// disk's full name is appended in parentheses, giving "title(name)".
		if (vFlag) {
			getShell().setText(LangMessages.getString("diskpropertydialog.title.diskproperty"));
			setMessage(LangMessages.getString("diskpropertydialog.mess.thirddiskproperty"));
		} else {
			getShell().setText(
					LangMessages.getString("diskpropertydialog.title.diskproperty")
							+ "("
							+ RaidPublicMethod.JoinDiskFullName(diskInfoMsg.diskLocID)
							+ ")");
			setMessage(LangMessages.getString("diskpropertydialog.mess.diskproperty"));
		}
		/**
		 * 设置窗口信息
		 */

		Composite topComp = new Composite(parent, SWT.BORDER);
		// Two grid columns. The table's GridData spans both, so it takes the whole width.
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		/**
		 * 创建表格
		 */
		GridData gridDataDisk = new GridData(GridData.FILL_BOTH);
		gridDataDisk.horizontalSpan = 2;
		// Preferred size of 500 by 200 pixels. FILL_BOTH still lets the table grow with the shell.
		gridDataDisk.widthHint = 500;
		gridDataDisk.heightHint = 200;
		createTvDiskInfo(topComp, gridDataDisk);

		return topComp;
	}

	/**
	 * @brief Create the disk property table
	 */
	private void createTvDiskInfo(Composite parent, GridData grdDisk) {
		Table tableDisk = new Table(parent, SWT.FULL_SELECTION | SWT.BORDER);
		tableDisk.setHeaderVisible(true);
		tableDisk.setLinesVisible(true);
		tableDisk.setLayoutData(grdDisk);

		TableViewer tableViewerDisk = new TableViewer(tableDisk);
		TableLayout tLayoutDisk = new TableLayout();
		tableDisk.setLayout(tLayoutDisk);

		// Equal weights of 8 and 8 split the table width evenly between the name and value
		// columns.
		tLayoutDisk.addColumnData(new ColumnWeightData(8));
		TableColumn colName = new TableColumn(tableDisk, SWT.NONE);
		colName.setText(LangMessages.getString("name"));

		tLayoutDisk.addColumnData(new ColumnWeightData(8));
		TableColumn colValue = new TableColumn(tableDisk, SWT.NONE);
		colValue.setText(LangMessages.getString("value"));

		tableViewerDisk.setContentProvider(new TableViewerContentProvider());
		tableViewerDisk.setLabelProvider(new TableViewerLabelProvider_TwoColumn());
		// Input is set after both providers. A JFace viewer needs its content provider in place
		// before setInput is called.
		tableViewerDisk.setInput(diskInfoList);
	}

	/**
	 * @brief Method to getDiskInfoMsg
	 * @param diskInfo
	 * @param fullScanInfo
	 */
	private void getDiskInfoMsg(DiskInfoDTMsg diskInfo, DiskRVFullScanInfo fullScanInfo) {
		// One new entity per row, appended in the order shown. A non-virtual disk gets 19 rows and
		// a virtual disk gets 13, since the logical status, power state and the six
		// link/cache/LED/access/full-scan rows are skipped and the two target rows are added.
		TableViewerTwoColumnEntity objDisk = new TableViewerTwoColumnEntity();
		
		objDisk.setName(LangMessages.getString("name"));
		objDisk.setValue(RaidPublicMethod.JoinDiskFullName(diskInfo.diskLocID));
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("tablecolumn.position"));
		objDisk.setValue(joinDiskLoc(diskInfo.diskLocID));
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("tablecolumn.capacity"));
		objDisk.setValue(UnitsConverter.changeByteToGB(diskInfo.diskSize));
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("tablecolumn.type"));
		objDisk.setValue(PhysicalResource.getPDIfType(diskInfo.ifType));
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("raidpublicmethod.productor"));
		objDisk.setValue(diskInfo.vendor);
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("raidpublicmethod.model"));
		objDisk.setValue(diskInfo.model);
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("raidpublicmethod.firmware"));
		objDisk.setValue(diskInfo.fwrev);
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("tablecolumn.physicalstatus"));
		// The physical status row always shows the fixed text "SPIN ON", whatever the disk fields
		// hold.
		objDisk.setValue("SPIN ON");
		diskInfoList.add(objDisk);

		if (!vFlag) {
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tablecolumn.logicalstatus"));
			objDisk.setValue(getPDStatus(diskInfo.state));
			diskInfoList.add(objDisk);
		}

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("tablecolumn.diskrole"));
		// A data-role disk whose group name equals "N/A" is labelled a vacant data disk. Any other
		// role, or a data disk with a real group name, goes through getPDRole. Calling equals on
		// the literal keeps a null rgName from throwing, and such a disk falls to the else branch.
		if (PhysicalConstants.PD_ROLE_DATA == diskInfo.role && "N/A".equals(diskInfo.rgName)) {
			objDisk.setValue(LangMessages.getString("vacantdatadisk"));
		} else {
			objDisk.setValue(PhysicalResource.getPDRole(diskInfo.role));
		}
		diskInfoList.add(objDisk);

		if (!vFlag) {
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tablecolumn.powerstate"));
			objDisk.setValue(PhysicalResource
					.getPDPowerState(diskInfo.powerState));
			diskInfoList.add(objDisk);
		}

		objDisk = new TableViewerTwoColumnEntity();
		// Pool disks show rpName under the pool label. Others show rgName under the RAID-group
		// label, with null replaced by "N/A".
		if(diskInfo.isPoolDisk){
			objDisk.setName(LangMessages.getString("rp.raidpublicmethod.diskinraidname"));
			objDisk.setValue(diskInfo.rpName);
		}else{
			objDisk.setName(LangMessages.getString("raidpublicmethod.diskinraidname"));
			if (null != diskInfo.rgName) {
				objDisk.setValue(diskInfo.rgName);
			} else {
				objDisk.setValue("N/A");
			}
		}
		diskInfoList.add(objDisk);

		objDisk = new TableViewerTwoColumnEntity();
		objDisk.setName(LangMessages.getString("raidpublicmethod.disk.sn"));
		objDisk.setValue(diskInfo.sn);
		diskInfoList.add(objDisk);

		if (!vFlag) {
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("raidpublicmethod.disksignalingspeed"));
			objDisk.setValue(getLinkSpeed(diskInfo.speed));
			diskInfoList.add(objDisk);

			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tabalcolumn.wcache.status"));
			objDisk.setValue(getPdCacheState(diskInfo.wCache));
			diskInfoList.add(objDisk);

			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tabalcolumn.rcache.status"));
			objDisk.setValue(getPdCacheState(diskInfo.rCache));
			diskInfoList.add(objDisk);

			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tabalcolumn.led.status"));
			objDisk.setValue(getLedState(diskInfo.led));
			diskInfoList.add(objDisk);
			
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("string.access"));
			// Only PD_ACCESS_OK gives "yes". Every other access value gives "no".
			objDisk.setValue(diskInfo.access == PhysicalConstants.PD_ACCESS_OK ? LangMessages.getString("string.yes") : LangMessages.getString("string.no"));
			diskInfoList.add(objDisk);

			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("tabalcolumn.diskfullscan.status"));
			objDisk.setValue(PhysicalResource.getFullScanStateStr(fullScanInfo));
			diskInfoList.add(objDisk);

		} else {
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("hostinitiatorpropertydialog.tablecolumn.targetname"));
			// Target name and IP each fall back to an empty string when no target info was
			// fetched.
			if (null == vDiskTrgtInfo) {
				objDisk.setValue("");
			} else {
				objDisk.setValue(vDiskTrgtInfo.trgtInfo.name);			
			}
			diskInfoList.add(objDisk);
			
			objDisk = new TableViewerTwoColumnEntity();
			objDisk.setName(LangMessages.getString("thirddiskinfodialog.targetip"));
			if (null == vDiskTrgtInfo) {
				objDisk.setValue("");
			} else {
				objDisk.setValue(vDiskTrgtInfo.trgtInfo.ip);				
			}
			diskInfoList.add(objDisk);
		}
	}

	/**
	 * @brief getPDStatus method
	 */
	private String getPDStatus(int pdState) {
		// Maps each PD_FSM_STATE constant to its localized text. Any unmatched state gives "N/A".
		String pdStrStatus = "";
		switch (pdState) {
		case PhysicalConstants.PD_FSM_STATE_INIT:
			pdStrStatus = LangMessages.getString("pdstatus.string.init");
			break;
		case PhysicalConstants.PD_FSM_STATE_NORMAL:
			pdStrStatus = LangMessages.getString("pdstatus.string.normal");
			break;
		case PhysicalConstants.PD_FSM_STATE_REMOVED:
			pdStrStatus = LangMessages.getString("pdstatus.string.removed");
			break;
		case PhysicalConstants.PD_FSM_STATE_FAULTED:
			pdStrStatus = LangMessages.getString("pdstatus.string.faulted");
			break;
		case PhysicalConstants.PD_FSM_STATE_POWERON:
			pdStrStatus = LangMessages.getString("pdstatus.string.poweron");
			break;
		case PhysicalConstants.PD_FSM_STATE_POWEROFF:
			pdStrStatus = LangMessages.getString("pdstatus.string.poweroff");
			break;
		case PhysicalConstants.PD_FSM_STATE_STANDBY:
			pdStrStatus = LangMessages.getString("pdstatus.string.standby");
			break;
		default:
			pdStrStatus = "N/A";
		}
		return pdStrStatus;

	}

	/**
	 * @brief getLinkSpeed method
	 */
	private String getLinkSpeed(int linkSpeedType) {
		String linkSpeed = "";
		// Speed labels are fixed strings, not localized. Unknown codes give "N/A".
		switch (linkSpeedType) {
		case PhysicalConstants.LINK_SPEED_1_5G:
			linkSpeed = "1.5Gb/s";
			break;
		case PhysicalConstants.LINK_SPEED_3G:
			linkSpeed = "3.0Gb/s";
			break;
		case PhysicalConstants.LINK_SPEED_6G:
			linkSpeed = "6.0Gb/s";
			break;
		case PhysicalConstants.LINK_SPEED_12G:
			linkSpeed = "12.0Gb/s";
			break;
		default:
			linkSpeed = "N/A";
			break;
		}
		return linkSpeed;
	}

	/**
	 * @brief getLedState method
	 */
	private String getLedState(int led) {
		String state = "";
		// LED codes 0 to 9 each map to one message key. Any other code gives "N/A".
		switch (led) {
		case 0:
			state = LangMessages.getString("led.status.normal");
			break;
		case 1:
			state = LangMessages.getString("led.status.green.on");
			break;
		case 2:
			state = LangMessages.getString("led.status.orange.on");
			break;
		case 3:
			state = LangMessages.getString("led.status.synchronous");
			break;
		case 4:
			state = LangMessages.getString("led.status.identified");
			break;
		case 5:
			state = LangMessages.getString("led.status.safe_to_remove");
			break;
		case 6:
			state = LangMessages.getString("led.status.all_on");
			break;
		case 7:
			state = LangMessages.getString("led.status.all_off");
			break;
		case 8:
			state = LangMessages.getString("led.status.hold");
			break;
		case 9:
			state = LangMessages.getString("led.status.control_by_GPIO");
			break;
		default:
			state = "N/A";
			break;
		}
		return state;

	}

	/**
	 * @brief getPdCacheState method
	 * @param pdCacheState
	 */
	private String getPdCacheState(int pdCacheState) {
		String pdCacheStatus = "";
		// Only the disable and enable constants give localized text. Code 2 and every other value
		// give "N/A".
		switch (pdCacheState) {
		case PhysicalConstants.PD_CACHE_DISABLE:
			pdCacheStatus = LangMessages.getString("string.disable");
			break;
		case PhysicalConstants.PD_CACHE_ENABLE:
			pdCacheStatus = LangMessages.getString("string.enable");
			break;
		case 2:
			pdCacheStatus = "N/A";
			break;
		default:
			pdCacheStatus = "N/A";
		}
		return pdCacheStatus;
	}
	
	/**
	 * @brief joinDiskLoc method
	 * @param diskLocID
	 */
	private String joinDiskLoc(DiskDTLocID diskLocID) {
		// Joins adapter, port, enclosure and slot with colons. For example, adapter 1, port 0,
		// enclosure 2, slot 5 gives "1:0:2:5".
		return (Integer.toString(diskLocID.diskAdapter) + ":"
				+ Integer.toString(diskLocID.diskPort) + ":"
				+ Integer.toString(diskLocID.diskEnclosure) + ":" + Integer
					.toString(diskLocID.diskSlot));
	}

	/**
	 * @brief createSasSmartInfoDialog method
	 */
	@SuppressWarnings("unused")
	private void createSasSmartInfoDialog() {
		// Queries SAS health by the stored disk location, so diskInfoMsg must already be set. On a
		// null result it logs, shows an error box and returns without opening a dialog.
		sasHealthMsg = PhysicalResource.getSASHealthInfo(rObj, diskInfoMsg.diskLocID);
		if (null == sasHealthMsg) {
			LogPublic.error("Failed to get disk health info msg.");
			MsgDialog
					.openError(LangMessages.getString("messagebox.message.querysas.healthinfo.failed"));
			return;
		}

		// The SMART dialog is parented to Main.mainShell, not to this dialog's shell.
		SasDiskSmartDialog smartSasDlg = new SasDiskSmartDialog(
				Main.mainShell, diskInfoMsg.diskLocID, sasHealthMsg);
		smartSasDlg.open();
	}

	/**
	 * @brief createSataSmartInfoDialog method
	 */
	@SuppressWarnings("unused")
	private void createSataSmartInfoDialog() {
		// Same flow as the SAS variant, using the SATA query, error message and dialog.
		sataHealthMsg = PhysicalResource.getSataSmartInfo(rObj,
				diskInfoMsg.diskLocID);
		if (null == sataHealthMsg) {
			LogPublic.error("Failed to get disk health info msg.");
			MsgDialog
					.openError(LangMessages.getString("messagebox.message.querysata.healthinfo.failed"));
			return;
		}

		SataDiskSmartDialog smartSataDlg = new SataDiskSmartDialog(
				Main.mainShell, diskInfoMsg.diskLocID, sataHealthMsg);
		smartSataDlg.open();
	}

	/**
	 * @brief CreateButtonsForButtonBar method
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// A single OK button, made the default button. No Cancel button is created.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"),
				true);
	}
}
