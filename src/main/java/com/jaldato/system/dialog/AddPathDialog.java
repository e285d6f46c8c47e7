/*
 * Shows a dialog with a tree of the top-level servers and folders read from the config properties
 * file in the user's home directory. createDialogArea builds the viewer and colour, then loads
 * server entries and folder entries whose parentid is 0 under a fresh RootNode. It then installs a
 * context menu whose single action, AddFolderAction, targets the node right-clicked in this tree.
 * The viewer and root are static, so other code can reach the tree of the most recently opened
 * instance.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.common.viewer.JaldatoTreeViewer;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.ui.node.TreeViewerContentProvider;
import com.jaldato.ipsan.console.ui.node.TreeViewerLableProvider;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.action.AddFolderAction;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class AddPathDialog  extends JaldatoDialog {
	/**
	 * Static, so it is replaced each time a dialog area is created; readers get the latest
	 * instance.
	 */
	public  static JaldatoTreeViewer tv_storageFolder = null;
	private Tree treestorage = null;
	public static RGB guiBackgroudRGB = new RGB(255, 255, 255);
	/**
	 * Also static and rebuilt on every createDialogArea call.
	 */
	public static RootNode root;
	private Properties prop;
	private Menu popUpMenu;	
	private FolderNode folderNode;
    
	public AddPathDialog(Shell parentShell, TreeNode parentNode) {
		super(parentShell, LangMessages.getString("addfolderdialog.title.addfolder")); //$NON-NLS-1$
		
	}

	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.BORDER);
	    topComp.setLayout(new GridLayout());
	    topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
	    tv_storageFolder = new JaldatoTreeViewer(topComp,SWT.BORDER);
	    treestorage = tv_storageFolder.getTree();
        // SWT colours hold native resources, so this one is disposed when the tree is disposed.
        final Color guiBackgroudColor = new Color(Display.getCurrent(),
        		guiBackgroudRGB);
        treestorage.setBackground(guiBackgroudColor);
        treestorage.addDisposeListener(new DisposeListener() {
        	public void widgetDisposed(DisposeEvent e) {
        		guiBackgroudColor.dispose();
        	}
        });
        
        tv_storageFolder.setContentProvider(new TreeViewerContentProvider());
        tv_storageFolder.setLabelProvider(new TreeViewerLableProvider());
 		
        root = new RootNode(null);
    
    	String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		prop = ServerFile.readConfigFile(file);
	  
	  // add top-level hosts
	 for(int i=0;i<=2048;i++)
	  {
		// Slots 0 through 2048 are tried; a server is skipped if its hostname, ipaddress or
		// parentid is missing or empty.
		String hostName =  prop.getProperty("server"+i+".hostname");
		if(hostName==null||hostName.isEmpty())
			continue;
		
		// Every server loaded here is given type 1.
		int type = 1;
		String serverIP = prop.getProperty("server"+i+".ipaddress"); 
		if(serverIP==null||serverIP.isEmpty())
			continue;
		String parentId = prop.getProperty("server"+i+".parentid");
		if(parentId==null||parentId.isEmpty())
			continue;
		// Only servers with parentid 0 are shown; a non-numeric parentid throws out of
		// createDialogArea.
		if(0==Integer.parseInt(parentId))
		{
			ServerNode  sn = new ServerNode(root, hostName, serverIP, Integer.parseInt(parentId));
			sn.type =type;
			root.getChildren().add(sn);
		  }	
	  }		
	// read top-level folders
	 for(int i=0;i<=2048;i++)
	  {
		// Folders use the same slot scheme; only those with parentid 0 and a non-empty name and id
		// are shown.
		String parentId = prop.getProperty("folder"+i+".parentid");    	 	    	 	    	
		if(parentId==null||parentId.isEmpty())
			continue;
		if(0==Integer.parseInt(parentId))
		{
			String folderName = prop.getProperty("folder"+i+".name");
			if(folderName==null||folderName.isEmpty())
				continue;
			
			String folderId = prop.getProperty("folder"+i+".id"); 
			if(folderId==null||folderId.isEmpty())
				continue;
			// The node is built with Main.root as its parent argument, while it is listed under
			// this dialog's root.
			FolderNode folderNode = new FolderNode(Main.root,folderName,Integer.parseInt(folderId), 0);
      	    root.getChildren().add(folderNode);
		}	
	  }		
	 
        // The root is wrapped in a list so it appears as the single top item; expandToLevel(2)
        // shows it with its direct children open.
        ArrayList<RootNode> list = new ArrayList<RootNode>();
        list.add(root);

        Object inputObject = list;
        tv_storageFolder.setInput(inputObject);
        tv_storageFolder.expandToLevel(2);  

		createContextMenu(parent);
		return topComp;
	}

	protected void okPressed() {

		this.close();
	}

	
	private void createContextMenu(Composite parent) {
		// Create context menu for the folder tree
		MenuManager top = new MenuManager();
		// The menu is emptied before each showing, so fillContextMenu rebuilds it for the current
		// selection.
		top.setRemoveAllWhenShown(true);
		top.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		// The menu is attached to this dialog's tree only, not to Main.tv_storage.
		popUpMenu = top.createContextMenu(tv_storageFolder.getControl());

		tv_storageFolder.getControl().setMenu(popUpMenu);
	}
	 private void fillContextMenu(IMenuManager manager) {
      	
         // The selection comes from this dialog's viewer. If nothing is
         // selected there, no item is added.
         Object sel = ((IStructuredSelection) tv_storageFolder.getSelection()).getFirstElement();
         // Also returns when the selection is empty, because getFirstElement then yields null.
         if(!(sel instanceof TreeNode))
        	 return;
         TreeNode obj = (TreeNode) sel;
          
         // A fresh action is made for each menu showing and is bound to the selected node.
         IAction newFolderAction = new AddFolderAction(obj);
         manager.add(newFolderAction);	
        }
	  /**
	   * Gives the first selected element of this dialog's tree as a FolderNode.
	   */
	  public FolderNode getSelTreeEntry() {
        	
	        final IStructuredSelection selection = (IStructuredSelection) tv_storageFolder
	                .getSelection();
	  
	        // Returns null when nothing is selected; a selected ServerNode or RootNode makes this
	        // cast throw ClassCastException.
	        FolderNode entry = (FolderNode)selection.getFirstElement();
		    
	        return entry;
	    }
}
