/*
 * Shows SAS disk SMART data as a health status line, a temperature line and a table of corrected
 * and uncorrected error counts for read, write and verify. The constructor turns the given health
 * info into the three rows at once. That info must be non-null, and its correctError and
 * unCorrectError arrays must hold at least three entries. createDialogArea then shows the same
 * list through a sortable table viewer.
 */
package com.jaldato.physical.dialog;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.common.util.TableViewerBuilder;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.physical.entity.TableViewerSasDiskSmartEntity;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SasDiskSmartDialog extends TitleAreaDialog {

	private DiskDTLocID diskLocID = null;
	private TableViewer tvBasic = null;
	/**
	 * Initial capacity 3 matches the three rows added by getSmartInfo.
	 */
	private ArrayList<TableViewerSasDiskSmartEntity> smartList = new ArrayList<TableViewerSasDiskSmartEntity>(
			3);
	private DiskRVSasSmartInfo smartInfo = null;
	private TableViewer tv = null;

	public SasDiskSmartDialog(Shell parentShell, DiskDTLocID diskLocID,
			DiskRVSasSmartInfo sasHealthMsg) {
		super(parentShell);
		this.diskLocID = diskLocID;
		smartInfo = sasHealthMsg;
		// Rows are built here, before createDialogArea hands smartList to the table builder.
		getSmartInfo();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(
				LangMessages.getString("sasdisksmartdialog.title")
						+ "("
						+ RaidPublicMethod.JoinDiskFullName(diskLocID)
						+ ")");

		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(1, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label labelSasHealth = new Label(topComp, SWT.NONE);
		// Status and temperature are appended raw after the label text, with no unit or
		// formatting.
		labelSasHealth.setText(LangMessages.getString("dialog.sas.smart.healthinfo")
				+ smartInfo.status);

		Label labelSasDiskTem = new Label(topComp, SWT.NONE);
		labelSasDiskTem.setText(LangMessages.getString("dialog.sas.smart.disktemp")
				+ smartInfo.temp);

		createTableViewer(topComp);
		return topComp;
	}

	private TableViewer createTableViewer(Composite parent) {
		// Each column pairs a localized header with a property name, in the order cause,
		// corrected, uncorrected.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] {
				new TableColumnEntity(
						LangMessages.getString("sasdisksmartdialog.tablecolumnentity.cause"),
						"cause", 40),
				new TableColumnEntity(
						LangMessages.getString("sasdisksmartdialog.tablecolumnentity.corrected"),
						"corrected", 40),
				new TableColumnEntity(
						LangMessages.getString("sasdisksmartdialog.tablecolumnentity.uncorrected"),
						"uncorrected", 40) };

		// 设置表格信息
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 480;
		gridData.heightHint = 100;

		setMessage(LangMessages.getString("sasdisksmartdialog.title"));

		TableViewerBuilder builder = new TableViewerBuilder(parent, SWT.MULTI
				| SWT.FULL_SELECTION | SWT.BORDER, gridData, columnEntities,
				smartList);
		tv = builder.getTableViewer();

		// One type entry per column for the sorter, matching the three column entities.
		int[] iColumnTypes = { 0, 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv,
				iColumnTypes);
		tableViewerSorter.setSorters();
		return tv;
	}

	/**
	 * @brief 记录磁盘读、写、校验的已纠正和未纠正错误数
	 */
	private void getSmartInfo() {
		// Index 0 of both error arrays is the read row, 1 is write and 2 is verify. Each long
		// count is converted with Long.toString.
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.read"), Long.toString(smartInfo.correctError[0]), Long.toString(smartInfo.unCorrectError[0])));
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.write"), Long.toString(smartInfo.correctError[1]), Long.toString(smartInfo.unCorrectError[1])));
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.verify"), Long.toString(smartInfo.correctError[2]), Long.toString(smartInfo.unCorrectError[2])));
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// A single OK button, made the default button.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"),
				true);
	}

}
