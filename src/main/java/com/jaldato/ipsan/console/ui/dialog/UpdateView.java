/*
 * Shows a modeless dialog that logs in to a host over telnet, runs the update script
 * /mnt/RecoverCD/resumesystem.sh and streams the remote output into a scrolling list of labels.
 * createDialogArea builds the widgets and starts a worker thread, which runs conn, then login.
 * login drives the session through sendCommand, getResult and checkIfErrorString, which all read
 * the socket one character at a time into the shared lineBuffer. setInfoLabel and modifyInfoLabel
 * carry that text to the UI thread with syncExec. The single button stays disabled until the
 * worker either finishes or fails.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.telnet.TelnetClient;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The worker thread and the UI thread share labelList, lineBuffer and the streams, so every widget
 * access from the worker goes through Display.syncExec.
 */
public class UpdateView extends TitleAreaDialog {

	private Shell sh = null;
	private Composite composite = null;
	private ScrolledComposite listComposite = null;
	private String textstr = "";
	/**
	 * Most recently added output label; modifyInfoLabel and conn overwrite its text in place.
	 */
	private Label labelList = null;
	private Button btnCancel = null;
	/**
	 * One font shared by every output label, created on first use and disposed in close.
	 */
	private Font labelFont = null;

	TelnetClient client = new TelnetClient("vt52");
	/**
	 * Characters received since the last flush to a label; it is replaced with a new buffer rather
	 * than cleared, so a label never shares a buffer that is still growing.
	 */
	StringBuffer lineBuffer = new StringBuffer();
	InputStream inputStream = null;
	OutputStream outputStream = null;
	
	/**
	 * Each list holds substrings searched for in lineBuffer; the lists are static and filled once
	 * by the initializer below.
	 */
	private static List<String> defaultPromt1 = new ArrayList<String>();
	private static List<String> defaultPromt = new ArrayList<String>();
	private static List<String> defaultPromt2 = new ArrayList<String>();
	private static List<String> user = new ArrayList<String>();
	private static List<String> pass = new ArrayList<String>();
	private static List<String> yesno = new ArrayList<String>();
	private static List<String> reboot = new ArrayList<String>();
	private static List<String> notfoundError = new ArrayList<String>();
	private static List<String> loginReply = new ArrayList<String>();

	private String hostname = "";

	private static int port = 23;
	private static String username = "root";
	private static String password = "<password>";

	/**
	 * Set by checkIfErrorString; true means the script path and "not found" appeared together,
	 * which makes login retry the command.
	 */
	private boolean testNotFoundError = false;

	static {
		defaultPromt1.add("ash-4.1#");
		defaultPromt.add("~ #");
		defaultPromt2.add("ash-4.2#");
		user.add("ogin:");
		pass.add("assword:");
		yesno.add("(yes/no)?");
		reboot.add("pdate system complete!");
		notfoundError.add("not found");
		// 用户名之后主机先问密码，或直接给出提示符
		loginReply.addAll(pass);
		loginReply.addAll(defaultPromt1);
		loginReply.addAll(defaultPromt);
		loginReply.addAll(defaultPromt2);
	}

	public UpdateView(Shell parentShell, String serverIP) {
		super(parentShell);
		// The style has TITLE but no SWT.CLOSE, so the only way out is the button; MODELESS leaves
		// the parent shell usable during the update.
		this.setShellStyle(SWT.MODELESS | SWT.BORDER | SWT.TITLE);
		this.hostname = serverIP;
	}

	protected Control createDialogArea(Composite parent) {

		sh = this.getShell();
		sh.setText(LangMessages.getString("wizardpagehostsoftwareupdateprogress.title.updatehost")
				+ "(" + hostname + ")");

		this.setTitle(hostname
				+ LangMessages.getString("wizardpagehostsoftwareupdateprogress.message.updateinfo"));
		this.setMessage(LangMessages
						.getString("wizardpagehostsoftwareupdateprogress.message.updatenotclosewindow"));
		composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginLeft = 15;
		layout.marginRight = 15;
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 400;
		gd.widthHint = 760;
		composite.setLayoutData(gd);
		
		listComposite = new ScrolledComposite(composite, SWT.BORDER | SWT.H_SCROLL | SWT.MULTI
				| SWT.V_SCROLL | SWT.MAX);
		listComposite.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));
		GridData listData = new GridData(GridData.FILL_HORIZONTAL);
		listData.heightHint = 360; 
		listComposite.setLayoutData(listData);
     
		// Expand with the window, horizontally and vertically
		listComposite.setExpandHorizontal(true);
		listComposite.setExpandVertical(true);
		listComposite.setAlwaysShowScrollBars(true);
		// This call reassigns the composite field to the inner content composite, which is where
		// createLabel adds every later label.
		initListComposite(listComposite);
		
		// The session runs off the UI thread because reads block; on any exception the button is
		// re-enabled so the user can still close the dialog.
		Runnable runnable = new Runnable() {			
			public void run() {		
				try{
					conn(hostname, port);
		
					inputStream = client.getInputStream();
					outputStream = client.getOutputStream();

					login(username, password);
				 }catch (Exception e) {
					e.printStackTrace();
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							if (!btnCancel.isDisposed())
								btnCancel.setEnabled(true);
						}
					});
				}
			}
		};
		new Thread(runnable).start();
		return composite;
	}

	public void updateMessage(String s) {
		setMessage(s);
	}
	
	/**
	 * syncExec blocks the worker until the label exists, so callers can safely replace lineBuffer
	 * right after this returns.
	 */
	public void setInfoLabel(final StringBuffer s) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					if (s.toString().trim() != null) {
						labelList = createLabel(s.toString().trim());
						composite.pack();
						composite.layout();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rewrites the last label instead of adding one, so a line the host keeps redrawing stays on a
	 * single row.
	 */
	public void modifyInfoLabel(final StringBuffer s) {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (s.toString().trim() != null) {
					labelList.setText(s.toString().trim());
					labelList.pack();
				}
			}
		});

	}

	public void setTextString(String str) {
		this.textstr = str;
	}

	public String getTextString() {
		return this.textstr;
	}

	/**
	 * Retries every second for as long as connect throws ConnectException, with no limit; any
	 * other exception propagates to the worker's handler.
	 */
	private void conn(String hostname, int port) throws Exception {		
		boolean reconnectFlag = true;
		while(reconnectFlag){
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					labelList.setText(LangMessages.getString("label.mess.connecting.telnet"));
					labelList.pack();
				}
			});
			try {
				client.connect(hostname, port);
			}catch (ConnectException e){
				System.out.println(hostname +":Catch ConnectException and reconnect again! ");
				Thread.sleep(1000);
				reconnectFlag = true;
				continue;
			}
			reconnectFlag = false;
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					labelList.setText("");
					labelList.pack();
				}
			});
		}
	}

	/**
	 * Sends the user name at "ogin:", then waits for either a password prompt or a shell prompt
	 * and sends the password only in the first case.
	 */
	private void login(String username, String password) throws Exception {
		sendCommand(username, user);
		if (getResult(loginReply).contains(pass.get(0)))
			sendCommand(password, pass);
		String result = getResult(defaultPromt1);
		// The result is the buffer at the moment a prompt matched; a shell prompt ends with "#",
		// so any other tail is treated as a failed login.
		if (!result.trim().endsWith("#"))
			throw new Exception("Invalid user:" + username);			
		Thread.sleep(10000);
		
		System.out.println("begin to send update command!");
		String updateCommand = "/mnt/RecoverCD/resumesystem.sh";
		sendCommand(updateCommand, defaultPromt1);
		
		System.out.println("begin to check if update command error!");
		checkIfErrorString(notfoundError);
		
		System.out.println("begin to check error " + testNotFoundError);
		if(testNotFoundError){
			Date date = new Date();
			DateFormat df4= DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
			System.out.println("Update sleep start:" + df4.format(date));
			// After a "not found" error, waits a minute and resends the script without waiting for
			// a prompt.
			Thread.sleep(60000);
			sendCommandNoWait(updateCommand);
			Date date1 = new Date();
			DateFormat d1= DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
			System.out.println("Update sleep end:" + d1.format(date1));
		}
	
		getResult(yesno);
		String yesCommand = "yes";
		// getResult(yesno) has just matched, and no character has been read since, so this wait
		// returns at once and "yes" is sent.
		sendCommand(yesCommand, yesno);
		// Returns as soon as the completion text appears, because waitForString checks for it
		// after every character.
		getResult(reboot);
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				btnCancel.setEnabled(true);
			}
		});
	}

	public void sendCommand(String command) throws Exception {
		sendCommand(command, defaultPromt1);
	}

	public String getResult() throws Exception {
		return getResult(defaultPromt1);
	}
	/**
	 * Exceptions are printed and swallowed, so the caller continues even if the wait or the write
	 * failed; the command bytes use the platform default charset.
	 */
	public void sendCommand(String command, List<String> wantedEndString) {
		try {
			 waitForString(wantedEndString);
			 System.out.println("waiit for string " + wantedEndString + " after, and begin to execute send commnd " + command);			
			 outputStream.write((command + "\n").getBytes());
			 outputStream.flush();			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendCommandNoWait(String command) {
		try {
			outputStream.write((command + "\n").getBytes());
			outputStream.flush();			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns only what is buffered since the last newline or reset, not the whole command output.
	 */
	public String getResult(List<String> endString) throws Exception {
		waitForString(endString);
		return lineBuffer.toString();
	}
	
	/**
	 * Like waitForString, but it gives up and clears testNotFoundError after three newlines
	 * without a match; a match needs the error text and the script path in the same buffered line.
	 */
	private void checkIfErrorString(List<String> errorString) throws Exception {
		boolean matchOne = false;
		int checkNum = 0,aword = 0;
		int firstRate =0;

		Thread.sleep(500);
		String updateCommandCheck = "/mnt/RecoverCD/resumesystem.sh";

		while (!matchOne) {
			for (int i = 0; i < errorString.size(); i++) {
				if (lineBuffer.toString().trim().contains(errorString.get(i))
						&& lineBuffer.toString().trim().contains(updateCommandCheck)) {
					matchOne = true;
					System.out.println("match error :" + errorString);
					break;
				}
			}
			// checkNum counts newlines, so at most three complete lines are examined.
			if (!matchOne && checkNum >= 3){
				testNotFoundError = false;
				return;
			}		
			if (matchOne) {
				testNotFoundError = true;
				return;
			}
			aword = inputStream.read();
			if (aword == -1)
				throw new IOException("Connection closed by " + hostname);
			lineBuffer.append((char) aword);
			
			// Drop terminal colour codes and screen clears
			if(lineBuffer.toString().trim().endsWith("[1;31m")
					|| lineBuffer.toString().trim().endsWith("[1;34m")
					|| lineBuffer.toString().trim().endsWith("[H\u001B[J")){
				lineBuffer = new StringBuffer();
			}
				
			if(lineBuffer.toString().trim().endsWith("[0m")){
				int start = lineBuffer.indexOf("[0m") - 1;
				lineBuffer.delete(start, start + 4);
			}
			
			// A newline flushes the line to a new label and starts a fresh one, re-arming the
			// percent handling below.
			if(aword == 10){
				setInfoLabel(lineBuffer);	
				lineBuffer = new StringBuffer();
				firstRate = 0;
				checkNum ++;
			}
			
			// The first '%' on a line makes a new label, and later ones overwrite it. Example:
			// "10%" then "20%" leaves a single row that reads "20%".
			if (aword == 37) {
				if (0 == firstRate) {
					setInfoLabel(lineBuffer);
					firstRate = 1;
					lineBuffer = new StringBuffer();
				} else{
					modifyInfoLabel(lineBuffer);
					lineBuffer = new StringBuffer();
				}				
			}
			
			// After a backslash, the next character is read and the buffer is flushed. Characters
			// are then shown one at a time over the last label until a '1', a newline or end of
			// stream. After a '1', characters accumulate and are redrawn until a newline.
			if(aword == 92){
				int wait = inputStream.read();
				setInfoLabel(lineBuffer);
				lineBuffer = new StringBuffer();
				while(wait != 49 && wait != 10 && wait != -1){
					wait = inputStream.read();
					StringBuffer waitBuffer = new StringBuffer();
					waitBuffer.append((char) wait);
					modifyInfoLabel(waitBuffer);
			    }
				if (wait == 49){
					StringBuffer completeBuffer = new StringBuffer();
					int complete = 0;
					completeBuffer.append((char)wait);
					while (complete != 10 && complete != -1){
					complete = inputStream.read();
					completeBuffer.append((char) complete);
					modifyInfoLabel(completeBuffer);	
					};
				}				
			}	
		}
	}

	/**
	 * Checks the buffer before each read, so a match already present returns without consuming any
	 * input.
	 */
	private void waitForString(List<String> wantedEndString) throws Exception {
		boolean matchOne = false;
		int aword = 0;
		int firstRate = 0;
		while (!matchOne) {
			for (int i = 0; i < wantedEndString.size(); i++) {
				if (lineBuffer.toString().trim().contains(wantedEndString.get(i))) {
					matchOne = true;
				}
			}
			// Another shell prompt than the wanted one: fall back to the default prompt
			if (!matchOne) {
				// && binds tighter than ||. Waiting for one "ash" prompt while the buffer shows "~
				// #" or the other "ash" prompt switches the wanted list to "~ #" for the rest of
				// this call, and then requires the buffer to end with it.
				if ((wantedEndString.equals(defaultPromt1) || wantedEndString.equals(defaultPromt2))
						&& lineBuffer.toString().trim().contains(defaultPromt.get(0))
						|| wantedEndString.equals(defaultPromt2)
						&& lineBuffer.toString().trim().contains(defaultPromt1.get(0))
						|| wantedEndString.equals(defaultPromt1)
						&& lineBuffer.toString().trim().contains(defaultPromt2.get(0))) {
					wantedEndString = defaultPromt;
					for (int i = 0; i < wantedEndString.size(); i++) {
						if (lineBuffer.toString().trim().endsWith(wantedEndString.get(i))) {
							matchOne = true;
						}
					}
				}
			}
			if (matchOne){
				return;
			}
			aword = inputStream.read();
			if (aword == -1)
				throw new IOException("Connection closed by " + hostname);
			lineBuffer.append((char) aword);
			
			// The completion text ends any wait, whatever was asked for, after showing the buffer.
			if (lineBuffer.toString().trim().contains(reboot.get(0))) {
				setInfoLabel(lineBuffer);
				return;
			}
			
			// Drop terminal colour codes and screen clears
			if(lineBuffer.toString().trim().endsWith("[1;31m")
					|| lineBuffer.toString().trim().endsWith("[1;34m")
					|| lineBuffer.toString().trim().endsWith("[H\u001B[J")){
				lineBuffer = new StringBuffer();
			}
				
			if(lineBuffer.toString().trim().endsWith("[0m")){
				int start = lineBuffer.indexOf("[0m") - 1;
				lineBuffer.delete(start, start + 4);
			}
			
			if(aword == 10){
				setInfoLabel(lineBuffer);	
				lineBuffer = new StringBuffer();
				firstRate = 0;
			}
			
			if (aword == 37) {
				if (0 == firstRate) {
					setInfoLabel(lineBuffer);
					firstRate = 1;
					lineBuffer = new StringBuffer();
				} else{
					modifyInfoLabel(lineBuffer);
					lineBuffer = new StringBuffer();
				}				
			}
			
			if(aword == 92){
				int wait = inputStream.read();
				setInfoLabel(lineBuffer);
				lineBuffer = new StringBuffer();
				while(wait != 49 && wait != 10 && wait != -1){
					wait = inputStream.read();
					StringBuffer waitBuffer = new StringBuffer();
					waitBuffer.append((char) wait);
					modifyInfoLabel(waitBuffer);
			    }
				if (wait == 49){
					StringBuffer completeBuffer = new StringBuffer();
					int complete = 0;
					completeBuffer.append((char)wait);
					while (complete != 10 && complete != -1){
					complete = inputStream.read();
					completeBuffer.append((char) complete);
					modifyInfoLabel(completeBuffer);	
					};
				}				
			}			
		}
	}

	/**
	 * Must run on the UI thread; it is reached only through setInfoLabel's syncExec.
	 */
	private Label createLabel(String text) throws IOException {
		Label label = new Label(composite, SWT.NONE);
		label.setText(text);
		label.setFocus();
		Display display=Display.getDefault();
		if (labelFont == null)
			labelFont=new Font(display,"Courier New",10,SWT.NORMAL);
		label.setFont(labelFont);
		label.setBackground(composite.getBackground());
		// Updates the scrollable size to the new content, then scrolls to the bottom so the newest
		// output stays visible.
		listComposite.setMinSize(composite.computeSize(
				SWT.DEFAULT, SWT.DEFAULT));
		listComposite.setOrigin(
				listComposite.getOrigin().x,
				listComposite.getVerticalBar()
						.getMaximum());
		composite.layout();
		return label;
	}

	private void initListComposite(ScrolledComposite listComposite) {
		composite = new Composite(listComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 0;
		composite.setLayout(gridLayout);

		composite.setBackground(listComposite.getBackground());

		listComposite.setContent(composite);
		// Starts with an empty label so labelList is non-null before conn writes its status text.
		StringBuffer s = new StringBuffer("");
		setInfoLabel(s);
	}

	public boolean close() {
		try {
			// Disconnects first so the telnet session ends with the dialog; the font is disposed
			// only if the dialog really closed.
			if (client.isConnected())
				client.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean closed = super.close();
		if (closed && labelFont != null) {
			labelFont.dispose();
			labelFont = null;
		}
		return closed;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Using CANCEL_ID lets JFace close the dialog when the button is pressed; it stays
		// disabled until the worker finishes or fails.
		btnCancel = createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.finish"), true);
		btnCancel.setEnabled(false);
	}
}
