/*
 * Searches each given network range for storage devices and lets the user choose which ones to
 * add. Opening the dialog area starts a background thread that submits one task per range to a
 * thread pool. Each task starts a UDP search client and a timer that polls it on the UI thread
 * every 500 ms. Every range that finishes, times out or has blank input raises a shared counter.
 * When the counter reaches the number of ranges, the results are sorted by IP, entries that are
 * further addresses of an already listed device are removed, and the table is refreshed. OK passes
 * the checked addresses on to a folder-adding dialog.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.common.util.TableViewerBuilder;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.socket.UdpSearchJaldatoClient;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.system.entity.NetworkConfigEntity;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.entity.TableServerScanResultEntity;
import com.jaldato.system.entity.TableVieweripAddrEntity;
import com.jaldato.system.entity.TaskEntity;
import com.jaldato.system.factory.NetworkConfigTableFactory;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SystemGetDeviceListDialog extends JaldatoDialog {
	/**
	 * One entry per search range. Its name is passed to the UDP client as the address and its mask
	 * as the mask, and the list size is the number of searches that must end.
	 */
	private ArrayList<TableVieweripAddrEntity> ipList = new ArrayList<TableVieweripAddrEntity>();
	private TableViewer tv;
	private CheckboxTableViewer ctv;
	private Label label;
	private Button selectAllButton;
	private Button deselectAllButton;
	public static Button OKButton;
	private final static int MAX_SEARCH_TIME = 600;
	String waitString = "";
	/**
	 * Most recent result read from a search client; it is written only inside the timer's
	 * UI-thread block.
	 */
	private List<TableServerScanResultEntity> serverTable = null;
	private Shell sh = null;
	/**
	 * Shared by all instances and keyed by task number, so the take loop can find the result of
	 * whichever task completed.
	 */
	private static ConcurrentHashMap<Integer, TaskEntity> map = new ConcurrentHashMap<Integer, TaskEntity>();
	//per-task poll counters of the search timers
	private int[] serchTimes = null;
	/**
	 * Backing list of the table, handed to the viewer builder, so rows added or removed here
	 * appear after a refresh.
	 */
	private ArrayList<TableServerScanResultEntity> resultList = new ArrayList<TableServerScanResultEntity>();
	public Runnable runnable = null;
	/**
	 * Number of ranges whose search has ended, whether with results, by timeout or for blank
	 * input. It is only incremented inside syncExec blocks.
	 */
	private int searchEndNum = 0;

	/**
	 * Node of the latest connection attempt. Each getNetRemoteObj call replaces it, so
	 * checkSaveServer can close that attempt's connection.
	 */
	private ServerNode serNode = null;
	/**
	 * Addresses of the rows that were checked when OK was pressed.
	 */
	private ArrayList<String> storeList = new ArrayList<String>();

	public SystemGetDeviceListDialog(Shell parentShell, ArrayList<TableVieweripAddrEntity> ipList) {
		super(parentShell, "\u67e5\u627e\u5b58\u50a8\u8bbe\u5907\u5217\u8868");
		this.sh = parentShell;
		this.ipList = ipList;
		// One poll counter per range index, so the task with number i reads and resets
		// serchTimes[i].
		serchTimes = new int[ipList.size()];
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		label = new Label(topComp, SWT.NONE);
		GridData gr1 = new GridData(GridData.FILL_HORIZONTAL);
		gr1.horizontalSpan = 2;
		gr1.heightHint = 40;
		label.setLayoutData(gr1);

		//tableviewer ------------------------------
		tv = createTableSans(topComp);

		selectAllButton = new Button(topComp, SWT.NONE);
		selectAllButton.setText(LangMessages.getString("button.selectall"));

		deselectAllButton = new Button(topComp, SWT.NONE);
		deselectAllButton.setText(LangMessages.getString("button.deselectall"));
	    selectAllButton.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
	    		if(null!=ctv)
	    		{
	    			ctv.setAllChecked(true);
	    		}
	    	}
	    });

	    deselectAllButton.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
	    		if(null!=ctv)
	    		{
	    			ctv.setAllChecked(false);
	    		}
	    	}
	    });


		// Runs the search off the UI thread. A failure in completionServiceCount is logged and
		// reported in an error box opened on the UI thread.
		runnable = new Runnable(){

			@Override
			public void run() {
				showTitle("\u6b63\u5728\u641c\u7d22\u5b58\u50a8\u8bbe\u5907\uff0c\u8bf7\u7a0d\u540e......");
				try{
					completionServiceCount();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					LogPublic.error("Failed to search storage servers!");
					sh.getDisplay().syncExec(new Runnable() {
						public void run() {
							MessageBox msg = new MessageBox(Main.mainShell,SWT.ICON_ERROR | SWT.OK);
							msg.setMessage("\u641c\u7d22\u5b58\u50a8\u8bbe\u5907\u5f02\u5e38\uff01");
							msg.setText("\u81ea\u52a8\u641c\u7d22");
							msg.open();
						}
					});
					return;
				}
				LogPublic.info("Search storage servers successfully!");
				if(sh.getDisplay().isDisposed())
				{
					return;
				}
			}

		};
		new Thread(runnable).start();		

		return topComp;
	}

	private TableViewer createTableSans(Composite parent) {
		TableColumnEntity[] entities = { 
				new TableColumnEntity(LangMessages.getString("srvscanresdlg.table.servername"), "serverName", 1), 
				new TableColumnEntity(LangMessages.getString("srvscanresdlg.table.serveraddress"), "serverIP", 1)};
		GridData gridData =  new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		gridData.heightHint = 300;
		gridData.widthHint = 500;
		TableViewerBuilder viewerBuilder = new TableViewerBuilder(parent, SWT.CHECK|SWT.MULTI|SWT.BORDER|SWT.FULL_SELECTION,
				gridData, entities, resultList);		
		tv = viewerBuilder.getTableViewer();
		// Wraps the builder's table so rows can be checked and read back; the table itself is
		// created with SWT.CHECK.
		ctv = new CheckboxTableViewer(tv.getTable());
		int [] iColumnTypes = new int[]{0,0,0};
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
		tableViewerSorter.setSorters();
		return tv;
	}

	/**
	 * Runs on the UI thread right after searchEndNum was incremented for one range. It appends
	 * that range's results and starts the final phase once the count equals the number of ranges.
	 * An empty list still counts, which is how timeouts and blank ranges let the count complete.
	 */
	private void addScannedServer(List<TableServerScanResultEntity> serverTable)
	{
		for(TableServerScanResultEntity item : serverTable)
		{
			System.out.println("get item is " + item.getServerIP());
			resultList.add(item);
		}

		if(searchEndNum == this.ipList.size())
		{
			// The check connects to every server found, so it runs on its own thread and leaves
			// the UI thread free.
			new Thread(new Runnable() {
				public void run() {
					showTitle("\u641c\u7d22\u5b8c\u6210\uff0c\u6b63\u5728\u68c0\u67e5\u5b58\u50a8\u8bbe\u5907\uff0c\u8bf7\u7a0d\u540e......");
					Collections.sort(resultList, IPUtility.IPComparatorObject);
					// With a single range, no device is contacted and the results are kept as
					// found.
					if(1<ipList.size())
					{
						checkSaveServer();
					}
					showTitle("\u641c\u7d22\u5b8c\u6210\uff0c\u8bf7\u9009\u62e9\u8981\u6dfb\u52a0\u7684\u63a7\u5236\u5668\u3002");
					sh.getDisplay().syncExec(new Runnable() {
						public void run() {
							if(!tv.getTable().isDisposed())
							{
								tv.refresh();
							}
						}
					});
					// Closing is allowed again only here, after every poll timer has stopped and
					// the table is final.
					setCanClose(true);
				}
			}).start();
		}
	}


	/**
	 * Submits one task per range and takes their results in completion order. Each task returns as
	 * soon as its search thread and timer are started, so this method returns long before the
	 * searches end; searchEndNum tracks their end instead. Any exception is wrapped in an
	 * ExecutionException and rethrown.
	 */
	public void completionServiceCount() throws InterruptedException, ExecutionException
	{
		ExecutorService threadPool = Executors.newCachedThreadPool();
		CompletionService<TaskEntity> cs = new ExecutorCompletionService<TaskEntity>(threadPool);
		try
		{
			TaskEntity temp = new TaskEntity();
			TaskEntity tret = new TaskEntity();
			int threadNum = this.ipList.size();

			for(int i=0; i<threadNum; i++)
			{
				TableVieweripAddrEntity sn = this.ipList.get(i);
				cs.submit(getTask(i, sn));
			}
			//use take method
			for(int i=0; i<threadNum; i++)
			{
				temp = cs.take().get();
				// The completed task's number selects the entry that the task put into the shared
				// map before returning.
				tret = map.get(temp.getTaskNo());
				checkConfState(tret.getTaskName(),
						tret.getTaskRet(), threadNum);
			}
			System.out.println("Result->" + threadNum);
			threadPool.shutdown();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExecutionException(e);
		}
	}

	//定义新的任务
	public Callable<TaskEntity> getTask(int no, final TableVieweripAddrEntity enNet)
	{
		// The returned task records its index and range name, starts the search for that range,
		// stores a result code of 0 in the shared map and returns it.
		if(enNet == null)
		{
			return null;
		}
		System.out.println("begin to start subThread " + no);
		final int no2 = no;
		Callable<TaskEntity> task = new Callable<TaskEntity>(){

			@Override
			public TaskEntity call() throws Exception {
				TaskEntity ten = new TaskEntity();
				ten.setTaskName(enNet.getName());
				ten.setTaskNo(no2);

				searchServer(enNet.getName(),enNet.getMask(), no2);

				ten.setTaskRet(0);
				map.put(no2, ten);
				return ten;
			}
		};
		System.out.println("first return search task " + no2);
		return task;
	}

	/**
	 * Sets the status label through syncExec, so any thread may call this. It waits until the
	 * label is updated and always returns true.
	 */
	private boolean showTitle(final String title)
	{
		if((null == title) || (null == this.sh.getDisplay()))
		{
			return true;
		}
		final String titleMsg = title;
		this.sh.getDisplay().syncExec(new Runnable() {
			public void run() {
				label.setText(titleMsg);
				label.pack();					
			}
		});
		return true;
	}

	private boolean checkConfState(String sName, int confRet, int threadNum)
	{
		return true;
	}

	/**
	 * Starts one search with a poll timer and returns without waiting for it.
	 */
	private void searchServer(final String ipValue, final String maskValue, final int no)
	{
		// A missing address or mask ends this range at once with no results, so the finished count
		// can still reach the number of ranges.
		if(null == ipValue || ipValue.isEmpty() 
				|| null == maskValue || maskValue.isEmpty())
		{
			Display.getDefault().syncExec(new Runnable(){
				public void run()
				{
					searchEndNum++;
					addScannedServer(new ArrayList<TableServerScanResultEntity>());
				}
			});
			return;
		}

		// The client runs on its own thread, and the timer below reads its result.
		final UdpSearchJaldatoClient searchClient = new UdpSearchJaldatoClient(ipValue, maskValue);
		new Thread(searchClient).start();
		System.out.println("Begain searchServer no is " + no + ", ip is " + ipValue + ", mask is " + maskValue);
		this.serchTimes[no] = 0;
		// Daemon timer, so a search that is still polling does not keep the JVM alive. The first
		// poll waits one tick, so the search thread has locked its list before it is read.
		final Timer searchTimer = new Timer("search timer", true);
		// First poll after 500 ms, then one every 500 ms. A null result means the search is still
		// running and raises the counter. After 601 empty polls, the next tick (about 301 seconds
		// in) stops the timer and ends the range with no results. A non-null result stops the
		// timer and adds the servers found.
		searchTimer.schedule(new TimerTask(){

			@Override
			public void run() {
				// Closing is blocked on every tick while any search is still polling.
				setCanClose(false);
				// Polls are skipped once the dialog's shell has been disposed.
				if(null != getShell() && !getShell().isDisposed())
				{
					if(null != getShell().getDisplay())
					{
						Display.getDefault().syncExec(new Runnable(){
							public void run()
							{
								if(serchTimes[no] > MAX_SEARCH_TIME)
								{
									searchTimer.cancel();
									System.out.println("SearchServer cancel!");
									searchEndNum++;
									addScannedServer(new ArrayList<TableServerScanResultEntity>());
									return;
								}

								//调用udpClient
								serverTable = searchClient.getBroadcaseIpSet();
								if(null != serverTable)
								{
									searchTimer.cancel();
									searchEndNum++;
									System.out.println("SearchServer single end, searchEndNum is " + searchEndNum);
									addScannedServer(serverTable);
								}
								else{
									serchTimes[no] = serchTimes[no] + 1;
								}
							}
						});
					}
				}
			}
		}, 500, 500);

	}

	/**
	 * Removes entries that are further addresses of a device already in the list. For each entry
	 * it connects to that address, reads the device's network configuration and drops every later
	 * entry whose IP appears in it. With sorted entries [A, B, C] where A's configuration includes
	 * B, B is removed and the list becomes [A, C]. The loop then stops, because C has no later
	 * entries to compare.
	 */
	private void checkSaveServer()
	{
		ISWObjService remoteObj = null;
		ArrayList<NetworkConfigEntity> netInfoData = new ArrayList<NetworkConfigEntity>();
		for(int jk=0; jk<resultList.size()-1; jk++)
		{			
			System.out.println("Changed storeList.size() is "+resultList.size() + ", jk is " +jk+", current addr is "+resultList.get(jk).serverIP);
			remoteObj = getNetRemoteObj(resultList.get(jk).getServerIP());
			// An unreachable entry is kept. Only its leftover connection is closed, with the new
			// or old teardown chosen by the connection flag.
			if(null == remoteObj)
			{
				if(null != this.serNode)
				{
					if(null != this.serNode.conn){
						if(serNode.getConnNewFlag())
						{
							this.serNode.conn.deleteCSConnNew();
						}
						else{
							this.serNode.conn.deleteCSConn();
						}
					}
				}
				continue;
			}
			//Get all the server addr
			netInfoData = new ArrayList<NetworkConfigEntity>();
			netInfoData = NetworkConfigTableFactory.getInfor(remoteObj);
			// Walks from the end down to jk+1, so a removal only shifts entries that have already
			// been checked.
			for(int st=resultList.size()-1; st>jk; st--)
			{
				if(removeSameServer(netInfoData, resultList.get(st).getServerIP()))
				{
					//Remove current server
					System.out.println("Same server with current addr: "+resultList.get(st).getServerIP());
					resultList.remove(st);
					resultList.trimToSize();
					System.out.println("changed storeList.size() is "+resultList.size());
				}
			}
			// Closes this entry's connection before the next address is contacted.
			if(null != this.serNode)
			{
				if(null != this.serNode.conn){
					this.serNode.conn.deleteCSConn();
				}
			}
		}
	}

	/**
	 * Tries V2, then V1New, then V1Old, each on a new Cconn, until one returns a remote object
	 * that checkRObj accepts with 0. Each failed attempt tears down its connection and waits one
	 * second before the next. On success serNode.conn is left open, and the caller closes it.
	 */
	private ISWObjService getNetRemoteObj(String ipAddr)
	{
		ISWObjService rObj = null;

		StorageInforEntity objSer = new StorageInforEntity();
		objSer.setSerIP(ipAddr);

		this.serNode = new ServerNode(Main.root, objSer.getSerName(), ipAddr);
		this.serNode.currentUser = "admin";

		Cconn cn = new Cconn(this.serNode);
		this.serNode.conn = cn;
		int ret = 0;
		rObj = cn.connectCheckV2(cn, this.serNode);
		if(null != rObj)
		{
			ret = cn.checkRObj(rObj);
		}
		if(null == rObj || 0 != ret)
		{
			System.out.println("V2 error and check V1new:" + this.serNode.getServerAddress());
			cn.deleteCSConnNew();
			this.serNode.setConnNewFlag(false);

			try{
				Thread.sleep(1000);
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			cn = new Cconn(this.serNode);
			this.serNode.conn = cn;
			rObj = cn.connectCheckV1New(cn, this.serNode);
			if(null != rObj)
			{
				ret = cn.checkRObj(rObj);
			}
			if(null == rObj || 0 != ret)
			{
				System.out.println("V1new error and check V1old!");
				cn.deleteCSConnNew();
				cn.deleteCSConn();

				try{
					Thread.sleep(1000);
				}catch(Exception e)
				{
					e.printStackTrace();
				}

				cn = new Cconn(this.serNode);
				this.serNode.conn = cn;
				rObj = cn.connectCheckV1Old(cn, this.serNode);
				if(null != rObj)
				{
					ret = cn.checkRObj(rObj);
				}
				if(null == rObj || 0 != ret)
				{
					System.out.println("V1old error and exit!");
					if(this.serNode.getConnNewFlag())
					{
						cn.deleteCSConnNew();
					}
					cn.deleteCSConn();
					// Shows an error dialog and returns null only after all three protocols have
					// failed. The check runs off the UI thread, so the box opens through syncExec.
					sh.getDisplay().syncExec(new Runnable() {
						public void run() {
							MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
						}
					});
					return null;
				}
			}
		}
		return rObj;
	}

	/**
	 * True when any interface in the configuration has exactly testAddr as its IP. An empty list
	 * gives false.
	 */
	private boolean removeSameServer(ArrayList<NetworkConfigEntity> netInfoData, String testAddr)
	{
		for(int i=0; i<netInfoData.size(); i++)
		{
			if(netInfoData.get(i).getIPAddress().equals(testAddr))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// 0 is the OK button's id.
		if(0 == buttonId)
		{
			// Collects the checked rows' addresses and hands them to the folder dialog. That
			// dialog opens before this one closes.
			Object[] selServerList= ctv.getCheckedElements();	
			for(int i=0;i<selServerList.length;i++)
			{
				storeList.add(((TableServerScanResultEntity)selServerList[i]).getServerIP());
			}

			FindServerAddFolderDialog addFolderDlg = new FindServerAddFolderDialog(Main.mainShell);
			addFolderDlg.setServerList(storeList);
			addFolderDlg.open();
		}
		super.buttonPressed(buttonId);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"),
				true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"),
				false);
	}
}
