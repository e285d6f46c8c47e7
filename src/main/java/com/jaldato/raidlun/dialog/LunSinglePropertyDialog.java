/*
 * Shows a read-only property dialog for one RAID LUN, built from data the caller has already
 * gathered: a basics table, an optional cache table and an optional physical layout table with a
 * button that opens details for the selected disk. The constructor only stores the caller's LUN
 * record and three entity lists. createDialogArea then binds each list to its own TableViewer and
 * uses fields of lunInfo to decide which groups appear. The disk button queries the server through
 * the stored service object only when clicked, then opens a nested disk dialog.
 */
package com.jaldato.raidlun.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerLabelProvider_TwoColumn;
import com.jaldato.physical.PhysicalResource;
import com.jaldato.physical.dialog.DiskDetailPropertyDialog;
import com.jaldato.physical.rpc.DiskInfoDTMsg;
import com.jaldato.raidlun.entity.RaidLunProPhysicalLayoutEntity;
import com.jaldato.raidlun.rpc.RaidLunDTLunInfo;
import com.jaldato.raidlun.tableviewer.RaidLunTvPhysicalLayout;
import com.jaldato.san.util.TblCommon;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/***************************************************************************
 * Function Description:This dialog shows the properties of RAID and RAID virtual disks
 * Function List:The class contains the following functions:
 *    public LunSinglePropertyDialog(Shell parentShell)
       public LunSinglePropertyDialog(Shell parentShell,ISWObjService rObj,RaidLunDTLunInfo lunInfo,
		      ArrayList<TableViewerTwoColumnEntity> lunInfoList,ArrayList<TableViewerTwoColumnEntity> cacheInfoList,
		      ArrayList<RaidLunProPhysicalLayoutEntity> physicalLayout)
	protected Control createDialogArea(Composite parent) 
	private TableViewer createTableBasics(Composite parent)
	private TableViewer createTableCache(Composite parent)
	private TableViewer createTablePhysicalLayout(Composite parent)
	protected void createButtonsForButtonBar(Composite parent)
 ***************************************************************************/
public class LunSinglePropertyDialog extends TitleAreaDialog {
	
	/**
	 * Service handle passed to PhysicalResource.getPDInfo and to the disk detail dialog when the
	 * user asks for disk details.
	 */
	private ISWObjService rObj=null;
	/**
	 * Supplies the name for the title and message and the ownerShip, vFlag and raidType values
	 * that decide which tables and columns are built; it must be non-null before the dialog area
	 * is created.
	 */
	private RaidLunDTLunInfo lunInfo = null;
	/**
	 * The three lists start empty, but the six-argument constructor replaces them with the
	 * caller's own list objects, which then become the viewer inputs directly.
	 */
	private ArrayList<TableViewerTwoColumnEntity> lunInfoList = new ArrayList<TableViewerTwoColumnEntity>();
	private ArrayList<TableViewerTwoColumnEntity> cacheInfoList= new ArrayList<TableViewerTwoColumnEntity>();
	private ArrayList<RaidLunProPhysicalLayoutEntity> physicalLayout = new ArrayList<RaidLunProPhysicalLayoutEntity>();

	/**
	 * Leaves lunInfo null and the lists empty; createDialogArea reads lunInfo.lunName at once, so
	 * only the six-argument constructor prepares the dialog for display.
	 */
	public LunSinglePropertyDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public LunSinglePropertyDialog(Shell parentShell,ISWObjService rObj,RaidLunDTLunInfo lunInfo,
			ArrayList<TableViewerTwoColumnEntity> lunInfoList,ArrayList<TableViewerTwoColumnEntity> cacheInfoList,
			ArrayList<RaidLunProPhysicalLayoutEntity> physicalLayout) {
		super(parentShell);
		this.rObj = rObj;
		this.lunInfo = lunInfo;
		this.lunInfoList = lunInfoList;
		this.cacheInfoList = cacheInfoList;
		this.physicalLayout = physicalLayout;
	}

	@Override
	/**
	 * This is used to create the content area of dialog
	 * 
	 * @param parent
	 * @return
	 */
	protected Control createDialogArea(Composite parent) {
		// Both strings are format patterns whose placeholder is filled with the LUN name.
		getShell().setText(String.format(LangMessages.getString("raidlunnodepropertydialog.title.luninfo"), lunInfo.lunName));
		setMessage(String.format(LangMessages.getString("raidlunnodepropertydialog.mess.luninfo"), lunInfo.lunName));
		
		// Single-column GridLayout, so groups stack top to bottom in creation order: basics, then
		// cache, then physical layout with its disk button below it.
		Composite com1 = new Composite(parent, SWT.BORDER);
		com1.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gl = new GridLayout();
		com1.setLayout(gl);
		
		Group grpBasics=new Group(com1, SWT.NONE);
		grpBasics.setText(LangMessages.getString("group.basics")); 
		grpBasics.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout glbs=new GridLayout();
		grpBasics.setLayout(glbs);
		
		// The cache group is added for any ownerShip value other than 2; with ownerShip 2 the
		// cacheInfoList is never shown. This group and its viewer hold the table built by
		// createTableCache, under the cache info heading.
		if (lunInfo.ownerShip!=2) {
			Group grpPhysicalLayout=new Group(com1, SWT.NONE);
			grpPhysicalLayout.setText(LangMessages.getString("raidlunnodepropertydialog.grp.cacheinfo")); 
			grpPhysicalLayout.setLayoutData(new GridData(GridData.FILL_BOTH));
			GridLayout glpl=new GridLayout();
			grpPhysicalLayout.setLayout(glpl);
			TableViewer tvPhysicalLayout = createTableCache(grpPhysicalLayout);	
			GridData gdpl=new GridData(GridData.FILL_BOTH);
			// Size hints give the table an initial 120 by 520 pixel area; FILL_BOTH still lets it
			// grow with the dialog.
			gdpl.heightHint=120;
			gdpl.widthHint=520;
			tvPhysicalLayout.getTable().setLayoutData(gdpl);
		}
		
		// The physical layout table and disk button are built for any vFlag other than 115;
		// otherwise neither exists and physicalLayout is not displayed.
		if (lunInfo.vFlag!=115) {
			Group grpLunPhysicalLayout=new Group(com1, SWT.NONE);
			grpLunPhysicalLayout.setText(LangMessages.getString("group.physical.layout")); 
			grpLunPhysicalLayout.setLayoutData(new GridData(GridData.FILL_BOTH));
			GridLayout gllpl=new GridLayout();
			grpLunPhysicalLayout.setLayout(gllpl);
			// Declared final so the anonymous button listener below can read the current selection
			// from it.
			final TableViewer tvLunPhysicalLayout = createTablePhysicalLayout(grpLunPhysicalLayout);	
			GridData gdlpl=new GridData(GridData.FILL_BOTH);
			gdlpl.heightHint=94;
			gdlpl.widthHint=520;
			tvLunPhysicalLayout.getTable().setLayoutData(gdlpl);
			
			final Button buttonDisk=new Button(com1, SWT.NONE);
			buttonDisk.setText(LangMessages.getString("button.diskinfo"));  
			// Starts disabled because no row is selected yet; the selection listener below is the
			// only place that enables it.
			buttonDisk.setEnabled(false);
			tvLunPhysicalLayout.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					IStructuredSelection selection=(IStructuredSelection) event.getSelection();
					RaidLunProPhysicalLayoutEntity obj = (RaidLunProPhysicalLayoutEntity) selection.getFirstElement(); 	
					// Enables the button only when a row is selected and that row carries a disk
					// location ID; an empty selection yields null from getFirstElement and
					// disables it again.
					if (obj!=null&&obj.getDiskLocID()!=null) {
						buttonDisk.setEnabled(true);
					}
					else {
						buttonDisk.setEnabled(false);
					}
					
				}
			});
			
			buttonDisk.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Relies on the button being enabled only while the first selected row has a
					// non-null disk location ID, which the selection listener above maintains.
					StructuredSelection selectObj = (StructuredSelection) tvLunPhysicalLayout.getSelection();
					final RaidLunProPhysicalLayoutEntity obj = (RaidLunProPhysicalLayoutEntity) selectObj.getFirstElement();
					// Queries the server for the disk by its location ID; a null result shows an
					// error and returns, leaving this dialog open and no disk dialog created.
					DiskInfoDTMsg[] diskInfoMsg = PhysicalResource.getPDInfo(rObj,obj.getDiskLocID());
					if (null == diskInfoMsg) {
						MsgDialog.openError(LangMessages.getString("msgdlg.mess.failed.query.diskinfo")); 
						return;
					}
					// Only the first returned record is shown, and the nested dialog is parented
					// to the application's main shell rather than to this dialog's shell.
					DiskDetailPropertyDialog diskDlg=new DiskDetailPropertyDialog(Main.mainShell,rObj,diskInfoMsg[0]);
					diskDlg.open();
					// The log entry names the disk by its display name, not by its location ID.
					LogPublic.info("Query details of the disk<"+obj.getDiskName()+">.");
				}
			});
		}
		
		// The basics table goes into grpBasics, which was created first in com1, so building the
		// table last does not move it from the top.
		TableViewer tvBasics = createTableBasics(grpBasics);
		GridData gdtblbasics=new GridData(GridData.FILL_BOTH);
		gdtblbasics.heightHint=145;
		gdtblbasics.widthHint=450;
		tvBasics.getTable().setLayoutData(gdtblbasics);

		return com1;
	}
	
	/**
	 * Create basic information table
	 * @param parent
	 * @return tv LUN table information
	 */
	private TableViewer createTableBasics(Composite parent) {
		// Each row pairs a localized header with a column width given as a string; two columns
		// match TableViewerLabelProvider_TwoColumn.
		String[][] titles = new String[][] {
				{LangMessages.getString("tableheader.name"), "80"},
				{LangMessages.getString("tableheader.value"), "100"}};
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles,
				SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new TableViewerLabelProvider_TwoColumn());
		tv.setInput(lunInfoList);
		
		// One entry per column, so its length must match the two title rows above.
		int[] iColumnTypes = {0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();
		return tv;
	}
	
	/**
	 * This is to create the cache information table
	 * @param parent
	 * @return tv
	 */
	private TableViewer createTableCache(Composite parent) {
		// Same structure as the basics table, but bound to cacheInfoList instead of lunInfoList.
		String[][] titles = new String[][] {
				{LangMessages.getString("tableheader.name"), "80"},
				{LangMessages.getString("tableheader.value"), "100"}};
		
		TableViewer tv = TblCommon.createTableLayout(parent, titles,
				SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new TableViewerLabelProvider_TwoColumn());
		tv.setInput(cacheInfoList);
		
		int[] iColumnTypes = {0, 0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();
		return tv;
	}
	
	/**
	 * Create the physical layout table
	 * @param parent
	 * @return tv Physical layout table information
	 */
	private TableViewer createTablePhysicalLayout(Composite parent) {
		TableViewer tv = null;
		String[][] titles = new String[][] {
				{LangMessages.getString("tablecolumn.diskname"), "80"},
				{LangMessages.getString("string.disktype"), "80"},
				{LangMessages.getString("tableheader.beginposition"), "95"},
				{LangMessages.getString("tableheader.endposition"), "95"}};
		
		// When raidType is 4 a fifth pair column is added; any other value keeps the four columns
		// above.
		if (lunInfo.raidType==4) {
			titles = new String[][] {
				{LangMessages.getString("tablecolumn.diskname"), "80"},
				{LangMessages.getString("string.disktype"), "80"},
				{LangMessages.getString("tableheader.beginposition"), "95"},
				{LangMessages.getString("tableheader.endposition"), "95"},
				{LangMessages.getString("String.raidlun.pair"), "80"}};
		}
		tv = TblCommon.createTableLayout(parent, titles,
				SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tv.setContentProvider(new TableViewerContentProvider());
		tv.setLabelProvider(new RaidLunTvPhysicalLayout());
		tv.setInput(physicalLayout);
		
		 int[] iColumnTypes = { 0, 0, 0, 0 };
        // Repeats the raidType test so the sorter gets one type entry per column, five for type 4
        // and four otherwise; changing one condition without the other would mismatch the counts.
        if (lunInfo.raidType == 4) {
            iColumnTypes = new int[]{0, 0, 0, 0, 0};
        }
        TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		 tableViewerSorter.setSorters();
		return tv;
	}
	
	@Override
	/**
	 * Create the close button
	 * @param parent
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// The single button uses OK_ID with the localized close label and is the default button,
		// so pressing Enter closes the dialog the same way.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.close"), true); 
		// The listener is attached to the parent of the button bar composite, so it sees double
		// clicks anywhere in that area; SWT stops passing an event to later listeners once its
		// type is set to SWT.None.
		parent.getParent().addListener(SWT.MouseDoubleClick, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// swallow the double click on the button bar area
				event.type = SWT.None;				
			}
		});
	}
}
