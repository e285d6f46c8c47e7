/*
 * Second page of the batch bond wizard, where the user picks a bond name from bond0 to bond3 and
 * checks member ports in a table. The port list is filled from outside through
 * getInterfaceForBonding and setSlavesList. Every check change rebuilds slavesName as the checked
 * port names joined by commas and marks the page complete only with two or more ports checked. The
 * wizard reads getBondName and getSlavesName when it applies the bond, so createControl must have
 * run before getBondName is called.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.system.entity.NetworkConfigEntity;
import com.jaldato.system.entity.NetworkConfigEntityIX3000;
import com.jaldato.system.factory.NetworkConfigTableFactory;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_NetworkConfig;

import java.util.ArrayList;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class WizardBatchBondPagePort extends WizardPage
{
	private Combo ifComboBond;

	/**
	 * Comma-separated names of the checked ports; empty when nothing is checked.
	 */
	private String slavesName = "";

	private String bondName = "";

	/**
	 * Public so the first page can set its input directly; null until createControl has run.
	 */
	public CheckboxTableViewer ctv;

	/**
	 * Rows for the port table; replaced as a whole by setSlavesList.
	 */
	private ArrayList<NetworkConfigEntity> bondingInterface = new ArrayList<NetworkConfigEntity>();

	public WizardBatchBondPagePort( String pageName )
	{
		super( pageName );

		this.setTitle( "批量设置设备信息" );
		// The page begins complete; only a check change with fewer than two ports checked turns
		// this off.
		this.setPageComplete( true );
	}

	public void createControl( Composite parent )
	{
		Composite topComp = new Composite( parent , SWT.NONE );
		GridLayout glTopcomp = new GridLayout( 2 , false );
		glTopcomp.verticalSpacing = 10;
		topComp.setLayout( glTopcomp );

		Label lbNet = new Label( topComp , SWT.NONE );
		lbNet.setText( "请选择聚合网口名称：" );
		GridData gdNetLabel = new GridData( GridData.FILL_HORIZONTAL );
		lbNet.setLayoutData( gdNetLabel );

		ifComboBond = new Combo( topComp , SWT.READ_ONLY );
		ifComboBond.add( "bond0" );
		ifComboBond.add( "bond1" );
		ifComboBond.add( "bond2" );
		ifComboBond.add( "bond3" );
		GridData gdCombo = new GridData( GridData.FILL_HORIZONTAL );
		ifComboBond.setLayoutData( gdCombo );
		ifComboBond.select( 0 );
		// bondName is seeded from the first entry and then follows every combo selection.
		bondName = ifComboBond.getText();
		ifComboBond.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				bondName = ifComboBond.getText();
			}

			public void widgetDefaultSelected( SelectionEvent e )
			{
			}
		} );

		Label netInfo = new Label( topComp , SWT.NONE );
		netInfo.setText( "请选择2个或2个以上子网口：" );

		GridData grdNetInfo = new GridData( SWT.NONE );
		grdNetInfo.horizontalSpan = 2;
		netInfo.setLayoutData( grdNetInfo );

		createSlavesTV( topComp );

		setControl( topComp );
	}

	private void createSlavesTV( Composite topComp )
	{
		TableViewer tv1 = new TableViewer( topComp , SWT.MULTI | SWT.CHECK
				| SWT.FULL_SELECTION | SWT.BORDER );
		Table table = tv1.getTable();
		GridData griddata = new GridData( GridData.FILL_BOTH );
		griddata.horizontalSpan = 2;
		griddata.heightHint = 100;
		griddata.widthHint = 100;
		table.setLayoutData( griddata );

		table.setHeaderVisible( true );
		table.setLinesVisible( true );

		// 设置table的布局
		TableLayout tLayout = new TableLayout();
		table.setLayout( tLayout );

		tLayout.addColumnData( new ColumnWeightData( 30 ) );
		new TableColumn( table , SWT.NULL ).setText( LangMessages
				.getString( "table.nicname" ) );

		// Providers are set on tv1 here; ctv, built on the same Table below, gets its own only in
		// setSlavesList.
		tv1.setContentProvider( new TableViewerContentProvider() );
		tv1.setLabelProvider( new TableViewerLabelProvider_NetworkConfig() );

		// add sorter
		int[] iColumnTypes = new int[] { 0 , 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter( tv1 ,
				iColumnTypes );
		tableViewerSorter.setSorters();

		tv1.setInput( bondingInterface );
		GridData griddataDisk = new GridData( GridData.FILL_BOTH );
		griddataDisk.horizontalSpan = 2;

		// ctv shares tv1's Table, and check events arrive through it.
		ctv = new CheckboxTableViewer( tv1.getTable() );
		ctv.addCheckStateListener( new ICheckStateListener()
		{
			public void checkStateChanged( CheckStateChangedEvent event )
			{
				// Checked rows come back in table order, e.g. eth0 and eth2 checked give
				// slavesName "eth0,eth2".
				Object[] objslaves = ctv.getCheckedElements();

				// 判断是否为空
				if( ( null == objslaves ) || ( 0 == objslaves.length ) )
				{
					slavesName = "";
					return;
				}

				String mtuValue = ( (NetworkConfigEntity) ( objslaves[ 0 ] ) )
						.getMtu();

				slavesName = "";
				for( int i = 0; i < objslaves.length; i++ )
				{
					slavesName += ( (NetworkConfigEntity) ( objslaves[ i ] ) )
							.getname();
					if( i < objslaves.length - 1 )
					{
						slavesName += ",";
					}

					if( ( null == mtuValue ) || ( mtuValue.isEmpty() ) )
					{
						mtuValue = ( (NetworkConfigEntity) ( objslaves[ i ] ) )
								.getMtu();
						if( ( null == mtuValue ) || ( mtuValue.isEmpty() ) )
						{
							mtuValue = "1500";
						}
					}
				}
				// With a single checked port the page is incomplete, so the wizard's Finish stays
				// off.
				setPageComplete( objslaves.length >= 2 );
			}
		} );
	}

	public ArrayList<NetworkConfigEntity> getInterfaceForBonding(
			ISWObjService remoteObj , int type )
	{
		ArrayList<NetworkConfigEntity> list = new ArrayList<NetworkConfigEntity>();
		ArrayList<NetworkConfigEntityIX3000> temp = NetworkConfigTableFactory
				.getInforFromServer( remoteObj );
		for( int i = 0; i < temp.size(); i++ )
		{
			// Names must match a whole pattern: "eth0" and "slot2_10GE3" qualify, "eth10" does
			// not, since matches tests the entire string.
			NetworkConfigEntityIX3000 oldNet = temp.get( i );

			// 只列出符合命名规则的物理网口
			if( oldNet.getName().matches( "eth[0-9]" ) ||
					oldNet.getName().matches( "slot[0-9][0-9]*_[10]*GE[1-4]" ) ||
					oldNet.getName().matches( "10GE[0-3]" ) )
			{
				// Ports without addresses get empty address and netmask and ipProType 2; ports
				// with addresses keep them joined by "; ", e.g. two addresses a1 and a2 become
				// "a1; a2".
				if( oldNet.getIpNum() == 0 )
				{
					NetworkConfigEntity ifEntity = new NetworkConfigEntity();
					ifEntity.setname( oldNet.getName() );
					ifEntity.setIPAddress( "" );
					ifEntity.setNetMask( "" );
					ifEntity.setMtu( String.valueOf( oldNet.getMtu() ) );
					ifEntity.setipProType( 2 );
					list.add( ifEntity );
				}
				else
				{
					NetworkConfigEntity ifEntity = new NetworkConfigEntity();
					ifEntity.setname( oldNet.getName() );
					String ips = "";
					for( int j = 0; j < oldNet.getIpNum(); j++ )
					{
						if( j == 0 )
						{
							ips = oldNet.getAddress()[ j ].ipAddress;
						}
						else
						{
							ips += "; ";
							ips += oldNet.getAddress()[ j ].ipAddress;
						}
					}
					ifEntity.setIPAddress( ips );
					ifEntity.setMtu( String.valueOf( oldNet.getMtu() ) );
					list.add( ifEntity );
				}
			}
		}
		return list;
	}
	
	public IWizardPage getNextPage()
	{
		return super.getNextPage();
	}

	public void setSlavesList( ArrayList<NetworkConfigEntity> slavesList )
	{
		// slavesName and the page's complete state are left as they were; only the next check
		// change rebuilds them.
		bondingInterface = slavesList;
		if( null != ctv )
		{
			// Once the control exists, the table is cleared and ctv gets providers before the new
			// input, since it has none from its creation.
			ctv.getTable().clearAll();
			ctv.setContentProvider( new TableViewerContentProvider() );
			ctv.setLabelProvider( new TableViewerLabelProvider_NetworkConfig() );
			ctv.setInput( bondingInterface );
		}
	}

	public String getSlavesName()
	{
		return slavesName;
	}

	public String getBondName()
	{
		// Reads the combo directly, so the current selection is returned even if no selection
		// event has fired.
		bondName = ifComboBond.getText();
		return bondName;
	}

}
