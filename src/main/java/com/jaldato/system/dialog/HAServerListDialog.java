/*
 * Shows the given server nodes in a checkbox table, one row per node holding its address and name,
 * with every row checked at start and only an OK button. createDialogArea builds the table through
 * createTableViewer, then turns each node into a TableViewerEntity_serverProperty and hands that
 * list to the viewer as its input.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_serverProperty;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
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

public class HAServerListDialog extends TitleAreaDialog {
	//模型类
    private TableViewer tv;
    //复选框表格
    private CheckboxTableViewer ctv;
	private Table table;
	TreeNode obj = null;
	//传递进来的对象节点列表
	ArrayList<TreeNode> serverNodeList = new ArrayList<TreeNode>();
	ArrayList<ServerNode> updateList = new ArrayList<ServerNode>();
	//用来存储转换的对象类型的列表
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();
	//初始化对话框，传递进来列表对象
	public HAServerListDialog(Shell parentShell,ArrayList<TreeNode> serverNodeList) {
		super(parentShell);
		// The caller's list is kept by reference; every element must be a ServerNode, because
		// createDialogArea casts each one and any other TreeNode throws ClassCastException.
		this.serverNodeList = serverNodeList;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		
		getShell().setText(LangMessages.getString("haserverdlg.title"));
		setMessage(LangMessages.getString("haserverdlg.title.mess"));

		// 最顶层组件
		Composite topComp = new Composite(parent, SWT.BORDER);
		// 布局为两列
		topComp.setLayout(new GridLayout(2,false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		topComp.setLayoutData(gd);
		
		createTableViewer(topComp);
		
		//给表格提供数据
		for(int i=0; i<serverNodeList.size(); i++) {
			ServerNode serNode = (ServerNode)serverNodeList.get(i);
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			// The address is stored as the entity's name and the server's host name as its value.
			newEntity.setName(serNode.getServerAddress());
			newEntity.setValue(serNode.getName());
			serEnList.add(newEntity);
		}
		//给复选框赋值，同时，默认选择所有。
		Object data = serEnList;
        ctv.setInput(data);
        // Every row starts checked.
        ctv.setAllChecked(true);
		return topComp;
	}
	
	private void createTableViewer(Composite parent){
		// SWT.CHECK gives the rows their checkboxes; the CheckboxTableViewer then wraps that same
		// Table, and it is ctv that gets the providers, the input and the sorter.
		tv = new TableViewer(parent, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		ctv = new CheckboxTableViewer(tv.getTable());
		ctv.setContentProvider(new TableViewerContentProvider());
		ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());

		table = tv.getTable();
		GridData griddata = new GridData(GridData.FILL_BOTH);
		griddata.horizontalSpan = 2;
		griddata.widthHint = 300;
		griddata.heightHint = 100;
		table.setLayoutData(griddata);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// Both columns get a weight of 60, so they split the table's width evenly.
		tLayout.addColumnData(new ColumnWeightData(60));
		// new一个新的表格列对象，设置标题
		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(LangMessages.getString("hasserverdlg.tableheader.ip"));

		// show the second column
		tLayout.addColumnData(new ColumnWeightData(60));
		TableColumn col2 = new TableColumn(table, SWT.NONE);
		col2.setText(LangMessages.getString("hasserverdlg.tableheader.ip"));
		// One column type per column, passed to the sorter.
		int[] iColumnTypes = { 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
		tableViewerSorter.setSorters();
	}
	
	@Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Only an OK button is created, so the dialog has no Cancel button.
        createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
    }

	
}
