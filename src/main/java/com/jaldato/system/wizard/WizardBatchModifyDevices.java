/*
 * Runs a three-page wizard that renames a batch of devices and replaces or adds an IP address on
 * each of them. On Finish, entities from the third page are paired by index with the nodes
 * selected on the first page. Each pair runs as a progress-dialog task: it renames the device
 * first, then replaces an existing address or adds a new one, on the interface and mask chosen on
 * the second page. Remote address calls run on a separate thread pool with a five-second wait.
 * Successful changes are copied into the tree nodes and into the serverN entries of the properties
 * file in the user home directory.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.Debug;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.entity.BactchModifyServerInfoEntity;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.ResetPortRVResult;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class WizardBatchModifyDevices extends Wizard {
	/**
	 * Supplies the devices the user ticked (getUpdateList), and their order defines the index
	 * pairing used in performFinish.
	 */
	private WizardBatchChangeIPAllList1 pagePro1;
	/**
	 * Supplies the interface name and the mask used by every address call.
	 */
	private WizardBatchChangeIPAddr2 pagePro2;
	/**
	 * Supplies the per-device entities; entity i is applied to selected node i.
	 */
	private WizardBatchChangeIPShowList3 pagePro3;
	private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();
	private ArrayList<BactchModifyServerInfoEntity> serNewList=new ArrayList<BactchModifyServerInfoEntity>();
	/**
	 * Written by the worker thread in changeIP and read by the calling thread after the wait, so
	 * volatile makes the worker's write visible.
	 */
	private volatile ResetPortRVResult resetResult=new ResetPortRVResult();
	private String netName="";
	/**
	 * Assigned inside the progress task on the dialog's worker thread; performFinish does not read
	 * it after each task.
	 */
	private boolean modifyFlag = true;
	/**
	 * Read by changeServerName and updateConfigFileIP to find the node whose name or address must
	 * follow a successful remote change.
	 */
	private ArrayList<TreeNode> modifyServerList=new ArrayList<TreeNode>();
	
	/**
	 * 构造函数
	 * @param treeNodeList：需要批量修改的设备列表
	 */
	public WizardBatchModifyDevices(ArrayList<TreeNode> treeNodeList){
		//设置标题
		setWindowTitle("修改设备信息");
		//存储需要批量修改的设备列表
		currentNodeList = treeNodeList;
		//清空升级列表
		Main.upServerList.clear();
		// Clearing first also empties the old list for any other holder of that reference; the
		// static field then gets a fresh list.
		Main.upServerList = new ArrayList<TreeNode>();
	}
	
	/**
	 * 增加窗口 
	 */
	@Override
	public void addPages() {
		//参数依次为：name--页面的名称和，currentNodeList--需要批量设置修改的设备列表和wizardTitle--向导的标题
		pagePro1 = new WizardBatchChangeIPAllList1("allList1", currentNodeList, "批量修改设置");
		// The page name passed here must match the name that pagePro2 is looked up by, if it is
		// looked up at all.
		pagePro2 = new WizardBatchChangeIPAddr2("ipSegs2");
		pagePro3 = new WizardBatchChangeIPShowList3("ipsShow3");
		addPage(pagePro1);
		addPage(pagePro2);
		addPage(pagePro3);
		
	}
	
	/**
	 * 是否能完成
	 */
	@Override
	public boolean canFinish() {
		// Finish is enabled only on the third page once it is complete, so performFinish always
		// reads the entities built there.
		if(getContainer().getCurrentPage() == pagePro3){
			if(pagePro3.isPageComplete() == true){
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * 修改信息操作
	 */
	@Override
	public boolean performFinish() {
		//获取到要修改的设备列表
		serNewList = pagePro3.getServerNewList();	
		// Returning false keeps the wizard open; nothing has been sent to any device yet.
		if(0 == serNewList.size()){
			return false;
		}
		//获取到选中的修改的设备列表
		this.modifyServerList = new ArrayList<TreeNode>();
		// modifyServerList.get(i) is matched with serNewList.get(i), so both lists must hold the
		// same devices in the same order.
		this.modifyServerList = pagePro1.getUpdateList();
		if(0 == this.modifyServerList.size()){
			return false;
		}
		//获取需要操作的网口
		netName = pagePro2.getNetName();
		System.out.println("Get operate netname is "+netName);
		//根据设备列表进行修改设备信息
		for(int mf = 0;mf < this.modifyServerList.size();mf++){
			//获取remotebj
			ISWObjService remoteObj = ((ServerNode)this.modifyServerList.get(mf)).getRemoteObj();
			// Stops the whole batch at the first node without a remote object; devices handled in
			// earlier iterations keep their changes.
			if(null == remoteObj){
				return false;
			}
			//用于记录修改信息
			final BactchModifyServerInfoEntity curEntity = serNewList.get(mf);	
			System.out.println("curEntity netname is "+netName+", oriIP is "+curEntity.getOriIP()+", newname is "
					+curEntity.getNewName()+", modifyOriIP is "+curEntity.getModifyOriIP()+", newIP is "+curEntity.getNewIP());
			//实例化进度条，参数为shell，显示的名称和过程是否可以取消
			final TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell, "修改设备信息", false);		
			//进行具体任务的设置
			final IRunnableWithProgress rb = new IRunnableWithProgress() {
				// Runs on a worker thread because the dialog is run with fork set to true, so all
				// dialogs and tree refreshes go through Display.asyncExec.
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					//判断name 和ip 为空时，不修改名称和网络地址
					//判断写入的名称不为空：设置名称
					if(null != curEntity.getNewName() && ! curEntity.getNewName().isEmpty()){
						// A failed rename returns before the address step, so that device keeps
						// its old address as well.
						monitor.setTaskName(String.format("正在修改设备%s的名称为:%s......", curEntity.getOriIP(),curEntity.getNewName()));
						//调用修改名称的方法
						modifyFlag = changeServerName(remoteObj,curEntity);
						if( ! modifyFlag){
							return;
						}

					}
					//判断写入的网络地址：设置原始IP或者添加新IP
					if(null != curEntity.getNewIP() && ! curEntity.getNewIP().isEmpty()){
						//判断是否有需要修改的原有IP
						if(null != curEntity.getModifyOriIP() && !curEntity.getModifyOriIP().isEmpty()){
							//设置进度的名称
							monitor.setTaskName(String.format("正在修改设备IP地址，设备IP:%s, 网口:%s, 要修改的IP:%s,修改后的IP:%s......", curEntity.getOriIP(),netName,
									curEntity.getModifyOriIP(),curEntity.getNewIP()));						
							//具体的修改设备网络的方法
							modifyFlag = changeIP(remoteObj,curEntity.getOriIP(),netName,curEntity.getModifyOriIP(),curEntity.getNewIP(),pagePro2.getMask());
							// Only the outcome of this device's task is decided here; the loop in
							// performFinish still moves on to the next device.
							if(!modifyFlag){
								//如果设置失败，则打开一个提醒对话框
								Display.getDefault().asyncExec(new Runnable(){
									@Override
									public void run() {
										LogPublic.error("Failed to change server name, original IP: "+curEntity.getOriIP());
										MsgDialog.openError(String.format("修改IP<%s>为%s失败", curEntity.getOriIP(),curEntity.getNewIP()));
									}

								});
								return;
							}								
						}
						else{
							//设置进度的名称
							monitor.setTaskName(String.format("正在添加设备IP地址，设备IP:%s，网口%s，新增的IP:%s......", curEntity.getOriIP(),netName,curEntity.getNewIP()));
							//具体的添加新的设备网络的方法
							modifyFlag = addNetIP(remoteObj,curEntity.getOriIP(),netName,curEntity.getNewIP(),pagePro2.getMask());
							if(!modifyFlag){
								//如果添加失败，则打开一个提醒对话框
								Display.getDefault().asyncExec(new Runnable(){
									@Override
									public void run() {
										LogPublic.error("Failed to change server name, original IP: "+curEntity.getOriIP());
										MsgDialog.openError(String.format("修改IP<%s>为%s失败", curEntity.getOriIP(),curEntity.getNewIP()));

									}

								});
								return;
							}	
						}
						// Reached only after a successful replace or add; an entity with only a
						// name change instead falls through to the log line in the else branch.
						monitor.done();
						return;
					}
					else{
						System.out.println("There is no network to modify.");
					}
				}
			};
			// An exception raised out of the task ends the finish with false, and the remaining
			// devices are not processed.
			try {
				//显示进度条
				prodlg.run(true, true, rb);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 修改设备名称的方法
	 * @param remoteObj设备remoteobj
	 * @param curEntity为后台需要修改的具体信息
	 * @return表示修改是否成功
	 */
	public boolean changeServerName(ISWObjService remoteObj,BactchModifyServerInfoEntity curEntity){
		// A non-zero result is a device error code; it is logged and then passed to ErrorHandler
		// to be shown.
		if(null == remoteObj){
			return false;
		}
		int result = 0;
		try {
			//调用远程接口修改设备名称
			result = remoteObj.setServerName(curEntity.getNewName());
			//如果修改失败，则打印错误码，并返回修改失败
			if(0 != result){
				LogPublic.error(String.format("Failed to change server<%s> name to %s.", curEntity.getOriIP(), curEntity.getNewName()));
				ErrorHandler.errShowTypeNormal(result, remoteObj);
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// This may run on the task's worker thread, so the message dialog is posted to the UI
			// thread.
			Display.getDefault().asyncExec(new Runnable(){
				@Override
				public void run() {
					//在log中记录该设备，修改名称失败的信息
					LogPublic.error("Failed to change server name, original IP: "+curEntity.getOriIP());
					//打开错误提醒框
					MsgDialog.openError(String.format("修改设备<%s>的名称为%s失败!", curEntity.getOriIP(),curEntity.getNewName()));
				}

			});			
			return false;
		}
		//当修改成功则更新主界面相关信息内容
		for(int rs = 0;rs < this.modifyServerList.size();rs++){
			//获取需要修改的设备结点
			ServerNode serNode = (ServerNode)this.modifyServerList.get(rs);
			// Only the node whose address equals the entity's original IP is renamed; the loop
			// stops at the first match.
			if(null != curEntity.getNewName() && ! curEntity.getNewName().isEmpty()){
				if(curEntity.getOriIP().equals(serNode.getServerAddress())){
					//相等则将需要修改的设备列表中的名称设置为新的名称
					serNode.setName(curEntity.getNewName());
					//通知主界面更新设备树
					Display.getDefault().asyncExec(new Runnable(){
						@Override
						public void run() {	
							Main.tv_storage.refresh();
						}

					});
					//更新配置文件中的信息
					upDateConfigFile(curEntity,serNode);
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * 更新配置文件的信息
	 * @param curEntity：修改的设备信息对象
	 * @param serverNode：修改的设备树中的设备信息
	 */
	private void upDateConfigFile(BactchModifyServerInfoEntity curEntity,ServerNode serverNode){
		//获取配置文件对象
		final String path = System.getProperty("user.home");
		// The same file path is built in updateConfigFileIP, so both methods edit one properties
		// file.
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		String strServerIP = curEntity.getOriIP();
		// Scans slots server0 to server2048 (2049 slots). Missing slots return null and never
		// equal the IP, and only the first matching slot is rewritten.
		for (int j = 0; j <= 2048; j++) {	
			String strOldIP = prop.getProperty("server" + j + ".ipaddress");
			String strOldName = prop.getProperty("server" + j + ".hostname");
			if (strServerIP.equals(strOldIP)) {
				ServerFile.propertiesModify(prop, curEntity.getNewName(), strOldName, j);
				ServerFile.writeConfigFile(prop, file);
				break;
			}
		}	
	}
	
	/**
	 * 修改设备IP地址的方法
	 * @param remoteObj：设备的remoteobj
	 * @param oriIP：设备原始IP
	 * @param netName：要修改的设备的网口名称
	 * @param oriModifyIP：此次要修改的IP
	 * @param newIP：要设置的新IP
	 * @param mask：设置网络的掩码
	 * @return：修改是否成功
	 */
	public boolean changeIP(final ISWObjService remoteObj,final String oriIP,final String netName,final String oriModifyIP,final String newIP,final String mask){
		// Cleared first so that a worker which throws or is still running after the wait leaves
		// null rather than a result from an earlier device.
		resetResult = null;
		//设置隔离的线程
		Thread delThread = new Thread(){
			@Override
			public void run() {
				try {
					// MTU is fixed at 1500 for every call, here and in addNetIP.
					System.out.println("Modify netname "+netName+", ipaddr "+oriModifyIP+", newIP "+newIP+", Mask "+mask+", Mtu "+Integer.parseInt("1500"));
					//调用RemoteOBJ设置设备的网络
					resetResult = remoteObj.resetInterfaceAddress(netName, oriModifyIP, newIP, mask, 1500);
				} catch (RemoteException e) {
					e.printStackTrace();
					System.out.println("Interface:resetInterfaceAddress catche RemoteException!");
					String msg = e.getMessage();
					// An unmarshal failure triggers one retry with the six-argument overload,
					// passing true.
					if(msg.toLowerCase().contains("unmarshalexception")){
						System.out.println("Interface:resetInterfaceAddress change parameters.");
						try{
							resetResult = 
									remoteObj.resetInterfaceAddress(netName, oriModifyIP, newIP, mask, 1500,true);
						}catch (Exception eeee) {
							eeee.printStackTrace();
						}
					}
					// When the console's own address is being moved, the device may never reply,
					// so the node and file are updated here as well.
					if(oriModifyIP.equals(oriIP)){
						//调用方法更新配置文件信息
						updateConfigFileIP(oriIP,newIP);
					}
				}
			}
		};
		//实例化线程池
		ExecutorService exec = Executors.newCachedThreadPool();
		//具体的任务分派
		exec.execute(delThread);
		// shutdown accepts no new tasks but lets this one finish; awaitTermination then blocks for
		// at most five seconds.
		exec.shutdown();
		//最多等待5s
		try {
			// On timeout the worker keeps running and the method carries on with whatever
			// resetResult holds.
			if(exec.awaitTermination(5, TimeUnit.SECONDS)){
				Debug.println("修改结束");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Display.getDefault().asyncExec(new Runnable(){
				@Override
				public void run() {
					//打开提醒对话框
					MsgDialog.openError(String.format("修改设备<%s>的IP地址<%s>为<%s>失败!", oriIP,oriModifyIP,newIP));
				}

			});
		}
		 //如果返回信息非0,则表示完成此步骤失败了
		ResetPortRVResult rv = resetResult;
		// Moving the address the console uses may lose the device's answer; that still counts as done.
		if (null == rv ? !oriModifyIP.equals(oriIP) : 0 != rv.result) {
			//在log中打印提示信息
			if (null != rv) {
				// Example: rv.result = 3 is shown through ErrorHandler and the method returns
				// false. With rv null and oriModifyIP equal to oriIP, the test is !true = false,
				// so the change counts as done.
				ErrorHandler.errShowTypeNormal(rv.result, remoteObj);
			}
			LogPublic.error("Failed to change ip " + oriModifyIP);
			return false;
		}
		//等待5s钟
		try {
			// A five-second pause follows a successful reset before the node and file are updated;
			// an interrupt here returns false without updating them.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		if(oriModifyIP.equals(oriIP)){
			//更新配置文件信息
			updateConfigFileIP(oriIP,newIP);
		}
		return true;
	}
	
	/**
	 * 更新配置文件的信息
	 * @oriIP：需要更新的原来的IP
	 * @newIp:更新的现在的IP
	 */
	
	private void updateConfigFileIP(String oriIP,String newIP){
		// Runs at most once per matching node; the first node holding oriIP gets newIP and the
		// tree is refreshed on the UI thread.
		for(int rs = 0;rs < this.modifyServerList.size();rs++){
			//获取需要修改的服务器结点信息
			ServerNode serNode = (ServerNode)this.modifyServerList.get(rs);
			//如果该服务器的IP跟修改前的IP一样，则修改该设备的信息
			if(serNode.getServerAddress().equals(oriIP)){
				//更新本地结点信息
				serNode.setServerAddress(newIP);
				Display.getDefault().asyncExec(new Runnable(){
					@Override
					public void run() {				
						Main.tv_storage.refresh();
					}

				});
				break;
			}
		}
		final String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);

		// The same 2049-slot scan as upDateConfigFile, but only the ipaddress key of the first
		// matching slot is replaced.
		for (int j = 0; j <= 2048; j++) {
			String ip = prop.getProperty("server" + j + ".ipaddress");
			if(null != ip){
				if (oriIP.equals(ip)){
					ServerFile.propertiesModifyIP(prop, newIP, ip, j);
					ServerFile.writeConfigFile(prop, file);
					break;
				}
			}
		}
	}
	
	/**
	 * 添加新IP的方法
	 * @param remoteObj：设备对应的remoteobj
	 * @param oriIP：设备的原始IP
	 * @param netName：要修改的网口名称
	 * @param newIP：新修改的ip地址
	 * @param mask：掩码
	 * @return：返回是否修改成功信息
	 */
	public boolean addNetIP(final ISWObjService remoteObj,final String oriIP,final String netName,final String newIP,final String mask){
		// Starts at -1, so a remote exception or a worker that has not finished within five
		// seconds reads as failure at the check below.
		final AtomicInteger addResult = new AtomicInteger(-1);
		//设置隔离的线程
		Thread delThread = new Thread(){
			@Override
			public void run() {
				try {
					int result = 0;
					System.out.println("Add OriIP "+oriIP+", netname "+netName+", newIP "+newIP+", Mask "+mask);
					//调用方法设置设备网口的IP地址及网口名称
					result = remoteObj.setInterfaceAddressV(netName, newIP, mask, 1500);
					// Set before the result is inspected, so the caller sees the device's code
					// even when it is non-zero.
					addResult.set(result);
					//返回为0代表设置成功
					if (0 == result) {
						//成功设置IP
						return;
					}
					//失败则打印log信息
					LogPublic.error(String.format("Failed to add IP for server %s, new IP%s!", oriIP, newIP));
					//打印错误信息
					ErrorHandler.errShowTypeNormal(result, remoteObj);				
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
		//实例化线程池
		ExecutorService exec = Executors.newCachedThreadPool();
		//具体的任务分派
		exec.execute(delThread);
		// Same bounded wait as in changeIP: at most five seconds, and on timeout the thread is
		// left running.
		exec.shutdown();
		//最多等待5s
		try {
			if(exec.awaitTermination(5, TimeUnit.SECONDS)){
				Debug.println("设置结束");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Display.getDefault().asyncExec(new Runnable(){
				@Override
				public void run() {
					//打开提醒对话框
					MsgDialog.openError(String.format("添加设备<%s>的IP地址%s失败!", oriIP,newIP));
				}
			});
		}
		// Example: the worker returns 0 in time, so the check passes; if it throws, the value
		// stays -1 and the method returns false.
		if (0 != addResult.get()) {
			return false;
		}
		//等待5s
		try {
			// A pause of 5 seconds follows a successful add; an interrupt here makes the method
			// return false.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
	/**
	 * Leaving this empty skips the base class's up-front creation of every page's controls, so
	 * each page is built when the dialog first shows it.
	 */
	@Override
	public void createPageControls(Composite pageContainer) {
		
	}
	
	/**
	 * Only delegates to the base class, which disposes the pages added in addPages.
	 */
	@Override
    public void dispose() {
        super.dispose();
    }
}
