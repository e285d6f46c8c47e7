/*
 * Shows the planned batch IP changes in a table with a check box on each row, with
 * original-address and new-address columns and every row checked. setServerList copies each
 * incoming entity's original address, new address and new name into fresh entities, so the page
 * owns its row objects. It also refreshes the table once the table exists. Showing the page
 * disables the dialog's Cancel button, and Next is offered only while the page is incomplete.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.BactchModifyServerInfoEntity;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_servermodifyProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckboxTableViewer;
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

public class WizardBatchChangeInfoShow4 extends WizardPage
{
	public ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	private ArrayList<BactchModifyServerInfoEntity> serEnList = new ArrayList<BactchModifyServerInfoEntity>();

	protected WizardBatchChangeInfoShow4(String pageName, ArrayList<TreeNode> treeNodeList)
	{
		super(pageName);
		setTitle("修改后的设备IP信息预览");
		setMessage("如下是修改后设备对应的IP信息，请点击下一步继续修改，或点击上一步修改IP信息。");
		// Starts incomplete, which is what makes canFlipToNextPage return true.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent)
	{
		WizardDialog wd = (WizardDialog) this.getWizard().getContainer();
		wd.enableCancelButton(false);
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTableViewer(topComp);
		// Only rows already present are checked here; setServerList checks all rows again after
		// each refill.
		ctv.setAllChecked(true);
		setControl(topComp);
	}

	private void createTableViewer(Composite parent)
	{
		tv = new TableViewer(parent, SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		ctv = new CheckboxTableViewer(tv.getTable());

		ctv.setContentProvider(new TableViewerContentProvider());
		ctv.setLabelProvider(new TableViewerLabelProvider_servermodifyProperty());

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
		new TableColumn(table, SWT.NULL).setText("修改后的IP地址");
		// 排序动作
		int[] iColumnTypes = new int[]
		{ 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();
	}

	public void setServerList(ArrayList<BactchModifyServerInfoEntity> storageList)
	{

		// Clearing first means a second call replaces the rows instead of appending to them. The
		// list object stays the same, so a list obtained earlier from getServerNewList sees the
		// new contents.
		serEnList.clear();
		for (int i = 0; i < storageList.size(); i++)
		{
			BactchModifyServerInfoEntity serNode = storageList.get(i);

			// Fresh entities mean later changes to the caller's entities do not reach this page's
			// rows. Example: two incoming entries give two new rows carrying the same three
			// fields.
			BactchModifyServerInfoEntity newEntity = new BactchModifyServerInfoEntity();
			newEntity.setOriIP(serNode.getOriIP());
			newEntity.setNewIP(serNode.getNewIP());
			newEntity.setNewName(serNode.getNewName());
			serEnList.add(newEntity);
		}
		// ctv is null until createControl has run; until then only the list is filled.
		if (null != ctv)
		{
			ctv.getTable().clearAll();
			ctv.setInput(serEnList);
			// Every refill checks all rows again, so any earlier unchecks are lost.
			ctv.setAllChecked(true);
		}

	}

	public ArrayList<BactchModifyServerInfoEntity> getServerNewList()
	{
		return serEnList;
	}

	@Override
	public boolean canFlipToNextPage()
	{
		// Same inverse test as the other list pages: Next is enabled while the page is incomplete.
		if (this.isPageComplete())
		{
			return false;
		}
		return true;
	}

	@Override
	public IWizardPage getNextPage()
	{

		return super.getNextPage();
	}
}
