/*
 * Progress page that runs when host update starts. It asks for a local save location, then on a
 * background thread has each selected server compress its configuration. Each server's archive is
 * downloaded into its own local zip, and the remote copy is deleted. A cached thread pool runs one
 * Callable per reachable server and records each result in a static map keyed by task index.
 * completionServiceCount reads those results in completion order and passes each to
 * checkConfState, which advances the progress bar and appends a status label through syncExec.
 * Servers with no remote object or a failed save are removed from currentNodeList, and getNextPage
 * passes the remaining list on.
 */
package com.jaldato.system.wizard;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.ConfigSaveDialog;
import com.jaldato.system.entity.TaskEntity;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.ConfigSaveRVResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class WPageHostUpPro1 extends WizardPage {

    private Composite composite = null;
    private ScrolledComposite listComposite = null;
    private Label labelTitle = null;
    private ProgressBar progressBar = null;
    /**
     * Background job that saves every server's configuration. It is built only when the save
     * dialog returns both a file name and a time string.
     */
    public Runnable runnable = null;		// save configuration thread
    /**
     * Set to true only in the branch where saving was cancelled.
     */
    public boolean canCancel = false;
    public boolean zdd = false;
    private Shell sh = null;
    public int position = 0;
    public int retMsgDlg = SWT.OK;
    /**
     * Changed from the worker thread in completionServiceCount and from the UI thread in
     * checkConfState. What remains becomes the server list of the next page.
     */
    private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();
    public int retRun = 1;
    public int retCheck = 1;
    private String saveFileName = null;
    private ConfigSaveRVResult cfgSaveResult = null;

    /**
     * Static, so every instance of this page shares it. Entries are keyed by task index, and a
     * later run overwrites earlier entries.
     */
    private static ConcurrentHashMap<Integer, TaskEntity> map = new
            ConcurrentHashMap<Integer, TaskEntity>();

    /**
     * Time string from the save dialog. The download code uses it to find where the timestamp
     * starts inside saveFileName.
     */
    private String savecurTime = "";

    protected WPageHostUpPro1(String pageName, ArrayList<TreeNode> currentNodeList) {
        super(pageName);
        setTitle(LangMessages.getString("wizardpagehostsoftwareupdateprogress.title.updatehost"));
        setMessage(LangMessages.getString("wizardpagehostsoftwareupdateprogress.message.updateprogress"));
        this.currentNodeList = currentNodeList;
        this.setPageComplete(false);
    }

    public void createControl(Composite parent) {
// need shell for exec display
        sh = parent.getShell();
        WizardDialog wd = (WizardDialog) this.getWizard().getContainer();
        // Cancel is disabled for as long as this page controls the dialog.
        wd.enableCancelButton(false);

        GridData fill = new GridData(GridData.FILL_HORIZONTAL);
        // This local composite is the page control. The field of the same name is set in
        // initListComposite and holds the status labels.
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridlayout = new GridLayout(1, true);

        composite.setLayout(gridlayout);

        labelTitle = new Label(composite, SWT.NONE);
        labelTitle.setText(" ");
        labelTitle.setLayoutData(fill);

        progressBar = new ProgressBar(composite, SWT.HORIZONTAL);
        progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Each reporting server adds 275 / threadNum. The success path then sets the bar to 275
        // directly.
        progressBar.setMaximum(275);
        progressBar.setMinimum(0);

        listComposite = new ScrolledComposite(composite, 3584);
        listComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        GridData listData = new GridData(GridData.FILL_HORIZONTAL);
        // Fixed height hint of 205 pixels. The list scrolls once its labels exceed this.
        listData.heightHint = 41 * 5;
        listComposite.setLayoutData(listData);
        listComposite.setExpandHorizontal(true);
        listComposite.setExpandVertical(true);
        listComposite.setAlwaysShowScrollBars(true);
        initListComposite(listComposite);

        ConfigSaveDialog saveDialog = new ConfigSaveDialog(sh, SWT.SAVE, currentNodeList);
        // Saving starts only if both values are non-null. Otherwise the cancel branch below runs.
        saveFileName = saveDialog.open();
        savecurTime = saveDialog.getCurTime();

        // if select save file, then save file, else return to cancel
        if (null != saveFileName && null != savecurTime) {
            runnable = new Runnable() {

                public void run() {
                    showTitle("正在保存配置......");
                    try {
                        // If this throws, an error box is shown and the page stays incomplete, so
                        // Next remains disabled.
                        completionServiceCount();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogPublic.error("Failed to transfer config file!");
                        sh.getDisplay().syncExec(new Runnable() {

                            public void run() {
                                MessageBox msg = new MessageBox(Main.mainShell, SWT.OK | SWT.ICON_ERROR);
                                msg.setMessage(LangMessages.getString("messagebox.message.savetransferconfigfileerror"));
                                msg.setText(LangMessages.getString("messagebox.text.saveconfigfile"));
                                msg.open();
                            }
                        });
                        return;
                    }
                    LogPublic.info("Saved config file successfully!");
                    // The wizard may have closed during the save. In that case the display is
                    // disposed and no UI update is attempted.
                    if (sh.getDisplay().isDisposed()) {
                        return;
                    }
                    sh.getDisplay().syncExec(new Runnable() {

                        @Override
                        public void run() {
                            if (!progressBar.isDisposed()) {
                                // Covers the remainder lost to integer steps. For example, three
                                // servers add 91 each, which makes 273, and this line lifts the
                                // bar to 275.
                                progressBar.setSelection(275);
                            }
                            setPageComplete(true);
                            canFlipToNextPage();
                        }
                    });
                }
            };
            // Runs off the UI thread, so every widget change inside it goes through syncExec.
            new Thread(runnable).start();
            this.setControl(composite);

            // add shell listener
            this.getShell().addShellListener(new ShellAdapter() {

                public void shellClosed(ShellEvent e) {
                    // Every close request on this shell is vetoed while the listener stays
                    // attached, and it is not removed here.
                    e.doit = false;
                }
            });
        } else {
            canCancel = true;
            showTitle("保存配置取消，请关闭退出升级。");
            // createControl already runs on the UI thread, so syncExec runs this job at once.
            sh.getDisplay().syncExec(new Runnable() {

                @Override
                public void run() {
                    LogPublic.info("Cancel configuration!");
                    if (!progressBar.isDisposed()) {
                        createLabel(LangMessages.getString("label.hostupdate.configsave.cancel"));
                    }
                }
            });
            this.setControl(composite);
        }
    }

    private void initListComposite(ScrolledComposite listComposite) {
        this.composite = new Composite(listComposite, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 0;
        composite.setLayout(gridLayout);
        composite.setBackground(listComposite.getBackground());
        listComposite.setContent(this.composite);
    }

    public void completionServiceCount() throws InterruptedException, ExecutionException {
        ExecutorService threadPool = Executors.newCachedThreadPool();
        CompletionService<TaskEntity> cs = new ExecutorCompletionService<TaskEntity>(threadPool);

        try {
            TaskEntity temp = new TaskEntity();
            TaskEntity tret = new TaskEntity();
            // Counts every selected server, including unreachable ones. Each server, reachable or
            // not, therefore takes one progress step.
            int threadNum = currentNodeList.size();
            // iterate over a copy, since unreachable nodes are removed from the list
            ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>(currentNodeList);
            int taskCount = 0;
            for (int i = 0; i < threadNum; i++) {                //save configuration to local

                ServerNode sn = (ServerNode) nodeList.get(i);
                ISWObjService rObj = sn.getRemoteObj();
                if (null == rObj) {
                    // A server with no remote object gets no task. It is reported at once with
                    // result -1, and taskCount does not count it.
                    currentNodeList.remove(sn);
                    currentNodeList.trimToSize();
                    checkConfState(sn.getName(), -1, threadNum);
                } else {
                    cs.submit(getTask(i, rObj, "SC.tar.gz", sn));        //save configuration file to local
                    taskCount++;
                }
            }

            // take blocks until some task finishes, so results arrive in completion order, not
            // submission order.
            for (int i = 0; i < taskCount; i++) {
                temp = cs.take().get();
                // The entry is read back from the static map by task number. It holds the same
                // name and result the task returned.
                tret = map.get(temp.getTaskNo());
                checkConfState(tret.getTaskName(), tret.getTaskRet(), threadNum);
            }
            System.out.println("Result->" + threadNum);
            showTitle("配置保存完成，请点击下一步继续。");
            threadPool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an exception thrown inside a task, is wrapped here and caught
            // by the runnable in createControl.
            throw new ExecutionException(e);
        }
    }

    public Callable<TaskEntity> getTask(final int no,
            final ISWObjService rObj, final String strSCName, final ServerNode sn) {
        // A missing remote object or entry name shows an internal error and yields null instead of
        // a task.
        if (rObj == null || strSCName == null) {
            ErrorHandler.errShowTypeInternal();
            return null;
        }

        System.out.println("begin to start subThread " + no);

        Callable<TaskEntity> task = new Callable<TaskEntity>() {

            public TaskEntity call() throws Exception {
                TaskEntity ten = new TaskEntity();
                ten.setTaskName(sn.getName());
                ten.setTaskNo(no);

                // The server compresses its configuration first. A null result or a non-zero code
                // is recorded in the map, and no local file is created.
                ConfigSaveRVResult cfgSaveResult = rObj.compressConfigFile();
                if (null == cfgSaveResult) {
                    System.out.println("cfgSaveResult is null, and failed to sava configure file");
                    ten.setTaskRet(-1);
                    map.put(no, ten);
                    return ten;
                } else if (cfgSaveResult.result != 0) {
                    System.out.println("Fail to sava configure file");
                    ten.setTaskRet(cfgSaveResult.result);
                    map.put(no, ten);
                    return ten;
                }

                // build the local file path and name of the saved configuration
                String filePath = "";
                String fileName = "";
                // If the chosen name lacks the time string, the path is split at the last file
                // separator; with no separator the directory is "" and the whole name is kept.
                // Otherwise the name is cut at the time string, and everything after its last '-'
                // is replaced by softMainVer plus ".zip". For example, time part T and
                // "C:\d\T-x.zip" become directory "C:\d\" and name "T-<softMainVer>.zip".
                if (-1 == saveFileName.indexOf(savecurTime)) {
                    filePath = saveFileName.substring(0, saveFileName.lastIndexOf(File.separatorChar) + 1);
                    fileName = saveFileName.substring(saveFileName.lastIndexOf(File.separatorChar) + 1);
                } else {
                    filePath = saveFileName.substring(0, saveFileName.indexOf(savecurTime));
                    fileName = saveFileName.substring(saveFileName.indexOf(savecurTime));
                    String savedate = fileName.substring(0, fileName.lastIndexOf('-') + 1);
                    fileName = savedate + sn.softMainVer + ".zip";
                }

                // For a server named s1 at address A and a computed name T-v.zip, the result is
                // config-s1[A]-T-v.zip.
                fileName = "config-" + sn.getName() + "[" + sn.getServerAddress() + "]-" + fileName;
                File saveFile = new File(filePath + fileName);
                // The local file is created before any data arrives. The finally block below
                // deletes it if the download does not finish.
                FileOutputStream fout = new FileOutputStream(saveFile);
                ZipOutputStream zout = new ZipOutputStream(fout);
                BufferedOutputStream bout = new BufferedOutputStream(zout);
                boolean saved = false;
                try {
                zout.putNextEntry(new ZipEntry(strSCName));

                // Fixed chunk size of 16384 bytes.
                int len = 16 * 1024;
                RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
                long offset = 0;
                dataBuffer = rObj.remoteReadFile(cfgSaveResult.configFile, offset, len);
                bout.write(dataBuffer.data);
                // Reading goes on while a full chunk comes back. If the byte counts are 16384,
                // 16384 and 7232, reads happen at offsets 0, 16384 and 32768, and then the loop
                // stops.
                while (dataBuffer.bytes >= len) {
                    offset += len;
                    dataBuffer = rObj.remoteReadFile(cfgSaveResult.configFile, offset, len);
                    bout.write(dataBuffer.data);
                }

                bout.flush();
                // The remote copy is removed only after every chunk has been written and flushed
                // locally.
                rObj.remoteRemoveFile(cfgSaveResult.configFile);
                saved = true;
                } finally {
                    try {
                        // Closing the buffered stream also closes the zip stream and the file
                        // stream, which completes the archive.
                        bout.close();
                    } finally {
                        // If any step threw, the partial zip is deleted and the exception still
                        // reaches the completion service.
                        if (!saved) {
                            saveFile.delete();
                        }
                    }
                }

                // Result code 0 marks success for checkConfState.
                ten.setTaskRet(0);
                map.put(no, ten);
                return ten;
            }
        };
        System.out.println("first return sava configure file task " + no);
        return task;
    }

    private boolean showTitle(String title) {
        // Returns true even when nothing is shown. syncExec blocks the calling thread, whether UI
        // or worker, until the label is updated.
        if (null == title || sh.getDisplay() == null) {
            return true;
        }
        final String titleMsg = title;
        sh.getDisplay().syncExec(new Runnable() {

            public void run() {
                labelTitle.setText(titleMsg);
                labelTitle.pack();
            }
        });
        return true;
    }

    private boolean checkConfState(String sName, int confRet, int threadNum) {
        // Guards the 275 / threadNum division against zero. The method returns true only when
        // confRet is 0.
        if (null == sName || 0 == threadNum) {
            return false;
        }

        final String snName = sName;
        final int thNum = threadNum;

        try {
            if (sh.getDisplay() == null) {
                return false;
            } else if (0 == confRet) {
                LogPublic.info("Save configuration finished of " + sName);
                sh.getDisplay().syncExec(new Runnable() {

                    public void run() {
                        LogPublic.info("Save configuration successfully!");
                        if (!progressBar.isDisposed()) {
                            // Integer step. With four servers each success or failure adds 68.
                            progressBar.setSelection(progressBar.getSelection() + 275 / thNum);
                            createLabel(snName + LangMessages.getString("label.hostupdate.configsave.finish"));

                        }
                    }
                });
            } else {
                sh.getDisplay().syncExec(new Runnable() {

                    public void run() {
                        LogPublic.info("Save configuration failed!");
                        if (!progressBar.isDisposed()) {
                            progressBar.setSelection(progressBar.getSelection() + 275 / thNum);
                            createLabel(snName + "配置保存结果.................[失败]");
                        }

                        // The failed server is removed by name, first match only, so the next page
                        // no longer offers it.
                        for (int i = 0; i < currentNodeList.size(); i++) {
                            if (((ServerNode) currentNodeList.get(i)).getName().equals(snName)) {
                                currentNodeList.remove(i);
                                break;
                            }
                        }
                        currentNodeList.trimToSize();
                    }
                });
                return false;
            }
        } catch (Exception ex) {
            LogPublic.error("Save configuration catch exception.");
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    private Label createLabel(String text) {
        // Labels are added to the field composite built in initListComposite.
        listComposite.setContent(this.composite);
        Label label = new Label(this.composite, SWT.NONE);
        label.setText(text);
        label.setBackground(this.composite.getBackground());
        // Recomputes the minimum size so the scrolled area covers the newly added label.
        listComposite.setMinSize(this.composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        this.composite.layout();
        return label;
    }

    /**
     * Returning null disables Back once saving has started.
     */
    public IWizardPage getPreviousPage() {
        return null;
    }

    public boolean canFlipToNextPage() {
        if (this.isPageComplete()) {
            return true;
        } else {
            return false;
        }
    }

    public IWizardPage getNextPage() {
        // The wizard must contain a page named HostUpdatePro2 of type WPageHostUpPro2. It receives
        // the list with unreachable and failed servers removed.
        WPageHostUpPro2 pageUpdateHostPro2 = (WPageHostUpPro2) this.getWizard().getPage("HostUpdatePro2");
        pageUpdateHostPro2.updateServerList(currentNodeList);
        return pageUpdateHostPro2;
    }
}
