/*
 * Shows a table of devices with a check box on each row, giving each device's original and new
 * name. setServerList fills it from StorageInforEntity objects, and pressing Next narrows
 * storageList to the checked devices. Two lists are kept: allList is the full list last handed in,
 * and storageList holds only the kept devices after Next. Rows are matched back to devices by
 * address rather than by position. Each Next press rescans the full list, so choices can be
 * changed after going back, and an empty choice shows a message and stays on the page.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_serverProperty;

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

public class WizardBatchChangeNameShowList5 extends WizardPage
{
	public ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();
	// 上一页交来的全部设备；下一步后 storageList 只留勾选的设备
	private ArrayList<StorageInforEntity> allList = new ArrayList<StorageInforEntity>();
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();

	protected WizardBatchChangeNameShowList5(String pageName, ArrayList<TreeNode> treeNodeList)
	{
		super(pageName);
		setTitle("修改后的设备IP信息预览");
		setMessage("如下是修改后设备对应的IP信息，请点击下一步继续修改，或点击上一步修改IP信息。");
		// 与其他列表页一样从未完成开始，canFlipToNextPage 据此给出下一步
		setPageComplete(false);
		this.serEnList = serEnList;
	}

	@Override
	public void createControl(Composite parent)
	{
		// The cast needs the project's own WizardDialog container, which provides
		// enableCancelButton.
		WizardDialog wd = (WizardDialog) this.getWizard().getContainer();
		wd.enableCancelButton(false);
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTableViewer(topComp);
		// Only rows already present are checked; setServerList checks all rows again after each
		// refill.
		ctv.setAllChecked(true);
		setControl(topComp);
	}

	private void createTableViewer(Composite parent)
	{

		tv = new TableViewer(parent, SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		ctv = new CheckboxTableViewer(tv.getTable());

		ctv.setContentProvider(new TableViewerContentProvider());
		ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());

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
		new TableColumn(table, SWT.NULL).setText("设备原始名称");
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("修改后的设备名称");
		// 排序动作
		int[] iColumnTypes = new int[]
		{ 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();

	}

	public void setServerList(ArrayList<StorageInforEntity> storageList)
	{
		this.storageList = storageList;
		// Both fields point at the same list here. getNextPage later assigns a new list to
		// storageList, which leaves allList holding the full set.
		this.allList = storageList;
		serEnList.clear();
		for (int i = 0; i < storageList.size(); i++)
		{
			StorageInforEntity serNode = storageList.get(i);
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			// Name holds the device address and value holds its name; getNextPage matches
			// unchecked rows back to devices through this address.
			newEntity.setName(serNode.getSerIP());
			newEntity.setValue(serNode.getSerName());
			// The enabled flag is true only when the device's getRobj() is non-null.
			newEntity.setEnable(serNode.getRobj() != null);
			serEnList.add(newEntity);
		}
		if (null != ctv)
		{
			ctv.getTable().clearAll();
			ctv.setInput(serEnList);
			// Each refill checks every row again, so earlier unchecks are dropped.
			ctv.setAllChecked(true);
		}

	}

	@Override
	public boolean canFlipToNextPage()
	{
		// Next is offered while the page is incomplete, and the constructor sets it incomplete.
		if (this.isPageComplete())
		{
			return false;
		}
		return true;
	}

	@Override
	public IWizardPage getNextPage()
	{

		ArrayList<StorageInforEntity> endList = new ArrayList<StorageInforEntity>();
		// Works on a copy of the full list, so a row checked again after going back is kept.
		endList = new ArrayList<StorageInforEntity>(allList);
		for (int i = 0; i < serEnList.size(); i++)
		{
			if (!ctv.getChecked(serEnList.get(i)))
			{
				// Removes the first device whose address equals the row's name. Example: allList
				// [A, B, C] with B's row unchecked leaves endList as [A, C]. If B is checked again
				// after going back, the next pass gives [A, B, C], because each pass starts from
				// allList.
				for (StorageInforEntity sn : allList)
				{
					// getSerIP must be non-null for each device scanned, since equals is called on
					// it.
					if (sn.getSerIP().equals(serEnList.get(i).getName()))
					{
						endList.remove(sn);
						break;
					}
				}
			}
		}

		endList.trimToSize();
		// With no rows checked, a message appears and null keeps the wizard here, leaving
		// storageList as it was.
		if (0 == endList.size())
		{
			MsgDialog.openInformation("请选择至少一个要修改的存储设备。");
			return null;
		}

		for (int i = 0; i < endList.size(); i++)
		{
			System.out.println("=====next endList i is " + endList.get(i).serIP);
		}
		// 后续步骤只处理勾选的设备
		storageList = endList;
		return super.getNextPage();
	}
}
