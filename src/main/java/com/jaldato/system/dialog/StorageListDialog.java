/*
 * Builds the dialog from the folder node and its device list. createDialogArea shows the list in a
 * four-column table whose columns can be sorted. okPressed picks an .xls path and passes that
 * path, the same list object and the folder name to a second dialog. The node must not be null,
 * because both the message and the save step call node.getName().
 */
package com.jaldato.system.dialog;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.common.util.TableViewerBuilder;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.entity.StorageInforEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 存储列表信息对话框.
 * Lists the storage devices found under the selected folder, one row per entry of the list built
 * by StorageListInforAction. Save asks for an .xls file and hands the list to
 * SaveStorageListInfoDialog, which gathers the fault counts and writes the workbook; the list
 * dialog stays open afterwards.
 */
public class StorageListDialog extends TitleAreaDialog {

	/**
	 * 选中的文件夹节点
	 */
	private TreeNode node = null;

	/**
	 * 文件夹下的设备列表
	 */
	private ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();

	public StorageListDialog(Shell parentShell, TreeNode node, ArrayList<StorageInforEntity> storageList) {
		super(parentShell);
		this.node = node;
		// The list is stored by reference, so the table and the save step work on the rows the
		// caller passed.
		this.storageList = storageList;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("存储列表信息");
		setMessage(String.format("如下是%s下的存储设备列表，点击“保存”可将存储统计信息保存为Excel文件。", node.getName()));

		// 最顶层组件
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(1, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The item names are the entity's public fields, read by TableViewerBuilder.
		TableColumnEntity[] entities = {
				new TableColumnEntity("存储名称", "serName", 1),
				new TableColumnEntity("IP", "serIP", 1),
				new TableColumnEntity("产品类型", "productName", 1),
				new TableColumnEntity("版本", "softwareVer", 1) };
		// The hints ask for a 500 by 250 table, and FILL_BOTH lets it grow with the dialog.
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 500;
		gridData.heightHint = 250;
		TableViewerBuilder viewerBuilder = new TableViewerBuilder(topComp, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION,
				gridData, entities, storageList);
		// 排序动作
		int[] iColumnTypes = new int[] { 0, 0, 0, 0 };
		// One sort type per column, in the same order as entities, so the array length has to
		// follow any change to the column set.
		TableViewerSorter tableViewerSorter = new TableViewerSorter(viewerBuilder.getTableViewer(), iColumnTypes);
		tableViewerSorter.setSorters();

		return topComp;
	}

	/**
	 * 点击保存按钮时选择保存的文件, 然后保存存储统计信息.
	 */
	@Override
	protected void okPressed() {
		// The timestamp gives each default file name its own second, in the form
		// yyyyMMdd-HHmmss-storageList.xls.
		String saveTime = new SimpleDateFormat("yyyyMMdd-HHmmss").format(Calendar.getInstance().getTime());

		FileDialog saveDialog = new FileDialog(getShell(), SWT.SAVE);
		saveDialog.setText("保存存储列表信息");
		// The dialog starts in the console's save folder under the user's home path.
		saveDialog.setFilterPath(SFC.USER_HOME_PATH + SFC.SAVE_PATH);
		saveDialog.setFilterExtensions(new String[] { "*.xls" });
		saveDialog.setFileName(saveTime + "-storageList.xls");
		// 文件已存在时询问是否覆盖
		saveDialog.setOverwrite(true);

		// open returns null when the user cancels, and that case is handled next.
		String saveFileName = saveDialog.open();
		// 取消选择文件时对话框保持打开
		if (null == saveFileName) {
			return;
		}
		// The check ignores case, so "list.XLS" is kept as it is, while "list" becomes "list.xls".
		if (!saveFileName.toLowerCase().endsWith(".xls")) {
			saveFileName += ".xls";
		}

		SaveStorageListInfoDialog saveDlg = new SaveStorageListInfoDialog(getShell(), storageList, node.getName(),
				saveFileName);
		// super.okPressed is never called, so the return code is not set to OK here.
		saveDlg.open();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The OK id is relabelled as Save and made the default button, so Enter starts a save; the
		// Cancel id keeps the standard close handling.
		createButton(parent, IDialogConstants.OK_ID, "保存", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "关闭", false);
	}
}
