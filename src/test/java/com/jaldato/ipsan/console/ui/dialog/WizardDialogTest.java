/*
 * Checks that a wizard page can disable the dialog's Cancel button from inside createControl,
 * which runs while the dialog opens. The dialog is opened without blocking so the button can be
 * inspected at once. It is then closed, and its parent shell disposed, in finally.
 */
package com.jaldato.ipsan.console.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * 向导页在createControl中通过容器禁用取消按钮.
 */
class WizardDialogTest {

	/**
	 * Matches buttons by the Integer id that JFace dialogs store as widget data on the buttons
	 * they create. The search runs depth first and returns null when nothing matches.
	 */
	private static Button findButton(Control control, int id) {
		if (control instanceof Button && Integer.valueOf(id).equals(control.getData())) {
			return (Button) control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Button b = findButton(child, id);
				if (null != b) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	void pageDisablesCancelButton() {
		Shell parent = new Shell(Display.getDefault());
		Wizard wizard = new Wizard() {
			@Override
			public void addPages() {
				addPage(new WizardPage("page1") {
					public void createControl(Composite p) {
						((WizardDialog) getWizard().getContainer()).enableCancelButton(false);
						setControl(new Composite(p, SWT.NONE));
					}
				});
			}

			@Override
			public boolean performFinish() {
				return true;
			}
		};
		WizardDialog dlg = new WizardDialog(parent, wizard);
		dlg.setBlockOnOpen(false);
		try {
			dlg.open();
			assertFalse(findButton(dlg.getShell(), IDialogConstants.CANCEL_ID).isEnabled());
		} finally {
			dlg.close();
			parent.dispose();
		}
	}
}
