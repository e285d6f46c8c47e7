/*
 * Shows the storage devices being imported as one checkbox row per device, all checked by default,
 * and passes on only the checked ones. The previous page calls setServerList, which rebuilds the
 * row list from the device list in the same order. createControl binds the checkbox viewer to that
 * row list. When Next is pressed, getNextPage matches rows back to devices by index. It then hands
 * the remaining devices to the page registered as "importPage3", or stays put if none are checked.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class WizardImportDevices2List extends WizardPage {
	
	/**
	 * Holds the device list given to setServerList by reference; getNextPage copies it, so it must
	 * stay in the same order as serEnList for the index match to hold.
	 */
	public ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();	//存的是导入的存储设备IP
	
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Table table;
	/**
	 * One row entity per device, rebuilt in place by setServerList so the viewer can keep the same
	 * list object as its input.
	 */
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();
	
	protected WizardImportDevices2List(String pageName) {
		super(pageName);
		setTitle("导入的设备IP信息");
		setMessage("如下是导入的设备IP信息，可以手动选择是否连接某设备。");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// The container is cast to the console's own WizardDialog so this page can turn off Cancel
		// while it is shown.
		WizardDialog wd = (WizardDialog) getWizard().getContainer();
		wd.enableCancelButton(false);
		
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		createTableViewer(topComp);
		
		Button selAllButton = new Button( topComp, SWT.NONE );
		selAllButton.setText( LangMessages.getString( "button.selectall" ) );
		selAllButton.addSelectionListener( new SelectionAdapter() {
			public void widgetSelected( SelectionEvent e ) {
				ctv.setAllChecked( true );
			}
		} );
		
		Button deselAllButton = new Button( topComp, SWT.NONE );
		deselAllButton.setText( LangMessages.getString("button.deselectall"));
		deselAllButton.addSelectionListener( new SelectionAdapter() {
			public void widgetSelected( SelectionEvent e ) {
				ctv.setAllChecked( false );
			}
		} );
		
		// The input set here is whatever setServerList has filled so far, so a list set before the
		// controls exist still shows up.
		ctv.setInput( serEnList );
		ctv.setAllChecked(true);	//默认全选！
		
		setControl(topComp);
	}
	
	private void createTableViewer(Composite parent) {
		// SWT.CHECK gives each row a checkbox, and the CheckboxTableViewer below wraps the same
		// Table so the checked state can be read and set per element.
		tv = new TableViewer(parent, SWT.CHECK |
								 SWT.BORDER |
								 SWT.MULTI |
								 SWT.FULL_SELECTION);
		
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

		// The table has one column, and its weight of 60 lets the TableLayout give it the whole
		// table width.
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);

		tLayout.addColumnData(new ColumnWeightData(60));

		new TableColumn(table, SWT.NONE).setText("设备IP地址");
		
		// Create sorter and set to TableViewer
		final int[] iColumnTypes = { 0, 0 };
		// The sorter takes the checkbox viewer and a per-column type array, with every entry 0
		// here.
		TableViewerSorter tableViewerSorter = new TableViewerSorter( ctv, iColumnTypes );
		tableViewerSorter.setSorters();
	}
	
	/**
	 * Each device becomes one row: its IP as the name, its server name as the value, and enabled
	 * only when getRobj() is non-null. If createControl has not run yet, ctv is null and only the
	 * list is filled; createControl later binds and checks it.
	 */
	public void setServerList(ArrayList<StorageInforEntity> storageList) {
		this.storageList = storageList;	//保存一份，用于点击下一页时使用...
		
		serEnList.clear();
		for (int i=0; i<storageList.size(); i++) {
			StorageInforEntity serNode = storageList.get(i);
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty(); 
			newEntity.setName(serNode.getSerIP());
			newEntity.setValue(serNode.getSerName());
			// For example, a device whose getRobj() returns null still gets a row, but with enable
			// set to false.
			if(serNode.getRobj() == null)
				newEntity.setEnable(false);
			else
				newEntity.setEnable(true);
			serEnList.add(newEntity);
		}
		if( null != ctv ) {
			// Clearing the table first drops the old items before the refilled list is set again
			// as input; the rows are then all checked anew.
			ctv.getTable().clearAll();
			ctv.setInput( serEnList );
			ctv.setAllChecked(true);	//默认全选！
		}	
	}
	
	@Override
	public boolean canFlipToNextPage() {
		// Next stays enabled only while the page is marked incomplete, which the constructor sets
		// and this class never changes.
		if (isPageComplete())
			return false;
		else
			return true;
	}
	
	@Override
	public IWizardPage getNextPage() {
		ArrayList<StorageInforEntity> endList = new ArrayList<StorageInforEntity>();
		// Starts from a full copy so storageList itself is not changed; unchecked devices are then
		// removed from the copy.
		endList = new ArrayList<StorageInforEntity>(storageList);	//这样剩下的，就是选择导入的设备
		
		/* 对比勾选列表与设备IP列表，把没有勾选的设备从待导入设备列表中删除  */
		for ( int i = 0 ; i < serEnList.size() ; i++ ) {
			// The checked state is asked per row entity, so the loop needs serEnList and
			// storageList to have equal length and order.
			if ( !ctv.getChecked(serEnList.get(i)) ) {	//界面没有勾选
				// Rows are built in storageList order, so each unchecked row drops the device at
				// the same index.
				endList.remove(storageList.get(i));	//从待导入设备列表中删除
			}
		}
		endList.trimToSize();
		// With every row unchecked, a message is shown and null is returned, so the wizard does
		// not move on.
		if ( 0 == endList.size() ) {
			MsgDialog.openInformation("请选择至少一个要导入的存储设备。");
			return null;
		}
			
		
		
		// This lookup needs a page registered under the name "importPage3" that is a
		// WizardImportDevices3Folder; otherwise the cast fails or the call throws on null.
		WizardImportDevices3Folder pagePro3 = (WizardImportDevices3Folder) getWizard().getPage("importPage3");
		pagePro3.setServerList(endList);
		return pagePro3;
	}

}
