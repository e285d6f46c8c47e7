/*
 * Lets the user edit one receiver address, prefilled from the constructor's string, and checks it
 * when OK is pressed. A failed check shows a MessageBox and returns early, so the dialog stays
 * open. An empty entry skips both checks and closes the dialog. After open returns, the caller
 * reads the entry through getTextAdd.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.util.LanguageInputCheck;
import com.jaldato.ipsan.console.util.NameInputCheck;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ModifyReceiverDialog extends Dialog
{
	private String	selectOne;
	private String	textAdd;
	private Text	textAddress;

	public ModifyReceiverDialog(Shell parentShell)
	{
		super(parentShell);
	}

	public ModifyReceiverDialog(Shell parentShell, String sel)
	{
		super(parentShell);
		selectOne = sel;
	}

	protected Control createDialogArea(Composite parent)
	{
		getShell().setText(LangMessages.getString("modifyrecdlg.title.text"));

		Composite topComp = new Composite(parent, SWT.NULL);
		topComp.setLayout(new GridLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		textAddress = new Text(topComp, SWT.BORDER | SWT.WRAP);
		textAddress.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The one-argument constructor leaves selectOne null, which shows as an empty box.
		textAddress.setText(selectOne == null ? "" : selectOne);
		textAddress.setTextLimit(255);

		return topComp;
	}

	protected void buttonPressed(int buttonId)
	{
		if (buttonId == IDialogConstants.OK_ID)
		{
			// textAdd is stored before validation, so after a rejected OK it holds the rejected
			// text until the next OK.
			textAdd = textAddress.getText();

			if (!textAdd.isEmpty())
			{
				// A non-null result counts as a failure and is appended to the message text.
				String str_textAdd = LanguageInputCheck.isChineseCharacter(textAdd);
				if (str_textAdd != null)
				{
					// The message boxes are parented on the main window, not on this dialog's
					// shell.
					MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK | SWT.ICON_INFORMATION);
					msgBox.setMessage(LangMessages.getString("messagebox.reciever") + str_textAdd);
					msgBox.setText(LangMessages.getString("messagebox.information"));
					msgBox.open();
					return;
				}
				else if (!NameInputCheck.isEmailAddr(textAdd))
				{
					MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK | SWT.ICON_INFORMATION);
					msgBox.setMessage(LangMessages.getString("messagebox.recaddress.irregular"));
					msgBox.setText(LangMessages.getString("messagebox.information"));
					msgBox.open();
					return;
				}
			}
		}
		// Reached only for Cancel or for an entry that passed or was empty, so the base class then
		// closes the dialog.
		super.buttonPressed(buttonId);
	}

	public String getTextAdd()
	{
		return this.textAdd;
	}

	protected Point getInitialSize()
	{
		Point p = super.getInitialSize();
		// The computed size is replaced by a fixed 250 by 150.
		p.x = 250;
		p.y = 150;

		return p;
	}

	protected void createButtonsForButtonBar(Composite parent)
	{
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"), false);
	}

}
