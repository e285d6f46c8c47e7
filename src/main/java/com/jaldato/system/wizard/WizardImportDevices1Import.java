/*
 * First wizard page: lets the user pick a device list file and, on Next, reads it into
 * StorageInforEntity records, one per non-empty line with the line as the IP. The records are
 * handed to the page named importPage2. The file field is read-only and filled only from the file
 * dialog, and a separate button opens a template dialog. Loading happens in getNextPage, so the
 * file is read again on each call.
 */
package com.jaldato.system.wizard;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.util.IPsModelDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WizardImportDevices1Import extends WizardPage {

	public Text txtImportFile;
	private ArrayList<StorageInforEntity> storageList=new ArrayList<StorageInforEntity>();

	public WizardImportDevices1Import(String pageName) {
		super(pageName);
		setTitle("导入设备列表文件");
		storageList=new ArrayList<StorageInforEntity>();
		// The page starts and stays incomplete; canFlipToNextPage below depends on that state.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite topcomp = new Composite(parent, SWT.NONE);
		GridLayout glTopcomp = new GridLayout(3, false);
		glTopcomp.verticalSpacing = 10;
		glTopcomp.marginLeft = 90;
		glTopcomp.marginRight = 90;

		topcomp.setLayout(glTopcomp);

		Label lbWarning=new Label(topcomp,SWT.NONE);
		lbWarning.setText("请选择有效的设备信息文件，否则可能导入设备失败。");
		lbWarning.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		final GridData gdWarningLabel=new GridData();
		gdWarningLabel.horizontalSpan=2;
		lbWarning.setLayoutData(gdWarningLabel);

		Button lbmodel=new Button(topcomp, SWT.NONE);
		lbmodel.setText("查看设备列表文件模版");
		final GridData gdModelLabel=new GridData();
		gdModelLabel.horizontalSpan=1;
		lbmodel.setLayoutData(gdModelLabel);
		lbmodel.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				modelButtonEvent();
			}
		});


		Label lblSelectFile = new Label(topcomp, SWT.NONE);
		lblSelectFile.setText("导入设备列表文件：");
		txtImportFile = new Text(topcomp,SWT.BORDER);
		final GridData gdText=new GridData();
		gdText.widthHint=150;
		txtImportFile.setLayoutData(gdText);
		// Read-only so the path can only come from the file dialog.
		txtImportFile.setEditable(false);

		Button bnBrowse = new Button(topcomp, SWT.NONE);
		bnBrowse.setText(LangMessages.getString("button.browse"));
		bnBrowse.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				browseButtonEvent();
			}
		});

		setControl(topcomp);
	}
	public String getImportFile(){
		return txtImportFile.getText();
	}

	private void modelButtonEvent()
	{	
		try{
			IPsModelDialog mDlg = new IPsModelDialog(Main.mainShell,"设备列表文件内容模版");
			mDlg.open();
		} catch(Exception e){
			e.printStackTrace();
		}	
	}


	private void browseButtonEvent() {
		FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
		String file = fd.open();

		if (file != null) {
			txtImportFile.setText(file);
			// Keeps the page incomplete, which together with a non-empty path enables Next.
			setPageComplete(false);
		}
	}


	private boolean loadConfigFile(String restoreFile) {

		if (null == restoreFile) {
			LogPublic.error("Input config file paras is null.");
			ErrorHandler.errShowTypeInternal();
			return false;
		}

		FileReader fr=null;
		BufferedReader br=null;
		String line=null;
		try{
			// Reset on every load so repeated Next presses do not accumulate devices from earlier
			// reads.
			storageList=new ArrayList<StorageInforEntity>();
			fr = new FileReader(restoreFile);
			br = new BufferedReader(fr);

			// one device IP per non-empty line
			while ((line = br.readLine()) != null) {
				if (line.isEmpty()) {
					continue;
				}
				StorageInforEntity e=new StorageInforEntity();
				// The raw line is stored untrimmed; address validation happens later in the main
				// wizard's checkInput.
				e.setSerIP(line);
				e.setSerName("N/A");
				e.setSoftwareVer("");
				storageList.add(e);
			}

			br.close();
			fr.close();

		}catch(Exception e){
			e.printStackTrace();
			// Read errors are rethrown so getNextPage can show the import-failed message and stay
			// on this page.
			throw new RuntimeException(e);
		}finally{
			try {
				br.close();
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failure while closing returns false, which makes getNextPage return null.
				return false;
			}
		}
		return true;

	}

	public boolean canFlipToNextPage() {
		// Next is allowed only when a file has been chosen and the page is not complete.
		if (txtImportFile.getText().isEmpty()||isPageComplete()) {
			return false;
		}
		return true;
	}

	public IWizardPage getNextPage() {

		//loading here
		boolean ret=false;
		try{
			ret=loadConfigFile(getImportFile());
			if(false==ret){
				return null;
			}
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox msgbox = new MessageBox(Main.mainShell, SWT.ICON_ERROR
					| SWT.OK);
			msgbox.setMessage("导入文件失败，请检查文件是否异常。");
			msgbox.setText("导入设备文件");
			msgbox.open();

			return null;
		}

		// Looks up the list page by the name given to it in WizardImportDevices.addPages; the cast
		// requires that page to be registered under that name.
		WizardImportDevices2List pagePro2 = (WizardImportDevices2List)getWizard().getPage("importPage2");
		pagePro2.setServerList(storageList);
		return pagePro2;
	}
}
