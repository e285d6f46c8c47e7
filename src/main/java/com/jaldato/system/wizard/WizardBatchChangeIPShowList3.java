/*
 * Shows a read-only preview of batch IP changes, one row per BactchModifyServerInfoEntity, with
 * columns for the original address, the target address, the resulting address and the new name.
 * Data arrives through setServerList, which may run before or after createControl: the list is
 * always stored, and the table is refreshed only if it already exists. Showing the page also
 * disables the dialog's Cancel button.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.BactchModifyServerInfoEntity;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_servermodifyProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class WizardBatchChangeIPShowList3 extends WizardPage
{
	public ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();
	public TableViewer tv;
	private Table table;
	private ArrayList<BactchModifyServerInfoEntity> serEnList = new ArrayList<BactchModifyServerInfoEntity>();
	public Composite topComp = null;

	protected WizardBatchChangeIPShowList3(String pageName)
	{
		super(pageName);
		setTitle("修改后的设备IP信息预览");
		setMessage("如下是修改后设备对应的IP信息，请点击完成继续修改，或点击上一步修改IP信息。");
		// Marked complete from the start, so the wizard can finish from this page without further
		// input.
		setPageComplete(true);
	}

	@Override
	public void createControl(Composite parent)
	{
		WizardDialog wd = (WizardDialog) this.getWizard().getContainer();
		// The container must be the project's own WizardDialog, because JFace's IWizardContainer
		// has no enableCancelButton. Any other container makes this cast throw.
		wd.enableCancelButton(false);

		topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTableViewer(topComp);
		setControl(topComp);
	}

	private void createTableViewer(Composite parent)
	{
		tv = new TableViewer(parent, SWT.FULL_SELECTION | SWT.BORDER);

		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new TableViewerLabelProvider_servermodifyProperty());

		table = tv.getTable();

		GridData griddata = new GridData(GridData.FILL_BOTH);
		griddata.horizontalSpan = 2;
		griddata.widthHint = 250;
		griddata.heightHint = 200;
		table.setLayoutData(griddata);

		table.setHeaderVisible(true); // 表格标题可见
		table.setLinesVisible(true); // 表格行可见
		// 为TABLE 创建布局
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// 建立列信息
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("设备原始IP地址");
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("设备要修改的IP地址");
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("修改（添加）后的IP地址");
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("修改后的设备名称");
		// 排序动作
		int[] iColumnTypes = new int[]
		{ 0, 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();

		// 加入表格信息
		tv.getTable().clearAll();
		tv.setInput(serEnList);
	}

	public void setServerList(ArrayList<BactchModifyServerInfoEntity> storageList)
	{
		// Keeps the caller's list object itself rather than a copy, so getServerNewList hands back
		// that same object.
		serEnList = storageList;
		// tv is null until createControl runs; in that case createTableViewer picks up the stored
		// list.
		if (null != tv)
		{
			tv.getTable().clearAll();
			tv.setInput(serEnList);
		}

	}

	@Override
	public IWizardPage getNextPage()
	{

		return super.getNextPage();
	}

	public ArrayList<BactchModifyServerInfoEntity> getServerNewList()
	{
		return serEnList;
	}

	/**
	 * Returns the page's top composite, which is null before createControl.
	 */
	public Composite getCmp()
	{
		return topComp;
	}
}
