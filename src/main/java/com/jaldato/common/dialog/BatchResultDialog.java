/*
 * Shows a message above a scrollable multi-select list whose rows come from a caller-supplied
 * list. The constructor stores both, and createDialogArea builds the widgets and fills the list
 * once.
 */
package com.jaldato.common.dialog;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class BatchResultDialog extends JaldatoDialog {
	private String message; 
	private Label lblmsg;
	private List reslist;
	private ArrayList data;	

	public BatchResultDialog(Shell parentShell, String title, String message, ArrayList data){
		super(parentShell, title);
		this.message=message;
		this.data=data;
		this.setButtonFlag(1);
	}
	
	protected Control createDialogArea(Composite parent) {
		
		//top composite
		Composite com1 = new Composite(parent, SWT.BORDER);
		com1.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gl = new GridLayout();
		com1.setLayout(gl);
		
		//message
		lblmsg= new Label(com1, SWT.WRAP);
		lblmsg.setText(message);
		GridData gdmsg = new GridData();
		// With SWT.WRAP, this 320 pixel width hint makes long messages wrap instead of widening
		// the dialog.
		gdmsg.widthHint = 320;
		gdmsg.grabExcessHorizontalSpace=true;
		lblmsg.setLayoutData(gdmsg);
		
		//List
		reslist=new List(com1,SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL|SWT.MULTI);
		GridData gdlist=new GridData(GridData.FILL_BOTH);
		gdlist.heightHint=200;
		gdlist.widthHint=320;
		gdlist.horizontalSpan=2;		
		reslist.setLayoutData(gdlist);	
		setListData(reslist);
		
		return com1;
	}
	/**
	 * Every element of data must be a String, or the cast throws ClassCastException; trimToSize
	 * only drops spare capacity and changes no elements.
	 */
	private void setListData(List list){
		data.trimToSize();
		for( int i=0;i<data.size();i++){
			list.add((String)data.get(i));			
		}
	}

}
