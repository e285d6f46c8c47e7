/*
 * Creates a storage folder under the chosen tree node from a typed name and saves it in the user's
 * configuration properties file. okPressed hands the name to addFolder, which takes the parent's
 * id when the parent is itself a FolderNode and reads the folder counter. It then builds the
 * FolderNode with counter plus one, writes the config and adds the node to the storage tree. Any
 * exception along this chain is printed and swallowed, so the dialog closes either way.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.ServerFile;
import com.jaldato.system.node.FolderNode;

import java.io.File;
import java.util.ArrayList;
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

public class AddFolderDialog extends JaldatoDialog {
	private ArrayList aList;
	private Text folderNameText;
	private String folderName;
	private TreeNode parentNode;
	private FolderNode folderNode;
	/**
	 * Counter read from folder.number; it stays 0 when that key is absent, so the first folder
	 * gets the value 1.
	 */
	private int folderNum=0;
	/**
	 * Stays 0 when the parent is not a FolderNode, and that 0 is what gets written as the parent.
	 */
	private int parentId=0;
	
	public AddFolderDialog(Shell parentShell,TreeNode parentNode) {
		super(parentShell, LangMessages.getString("addfolderdialog.title.addfolder"));
		this.parentNode=parentNode;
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

		new Label(group, SWT.NONE).setText(LangMessages.getString("addfolderdialog.label.foldername"));
		folderNameText = new Text(group, SWT.BORDER);
		folderNameText.setTextLimit(31);
		folderNameText.setLayoutData(gridData);
		folderNameText.setFocus();
		
		return topComp;
	}
	
	protected void okPressed() {
		folderName = folderNameText.getText();
		addFolder();
		close();
	}
	
    @SuppressWarnings("unchecked")
	private void addFolder(){
    	try	{
			if(parentNode instanceof FolderNode){
				FolderNode parentFolder=(FolderNode)parentNode;
				parentId=parentFolder.id;
			}
			readFolderNum();
			folderNode = new FolderNode(parentNode, folderName,
					folderNum + 1, parentId);
			writeConfigFile();
			parentNode.getChildren().add(folderNode);
			Main.tv_storage.refresh();
    	}
    	catch(Exception e) 	{
    		e.printStackTrace();
    	}
 }
	
	private void writeConfigFile(){
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		
		// The counter is raised and saved before the entry is written; for example, folder.number
		// 3 becomes 4, and 4 is passed with the new entry.
		ServerFile.propertiesAddFolderNumber(prop, folderNum + 1);
		ServerFile.writeConfigFile(prop, file);
		
		// The entry goes into the first index that has no folderN.id key, so gaps are filled; this
		// index is separate from the counter value.
		for(int i = 0; i < 2048; i ++){
			if(!prop.containsKey("folder"
								+ i + ".id")){
				ServerFile.propertiesAddFolder(prop,folderName,folderNum + 1,parentId,i);
				ServerFile.writeConfigFile(prop, file);
				break;
		 
		    }
		}
		LogPublic.info("Add the folder "+folderNode.getName()+"successfully!");
	}
	
	private void readFolderNum(){
		String path = System.getProperty("user.home");
		File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
		Properties prop = ServerFile.readConfigFile(file);
		// Integer.parseInt throws on a non-numeric value; addFolder catches that and the folder is
		// not added.
		String folderNumStr = prop.getProperty("folder.number");
		if (null != folderNumStr) {
			folderNum = Integer.parseInt(folderNumStr);
		}
	}
}
