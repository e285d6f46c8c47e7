/*
 * Stops services on each selected server before an upgrade, on a background thread, so the wizard
 * stays responsive. createControl builds a title label, a progress bar and a scrolled result list,
 * then starts a thread that calls completionServiceCount. That method submits one check task per
 * connected server to a thread pool and reports each result through checkConfState as the tasks
 * finish. Unconnected servers and servers whose checks fail are removed from currentNodeList. Only
 * when every task has returned does the page become complete, and getNextPage passes the remaining
 * list to the file-selection page.
 */
package com.jaldato.system.wizard;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.entity.TaskEntity;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.UpdateRVCheckLUNStatus;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**   
* 文件名：WPageHostUpPro2.java  
* 功能：主机软件升级流程-停止业务
*/
public class WPageHostUpPro2 extends WizardPage {

	private Composite composite = null; 
	private ScrolledComposite listComposite = null;
	private Label labelTitle = null;
	private ProgressBar progressBar = null;

	public Runnable runnable = null;
	public boolean canCancel = false;
	public boolean zdd = false;
	
	private Shell sh = null;
	public int position = 0;
	public int retMsgDlg = SWT.OK;
	
	private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();
	public int retRun = 1;
	public int retCheck = 1;
	/**
	 * Static, so all instances of this page share it; keyed by task index, each task stores its
	 * result entity here.
	 */
	private static ConcurrentHashMap<Integer, TaskEntity> map = new ConcurrentHashMap<Integer, TaskEntity>();
	
	protected WPageHostUpPro2(String pageName, ArrayList<TreeNode> currentNodeList) {
		super(pageName);
		setTitle(LangMessages.getString("wizardpagehostsoftwareupdateprogress.title.updatehost")); //$NON-NLS-1$
		setMessage(LangMessages.getString("wizardpagehostsoftwareupdateprogress.message.updateprogress")); //$NON-NLS-1$
		
		this.currentNodeList = currentNodeList;
		setPageComplete(false);
	}
	
	@Override
	public void createControl(Composite parent) {
		sh = parent.getShell();
		// Cancel is disabled while services are being stopped, so the user cannot leave
		// mid-operation through that button.
		WizardDialog wd = (WizardDialog) getWizard().getContainer();
		wd.enableCancelButton(false);
		
		GridData fill = new GridData(GridData.FILL_HORIZONTAL);

		Composite composite = new Composite(parent, SWT.NULL);
		// 设置布局
		GridLayout gridlayout = new GridLayout(1, true);
		composite.setLayout(gridlayout);
		
		labelTitle = new Label(composite, SWT.NONE);
		labelTitle.setText(" "); //$NON-NLS-1$
		labelTitle.setLayoutData(fill);

		// 进度条
		progressBar = new ProgressBar(composite, SWT.HORIZONTAL);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each server result adds 275/threadNum using integer division, e.g. 3 servers add 91 each
		// for 273 in total; the final setSelection(275) fills the remainder.
		progressBar.setMaximum(275);
		progressBar.setMinimum(0);
		
		// ScrolledComposite
		listComposite = new ScrolledComposite(composite, 3584);
		listComposite.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		GridData listData = new GridData(GridData.FILL_HORIZONTAL);
		listData.heightHint = 205;
		listComposite.setLayoutData(listData);
		listComposite.setExpandHorizontal(true);
		listComposite.setExpandVertical(true);
		listComposite.setAlwaysShowScrollBars(true);
		initListComposite(listComposite);
		
		/***********************主机软件升级--停止业务线程开始***********************/
		this.runnable = new Runnable() {
			public void run() {
				// 打开标题状态提示信息
				showTitle(LangMessages
						.getString("label.hostupdate.stopbusiness"));
				
				// The global flag is raised before any remote stop call is made.
				Main.isoUpdateFlag = true;
				
 				try
				{
					// Blocks until every submitted task has returned; any failure arrives wrapped
					// in a RuntimeException, shows the error box and returns without marking the
					// page complete, so Next stays disabled.
					completionServiceCount();	
				} catch (Exception ex) {
					ex.printStackTrace();
					LogPublic.error("Failed to stop servers business!");
					sh.getDisplay().syncExec(new Runnable() {
						public void run() {
							MessageBox msg = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
							msg.setMessage(LangMessages.getString("label.hostupdate.stopbusiness.error"));
							msg.setText(LangMessages.getString("messagebox.text.saveconfigfile"));
							msg.open();	
						}
					});
					return ;					
				} 
 				
				LogPublic.info("Stop business successfully!");
				// A disposed display means the dialog is gone, so the final UI update is skipped.
				if (sh.getDisplay().isDisposed())
					return;
				sh.getDisplay().syncExec(new Runnable() {
					public void run() {
						if (!progressBar.isDisposed())
							progressBar.setSelection(275);
						
						setPageComplete(true);
						canFlipToNextPage();	
					}
				});
			}
		};
		// Runs on a plain thread, so every widget access inside goes through syncExec.
		new Thread(runnable).start();
		/***********************主机软件升级--停止业务线程结束***********************/
		setControl(composite);
	}
	
	/**
	 * 初始化listComposite
	 */
	private void initListComposite(ScrolledComposite listComposite) {
		// This field, not the local composite in createControl, is the container createLabel
		// appends result labels to.
		composite = new Composite(listComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		composite.setLayout(gridLayout);
		composite.setBackground(listComposite.getBackground());

		listComposite.setContent(composite);
	}
	
	public void completionServiceCount() throws InterruptedException, ExecutionException{
		
		ExecutorService threadPool = Executors.newCachedThreadPool();
		CompletionService<TaskEntity> cs = new ExecutorCompletionService<TaskEntity>(threadPool);
		try {
			TaskEntity temp = new TaskEntity();
			TaskEntity tret = new TaskEntity();
			
			// The original count stays the progress divisor even after unconnected servers are
			// removed below.
			int threadNum = currentNodeList.size();
			int submitted = 0;
			// Iterates over a copy because unconnected servers are removed from currentNodeList
			// inside this loop.
			ArrayList<TreeNode> nodes = new ArrayList<TreeNode>(currentNodeList);
			for (int i = 0; i < threadNum; i++) {
				final ServerNode sn = (ServerNode) nodes.get(i);
				final ISWObjService rObj = sn.getRemoteObj();
				if ( null == rObj )
				{
					// 未连接的设备从升级列表中移除，并记为停止业务失败
					this.currentNodeList.remove(sn);
					this.currentNodeList.trimToSize();
						
					// Reported as failure with -1, which still advances the progress bar by one
					// server's share.
					this.checkConfState(sn.getName(),-1,threadNum);
				}
				else
				{
					// Index i becomes the task number, the key under which the task stores its
					// result in map.
					cs.submit(getTask(i, rObj, sn));
					submitted++;
				}
			}
			
			// take() yields tasks in completion order, and looping exactly submitted times awaits
			// every task.
			for (int i = 0; i < submitted; i++) {
				temp = (TaskEntity) cs.take().get();
				tret = map.get(temp.getTaskNo());
				checkConfState(tret.getTaskName(), tret.getTaskRet(), threadNum);
			}
			
			System.out.println("Result->" + threadNum);
			showTitle(LangMessages.getString("label.hostupdate.stopbusiness.finish.clicknext"));
			
			threadPool.shutdown();
			
		} catch (Exception e) {
			e.printStackTrace();
			// Checked exceptions are wrapped so the caller's single catch handles every failure.
			throw new RuntimeException(e);
		}
	}
	
	public Callable<TaskEntity> getTask(final int no,final ISWObjService rObj,final ServerNode sn) {

		// Returns null for a null argument; the submit loop only calls this with a non-null remote
		// object.
		if (rObj == null || sn == null)
			return null;

		System.out.println("begin to start subThread " + no);
		Callable<TaskEntity> task = new Callable<TaskEntity>() {
			@Override
			public TaskEntity call() throws Exception {
				TaskEntity ten = new TaskEntity();
  				ten.setTaskName(sn.getName());
 				ten.setTaskNo(no);
				
  				// Short-circuit order: the first failing step skips the rest, e.g. a failed NAS
  				// stop means RAID unmount, cache and RAID checks never run.
  				if( checkApplicationJaldato(rObj)
  					&& checkNASStop(sn,rObj)
  					&& checkRaidUmount(rObj)
  					&& checkCacheStatus(rObj)
  					&& checkRaidStatus(rObj))
  				{
 					// 0 means success and -1 failure, the values checkConfState distinguishes.
 					ten.setTaskRet(0);
 					map.put(no, ten);
 					return ten;
  				}
  			
  			System.out.println("Fail to stop business!");
  			ten.setTaskRet(-1);
			map.put(no, ten);
			return ten;
			}
		};
		System.out.println("first return check business task " + no);
		return task;

	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param title
	 * @return
	 */
	private boolean showTitle(String title) {
		if (null == title)
			return true;
		if (sh.getDisplay() == null)
			return true;

		final String titleMsg = title;
		// syncExec blocks the calling worker thread until the label text is set on the UI thread.
		sh.getDisplay().syncExec(new Runnable() {
			public void run() {

				labelTitle.setText(titleMsg);
				labelTitle.pack();
			}
		});

		return true;
	}
	
	// 显示每台设备停止业务的结果，失败的设备从升级列表中移除
	private boolean checkConfState(final String sName,final int confRet,final int threadNum) {
		// A zero count also guards the 275/thNum division below.
		if( null == sName || 0 == threadNum )
			return false;
		
		final String snName = sName;
		final int thNum = threadNum;
		
		try
		{
 		if( sh.getDisplay() == null )
			return false;

		if( 0 == confRet ) {
			LogPublic.info("Save configuration finished of " + sName);
			sh.getDisplay().syncExec(new Runnable() {
				public void run() {
					LogPublic.info("Save configuration successfully!");
					if (!progressBar.isDisposed()) {					
						// E.g. with 4 servers each success adds 68.
						progressBar.setSelection(progressBar.getSelection()+275/thNum);
						createLabel(snName+LangMessages.getString("label.hostupdate.stopbusiness.finish"));
					}
				}
			});
 			return true;
		}
		else {
			sh.getDisplay().syncExec(new Runnable() {
				public void run() {
					
				LogPublic.info("Save configuration failed!");//保存配置文件失败
				if (!progressBar.isDisposed())
				{
					progressBar.setSelection(progressBar
							.getSelection()
							+ 275/thNum);

					createLabel(snName+LangMessages.getString("label.hostupdate.stopbusiness.fail"));
				}
					
				// Removes only the first server with this name, on the UI thread, so later pages
				// no longer see it.
				for(int i=0; i < currentNodeList.size(); i++)
				{
					ServerNode sn = (ServerNode) currentNodeList.get(i);
					
					if( sn.getName().equals(snName) ) {
						currentNodeList.remove(i);
						break;
					}
				}
				currentNodeList.trimToSize();
				}
			});
			
			return false;
		}
		}
		catch(Exception ex)
		{
			LogPublic.error("Save configuration catch exception.");//保存配置文件异常
			ex.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * 检查SW服务状态，未停止时停止ietd
	 * 
	 * @param remoteObj
	 * @return
	 */
	private boolean checkApplicationJaldato(ISWObjService remoteObj) {
		if (null == remoteObj)
			return false;
		if (sh.getDisplay() == null)
			return false;
		
		try {
			
			int ret_app = remoteObj.updateCheckAppStatus();
			
			if( sh.getDisplay() == null )
				return false;
	
			// Any non-zero application status triggers stopietd; the stop call's own result is not
			// checked, so this returns true unless an exception is thrown.
			if( 0 != ret_app ) {
				remoteObj.stopietd();
			}
			
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 检查并停止NAS服务
	 * 
	 * @param remoteObj
	 * @return
	 */
	private boolean checkNASStop(ServerNode sn,ISWObjService remoteObj) {
		if( null == sn || null == remoteObj)
			return false;
		if (sh.getDisplay() == null)
			return false;
		
		// Servers without NAS pass this step without any remote call.
		if( !sn.hasNas )
			return true;
		
		if(sn.getIsCloud())
		{
			try{
				// A non-zero cluster stop fails the step, but an exception here is only printed
				// and falls through to the local NAS stop.
				int retStopNas = remoteObj.clusterNasStop(0);
				if( 0 != retStopNas )
				{
					return false;
				}
				else{
					LogPublic.info("Stop all cluster nas services successfully!");
				}
				System.out.println("Stop all cluster nas services successfully!");
			}
			catch(Exception e){
				e.printStackTrace();
				System.out.println("Failed to stop cluster nas! Maybe it is not a cluster device.");
			}
		}
		
		try {
			int retStopNas = remoteObj.nasStop(0);
			if (sh.getDisplay() == null)
				return false;
			
			if( 0 != retStopNas )
			{
				return false;
			}
			
			LogPublic.info("Stop all nas services successfully!");
			// Success requires both the NAS stop and the unmount of all NAS resources to return 0.
			retStopNas = remoteObj.nasUnmountAllResources();
			return 0 == retStopNas;
		} catch (Exception ex) {
			LogPublic.error("Stop nas services catch exception.");
			ex.printStackTrace();
			return false;
		}
	}

	// 检查RAID资源状态，未停止时停止Resume功能
	private boolean checkRaidStatus( ISWObjService remoteObj ) {
		if( null == remoteObj )
			return false;

		try{			
			UpdateRVCheckLUNStatus lun_status = new UpdateRVCheckLUNStatus();
			lun_status = remoteObj.ArrayCheckStatus();

			if( sh.getDisplay() == null )
				return false;

			if( 0 != lun_status.result )
			{
				return false;
			}
			else
			{
				//所有RAID状态为停止也可以成功返回
				if( lun_status.lunStatus )
					return true;
				
				int retStopV2 = 0,retStopV3 = 0;

				//操作V2、V3停止Resume功能，失败重新启动功能
				remoteObj.isoUpdateStopResume();
				retStopV2 = remoteObj.ArraySetStopAll();
				retStopV3 = remoteObj.ArraySetStopV3All();
				if( 0 == retStopV2 && 0 == retStopV3 )
					return true;
				
				remoteObj.isoUpdateStartResume();
				return false;
			}

		}catch(Exception ex) {
			ex.printStackTrace();
		} 

		return false;
	}
	
	// 卸载RAID，调用异常时仍视为成功
	private boolean checkRaidUmount(ISWObjService remoteObj) {
		// Also rejects a disposed display, so no remote call is made once the dialog is closed.
		if( null == remoteObj || null == sh.getDisplay() || sh.getDisplay().isDisposed() )
			return false;
		
		try
		{			
			int ret = remoteObj.umountRAIDSD();
			return ( 0 == ret );
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return true;
	}
	
	private boolean checkCacheStatus(ISWObjService remoteObj) {
		
		if( null == remoteObj || sh.getDisplay().isDisposed() )
			return false;
		
		try
		{			
			// Only a 0 status passes; an exception makes this step fail, unlike checkRaidUmount.
			int ret = remoteObj.updateCheckStatus();
			return ( 0 == ret );
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}


	private Label createLabel(String text) {
		// Resetting the content and minimum size lets the scroller grow with each new label;
		// callers invoke this inside syncExec.
		listComposite.setContent(composite);
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		label.setBackground(composite.getBackground());
		listComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		composite.layout();
		return label;
	}
	
	/**
	 * Replaces the list reference without copying, so removals on this page act on the list given
	 * here.
	 */
	public void updateServerList( ArrayList<TreeNode> serverList ) {
		this.currentNodeList = serverList;
	}
	
	@Override
	public boolean canFlipToNextPage() {
		if (isPageComplete())
			return true;
		else
			return false;
	}
	
	@Override
	public IWizardPage getNextPage() {
		
		// The next page is looked up by name and receives only the servers that stopped
		// successfully.
		WPageHostUpSelFilePro3 pageSelPro3 = (WPageHostUpSelFilePro3) getWizard().
				getPage("HostUpSelectFilePro3");
		pageSelPro3.updateServerList( this.currentNodeList );
		return pageSelPro3;
	}
}
