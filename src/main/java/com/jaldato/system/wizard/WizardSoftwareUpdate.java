/*
 * Runs the software-update wizard as four pages in fixed order, each given the same list of
 * selected tree nodes. The constructor also clears the shared Main.upServerList and replaces it,
 * so each run starts with an empty list. Finish is allowed only on the fourth page once it is
 * complete, and finishing does no work of its own.
 */
package com.jaldato.system.wizard;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;

import java.util.ArrayList;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

public class WizardSoftwareUpdate extends Wizard {
	private WPageHostUpPro1 pagePro1;
	private WPageHostUpPro2 pagePro2;
	private WPageHostUpSelFilePro3 pageSelectFilePro3;
	private WPageHostUpTransFilePro4 pageTransFilePro4;
	/**
	 * Kept by reference from the constructor argument and passed to all four pages, so the pages
	 * see the same list object.
	 */
	private ArrayList<TreeNode> currentNodeList = new ArrayList<TreeNode>();

	public WizardSoftwareUpdate(ArrayList<TreeNode> treeNodeList) {
		setWindowTitle( LangMessages.getString( "wizardsoftwareupdate.softupdate" ) );
		this.currentNodeList = treeNodeList;
		//清除，每次就都是新的列表；
		Main.upServerList.clear();
		// clear() also empties the old list object for anyone still holding it, and the new
		// ArrayList then becomes the shared field.
		Main.upServerList = new ArrayList<>();
	}

	/**
	 * The order of addPage calls sets the page order the wizard steps through.
	 */
	public void addPages() {
		
		pagePro1 = 
				new WPageHostUpPro1("HostUpdatePro1",currentNodeList);
		
		pagePro2=
				new WPageHostUpPro2("HostUpdatePro2",currentNodeList);
		
		pageSelectFilePro3=
				new WPageHostUpSelFilePro3("HostUpSelectFilePro3",currentNodeList);
		
		pageTransFilePro4=
				new WPageHostUpTransFilePro4("HostUpTransFilePro4",currentNodeList);
		
		addPage(pagePro1);
		addPage(pagePro2);
		addPage(pageSelectFilePro3);
		addPage(pageTransFilePro4);		

	}

	/**
	 * For example, on page 3 this returns false even if that page is complete; only page 4 being
	 * current and complete allows Finish.
	 */
	@Override
	public boolean canFinish() {
		if (getContainer().getCurrentPage() == pageTransFilePro4
				&& pageTransFilePro4.isPageComplete()) {
			
				return true;
		} else
			return false;

	}
	

	/**
	 * Left empty, so controls are not built here up front; JFace WizardDialog creates a page's
	 * control when it first shows that page.
	 */
	@Override
	public void createPageControls(Composite pageContainer) {


	}

	/**
	 * Returning true only lets the dialog close; this class does no update work on Finish.
	 */
	@Override
	public boolean performFinish() {
		return true;
	}

	public void dispose() {
		super.dispose();
	}

}
