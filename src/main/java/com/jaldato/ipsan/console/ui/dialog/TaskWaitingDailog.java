package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.lang.LangMessages;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The task waiting dialog.
 * <p>
 * This dialog used to display the progress of task asynchronous.
 * </p>
 *
 */
public class TaskWaitingDailog extends JaldatoDialog {

	private String messagesFormat = null;
	private String messagesFinished = null;
	private CLabel cLabelImage = null;
	private int imageType = 0;

	/**
	 * Seconds left. Each tick shows the number, then lowers it by one.
	 */
	private int waiting = 0; //the time to waiting
	private Label messageLabel = null;
	private Button buttonOK;

	/**
	 * Constructs a new waiting dialog.
	 * @param parentShell The parent shell.
	 * @param title The title of the dialog.
	 * @param format Format string of the messages displayed.
	 * @param waiting The total time of waiting.
	 * @param finished The string displayed after waiting finished.
	 * @param imageType The system image shown while waiting.
	 */
	public TaskWaitingDailog(Shell parentShell, String title, String format,
			int waiting, String finished, int imageType) {
		super(parentShell, title);
		this.messagesFormat = format;
		this.waiting = waiting;
		this.messagesFinished = finished;
		this.imageType = imageType;

	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		cLabelImage = new CLabel(topComp, SWT.LEFT);
		cLabelImage.setImage(Display.getCurrent().getSystemImage(imageType));
		GridData gridDataImage = new GridData();
		gridDataImage.grabExcessVerticalSpace = true;
		cLabelImage.setLayoutData(gridDataImage);

		messageLabel = new Label(topComp, SWT.WRAP);
		String message = String.format(messagesFormat, waiting);
		messageLabel.setText(message + "     ");
		GridData gridDataLabel = new GridData();
		gridDataLabel.widthHint = getInitialSize().x > 400 ? 350 : 400;
		messageLabel.setLayoutData(gridDataLabel);
		// Ticks run syncExec, so their UI work waits until this dialog has finished building its
		// buttons.
		startTimer();
		return topComp;
	}

	private void startTimer() {
		// Daemon thread, so it never keeps the JVM alive.
		Timer timer = new Timer(true);
		// First tick after 1 ms, then one every second.
		timer.schedule(new TimerTask() {
			int dot = 0;

			@Override
			public void run() {
				Display display = Display.getDefault();
				if (null == display || display.isDisposed()) {
					return;
				}
				display.syncExec(new Runnable() {
					@Override
					public void run() {

						// The countdown has ended: enable OK, show the finished text and info
						// icon, then stop ticking.
						if (waiting < 1) {
							buttonOK.setEnabled(true);
							if (null != messagesFinished) {
								messageLabel.setText(messagesFinished);
							}
							cLabelImage.setImage(Display.getCurrent()
									.getSystemImage(SWT.ICON_INFORMATION));
							timer.cancel();
							return;
						}
						// Example: waiting 3 shows 3, 2, 1, and the fourth tick finishes.
						String message = String.format(messagesFormat, waiting--);
						// Cycles 1, 2, 3, 0, giving one to three trailing dots and then none.
						int tmp = dot = ++dot % 4;
						for (; tmp > 0; tmp--) {
							message += ".";
						}

						messageLabel.setText(message);
					}
				});
			}
		}, 1, 1000);
	}

	@Override
	protected boolean canHandleShellCloseEvent() {
		// The window can only be closed once the countdown has enabled OK.
		return buttonOK.isEnabled();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		buttonOK = createButton(parent,
				IDialogConstants.OK_ID,
				LangMessages.getString("button.ok"),
				true);
		// Stays disabled until the countdown reaches zero.
		buttonOK.setEnabled(false);
	}

}
