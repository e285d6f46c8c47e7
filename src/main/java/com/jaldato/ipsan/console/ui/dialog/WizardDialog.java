/*
 * JFace wizard dialog with one addition: the Cancel button can be enabled or disabled while the
 * wizard runs.
 */
package com.jaldato.ipsan.console.ui.dialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.widgets.Shell;

/**
 * 向导对话框; 向导页通过getWizard().getContainer()取得它, 可禁用取消按钮.
 */
public class WizardDialog extends org.eclipse.jface.wizard.WizardDialog
{
	public WizardDialog(Shell parentShell, IWizard newWizard)
	{
		super(parentShell, newWizard);
	}

	/**
	 * 设置取消按钮是否可用.
	 * 
	 * @param enable
	 *            true为可用
	 */
	public void enableCancelButton(boolean enable)
	{
		// getButton returns null until the button bar exists, so call this only once the dialog
		// has been created.
		getButton(IDialogConstants.CANCEL_ID).setEnabled(enable);
	}
}
