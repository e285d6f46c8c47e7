package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.resource.images.ImageResource;
import com.jaldato.ipsan.console.ui.Main;

/**
 * The RebootConfirmMessageDialog class define the method to 
 * create RebootConfirmMessage dialog box.
 */
public class RebootConfirmMessageDialog extends MessageDialog {

	/**
	 * Create a RebootConfirmMessageDialog.
	 * 
	 * @param title the title of the dialog box.
	 */
	public RebootConfirmMessageDialog(String title) {
		// Default button is index 0, "reboot now".
		super(Main.mainShell, title,
				ImageResource.getImage("console_icon.png"), LangMessages
						.getString("messagebox.message.deuupdatereboot"),
				2, new String[] {
						LangMessages.getString("button.rebootnow"),
						LangMessages.getString("button.rebootlater") }, 0);
	}

	public RebootConfirmMessageDialog(String title, String[] sBtnInfo) {
		super(Main.mainShell, title,
				ImageResource.getImage("console_icon.png"), LangMessages
						.getString("messagebox.message.hostupdatereboot"),
				2, sBtnInfo, 0);
	}

	/**
	 * Returning false makes JFace ignore the window close request, so the user has to pick a
	 * button.
	 */
	@Override
	protected boolean canHandleShellCloseEvent() {
		return false;
	}

}
