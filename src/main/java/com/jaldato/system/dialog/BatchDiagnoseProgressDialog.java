/*
 * Collects diagnose logs from a list of servers in parallel and saves each server's log into its
 * own local zip file, while a progress dialog shows a result line per server. createDialogArea
 * starts a background thread that calls completionServiceCount. That method submits one getTask
 * callable for each server that has a remote object to a cached thread pool. Each callable fetches
 * the diagnose file, copies it through saveRemoteConfigFile and records its outcome in the static
 * map. As results arrive, checkConfState advances the bar and adds a line to the scrolled list,
 * with every UI change made through syncExec on the shell's display.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.system.entity.TaskEntity;
import com.jaldato.system.node.ServerNode;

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

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class BatchDiagnoseProgressDialog extends JaldatoDialog {
	private String startTime = null;
	private String endTime = null;
	private String saveFileName = null;
	/**
	 * Read by canHandleShellCloseEvent and set true only in the cancel branch of createDialogArea,
	 * so while a collection runs the shell refuses to close.
	 */
	private boolean searchOver = false;	
	int serverType;
	private Composite composite = null;
	private ProgressBar progressBar = null;
	private Shell sh = null;	
	private Label labelTitle = null;
	private ScrolledComposite listComposite = null;
	private int fileLen = 0;
	private Button bnOK = null;
	private String remoteFileName = null;
	private String savecurTime = "";
	/**
	 * Becomes the OK button's initial enabled state; JFace calls createButtonsForButtonBar after
	 * createDialogArea, so the value set there is the one used.
	 */
	public boolean canCancel = false;
	
	private ArrayList<ServerNode> storageList = new ArrayList<ServerNode>();
	
	/**
	 * Static, so one map is shared by every dialog instance; keyed by task number (the server's
	 * index in storageList) and written by each callable before it returns.
	 */
	private static ConcurrentHashMap<Integer, TaskEntity> map = new ConcurrentHashMap<Integer, TaskEntity>();	
	
	
	
	public BatchDiagnoseProgressDialog(Shell parentShell,String st, String et,String saveFN, String saveTime,ArrayList<ServerNode> storageList) {
		super(parentShell, LangMessages.getString("savediagnoseprogressdialog.text"));
		startTime = st;
		endTime = et;
		saveFileName = saveFN;
		savecurTime = saveTime;
		// The caller's list itself is kept, so servers removed on failure in checkConfState
		// disappear from it too.
		this.storageList = storageList;
	}
	 
  
	@Override
	protected Control createDialogArea(Composite parent) {
		// Kept for worker threads, which reach the display only through this shell.
		sh = parent.getShell();
		
		
		GridData fill = new GridData(GridData.FILL_HORIZONTAL);
		
		// This local shadows the composite field; the field is the list content made by
		// initListComposite, and createLabel adds its rows there.
		Composite composite = new Composite(parent, SWT.NULL);
		
		GridLayout gridlayout = new GridLayout(1, true);
		composite.setLayout(gridlayout);
		
		labelTitle = new Label(composite, SWT.NONE);
		labelTitle.setText(" ");
		labelTitle.setLayoutData(fill);
		
		progressBar = new ProgressBar(composite, SWT.HORIZONTAL);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each task sets 20 on start and checkConfState adds 255/n per server, so 3 servers give
		// 20 + 3*85 = 275; with 7, integer division gives 36 each and 272, and the final set to
		// 275 fills the bar.
		progressBar.setMaximum(275);
		progressBar.setMinimum(0);
		
		listComposite = new ScrolledComposite(composite, 3584);
		listComposite.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData listData = new GridData(GridData.FILL_HORIZONTAL);
		listData.heightHint = 300;
		listData.widthHint=600;
		listComposite.setLayoutData(listData);
		listComposite.setExpandHorizontal(true);
		listComposite.setExpandVertical(true);
		listComposite.setAlwaysShowScrollBars(true);
		
		initListComposite(listComposite);
		final Shell shell = parent.getShell();
		// Both save parameters are needed to name the output files; if either is null the dialog
		// only reports cancellation.
		if(null != saveFileName && null != savecurTime){
			
				// Runs off the UI thread so the dialog stays responsive while
				// completionServiceCount blocks until every submitted task has finished.
				Runnable runnable = new Runnable() {
				@Override
				public void run() {
					showTitle("\u6b63\u5728\u6536\u96c6\u8bca\u65ad\u65e5\u5fd7......");
					try {
						completionServiceCount();
					} catch (Exception e) {
						e.printStackTrace();
						LogPublic.error("Failed to transfer config file!");
						MessageBox msg = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
						msg.setMessage(LangMessages.getString("messagebox.message.savediagnosefail"));
						msg.setText(LangMessages.getString("messagebox.message.savediagnose"));
						msg.open();
						
						return;
					}
					LogPublic.info("Saved diagnose file successfully!");
					
					if(sh.getDisplay().isDisposed()){
						return;
					}
					// Filling the bar and enabling OK gives the user the way out, since the close
					// vetoes below block every other way.
					sh.getDisplay().syncExec(new Runnable() {
						@Override
						public void run() {
							if(!progressBar.isDisposed()){
								progressBar.setSelection(275);
							}
							bnOK.setEnabled(true);
						}
					});
				}
			};
			
			new Thread(runnable).start();
			
			// Vetoes window-close events for this dialog, so only the OK button ends it.
			getShell().addShellListener(new ShellAdapter() {
				@Override
				public void shellClosed(ShellEvent e) {
					e.doit = false;
				}
			});
			return composite;
		}else{
			// Nothing runs in this branch, so OK is enabled and closing is allowed at once.
			canCancel = true;
			searchOver = true;
			showTitle("\u6536\u96c6\u8bca\u65ad\u65e5\u5fd7\u53d6\u6d88\uff0c\u8bf7\u5173\u95ed\u3002");
			// Called on the UI thread, syncExec runs the runnable straight away.
			shell.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					LogPublic.info("Cancel configuration!");
					if(!progressBar.isDisposed()){
					
						createLabel(LangMessages.getString("label.hostupdate.diagnosesave.cancel"));
					}
				}
			});
			return composite;
		}
	}
	
	
	/**
	 * Blocks the caller until each server has a reported result. Servers without a remote object
	 * are reported failed at once and never submitted, so valideNum counts only submitted tasks
	 * and sets how many take() calls are made; 4 servers with one missing remote give 3
	 * submissions and 3 takes. An empty list skips both loops and only updates the title.
	 * Exceptions are printed, not rethrown.
	 */
	public void completionServiceCount() throws InterruptedException, ExecutionException {
			
		ExecutorService threadPool = Executors.newCachedThreadPool();
		CompletionService<TaskEntity> cs = new ExecutorCompletionService<TaskEntity>(
				threadPool);
		
		try 
		{
			
			TaskEntity temp = new TaskEntity();
			TaskEntity tret = new TaskEntity();
			int threadNum = storageList.size();
			int valideNum = storageList.size();
			
			
			for (int i = 0; i < threadNum; i++) {
				ISWObjService rObj = storageList.get(i).getRemoteObj();
				if(null == rObj){
					valideNum --;
				}
			}
			
			for (int i = 0; i < threadNum; i++) {
				ISWObjService rObj = storageList.get(i).getRemoteObj();
				if(null == rObj){
					checkConfState(storageList.get(i).getName()+ "[" + storageList.get(i).getServerAddress() + "]", -1, threadNum);
					continue;
				}else{
					cs.submit(getTask(i, rObj,"SC.tar.gz",storageList.get(i)));
				}
			}
			
		
			for (int i = 0; i < valideNum ; i++) 
			{
				
				// take() yields futures in completion order, not submit order; each call() path
				// stores its entity in map under its task number before returning, so the lookup
				// finds that task's result.
				temp = cs.take().get();
				tret = map.get(temp.getTaskNo());
				
				checkConfState(tret.getTaskName(), tret.getTaskRet(), threadNum);
				
			}
		
			System.out.println("Result->" + threadNum);
			showTitle("\u8bca\u65ad\u65e5\u5fd7\u4fdd\u5b58\u5b8c\u6210\u3002");
			threadPool.shutdown();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
		
		
	
	/**
	 * Builds the callable for one server, whose index no becomes the task number. The callable
	 * returns an entity with result 0 on success, or -1 when a remote step fails or throws inside
	 * its try block, so such failures reach checkConfState as results rather than exceptions.
	 */
	public Callable<TaskEntity> getTask( final int no, final ISWObjService rObj, final String strSCName, final ServerNode sn) 
	{
			if (rObj == null || strSCName == null) {
				ErrorHandler.errShowTypeInternal();
				return null;
			}
			System.out.println("begin to start subThread "+no);
			Callable<TaskEntity> task = new Callable<TaskEntity>() 
			{	
				
				public TaskEntity call() throws Exception 
				{	
						TaskEntity ten = new TaskEntity();
						ten.setTaskName(sn.getName());
						ten.setTaskNo(no);
						BufferedOutputStream outStream = null;
						if(!sh.getDisplay().isDisposed()){
							sh.getDisplay().syncExec(new Runnable() {
								@Override
								public void run() {
									if(!progressBar.isDisposed()){
										progressBar.setSelection(20);
									}
								}
							});
						}
					try {	
							boolean saveFlag = true;
							
							// tasks run in parallel, so each keeps its own copy of the shared fields
							String remoteFile = rObj.saveDiagnose(startTime + " 00:00:00",  endTime +  " 23:59:59");
							remoteFileName = remoteFile;
							if (null == remoteFile) {
								System.out.println("Fail to sava configure file");
								ten.setTaskRet(-1);
								map.put(no,ten);
								return ten;
							}
							
							
							String filePath = "";
							String fileName = "";
						// Without savecurTime in the name, the split is at the last file separator.
						// If there is none, filePath is "" and fileName is the whole string.
						// With it, for example "D:\out\T-old.zip" and "T", the path is "D:\out\"
						// and the name becomes "T-" + softMainVer + ".zip".
						if(-1 == saveFileName.indexOf(savecurTime)){
							filePath = saveFileName.substring(0, saveFileName.lastIndexOf(File.separatorChar)+1);		
							fileName = saveFileName.substring(saveFileName.lastIndexOf(File.separatorChar)+1);
						}else{
							filePath = saveFileName.substring(0,saveFileName.indexOf(savecurTime));
							fileName = saveFileName.substring(saveFileName.indexOf(savecurTime));
							String savedate = fileName.substring(0, fileName.lastIndexOf('-')+1);
							fileName = savedate + sn.softMainVer +".zip";
						}
						
						// The server name and address prefix gives each server its own file in the
						// same folder.
						fileName = "diag-" + sn.getName() + "[" + sn.getServerAddress() + "]-" + fileName;
							File saveFile = new File(filePath + fileName);
							
							// The buffer wraps the zip stream, which wraps the file stream, so
							// closing bout closes all three; outStream keeps it for the catch
							// block.
							FileOutputStream fout = new FileOutputStream(saveFile);
							ZipOutputStream zout = new ZipOutputStream(fout);
							BufferedOutputStream bout = new BufferedOutputStream(zout); 
							
							outStream = bout;
							int remoteFileLen = rObj.getRemoteFileSize(remoteFile);
							fileLen = remoteFileLen;
							// A negative size is treated as failure: the stream is closed, the
							// remote file unmounted, and nothing is copied.
							if (remoteFileLen <0) {
								System.out.println("Fail to sava configure file");
								ten.setTaskRet(-1);
								map.put(no,ten);
								bout.close();
								rObj.umountFile(remoteFile);
								return ten;
							}
							
							// saveRemoteConfigFile unmounts the remote file itself on both success
							// and failure.
							saveFlag = saveRemoteConfigFile(rObj,
									remoteFile, "SC.tar.gz", zout, bout);
							if (!saveFlag) {
								bout.close();
								ten.setTaskRet(-1);
								map.put(no,ten);
								return ten;
						}
							
						bout.close();
						ten.setTaskRet(0);
						map.put(no,ten);
						} catch (Exception e) {
							e.printStackTrace();
							ten.setTaskRet(-1);
							map.put(no,ten);
							if (null != outStream) {
								try {
									outStream.close();
								} catch (Exception ce) {
									ce.printStackTrace();
								}
							}
						}
				return ten;
			}
		};
		
		System.out.println("BatchDialognoseProcessDialog first return sava configure file task " + no);
			return task;
	}
	
	/**
	 * Blocks the caller until the UI thread has set and resized the title label, so titles from
	 * the worker appear in call order.
	 */
	private boolean showTitle(String title){
		if(null == title || sh.getDisplay() == null){
			return true;
		}
		final String titleMsg = title;
		sh.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				labelTitle.setText(titleMsg);
				labelTitle.pack();
			}
		});
		
		return true;
	}
	
	
	// check configure file saving state
	private boolean checkConfState(String sName, int confRet, int threadNum) {
		
		// A zero count is rejected because each result adds 255/threadNum to the bar.
		if(null == sName || 0 == threadNum){
			return false;
		}
		final String snName = sName;
		final int thNum = threadNum;
		try {
			if (sh.getDisplay() == null) {
				return false;
			}
			
			if (0 == confRet) {
				LogPublic.info("Save configuration finished of " + sName);
				
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						LogPublic.info("Save configuration successfully!");
						if(!progressBar.isDisposed()){
							progressBar.setSelection(progressBar.getSelection() + 255/thNum);
							createLabel(snName + LangMessages.getString("label.hostupdate.configsave.finish"));
						}
					}
				});
				
				return true;
			} else 
			{
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						LogPublic.info("Save configuration failed!");
						if(!progressBar.isDisposed()){
							progressBar.setSelection(progressBar.getSelection() + 255 /thNum);
							createLabel(snName + "\u8bca\u65ad\u65e5\u5fd7\u4fdd\u5b58\u7ed3\u679c.................[\u5931\u8d25]");
						}
						// A failed server is dropped from storageList by first matching name; this
						// runs on the UI thread inside syncExec.
						for(int i = 0; i < storageList.size(); i++){
							if(storageList.get(i).getName().equals(snName)){
									storageList.remove(i);
									break;
							}
						}
						storageList.trimToSize();
							
					}
				});
				
				return false;
			}
		} 
		catch (Exception ex) 
		{
			LogPublic.error("Save configuration catch exception.");
			ex.printStackTrace();
			
			return false;
		}
	}
	
	/**
	 * Must run on the UI thread. Setting the content again and recomputing the minimum size after
	 * adding the label lets the scrolled area grow to show every row.
	 */
	private Label createLabel(String text) {
		listComposite.setContent(composite);
		
		Label label = new Label(composite, SWT.NULL);
		label.setText(text);
		label.setBackground(composite.getBackground());
		
		listComposite.setMinSize(composite.computeSize(SWT.DEFAULT,SWT.DEFAULT));

		composite.layout();
		
		return label;
	}


	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// canCancel is already set by createDialogArea: on in the cancel case, off while
		// collecting until the worker enables the button.
		bnOK  = createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		bnOK.setEnabled(canCancel);
	}
	
	@Override
	protected boolean canHandleShellCloseEvent() { 
		
		// Refuses shell-close events until searchOver is set.
		if (!searchOver) {
			return false;
		} else {
			return true;
		}
	}
	
	// copies the remote file in 16 KB chunks into a new zip entry, then unmounts it
	private boolean saveRemoteConfigFile(ISWObjService rObj, String remoteFile,
			String strSCName, ZipOutputStream zout, BufferedOutputStream bout)
			throws Exception {

		if (rObj == null || strSCName == null || zout == null || bout == null) {
			ErrorHandler.errShowTypeInternal();
			return false;
		}

		try {
			
			zout.putNextEntry(new ZipEntry(strSCName));
			
			int len = 16 * 1024;

			RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
			long offset = 0;
			dataBuffer = rObj.remoteReadFile(remoteFile, offset, len);
			
			bout.write(dataBuffer.data);
			
			
			
			// A chunk shorter than 16 KB ends the copy: a 40 KB file reads 16, 16 and 8 KB; a 32
			// KB file needs a third read at offset 32 KB, which ends the loop once it reports
			// fewer than 16 KB.
			while (dataBuffer.bytes >= len) {
				offset += len;
				dataBuffer = rObj.remoteReadFile(remoteFile, offset, len);
				
				bout.write(dataBuffer.data);
			}
			

			bout.flush();
			// umountFile runs on both the success and the failure path.
			rObj.umountFile(remoteFile);

		} catch (Exception e) {
			
			e.printStackTrace();
			
			rObj.umountFile(remoteFile);
			return false;
		}
		return true;
	}

	/**
	 * Makes the inner content composite held in the field; the title, bar and list sit above, and
	 * result rows are added here one per server.
	 */
	private void initListComposite(ScrolledComposite listComposite) {
		composite = new Composite(listComposite, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		composite.setLayout(gridLayout);
		composite.setBackground(listComposite.getBackground());
		
		listComposite.setContent(composite);
		
	}

}
