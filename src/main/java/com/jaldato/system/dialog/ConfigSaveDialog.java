/*
 * A save-file chooser for configuration archives: the constructor records the current time once
 * and uses it to prefill a zip file name in the console's save folder. open returns the chosen
 * path, or null when the user cancels, and getCurTime hands back the same stamp.
 */
package com.jaldato.system.dialog;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.node.TreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ConfigSaveDialog extends FileDialog {
	private String saveFileName = null;
	private String saveTime = null;
	public ConfigSaveDialog(Shell parentShell, int style, ArrayList<TreeNode> currentNodeList){
		super(parentShell,style);

		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
		// The stamp is fixed here, so getCurTime returns the value used in the default file name
		// even when open runs much later.
		saveTime = df.format(date);

		setText(LangMessages.getString("main.savedialog.text")+LangMessages.getString("configsavedlg.title.prefix"));
		setFilterPath(SFC.SAVE_PATH);
		setFilterExtensions(new String[]{ "*.zip" }); 
		setFileName(saveTime+"-softwareVersion");
	}
	
	/**
	 * SWT's FileDialog rejects subclasses by throwing from checkSubclass, so this empty override
	 * is what lets this class be constructed.
	 */
	@Override
	protected void checkSubclass() {}
	
	public String open(){
		saveFileName = super.open();
		
		if(saveFileName != null){
			if(checkFileIsNotExist())
				return saveFileName;
		}
		
		return null;
	}
	
	private boolean checkFileIsNotExist() {
		return true;
	}
	public	String	getCurTime()
	{
		return saveTime;
	}
}
