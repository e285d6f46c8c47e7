/*
 * Shows the server nodes handed in by the wizard as a table with a check box on each row, all
 * checked at first, and turns the checked rows back into a node list when Next is pressed. Rows
 * are built in the same order as serverNodeList, and getNextPage relies on that order to map each
 * unchecked row to its node. Moving on also needs a password check against the first chosen node.
 * Only after that check passes does the "ipSegs2" page receive the chosen nodes and that node's
 * remote object, and get returned; returning null keeps the wizard on this page.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.dialog.BatchUpdateCheckPwdDialog;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_serverProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class WizardBatchChangeIPAllList1 extends WizardPage
{
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	TreeNode obj = null;
	ArrayList<TreeNode> serverNodeList = new ArrayList<TreeNode>();
	/**
	 * Rebuilt from scratch on each Next press and read by other pages through getUpdateList.
	 */
	ArrayList<TreeNode> updateList = new ArrayList<TreeNode>();
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();
	private String operateType = "";

	protected WizardBatchChangeIPAllList1(String pageName, ArrayList<TreeNode> serverNodeList, String operateType)
	{
		super(pageName);
		setTitle("已连接的存储设备");
		this.operateType = operateType;
		this.serverNodeList = serverNodeList;
		// Starts incomplete, which is what makes canFlipToNextPage below offer Next.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent)
	{
		setMessage("请确认要" + operateType + "升级的设备列表，不需要" + operateType + "的设备请取消选中。");
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		createTableViewer(topComp);

		Button selAllButton = new Button(topComp, SWT.NONE);
		selAllButton.setText(LangMessages.getString("button.selectall"));
		selAllButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				ctv.setAllChecked(true);
			}
		});

		Button deselAllButton = new Button(topComp, SWT.NONE);
		deselAllButton.setText(LangMessages.getString("button.deselectall"));
		deselAllButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				ctv.setAllChecked(false);
			}
		});

		// One row per node, in list order. Name holds the server address and value holds the
		// device name. Rows are matched back to nodes by position.
		for (int i = 0; i < serverNodeList.size(); i++)
		{
			// Every element must be a ServerNode, or this cast throws ClassCastException.
			ServerNode serNode = (ServerNode) serverNodeList.get(i);
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			newEntity.setName(serNode.getServerAddress());
			newEntity.setValue(serNode.getName());
			serEnList.add(newEntity);
		}
		// 加入表格信息
		Object data = serEnList;
		ctv.setInput(data);
		// Checking must come after setInput, because the table items exist only once input is set;
		// checking earlier would find no rows to mark.
		ctv.setAllChecked(true);
		setControl(topComp);
	}

	private void createTableViewer(Composite parent)
	{
		tv = new TableViewer(parent, SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		// Wraps the table that tv already created instead of making a second one, so tv, ctv and
		// table all refer to one table. The SWT.CHECK style above is what gives its rows check
		// boxes.
		ctv = new CheckboxTableViewer(tv.getTable());

		ctv.setContentProvider(new TableViewerContentProvider());
		ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());

		table = tv.getTable();

		GridData griddata = new GridData(GridData.FILL_BOTH);
		griddata.horizontalSpan = 2;
		griddata.widthHint = 300;
		griddata.heightHint = 100;
		table.setLayoutData(griddata);

		table.setHeaderVisible(true); // 表格标题可见
		table.setLinesVisible(true); // 表格行可见
		// 为TABLE 创建布局
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// 建立列信息
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("设备IP地址");
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NULL).setText("设备名称");
		// 排序动作
		int[] iColumnTypes = new int[]
		{ 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();
	}

	@Override
	public boolean canFlipToNextPage()
	{
		// Returns the inverse of isPageComplete. The page only ever sets itself incomplete, so
		// Next stays enabled and every check happens in getNextPage.
		if (this.isPageComplete())
		{
			return false;
		}
		return true;
	}

	@Override
	public IWizardPage getNextPage()
	{
		updateList = new ArrayList<TreeNode>();
		updateList.addAll(serverNodeList);
		for (int i = 0; i < serEnList.size(); i++)
		{
			// Rows are built in list order, so each unchecked row removes the node at the same
			// index.
			if (!ctv.getChecked(serEnList.get(i)))
			{
				// remove(Object) drops the first node equal to the one at index i. Example: nodes
				// [A, B, C] with row 1 unchecked leave updateList as [A, C], and A is then used
				// for the password check.
				updateList.remove(serverNodeList.get(i));
			}
		}
		// 过滤了勾选
		updateList.trimToSize();
		// With every row unchecked, an information box is shown and null keeps the user on this
		// page.
		if (0 == updateList.size())
		{
			MsgDialog.openInformation("请选择至少一个要修改设备信息的存储设备。");
			return null;
		}

		ServerNode firstNode = (ServerNode) updateList.get(0);
		if (null == firstNode)
		{
			return null;
		}

		// 需要获得密码并验证
		BatchUpdateCheckPwdDialog checkDlg = new BatchUpdateCheckPwdDialog(Main.mainShell, firstNode.remoteObj, firstNode.getServerAddress());
		// A return of 1 is JFace's Window.CANCEL, so cancelling the dialog stays on this page. Any
		// other return still needs the dialog's own check result below to be true.
		int ret = checkDlg.open();
		if (1 == ret)
		{
			return null;
		}
		if (!checkDlg.getCheckResult())
		{
			return null;
		}

		// 获得IP段
		WizardBatchChangeIPAddr2 pagePro2 = (WizardBatchChangeIPAddr2) this.getWizard().getPage("ipSegs2");
		pagePro2.setOriIPList(updateList);
		pagePro2.setInitInfos(firstNode.remoteObj);
		return pagePro2;
	}

	/**
	 * Holds the list from the last Next press, or an empty list if Next was never pressed.
	 */
	public ArrayList<TreeNode> getUpdateList()
	{
		return updateList;
	}

}
