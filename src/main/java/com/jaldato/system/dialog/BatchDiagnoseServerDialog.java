/*
 * Lets the user choose which servers take part in a batch diagnose, using a two-column checkbox
 * table of address and name. createDialogArea turns each ServerNode into a row entity with every
 * row checked. On OK, buttonPressed removes unchecked servers from the list it was given, then
 * opens BatchDiagnoseDialog with the rest unless none are left. The caller's list is changed in
 * place.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.StorageInforEntity;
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

public class BatchDiagnoseServerDialog extends TitleAreaDialog{
	private TableViewer tv; 
	private CheckboxTableViewer ctv;
	private Table table; 
	/**
	 * The caller's list itself, so removals made on OK are visible to the caller.
	 */
	ArrayList<ServerNode> serverNodeList = new ArrayList<ServerNode>();
	ArrayList<StorageInforEntity> updateList = new ArrayList<StorageInforEntity>();
	/**
	 * One row entity per server, in list order; name holds the address and value the server name,
	 * and the address is what OK matches back to a node.
	 */
	private ArrayList<TableViewerEntity_serverProperty> serEnList= new ArrayList<TableViewerEntity_serverProperty>();
	private String titleInfo = "";
	
	public BatchDiagnoseServerDialog(Shell parentShell,ArrayList<ServerNode> serverNodeList, String titleInfo) 
	{
		super(parentShell);
		this.serverNodeList = serverNodeList;
		this.titleInfo = titleInfo;
	
	}

	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		this.getShell().setText("要导入的设备列表");
		this.setMessage(titleInfo);
		Composite topComp= new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
	
		this.createTableViewer(topComp);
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
		for(int i=0;i<serverNodeList.size();i++){
			// The cast holds because ServerNode is a TreeNode, as the for-each in buttonPressed
			// also requires.
			TreeNode serNode= (TreeNode)serverNodeList.get(i);
			TableViewerEntity_serverProperty newEntity= new TableViewerEntity_serverProperty();
			newEntity.setName(serNode.getServerAddress());
			newEntity.setValue(serNode.getName());
			newEntity.setEnable(true);
			serEnList.add(newEntity);	
		}
		Object data =  serEnList;
        ctv.setInput(data);
        // Rows start checked and only entities flagged not enabled are unchecked; every entity
        // built above is enabled.
        ctv.setAllChecked(true);
        for(int i=0;i<serEnList.size();i++)
        {
        	if(!serEnList.get(i).getEnable())
        	{
        		ctv.setChecked(serEnList.get(i), false);
        	}
        }
		
		return topComp;
		
	}
	private void createTableViewer(Composite parent)
	{
		tv = new TableViewer(parent, SWT.CHECK | SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		// Wraps the same Table as tv, so content, labels and check state for that table all go
		// through ctv.
		ctv = new CheckboxTableViewer(tv.getTable());	
		ctv.setContentProvider(new TableViewerContentProvider());
		ctv.setLabelProvider(new TableViewerLabelProvider_serverProperty());
		table = tv.getTable();
		
		GridData griddata = new GridData(GridData.FILL_BOTH);
		griddata.horizontalSpan = 2;
		griddata.widthHint = 250;
		griddata.heightHint = 200;
		table.setLayoutData(griddata);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
	    
		TableLayout tLayout = new TableLayout();
		table.setLayout( tLayout );
		// Equal weights split the width evenly between the address and name columns.
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NONE).setText("设备IP地址");
		
		tLayout.addColumnData(new ColumnWeightData(60));
		new TableColumn(table, SWT.NONE).setText("设备名称");
		
		int[] iColumnTypes = new int[]{0,0};
		TableViewerSorter tableViewerSorter =
			new TableViewerSorter(ctv,iColumnTypes);
		tableViewerSorter.setSorters();
	}
	
	
	@Override
	protected void buttonPressed(int buttonId) {
		if(buttonId ==  IDialogConstants.OK_ID)
		{
			// Each unchecked row removes the first node with the same address, so with two nodes
			// sharing an address only one goes. The break after remove stops the for-each before
			// its iterator is used again, which would throw ConcurrentModificationException.
			for(int i=0;i<serEnList.size();i++)
			{
				if(!ctv.getChecked(serEnList.get(i)))
				{	
					for(TreeNode sn :serverNodeList)
					{	
						if(sn.getServerAddress().equals(serEnList.get(i).getName())){
							serverNodeList.remove(sn);
							break;
						}	
					}
				}
			}
			
			serverNodeList.trimToSize();
			
			// With nothing left, the dialog just closes without starting a batch.
			if(0 ==serverNodeList.size()){
				super.buttonPressed(buttonId);
				return;
			}
			
			BatchDiagnoseDialog dialog = new BatchDiagnoseDialog(Main.mainShell, serverNodeList); 
			// This dialog closes only after open() returns.
			dialog.open();
			super.buttonPressed(buttonId);
			return;
			
			
		}
		super.buttonPressed(buttonId);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) 
	{
		// Only an OK button is added, so any button press comes from OK.
		createButton(parent, IDialogConstants.OK_ID,LangMessages.getString("button.ok"), true);
	}
	

	
}
