/*
 * Base JFace dialog that adds a settable window title, an OK-only button mode and a switch that
 * stops the close box and Escape from closing the dialog. The setters only store fields. The title
 * and the button flag are read while JFace builds the window, in configureShell and
 * createButtonsForButtonBar, so they only take effect if set before create() or open(); canClose
 * is read each time a close is attempted.
 */
package com.jaldato.common.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * 对话框基类.
 * 标题在configureShell中显示; 按钮栏默认为确定、取消两个按钮, setButtonFlag(1)时只有确定按钮;
 * setCanClose(false)时窗口关闭按钮和ESC键不能关闭对话框.
 */
public class JaldatoDialog extends Dialog {

	/**
	 * 只显示确定按钮的按钮标志
	 */
	private static final int BUTTON_OK_ONLY = 1;

	private String title = null;// 对话框标题

	private int buttonFlag = 0;// 按钮标志

	private boolean canClose = true;// 是否可以关闭窗口

	public JaldatoDialog(Shell parentShell) {
		super(parentShell);
	}

	public JaldatoDialog(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}

	/**
	 * 设置对话框标题, 在窗口创建时显示.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置按钮标志: 1为只有确定按钮, 其他值为确定和取消按钮.
	 */
	public void setButtonFlag(int buttonFlag) {
		this.buttonFlag = buttonFlag;
	}

	/**
	 * 设置能否通过窗口关闭按钮或ESC键关闭对话框.
	 */
	public void setCanClose(boolean canClose) {
		this.canClose = canClose;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (null != title) {
			newShell.setText(title);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		// Any flag other than 1, the default 0 included, also adds the Cancel button.
		if (BUTTON_OK_ONLY != buttonFlag) {
			createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"), false);
		}
	}

	@Override
	protected boolean canHandleShellCloseEvent() {
		return canClose;
	}
}
