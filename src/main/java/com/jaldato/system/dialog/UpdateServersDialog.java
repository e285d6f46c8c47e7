/*
 * Asks the user to confirm which servers take part in an upgrade and narrows the caller's list
 * down to them. The dialog fills a checkable two-column table from the given nodes, with every row
 * checked. On OK it removes from that same list each node whose row was unchecked, so the caller
 * reads the outcome from the list it passed in. Cancel leaves the list unchanged.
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
import java.util.Iterator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/** 
 * 升级设备列表对话框
 *
 */
public class UpdateServersDialog extends TitleAreaDialog{
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	
	TreeNode obj = null; 
	ArrayList<TreeNode> serverNodeList = new ArrayList<TreeNode>();
	ArrayList<ServerNode> updateList = new ArrayList<ServerNode>();
	
	/**
	 * One row per server node, in list order. The name holds the node's address and the value
	 * holds its name, and OK matches nodes back by that address.
	 */
	private ArrayList<TableViewerEntity_serverProperty> serEnList = 
			new ArrayList<TableViewerEntity_serverProperty>();
	private String operateType = "";

	/**
	 * The list is kept by reference, so the removals made on OK reach the caller.
	 */
	public UpdateServersDialog(Shell parentShell, ArrayList<TreeNode> serverNodeList, String operateType) {
		super(parentShell);
		this.serverNodeList = serverNodeList;
		this.operateType = operateType;
	}
		
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("升级设备列表");
		// The operation word is inserted into the message twice.
		setMessage("请确认要"+operateType+"升级的设备列表，不需要"+
				operateType+"的设备请取消选中。");
				
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));  
		
		createTableViewer(topComp);	
		
		Button selAllButton = new Button(topComp, SWT.NONE);
		selAllButton.setText(LangMessages.getString("button.selectall"));
		selAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ctv.setAllChecked(true);
			}
		});
		
		Button deselAllButton = new Button(topComp, SWT.NONE);
		deselAllButton.setText(LangMessages.getString("button.deselectall"));
		deselAllButton.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
	    		ctv.setAllChecked(false);
    		}
	    });
		
		//use serverNodeList to create data
		for(int i=0; i<serverNodeList.size(); i++)
		{
			// Every element is cast to ServerNode, so any other kind of TreeNode in the list fails
			// here with a ClassCastException.
			ServerNode serNode = (ServerNode)serverNodeList.get(i);
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			newEntity.setName(serNode.getServerAddress());
			newEntity.setValue(serNode.getName());			
			serEnList.add(newEntity);
		}
		
		ArrayList<TableViewerEntity_serverProperty> data = serEnList;
		// Rows start out checked, so by default every server is kept.
		ctv.setInput(data);	
		ctv.setAllChecked(true);
		
		return topComp;
	}
	
	 /**
     * 创建表格
     *
     * @param parent 父容器
     */
    private void createTableViewer(Composite parent) {
        tv = new TableViewer(parent, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
        // The checkbox viewer wraps the same table as tv, so both share one set of rows and check
        // marks.
        ctv = new CheckboxTableViewer(tv.getTable());

        ctv.setContentProvider(new TableViewerContentProvider());
        ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());

        table = tv.getTable();
        GridData griddata = new GridData(GridData.FILL_BOTH);
        griddata.horizontalSpan = 2;
        griddata.widthHint = 300;
        griddata.heightHint = 100;
        table.setLayoutData(griddata);
        //表头是否可见
        table.setHeaderVisible(true);
        //行线是否可见
        table.setLinesVisible(true);
        TableLayout tLayout = new TableLayout();
        table.setLayout(tLayout);

        // Equal weights split the width evenly between the address column and the name column.
        tLayout.addColumnData(new ColumnWeightData(60));    
        new TableColumn(table, SWT.NONE).setText("设备IP地址");
        tLayout.addColumnData(new ColumnWeightData(60));  
        new TableColumn(table, SWT.NONE).setText("设备名称");
    
        //排序功能
	    int [] iColumnTypes = new int[]{0,0};
	    TableViewerSorter tableViewerSorter = new TableViewerSorter(ctv, iColumnTypes);
	    tableViewerSorter.setSorters();
    }
    


	@Override
	protected void buttonPressed(int buttonId) {		
		if (buttonId==IDialogConstants.OK_ID) {
			//drop the unchecked servers from the list
			for(int i=0; i<serEnList.size(); i++)
			{
				// For each unchecked row, the first node with a matching address is removed. With
				// nodes at A, B and C and only B unchecked, the list ends as [A, C]. If two nodes
				// share an address, one unchecked row removes only the first of them.
				if(!ctv.getChecked(serEnList.get(i)))
				{
			    	Iterator<TreeNode> it_ser = serverNodeList.iterator();
					while (it_ser.hasNext()) {	
						TreeNode sn = it_ser.next();
						if(((ServerNode) sn).getServerAddress().equals(serEnList.get(i).getName()))
						{
							serverNodeList.remove(sn);
						    // Leaving the loop right after the removal keeps the iterator from
						    // advancing over the changed list, which would throw a
						    // ConcurrentModificationException.
						    break;
						}
					}				
				}
			}	
			serverNodeList.trimToSize();
		}

		super.buttonPressed(buttonId);
	}
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"),
				true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"),
				false);
	}

}
