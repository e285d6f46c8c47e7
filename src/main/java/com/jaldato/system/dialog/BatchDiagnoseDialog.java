/*
 * Lets the user pick a date range and a zip file path, then starts a diagnosis run for a list of
 * servers. The dates default to one month ago through today. buttonPressed checks that both dates
 * are valid and in order, and offers a time-stamped file name in a save dialog. It then opens
 * BatchDiagnoseProgressDialog with the dates, path, time stamp and server list. After that, the
 * default handling closes this dialog.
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
import com.jaldato.system.node.ServerNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * 批量诊断对话框.
 */
public class BatchDiagnoseDialog extends TitleAreaDialog {

	ISWObjService remoteObj = null;
	private ArrayList<ServerNode> storageList = new ArrayList<ServerNode>();
	// 时间选择标签
	private Group timeGroup = null;
	// 开始日期控件
	private CalendarText startDate = null;
	// 结束日期控件
	private CalendarText endDate = null;

	/**
	 * The caller's list replaces the empty default list.
	 */
	public BatchDiagnoseDialog(Shell parentShell, ArrayList<ServerNode> storageList) {
		super(parentShell);

		this.storageList = storageList;
	}

	/**
	 * 创建对话框母体.
	 * 
	 * @param parent
	 * @return Control
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(LangMessages.getString("diagnosedialog.title.diagnose"));
		setMessage(LangMessages.getString("diagnosedialog.message"));
		// 创建总容器.
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 创建时间选择容器.
		timeGroup = new Group(topComp, SWT.NONE);
		timeGroup.setLayout(new GridLayout(4, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 4;
		timeGroup.setLayoutData(gridData);
		timeGroup.setText(LangMessages.getString("diagnosedialog.label.timegroup"));

		// 开始日期标签
		Label startDateLabel = new Label(timeGroup, SWT.NONE);
		startDateLabel.setText(LangMessages.getString("diagnosedialog.label.startdate"));

		// 获取当前的日月年.
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();

		// Date normalizes values out of range. A January month of -1 becomes December of the prior
		// year, and a day that doesn't exist in the previous month rolls forward into the current
		// month.
		Date beginDate = new Date(date.getYear(), date.getMonth() - 1, date.getDate()); //一月前

		// 格式化日期格式.
		String saveStartDate = new SimpleDateFormat("yyyy-MM-dd").format(beginDate);
		String saveEndDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

		// 开始日期控件
		startDate = new CalendarText(timeGroup);
		startDate.setDate(saveStartDate);
		// 如果当前值非法，就采用最小值.
		if (startDate.getDate().isEmpty()) {
			saveStartDate = "1980-01-01";
			startDate.setDate(saveStartDate);
		}

		// 结束日期标签
		Label endDateLabel = new Label(timeGroup, SWT.NONE);
		// The leading spaces separate the end-date label from the start-date control on the same
		// row.
		endDateLabel.setText("    " + LangMessages.getString("diagnosedialog.label.enddate"));

		// 结束日期控件
		endDate = new CalendarText(timeGroup);
		endDate.setDate(saveEndDate);
		return topComp;
	}

	/**
	 * 监听按钮的动作,当点击ok按钮时, 将生成一个文件保存起来.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {

			// 得到选择的开始日期
			String sdate = startDate.getDate();
			// 得到选择的结束日期
			String edate = endDate.getDate();

			// 日期非法提醒对话框.
			MessageBox msgDate = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.YES);
			msgDate.setText(LangMessages.getString("messagebox.information"));
			// 开始时间大于结束时间提醒对话框.
			MessageBox msgCompare = new MessageBox(Main.mainShell, SWT.ICON_INFORMATION | SWT.YES);
			msgCompare.setText(LangMessages.getString("messagebox.information"));

			// 检测开始日期是否合法.
			if (!CalendarText.isValidDate(sdate)) {
				// The message ends with the accepted year range, taken from SWGlobalConstant.
				msgDate.setMessage(LangMessages.getString("diagnosedialog.messagebox.message.startdate.invalidate") + SWGlobalConstant.minYear + "-"
						+ SWGlobalConstant.maxYear + "。");
				msgDate.open();
				return;
			}
			// 检测结束日期是否合法.
			if (!CalendarText.isValidDate(edate)) {
				msgDate.setMessage(LangMessages.getString("diagnosedialog.messagebox.message.enddate.invalidate") + SWGlobalConstant.minYear + "-"
						+ SWGlobalConstant.maxYear + "。");
				msgDate.open();
				return;
			}

			// 如果开始日期大于结束日期
			if (0 > edate.compareTo(sdate)) {
				msgCompare.setMessage(LangMessages.getString("messagebox.message.date.endafterstart"));
				msgCompare.open();
				return;
			}

			// 获取当前的日月年.
			Calendar cal = Calendar.getInstance();
			Date savedate = cal.getTime();
			// 格式化日期格式.
			String saveTime = new SimpleDateFormat("yyyyMMdd-HHmmss").format(savedate);

			// 将所有文件保存在这个目录里.
			FileDialog saveDialog = new FileDialog(this.getShell(), SWT.SAVE);
			saveDialog.setText(LangMessages.getString("diagnosedialog.savedialog.text"));
			saveDialog.setFilterPath(SFC.SAVE_PATH);
			saveDialog.setFilterExtensions(new String[] { "*.zip" });
			saveDialog.setFileName(saveTime + "-softwareVersion");

			String saveFileName = saveDialog.open();
			// A null name means the save dialog was cancelled; this falls through and the default
			// handling closes this dialog.
			if (saveFileName != null) {
				// If the file check fails, the method returns and this dialog stays open.
				if (!RaidPublicMethod.checkFileIsNotExist(saveDialog)) {
					return;
				}
				// The path is rebuilt from the chosen folder and file name with the system's
				// file separator.
				saveFileName = saveDialog.getFilterPath() + SFC.FILE_SEPARATOR + saveDialog.getFileName();

				// 弹出进度条.
				BatchDiagnoseProgressDialog progressDialog = new BatchDiagnoseProgressDialog(this.getShell(),
						sdate, edate, saveFileName, saveTime, storageList);
				// The progress dialog opens before the default handling below closes this dialog.
				progressDialog.open();
			}

		}

		super.buttonPressed(buttonId);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button; both labels come from the language file.
		createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"),
				true);
		createButton(parent, IDialogConstants.CANCEL_ID, LangMessages.getString("button.cancel"),
				false);
	}

}
