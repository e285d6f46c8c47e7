/*
 * Obtains the remote service stub from an RMI registry over an SSL socket factory, running the
 * lookup on a worker thread through TaskWithResult so the caller waits at most LOOKUP_TIMEOUT
 * milliseconds. Failures come back as a null result; connection and unknown-host errors also queue
 * an information dialog on the SWT display thread.
 */
package com.jaldato.common.util;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RMISSLClientSocketFactory;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import java.rmi.ConnectException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class RemoteCallUtil {
	/**
	 * Milliseconds, so the caller can block for up to one minute.
	 */
	public final static int LOOKUP_TIMEOUT = 60000;

	public static ISWObjService lookup(final String adress)
			throws TimeoutException {
		// The callable runs off the caller's thread; getResult blocks until it finishes or the
		// timeout passes, and a timeout, interruption or thrown error yields null rather than a
		// TimeoutException.
		TaskWithResult<ISWObjService> result = new TaskWithResult<ISWObjService>(
				new Callable<ISWObjService>() {
					public ISWObjService call() {
						try {
							Registry registry = LocateRegistry
									.getRegistry(
											adress,
											SWGlobalConstant.SERVER_SCAN_PORT,
											new RMISSLClientSocketFactory(
													SFC.JAVA_DLL_SERVER_KEY,
													SFC.JAVA_DLL_CLIENT_KEY, "changeit"));
							return (ISWObjService) registry
									.lookup("swRemoteService");
						} catch (ConnectException ce) {
							// SWT widgets may only be created on the display thread, so the dialog
							// is posted with asyncExec instead of being opened from the worker
							// thread.
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									MessageBox msgbox = new MessageBox(
											Main.mainShell, SWT.OK
													| SWT.ICON_INFORMATION);
									msgbox.setMessage(LangMessages
											.getString("messagebox.message.server.connect.failed"));
									msgbox.setText(LangMessages
											.getString("messagebox.information"));
									msgbox.open();
								}
							});
							ce.printStackTrace();
							return null;
						} catch (UnknownHostException uhe) {
							Display.getDefault().asyncExec(new Runnable() {
								public void run() {
									MessageBox msgbox = new MessageBox(
											Main.mainShell, SWT.OK
													| SWT.ICON_INFORMATION);
									msgbox.setMessage(LangMessages
											.getString("myactiongroup.messagebox.message.server.inexistance"));
									msgbox.setText(LangMessages
											.getString("messagebox.information"));
									msgbox.open();
								}
							});
							uhe.printStackTrace();
							return null;
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
					}
				}, LOOKUP_TIMEOUT);
		ISWObjService remoteObj = result.getResult();

		return remoteObj;
	}
}
