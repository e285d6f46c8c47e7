/*
 * Runs a progress dialog that asks the current server to collect diagnosis data between two dates,
 * then downloads the resulting remote file into a local zip archive. Building the dialog area
 * starts two background threads: one animates trailing dots on the waiting label until the search
 * ends, the other runs the search and, if it produced a remote file name, the transfer. Both
 * threads touch widgets only through syncExec on the shell's display. The shared searchOver flag
 * stops the animation and, with setComplete, controls the cancel button and shell closing. A
 * successful transfer, and each failure seen while the shell is still open, ends with a message
 * box that closes the shell.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.system.node.ServerNode;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class SaveDiagnoseProgressDialog extends JaldatoDialog{
	private String startTime = null;
	private String endTime = null;
	private String saveFileName = null;
	private String waitingInfo;
	private Label waitingInfoLabel;
	private ProgressBar pb;
	private Label rateLabel;
	private Thread	thread_waitingInfo = null;
	private Thread  thread_progress = null;
	/**
	 * Set once the search ends, whether it succeeded or not; read by the animation thread, the
	 * close-event check and the UI runnables.
	 */
	private boolean 			searchOver = false;
	private ISWObjService remoteObj = null;
	private ISWObjService rObjSPA = null;
	private ISWObjService rObjSPB = null;
	int serverType;
	
	private FileOutputStream 	fileOutputStream = null;
	/**
	 * Remote file size in bytes; used both as the progress bar maximum and as the divisor for the
	 * percentage.
	 */
	private int fileLen = 0;
	private int rate = 0;
	private File localLogFile = null;
	private Button bnCancle = null;
	private String remoteFileName = null;
	private String remoteFileNameA = null;
	private String remoteFileNameB = null;
	
	
	public SaveDiagnoseProgressDialog(
			Shell parentShell, 
			String st, 
			String et,
			String saveFN) {
		super(parentShell, LangMessages.getString("savediagnoseprogressdialog.text"));
		startTime = st;
		endTime = et;
		saveFileName = saveFN;
		
		// The remote service is resolved in the constructor, so it is set before createDialogArea
		// starts the threads that use it.
		getRemoteObject();
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.NONE);
		topComp.setLayout(new GridLayout(2, false));
		GridData grid_comp = new GridData(GridData.FILL_BOTH);
		grid_comp.widthHint = 350;
		grid_comp.heightHint = 80;
		topComp.setLayoutData(grid_comp);
		
		waitingInfoLabel = new Label(topComp, SWT.NONE);
		GridData grid_w = new GridData();
		grid_w.horizontalSpan = 2;
		grid_w.horizontalIndent = 10;
		grid_w.verticalIndent = 10;
		waitingInfoLabel.setLayoutData(grid_w);
		waitingInfo = LangMessages.getString("savediagnoseprogressdialog.waitingInfo.searching");
		waitingInfoLabel.setText(waitingInfo + "   ");
		
		pb = new ProgressBar(topComp, SWT.HORIZONTAL);
		GridData grid_pb = new GridData();
		grid_pb.horizontalIndent = 10;
		grid_pb.verticalIndent = 10;
		grid_pb.widthHint = 290;
		pb.setLayoutData(grid_pb);
		// The bar and the percentage label stay hidden during the search and are shown by
		// processSearchDiagnose once a remote file exists.
		pb.setVisible(false);
		
		rateLabel = new Label(topComp, SWT.NONE);
		GridData grid_r = new GridData();
		grid_r.verticalIndent = 10;
		rateLabel.setLayoutData(grid_r);
		rateLabel.setText("    ");
		rateLabel.setVisible(false);
		
		final Shell shell = parent.getShell();
		
		Runnable run_waitingInfo = new Runnable() {
			@Override
			public void run() {
				processWaitingInfoThread(shell);
			}
		};
		// The threads start here rather than in the constructor because both update widgets that
		// exist only after this point.
		thread_waitingInfo = new Thread(run_waitingInfo);
		thread_waitingInfo.start();
		
		Runnable run_progress = new Runnable() {
			@Override
			public void run() {
				processSearchDiagnose(shell);
				// a failed search has already shown its message and closed the dialog
				if (null != remoteFileName) {
					processFileTransfer(shell);
				}
			}
		};
		thread_progress = new Thread(run_progress);
		thread_progress.start();
		
		return topComp;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		bnCancle = createButton(
				parent, CANCEL, LangMessages.getString("button.cancel"), true);
		// Disabled until setComplete runs, so the user cannot cancel while the server is still
		// searching.
		bnCancle.setEnabled(false);
	}
	
	@Override
	protected boolean canHandleShellCloseEvent() {
		// Refusing the close event keeps the window open during the search; afterwards closing is
		// allowed, and a running transfer notices the disposed shell in refreshProgressBar.
		if (!searchOver) {
			return false;
		}
		return true;
	}
	
	private void setComplete() {
		searchOver = true;
		bnCancle.setEnabled(true);
	}
	
	private void processWaitingInfoThread(final Shell shell) {
		int count = 0;
		String waitingInfoTmp = waitingInfo;
		while (!shell.isDisposed() && !searchOver) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Cycles through zero to three dots: after ticks one to three the text ends in one,
			// two and three dots, and the fourth tick restores the base text, giving a four-second
			// loop.
			if (count < 3) {
				waitingInfo += ".";
				count++;
			}
			else {
				waitingInfo = waitingInfoTmp;
				count = 0;
			}
			
			if (shell.isDisposed()) {
				return;
			}
			getShell().getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if (waitingInfoLabel.isDisposed()) {
						return;
					}
					// Checked again on the UI thread because the search may have finished during
					// the sleep, and its transferring text must not be overwritten.
					if (!searchOver) {
						waitingInfoLabel.setText(waitingInfo);
						waitingInfoLabel.pack();
					}
				}
			});
		}
	}
	
	private void processSearchDiagnose(final Shell sh) {
		final Shell shell = sh;
		try {				

			boolean saveFlag = true;
			
			// Fixed times are appended to the date strings, so the range runs from the first
			// second of the start day to the last second of the end day.
			remoteFileName = remoteObj.saveDiagnose(startTime + " 00:00:00",
					endTime + " 23:59:59");
			
			// A null name is treated like a failure, and it also keeps the progress thread from
			// starting the transfer.
			if (null == remoteFileName) {
				saveFlag = false;
			}
			
			if (!saveFlag) {
				showSearchFailed(shell);
				return;
			}
		
			if (shell.isDisposed()) {
				return;
			}
			
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					// setComplete runs on the UI thread because it enables a button.
					setComplete();
					waitingInfoLabel
							.setText(LangMessages
									.getString("savediagnoseprogressdialog.waitingInfo.transferring"));
					waitingInfoLabel.pack();
					pb.setVisible(true);
					rateLabel.setVisible(true);
				}
			});
		} catch (Exception ex) {
			// Setting this stops the dot animation and allows closing even if the shell is gone.
			searchOver = true;
			ex.printStackTrace();
			showSearchFailed(shell);
		}
	}
	
	private void showSearchFailed(final Shell shell) {
		if (!shell.isDisposed()) {
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					// setComplete must come before shell.close, since canHandleShellCloseEvent
					// refuses the close while searchOver is false.
					setComplete();
					LogPublic.error("Failed to search diagnosis information on server!");
					MessageBox msg = new MessageBox(shell,
							SWT.ICON_ERROR | SWT.OK);
					msg.setMessage(LangMessages
							.getString("messagebox.message.searchdiagnosefail"));
					msg.setText(LangMessages
							.getString("messagebox.message.savediagnose"));
					msg.open();
					shell.close();
				}
			});
		}
	}
	
	private void processFileTransfer(final Shell sh) {
		final Shell shell = sh;
				
		try {		
			localLogFile = new File(saveFileName);
			
			// The size is read first so the progress bar range can be set before any data arrives.
			fileLen = remoteObj.getRemoteFileSize(remoteFileName);

			// A negative size is treated as a failed transfer.
			if (fileLen < 0) {
				throw new Exception("Invalid remote file size: " + fileLen);
			}
			
			initProgressBar(shell);
			fileOutputStream = new FileOutputStream(localLogFile);
			ZipOutputStream zout = new ZipOutputStream(fileOutputStream);
			// The buffered stream wraps the zip stream, so closing bout closes the zip stream and
			// the file stream beneath it and finishes the archive.
			BufferedOutputStream bout = new BufferedOutputStream(zout);
			boolean saveFlag = saveRemoteConfigFile(remoteObj, remoteFileName,
					"SC.tar.gz", zout, bout, shell);
			// Here false can only come from refreshProgressBar finding the shell disposed, and
			// that method has already closed and deleted the local file.
			if (saveFlag) {
				bout.close();				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// fileOutputStream is non-null only if the local file was opened, so only then is the
			// partial file deleted.
			if (null != fileOutputStream) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
				}
				localLogFile.delete();
			}
			if (!shell.isDisposed()) {
				shell.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						LogPublic.error("Fail to save server diagnosis information!");		
						MessageBox msg = new MessageBox(shell, SWT.ICON_ERROR
								| SWT.OK);
						msg.setMessage(LangMessages
								.getString("messagebox.message.savediagnosefail"));
						msg.setText(LangMessages
								.getString("messagebox.message.savediagnose"));
						msg.open();
						shell.close();
					}
				});
			} else {
				return;
			}
		} finally {
			// The remote temporary file is removed on every path out of the try, including the
			// failure for a negative size.
			try {
				removeTmpFile();
			}catch (Exception e) {
				// the remote temporary file may already be gone
			}
		}
		
		if (!shell.isDisposed()) {
			shell.getDisplay().syncExec(new Runnable () {
				@Override
				public void run() {
					// The label is set to 100% directly because the first block read is never
					// added to the bar.
					rateLabel.setText("100%");
					rateLabel.pack();
					LogPublic.info("Save server diagnosis information successfully!");
					MessageBox msg = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
					msg.setMessage(LangMessages.getString("messagebox.message.savediagnosesuccess"));
					msg.setText(LangMessages.getString("messagebox.message.savediagnose"));
					msg.open();
					shell.close();
				}
			});
		}
	}
	
	/**
	 * getRemoteObject:获得远程接口
	 */
	private void getRemoteObject() {		
		ServerNode sn = StorageRemoteObj.getCurrentServer();
		// serverType is recorded from the current server node; the transfer itself uses only
		// remoteObj.
		serverType = sn.type;
		
		remoteObj = StorageRemoteObj.getRemoteObj();		
	}
	
	private void removeTmpFile() throws Exception{
		// Deletes the server-side file named by saveDiagnose; called from the finally block and
		// from refreshProgressBar.
		remoteObj.remoteRemoveFile(remoteFileName);
	}
	
	private void initProgressBar(Shell shell) {
		if (!shell.isDisposed()) {
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if (pb.isDisposed()) {
						return;
					}
					// The maximum is in bytes, matching the per-block byte counts later added to
					// the selection.
					pb.setMaximum(fileLen);
					pb.setMinimum(0);
				}
			});
		}
	}
	
	private boolean refreshProgressBar(Shell shell, final int pos) throws Exception {
		if (!shell.isDisposed()) {
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if (pb.isDisposed()) {
						return;
					}
					// pos is the byte count of the latest block, so the selection adds up bytes
					// read; e.g. with fileLen 65536 and selection 16384 the float division gives
					// 25%.
					pb.setSelection(pb.getSelection() + pos);
					rate = (int)(((float)pb.getSelection()/fileLen) * 100);
					rateLabel.setText(Integer.toString(rate) + "%");
					rateLabel.pack();
				}
			});
			
			return true;
		}
		
		// dialog closed: abort the transfer and clean up
		fileOutputStream.close();
		removeTmpFile();
		localLogFile.delete();
		
		// false tells saveRemoteConfigFile to stop reading; the finally block in
		// processFileTransfer then calls removeTmpFile again and ignores any exception.
		return false;
	}
	
	/**
	 * saveRemoteConfigFile:将远程文件读出并写入本地zip包中
	 * @param rObj
	 * @param remoteFile
	 * @param strSCName
	 * @param zout
	 * @param bout
	 * @param shell
	 * @return
	 * @throws Exception 
	 */
 	private boolean saveRemoteConfigFile(ISWObjService rObj, String remoteFile, String strSCName, 
			ZipOutputStream zout, BufferedOutputStream bout, Shell shell) throws Exception {
		if (rObj == null || strSCName == null || zout == null || bout == null) {
			ErrorHandler.errShowTypeInternal();
			
			return false;
		}

		try {
			
			ZipEntry zSPAPath = new ZipEntry(strSCName);
			zout.putNextEntry(zSPAPath);

			// Blocks of 16 KiB are requested at increasing offsets; e.g. a 40000-byte file comes
			// back as 16384, 16384 and 7232 bytes, and the short third block ends the loop.
			int len = 16 * 1024;
			RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
			long offset = 0;
			
			int progressPos = 0;				
			dataBuffer = rObj.remoteReadFile(remoteFile, offset, len);
			// The first block is written before the loop and does not advance the progress bar.
			bout.write(dataBuffer.data);
			while (true) {
				// a short block marks the end of the remote file
				if (dataBuffer.bytes < len) {
					bout.flush();
					// umountFile is called on both the success and the exception path once reading
					// stops.
					rObj.umountFile(remoteFile);
					return true;
				}
				
				offset += len;
				dataBuffer = rObj.remoteReadFile(remoteFile, offset, len);
				bout.write(dataBuffer.data);
				
				progressPos = (int)dataBuffer.bytes;
				
				// Checked after each block is written, so closing the dialog mid-transfer stops
				// the download at the next block.
				if (!refreshProgressBar(shell, progressPos)) {
					return false;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			rObj.umountFile(remoteFile);
		}
		
		// Reached only after a caught exception; this generic exception sends processFileTransfer
		// into its failure branch.
		throw new Exception("Failed to transfer remote file");
	}

}
