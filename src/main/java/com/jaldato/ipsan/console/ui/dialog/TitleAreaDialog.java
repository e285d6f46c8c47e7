/*
 * Subclass of the JFace title-area dialog that adds nothing beyond its constructor.
 */
package com.jaldato.ipsan.console.ui.dialog;

import org.eclipse.swt.widgets.Shell;

/**
 * 带标题区域的对话框基类.
 */
public class TitleAreaDialog extends org.eclipse.jface.dialogs.TitleAreaDialog
{
	public TitleAreaDialog(Shell parentShell)
	{
		super(parentShell);
	}
}
