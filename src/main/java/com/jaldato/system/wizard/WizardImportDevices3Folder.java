/*
 * Lets the user pick or create a folder for the imported devices, showing the top-level folders
 * from a config file in the user's home directory as a tree. createControl reads the file, builds
 * a RootNode with one FolderNode per top-level folder, and wires a context menu. That menu offers
 * a new-folder action for the selected tree entry. The previous page sets the device list through
 * setServerList, and other code reads it back with getServerList.
 */
package com.jaldato.system.wizard;

import com.jaldato.common.viewer.JaldatoTreeViewer;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.ui.dialog.WizardDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.node.TreeViewerContentProvider;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.action.AddFolderInDlgAction;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.TreeViewerFolderLableProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

public class WizardImportDevices3Folder extends WizardPage {

	public int position = 0;
	public JaldatoTreeViewer tv_storageFolder = null;
	private Tree treestorage = null;
	/**
	 * Static, so a change to this RGB affects every instance of the page created afterwards.
	 */
	public static RGB guiBackgroudRGB = new RGB( 255, 255, 255 );
	
	/**
	 * Synthetic root made fresh in createControl; only folders whose parent id is 0 are added to
	 * its children.
	 */
	public RootNode dlgRoot;
	private Properties prop;
	private ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();	//存的是导入的存储设备IP
	
	protected WizardImportDevices3Folder(String pageName) {
		super(pageName);
		setTitle("选择要导入到的文件夹");
		setMessage("如下是当前已有的文件夹列表，请选择或者新建文件夹导入设备列表。");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite topComp = new Composite(parent, SWT.NONE);
		topComp.setLayout(new FillLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		((WizardDialog) getWizard().getContainer()).enableCancelButton(false);
		
		tv_storageFolder = new JaldatoTreeViewer(topComp, SWT.BORDER);
		treestorage = tv_storageFolder.getTree();
		// A Color holds a native resource, so it is freed in the dispose listener below, when the
		// tree is disposed.
		final Color guiBackgroudColor = new Color( Display.getCurrent(), guiBackgroudRGB );// 背景颜色
		treestorage.setBackground( guiBackgroudColor );		
		treestorage.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				guiBackgroudColor.dispose();
			}
		});
		GridData grdTv = new GridData( GridData.FILL_BOTH );
		grdTv.widthHint = 100;
		grdTv.heightHint = 200;
		tv_storageFolder.setContentProvider(new TreeViewerContentProvider());
		tv_storageFolder.setLabelProvider(new TreeViewerFolderLableProvider());
		dlgRoot = new RootNode( null );
		
		// The config file is looked up as SFC.CONFIG_FILE_NAME inside the user's home directory.
		String path=System.getProperty("user.home");
		File file=new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		prop=ServerFile.readConfigFile(file);	
		
		// Keys follow the pattern folderN.parentid, folderN.name and folderN.id, and N runs from 0
		// to 2048 inclusive. Indices with no parentid are skipped, so gaps in the numbering are
		// fine.
		for( int i = 0 ;i <= 2048; i++ ) {	//添加文件夹结构
			String parentId = prop.getProperty("folder"+String.valueOf(i)+".parentid");
			if(parentId != null && !parentId.isEmpty()) {
				// A parentid or id that is not a number makes parseInt throw NumberFormatException
				// out of createControl.
				if( 0 == Integer.parseInt(parentId)) {//检查是否是顶级文件夹
					String folderName = prop.getProperty("folder"+String.valueOf(i)+".name");
					if(folderName != null && !folderName.isEmpty()) {	//置顶文件夹
						String folderId = prop.getProperty("folder"+String.valueOf(i)+".id");
						if(folderId != null && !folderId.isEmpty()) {		//确保id不为空
							FolderNode folderNode = new FolderNode(dlgRoot, folderName, Integer.parseInt(folderId), 0, false);
							dlgRoot.getChildren().add(folderNode);
						}
					}
				}
			}
		}
		Object inputObject;
		// The input is a one-element list holding the root, so the root itself shows as the single
		// top node.
		ArrayList<RootNode> list = new ArrayList<RootNode>();
		list.add(dlgRoot);
		inputObject = list;
		
		tv_storageFolder.setInput(inputObject);
		// Level 2 shows the root expanded with its top-level folders visible.
		tv_storageFolder.expandToLevel(2);
		
		createContextMenu(parent);
		setControl(topComp);
	}

	private Menu dlgPopUpMenu;	//右键菜单
	private void createContextMenu( Composite parent ) {
		MenuManager top = new MenuManager();
		// With remove-all set, the menu is emptied and rebuilt by fillContextMenu each time it
		// opens, so it always reflects the current selection.
		top.setRemoveAllWhenShown(true);
		top.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		dlgPopUpMenu = top.createContextMenu(tv_storageFolder.getControl());
		tv_storageFolder.getControl().setMenu( dlgPopUpMenu );
	}
	
	private void fillContextMenu(IMenuManager manager) {
		TreeNode obj = getSelTreeEntry();
		// With nothing selected, no action is added and the menu stays empty.
		if (null == obj)
			return;
		IAction newFolderAction = new AddFolderInDlgAction( getSelTreeEntry(),tv_storageFolder );
		manager.add(newFolderAction);
	}
	
	/**
	 * Returns the first selected element, or null when the selection is empty; the cast assumes
	 * every tree element is a TreeNode.
	 */
	public TreeNode getSelTreeEntry() {
		IStructuredSelection selection = (IStructuredSelection) tv_storageFolder.getSelection();
		TreeNode entry = (TreeNode) selection.getFirstElement();
		return entry;
	}
	
	public void setServerList(ArrayList<StorageInforEntity> serlist){
		// The new list is kept by reference, not copied.
		this.storageList = serlist;
	}
	
	/**
	 * Returns the same list object that was set, so changes made by the caller show here too.
	 */
	public ArrayList<StorageInforEntity> getServerList(){
		return storageList;	
	}

}
