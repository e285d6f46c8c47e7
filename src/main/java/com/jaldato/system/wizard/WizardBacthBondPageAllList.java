/*
 * Lists the storage devices passed in as a two-column checkbox table, all checked at first, and on
 * Next turns the checked rows back into the server nodes to bond. Each row holds a device address
 * as its name and the device name as its value, and the address is the key used to match rows back
 * to nodes. Leaving the page needs at least one checked device and a passed password check on the
 * first of them. It then loads that device's bondable ports into the page named "port2" and keeps
 * the chosen nodes in updateList for the wizard to read at finish.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.dialog.BatchUpdateCheckPwdDialog;
import com.jaldato.system.entity.NetworkConfigEntity;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_serverProperty;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class WizardBacthBondPageAllList extends WizardPage
{
	private TableViewer tv;

	private CheckboxTableViewer ctv;

	private Table table;

	TreeNode obj = null;

	/**
	 * Devices offered on this page; every entry is cast to ServerNode, so the list must hold only
	 * ServerNode instances.
	 */
	ArrayList<TreeNode> serverNodeList = new ArrayList<TreeNode>();

	/**
	 * Checked subset of serverNodeList, rebuilt on each getNextPage call; it stays empty until
	 * Next has been pressed once.
	 */
	ArrayList<TreeNode> updateList = new ArrayList<TreeNode>();

	// 存储新实体类的集合
	private ArrayList<TableViewerEntity_serverProperty> serEnList = new ArrayList<TableViewerEntity_serverProperty>();

	private String operateType = "";// 操作类型

	/**
	 * The page starts incomplete and nothing in this class marks it complete, which is what keeps
	 * Next enabled through canFlipToNextPage.
	 */
	protected WizardBacthBondPageAllList( String pageName,
			ArrayList<TreeNode> serverNodeList, String operateType )
	{
		super( pageName );
		this.setTitle( "已连接的存储设备" );
		this.operateType = operateType;
		this.serverNodeList = serverNodeList;
		this.setPageComplete( false );
	}

	@Override
	public void createControl( Composite parent )
	{
		this.setMessage( "请确认要" + operateType + "的设备列表，不需要"+ operateType +"的设备请取消选中。" );
		
		// 顶层容器
		Composite topComp = new Composite( parent, SWT.BORDER );
		topComp.setLayout( new GridLayout( 2, false ) );
		topComp.setLayoutData( new GridData( GridData.FILL_BOTH ) );

		// The table spans both grid columns, so the two buttons added next share the row beneath
		// it.
		createTableViewer( topComp );

		Button selAllButton = new Button( topComp, SWT.NONE );
		selAllButton.setText( LangMessages.getString( "button.selectall" ) );// 全选
		selAllButton.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				ctv.setAllChecked( true );
			}
		} );
		Button deselAllButton = new Button( topComp, SWT.NONE );
		deselAllButton.setText( LangMessages.getString( "button.deselectall" ) );// 取消全选
		deselAllButton.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				ctv.setAllChecked( false );
			}
		} );
		
		// One row per node, in list order; all rows are then checked at once, so by default every
		// device is included.
		for( int i = 0 ; i < serverNodeList.size() ; i++ )
		{
			ServerNode serNode = (ServerNode) serverNodeList.get( i );
			TableViewerEntity_serverProperty newEntity = new TableViewerEntity_serverProperty();
			newEntity.setName( serNode.getServerAddress());
			newEntity.setValue( serNode.getName() );
			serEnList.add( newEntity );
		}
		Object data = (Object) serEnList;
		ctv.setInput( data );
		ctv.setAllChecked( true );	
	
		setControl( topComp );
	}
	private void createTableViewer( Composite parent )
	{
	
//		 表
			tv = new TableViewer( parent, SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION
					| SWT.BORDER );
		
			// The checkbox viewer wraps the same Table as tv, so check state, providers and
			// sorting all go through ctv.
			ctv = new CheckboxTableViewer( tv.getTable() );
			ctv.setContentProvider( new TableViewerContentProvider() );
			ctv.setLabelProvider( new TableViewerLabelProvider_serverProperty() );
			// 取得可选择表
			table = tv.getTable();
			GridData griddata = new GridData( GridData.FILL_BOTH );
			griddata.horizontalSpan = 2;
			griddata.widthHint = 200;
			griddata.heightHint = 268;
			table.setLayoutData( griddata );

			table.setHeaderVisible( true );
			table.setLinesVisible( true );
		
			// 设置table的布局
			TableLayout tLayout = new TableLayout();
		
			table.setLayout( tLayout );
	
			// colunm1
			tLayout.addColumnData( new ColumnWeightData( 60 ) );
			new TableColumn( table, SWT.NULL ).setText( "设备IP地址" ); 
	
			// colunm2
			tLayout.addColumnData( new ColumnWeightData( 60 ) );
			new TableColumn( table, SWT.NULL ).setText( "设备名称" );
		
			// add sorter
			int[] iColumnTypes = new int[] { 0, 0 };
			TableViewerSorter tableViewerSorter = new TableViewerSorter( ctv, iColumnTypes );
			tableViewerSorter.setSorters();

		}

		/**
		 * Next is enabled only while the page is not complete; since it stays incomplete, the
		 * checks in getNextPage decide whether the page can be left.
		 */
		@Override
		public boolean canFlipToNextPage()
		{
			if( this.isPageComplete() )
			{
				return false;
			}
			return true;
		}

		public IWizardPage getNextPage()
		{
			// Starts from a fresh copy of all nodes and removes each one whose row is unchecked.
			updateList = new ArrayList<TreeNode>();
			updateList.addAll( serverNodeList );
		
			for( int i = 0 ; i < serEnList.size() ; i++ )
			{
				if( !ctv.getChecked( serEnList.get( i ) ) )
				{
					for( TreeNode sn : updateList )
					{						
						// Rows match nodes by server address; only the first node with that
						// address is removed, and the break leaves the loop right after the
						// removal so the iteration does not continue over the changed list.
						if( ((ServerNode)sn).getServerAddress().equals( serEnList.get( i )
								.getName() ) )
						{
							updateList.remove( sn );						
							break;
						}
					}
				}

			}
	
			updateList.trimToSize();

			// With every row unchecked the user is told to pick a device, and returning null keeps
			// the wizard on this page.
			if( 0 == updateList.size() )// 没选中节点
			{
				MsgDialog.openInformation("请选择至少一个要设置网口聚合的存储设备。");
				return null;
			}
			else
			{
				
				ServerNode firstNode = (ServerNode) updateList.get( 0 );
				
				if( null == firstNode )
				{
					return null;
				}

				// Only the first selected device's password is checked; a return code of 1 or a
				// failed check returns null so the page does not change.
				BatchUpdateCheckPwdDialog checkDlg = new BatchUpdateCheckPwdDialog(
						Main.mainShell, firstNode.remoteObj , firstNode.getServerAddress());
				int ret = checkDlg.open();
				if( 1 == ret )
				{
					return null;
				}
				if( !checkDlg.getCheckResult() )
				{
					return null;
				}

		
				 // The port page is looked up by the name "port2" given in
				 // WizardBatchBond.addPages; both names must stay the same.
				 WizardBatchBondPagePort pagePro2 = (WizardBatchBondPagePort) getWizard()
				 .getPage( "port2" );
				
				 firstNode = (ServerNode) updateList.get( 0 );
					 
			
				 ArrayList<NetworkConfigEntity> bondingInterface = new ArrayList<NetworkConfigEntity>();
					 
				 // Ports come from the first selected device only, and this list both replaces the
				 // port page's data and, when its table already exists, its viewer input.
				 bondingInterface = pagePro2.getInterfaceForBonding( firstNode.getRemoteObj() , 0 ); // 获取第一个设备中可用于聚合的网口
	 				
				 pagePro2.setSlavesList( bondingInterface );
				
				 if( null != pagePro2.ctv )
				 {	
					 pagePro2.ctv.setInput( bondingInterface );
				 }
				
					return pagePro2;
			}

		}

		/**
		 * Read by WizardBatchBond.performFinish; reflects the check state as of the last Next
		 * press, not the current table.
		 */
		public ArrayList<TreeNode> getBondServerList()
		{
			return updateList;
		}
	
}
