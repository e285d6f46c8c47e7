/*
 * Runs a two-page wizard that sets up the same network bond on several storage devices at once.
 * The first page picks the devices and the second picks a bond name and member ports, read from
 * the first chosen device. On Finish each chosen device gets its own progress dialog that calls
 * setBond, which checks the settings with canInterfaceBonding and then applies them with
 * setInterfaceBonding on a separate thread. The bond arguments are rebuilt on each setBond call
 * from the port page's current bond name and ports.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.DevmDTBondingArgs;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class WizardBatchBond extends Wizard
{

	private WizardBacthBondPageAllList pagePro1;

	private WizardBatchBondPagePort pagePro2;

	/**
	 * Device nodes handed to the first page; the constructor stores the given list object itself.
	 */
	private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();

	private String bondName = "bond0";

	private boolean modifyFlag = true;

	/**
	 * One-element argument array passed to both remote calls; replaced at the start of each
	 * setBond call.
	 */
	private DevmDTBondingArgs[] bonding = new DevmDTBondingArgs[1]; // 聚合参数

	public WizardBatchBond( ArrayList<TreeNode> treeNodeList )
	{
		super();
		this.setWindowTitle( "批量设置网口聚合" );
		currentNodeList = treeNodeList;

		// Main.upServerList is emptied and then replaced by a new list, so any holder of the old
		// list also sees it empty.
		Main.upServerList.clear();// 清空
		Main.upServerList = new ArrayList<TreeNode>();

	}

	@Override
	public void addPages()
	{
		// The port page's name "port2" is the one the first page uses to find it.
		pagePro1 = new WizardBacthBondPageAllList( "allList1", currentNodeList,
				"批量设置网口聚合" );
		pagePro2 = new WizardBatchBondPagePort( "port2" );
		addPage( pagePro1 );
		addPage( pagePro2 );
	}

	@Override
	public boolean canFinish()
	{
		// Finish is offered only on the port page and only while it is complete; that page starts
		// complete and drops out of it when a check change leaves fewer than two ports checked.
		if( getContainer().getCurrentPage() == pagePro2 )
		{	
			if (pagePro2.isPageComplete())
			{
				return true;
			}
		}
		else
		{
			return false;
		}

		return false;
	}

	@Override
	public boolean performFinish()
	{
		ArrayList<TreeNode> modifyList = new ArrayList<TreeNode>();
		// The device list comes from the first page as of its last Next press.
		modifyList = pagePro1.getBondServerList();
		
		if( 0 == modifyList.size() )
		{
			return false;
		}
		
		bondName = pagePro2.getBondName();

		// Devices are handled one after another; a device without a remote object stops the loop
		// with false, after earlier devices have already been processed.
		for (int mf = 0; mf < modifyList.size(); mf++)
		{		
			ISWObjService remoteObj = ( (ServerNode) modifyList.get( mf ) ).getRemoteObj();
			
			if( null == remoteObj )
			{
				return false;
			}

			final ServerNode curNode = (ServerNode) modifyList.get( mf );

			TaskProgressDialog prodlg = new TaskProgressDialog( Main.mainShell, "设置网口聚合", false );
			
			// The runnable captures curNode and remoteObj, and reads bondName from the field set
			// above the loop.
			IRunnableWithProgress rb = new IRunnableWithProgress() 
			{
				public void run( IProgressMonitor monitor ) throws InvocationTargetException, InterruptedException 
				{
					monitor.setTaskName( String.format(
							"正在设置设备<%s>的聚合网口%s......", curNode
									.getServerAddress(), bondName ) );

					modifyFlag = setBond( remoteObj, curNode );
					if( !modifyFlag )
					{
						return;
					}

					monitor.done();
				}
			};
			try
			{
				// A failed bond inside setBond only ends the runnable; only an exception thrown
				// out of run stops the loop with false.
				prodlg.run( true, true, rb );
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	// 设置bond
	public boolean setBond( final ISWObjService remoteObj, final ServerNode curSer )
	{
		if( null == remoteObj )
		{
			return false;
		}

		// Address and netmask are left empty and interfaces is the comma-separated port list from
		// the port page, e.g. "eth0,eth1".
		bonding = new DevmDTBondingArgs[ 1 ];
		
		bonding[0] = new DevmDTBondingArgs();
		bonding[0].bondName = bondName;
		bonding[0].address = "";
		bonding[0].netmask = "";
		bonding[0].interfaces = pagePro2.getSlavesName();	//所选网口名称
		
		if( bonding[ 0 ].interfaces.isEmpty() )
		{
			// 在进度对话框的后台线程中运行，提示框须在界面线程中打开
			Main.mainShell.getDisplay().syncExec( new Runnable()
			{
				public void run()
				{
					MessageBox msgBox = new MessageBox( Main.mainShell, SWT.ICON_ERROR
							| SWT.OK );
					msgBox.setMessage( LangMessages.getString( "messagebox.bonding.invalid" ) );// 网口聚合所选网口不正确！
					msgBox.setText( LangMessages.getString( "messagebox.error" ) );// 错误
					msgBox.open();
				}
			} );
			return false;
		}
		System.out.println( "ServerName: " + curSer.getServerAddress()
				+ ", bonding name is " + bonding[ 0 ].bondName + ", slaves name is " + bonding[ 0 ].interfaces );
		int ret = 0;
		try
		{
			// canInterfaceBonding acts as a precheck: a nonzero code is logged and shown, and
			// setInterfaceBonding is then not called.
			ret = remoteObj.canInterfaceBonding( 1, bonding );
		}
		catch( RemoteException e1 )
		{
			e1.printStackTrace();
			return false;
		}
		if( 0 != ret )
		{
			LogPublic.error( String.format(
					"Failed to set<%s> %s!", curSer.getServerAddress(),
					bonding[ 0 ].bondName ) );
			ErrorHandler.errShowTypeNormal( ret, remoteObj );
			return false;
		}

		// 在后台线程中设置聚合，最多等待5秒后中断
		final int threadTimeOut = 5000;
		// The caller waits the full 5000 ms even if the call ends sooner, then interrupts the
		// thread; the method returns true once the precheck has passed, without reading the apply
		// result.
		Thread thread = new Thread()
		{
			public void run()
			{
				try
				{
					int result = remoteObj.setInterfaceBonding(1, bonding);
					if(0 == result)
					{
						return;
					}	
					else
					{
						LogPublic.error(String.format("Failed to set<%s> %s!",
								curSer.getServerAddress(), bonding[0].bondName));
						ErrorHandler.errShowTypeNormal(result, remoteObj);
						return;
					}
				}
				catch( Exception e )
				{
					return;
				}
			}
		};

		thread.start();
		try
		{
			Thread.sleep( threadTimeOut );
			thread.interrupt();
		}
		catch( InterruptedException e )
		{
			e.printStackTrace();
		}

		return true;
	}
	
	@Override
	public void createPageControls(Composite pageContainer) {
		// 页面控件在显示时再创建
	}

	public void dispose()
	{
		super.dispose();
	}
	
}
