/*
 * Static helpers that turn a numeric error code into an error dialog. The reason text is fetched
 * from the remote service, joined with the code in uppercase hex, and shown in a MessageBox over
 * Main.mainShell. The snapshot variant first maps the code through swErrcodeRectify and reports
 * the mapped value.
 */
package com.jaldato.ipsan.console.error;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.lang.LangStatus;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import java.nio.charset.Charset;
import java.rmi.RemoteException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class ErrorHandler
{
	public static void errShowTypeInternal()
	{

	}

	public static void errShowTypeNormal(final int errCode, ISWObjService remoteObj)
	{
		String possibleReason = null;
		// With no service there is no dialog at all; the call returns silently.
		if(null == remoteObj)
		{
			return;
		}
		int result = errCode;
		try
		{
			// For zh_CN the text is requested with flag 1 and GBK; otherwise it uses flag 0 and
			// the name of the JVM's default charset.
			if( LangStatus.getCurrentLanguage().equals("zh_CN") )
			{
				possibleReason = remoteObj.errorCodeToString(errCode, 1, "GBK");
			}else{
				possibleReason = remoteObj.errorCodeToString(errCode, 0, Charset.defaultCharset().toString());
			}
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
			// A failed remote call still shows the dialog, with an empty reason.
			possibleReason = "";
		}
		// Example: errCode 6699 is shown as 1A2B; a negative code such as -1 appears as FFFFFFFF.
		final String errInfo = LangMessages.getString("errorhandler.errorcode") + Integer.toHexString(result).toUpperCase() + "\n" + LangMessages.getString("errorhandler.reason") + possibleReason + "\n";

		// syncExec runs the dialog code on the UI thread and makes the calling thread wait until
		// run returns, so this can be called from a worker thread.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				MessageBox dlg = new MessageBox(Main.mainShell, SWT.ICON_ERROR);
				dlg.setText(LangMessages.getString("messagebox.error"));
				dlg.setMessage(errInfo);
				dlg.open();
			}
		});
	}

	public static void errShowTypeNormalSnapshot(final int errCode, ISWObjService ssObj)
	{
		String possibleReason = null;

		if(null == ssObj)
		{
			return;
		}
		int result = errCode;
		try
		{
			// If rectifying throws, result keeps the original code, and the dialog shows that
			// code.
			result = ssObj.swErrcodeRectify(errCode);
			if( LangStatus.getCurrentLanguage().equals("zh_CN") )
			{
				possibleReason = ssObj.errorCodeToString(result, 1, "GBK");
			}else{
				possibleReason = ssObj.errorCodeToString(result, 0, Charset.defaultCharset().toString());
			}
		}
		catch (Exception re)
		{
			// Any exception, not only a remote one, leads to an empty reason.
			re.printStackTrace();
			possibleReason = "";
		}
		final String errInfo = LangMessages.getString("errorhandler.errorcode") + Integer.toHexString(result).toUpperCase() + "\n" + LangMessages.getString("errorhandler.reason") + possibleReason + "\n";

		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				MessageBox dlg = new MessageBox(Main.mainShell, SWT.ICON_ERROR);
				dlg.setText(LangMessages.getString("messagebox.error"));
				dlg.setMessage(errInfo);
				dlg.open();
				
			}
		});
	}	
}
