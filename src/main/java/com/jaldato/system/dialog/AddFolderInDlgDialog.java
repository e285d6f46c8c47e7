/*
 * Adds a folder typed by the user to the folder configuration and to the two folder trees.
 * okPressed reads the name, and addFolder then does three things in order. It reads the stored
 * "folder.number" counter and builds a FolderNode whose id is that counter plus one. It writes the
 * new counter and the folder entry to the config properties file in the user's home directory. It
 * then attaches the node to the given parent and to the matching folder under Main.root,
 * refreshing both the dialog's tree viewer and Main.tv_storage.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.common.viewer.JaldatoTreeViewer;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.RootNode;

import java.io.File;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddFolderInDlgDialog extends JaldatoDialog {
    /**
     * Entry field for the new folder's name; it is read once, in okPressed.
     */
    private Text folderNameText;

    private String folderName;
    private TreeNode parentNode;
    private JaldatoTreeViewer treeViewer;
  
    /**
     * Node created by addFolder; writeConfigFile reads its name for the log message, so it must be
     * set before that call.
     */
    private FolderNode addFolderNode;
    /**
     * Last value of "folder.number" read from the config file; stays 0 when the key is absent.
     */
    private int folderNum = 0;
    /**
     * Id of the parent folder, or 0 when the parent is not a FolderNode, such as a RootNode.
     */
    private int parentId = 0;
    
    public AddFolderInDlgDialog(Shell parentShell, JaldatoTreeViewer treeViewer,
            TreeNode parentNode) {
        super(parentShell, LangMessages.getString("addfolderdialog.title." //$NON-NLS-1$
                + "addfolder")); //$NON-NLS-1$
        this.parentNode = parentNode;
        this.treeViewer = treeViewer;
        
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite topComp = new Composite(parent, SWT.BORDER);
        topComp.setLayout(new GridLayout());
        topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        Group group = new Group(topComp, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        group.setLayoutData(new GridData(GridData.FILL_BOTH));

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 150;
        
        new Label(group, SWT.NONE).setText(LangMessages.getString("addfolderdialog.label." //$NON-NLS-1$
                + "foldername")); //$NON-NLS-1$

        folderNameText = new Text(group, SWT.BORDER);
        // Caps the name at 31 characters; nothing else limits the name, and an empty name is also
        // accepted.
        folderNameText.setTextLimit(31);
        folderNameText.setLayoutData(gridData);
        folderNameText.setFocus();

        return topComp;
    }

    protected void okPressed() {
    	
        // The text is copied before close(), since the Text widget is disposed along with the
        // dialog.
        folderName = folderNameText.getText();
        
        addFolder();

        close();
    }
    
    private void addFolder() {
    	try{
    		FolderNode parentFolder = null;
    		// Only a FolderNode parent supplies an id; any other parent leaves parentId at 0,
    		// which marks a top-level folder in the config.
    		if(parentNode instanceof FolderNode)
    		 {
    			parentFolder = (FolderNode)parentNode;
    			parentId = parentFolder.id;
    		}

    		 // Must run before the node is built, because the new id is derived from folderNum.
    		 readFolderNum();
            // With "folder.number" = 5 the new folder gets id 6; with no counter stored it gets id
            // 1.
            addFolderNode = new FolderNode(parentNode, folderName, folderNum + 1, parentId, false);
    		
    		 // Persists before the tree is touched; any exception here skips all tree updates via
    		 // the catch below.
    		 writeConfigFile();

            parentNode.getChildren().add(addFolderNode);
            treeViewer.refresh();
            treeViewer.expandAll();
            treeViewer.refresh();
			
            // A top-level folder is also put under Main.root and re-parented to it, so the main
            // storage tree shows it directly.
            if(parentNode instanceof RootNode)
        	{
        		Main.root.getChildren().add(addFolderNode);
        		addFolderNode.setParent(Main.root);
        		Main.tv_storage.refresh();
        	}
        	else
        	{
        		// Searches Main.root for a folder with the parent's id and name; if parentNode is
        		// itself in that tree, the node lands in its children a second time.
        		getParentFolder(Main.root, parentId, parentNode.getName(), addFolderNode);
            // drop duplicate children (same name and id) that the tree search may have added
            for(int i=0;i<parentNode.getChildren().size();i++)
            {
              if(!(parentNode.getChildren().get(i) instanceof FolderNode)) continue;
              FolderNode mainFolder = (FolderNode)parentNode.getChildren().get(i);
              // Scans from the end down to i+1, so removing index j never shifts an element that
              // is still to be compared.
              for(int j=parentNode.getChildren().size()-1;j>i;j--)
               {
                if(!(parentNode.getChildren().get(j) instanceof FolderNode)) continue;
                FolderNode tmpFolder = (FolderNode)parentNode.getChildren().get(j);
                if(tmpFolder.getName().equals(mainFolder.getName())&&tmpFolder.id==mainFolder.id)
                {
                  System.out.println("Remove child name :"+tmpFolder.getName());
                  parentNode.getChildren().remove(tmpFolder);
                  parentNode.getChildren().trimToSize();
                }
               }            
            }
            // Debug trace of the child count after duplicates are removed.
            System.out.println("End parent "+parentNode.getName()+" children size is :"+parentNode.getChildren().size());
            treeViewer.refresh();
            treeViewer.expandAll();
            treeViewer.refresh();
            
			Main.tv_storage.refresh();
            Main.tv_storage.expandAll();
            Main.tv_storage.refresh();
        	}
		} catch (Exception e) {
			// Every failure, including a bad number in the config, is only printed; the dialog
			// still closes afterward.
			e.printStackTrace();
		}
    }
    
    /**
     * Rewrites the config twice: first with the raised counter, then with the folder entry added.
     */
    private void writeConfigFile() {

        String path = System.getProperty("user.home");
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        Properties prop = ServerFile.readConfigFile(file);

        // Stores folderNum + 1, so the next folder added gets the next id.
        ServerFile.propertiesAddFolderNumber(prop, folderNum + 1);

        ServerFile.writeConfigFile(prop, file);

        // store the folder in the first free slot
        for (int i = 0; i < 2048; i++) {
            // Takes the lowest slot without a "folderN.id" key, for example slot 2 when folder0
            // and folder1 exist; only slots 0 to 2047 are checked.
            if (!prop.containsKey("folder" + i + ".id")) {
                ServerFile.propertiesAddFolder(prop, folderName, folderNum + 1,  parentId,i);
                ServerFile.writeConfigFile(prop, file);
                break;
            }
        }
        
    
		// Logged whether or not a free slot was found.
		LogPublic.info("Add the folder "+addFolderNode.getName()+" successfully!"); //$NON-NLS-1$
    
      }

     /**
      * Loads the config file again on every call, so it picks up counters written since the dialog
      * opened.
      */
     private void readFolderNum() {

        String path = System.getProperty("user.home");
        File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
        Properties prop = ServerFile.readConfigFile(file);
        String folderNumStr = prop.getProperty("folder.number");

        if (null != folderNumStr) {
            // A non-numeric value throws NumberFormatException, which addFolder catches, so no
            // folder is added.
            folderNum = Integer.parseInt(folderNumStr);
        }

    }
     /**
      * Depth-first search of the subtree for FolderNodes matching both id and name; it attaches
      * addFolderNode to a match and re-parents it there.
      */
     private void getParentFolder(TreeNode treeRootNode,int parentId,String parentName, FolderNode addFolderNode){
    	 TreeNode theNode = null;    	 
         for (int i = 0; i < treeRootNode.getChildren().size(); i++) {
          theNode = treeRootNode.getChildren().get(i);
 
           if (theNode instanceof com.jaldato.system.node.FolderNode) {
         	  if((((com.jaldato.system.node.FolderNode)theNode).id == parentId)&&(((com.jaldato.system.node.FolderNode)theNode).name.equals(parentName)))
               {
        		  theNode.getChildren().add(addFolderNode);
        		  addFolderNode.setParent(theNode);
        		  Main.tv_storage.refresh();
        		  // Stops scanning only the siblings at this level; callers further up keep
        		  // scanning their remaining children.
        		  break;
               }
        	  else
        		  getParentFolder(theNode, parentId, parentName,addFolderNode);
           }
         }  
         if(null == theNode)
        	 theNode = Main.root;
     }
}
