/*
 * Shows the conflicting names in a read-only box and offers two radio choices: redefine the names,
 * or continue with a random code. The constructor turns the type flag into a word twice,
 * capitalised for the title and plain for the prompt and the first choice. The only state read
 * back is isAutoWithRandomCode, which the caller checks through getAutoWithRandomCode after the
 * dialog closes.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.lang.LangMessages;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 *
 * Naming conflict dialog. Lists the conflicting names and lets the user select which way to deal with the conflict.
 *
 */
public class NamingConflictDecisionDialog extends JaldatoDialog
{
	/**
	 * Raw list; each element is shown through string concatenation, so any element type can be
	 * displayed.
	 */
	private ArrayList				conflictList;	// Conflicting names
	/**
	 * Stays false while the redefine option, the default, is chosen.
	 */
	private boolean					isAutoWithRandomCode	= false; // Automatically use a random code string
	private String strType = "";
	
	public NamingConflictDecisionDialog(Shell parentShell, ArrayList list, int typeFlag)
	{
		super(parentShell);
		setButtonFlag(1);
		// getStrTypeFlag runs before conflictList is set; it reads nothing from the instance, so
		// the order does not matter.
		setTitle(String.format(LangMessages.getString("nmconflictdecisiondlg.title.text"), getStrTypeFlag(typeFlag, true)));
		conflictList = list;
		strType = getStrTypeFlag(typeFlag, false);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		topComp.setLayout(new GridLayout(1, false));

		Group group = new Group(topComp, SWT.NULL);
		group.setLayout(new GridLayout());
		group.setText(LangMessages.getString("nmconflictdecisiondlg.group.conflict.way"));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label lblTitle  = new Label(group, SWT.LEFT | SWT.WRAP);
		lblTitle.setText(String.format(LangMessages.getString("nmconflictdecisiondlg.label.prompt"), strType, strType));
		
		GridData labelGridData = new GridData(GridData.FILL_HORIZONTAL);
		labelGridData.widthHint = 450;
		lblTitle.setLayoutData(labelGridData);	
		
		Text txtLv = new Text(topComp, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		txtLv.setLayoutData(new GridData(GridData.FILL_BOTH));
		String lv = "";
		// Every name is followed by a newline, so ["a", "b"] becomes "a\nb\n", and an empty list
		// gives an empty box.
		for(int i = 0; i < conflictList.size(); i++){
			lv = lv + conflictList.get(i);
			lv += '\n';
		}
		txtLv.setText(lv);
		txtLv.setEditable(false);
		
		// This replaces the FILL_BOTH data set above, sizing the box with a 450-wide, 200-high
		// hint that matches the label width.
		GridData textGridData = new GridData(GridData.FILL_HORIZONTAL);
		textGridData.widthHint = labelGridData.widthHint;
		textGridData.heightHint = 200;
		txtLv.setLayoutData(textGridData);
	
		Group methodGroup = new Group(topComp, SWT.NULL);
		methodGroup.setLayout(new GridLayout());
		methodGroup.setText(LangMessages.getString("nmconflictdecisiondlg.group.conflict.way"));
		methodGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button bnChangeNamePrefix = new Button(methodGroup, SWT.RADIO);
		bnChangeNamePrefix.setText(String.format(LangMessages.getString("nmconflictdecisiondlg.button.redefine"), strType));
		// Preselected so the dialog opens with a choice that agrees with the flag's false default.
		bnChangeNamePrefix.setSelection(true);
		bnChangeNamePrefix.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});

		final Button bnContinueWithRandomCode = new Button(methodGroup, SWT.RADIO);
		bnContinueWithRandomCode.setText(LangMessages.getString("nmconflictdecisiondlg.button.auto.random"));
		bnContinueWithRandomCode.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// SWT also fires widgetSelected on a radio being deselected, so choosing the first
				// option runs this with getSelection false and clears the flag.
				isAutoWithRandomCode = bnContinueWithRandomCode.getSelection();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		});


		return topComp;
	}
	
	public boolean getAutoWithRandomCode()
	{
		return isAutoWithRandomCode;
	}
	
	/**
	 * Maps 1, 2 and 3 to message text and anything else to "N/A". capitalFlag only affects case 2,
	 * since cases 1 and 3 each use a single key; for example, (2, true) reads
	 * "string.capital.logic.res" while (2, false) reads "string.logic.res".
	 */
	public String getStrTypeFlag(int typeFlag, boolean capitalFlag){
		String strType = "";
		switch (typeFlag){
			case 1:
				strType = LangMessages.getString("string.raidlun");
				break;
			case 2:
				if(capitalFlag){
					strType = LangMessages.getString("string.capital.logic.res");
				}else{
					strType = LangMessages.getString("string.logic.res");
				}
				break;
			case 3:
				strType = LangMessages.getString("string.capital.logic.raid");
				break;
			default:{
				strType = "N/A";
				break;
			}
		}
		return strType;
	}
}
