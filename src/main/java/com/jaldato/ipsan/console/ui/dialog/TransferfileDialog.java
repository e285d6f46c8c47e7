/*
 * Uploads a local file to a remote path on a background thread and shows progress in a modal
 * dialog. A first pass over the file counts full 16384-byte chunks to size the progress bar. A
 * second pass sends the first chunk with the last argument false and later chunks with true
 * through remoteWriteFile, ticking the bar through syncExec. On success the bar is hidden, a
 * success message and the OK button appear and success is set. On error a message box is shown and
 * the shell disposed, and open returns the success field.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that transfers a file from the client to the server. 
 */
public class TransferfileDialog extends JaldatoDialog {

    protected Button bnID = null;
    protected String filename = null;
    protected String pathname = null;
    /**
     * Passed with the selected tree entry to StorageRemoteObj to choose the remote service.
     */
    private int position = 0;
    private ISWObjService remoteObj = null;
    /**
     * Set when a progress update throws SWTException; it stops the write loop and keeps success
     * from being set.
     */
    private boolean isDisposed = false;
    /**
     * Starts as failed, so any exit path that does not reach the success step reports
     * TRANSFER_FAILED from open.
     */
    private int success = TRANSFER_FAILED;
    //success flag
    public static final int TRANSFER_SUCCESS = 0;
    public static final int TRANSFER_FAILED = 1;
    private String title = null;

    /**
     * Constructs new transfer file dialog.
     * @param parentShell The parent shell.
     * @param title The dialog title.
     * @param fname The file name.
     * @param pname The path name.
     * @param position The host position.
     */
    public TransferfileDialog(Shell parentShell, String title, String fname, String pname, int position) {
        // The shell title comes from a localized key; the title argument is only stored.
        super(parentShell,LangMessages.getString("transferfiledialog.text"));
        this.setShellStyle(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        this.title = title;
        this.filename = fname;
        this.pathname = pname;
        this.position = position;
    }

    /**
     * Creates transfer file dialog area.
     *  
     * @param parent The parent composite.
     * @see com.jaldato.common.dialog.JaldatoDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {

        Composite topComp = new Composite(parent, SWT.NONE);
        topComp.setLayout(new GridLayout(1, true));
        topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        final Label Label1 = new Label(topComp, SWT.NULL);
        Label1.setLayoutData(new GridData(GridData.FILL_BOTH));
        Label1.setText(LangMessages
            .getString("transferfiledialog.label1.text.transfering"));
        final ProgressBar pb = new ProgressBar(topComp, SWT.HORIZONTAL);
        GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
        griddata.verticalIndent = 10;
        griddata.widthHint = 250;
        pb.setLayoutData(griddata);
        pb.setVisible(true);

        final Shell shell = getShell();

        final Display display = parent.getDisplay();

        // Without a service, an error is shown and no area or upload thread is created.
        remoteObj = StorageRemoteObj.getRemoteObj(
            Main.getSelTreeEntry(), this.position);

        if (null == remoteObj) {

            ErrorHandler.errShowTypeInternal();
            return null;
        }
        // Runs off the UI thread, so every widget access is wrapped in display.syncExec.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    File localFile = new File(filename);
                    // first pass: count the blocks to size the progress bar
                    FileInputStream fin = new FileInputStream(localFile);
                    // Example: a 40000-byte file reads 16384, 16384 and 7232 bytes, so the loop
                    // runs twice and the bar maximum becomes 2.
                    int readaccount = 0;
                    try {
                    RemoteDataBuffer dBuffer = new RemoteDataBuffer();
                    int readsize = fin.read(dBuffer.data, 0, 16384);
                    while (readsize >= 16384) {
                        readsize = fin.read(dBuffer.data, 0, 16384);
                        readaccount++;
                    }
                    } finally {
                        fin.close();
                    }
                    final int readacc = readaccount;
                    // Sizes the bar on the UI thread, unless the dialog has already been torn
                    // down.
                    display.syncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (pb.isDisposed()) {
                                return;
                            }
                            pb.setMaximum(readacc);
                            pb.setMinimum(0);
                        }
                    });
                    int result = 0;
                    int readlen = 0;
                    FileInputStream fis = new FileInputStream(localFile);
                    try {
                    int len = 16384;
                    RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
                    long offset = 0;
                    // The first chunk is written with false and every later chunk with true.
                    readlen = fis.read(dataBuffer.data, 0, len);
                    result = remoteObj.remoteWriteFile(pathname, dataBuffer.data, readlen, false);
                    boolean trans = true;
                    // Runs while the previous write returned the chunk length. For the 40000-byte
                    // file, chunks two and three each tick the bar; the fourth read returns -1.
                    while ((result == readlen) & (!isDisposed)) {
                        readlen = fis.read(dataBuffer.data, 0, len);
                        // After -1 the condition is tested again; the last result no longer equals
                        // -1, so the loop ends.
                        if (-1 == readlen) {
                            continue;
                        }
                        offset += len;
                        result = remoteObj.remoteWriteFile(pathname, dataBuffer.data, readlen, true);
                        // One tick per chunk after the first, matching the count from the first
                        // pass.
                        display.syncExec(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pb.setSelection(pb.getSelection() + 1);
                                }
                                catch (SWTException e) {
                                    // The bar was disposed, for example because the dialog closed,
                                    // so the upload stops quietly.
                                    isDisposed = true;
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // A return different from the chunk length ends the loop and is reported
                        // as failure.
                        if (result != readlen) {
                            trans = false;
                            break;
                        }
                    }

                    if(!trans){
                        showTransferFailed(display, shell);
                        fis.close();
                        return;
                    }
                    } finally {
                        fis.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                    showTransferFailed(display, shell);
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    showTransferFailed(display, shell);
                    return;
                }
                // The user closed the dialog mid-transfer, so neither success nor the success
                // message applies.
                if (isDisposed) {
                    return;
                }
                // Set before the UI update so open reports success even if the widgets are already
                // gone.
                success = TRANSFER_SUCCESS;
                display.syncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (pb.isDisposed()) {
                            return;
                        }
                        pb.setVisible(false);
                        Label1
                            .setText(LangMessages
                                .getString("transferfiledialog.label1.text.transfersuccess"));
                        LogPublic.info(
                            "The file " + filename + " has been transfered successfully!");
                        // The OK button was hidden at creation, so it appears only after a
                        // successful transfer.
                        bnID.setVisible(true);
                    }
                });
            }
        };
        new Thread(runnable).start();
        return topComp;
    }
    
    /**
     * Shows the error on the UI thread, then disposes the shell; open then returns with success
     * still failed.
     */
    private void showTransferFailed(Display display, final Shell shell) {
        display.syncExec(new Runnable() {
            @Override
            public void run() {
                MsgDialog.openError(LangMessages
                    .getString("msgbox.message.transfile.fail"));
                shell.dispose();
            }
        });
    }

    /**
     * @see com.jaldato.common.dialog.JaldatoDialog#open()
     */
    @Override
    public int open(){
        // Returns the transfer outcome rather than the code from super.open.
        super.open();
        return success; 
    }

    /**
     * Creates ok button.
     *  
     * @param parent The parent composite.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Hidden until the upload thread finishes successfully.
        bnID = createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
        bnID.setVisible(false);
    }
}
