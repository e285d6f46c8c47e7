/*
 * Static helpers that open a MessageBox on the application's main shell, each choosing an icon and
 * a localized title and returning what MessageBox.open returns. The two-argument variants add a
 * Cancel button when checkButton is true and otherwise fall back to the OK-only form.
 */
package com.jaldato.common.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import org.eclipse.swt.SWT;

public class MsgDialog {
	
	/**
	 * Unlike the information and warning helpers, the question box always offers both OK and
	 * Cancel.
	 */
	public static int openQuestion(String msg) {
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK | SWT.CANCEL
				| SWT.ICON_QUESTION);
		msgBox.setMessage(msg);
		msgBox.setText(LangMessages.getString("msgbox.question"));

		return msgBox.open();
	}

	public static int openInformation(String msg) {
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK
				| SWT.ICON_INFORMATION);
		msgBox.setMessage(msg);
		msgBox.setText(LangMessages.getString("msgbox.info"));

		return msgBox.open();
	}
	
	public static int openInformation(String msg, boolean checkButton) {
		if(checkButton) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK
					| SWT.ICON_INFORMATION | SWT.CANCEL);
			msgBox.setMessage(msg);
			msgBox.setText(LangMessages.getString("msgbox.info"));
			return msgBox.open();
		}
		else {
			return openInformation(msg);
		}
	}	

	public static int openError(String msg) {
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK
				| SWT.ICON_ERROR);
		msgBox.setMessage(msg);
		msgBox.setText(LangMessages.getString("msgbox.error"));

		return msgBox.open();
	}

	public static int openWarning(String msg) {
		MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK
				| SWT.ICON_WARNING);
		msgBox.setMessage(msg);
		msgBox.setText(LangMessages.getString("msgbox.warning"));

		return msgBox.open();
	}

	/**
	 * Same pattern as openInformation(msg, checkButton): true gives OK and Cancel with the warning
	 * icon, false delegates to the OK-only warning.
	 */
	public static int openWarning(String msg, boolean checkButton) {
		if(checkButton) {
			MessageBox msgBox = new MessageBox(Main.mainShell, SWT.OK
					| SWT.ICON_WARNING | SWT.CANCEL);
			msgBox.setMessage(msg);
			msgBox.setText(LangMessages.getString("msgbox.warning"));

			return msgBox.open();
		}
		else {
			return openWarning(msg);
		}
	}
	
}
