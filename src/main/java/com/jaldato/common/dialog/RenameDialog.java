/*
 * Lets the user rename a tree node. The text field starts with the node's current name selected,
 * and each edit runs through an input validator whose message becomes the error text and which
 * gates the OK button. Pressing OK records the text and asks a RenameProceed callback whether to
 * close. Without a supplied validator, a default one requires renameRule to match and a length of
 * at most 31 characters; callers read the outcome through getNameValue.
 */
package com.jaldato.common.dialog;

import com.jaldato.common.util.NamingRuleMatcher;
import com.jaldato.common.util.RenameProceed;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RenameDialog extends TitleAreaDialog {

	private Label lblNameTip;
	private Text txtName;
	private Label lblNameRule;
	private Button bnOk;
	private String renameObject;
	private String nameValue;
	private String nameRule;
	private String renameRule;
	/**
	 * Limits what can be typed in the field, while the default validator separately caps accepted
	 * names at 31, so with nameSize 64 a 40-character name can be typed but is rejected.
	 */
	private int nameSize;
	private IInputValidator validator;
	private TreeNode node;
	private RenameProceed renameProceed = null;

	public RenameDialog(Shell parentShell, String renameObject, String nameRule,String renameRule,int nameSize,IInputValidator v,TreeNode node,RenameProceed renameProceed) {
		super(parentShell);
		this.renameObject = renameObject;
		this.nameRule = nameRule;
		this.nameValue = "";
		this.renameRule = renameRule;
		this.nameSize=nameSize;
		this.node=node;
		this.renameProceed = renameProceed;
		this.validator=v;
		if(this.validator==null)
			this.validator = new ValidatorDefault();
		
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// init dialog
		getShell().setText(LangMessages.getString("renamedialog.windowtitle"));
		setMessage(String.format(LangMessages.getString("renamedialog.message"), renameObject));

		Composite com1 = new Composite(parent, SWT.BORDER);
		com1.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gl = new GridLayout(2, false);
		gl.marginTop = 10;
		gl.marginBottom = 10;
		com1.setLayout(gl);

		// init name tip
		lblNameTip = new Label(com1, SWT.None);
		lblNameTip.setText(String.format(LangMessages.getString("label.name"), renameObject));
		
		// set name value
		txtName = new Text(com1, SWT.SINGLE | SWT.BORDER);
		// node.getName() must be non-null, as its length sets the selection below; the listener is
		// added afterwards, so filling the field does not run validateInput before bnOk exists.
		txtName.setText(node.getName());
		// initial focus and select all
		txtName.setSelection(0, node.getName().length());
		txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtName.setTextLimit(nameSize);
		txtName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validateInput();
			}
		});
		
		// init hint
		new Label(com1, SWT.None).setText("");		
		// The empty label before this takes the first grid column, so the rule hint sits under the
		// text field in the second column.
		lblNameRule = new Label(com1, SWT.WRAP);
		lblNameRule.setText(nameRule);
		GridData gdRule = new GridData();
		gdRule.widthHint = 430;
		lblNameRule.setLayoutData(gdRule);
		
		return com1;
	}

	private void validateInput() {
		String name = txtName.getText();
		// An empty field disables OK without showing an error; otherwise a null result from the
		// validator means the name is valid.
		if (name.isEmpty()) {
			bnOk.setEnabled(false);
			setErrorMessage(null);
		}
		else {
			String errMsg = validator.isValid(txtName.getText());
			bnOk.setEnabled(errMsg==null);
			setErrorMessage(errMsg);
		}
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		bnOk = createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"), false);

		// Because the prefilled name never passed through the listener, confirming it needs at
		// least one edit.
		bnOk.setEnabled(false);
		
		// initial focus
		txtName.setFocus();
		
		parent.getParent().addListener(SWT.MouseDoubleClick, new Listener() {
			public void handleEvent(Event event) {
				event.type = SWT.NONE;
			}
		});
	}
	class ValidatorDefault implements IInputValidator{

		public String isValid(String text) {
			// Only this default validator reads renameRule.
			if(NamingRuleMatcher.isMatched(renameRule, text)&&text.length()<=31)
				return null;
			else
				return LangMessages.getString("string.name.with.invalid.char");
		}
	}

	/**
	 * Returns "" before any button is pressed, null after Cancel, and the last submitted text
	 * after OK, even when renameProceed refused it.
	 */
	public String getNameValue() {
		return nameValue;
	}
	
	@Override
	protected void cancelPressed() {
		nameValue = null;
		super.cancelPressed();
	}

	@Override
	protected void okPressed() {
		nameValue = txtName.getText();
		// nameValue is set first so getNameValue already returns the typed text during this call;
		// on false the dialog stays open with the text selected for another try.
		if(renameProceed.renameProceed()){
			super.okPressed();
		}
		else{
			//can't continue until user input a decent name has been entered.
			txtName.selectAll();
			txtName.setFocus();
		}
	}
}
