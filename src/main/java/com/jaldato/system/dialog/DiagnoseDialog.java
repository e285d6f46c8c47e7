/*
 * Collects a date range for diagnostic data from a server node, then asks where to save it.
 * createDialogArea builds two date fields prefilled with one month ago and today. On OK,
 * buttonPressed checks both dates and their order, opens a zip save chooser named from server
 * name, time stamp and version, and passes the range and path to SaveDiagnoseProgressDialog. A
 * failed check or an aborted save returns early, so the dialog stays open.
 */
package com.jaldato.system.dialog;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.control.CalendarText;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DiagnoseDialog extends TitleAreaDialog
{
	// 远程对象
	ISWObjService remoteObj = null;
	TreeNode obj = null;
	ServerNode serverNode = null;

	private Group timeGroup = null;			// 时间范围
	private CalendarText startDate = null;	// 起始时间
	private CalendarText endDate = null;	// 结束时间

	public DiagnoseDialog(Shell parentShell, TreeNode obj)
	{
		super(parentShell);
		this.obj = obj;
		// A TreeNode that is not a ServerNode makes this cast throw ClassCastException; null
		// passes through and leaves serverNode null.
		serverNode = (ServerNode)obj;
	}

	// 创建对话框界面
	@Override
	protected Control createDialogArea(Composite parent)
	{
		
		getShell().setText(LangMessages.getString("diagnosedialog.title.diagnose"));
		setMessage(LangMessages.getString("diagnosedialog.message"));
		
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		timeGroup = new Group(topComp, SWT.NONE);
		// Four columns hold the start label, start field, end label and end field in one row.
		timeGroup.setLayout(new GridLayout(4,false));
		GridData gridData = new GridData (GridData.FILL_BOTH);
		gridData.horizontalSpan = 4;
		timeGroup.setLayoutData(gridData);
		timeGroup.setText(LangMessages.getString("diagnosedialog.label.timegroup"));
		
		Label startDateLabel = new Label(timeGroup, SWT.NONE);
		startDateLabel.setText(LangMessages.getString("diagnosedialog.label.startdate"));
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		// Date counts years from 1900 and months from zero; in the first month the index becomes
		// -1 and the lenient Date rolls back to the previous year's last month, and a day past the
		// end of the prior month rolls forward.
		Date beginDate = new Date(date.getYear(), date.getMonth()-1, date.getDate());
		if (null == beginDate){return null;}
		SimpleDateFormat dfStartDate = new SimpleDateFormat("yyyy-MM-dd");
		String saveStartDate = dfStartDate.format(beginDate);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String saveEndDate = df.format(date);
		startDate = new CalendarText(timeGroup);
		startDate.setDate(saveStartDate);
		// If the field ends up empty after the computed date is set, a fixed earliest date is used
		// instead.
		if(startDate.getDate().isEmpty())
		{
			saveStartDate = "1980-01-01";
			startDate.setDate(saveStartDate);
		}
				
		Label endDateLabel = new Label(timeGroup, SWT.NONE);
		// The leading spaces separate the end label from the start field in the same row.
		endDateLabel.setText("    " + LangMessages.getString("diagnosedialog.label.enddate"));
		endDate = new CalendarText(timeGroup);
		endDate.setDate(saveEndDate);
		
		

		return topComp;
	}

	// 当点击OK和Cancel按钮时
	@Override
	protected void buttonPressed(int buttonId)
	{
		int saveRet = 0;
		
		if (buttonId == IDialogConstants.OK_ID)
		{
			// 判断录入时间参数是否合法
			String sdate = startDate.getDate();
			String edate = endDate.getDate();

			// Both boxes are parented to the main window, not to this dialog's shell.
			MessageBox msgDate = new MessageBox (Main.mainShell, SWT.ICON_INFORMATION | SWT.YES );
			msgDate.setText(LangMessages.getString("messagebox.information"));
			MessageBox msgCompare = new MessageBox (Main.mainShell, SWT.ICON_INFORMATION | SWT.YES );
			msgCompare.setText(LangMessages.getString("messagebox.information"));
			
			if(!CalendarText.isValidDate(sdate))
			{
				// The allowed year span from SWGlobalConstant is appended so the user sees the
				// valid range.
				msgDate.setMessage(LangMessages.getString("diagnosedialog.messagebox.message.startdate.invalidate") +
						SWGlobalConstant.minYear + "-" + SWGlobalConstant.maxYear+"。");
				msgDate.open();
				return;
			}
			if(!CalendarText.isValidDate(edate))
			{
				msgDate.setMessage(LangMessages.getString("diagnosedialog.messagebox.message.enddate.invalidate") +
						SWGlobalConstant.minYear + "-" + SWGlobalConstant.maxYear+"。");
				msgDate.open();
				return;
			}
			// This compares the strings as text, which follows calendar order for zero-padded
			// yyyy-MM-dd values like the prefilled ones; equal dates pass.
			if(0 > edate.compareTo(sdate))
			{
				msgCompare.setMessage(LangMessages.getString("messagebox.message.date.endafterstart"));
				msgCompare.open();
				return;
			}
			
			Calendar cal = Calendar.getInstance();
			Date savedate = cal.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
			String saveTime = sdf.format(savedate);
			String serverName = "";
			String serverVersion = "";
			
			if(null != serverNode)
			{
				serverName = serverNode.getName();
				serverVersion = serverNode.softwareVer;
			}
			
			FileDialog saveDialog = new FileDialog(getShell(), SWT.SAVE);
			saveDialog.setText(LangMessages.getString("diagnosedialog.savedialog.text"));
			saveDialog.setFilterPath(SFC.SAVE_PATH);
			saveDialog.setFilterExtensions(new String[] { "*.zip" });
			// With a server node this gives diag-<name>-<stamp>-<version>; without one, both parts
			// are empty, giving diag--<stamp>-.
			saveDialog.setFileName("diag-" + serverName + "-" + saveTime + "-" + serverVersion);

			// open returns null when the chooser is cancelled; that skips the save and still
			// reaches the base handler below.
			String saveFileName = saveDialog.open();

			// 点击取消时直接关闭对话框
			if (saveFileName != null)
			{
				// 判断文件是否存在
				if (RaidPublicMethod.checkFileIsNotExist(saveDialog) == false)
				{
					// Returning here skips super.buttonPressed, so the dialog stays open for
					// another try.
					return;
				}
				// The path is rebuilt from the chosen folder and file name, joined with the
				// system's file separator.
				saveFileName = saveDialog.getFilterPath() + SFC.FILE_SEPARATOR
						+ saveDialog.getFileName();
				// With no selected tree entry, nothing is saved and the dialog stays open.
				TreeNode tNode = Main.getSelTreeEntry();
				if (null == tNode)
				{
					return ;
				}
				if (null == serverNode || !( serverNode instanceof ServerNode ))
				{
					return ;
				}
				// The progress dialog receives the date strings exactly as typed and the full path
				// rebuilt above.
				SaveDiagnoseProgressDialog wD = new SaveDiagnoseProgressDialog(getShell(), sdate, edate, saveFileName);
				wD.open();
			}
												
		}
		// Reached for Cancel, after a save, or when the chooser was cancelled; failed date checks
		// never get here.
		super.buttonPressed(buttonId);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		// OK is the default button, so Enter triggers validation.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID,LangMessages.getString("button.cancel"), false); 
	}
}
