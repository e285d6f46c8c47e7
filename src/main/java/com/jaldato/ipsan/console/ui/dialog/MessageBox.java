/*
 * Shows a modal message through the package's MessageDialog, turning SWT style bits into a dialog
 * kind and a button set, and turning the clicked index back into an SWT constant. Callers pass a
 * parent shell and a style, set the title and message, then call open or openSpec. Both return -1
 * when there is no parent or when the dialog throws.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.resource.images.ImageResource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class MessageBox
{
	private String	title		= "";
	private String	message		= "";
	private Shell	parent		= null;
	private int		style		= 0;

	public MessageBox(Shell parent, int style)
	{
		this.parent = parent;
		this.style = style;
	}

	public void setText(String title)
	{
		this.title = title;
	}

	public void setMessage(String message)
	{
		// The newline is added here and not in open, so calling setMessage twice still gives only
		// one leading newline.
		this.message = "\n" + message;

	}

	public int open()
	{
		String[] buttonString = null;
		int[] b = new int[3];

		if (this.parent == null)
		{
			return -1;
		}

		try
		{
			int msgStyle = 0;
			// Icon bits are tested in a fixed order, so ERROR wins over WARNING and QUESTION when
			// several are set; with none set the dialog is informational.
			if ((this.style & SWT.ICON_ERROR) > 0)
			{
				msgStyle = MessageDialog.ERROR;
			}
			else if ((this.style & SWT.ICON_WARNING) > 0)
			{
				msgStyle = MessageDialog.WARNING;
			}
			else if ((this.style & SWT.ICON_QUESTION) > 0)
			{
				msgStyle = MessageDialog.QUESTION;
			}
			else
			{
				msgStyle = MessageDialog.INFORMATION;
			}

			if ((this.style & (SWT.OK | SWT.CANCEL | SWT.YES | SWT.NO | SWT.ABORT | SWT.RETRY | SWT.IGNORE)) == 0)
			{
				b[0] = SWT.OK;
				buttonString = new String[] { LangMessages.getString("button.ok") };
			}

			// The YES, OK and custom-flag blocks run in turn and each overwrites b and
			// buttonString, so the last match decides. For example, YES|NO|OK ends with the OK
			// label only and b = {OK, CANCEL}.
			if ((this.style & SWT.YES) > 0)
			{
				b[0] = SWT.YES;
				b[1] = SWT.NO;
				if ((this.style & SWT.NO) > 0)
				{
					buttonString = new String[] { LangMessages.getString("button.yes"), LangMessages.getString("button.no") }; // YES-NO
				}
				else
				{
					buttonString = new String[] { LangMessages.getString("button.yes") }; // YES
				}
			}

			if ((this.style & SWT.OK) > 0)
			{
				b[0] = SWT.OK;
				b[1] = SWT.CANCEL;
				if ((this.style & SWT.CANCEL) > 0)
				{
					buttonString = new String[] { LangMessages.getString("button.ok"), LangMessages.getString("button.cancel") }; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					buttonString = new String[] { LangMessages.getString("button.ok") }; // OK
				}
			}

			// custom flag: choose the search scope
			if ((this.style & 0x80000) > 0)
			{
				// 524288 equals the 0x80000 flag and 1048576 is the next bit, so the caller gets
				// back one of these or SWT.CANCEL.
				b[0] = 524288;
				b[1] = 1048576;
				b[2] = SWT.CANCEL;
				buttonString = new String[] { "全网搜索", "指定网段搜索", LangMessages.getString("button.cancel") };
			}

			MessageDialog messageDialog = new MessageDialog(this.parent, this.title, ImageResource.getImage("console_icon.png"), this.message, msgStyle, buttonString, 0);

			int ret = messageDialog.open();

			// The dialog gives back a button index. Index 0 maps to b[0], index 2 maps to b[2], and
			// any other index maps to b[1].
			return (ret == 0 ? b[0] : (ret == 2 ? b[2] : b[1]));

		}
		catch (Exception e)
		{
			// A failure is printed and falls through to -1, the same value as a missing parent.
			e.printStackTrace();
		}

		return -1;
	}

	public int openSpec()
	{
		String[] buttonString = null;
		int[] b = new int[3];

		if (this.parent == null)
		{
			return -1;
		}

		try
		{
			int msgStyle = 0;
			if ((this.style & SWT.ICON_ERROR) > 0)
			{
				msgStyle = MessageDialog.ERROR;
			}
			else if ((this.style & SWT.ICON_WARNING) > 0)
			{
				msgStyle = MessageDialog.WARNING;
			}
			else if ((this.style & SWT.ICON_QUESTION) > 0)
			{
				msgStyle = MessageDialog.QUESTION;
			}
			else
			{
				msgStyle = MessageDialog.INFORMATION;
			}

			// custom flag: choose the search scope
			if ((this.style & 0x80000) > 0)
			{
				b[0] = 524288;
				b[1] = 1048576;
				b[2] = SWT.CANCEL;
				buttonString = new String[] { "全网搜索", "指定网段搜索", LangMessages.getString("button.cancel") };
			}

			MessageDialog messageDialog = new MessageDialog(this.parent, this.title, ImageResource.getImage("console_icon.png"), this.message, msgStyle, buttonString, 0);

			int ret = messageDialog.open();
			// The raw index is returned instead of a constant, so with the custom flag 0 is the
			// first label, 1 the second and 2 cancel.
			return ret;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return -1;
	}
}
