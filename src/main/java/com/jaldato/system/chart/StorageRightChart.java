/*
 * Builds a nine-tab SWT panel for one storage server node. createChart fetches remoteObj first; if
 * that fails no tabs are built, and otherwise every page is filled from remote queries on it.
 * Pages show status text, disks, DEUs, RAID groups, targets, live usage charts, capacity totals,
 * version data and hardware text. Clicking a row in the disk, DEU, RAID or target table disposes
 * and rebuilds the detail composites under it from further queries. createBarChart adds up
 * capacity fields that createStorageResourceListTableView then reads, and startUpdateService runs
 * a thread that feeds CPU, memory and network usage into the charts once a second.
 */
package com.jaldato.system.chart;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.common.util.Converter;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.common.util.TaskWithResult;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.console.SFC;
import com.jaldato.ha.util.HAUtil;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.lang.LangStatus;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.DevmRVGetDeviceSerialNumber;
import com.jaldato.ipsan.console.rpc.DevmRVGetMachineProfile;
import com.jaldato.ipsan.console.rpc.DevmRVGetMonitorInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;
import com.jaldato.ipsan.console.rpc.ServerMachineProfile;
import com.jaldato.ipsan.console.rpc.TrgtDTTargetBasicInfo;
import com.jaldato.ipsan.console.rpc.TrgtRVTargetListGet;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.entity.TableViewerTwoColumnEntity;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.tableviewer.TableViewerContentProvider;
import com.jaldato.ipsan.console.util.TreeNodeSorter;
import com.jaldato.physical.MyComparator;
import com.jaldato.physical.PhysicalConstants;
import com.jaldato.physical.PhysicalResource;
import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.physical.entity.TableViewerSasDiskSmartEntity;
import com.jaldato.physical.entity.TableViewerSataDiskSmartEntity;
import com.jaldato.physical.rpc.DeuDTInfoGet;
import com.jaldato.physical.rpc.DeuDTLocID;
import com.jaldato.physical.rpc.DeuDiskDTInfo;
import com.jaldato.physical.rpc.DeuListRVListInfo;
import com.jaldato.physical.rpc.DiskDTSataSmartInfo;
import com.jaldato.physical.rpc.DiskInfoDTMsg;
import com.jaldato.physical.rpc.DiskListRVListInfo;
import com.jaldato.physical.rpc.DiskRVSasSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;
import com.jaldato.raidlun.RaidLunPublic;
import com.jaldato.raidlun.rpc.RaidLunDTBasicInfo;
import com.jaldato.raidlun.rpc.RaidLunRVListInfo;
import com.jaldato.san.LogicResource;
import com.jaldato.san.entity.TableViewerLVListEntity;
import com.jaldato.san.factory.TableLvFactory;
import com.jaldato.san.rpc.SSDTVdBasicInfo;
import com.jaldato.san.rpc.SSRVVds;
import com.jaldato.system.entity.TableViewerEntity_serverProperty;
import com.jaldato.system.entity.TableViewerMonitorEntity;
import com.jaldato.system.factory.NetworkConfigTableFactory;
import com.jaldato.system.node.ServerNode;
import com.jaldato.system.rpc.NetworkRVPortName;
import com.jaldato.system.rpc.SYSMRVOccupyUsage;
import com.jaldato.system.rpc.SystemRVLocationLight;
import com.jaldato.system.tableviewer.TableViewerLabelProvider_Monitor;
import com.jaldato.system.tableviewer.TargetInitiatorTableFactory;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.rmi.RemoteException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.experimental.chart.swt.ChartComposite;

/**
 * The fields ip, remoteObj, sashform2, sashform3, barFrame, updateThread and refresh are not
 * declared here; they come from RightChart. createCPUChart, createRamChart, refreshCpu and
 * refreshRam come from there as well.
 */
public class StorageRightChart extends RightChart{
	
	/**
	 * Holds the selected tree node cast to ServerNode. It supplies the address in the constructor,
	 * the name on the version page and the type checked before the HA capacity branch.
	 */
	private ServerNode node = null;
	//server monitor
	private TableViewer tv_Monitor = null;
	public Button monitorButton_Light = null;
	/**
	 * Holds the action the next click of monitorButton_Light will perform, either "locate" or
	 * "unlocate", which is the opposite of the light's current state. It stays null until
	 * setSystemLocationButton reads a state of Locate or Unlocate.
	 */
	public String lightState = null;
	private Table table_Monitor = null;
	
	//最外层tab框页面
	private static TabFolder   managerTabFolder;
	//磁盘tab框页面
	private  TabItem    tabItemSmart, tabItemDiskInfo;
	/**
	 * The tab items stay fixed while their composites are disposed and replaced on every row
	 * click. A reference to an old composite kept elsewhere would point at a disposed widget after
	 * the next click.
	 */
	private  TabItem    tabItemDeuInfo,tabItemDeuDisk,tabItemDeuEnv,tabItemRaidDisk,tabItemTargetLv;
	private  TabFolder  tabFolderSmart;
	private  TabFolder  tabFolderDeuInfo,tabFolderDeuDisk,tabFolderRaidDisk,tabFolderTargetLv;
	private  Composite  compSmart;
	private  Composite  compDiskInfo;
	private  Composite compRaidDisk;
	private  Composite compDeuInfo,compDeuDisk,compDeuEnv;
	private  Composite compTargetLv;
	/**
	 * Created by createNetUsageChart and updated from the update thread through refreshNetUsage.
	 * TableListener clears its series when another interface is picked.
	 */
	public com.jaldato.common.util.RealTimeChartComposite NetUsageChart = null;
	
	/**
	 * Each table is set by its create method and read by its mouse listener through getSelection,
	 * so a listener only works after its table has been created.
	 */
	public Table netTable = null;
	public Table diskTable = null;
	public Table deuTable = null;
	public Table raidTable = null;
	public Table targetTable = null;
	
	/**
	 * Data object of the last clicked row. The SMART builders read selDisk and
	 * createTablePhysicalLayout reads selRaid, so the listener must assign them before calling
	 * those methods.
	 */
	public  TableViewerDiskEntity selDisk;
	public  GroupInfo selRaid;
	public  DeuNodeInfo selDeu;
	public  targetListInfo selTarget;
	
	/**
	 * Name of the interface whose bandwidth is charted. It stays "eth1" until a network row with
	 * text is clicked.
	 */
	public String selInterface = "eth1";
	/**
	 * Index into bandwidthUsage chosen by the update thread. When no port name matches
	 * selInterface the previous index is kept, so the default is entry 0.
	 */
	public int selNum = 0;
	
	//server HardWare info
	private TableViewer tv_HardWare = null;
	private Table table_HardWare = null;
	/**
	 * These are the fonts made by refreshMonitor and refreshHWInfo. Each refresh disposes the
	 * previous one and the table dispose listeners free the last. A field is null while the system
	 * font is in use, because SWT system fonts must not be disposed.
	 */
	private org.eclipse.swt.graphics.Font monitorFont = null;
	private org.eclipse.swt.graphics.Font hwFont = null;
	/**
	 * Created on first use by getStripeColor and shared by the monitor and hardware tables; only
	 * the hardware table's dispose listener releases it.
	 */
	private Color stripeColor = null;
	
	/**
	 * These strings are static and so shared across all instances. getVersionInfo writes them only
	 * when getProductVersion returns result 0, so after a failed call the rows show values from an
	 * earlier successful call, or "".
	 */
	private static String productVersion = "";
	private static String jaldatoVersion = "";
	private static String biosVersion = "";
	private static String pcbVersion = "";
	private static String bBoardPcbVer = "";
	private static String imosPcbVer = "";
	private static String cpldVer = "";
	private static String bBoardCpld1Ver = "";
	private static String bBoardCpld2Ver = "";
	private static String sasFirmwareVer = "";
	private static String monitorVersion = "";
	private static String unifsVersion = "";
	/**
	 * Stays null until a machine profile is read; the memory row then shows "".
	 */
	private String memoryTotalSize;
	/**
	 * Written by the update thread on every pass and read in the same pass to find selNum.
	 */
	private NetworkRVPortName portName;
	
	//磁盘总容量
	private long diskSize = 0;
	//磁盘组可用容量
	private long rgSize = 0;
	//Lun容量
	private long lunSize = 0;
	private long lunFree = 0;
	//Lv容量
	private long logicSize = 0;
	//磁盘已用容量
	private long diskUsed = 0;
	//磁盘组已用容量
	private long rgUsed = 0;
	//Lun已用容量
	private long lunUsed = 0;
	//Lv已用容量
	private long logicUsed = 0;
	
	/**
	 * Unlike the other static version strings, getVersionInfo resets this to "" before each query,
	 * so a failed query shows an empty serial rather than a stale one.
	 */
	private static String serialNumber = "";
	
	/**
	 * Builds the whole panel inside the constructor, so every remote query made by createChart
	 * runs during construction.
	 */
	public StorageRightChart(Composite parent, TreeNode selNode) {
		super();
		// A selNode that is not a ServerNode makes this cast throw ClassCastException.
		node = (ServerNode)selNode;
		ip = node.getServerAddress();
		createChart(parent);
	}

	@Override
	public void createChart(Composite parent) {
		// 获取远程对象，如果为空则说明服务或网络出问题，退出
		remoteObj = StorageRemoteObj.getRemoteObj(node);
		// Without a remote object the parent stays empty and none of the tables, composites or
		// charts below are created.
		if (null == remoteObj) {
			 LogPublic.info("Failed to get remoteObj");
			 return;
		}

		// The order in which tab items are added fixes their indices: status 0, disk 1, DEU 2,
		// RAID 3, target 4, performance 5, capacity 6, version 7, hardware 8. The selection
		// listener at the end depends on index 8.
		managerTabFolder = new TabFolder(parent, SWT.TOP);
		managerTabFolder.setLayout(new FillLayout());
		
		//服务器状态页面
		TabItem managerTabItemStatus = new TabItem(managerTabFolder, SWT.NONE);
		managerTabItemStatus.setText(LangMessages.getString("ui.right.server.status"));
		Composite compositeStatus = new Composite(managerTabFolder, SWT.NONE);
		compositeStatus.setLayout(new FillLayout());
		managerTabItemStatus.setControl(compositeStatus);
		createMonitorInfoTable(compositeStatus);
		// Must follow createMonitorInfoTable because refreshMonitor sets new input on tv_Monitor
		// and restyles its table.
		refreshMonitor();

		//磁盘页面
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		TabItem managerTabItemDisk = new TabItem(managerTabFolder, SWT.BORDER);
		managerTabItemDisk.setText(LangMessages.getString("label.diskinfo"));
		managerTabItemDisk.setControl(sashform2);
		
		// The list is fetched before the count label so its size can go into the label text.
		ArrayList<TableViewerDiskEntity> diskList = getDiskList();
		
		Composite com1 = new Composite(sashform2, SWT.NONE);
		// This layout and gridData are reused for the count composites of the DEU, RAID and target
		// pages.
		GridLayout layout = new GridLayout(1, false);  
		GridData gridData = new GridData(SWT.NONE);  
		gridData.horizontalIndent = 0;
		com1.setLayout(layout);  
		com1.setLayoutData(gridData);  
		Label labelDiskNum = new Label(com1,SWT.NONE);
		labelDiskNum.setText(LangMessages.getString("deuspropertydialog.label.totaldisknum") + diskList.size());
		
		// createDiskTableView adds one child to sashform2 between the count composite and
		// tabFolderSmart. SashForm stacks its children in creation order.
		createDiskTableView(sashform2,diskList);
		tabFolderSmart = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridDataSmart = new GridData();
		gridDataSmart.horizontalSpan = 3;
		tabFolderSmart.setLayoutData(gridDataSmart);
		
		// Both detail tabs start empty; diskTableListener fills them when a disk row is clicked.
		tabItemSmart = new TabItem(tabFolderSmart, SWT.BORDER);
		tabItemSmart.setText(LangMessages.getString("sasdisksmartdialog.title"));
		compSmart = new Composite(tabFolderSmart, SWT.NONE);
		tabItemSmart.setControl(compSmart);
		compSmart.setLayout(new FillLayout());
		
		tabItemDiskInfo = new TabItem(tabFolderSmart, SWT.BORDER);
		tabItemDiskInfo.setText(LangMessages.getString("ui.right.disk.basicinfo"));
		compDiskInfo = new Composite(tabFolderSmart, SWT.NONE);
		tabItemDiskInfo.setControl(compDiskInfo);
		compDiskInfo.setLayout(new FillLayout());

		// One weight per sash child: count strip, disk table and detail folder. SWT rejects an
		// array whose length differs from the child count, so adding a child needs another weight.
		// Here 1 of 16 parts goes to the count strip.
		sashform2.setWeights(new int[] { 1, 7, 8 });
		sashform2.layout();

		//扩展柜页面
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		TabItem managerTabItemDeu = new TabItem(managerTabFolder, SWT.BORDER);
		managerTabItemDeu.setText(LangMessages.getString("ui.right.deu.info"));
		managerTabItemDeu.setControl(sashform2);

		ArrayList<DeuNodeInfo> deuList = getDeuNodeList();
		
		Composite composite = new Composite(sashform2, SWT.NONE);
		composite.setLayout(layout);  
		composite.setLayoutData(gridData);  

		Label labelDeuNum = new Label(composite,SWT.NONE);
		Label labelDeuDiskNum = new Label(composite,SWT.NONE);
		labelDeuNum.setText(LangMessages.getString("deuspropertydialog.label.deunum") + deuList.size());
		
		// Adds up the per-DEU counts already gathered by getDeuNodeList, for example 12 and 8
		// disks giving 20, without further remote calls.
		int diskNum = 0;
		for (int i = 0; i < deuList.size(); i++) {
			DeuNodeInfo deu = deuList.get(i);
			diskNum += deu.diskNum;
		}
		labelDeuDiskNum.setText(LangMessages.getString("deuspropertydialog.label.totaldisknum") + diskNum);
		
		createDeuTableViewer(sashform2,deuList);
		tabFolderDeuInfo = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridDataDeuInfo = new GridData();
		gridDataDeuInfo.horizontalSpan = 3;
		tabFolderDeuInfo.setLayoutData(gridDataDeuInfo);
		
		// The three DEU detail tabs start empty and are rebuilt by deuTableListener on each row
		// click.
		tabItemDeuDisk = new TabItem(tabFolderDeuInfo, SWT.BORDER);
		tabItemDeuDisk.setText(LangMessages.getString("ui.right.deu.diskinfo"));
		compDeuDisk = new Composite(tabFolderDeuInfo, SWT.NONE);
		tabItemDeuDisk.setControl(compDeuDisk);
		compDeuDisk.setLayout(new FillLayout());
		
		tabItemDeuInfo = new TabItem(tabFolderDeuInfo, SWT.BORDER);
		tabItemDeuInfo.setText(LangMessages.getString("ui.right.deu.basicinfo"));
		compDeuInfo = new Composite(tabFolderDeuInfo, SWT.NONE);
		tabItemDeuInfo.setControl(compDeuInfo);
		compDeuInfo.setLayout(new FillLayout());
		
		tabItemDeuEnv = new TabItem(tabFolderDeuInfo, SWT.BORDER);
		tabItemDeuEnv.setText(LangMessages.getString("ui.right.deu.diskenvinfo"));
		compDeuEnv = new Composite(tabFolderDeuInfo, SWT.NONE);
		tabItemDeuEnv.setControl(compDeuEnv);
		compDeuEnv.setLayout(new FillLayout());

		// A weight of 2 of 19 parts gives the count strip more room than the single-label strips,
		// since it holds two labels.
		sashform2.setWeights(new int[] { 2, 8, 9  });
		sashform2.layout();

		//磁盘组页面
		TabItem managerTabItemRaid = new TabItem(managerTabFolder, SWT.BORDER);
		managerTabItemRaid.setText(LangMessages.getString("lvinfordialog1.label.raidinfo"));
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		managerTabItemRaid.setControl(sashform2);

		// This issues its own raidlunQueryList call, separate from the one in createBarChart.
		ArrayList<GroupInfo> raidList = getLunListInfo();
		Composite comRaid = new Composite(sashform2, SWT.NONE);
		comRaid.setLayout(layout);  
		comRaid.setLayoutData(gridData);  
		Label labelRaidNum = new Label(comRaid,SWT.NONE);
		labelRaidNum.setText(LangMessages.getString("rpraidcreatedialog.label.raidnum") + raidList.size());
		createRaidTableView(sashform2,raidList);
		tabFolderRaidDisk = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridDataRaidDisk = new GridData();
		gridDataRaidDisk.horizontalSpan = 3;
		tabFolderRaidDisk.setLayoutData(gridDataRaidDisk);
		
		tabItemRaidDisk = new TabItem(tabFolderRaidDisk, SWT.BORDER);
		tabItemRaidDisk.setText(LangMessages.getString("group.physical.layout"));
		compRaidDisk = new Composite(tabFolderRaidDisk, SWT.NONE);
		tabItemRaidDisk.setControl(compRaidDisk);
		compRaidDisk.setLayout(new FillLayout());

		sashform2.setWeights(new int[] { 1, 7, 8  });
		sashform2.layout();

		//target页面
		TabItem managerTabItemTarget = new TabItem(managerTabFolder, SWT.NONE);
		managerTabItemTarget.setText(LangMessages.getString("ui.right.server.target"));
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		managerTabItemTarget.setControl(sashform2);
		
		Composite compositeTarget = new Composite(sashform2, SWT.NONE); 
		compositeTarget.setLayout(layout);  
		compositeTarget.setLayoutData(gridData);  

		// A null or failed target query gives an empty list and a count of 0. Only a non-zero
		// result code also shows an error.
		ArrayList<targetListInfo> targetList = getTargetListInfo();
		
		Label labelTrgtNum = new Label(compositeTarget,SWT.NONE);
		labelTrgtNum.setText(LangMessages.getString("hostinitiatorpropertydialog.label.targetnum") + targetList.size());
		
		createTargetTableView(sashform2,targetList);
		tabFolderTargetLv = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridDataTargetLv = new GridData();
		gridDataTargetLv.horizontalSpan = 3;
		tabFolderTargetLv.setLayoutData(gridDataTargetLv);
		
		tabItemTargetLv = new TabItem(tabFolderTargetLv, SWT.BORDER);
		tabItemTargetLv.setText(LangMessages.getString("group.lvs"));
		compTargetLv = new Composite(tabFolderTargetLv, SWT.NONE);
		tabItemTargetLv.setControl(compTargetLv);
		compTargetLv.setLayout(new FillLayout());

		sashform2.setWeights(new int[] { 1, 7, 8  });
		sashform2.layout();

		//性能页面
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		TabItem managerTabItem1 = new TabItem(managerTabFolder, SWT.NONE);
		managerTabItem1.setControl(sashform2);
		managerTabItem1.setText(LangMessages.getString("ui.right.server.performance"));
		
		// Three charts sit side by side with weights 5, 5, 5, so each gets one third of the width.
		sashform3 = new SashForm(sashform2, SWT.HORIZONTAL);
		createCPUChart(sashform3);
		createRamChart(sashform3);
		createNetUsageChart(sashform3);
		
		TabFolder tabFolder = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 3;
		tabFolder.setLayoutData(gridData1);
		
		//二级页面
		TabItem tabItem1 = new TabItem(tabFolder, SWT.BORDER);
		tabItem1.setText(LangMessages.getString("group.network"));
		Composite comp1 = new Composite(tabFolder, SWT.NONE);
		tabItem1.setControl(comp1);
		comp1.setLayout(new FillLayout());
		// The network table's rows supply the interface names that TableListener copies into
		// selInterface.
		createNetworkTableViewer(comp1);
		
		// 6 of 15 parts go to the charts on top and 9 to the network tab folder.
		sashform2.setWeights(new int[] { 6, 9 });
		sashform3.setWeights(new int[] { 5, 5, 5 });
		sashform2.layout();

		//存储容量页面
		sashform2 = new SashForm(managerTabFolder, SWT.BORDER | SWT.VERTICAL);
		sashform2.setLayout(new FillLayout());
		TabItem managerTabItemSpace = new TabItem(managerTabFolder, SWT.BORDER);
		managerTabItemSpace.setText(LangMessages.getString("ui.right.tab.title"));
		managerTabItemSpace.setControl(sashform2);
		// Must run before createStorageResourceListTableView below, which reads the diskSize,
		// lunSize and logicSize totals this call adds up.
		this.createBarChart(sashform2, LangMessages.getString("ui.right.bar.title"));
		
		TabFolder tabFolderRes = new TabFolder(sashform2, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridDataRes = new GridData();
		gridDataRes.horizontalSpan = 3;
		tabFolderRes.setLayoutData(gridDataRes);
		
		TabItem tabItemRes = new TabItem(tabFolderRes, SWT.BORDER);
		tabItemRes.setText(LangMessages.getString("ui.right.tab.title.resourcelist"));
		Composite compRes = new Composite(tabFolderRes, SWT.NONE);
		tabItemRes.setControl(compRes);
		compRes.setLayout(new FillLayout());
		createStorageResourceListTableView(compRes);
		
		// Chart and resource list split the page 7 to 8.
		sashform2.setWeights(new int[] { 7, 8 });
		sashform2.layout();

		//版本信息页面
		TabItem managerTabItem2 = new TabItem(managerTabFolder, SWT.BORDER);
		managerTabItem2.setText(LangMessages.getString("servernode.versioninfo"));
		Composite compositeVer = new Composite(managerTabFolder, SWT.NONE);
		compositeVer.setLayout(new FillLayout());
		managerTabItem2.setControl(compositeVer);
		createVersionTableView(compositeVer);

		//硬件信息页面
		TabItem managerTabItemHardWare = new TabItem(managerTabFolder, SWT.NONE);
		managerTabItemHardWare.setText(LangMessages.getString("ui.right.server.hwinfo"));
		Composite compositeHW = new Composite(managerTabFolder, SWT.NONE);
		compositeHW.setLayout(new FillLayout());
		managerTabItemHardWare.setControl(compositeHW);
		createHWInfoTable(compositeHW);
		// Loads the hardware text once now; the tab selection listener reloads it each time the
		// tab is opened.
		refreshHWInfo();

		managerTabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = managerTabFolder.getSelectionIndex();
				//切换到硬件信息页时刷新
				if (8 == index) {
					refreshHWInfo();
				}
			}
		});
	}
	
	/**
	 * 创建存储容量柱状图
	 * @param parent
	 */
    public void createBarChart(Composite parent, String title) {
    	 //磁盘总容量
    	 DiskListRVListInfo diskList = PhysicalResource.getAllDiskList(remoteObj);
		 // Adds each disk's size to diskSize, and to diskUsed unless its role code is 1. A null
		 // list or non-zero result adds nothing. The fields are added to rather than set, so the
		 // totals are correct only when this runs once per instance starting from zero.
		 if (null != diskList && 0 == diskList.result) {
		   for (int i=0;i<diskList.diskList.length;i++) {
			   this.diskSize += diskList.diskList[i].diskSize;
			   if(1!=diskList.diskList[i].diskRole) {
				   this.diskUsed +=  diskList.diskList[i].diskSize;
			   }
		   }
		 }	 
		 
		 //Lun容量
		 RaidLunRVListInfo raidLunRVListInfo = null;
		 try {
			 // Uses the same arguments as getLunListInfo. On RemoteException the result stays null
			 // and lunSize is left unchanged.
			 raidLunRVListInfo = remoteObj.raidlunQueryList(3, 256);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		if (null != raidLunRVListInfo) {
			if(0 == raidLunRVListInfo.result) {
				RaidLunDTBasicInfo[] raidLunDTBasicInfo = raidLunRVListInfo.lunBasicInfoList;
				// Iterates lunNum entries rather than the array length, so lunBasicInfoList must
				// hold at least lunNum elements.
				for (int i=0;i<raidLunRVListInfo.lunNum;i++) {
					this.lunSize += raidLunDTBasicInfo[i].lunCapacity;
				}	 
			}
		}
		
		//逻辑卷容量
		SSRVVds vdList = LogicResource.getAllVds(remoteObj,0);
		// Each VD adds its used part, lSectorSize minus lFreeSize; 2000 and 500 sectors add 1500.
		// Null entries are skipped.
		if(vdList!=null){
			for(int i=0;i<vdList.arVdBasicInfo.length;i++){
				SSDTVdBasicInfo vdBasicInfo = vdList.arVdBasicInfo[i];
				if(vdBasicInfo!=null){
					this.logicSize+=(vdBasicInfo.lSectorSize-vdBasicInfo.lFreeSize);
				}
			}
		}
		//判断当前节点是否是HA模式且是否是备机
        if(node.type == 0){
			// Only when node.type is 0, the node is HA and its business state is 2 is a second VD
			// list fetched with argument 1. Its used space goes into the same logicSize total.
			if(HAUtil.isHA(node) && HAUtil.getHABusinessState(node) == 2){
				SSRVVds vdListOpp = LogicResource.getAllVds(remoteObj,1);
				if(vdListOpp!=null){
					for(int i=0;i<vdListOpp.arVdBasicInfo.length;i++){
						SSDTVdBasicInfo vdBasicInfo = vdListOpp.arVdBasicInfo[i];
						if(vdBasicInfo!=null){
							this.logicSize+=(vdBasicInfo.lSectorSize-vdBasicInfo.lFreeSize);
						}
					}
				}
			}
        }

		//显示数值    
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        // Disk totals are converted from bytes and the LUN and LV totals from sectors. All three
        // values share the series key "" and differ only by category, giving three bars in one
        // series.
        dataset.setValue( UnitsConverter.changeByteToGBLong(diskSize), "",
        		LangMessages.getString("cluster.ui.right.bar.disk.total"));
        dataset.setValue( UnitsConverter.changeSectorToGBLong(lunSize), "",
        		LangMessages.getString("cluster.ui.right.bar.lun"));
        dataset.setValue( UnitsConverter.changeSectorToGBLong(logicSize), "",
        		LangMessages.getString("cluster.ui.right.bar.logic.total"));
       
        // Create Chart  
        //"", "", "",                 //图表标题、x轴标题、y轴标题
        JFreeChart barChart = ChartFactory.createBarChart("", "", "", dataset, PlotOrientation.VERTICAL, false,
                true, false);
        // The chart was created with legend off, tooltips on and URLs off. Its empty title is then
        // replaced by a TextTitle with an explicit font.
        barChart.setTitle(new TextTitle(title, new Font("宋体", Font.BOLD, 20)));
        CategoryPlot plot = (CategoryPlot) barChart.getPlot();  
          
        //设置横轴字体样式    
        CategoryAxis categoryAxis = plot.getDomainAxis();  
        categoryAxis.setLabelFont(new Font("微软雅黑", Font.BOLD, 12));
          
        //设置纵轴上边距    
        ValueAxis rangeAxis = plot.getRangeAxis();
        // Leaves 10% head room above the tallest bar so its item label is not clipped.
        rangeAxis.setUpperMargin(0.1);
        categoryAxis.setAxisLineVisible(false);
          
      //自定义柱子颜色    
        BarRenderer renderer = new BarRenderer();
        // Item labels print each bar's value on the bar. The tooltip pattern shows series {0},
        // category {1} and value {2} formatted with the default locale's number format.
        renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setItemLabelsVisible(true);
        NumberFormat nf = NumberFormat.getNumberInstance();
        StandardCategoryToolTipGenerator generator = new StandardCategoryToolTipGenerator("({0}, {1}) = {2}", nf);
        renderer.setToolTipGenerator(generator);

        renderer.setItemMargin(0.01);
          
        ChartColor cTotal = new ChartColor(136, 184, 255);//总的颜色
        ChartColor cUsed = new ChartColor(214, 214, 214);//已使用，正常值颜色
        // The dataset has only series 0, so all three bars get cTotal. The series 1 paint takes
        // effect only if a second series is added.
        renderer.setSeriesPaint(0,cTotal); //第一根柱子的颜色（浅蓝）    
        renderer.setSeriesPaint(1,cUsed ); //第二根柱子的颜色（浅灰）   
        //去掉柱子的阴影  
        renderer.setBarPainter(new StandardBarPainter());  
        renderer.setDrawBarOutline(false);  
          
        plot.setRenderer(renderer);  
        plot.setBackgroundAlpha(0.7f);    
        plot.setForegroundAlpha(0.7f);  
        //柱子和边框的间距
        plot.getDomainAxis().setLowerMargin(0.1);
        plot.getDomainAxis().setUpperMargin(0.2);
        
        // The final true turns on off-screen buffering in ChartComposite; the widget is kept in
        // barFrame.
        barFrame = new ChartComposite(parent, SWT.NONE,
                 barChart, true);
    }
	

	private void createNetworkTableViewer(Composite parent)
	{
		// The second argument of each TableColumnEntity names the property of the row objects
		// shown in that column.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(
						LangMessages.getString("table.nicname"), "name", 100),
			    new TableColumnEntity(	
			    		LangMessages.getString("table.ipaddress"), "iPAddress", 160),
			    new TableColumnEntity(	
			    		LangMessages.getString("table.mask"), "netMask", 160),
			    new TableColumnEntity(	
			    		LangMessages.getString("table.mtu"), "mtu", 80),
			    new TableColumnEntity(	
			    		LangMessages.getString("table.speed"), "speed", 140),
			    new TableColumnEntity(	
			    		LangMessages.getString("table.linkstatus"), "strLinkValid", 140)};
		
		Object data = null;
		
		// The row objects come from NetworkConfigTableFactory; their first column is the interface
		// name that TableListener reads.
		data = NetworkConfigTableFactory.getInfor(remoteObj);

		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity,data);	
		TableViewer tv = tvb.getTableViewer();
		netTable = tv.getTable();
		netTable.addMouseListener(new TableListener()); 
		// set column sorter
		int[] iColumnTypes = { 0, 0, 0, 0, 0, 0 };
		TableViewerSorter tableViewerSorter = new TableViewerSorter(tv,
				iColumnTypes);
		tableViewerSorter.setSorters();		
	}
	
	/******************************************************
	 ***********************服务器状态**********************
	 *******************************************************/
	
	private void createMonitorInfoTable(Composite monitorInfoComp)
	{
		// Header and grid lines are off because each row is one preformatted text line, not a
		// record.
		tv_Monitor = new TableViewer(monitorInfoComp,SWT.H_SCROLL | SWT.V_SCROLL);
		table_Monitor = tv_Monitor.getTable();
		table_Monitor.setHeaderVisible(false);
		table_Monitor.setLinesVisible(false);
		TableLayout tLayout = new TableLayout();
		table_Monitor.setLayout(tLayout);
		// Frees the last font set by refreshMonitor when the table goes away; the stripe color is
		// freed by the hardware table instead.
		table_Monitor.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (null != monitorFont) {
					monitorFont.dispose();
				}
			}
		});
	
		tv_Monitor.setContentProvider(new TableViewerContentProvider());
		tv_Monitor.setLabelProvider(new TableViewerLabelProvider_Monitor());
		// Placeholder input, replaced with parsed file lines by refreshMonitor.
		Object data = TargetInitiatorTableFactory.getMonitorContent();
		tv_Monitor.setInput(data);
		
	}
	
	/**
	 * 获取服务器的运行状态信息
	 */
	public void refreshMonitor() {
		// Asks the server for a status file path, copies that file in chunks to a local temp file
		// under user.home, decodes it by UI language and shows one table row per line. Without a
		// remote object it shows a connection message instead.
		if (remoteObj == null) {
			MessageBox msg = new MessageBox(Main.mainShell,
					SWT.YES | SWT.ICON_INFORMATION);
			msg.setText(LangMessages.getString("messagebox.information"));
			msg.setMessage(LangMessages
					.getString("messagebox.message.server.connect.failed"));
			msg.open();
			return;
		}
		// 本地临时状态文件
		String clientfilePath = System.getProperty("user.home");
		File file = new File(clientfilePath + File.separator + SFC.TMP_MONITOR_FILE);
		// An existing local copy is deleted and recreated empty; if that throws, the refresh stops
		// and the table keeps its old rows.
		if (file.exists()) {
			try {
				file.delete();
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
				return;
			}
		}
		
		DevmRVGetMonitorInfo getMonitorInfo = null;
		String filePath = null;
		//monitor 语言类型
		int langType = 2;
		if (LangStatus.getCurrentLanguage().equals("en_US")) {
			// The monitor output language code is 1 for en_US and 2 for every other UI language.
			langType = 1;
		}
		final int type = langType;
		// The remote call runs inside TaskWithResult with 5000 passed as its limit. A
		// RemoteException, or no result from getResult, leaves null and ends the refresh silently.
		getMonitorInfo = new TaskWithResult<DevmRVGetMonitorInfo>(
				new Callable<DevmRVGetMonitorInfo>() {
					@Override
					public DevmRVGetMonitorInfo call() {
						try {
							return remoteObj.getMonitorInfo(type);
						} catch (RemoteException e) {
							e.printStackTrace();
							return null;
						}
					}
				}, 5000).getResult();
		if (null == getMonitorInfo) {
			return;
		}
		// A non-zero result code is shown through ErrorHandler. On success monitorInfo carries the
		// server-side path of the file to read.
		if (0 != getMonitorInfo.result) {
			ErrorHandler.errShowTypeNormal(getMonitorInfo.result, remoteObj);
			return;
		} else {
			filePath = getMonitorInfo.monitorInfo;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Chunks are 0x4000 = 16384 bytes. For a 40000-byte file the reads return 16384, 16384
			// and 7232 bytes, and the short third read ends the loop. For exactly 32768 bytes a
			// third read returning 0 bytes ends it.
			int len = 0x4000;
			RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
			long offset = 0;
			dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
			fos.write(dataBuffer.data);
			// Any chunk shorter than the request is taken as the end of the file.
			while (dataBuffer.bytes >= len) {
				offset += len;
				dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
				fos.write(dataBuffer.data);
			}
			fos.close();
		} catch (Exception ex) {
			// On any failure during the copy the stream is closed and the table keeps its previous
			// rows.
			ex.printStackTrace();
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}

		try {
			List<TableViewerMonitorEntity> list = new ArrayList<TableViewerMonitorEntity>();
			list.clear();
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = null;
			// zh_CN text is decoded as GBK, falling back to the platform default if GBK is
			// unsupported. Other languages always use the platform default charset.
			if (LangStatus.getCurrentLanguage().equals("zh_CN")) {
				try {
					isr = new InputStreamReader(fis, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					isr = new InputStreamReader(fis);
				}
			} else {
				isr = new InputStreamReader(fis, Charset.defaultCharset()
						.toString());
			}
			BufferedReader br = new BufferedReader(isr);
			// Each line becomes one row, so an empty file yields an empty table.
			String temp = br.readLine();
			while (temp != null) {
				TableViewerMonitorEntity newEntity = new TableViewerMonitorEntity();
				newEntity.setInfo(temp);
				list.add(newEntity);
				temp = br.readLine();
			}
			br.close();
			tv_Monitor.setInput(list);
			Table tb = tv_Monitor.getTable();
			Display display = Display.getDefault();
			org.eclipse.swt.graphics.Font font = null;
			try {
				// A fixed-width font per language keeps the column-aligned text lined up. If
				// creation throws, the system font is used.
				if (LangStatus.getCurrentLanguage().equals("zh_CN")) {
					font = new org.eclipse.swt.graphics.Font(display, "NSimSun", 9, SWT.NONE);
				} else {
					font = new org.eclipse.swt.graphics.Font(display, "Courier New", 8, SWT.NONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 上面如果不行，直接调用系统字体
				font = display.getSystemFont();
			}
			tb.setFont(font);
			// The new font is set on the table before the old one is disposed, so the table never
			// holds a disposed font.
			if (null != monitorFont) {
				monitorFont.dispose();
			}
			// Only a font this method created is kept for later disposal; the system font is never
			// stored.
			monitorFont = (font != display.getSystemFont()) ? font : null;
			int itemNum = tb.getItemCount();
			for (int i = 0; i < itemNum; i++) {
				TableItem tbItem = tb.getItem(i);
				// Even-indexed rows (0, 2, 4...) get the stripe color, giving alternate-row
				// shading.
				if (i % 2 == 0) {
					// 隔行背景色
					tbItem.setBackground(getStripeColor());
				}
				TableViewerMonitorEntity en = (TableViewerMonitorEntity) tbItem.getData();
				// 含故障、告警等关键字的行高亮显示
				if ((en.getInfo().contains("故障")|| en.getInfo().contains("告警")
						|| en.getInfo().contains("严重")|| en.getInfo().contains("致命"))
						&&!en.getInfo().contains("名称")&&!en.getInfo().contains("告警指示灯")){
					// A line containing any of the four listed keywords, and neither excluded
					// word, turns yellow. This is applied after the stripe, so it overrides it on
					// even rows. The system color needs no disposal.
					int colorID = SWT.COLOR_YELLOW;
					Color color = Display.getCurrent().getSystemColor(colorID);
					tbItem.setBackground(color);	
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}
	
	/**************************************************
	 ***************版本信息********************
	 *************************************************/
	/**
	 * 创建版本信息页面
	 * @param parent
	 */
	public void createVersionTableView(Composite parent) {

		// The empty list made here is replaced at once by the list getVersionInfo returns.
		ArrayList<TableViewerEntity_serverProperty> versionInfo =new ArrayList<TableViewerEntity_serverProperty>();
		versionInfo = getVersionInfo();
		TableColumnEntity[] basicColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "name", 360),
			    new TableColumnEntity(LangMessages.getString("value"), "value", 360)};
		// The keys "name" and "value" select the same-named properties of
		// TableViewerEntity_serverProperty.
		RightChartTableBuilder ltvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,basicColumnEntity,versionInfo);
	}
	
	
	/****************************************************
	 *******************硬件信息***********************
	 ******************************************************/
	
	private void createHWInfoTable(Composite parent)
	{
		// Same one-column, header-less setup as the monitor table, filled by refreshHWInfo.
		tv_HardWare = new TableViewer(parent,SWT.H_SCROLL | SWT.V_SCROLL);
		table_HardWare = tv_HardWare.getTable();
		table_HardWare.setHeaderVisible(false);
		table_HardWare.setLinesVisible(false);
		TableLayout tLayout = new TableLayout();
		table_HardWare.setLayout(tLayout);
		// Frees the last hardware font and the shared stripe color. After this table is disposed,
		// the monitor table's stripe color is released too.
		table_HardWare.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (null != hwFont) {
					hwFont.dispose();
				}
				if (null != stripeColor) {
					stripeColor.dispose();
				}
			}
		});
	
		tv_HardWare.setContentProvider(new TableViewerContentProvider());
		tv_HardWare.setLabelProvider(new TableViewerLabelProvider_Monitor());
		// Placeholder input, replaced with parsed script output by refreshHWInfo.
		Object data = TargetInitiatorTableFactory.getMonitorContent();
		tv_HardWare.setInput(data);
	}
	
	/****************************************************
	 *******************版本号,mem**********************
	 ******************************************************/
	
	private ArrayList<TableViewerEntity_serverProperty> getVersionInfo(){
		
		// Makes several independent remote calls. Each failure is reported or printed and skipped,
		// so the list is still built from whatever values are available.
		ArrayList<TableViewerEntity_serverProperty> version = new ArrayList<TableViewerEntity_serverProperty>();

		ProdRVGetProductVersion prodVersion = null;
		try {//JAVA程序连接SERVER  获取到版本号等信息
			// A null reply shows an internal error. A non-zero result leaves the static version
			// strings as they were.
			prodVersion = remoteObj.getProductVersion();
			if (prodVersion == null) {
			    ErrorHandler.errShowTypeInternal();
			} else if (0 == prodVersion.result) {
			    
				productVersion = prodVersion.productVersion;
				//raid 硬件板详细信息
				int index = prodVersion.softwareVer.indexOf(",");
				// Keeps the text after the first comma; "X,Y" gives "Y". With no comma, indexOf
				// returns -1 and substring(0) keeps the whole string.
				jaldatoVersion = prodVersion.softwareVer.substring(index + 1);
				
				biosVersion = prodVersion.biosVer;
				imosPcbVer = prodVersion.imosPcbVer;
				pcbVersion = prodVersion.pcbVer;
				bBoardPcbVer = prodVersion.bBoardPcbVer;
				cpldVer = prodVersion.cpldVer;
				bBoardCpld1Ver = prodVersion.bBoardCpld1Ver;
				bBoardCpld2Ver = prodVersion.bBoardCpld2Ver;
				
				sasFirmwareVer = prodVersion.sasFirmwareVer;
				monitorVersion = prodVersion.monitorVer;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
        TableViewerEntity_serverProperty objDisk1 = new TableViewerEntity_serverProperty();		
		objDisk1.setName(LangMessages.getString("srvpropdlg.table.servername"));
		objDisk1.setValue(node.getName());		
		version.add(objDisk1);

        TableViewerEntity_serverProperty objDisk2 = new TableViewerEntity_serverProperty();			
		objDisk2.setName(LangMessages.getString("srvpropdlg.table.serverip"));
		objDisk2.setValue(ip);		
		version.add(objDisk2);
		
		DevmRVGetProductName productName = null;
		try {
			productName = remoteObj.getProductNameForShow();
			if (productName == null) {
			    ErrorHandler.errShowTypeInternal();
			} else if (0 == productName.result) {
				// Same comma rule as the software version. This row is added only on success, so
				// the list has 16 rows with it and 15 without.
				String prodNameShow = productName.productName.substring(productName.productName.indexOf(",") + 1);
				TableViewerEntity_serverProperty objDisk3 = new TableViewerEntity_serverProperty();
				objDisk3.setName(LangMessages.getString("srvpropdlg.table.product.type"));
				objDisk3.setValue(prodNameShow);
				version.add(objDisk3);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		//内存情况
		DevmRVGetMachineProfile machineProfile = null;
		try {
			machineProfile = remoteObj.getMachineProfile();
			if (machineProfile == null) {
			    ErrorHandler.errShowTypeInternal();
			} else if (machineProfile.result == 0) {
				ServerMachineProfile profile = machineProfile.profile;
				if(null != profile){
					long totalSize = profile.memoryTotalSize;
					// memoryTotalSize is not reset, so if this call fails the value from an
					// earlier successful call on this instance is shown.
					memoryTotalSize = UnitsConverter.changeKBToGB(totalSize);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//序列号
		serialNumber = "";
		DevmRVGetDeviceSerialNumber dSerialNumber = null;
		try {
			dSerialNumber = remoteObj.getDeviceSerialNumber();
			if (null == dSerialNumber) {
			    ErrorHandler.errShowTypeInternal();
			} else if (0 == dSerialNumber.result) {
				serialNumber = dSerialNumber.deviceSerialNumber;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

        TableViewerEntity_serverProperty objDisk4 = new TableViewerEntity_serverProperty();		
		objDisk4.setName(LangMessages.getString("srvpropdlg.table.product.serial"));
		objDisk4.setValue(serialNumber);		
		version.add(objDisk4);
		
        TableViewerEntity_serverProperty objDisk5 = new TableViewerEntity_serverProperty();		
		objDisk5.setName(LangMessages.getString("srvpropdlg.table.product.version"));
		objDisk5.setValue(productVersion);		
		version.add(objDisk5);
		
        TableViewerEntity_serverProperty objDisk6 = new TableViewerEntity_serverProperty();		
		objDisk6.setName(LangMessages.getString("srvpropdlg.table.product.software.version"));
		objDisk6.setValue(jaldatoVersion);		
		version.add(objDisk6);
		
        TableViewerEntity_serverProperty objDisk7 = new TableViewerEntity_serverProperty();		
		objDisk7.setName(LangMessages.getString("srvpropdlg.table.monitor.version"));
		objDisk7.setValue(monitorVersion);		
		version.add(objDisk7);
		
        TableViewerEntity_serverProperty objDisk8 = new TableViewerEntity_serverProperty();		
		objDisk8.setName(LangMessages.getString("srvpropdlg.table.bios.version"));
		objDisk8.setValue(biosVersion);		
		version.add(objDisk8);
		
        TableViewerEntity_serverProperty objDisk10 = new TableViewerEntity_serverProperty();		
		objDisk10.setName(LangMessages.getString("string.main.pcb"));
		objDisk10.setValue(pcbVersion);		
		version.add(objDisk10);
		
        TableViewerEntity_serverProperty objDisk11 = new TableViewerEntity_serverProperty();		
		objDisk11.setName(LangMessages.getString("string.back.pcb"));
		objDisk11.setValue(bBoardPcbVer);		
		version.add(objDisk11);
		
        TableViewerEntity_serverProperty objDisk12 = new TableViewerEntity_serverProperty();		
		objDisk12.setName(LangMessages.getString("string.main.cpld"));
		objDisk12.setValue(cpldVer);		
		version.add(objDisk12);
		
        TableViewerEntity_serverProperty objDisk13 = new TableViewerEntity_serverProperty();		
		objDisk13.setName(LangMessages.getString("string.back.cpld1"));
		objDisk13.setValue(bBoardCpld1Ver);		
		version.add(objDisk13);
		
        TableViewerEntity_serverProperty objDisk14 = new TableViewerEntity_serverProperty();		
		objDisk14.setName(LangMessages.getString("string.back.cpld2"));
		objDisk14.setValue(bBoardCpld2Ver);		
		version.add(objDisk14);
		
        TableViewerEntity_serverProperty objDisk15 = new TableViewerEntity_serverProperty();		
		objDisk15.setName(LangMessages.getString("string.sas.firmware"));
		objDisk15.setValue(sasFirmwareVer);		
		version.add(objDisk15);

        TableViewerEntity_serverProperty objDisk16 = new TableViewerEntity_serverProperty();		
		objDisk16.setName(LangMessages.getString("srvpropdlg.table.memsize"));
		// A null memoryTotalSize is shown as an empty string.
		objDisk16.setValue(""+(memoryTotalSize == null ? "" : memoryTotalSize));
		version.add(objDisk16);
		
        TableViewerEntity_serverProperty objDisk17 = new TableViewerEntity_serverProperty();	
        objDisk17.setName(LangMessages.getString("table.uptime"));
        // getUptime makes another remote call and returns "" on any failure.
        objDisk17.setValue(getUptime(remoteObj));
		version.add(objDisk17);
		
		return version;
	}
	
	/*****************************************************
	 ***************** Network Usage ***********************************
	 *****************************************************/
	
	public void createNetUsageChart(Composite parent){
		
		// Skips building the chart when the shared right-hand composite is already disposed;
		// NetUsageChart then stays null.
		if (Main.rightInfoComp.isDisposed()) {
        	return;
        }
		
 		NetUsageChart = new com.jaldato.common.util.RealTimeChartComposite(parent, 100.0, 1, com.jaldato.common.util.RealTimeChartComposite.PERCENT_ADJUST_TYPE);
 		NetUsageChart.setLayoutData(new GridData(GridData.FILL_BOTH));
 		NetUsageChart.setYaxisLabelSpace(20.0);
 		NetUsageChart.removeChartLegend();
		NetUsageChart.setChartBackGroundCluster(255, 255, 255);
		NetUsageChart.setPlotBackgroundPaint(ChartColor.WHITE);
		// The axis label shows N/A until the first refreshNetUsage call supplies a value.
		NetUsageChart.setXaxisLableCluster(selInterface + " " + LangMessages.getString("cluster.ui.right.net.uage") + "N/A");
		
	}
	
	public void refreshNetUsage(Double[] data) {
        // Called from the update thread; it returns without updating once the shared right-hand
        // composite is disposed.
        if (Main.rightInfoComp.isDisposed()) {
            return;
        }
        
        // Rounds to two decimals, half up, for the label only; 0.125 becomes 0.13. The unrounded
        // array goes to the chart.
        BigDecimal bgUsed = new BigDecimal(data[0]);
    	double used = bgUsed.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    	
    	NetUsageChart.setXaxisLableCluster(selInterface + " " + LangMessages.getString("cluster.ui.right.net.uage") + used);
        
        NetUsageChart.updateSingleCluster(data);
        
	}
	
	/**
	 * 获取并显示服务器的CPU、内存硬件信息
	 */
	private void refreshHWInfo() {
		// Same flow as refreshMonitor, except the server runs a fixed script that writes to
		// /tmp/hardware.tmp. The marker lines in the copied output are swapped for localized
		// titles and headers before display.
		if (remoteObj == null) {
			MessageBox msg = new MessageBox(Main.mainShell,
					SWT.YES | SWT.ICON_INFORMATION);
			msg.setText(LangMessages.getString("messagebox.information"));
			msg.setMessage(LangMessages
					.getString("messagebox.message.server.connect.failed"));
			msg.open();
			return;
		}
		// 本地临时硬件信息文件
		String clientfilePath = System.getProperty("user.home");
		File file = new File(clientfilePath + File.separator + SFC.TMP_HARDWARE_FILE);
		if (file.exists()) {
			try {
				file.delete();
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
				return;
			}
		}
		
		DevmRVGetMonitorInfo getHardInfo = null;
		String filePath = null;
		getHardInfo = new TaskWithResult<DevmRVGetMonitorInfo>(
				new Callable<DevmRVGetMonitorInfo>() {
					@Override
					public DevmRVGetMonitorInfo call() {
						try {
							// The reply has the same type as the monitor call; its monitorInfo
							// field holds the path read below.
							return remoteObj.getRemoteFileInfo("sh /usr/local/hstor/sms_install/usr/bin/get_cpumem_info",
									"/tmp/hardware.tmp");
						} catch (RemoteException e) {
							e.printStackTrace();
							return null;
						}
					}
				}, 5000).getResult();
		if (null == getHardInfo) {
			return;
		}
		if (0 != getHardInfo.result) {
			ErrorHandler.errShowTypeNormal(getHardInfo.result, remoteObj);
			return;
		} else {
			filePath = getHardInfo.monitorInfo;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			int len = 0x4000;
			RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
			long offset = 0;
			dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
			fos.write(dataBuffer.data);
			// Same chunked copy as refreshMonitor: 16384-byte reads until one returns fewer bytes
			// than requested.
			while (dataBuffer.bytes >= len) {
				offset += len;
				dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
				fos.write(dataBuffer.data);
			}
			fos.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}

		try {
			List<TableViewerMonitorEntity> list = new ArrayList<TableViewerMonitorEntity>();
			list.clear();
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = null;
			if (LangStatus.getCurrentLanguage().equals("zh_CN")) {
				try {
					isr = new InputStreamReader(fis, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					isr = new InputStreamReader(fis);
				}
			} else {
				isr = new InputStreamReader(fis, Charset.defaultCharset()
						.toString());
			}
			BufferedReader br = new BufferedReader(isr);
			String temp = br.readLine();
			while (temp != null) {
				String titleMain = "";
				// 将标记行替换为对应的标题或表头
				if (temp.contains("CPUInfo")) {
					temp = LangMessages.getString("hardwareinfo.cputitle");
				} else if (temp.contains("RAMInfo")) {
					temp = LangMessages.getString("hardwareinfo.memtitle");
				} else if (temp.contains("CPUItem_name")) {
					String[] sCpu = { "名称", "核数", "线程数", "频率", "型号" };
					// getNewStr needs at least as many header labels as the line has
					// whitespace-separated tokens; extra tokens make it throw, which the outer
					// catch turns into an aborted refresh.
					temp = getNewStr(temp, sCpu);
				} else if (temp.contains("RAMItem_name")) {
					String[] sRam = { "位置", "型号", "大小", "类型", "厂商", "频率" };
					temp = getNewStr(temp, sRam);
				} else if (temp.contains("TotalRAMSize")) {
					titleMain = LangMessages.getString("hardwareinfo.totalmemtitle");
					// Only the text between the first and second colon is kept. "TotalRAMSize:
					// 16G" gives the title followed by " 16G", and a line with no colon gives the
					// title followed by " --".
					if (2 <= temp.split(":").length) {
						temp = titleMain + temp.split(":")[1];
					} else {
						temp = titleMain + " --";
					}
				}
				TableViewerMonitorEntity newEntity = new TableViewerMonitorEntity();
				newEntity.setInfo(temp);
				list.add(newEntity);
				temp = br.readLine();
			}
			br.close();
			tv_HardWare.setInput(list);
			Table tb = tv_HardWare.getTable();
			Display display = Display.getDefault();
			org.eclipse.swt.graphics.Font font = null;
			try {
				if (LangStatus.getCurrentLanguage().equals("zh_CN")) {
					font = new org.eclipse.swt.graphics.Font(display, "NSimSun", 9, SWT.NONE);
				} else {
					font = new org.eclipse.swt.graphics.Font(display, "Courier New", 8, SWT.NONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 上面如果不行，直接调用系统字体
				font = display.getSystemFont();
			}
			tb.setFont(font);
			if (null != hwFont) {
				hwFont.dispose();
			}
			// As in refreshMonitor, only a created font is kept so the dispose listener never
			// frees the system font.
			hwFont = (font != display.getSystemFont()) ? font : null;
			int itemNum = tb.getItemCount();
			for (int i = 0; i < itemNum; i++) {
				TableItem tbItem = tb.getItem(i);
				// Hardware rows get the stripe only; there is no keyword highlighting here.
				if (i % 2 == 0) {
					// 隔行背景色
					tbItem.setBackground(getStripeColor());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}
	
	/**
	 * 启动后台线程，每秒刷新CPU、内存和网卡使用率
	 */
	@Override
	public void startUpdateService() {
		updateThread = new Thread() {
			public void run() {
				int cpuGetErro = 0, ramGetErro = 0;
				// 线程是否在运行
				refresh = true;
				while (refresh) {
					SYSMRVOccupyUsage occupyUsage = null;
					// The loop ends the thread once the remote object is null.
					if (null == remoteObj) {
						return;
					}
					try {
						// Two remote calls each pass. A RemoteException from either is printed,
						// and the null checks below skip the update.
						occupyUsage = remoteObj.getOccupyUsage();
						portName = remoteObj.getInterfaceName();
							
					} catch (RemoteException e) {
						System.out.print("erro:"+e +"\n");
						e.printStackTrace();
					}
					if (null != occupyUsage&&null!=portName) {
						// Finds the index of selInterface among portNum names. With no match,
						// selNum keeps its last value.
						for(int i=0;i<portName.portNum;i++){
							if(selInterface.equals(portName.portName[i]))
							{
								selNum=i;
								break;
							}
							
						}
						
						// Memory, then CPU, then network usage are pushed as one-element arrays.
						Double[] ram = { (double) occupyUsage.memUsage };
						refreshRam(ram);
						Double[] cpu = { (double) occupyUsage.cpuUsage };
						refreshCpu(cpu);
						// bandwidthUsage is indexed by selNum, so its order must follow the port
						// name list returned by getInterfaceName.
						Double[] net = { (double) occupyUsage.bandwidthUsage[selNum] };
						refreshNetUsage(net);

					} else {
						System.out.print("erro\n");
					}
					// Sleeps one second between passes, so the refresh interval is one second plus
					// the time the remote calls take.
					try {
						// 每次查询延时1秒
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			}
		};
		updateThread.start();
	}
	
	
    /**
     * remove a time line chart background thread
     */
	@Override
	public void stopUpdateService() {
		// Clearing refresh ends the loop at its next check; stop() then ends the thread without
		// waiting for the current sleep or remote call.
		refresh = false;
		updateThread.stop();
	}


    public class TableListener  implements MouseListener{

		public void mouseDoubleClick(MouseEvent arg0) {
		}

		public void mouseDown(MouseEvent arg0) {
			// Reads the first selected row of the network table; clicks on empty space leave
			// selInterface unchanged.
			TableItem[] items = netTable.getSelection();
			if (null == items || 0 == items.length) {
				return;
			} else {

				if(""!=items[0].getText()){		
					// The first column holds the interface name. The series is cleared so samples
					// from the previous interface are not drawn with the new one.
					selInterface = items[0].getText();
					NetUsageChart.clearSeriesDataCluster();
				}
			}
		}

		public void mouseUp(MouseEvent arg0) {
		}	
    }
	
	public void setSystemLocationButton(Composite com1) {
		// Creates the locate button. It reads the current light state to choose its label and the
		// action stored in lightState.
		monitorButton_Light = new Button(com1, SWT.NULL);
		monitorButton_Light.setText(LangMessages.getString("action.locate"));
		monitorButton_Light.setData("action.locate");//locate
		GridData gridData = new GridData();
		gridData.horizontalIndent = 2;
		gridData.widthHint = 120;
		gridData.grabExcessHorizontalSpace = true;
		monitorButton_Light.setLayoutData(gridData);
		
		
		SystemRVLocationLight getLight = null;
		try {
			// Any exception, null reply or non-zero result returns before the listener is
			// attached, leaving a button that does nothing when clicked.
			getLight = remoteObj.getLocationLight();
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		if (getLight == null) {
			ErrorHandler.errShowTypeInternal();
			return;
		}
		
		if (0 != getLight.result) {
			ErrorHandler.errShowTypeNormal(getLight.result, remoteObj);
			return;
		}
		
		// The comparison ignores case. State Unlocate means the next click turns the light on, and
		// Locate means it turns it off.
		if (getLight.locationState.equalsIgnoreCase("Unlocate")) {
			monitorButton_Light.setText(LangMessages.getString("action.locate"));
			lightState = new String("locate");
		}
		if (getLight.locationState.equalsIgnoreCase("Locate")) {
			monitorButton_Light.setText(LangMessages.getString("action.locate.stoplocate"));
			lightState = new String("unlocate");
		}

		// Each click sends the action in lightState with code 3. On result 0 it flips the label,
		// the data key and lightState, then reloads the status page.
		monitorButton_Light.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			public void widgetSelected(SelectionEvent e) {

				int position = 0;
				// ret stays -1 if the remote call throws, so a thrown call is handled as a failure
				// by the result check.
				int ret = -1;
				
				// 定位
				if (lightState.equals("locate")) {
					try {
						ret = remoteObj.setSystemLight(3, "Locate");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					if (0 != ret) {
						LogPublic.error("Failed to flash the Location LED!");
						ErrorHandler.errShowTypeNormal(ret, remoteObj);
						return;	
					}

					LogPublic.info("Flash the Location LED!");
					monitorButton_Light.setText(LangMessages
							.getString("action.locate.stoplocate"));
					monitorButton_Light
							.setData("action.locate.stoplocate");
					lightState = new String("unlocate");
					refreshMonitor();
					return;
				}
				if (lightState.equals("unlocate")){
					try {
						 ret = remoteObj.setSystemLight(3, "Unlocate");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					if (0 != ret) {
						LogPublic.error("Failed to turn off the Location LED!");
						ErrorHandler.errShowTypeNormal(ret, remoteObj);
						return;
					}
					LogPublic.info("Turn off the Location LED!");
					monitorButton_Light.setText(LangMessages.getString("action.locate"));
					monitorButton_Light
							.setData("action.locate");
					lightState = new String("locate");
					refreshMonitor();
					return;
				}
			}
		});

	}
	
	/*************************************************************以下是磁盘报表*****************************************************/
	
	public void createDiskTableView(Composite parent,ArrayList<TableViewerDiskEntity> data) {	 
		// Column keys name TableViewerDiskEntity properties; the health column holds the localized
		// string set in getDiskList.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "diskName", 150),
				new TableColumnEntity(LangMessages.getString("type"), "sDiskIfType", 140),
				new TableColumnEntity(LangMessages.getString("tablecolumn.capacity"), "sDiskCapacity", 140),
				new TableColumnEntity(LangMessages.getString("raidpublicmethod.diskrole"), "sDiskRole", 140),
				new TableColumnEntity(LangMessages.getString("raidpublicmethod.diskhealthstatus"), "sDiskHealthState", 150)};	
		
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity,data);	
		TableViewer tv = tvb.getTableViewer();
		diskTable = tv.getTable();
		// Clicking a row loads its SMART and basic-info tabs through diskTableListener.
		diskTable.addMouseListener(new diskTableListener());
		
		//set color
		for(int i=0;i<diskTable.getItemCount();i++)
		{
			TableItem item = diskTable.getItem(i);
			TableViewerDiskEntity en = (TableViewerDiskEntity)item.getData();				
			// Any health text other than the localized normal string marks the row in orange (240,
			// 169, 17).
			if(!en.sDiskHealthState.equals(LangMessages.getString("normal")))
				diskTable.getItem(i).setForeground(new Color(Display.getDefault(),
							new RGB(240, 169, 17)));
		}
	}
	
	public ArrayList<TableViewerDiskEntity> getDiskList(){
		
		// Returns an empty list on RemoteException, a null reply or a non-zero result; otherwise
		// it returns one entity per reported disk, sorted.
		ArrayList<TableViewerDiskEntity> diskList = new ArrayList<TableViewerDiskEntity>();
		
		DiskListRVListInfo diskListInfo = null;
		try {
			diskListInfo = remoteObj.diskQueryList();
		} catch (RemoteException e) {
			e.printStackTrace();
			return diskList;
		}
		//显示在表中的磁盘list
		
		if (null != diskListInfo &&0==diskListInfo.result ) {			
			
			//将磁盘信息放入对应表结构
			for (int i=0;i<diskListInfo.nrPD;i++) {
				
				// Iterates nrPD entries, so diskList must hold at least that many.
				TableViewerDiskEntity objDisk = new TableViewerDiskEntity();
				objDisk.setDiskLocID(diskListInfo.diskList[i].diskLocID);
				objDisk.setDiskName(RaidPublicMethod.JoinDiskFullName(diskListInfo.diskList[i].diskLocID));
				objDisk.setDiskStrIfType(PhysicalResource.getPDIfType(diskListInfo.diskList[i].ifType));
				objDisk.setDiskCapacity(diskListInfo.diskList[i].diskSize);
				objDisk.setDiskRole(PhysicalResource.getPDRole(diskListInfo.diskList[i].diskRole));
				objDisk.setDiskState(PhysicalResource.getPDStatus(diskListInfo.diskList[i].diskState));
				objDisk.setDiskIfType(diskListInfo.diskList[i].ifType);			
				// Makes one extra remote health query per disk: the SATA query for SATA disks and
				// the SAS query for every other interface type.
				if(PhysicalConstants.PD_IF_SATA== diskListInfo.diskList[i].ifType){
					objDisk.sDiskHealthState = PhysicalResource.getSATAHealthStatus(remoteObj,diskListInfo.diskList[i].diskLocID);
				}else{
					objDisk.sDiskHealthState = PhysicalResource.getSASHealthStatus(remoteObj,diskListInfo.diskList[i].diskLocID);
				}
				
				diskList.add(objDisk);
			}
			if(null != diskList){
				 // MyComparator sets the display order of the disk table.
				 MyComparator myCom = new MyComparator(); 
				 Collections.sort(diskList, myCom);  
			}
			return diskList;
		}
		
		return diskList;
	}
    
    public class diskTableListener implements MouseListener{

		@Override
		public void mouseDoubleClick(MouseEvent arg0) {
		}

		@Override
		public void mouseDown(MouseEvent arg0) {
			// Rebuilds both disk detail tabs for the first selected row; clicks that select
			// nothing change nothing.
			TableItem[] items = diskTable.getSelection();
			if (null == items || 0 == items.length) {
				return;
			} else {
				// The old composites are disposed and new ones attached to the same tab items, so
				// the previous disk's tables disappear.
				compSmart.dispose();
				compDiskInfo.dispose();
				
				compSmart = new Composite(tabFolderSmart, SWT.NONE);
				tabItemSmart.setControl(compSmart);
				compSmart.setLayout(new FillLayout());
				selDisk = (TableViewerDiskEntity)items[0].getData();
				
				// SAS disks get the error-counter table and every other interface type gets the
				// SATA attribute table.
				if(PhysicalConstants.PD_IF_SAS==selDisk.getDiskIfType()) {//sas
					createSasSmartInfoTable();
				}else {//sata
					createSataSmartInfoTable();
				}
					
				compDiskInfo = new Composite(tabFolderSmart, SWT.NONE);
				tabItemDiskInfo.setControl(compDiskInfo);
				compDiskInfo.setLayout(new FillLayout());
				//磁盘信息
				DiskInfoDTMsg[] diskInfo = null;
				// Only the first DiskInfoDTMsg entry is shown; a null reply leaves the basic-info
				// tab empty.
				diskInfo = PhysicalResource.getPDInfo(remoteObj, selDisk.getDiskLocID());
				if(null != diskInfo) {

					ArrayList<TableViewerTwoColumnEntity> enDiskInfo = PhysicalResource.getDiskInfoMsg(diskInfo[0]);
					createDiskInfoTableView(compDiskInfo,enDiskInfo);
				}
				compSmart.layout();
				compDiskInfo.layout();
			}
		}

		@Override
		public void mouseUp(MouseEvent arg0) {
		}
    	
    }
    
    private void createSasSmartInfoTable(){
    	// Nothing is drawn when the SAS health query returns null.
    	DiskRVSasSmartInfo sasHealthMsg = PhysicalResource.getSASHealthInfo(remoteObj, selDisk.getDiskLocID());
    	if(null == sasHealthMsg)
    		return;
    	final int _SUM = 3;//总共三行
    	
		ArrayList<TableViewerSasDiskSmartEntity> smartList = new ArrayList<TableViewerSasDiskSmartEntity>(_SUM);
		// Array positions 0, 1 and 2 of correctError and unCorrectError hold the read, write and
		// verify counts, one row each.
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.read"), 
				Long.toString(sasHealthMsg.correctError[0]),
				Long.toString(sasHealthMsg.unCorrectError[0])));
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.write"), 
				Long.toString(sasHealthMsg.correctError[1]),
				Long.toString(sasHealthMsg.unCorrectError[1])));
		smartList.add(new TableViewerSasDiskSmartEntity(LangMessages.getString("sasdisksmartdialog.tabel.verify"), 
				Long.toString(sasHealthMsg.correctError[2]),
				Long.toString(sasHealthMsg.unCorrectError[2])));
		createSasSmartTableViewer(compSmart,smartList);
    }
    

	private void createTablePhysicalLayout(Composite parent) {


		// Column keys name properties of the entities returned by
		// RaidLunPublic.getPhysicalLayoutEntityList.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("tablecolumn.diskname"), "diskName", 200),
			    new TableColumnEntity(LangMessages.getString("string.disktype"), "diskType", 100),
			    new TableColumnEntity(LangMessages.getString("tableheader.beginposition"), "beginPosition", 200),
			    new TableColumnEntity(LangMessages.getString("tableheader.endposition"), "endPosition", 200)};	

		// Reads selRaid.lunUuid, so raidTableListener must assign selRaid first.
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,columnEntities,RaidLunPublic.getPhysicalLayoutEntityList(remoteObj,selRaid.lunUuid));	
	}
	
	private void createTableTargetLv(Composite parent,ArrayList<TableViewerLVListEntity> targetLv) {


		// Column keys name TableViewerLVListEntity properties.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.table.lvname"), "lvName", 200),
			    new TableColumnEntity(LangMessages.getString("tableheader.type"), "sType", 100),
			    new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.lvcap"), "size", 100),
			    new TableColumnEntity(LangMessages.getString("targetmultilvdeldlg.lvstat"), "availableStatus", 200),
			    new TableColumnEntity(LangMessages.getString("table.lunid"), "lun", 100)};	
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,columnEntities,targetLv);	
	}
	
	private void createSataSmartInfoTable(){
    	// Nothing is drawn when the SATA SMART query returns null.
    	DiskRVSataSmartInfo sataHealthMsg = PhysicalResource.getSataSmartInfo(remoteObj, selDisk.getDiskLocID());
    	if(null == sataHealthMsg)
    		return;
    	// 15 is only the list's starting capacity; more attributes are still added.
    	final int _SUM = 15;//最多15行
    	
    	ArrayList<TableViewerSataDiskSmartEntity> sataSmartList = new ArrayList<TableViewerSataDiskSmartEntity>(_SUM);
    	DiskDTSataSmartInfo[] smartInfo = sataHealthMsg.smartInfo;
    	for(int i=0; i< smartInfo.length; i++){
    		// Null slots in smartInfo are skipped rather than shown as blank rows.
    		if(null == smartInfo[i])
    			continue;
    		// Raw data is shown in hex with the decimal in brackets; 255 becomes 0xff(255).
    		sataSmartList.add(new TableViewerSataDiskSmartEntity(Integer.toString(smartInfo[i].id),
    				smartInfo[i].attribute,
    				Integer.toString(smartInfo[i].currentValue),
    				Integer.toString(smartInfo[i].worstValue),
					Integer.toString(smartInfo[i].threshold),
					"0x"+ Long.toHexString(smartInfo[i].data) + "("+ Long.toString(smartInfo[i].data) + ")",
					smartInfo[i].status));
    	}
    	createSataSmartTableViewer(compSmart,sataSmartList);
    }
	
	private void createSasSmartTableViewer(Composite parent,ArrayList<TableViewerSasDiskSmartEntity> data) {
			
		// Keys cause, corrected and uncorrected name TableViewerSasDiskSmartEntity properties.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("sasdisksmartdialog.tablecolumnentity.cause"), "cause", 200),
			    new TableColumnEntity(LangMessages.getString("sasdisksmartdialog.tablecolumnentity.corrected"), "corrected", 200),
			    new TableColumnEntity(LangMessages.getString("sasdisksmartdialog.tablecolumnentity.uncorrected"), "uncorrected", 200)};	
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,columnEntities,data);	
	}
	
	private void createSataSmartTableViewer(Composite parent,ArrayList<TableViewerSataDiskSmartEntity> data) {
		
		// Column keys name TableViewerSataDiskSmartEntity properties; the ID header is a literal,
		// not a language key.
		TableColumnEntity[] columnEntities = new TableColumnEntity[] {
				new TableColumnEntity("ID", "id", 50),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.attribute"), "attribute", 200),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.currentvalue"), "value", 80),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.worstvalue"), "worst", 80),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.threshold"), "threshold", 80),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.data"), "data", 140),
			    new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.status"), "status", 100)};	
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,columnEntities,data);	
	}
	
	public void createDiskInfoTableView(Composite parent,ArrayList<TableViewerTwoColumnEntity> data)
	{		 
		// Two-column name/value table for the entries built by PhysicalResource.getDiskInfoMsg.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "name", 360),
			    new TableColumnEntity(LangMessages.getString("value"), "value", 360)};	
		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity, data);	
	}

	public class deuTableListener implements MouseListener{

		@Override
		public void mouseDoubleClick(MouseEvent arg0) {
			
		}

		@Override
		public void mouseDown(MouseEvent arg0) {
			// Rebuilds all three DEU detail tabs for the first selected row.
			TableItem[] items = deuTable.getSelection();
			if (null == items || 0 == items.length) {
				return;
			} else {
				
				// All three composites are disposed and recreated on the same tab items before
				// being refilled.
				compDeuDisk.dispose();
				compDeuInfo.dispose();
				compDeuEnv.dispose();
				
				compDeuDisk = new Composite(tabFolderDeuInfo, SWT.NONE);
				tabItemDeuDisk.setControl(compDeuDisk);
				compDeuDisk.setLayout(new FillLayout());

				compDeuInfo = new Composite(tabFolderDeuInfo, SWT.NONE);
				tabItemDeuInfo.setControl(compDeuInfo);
				compDeuInfo.setLayout(new FillLayout());

				compDeuEnv = new Composite(tabFolderDeuInfo, SWT.NONE);
				tabItemDeuEnv.setControl(compDeuEnv);
				compDeuEnv.setLayout(new FillLayout());

				selDeu = (DeuNodeInfo) items[0].getData();
				
				// The location is built from the adapter, channel and ID stored in DeuNodeInfo,
				// which come from adapter, port and enclosure in getDeuNodeList.
				DeuDTLocID deuLoc = new DeuDTLocID(
						selDeu.deuAdapterID, selDeu.deuChannel, selDeu.deuID);
				
				// The disk tab makes its own remote disk-list query; getDeuDiskNum made a separate
				// one for the count column.
				DeuDiskDTInfo[] deuDisksInfo = PhysicalResource.getDeuDiskList(remoteObj, deuLoc);
				
				createDeuDiskTableView(compDeuDisk,
						PhysicalResource.getDeuDiskInfo(deuDisksInfo, deuLoc));
				
				DeuDTInfoGet deuInfo = PhysicalResource.getDeuDetailInfo(remoteObj, deuLoc);
				

				// getBasicDeuInfo returns an empty list for a null reply, which leaves an empty
				// table.
				createDeuInfoTableView(compDeuInfo,getBasicDeuInfo(deuInfo));
				PhysicalResource.createTvDeuEnv(compDeuEnv, PhysicalResource.getDeuEnvInfo(remoteObj, deuLoc));

				compDeuDisk.layout();
				compDeuInfo.layout();
				compDeuEnv.layout();
			}
		}

		@Override
		public void mouseUp(MouseEvent arg0) {
		}
	}
	
	public class raidTableListener implements MouseListener{

		@Override
		public void mouseDoubleClick(MouseEvent arg0) {
		}

		@Override
		public void mouseDown(MouseEvent arg0) {
			// Sets selRaid from the first selected row and rebuilds the physical layout tab for
			// it.
			TableItem[] items = raidTable.getSelection();
			if (null == items || 0 == items.length) {
				return;
			} else {
				// The old layout composite is disposed and a new one attached, so only the
				// selected group's layout shows.
				compRaidDisk.dispose();
				
				compRaidDisk = new Composite(tabFolderRaidDisk, SWT.NONE);
				tabItemRaidDisk.setControl(compRaidDisk);
				compRaidDisk.setLayout(new FillLayout());
				selRaid = (GroupInfo) items[0].getData();
				//物理layout
				createTablePhysicalLayout(compRaidDisk);

				compRaidDisk.layout();
			}
		}

		@Override
		public void mouseUp(MouseEvent arg0) {
		}
	}

	public class targetTableListener implements MouseListener{

		@Override
		public void mouseDoubleClick(MouseEvent arg0) {
		}

		@Override
		public void mouseDown(MouseEvent arg0) {
			// Rebuilds the LV tab for the first selected target.
			TableItem[] items = targetTable.getSelection();
			if (null == items || 0 == items.length) {
				return;
			} else {
				compTargetLv.dispose();
				compTargetLv = new Composite(tabFolderTargetLv, SWT.NONE);
				tabItemTargetLv.setControl(compTargetLv);
				FillLayout fillLay = new FillLayout();
				compTargetLv.setLayout(fillLay);
				selTarget = (targetListInfo) items[0].getData();
				
				// LVs are looked up by target name alone.
				ArrayList<TableViewerLVListEntity> targetLv = TableLvFactory.getTargetLvs(selTarget.name);
				createTableTargetLv(compTargetLv,targetLv);
				compTargetLv.layout();
			}
		}

		@Override
		public void mouseUp(MouseEvent arg0) {
		}
	}

	private int getDeuDiskNum(DeuDTLocID deuLoc){
		// Returns 0, with a logged error, when the disk list query returns null.
		int diskNum = 0;
		DeuDiskDTInfo[] deuDiskInfo = null;
		deuDiskInfo = PhysicalResource.getDeuDiskList(remoteObj, deuLoc);
		
		if (null == deuDiskInfo) {
			LogPublic.error("Failed to get deu disk info msg.");
			return diskNum;
		}
		for (int t = 0; t < deuDiskInfo.length; t++) {
			// Counts only slots whose slotSta is non-zero, so empty slots are not included.
			if(0 != deuDiskInfo[t].slotSta)
				diskNum++;
		}
		return diskNum;
	}
	
    

	public void createRaidTableView(Composite parent,
			ArrayList<GroupInfo> raidList) {
		// Column keys name GroupInfo fields.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("tablecolumn.name"), "name", 200),
			    new TableColumnEntity(LangMessages.getString("raid.capacity.total"), "capacity", 200),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.state"), "state", 150),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.controller"), "owner", 150)
			    };	

		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity,raidList);	
		TableViewer tv = tvb.getTableViewer();
		raidTable = tv.getTable();
		raidTable.addMouseListener(new raidTableListener()); 
		
		// This local variable refers to the same table just stored in the raidTable field.
		Table raidTable = tvb.getTableViewer().getTable();
		for(int i=0;i<raidTable.getItemCount();i++)
		{
			TableItem item = raidTable.getItem(i);
			GroupInfo en = (GroupInfo)item.getData();				
			// Degraded groups are drawn in orange; a Color is made per matching row.
			if(en.state.equals(LangMessages.getString("raid.status.degraded")))
			//橙红色
			raidTable.getItem(i).setForeground(new Color(Display.getDefault(),
							new RGB(240, 169, 17)));
			// Failed groups are drawn in the system red, which must not be disposed.
			if(en.state.equals(LangMessages.getString("raid.status.failed"))) {
				int colorIDRed = SWT.COLOR_RED;
				Color color = Display.getCurrent().getSystemColor(colorIDRed);
				raidTable.getItem(i).setForeground(color);
			}
		}
	}
	
	private ArrayList<GroupInfo> getLunListInfo(){
		ArrayList<GroupInfo> lunList = new ArrayList<GroupInfo>();

		RaidLunRVListInfo lunListInfo = null;
		try {
			// Returns an empty list when the reply is null, the result is non-zero or any
			// exception is thrown; exceptions are also logged.
			lunListInfo = remoteObj.raidlunQueryList(3, 256);
			if (null == lunListInfo || 0 != lunListInfo.result ) {
				return lunList;
			}
			for (int i=0;i<lunListInfo.lunNum;i++) {
				GroupInfo lunEn = new GroupInfo();
				lunEn.name = lunListInfo.lunBasicInfoList[i].lunName;
				// uuid holds the hex string form for display, while lunUuid keeps the raw array
				// for later remote queries.
				lunEn.uuid = Converter.uuidArrayToHexString(lunListInfo.lunBasicInfoList[i].lunUuid);
				lunEn.lunUuid = lunListInfo.lunBasicInfoList[i].lunUuid;
				lunEn.state = RaidLunPublic.checkRGState(lunListInfo.lunBasicInfoList[i].lunStatus);
				lunEn.capacity = UnitsConverter.changeSectorToGB(lunListInfo.lunBasicInfoList[i].lunCapacity);
				lunEn.owner =  RaidLunPublic.checkLunOwner(lunListInfo.lunBasicInfoList[i].ownerShip);  
				
				lunList.add(lunEn);
				// The list is re-sorted after each add, so it is sorted when the loop ends.
				TreeNodeSorter.sort(lunList);
			}
			return lunList;			
		} catch (Exception e) {
			LogPublic.error("Failed to query raidlun list.");
			e.printStackTrace();
		}
		return lunList;
	}
	
	/**
	 * Row object for the RAID table; name, capacity, state and owner match its column keys, and
	 * lunUuid feeds the physical layout query.
	 */
	public class GroupInfo {
		public String name;
		public String uuid;
		public String rgName;
		public String rgUuid;
		public String state;
		public String capacity;
		public String owner;
		public int[] lunUuid;
		
		public String getName() {
			return name;
		}
	}
	
	/**
	 * Row object for the DEU table; its field names match the column keys, and the location fields
	 * rebuild a DeuDTLocID on click.
	 */
	public class DeuNodeInfo{
		public String deuName;
		public int deuAdapterID;
		public int deuChannel;
		public int deuID;
		public int diskNum;

	}
	
	private ArrayList<DeuNodeInfo> getDeuNodeList(){
		ArrayList<DeuNodeInfo> list = new ArrayList<DeuNodeInfo>();

		DeuListRVListInfo deuListRVListInfo = null;
		// Returns an empty list for a null reply or non-zero result.
		deuListRVListInfo = PhysicalResource.getDeuList(remoteObj);
		if (null == deuListRVListInfo) {
			return list;
		}
		if (0 != deuListRVListInfo.result ) {
			return list;
		}

		// Iterates nrRg entries of items, so items must hold at least that many.
		for (int i = 0; i < deuListRVListInfo.nrRg; i++) {
			DeuNodeInfo deuEn = new DeuNodeInfo();
			deuEn.deuName = PhysicalResource.JoinDeuFullName(deuListRVListInfo.items[i]);
			deuEn.deuAdapterID = deuListRVListInfo.items[i].adapter;
			deuEn.deuChannel = deuListRVListInfo.items[i].port;
			deuEn.deuID = deuListRVListInfo.items[i].enclosure;
			// One remote disk-list query per DEU to fill the count column.
			deuEn.diskNum = getDeuDiskNum(deuListRVListInfo.items[i]);

			list.add(deuEn);
		}
		return list;
	}

	public void createDeuTableViewer(Composite parent,ArrayList<DeuNodeInfo> deuList) {				
		// Column keys match DeuNodeInfo fields; the Adapter and ID headers are literals, not
		// language keys.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "deuName", 130),
			    new TableColumnEntity("Adapter", "deuAdapterID", 130),
			    new TableColumnEntity(LangMessages.getString("raidpublicmethod.deu.channel"), "deuChannel", 130),
			    new TableColumnEntity("ID", "deuID", 130),
			    new TableColumnEntity(LangMessages.getString("raidpublicmethod.tablecolumn.disknum"), "diskNum", 130)};	

		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity,deuList);	
		TableViewer tv = tvb.getTableViewer();
		deuTable = tv.getTable();
		deuTable.addMouseListener(new deuTableListener()); 
	}
	
	/**
	 * Row object for the target table; its field names match the column keys of
	 * createTargetTableView.
	 */
	public class targetListInfo{

		public String name;
		public String tid;
		public String lestlun;
		public String connstatus;
		public String ipaddr;
		public String owner;
		
	}
	
	private ArrayList<targetListInfo> getTargetListInfo(){
		ArrayList<targetListInfo> tarList = new ArrayList<targetListInfo>();
		TrgtRVTargetListGet targetList = null;
		try {
			// Returns an empty list for RemoteException, a null reply or a non-zero result; only
			// the last case also shows an error.
			targetList = remoteObj.targetListGet();
			if (targetList == null) {
				return tarList;
			}
			if (targetList.result != 0) {
				ErrorHandler.errShowTypeNormal(targetList.result, remoteObj);
				return tarList;
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
			return tarList;
		}

		// Iterates trgtInfoLen entries, so trgtBasicInfo must hold at least that many.
		int tarNum = targetList.trgtInfoLen;
		TrgtDTTargetBasicInfo[] targetInfoArray = targetList.trgtBasicInfo;
		for (int i=0;i< tarNum;i++) {
			TrgtDTTargetBasicInfo targetInfo = targetInfoArray[i];
			
			targetListInfo entity = new targetListInfo();
			entity.name = targetInfo.name;
			entity.lestlun=Integer.toString(targetInfo.minLun);
			entity.tid=Integer.toString(targetInfo.tid);
			
			// Any session count other than 0 counts as connected.
			if(targetInfo.nrSessions==0) {
				entity.connstatus=LangMessages.getString("no");
			} else {
				entity.connstatus=LangMessages.getString("yes");
			}
			
			String ip="";
			
			// With no addresses a localized no-IP text is shown. Otherwise addresses are joined
			// with ";", so a, b and c give "a;b;c".
			if(0==targetInfo.addressCount) {
				ip=LangMessages.getString("tableviewerlabelprovider_target.string.noip");
			} else {
				for(int j = 0;j < targetInfo.addressCount - 1;j++) {
					ip = ip + targetInfo.address[j] + ";";
				}
				ip = ip + targetInfo.address[targetInfo.addressCount - 1];
			}
			entity.ipaddr = ip;
			
			// The location field is turned into the controller text by
			// PhysicalResource.checkTargetOwner.
			entity.owner =  PhysicalResource.checkTargetOwner(targetInfo.location);  
			
			tarList.add(entity);			
		}
		return tarList;
	}
	
	public void createTargetTableView(Composite parent,ArrayList<targetListInfo> data) {				
		// Clicking a row shows that target's LVs through targetTableListener.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("tablecolumn.targetname"), "name", 200),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.targetid"), "tid", 80),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.lestlun"), "lestlun", 100),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.connstatus"), "connstatus", 80),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.ipaddr"), "ipaddr", 160),
			    new TableColumnEntity(LangMessages.getString("tablecolumn.controller"), "owner", 100)};	

		RightChartTableBuilder tvb = new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,tabelColumnEntity,data);	
		TableViewer tv = tvb.getTableViewer();
		targetTable = tv.getTable();
		targetTable.addMouseListener(new targetTableListener()); 
	}
		
	/**********************************************    创建存储资源列表  storage_resource_list    *********************************************************/
	
	public void createStorageResourceListTableView(Composite parent) {
		// Three rows built from the totals gathered by createBarChart, so it must run after that
		// method. Units are converted as for the bar chart: bytes for disks, sectors for LUN and
		// LV.
		ArrayList<TableViewerEntity_serverProperty> storResourceInfo = new ArrayList<TableViewerEntity_serverProperty>();
		
		TableViewerEntity_serverProperty objStor1 = new TableViewerEntity_serverProperty();
		objStor1.setName(LangMessages.getString("cluster.ui.right.table.disk.total"));
		objStor1.setValue(Long.toString(UnitsConverter.changeByteToGBLong(diskSize)));
		storResourceInfo.add(objStor1);
		
		TableViewerEntity_serverProperty objStor2 = new TableViewerEntity_serverProperty();
		objStor2.setName(LangMessages.getString("cluster.ui.right.table.raid.total"));
		objStor2.setValue(Long.toString(UnitsConverter.changeSectorToGBLong(lunSize)));
		storResourceInfo.add(objStor2);
		
		TableViewerEntity_serverProperty objStor3 = new TableViewerEntity_serverProperty();
		objStor3.setName(LangMessages.getString("ui.right.logic.totalsize"));
		objStor3.setValue(Long.toString(UnitsConverter.changeSectorToGBLong(logicSize)));
		storResourceInfo.add(objStor3);
		
		TableColumnEntity[] basicColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "name", 360),
			    new TableColumnEntity(LangMessages.getString("value"), "value", 360)};
		new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,basicColumnEntity,storResourceInfo);
	}
	
	/**
	 * 创建模块运行状态列表
	 * @param parent
	 */
	public void createModuleStatusTableView(Composite parent) {
		// Builds a module and LED status table in which each row makes its own remote query.
		ArrayList<TableViewerEntity_serverProperty> moduleInfo = new ArrayList<TableViewerEntity_serverProperty>();
		
		TableViewerEntity_serverProperty obj1 = new TableViewerEntity_serverProperty();
		obj1.setName(LangMessages.getString("ui.right.table.module.disk"));
		// Each module row shows normal or abnormal from a boolean query.
		obj1.setValue(PhysicalResource.getDiskModuleStatus(remoteObj) ? LangMessages.getString("normal")
				: LangMessages.getString("abnormal"));
		moduleInfo.add(obj1);
		
		TableViewerEntity_serverProperty obj2 = new TableViewerEntity_serverProperty();
		obj2.setName(LangMessages.getString("ui.right.table.module.raid"));
		obj2.setValue(PhysicalResource.getRaidModuleStatus(remoteObj) ? LangMessages.getString("normal")
				: LangMessages.getString("abnormal"));
		moduleInfo.add(obj2);
		
		TableViewerEntity_serverProperty obj3 = new TableViewerEntity_serverProperty();
		obj3.setName(LangMessages.getString("ui.right.table.module.iscsi"));
		obj3.setValue(PhysicalResource.getIscsiModuleStatus(remoteObj) ? LangMessages.getString("normal")
				: LangMessages.getString("abnormal"));
		moduleInfo.add(obj3);
		
		//运行指示灯
		TableViewerEntity_serverProperty obj4 = new TableViewerEntity_serverProperty();
		obj4.setName(LangMessages.getString("led.active"));
		String lightState = LangMessages.getString("ui.right.systemlight.flash1hz");
		// Only the exact, case-sensitive state "Flash1HZ" shows the flashing text; any other state
		// shows off.
		if (!PhysicalResource.getSystemLight(remoteObj).lightState.equals("Flash1HZ")) {
			lightState = LangMessages.getString("ui.right.systemlight.off");
		}
		obj4.setValue(lightState);
		moduleInfo.add(obj4);
		
		//定位灯
		TableViewerEntity_serverProperty obj5 = new TableViewerEntity_serverProperty();
		obj5.setName(LangMessages.getString("led.id"));
		String locationState = LangMessages.getString("tablecolunm.notlocating");
		// Only the exact state "Locate" shows locating; this check is case-sensitive, unlike
		// setSystemLocationButton.
		if (PhysicalResource.getLocationLight(remoteObj).locationState.equals("Locate")) {
			locationState = LangMessages.getString("locating");
		}
		obj5.setValue(locationState);
		moduleInfo.add(obj5);
		
		TableColumnEntity[] basicColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("ui.right.table.module"), "name", 360),
			    new TableColumnEntity(LangMessages.getString("ui.right.table.runningstatus"), "value", 360)};
		new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,basicColumnEntity,moduleInfo);
	}
	
	/**
	 * Name/value pair for the DEU basic-info table; the field names match the column keys name and
	 * value.
	 */
	private class DeuBasicinfo {
		public String name;
		public String value;
		public DeuBasicinfo(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public ArrayList<DeuBasicinfo> getBasicDeuInfo(DeuDTInfoGet deuDTInfoGet){
		ArrayList<DeuBasicinfo> al = new ArrayList<DeuBasicinfo>();
		// A null reply gives an empty list and so an empty table.
		if (null == deuDTInfoGet) {
			return al;
		}
		// A directly attached DEU gets 9 rows and any other gets 18. In both branches titleNames
		// and deuInfoValue are paired by index, so adding a row means inserting into both arrays
		// at the same position.
		if(PhysicalResource.isDirectDeuLoc(deuDTInfoGet.deuLoc,remoteObj))//本地连接，无expa相关信息
		{
			String[] titleNames = new String[] { LangMessages.getString("name"),
					LangMessages.getString("raidpublicmethod.product.id"), //"产品标识"
					LangMessages.getString("raidpublicmethod.produnc.rev.level"), //"产品版本"
					LangMessages.getString("raidpublicmethod.deu.exp.software.version"),//"扩展柜软件版本"
					LangMessages.getString("raidpublicmethod.deu.exp.pcb.version"),//"扩展柜板版本"
					LangMessages.getString("raidpublicmethod.sasaddress"), //"SAS地址"
					LangMessages.getString("raidpublicmethod.deu.mem.size"),//"内存大小"
					LangMessages.getString("raidpublicmethod.deu.page.version"),//"扩展柜盘页版本"
					LangMessages.getString("table.uptime"), //"运行时间",
			};
			
			String[] deuInfoValue = new String[titleNames.length];
			deuInfoValue[0] = PhysicalResource.JoinDeuFullName(deuDTInfoGet.deuLoc);
			deuInfoValue[1] = String.valueOf(deuDTInfoGet.productIdentify);//产品标识
			deuInfoValue[2] = String.valueOf(deuDTInfoGet.productLevel); //产品版本
			deuInfoValue[3] = String.valueOf(deuDTInfoGet.expSwVer); //扩展柜软件版本
			deuInfoValue[4] = String.valueOf(deuDTInfoGet.deuPcbVer); //扩展柜板版本
			deuInfoValue[5] = String.valueOf(deuDTInfoGet.sasAddr); //板载SAS地址
			deuInfoValue[6] = Short.toString(deuDTInfoGet.deuMem); //内存大小
			// pageVer is cast to int before formatting, so it prints as a number.
			deuInfoValue[7] = String.valueOf((int) deuDTInfoGet.pageVer); //扩展柜磁盘版本
			// runTime is passed to UnitsConverter.changeSecondToDate for display.
			deuInfoValue[8] = UnitsConverter.changeSecondToDate(deuDTInfoGet.runTime);  //运行时间;
			
			for (int k = 0; k < titleNames.length; k++) {
				al.add(new DeuBasicinfo(titleNames[k], deuInfoValue[k]));
			}
			
		}else{
			String[] titleNames = new String[] { LangMessages.getString("name"),
					LangMessages.getString("raidpublicmethod.product.id"), //"产品标识"
					LangMessages.getString("raidpublicmethod.produnc.rev.level"), //"产品版本"
					LangMessages.getString("raidpublicmethod.deu.exp.type"),//"扩展柜类型"
					LangMessages.getString("raidpublicmethod.deu.exp.software.version"),//"扩展柜软件版本"
					LangMessages.getString("raidpublicmethod.deu.exp.sn"),//"扩展柜序列号"
					LangMessages.getString("raidpublicmethod.deu.exp.pcb.version"),//"扩展柜板版本"
					LangMessages.getString("raidpublicmethod.deu.cpld.version"),//"复杂可编程器件版本"
					LangMessages.getString("raidpublicmethod.deu.blackboard.pcb.version"),//"背板板版本"
					LangMessages.getString("raidpublicmethod.deu.mid.mastercpldver"),//"中板主CPLD版本"
					LangMessages.getString("raidpublicmethod.deu.mid.slavecpldver"),//"中板副CPLD版本"
					LangMessages.getString("raidpublicmethod.deu.board.sn"),//"扩展柜板序列号"
					LangMessages.getString("raidpublicmethod.deu.support.expatype"),//"支持后端扩展柜类型"
					LangMessages.getString("raidpublicmethod.sasaddress"), //"SAS地址"
					LangMessages.getString("raidpublicmethod.deu.mem.size"),//"内存大小"
					LangMessages.getString("raidpublicmethod.deu.page.version"),//"扩展柜盘页版本"
					LangMessages.getString("raidpublicmethod.deu.devicetype"),//"设备类型"
					LangMessages.getString("table.uptime"), //"运行时间",
			};
			
			// Same pairing rule as the direct branch; value slots 0 to 17 line up with the 18
			// titles.
			String[] deuInfoValue = new String[titleNames.length];
			deuInfoValue[0] = PhysicalResource.JoinDeuFullName(deuDTInfoGet.deuLoc);
			deuInfoValue[1] = String.valueOf(deuDTInfoGet.productIdentify);//产品标识
			deuInfoValue[2] = String.valueOf(deuDTInfoGet.productLevel); //产品版本
			deuInfoValue[3] = String.valueOf(deuDTInfoGet.expType); //扩展柜类型
			deuInfoValue[4] = String.valueOf(deuDTInfoGet.expSwVer); //扩展柜软件版本
			deuInfoValue[5] = String.valueOf(deuDTInfoGet.expSn);//扩展柜序列号
			deuInfoValue[6] = String.valueOf(deuDTInfoGet.deuPcbVer); //扩展柜板版本
			deuInfoValue[7] = String.valueOf(deuDTInfoGet.cpldSwVer);//复杂可编程器件版本
			deuInfoValue[8] = String.valueOf(deuDTInfoGet.backboardPcbVer);//背板板版本
			deuInfoValue[9] = String.valueOf(deuDTInfoGet.midMasterCpldVer);//中板主CPLD版本
			deuInfoValue[10] = String.valueOf(deuDTInfoGet.midSlaveCpldVer);//中板副CPLD版本
			deuInfoValue[11] = String.valueOf(deuDTInfoGet.boardSN);//扩展柜板序列号
			deuInfoValue[12] = String.valueOf(deuDTInfoGet.supportExpType);//支持后端扩展柜类型
			deuInfoValue[13] = String.valueOf(deuDTInfoGet.sasAddr); //板载SAS地址
			deuInfoValue[14] = Short.toString(deuDTInfoGet.deuMem); //内存大小
			deuInfoValue[15] = String.valueOf((int) deuDTInfoGet.pageVer); //扩展柜磁盘版本
			deuInfoValue[16] = String.valueOf(deuDTInfoGet.deviceTypeInfo);//设备类型
			deuInfoValue[17] = UnitsConverter.changeSecondToDate(deuDTInfoGet.runTime);  //运行时间;
			
			for (int k = 0; k < titleNames.length; k++) {
				al.add(new DeuBasicinfo(titleNames[k], deuInfoValue[k]));
			}
		}
		return al;
	}
	
	public void createDeuDiskTableView(Composite parent, ArrayList<TableViewerDiskEntity> data) {
		
		// Two columns, disk name and slot state, keyed to TableViewerDiskEntity properties.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "diskName", 130),
				new TableColumnEntity(LangMessages.getString("ui.right.deu.slotstate"), "sDiskSlotState", 130)
		};

		new RightChartTableBuilder(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,
				tabelColumnEntity, data);
	}
	
	public void createDeuInfoTableView(Composite parent, ArrayList<DeuBasicinfo> data) {
		
		// Two-column table whose keys match the DeuBasicinfo fields.
		TableColumnEntity[] tabelColumnEntity = new TableColumnEntity[] {
				new TableColumnEntity(LangMessages.getString("name"), "name", 360),
				new TableColumnEntity(LangMessages.getString("value"), "value", 360) };

		new RightChartTableBuilder(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION,
						tabelColumnEntity, data);
	}
	
	/**
	 * 用给定的表头替换原行中的各列，并按GBK字节宽度补齐空格以保持列对齐
	 */
	private static String getNewStr(String s1, String[] t2) throws Exception {
		// Returns "" when the line is null or "", or when no header labels are given.
		String result = "";
		if (null == s1 || "" == s1) {
			return result;
		}
		if (null == t2 || 0 == t2.length) {
			return result;
		}
		// Splits on runs of whitespace; the i-th token is replaced by t2[i], so t2 must have at
		// least as many labels as there are tokens.
		String[] t1 = s1.split("\\s+");
		for (int i = 0; i < t1.length; i++) {
			result += t2[i];
			// Padding is skipped after the last token, so the result ends with its last label.
			if (i+1 <= t1.length-1) {
				int idx = s1.indexOf(t1[i + 1]);
				
				// Target width is the GBK byte length of the original line up to the next token.
				// GBK stores ASCII in one byte and Chinese in two, so each Chinese label character
				// counts two columns.
				int s1Len = s1.substring(0, idx).getBytes("GBK").length;
				
				// Pads with spaces up to that width. For "ab   cd" with labels X and Y, "cd"
				// starts at byte 5, so X gets four spaces and the result is "X    Y".
				while (s1Len > result.getBytes("GBK").length) {
					result += " ";
				}
			}
		}
		return result;
	}
	
	
	private Color getStripeColor() {
		// Created on first use and then reused by both tables, so later stripes share one Color
		// resource.
		if (null == stripeColor) {
			stripeColor = new Color(Display.getDefault(), new RGB(222, 238, 245));
		}
		return stripeColor;
	}
	
	private String getUptime(ISWObjService remoteObj) {
		// Returns "" without a remote object or when the call throws; otherwise the seconds go to
		// UnitsConverter.changeSecondToDate.
		if(null == remoteObj){
			return "";
		}
		try {
			int uptime = remoteObj.getUptime();
			return UnitsConverter
					.changeSecondToDate(uptime);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
}
