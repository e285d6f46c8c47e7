/*
 * Asks the user to confirm an action by typing YES. The OK button starts disabled, and a modify
 * listener on the input field enables it only while the upper-cased text equals YES. The dialog
 * area is a two-column grid filled row by row: the warning icon beside the title text, then, in
 * batch mode only, a caption and a list of the affected items spanning both columns, then the
 * input prompt beside the text field.
 */
package com.jaldato.common.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConfirmDialog extends JaldatoDialog {
	
	private CLabel lblWarning;
	private Label lblTitleInfo;
	private Label lblInputTip;
	private Text txtInput;
	private Button bnOk;
	public String titleInfo;
	private List list;
	private Label lbllist;
	private String batchMessages;
	private ArrayList objs;
	/**
	 * When false, createListLabel builds nothing, and batchMessages and objs are not read by the
	 * dialog area.
	 */
	private boolean isBatch;
	
	public ConfirmDialog(Shell parentShell, String title, String titleInfo,boolean isBatch,String batchMessages,ArrayList objs) {
		super(parentShell, title);
		this.titleInfo = titleInfo;
		this.isBatch=isBatch;
		this.batchMessages=batchMessages;
		this.objs=objs;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		bnOk = createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"), false);

		bnOk.setEnabled(false);
		
		// Clearing the event type stops SWT from passing this double-click on to listeners
		// registered after this one on the button bar's parent.
		parent.getParent().addListener(SWT.MouseDoubleClick, new Listener() {
			public void handleEvent(Event event) {
				event.type = SWT.NONE;
			}
		});
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		//top comp		
		Composite cmp = createTopComp(parent);	
		createWarningLabel(cmp);
		createTitleInfoLabel(cmp);
		createListLabel(cmp);
		createInputLabel(cmp);
		
		return cmp;
	}

	public Composite createTopComp(Composite parent){
		//left composite
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		// With two columns, controls that do not span take one cell each, so the icon and the
		// title share the first row.
		GridLayout gl = new GridLayout(2,false);
		topComp.setLayout(gl);
		return topComp;
	}
	
	public void createWarningLabel(Composite topComp){
		//Warning image
		lblWarning = new CLabel(topComp, SWT.LEFT);
		lblWarning.setImage(Display.getCurrent().getSystemImage(SWT.ICON_WARNING));
		GridData gdwarn = new GridData();  		
		gdwarn.grabExcessVerticalSpace = true;
		lblWarning.setLayoutData(gdwarn);
		
	}
	
	public void createTitleInfoLabel(Composite topComp){
		lblTitleInfo = new Label(topComp, SWT.WRAP);
		lblTitleInfo.setText(titleInfo);
		GridData gdti = new GridData();
		// With SWT.WRAP, a 250 pixel width hint makes long prompts wrap within the second column.
		gdti.widthHint = 250;
		gdti.grabExcessHorizontalSpace = true;
		lblTitleInfo.setLayoutData(gdti);
	}
	public void createListLabel(Composite topComp){
		
			if(isBatch){
				//Creat a label to prompt the list content.
				lbllist=new Label(topComp,SWT.None);
				lbllist.setText(batchMessages);
				GridData gdlbllist = new GridData();
				gdlbllist.horizontalSpan = 2;
				lbllist.setLayoutData(gdlbllist);
				//Creat and init the list.
				list=new List(topComp,SWT.BORDER|SWT.MULTI|SWT.V_SCROLL|SWT.H_SCROLL);
				GridData gdlist=new GridData(GridData.FILL_BOTH);
				gdlist.heightHint=200;
				gdlist.horizontalSpan = 2;
				list.setLayoutData(gdlist);
				setListData(list);
				
			}

	}
	public void createInputLabel(Composite topComp){
		// create input label
		lblInputTip = new Label(topComp, SWT.None);
		lblInputTip.setText(LangMessages.getString("confirmdialog.label.inputyes"));
		// create input text 
		txtInput = new Text(topComp, SWT.BORDER);
		// The text is set before the listener is attached, so this call does not run the check
		// that reads bnOk.
		txtInput.setText("");
		txtInput.setFocus();
		txtInput.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent e) {
				// Make sure text is YES, then the ok button is available
				bnOk.setEnabled(txtInput.getText().toUpperCase().equals("YES"));
			}
			
		});
	}
	/**
	 * Each element of objs must be a String because of the cast; an empty list just leaves the
	 * list widget empty.
	 */
	protected void setListData(List list){
		objs.trimToSize();
		for( int i=0;i<objs.size();i++){
			list.add((String)objs.get(i));
		}
	}
}
