/*
 * Drives the file-transfer step of a host update wizard: once its controls exist it starts a
 * background thread that pushes a local ISO file to every selected server in parallel and reports
 * each outcome on the page. createControl builds a title label, a progress bar and a scrolling
 * status list, then starts runnable, which calls completionServiceCount; that submits one getTask
 * Callable per connected server and hands each finished result to checkConfState, which advances
 * the bar and appends a status label. Worker threads reach widgets only through Display.syncExec.
 * After a server checks the file, its task starts threads that watch its socket via checkSocket
 * and switch it to kdump.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.dialog.UpdateView;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.system.entity.TaskEntity;
import com.jaldato.system.node.ServerNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard page that runs the transfer as soon as it is shown; filename must be set through
 * setUpFilePath before createControl, because the transfer thread starts there.
 */
public class WPageHostUpTransFilePro4 extends WizardPage {
	private Composite composite = null;
	private ScrolledComposite listComposite = null;
	private Label labelTitle = null;
	private ProgressBar progressBar = null;
	public Runnable runnable = null;
	public boolean zdd = false;
	private Shell sh = null;
	public int position = 0;
	public int retMsgDlg = SWT.OK;
	private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();
	public int retRun = 1;
	public int retCheck = 1;		
	protected Button bnID = null;
	protected String filename = null;
	/**
	 * Remote path that every chunk is written to on each server.
	 */
	protected String pathname = "/home/isoupdate/VX1600update.iso";
	private boolean isDisposed = false;
	public static final int TRANSFER_SUCCESS = 0;
	public static final int TRANSFER_FAILED = 1;
	private UpdateView view;
	/**
	 * Static, so it is shared by every instance of the page; holds each task's result keyed by its
	 * submission index, and a later run overwrites the same keys.
	 */
	private static ConcurrentHashMap<Integer, TaskEntity> map = new ConcurrentHashMap<Integer, TaskEntity>();

	/**
	 * The list is kept by reference, so servers removed as disconnected during the transfer also
	 * vanish from the caller's list; the page stays incomplete until results are collected.
	 */
	protected WPageHostUpTransFilePro4(String pageName,
			ArrayList<TreeNode> currentNodeList) {
		super(pageName);
		setTitle(LangMessages
				.getString("wizardpagehostsoftwareupdateprogress.title.updatehost"));//$NON-NLS-0$
		setMessage(LangMessages
				.getString("wizardpagehostsoftwareupdateprogress.message.updateprogress"));//$NON-NLS-0$
		this.currentNodeList = currentNodeList;
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		this.sh = parent.getShell();
		WizardDialog wd = (WizardDialog) this.getWizard().getContainer();
		// Cancel is turned off because the transfer thread started below keeps running regardless
		// of the dialog.
		wd.enableCancelButton(false);
		GridData fill = new GridData(GridData.FILL_HORIZONTAL);
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridlayout = new GridLayout(1, true);
		composite.setLayout(gridlayout);
		this.labelTitle = new Label(composite, SWT.NONE);
		this.labelTitle.setText(" ");
		this.labelTitle.setLayoutData(fill);
		this.progressBar = new ProgressBar(composite, SWT.HORIZONTAL);
		this.progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// 275 is 20 for the per-task setup marks plus 255 shared out among the servers by
		// checkConfState.
		this.progressBar.setMaximum(275);
		this.progressBar.setMinimum(0);
		this.listComposite = new ScrolledComposite(composite, 3584);
		this.listComposite.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		GridData listData = new GridData(GridData.FILL_HORIZONTAL);
		listData.heightHint = 205;
		this.listComposite.setLayoutData(listData);
		this.listComposite.setExpandHorizontal(true);
		this.listComposite.setExpandVertical(true);
		this.listComposite.setAlwaysShowScrollBars(true);
		initListComposite(listComposite);
		// Runs off the UI thread so the wizard stays responsive; every widget update inside goes
		// through the display.
		this.runnable = new Runnable() {
			public void run() {
				showTitle(LangMessages.getString("label.hostupdate.transfile"));
				try {
					completionServiceCount();
				} catch (Exception e) {
					e.printStackTrace();
					LogPublic.error("Failed to transfer file to server!");
					MessageBox msg = new MessageBox(Main.mainShell,SWT.ICON_ERROR|SWT.OK);
					msg.setMessage(LangMessages.getString("label.hostupdate.transfile.error"));
					msg.setText(LangMessages.getString("label.hostupdate.transfile.info"));
					msg.open();		
					return;			
				}
				LogPublic.info("Transferring file to server successfully!");
				// Once the display is gone, syncExec cannot run, so the final update is skipped.
				if (sh.getDisplay().isDisposed()) {
					return;
				}
				sh.getDisplay().syncExec(new Runnable() {
					public void run() {
						if (!progressBar.isDisposed()) {
							// Pins the bar to its maximum, because 255 split by integer division
							// can fall short: with 4 servers each adds 63, leaving 20 + 252 = 272.
							progressBar.setSelection(255 + 20);
						}
						setPageComplete(true);
						canFlipToNextPage();
					}
				});
			}
		};
		new Thread(this.runnable).start();
		setControl(composite);
	}
	
	/**
	 * The inner composite becomes the scrolled content; createLabel adds one label per server
	 * result to it.
	 */
	private void initListComposite(ScrolledComposite listComposite) {
		this.composite = new Composite(listComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		this.composite.setLayout(gridLayout);
		this.composite.setBackground(listComposite.getBackground());
		this.listComposite.setContent(this.composite);
	}
	/**
	 * Blocks until every submitted task returns; tasks finish in any order and are collected as
	 * each completes, not in submission order.
	 */
	public void completionServiceCount() throws InterruptedException,
	ExecutionException {

		ExecutorService threadPool = Executors.newCachedThreadPool();
		CompletionService<TaskEntity> cs = new ExecutorCompletionService<TaskEntity>(
				threadPool);
		try {
			TaskEntity temp = new TaskEntity();//task return result;
			TaskEntity tret = new TaskEntity();
			int threadNum = currentNodeList.size();
			// iterate over a copy, since disconnected servers are removed from the list
			ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>(currentNodeList);
			int submitted = 0;
			for (int i = 0; i < threadNum; i++) {
				final ServerNode sn = (ServerNode) nodeList.get(i);
				ISWObjService rObj = sn.getRemoteObj();
				// A server without a remote object is counted as a failure straight away, so it
				// still gets its share of the bar and a status line.
				if (null == rObj) {
					// The server had disconnected;
					currentNodeList.remove(sn);
					currentNodeList.trimToSize();
					checkConfState(sn, -1, threadNum);
					continue;
				}
				Main.upServerList.add(sn);
				cs.submit(getTask(i, rObj, sn,threadNum));// submit to 异步执行
				submitted++;
			}
			// Only submitted tasks are taken, since waiting for skipped servers would block
			// forever.
			for (int i = 0; i < submitted; i++) {
				temp = cs.take().get();// get the returned result of finished task;
				// The map entry is the same object the task returned, because each task stores its
				// result before returning it.
				tret = map.get(temp.getTaskNo());
				checkConfState(tret.getTaskNode(), tret.getTaskRet(), threadNum);
			}
			System.out.println("Result->" + threadNum);
			// The ExecutorService will not end automatically;
			threadPool.shutdown();
			showTitle(LangMessages
					.getString("label.hostupdate.transfile.finish.clicknext"));
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					setPageComplete(true);
				}});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns null when either argument is null; completionServiceCount checks rObj first, so no
	 * null task is submitted from there.
	 */
	public Callable<TaskEntity> getTask(final int no, final ISWObjService rObj,
			final ServerNode sn, final int threadNum) {
		if (null == rObj || null == sn) {
			return null;
		}

		// task based on Callable Nodes;
		final Callable<TaskEntity> task = new Callable<TaskEntity>() {
			// Any step that fails yields a result of -1 or the server's nonzero check code, and
			// checkConfState treats every value except 0 as a failure.
			public TaskEntity call() throws Exception {
				TaskEntity ten = new TaskEntity();
				FileInputStream fis = null;
				try {
					ten.setTaskNode(sn);// result of task;
					ten.setTaskName(sn.getName());
					ten.setTaskNo(no);
					if(!sh.getDisplay().isDisposed()){
						sh.getDisplay().syncExec(new Runnable() {
							public void run() {
								if (!progressBar.isDisposed()) {
									progressBar.setSelection(5);
								}
							}
						});
					}
					// Asks the server to prepare for the update; a nonzero code is shown to the
					// user and the file is not sent.
					int result = rObj.isoUpdateBuildEnv();
					if (0 != result) {
						ten.setTaskRet(-1);// result of task;
						map.put(no, ten);
						LogPublic.info("upload update file failed");
						ErrorHandler.errShowTypeNormal(result, rObj);
						setPageComplete(false);
						return ten;
					}
					File localFile = new File(filename);
					FileInputStream fin = new FileInputStream(localFile);
					RemoteDataBuffer dBuffer = new RemoteDataBuffer();
					int readsize = fin.read(dBuffer.data, 0, 16384);
					while (readsize >= 16384) {
						readsize = fin.read(dBuffer.data, 0, 16384);
					}
					fin.close();
					if(!sh.getDisplay().isDisposed()){
						sh.getDisplay().syncExec(new Runnable() {
							public void run() {
								if (!progressBar.isDisposed()) {
									progressBar.setSelection(20);
								}
							}
						});
					}
					int readlen = 0;
					fis = new FileInputStream(localFile);
					int len = 16384;
					RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
					long offset = 0L;
					// The first chunk is written with the flag false and later chunks with true,
					// so a fresh file is started on each run. An empty file reads -1 at once and
					// is counted as a failure.
					readlen = fis.read(dataBuffer.data, 0, len);
					result = rObj.remoteWriteFile(pathname, dataBuffer.data,
							readlen, false);
					boolean trans = (readlen > 0) && (result == readlen);
					// Each write must report exactly the bytes sent. For a 40000-byte file the
					// chunks are 16384, 16384 and 7232; the next read gives -1, and the continue
					// re-tests the condition, where 7232 != -1 ends the loop with trans still
					// true.
					while ((result == readlen) & trans & !isDisposed) {
						readlen = fis.read(dataBuffer.data, 0, len);
						if (-1 == readlen) {
							continue;
						}
						offset += len;
						result = rObj.remoteWriteFile(pathname,
								dataBuffer.data, readlen, true);
						if (result != readlen) {
							trans = false;
							break;
						}
					}
					// The server's share of the progress bar is added once, by checkConfState when
					// its result is collected.
					if (!trans) {
						fis.close();
						ten.setTaskRet(-1);// result of task;
						map.put(no, ten);
						LogPublic.error("Failed to transferring file!");
						return ten;						
					}
					ten.setTaskRet(TRANSFER_SUCCESS);// result of task;
					map.put(no, ten);
					fis.close();
				
					// The server then checks the uploaded file; its nonzero code becomes the
					// task's result.
					int ret = rObj
							.isoUpdateCheckFile("/home/isoupdate/VX1600update.iso");
					if (0 != ret) {
						ten.setTaskRet(ret);// result of task;
						map.put(no, ten);
						return ten;
					}
					ten.setTaskRet(0);// result of task;
					map.put(no, ten);
					Runnable runCheck = new Runnable() {
						public void run() {
							System.out.println("1------------check socket sn ip:"+sn.getServerAddress());
							try {
								checkSocket(sn);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					// The socket watcher and the kdump switch run on their own threads so this
					// task can return its result without waiting for them.
					new Thread(runCheck).start();
					Runnable runswitchKdump = new Runnable() {
						public void run() {
							try {
								rObj.isoUpdateSwitchToKdump();
							} catch (Exception e) {
								e.printStackTrace();
							}				
						}
					};
					new Thread(runswitchKdump).start();
					System.out.println("2================return for show:"+sn.getServerAddress());
					ten.setTaskRet(0);// result of task;
					map.put(no, ten);
					return ten;									
				} catch (Exception e) {
					if (null != fis) {
						try {
							fis.close();
						} catch (Exception ce) {
							ce.printStackTrace();
						}
					}
					ten.setTaskRet(-1);// result of task;
					map.put(no, ten);
					e.printStackTrace();
					return ten;
				}
			}
		};
		System.out.println("first return transferring file task "+no);
		return task;
	}
	/**
	 * Waits for the server's connection socket to close, then pings the server and, if it answers,
	 * opens an UpdateView for it; an unreachable server gets an error dialog instead.
	 */
	public void checkSocket(final ServerNode sn){
		Cconn cn = sn.conn;
		
		System.out.println("3------------check socket enter:"+sn.getServerAddress()+" socket run state "+ !cn.getSocket().isClosed());
		// The flag is cleared on entry and set on the first pass, so as far as this method goes
		// the loop pings and shows the view at most once before returning.
		sn.updatesn = false;
		while(!cn.getSocket().isClosed()){
			if(sn.updatesn){
				System.out.println(sn.getServerAddress()+ " while==sn update flag "+sn.updatesn);
				return;
			}
			System.out.println("4------------first check socket closed:"+sn.getServerAddress());
			sn.updatesn = true;
			System.out.println("5------------socket pingKdump begin:"+sn.getServerAddress());
			final boolean reached = pingKdump(sn.getServerAddress());
			// Dialogs and views must be opened on the UI thread, so the ping result is passed in
			// as a final variable.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if(true != reached){
						MsgDialog.openError(sn.getName()+LangMessages.getString("label.hostupdate.transfile.ip.error"));			
					}else{
						System.out.println("6------------socket telnetIsoUpdate begin:"+sn.getServerAddress());
						telnetIsoUpdate(sn.getServerAddress());
					}
				}});			
		}
		System.out.println(sn.getServerAddress() +" sn.updatesn "+sn.updatesn);
		// Reached when the socket was already closed on entry, so the ping and view still happen
		// once.
		if(!sn.updatesn){
			System.out.println("5---2---socket pingKdump begin "+sn.getServerAddress());
			final boolean reached = pingKdump(sn.getServerAddress());
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					if(true != reached){
						MsgDialog.openError(sn.getName()+LangMessages.getString("label.hostupdate.transfile.ip.error"));						
					}else{
						System.out.println("6---2---socket telnetIsoUpdate begin "+sn.getServerAddress());
						telnetIsoUpdate(sn.getServerAddress());
					}
				}});		
		}
	}
	/**
	 * Marshals the title change onto the UI thread; the result is true in every case, including a
	 * null title.
	 */
	private boolean showTitle(final String title) {
		if (null == title) {
			return true;
		}

		if (this.sh.getDisplay() == null) {
			return true;
		}
		final String titleMsg = title;
		this.sh.getDisplay().syncExec(new Runnable() {
			public void run() {
				WPageHostUpTransFilePro4.this.labelTitle.setText(titleMsg);
				WPageHostUpTransFilePro4.this.labelTitle.pack();
			}
		});
		return true;
	}

	/**
	 * Adds one server's share, 255 / threadNum, to the bar and lists its name with a success or
	 * failure text; with 3 servers each adds 85, so 20 + 255 = 275. Returns true only for a result
	 * of 0.
	 */
	private boolean checkConfState(final ServerNode sn, final int confRet,
			final int threadNum) {
		if (null == sn || 0 == threadNum) {
			return false;
		}
		try {
			if (this.sh.getDisplay() == null) {
				return false;
			}
			if (0 == confRet) {
				LogPublic.info("Transferring file finished of "
						+ sn.getName());
				this.sh.getDisplay().syncExec(
						new Runnable() {
							public void run() {
								LogPublic.info("Transferring file successfully!");
								if (!progressBar.isDisposed()) {
									progressBar.setSelection(progressBar
											.getSelection()
											+ 255
											/ threadNum);
									WPageHostUpTransFilePro4.this
											.createLabel(sn
													.getName()
													+ LangMessages
															.getString("label.hostupdate.transfile.finish"));

								}

							}
						});
				this.sh.getDisplay().asyncExec(new Runnable() {
					public void run() {
						LogPublic.info("Transferring file successfully!");
					}
				});

				return true;
			}
			this.sh.getDisplay().syncExec(new Runnable() {
				public void run() {
					LogPublic.info("Transferring file failed!");
					if (!progressBar.isDisposed()) {
						progressBar.setSelection(progressBar
								.getSelection()
								+ 255 / threadNum);
						WPageHostUpTransFilePro4.this
								.createLabel(sn
										.getName()
										+ LangMessages
												.getString("label.hostupdate.transfile.fail"));
					}
				}
			});
			return false;
		} catch (Exception ex) {
			LogPublic.error("Transferring file catches exception!");
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Must run on the UI thread; recomputing the minimum size lets the scroll bars grow with each
	 * new label.
	 */
	private Label createLabel(String text) {
		this.listComposite.setContent(this.composite);

		Label label = new Label(this.composite, SWT.NONE);
		label.setText(text);
		label.setBackground(this.composite.getBackground());
		this.listComposite.setMinSize(this.composite.computeSize(-1, -1));
		this.composite.layout();
		return label;
	}
	public void setUpFilePath(String filePath) {
		this.filename = filePath;
	}
	@Override
	public IWizardPage getPreviousPage() {
		return null;
	}
	/**
	 * Replaces the list by reference; it is read when completionServiceCount runs.
	 */
	public void updateServerList(ArrayList<TreeNode> serverList){
		this.currentNodeList = serverList;
	}
	private void telnetIsoUpdate(String serverIP){
		
	
		try {
			view = new UpdateView(Main.mainShell,serverIP);
			view.open();
		} catch (Exception e1) {
			Debug.printStackTrace(e1);
		}
	}
	/**
	 * Repeats ping until a summary reports zero loss or 300 seconds pass; any exception, such as
	 * ping failing to start, returns false at once without the timeout dialog.
	 */
	private boolean pingKdump(final String serverIP){
		String IPOK = "(0% 丢失)，";
		String pingEndFlag = "丢失)，";
	    String IPOKEN = "(0% loss),";
		String pingEndFlagEn = "loss),";
		String IPOKLINUX = " 0% packet loss";
		String pingEndFlagLinux = "% packet loss";
		long oldTime = System.currentTimeMillis();
		long nowTime = oldTime;
		long intervalTime = 0;
		String line = null;
		while (intervalTime < 300) {
		try {
		// the address is passed as its own argument, not through a shell; away from Windows ping
		// runs until stopped, so it is told to send the 4 requests that Windows sends
		Process process = Runtime.getRuntime().exec(System.getProperty("os.name").startsWith("Windows")
            ? new String[] { "ping", serverIP } : new String[] { "ping", "-c", "4", serverIP });
		InputStream fis = process.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(fis));
      // Reads up to the summary line that holds the loss text. The Chinese and English Windows
      // wordings and the Linux one ("..., 0% packet loss, time ...") are accepted.
      while ((line = br.readLine()) != null) {
          if (line.trim().endsWith(pingEndFlag)|| line.trim().endsWith(pingEndFlagEn) || line.contains(pingEndFlagLinux))
              break;
          LogPublic.info(line);
      }
      br.close();
      process.getErrorStream().close();
      process.getOutputStream().close();
      process.destroy();
      // Partial loss does not match: a Linux line holding " 100% packet loss" lacks the leading
      // space before "0%", and "(25% loss)," does not end with "(0% loss),".
      if (line.trim().endsWith(IPOK) || line.trim().endsWith(IPOKEN) || line.contains(IPOKLINUX)) {
          LogPublic.info(line);
          break;
      }
      nowTime = System.currentTimeMillis();
      // Elapsed time is counted in whole seconds from the first attempt, each attempt's ping time
      // included.
      intervalTime = (nowTime - oldTime) / 1000;
		} catch (Exception e) {
		    Debug.printStackTrace(e);
		    return false;
		}
	}
	// Only the timeout case shows a dialog here; the callers in checkSocket show their own error
	// as well when false is returned.
	if (300 <= intervalTime) {
		LogPublic.error("serverIP can't arrived");
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
		Shell mainshell = new Shell();
		MessageBox mess = new MessageBox(mainshell, SWT.ICON_ERROR | SWT.OK);
		mess.setMessage(serverIP+ LangMessages.getString("softupdatedlg.message.pingip.error"));
		mess.setText(LangMessages.getString("messagebox.error"));
		mess.open();
			}
		});
		return false;
	}else{
        return true;
	}
	}

}
