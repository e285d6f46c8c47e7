/*
 * Thin subclass of the JFace message dialog that passes every constructor argument through
 * unchanged, giving the console its own type for message boxes.
 */
package com.jaldato.ipsan.console.ui.dialog;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * 消息对话框; MessageBox通过它显示消息. 类型与JFace相同: 1错误, 2信息, 3询问, 4警告.
 * open()返回按下按钮的序号.
 */
public class MessageDialog extends org.eclipse.jface.dialogs.MessageDialog
{
	public MessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex)
	{
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels,
				defaultIndex);
	}
}
