/*
 * Shows the SAN resources attached to a target as a single read-only table in a dialog with one OK
 * button. The constructor stores the caller's list of LV row entities, and createDialogArea hands
 * it to RightChartTableBuilder together with a fixed set of column definitions, then sizes the
 * resulting table.
 */
package com.jaldato.raidlun.dialog;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.san.entity.TableViewerLVListEntity;
import com.jaldato.system.chart.RightChartTableBuilder;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/***************************************************************************
 * Function Description:pop-up page of the LV attached in the target
 * Function List:The class contains the following functions:
 *	   public TargetLVDialog(Shell parentShell)
	   public TargetLVDialog(Shell parentShell,ISWObjService rObj,String tarName,ArrayList<TableViewerLVListEntity> targetLv)
	   protected Control createDialogArea(Composite parent)
	   private void createTableTargetLv(Composite parent)
	   protected void createButtonsForButtonBar(Composite parent)
 ***************************************************************************/
public class TargetLVDialog extends TitleAreaDialog{
	
	private ISWObjService rObj=null;

	private String tarName;
	/**
	 * Starts empty and is replaced by the caller's list in the four-argument constructor; the
	 * table is built directly from that list object.
	 */
	private ArrayList<TableViewerLVListEntity> targetLv = new ArrayList<TableViewerLVListEntity>();
	
	/**
	 * Leaves targetLv as an empty list, so a dialog made this way opens with no rows.
	 */
	public TargetLVDialog(Shell parentShell) {
		super(parentShell);
	}
	
	public TargetLVDialog(Shell parentShell,ISWObjService rObj,String tarName,
			ArrayList<TableViewerLVListEntity> targetLv) {
			super(parentShell);
			this.rObj = rObj;
			this.tarName = tarName;
			this.targetLv = targetLv;
	}

	@Override
	/**
	 * This is used to create the content area of dialog
	 * 
	 * @param parent
	 * @return
	 */
	protected Control createDialogArea(Composite parent) {
		// The title and message are fixed escaped string literals rather than LangMessages
		// lookups, so they do not follow the console's language setting.
		getShell().setText("\u5df2\u6302\u8f7d\u7684SAN\u8d44\u6e90");
		setMessage("\u5df2\u6302\u8f7d\u7684SAN\u8d44\u6e90\u5217\u8868\u4fe1\u606f");
		
		Composite topComp = new Composite(parent, SWT.BORDER);
		// Two-column grid without equal column widths; the table is its only child.
		topComp.setLayout(new GridLayout(2, false));
		
		createTableTargetLv(topComp);
		
		
		return topComp;
	}
	private void createTableTargetLv(Composite parent){
		
		// Each entry pairs a localized header, a key string and a width; the array order is the
		// column order shown.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] { 
                new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.table.lvname"), "lvName", 200), 
                new TableColumnEntity(LangMessages.getString("tableheader.type"), "sType", 100), 
                new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.lvcap"), "size", 100), 
                new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.lvstat"), "availableStatus", 200),
                new TableColumnEntity(LangMessages.getString("table.lunid"), "lun", 100) };

        // Style flags give the table both scroll bars and full-row selection; the viewer is
        // fetched from the builder below only to set its layout data.
        RightChartTableBuilder builder = new RightChartTableBuilder(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION, 
        		columnEntities,targetLv); 
        
        GridData gdtv = new GridData(GridData.FILL_BOTH);
        // Requests a 300 pixel tall table with a minimum width of 300; FILL_BOTH lets it grow
        // beyond both.
        gdtv.heightHint=300;
        gdtv.minimumWidth=300;
        gdtv.horizontalSpan = 3;
      
        builder.getTableViewer().getTable().setLayoutData(gdtv);
	}
	@Override
	/**
	 * Create the ok button
	 * @param parent
	 */
	protected void createButtonsForButtonBar(Composite parent) {
	    // Only an OK button is created, as the default, so the button bar has no cancel button.
	    createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
	}
}
