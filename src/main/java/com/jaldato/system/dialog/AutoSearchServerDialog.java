/*
 * Asks for a network address and subnet mask and checks both. It then closes and opens
 * SystemGetDeviceListDialog with that one network to search. buttonPressed handles the checks: a
 * bad value shows an error and keeps the dialog open, and valid values go out as a single-entry
 * list.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.util.IPAddressComposite;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.ipsan.console.util.MaskAddressComposite;
import com.jaldato.system.entity.TableVieweripAddrEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * 设备搜索对话框.
 */
public class AutoSearchServerDialog extends JaldatoDialog {

	private IPAddressComposite textNetIP;// 网络地址IP文本框
	private MaskAddressComposite textMask;// 子网掩码文本框

	public File file1;
	public Properties prop;

	/**
	 * Set at the start of every OK press, before validation, so these hold the last entered values
	 * even when they were rejected.
	 */
	public String textNetValue;// 网络IP值
	public String textMaskValue;// 子网掩码值

	/**
	 * 创建设备搜索对话框.
	 * 
	 * @param parentShell
	 */
	public AutoSearchServerDialog(Shell parentShell) {
		super(parentShell, LangMessages.getString("foundserverdialog.title.findserver"));
	}

	/**
	 * 创建对话框母体.
	 * 
	 * @param parent
	 * @return Control
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// 创建总容器.
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 创建网络地址和掩码输入容器.
		Group group = new Group(topComp, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));

		new Label(group, SWT.NONE).setText(LangMessages.getString("foundserverdialog.label.netip"));
		textNetIP = new IPAddressComposite(group, SWT.BORDER);
		// Each field gets its own GridData, because SWT layout data must not be shared between
		// controls.
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);

		// Both input fields get the 150-pixel minimum width.
		gridData.minimumWidth = 150;
		textNetIP.setLayoutData(gridData);
		new Label(group, SWT.NONE).setText(LangMessages.getString("foundserverdialog.label.mask"));
		textMask = new MaskAddressComposite(group, SWT.BORDER);
		GridData maskGridData = new GridData(GridData.FILL_HORIZONTAL);
		maskGridData.minimumWidth = 150;
		textMask.setLayoutData(maskGridData);
		return parent;
	}

	/**
	 * 监听按钮响应.
	 * 检查网络地址和掩码的合法性，合法则以此搜索设备并显示设备列表.
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {

			textNetValue = textNetIP.getText();
			textMaskValue = textMask.getText();
			/* 	检查网络地址是否合法. */
			if (!IPUtility.isValidIP(textNetValue)) {
				MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
				msgBox.setMessage(LangMessages.getString("messagebox.message.ip.invalidate"));
				msgBox.setText(LangMessages.getString("messagebox.error"));
				msgBox.open();
				return;
			}
			/* 检查掩码是否合法. */
			if (!IPUtility.isValidMask(textMaskValue)) {
				MessageBox msgBox = new MessageBox(Main.mainShell, SWT.ICON_ERROR | SWT.OK);
				msgBox.setMessage(LangMessages.getString("foundserverdialog.messagebox.message.mask.invalid"));
				msgBox.setText(LangMessages.getString("messagebox.error"));
				msgBox.open();
				return;
			}
			// The default OK handling closes this dialog before the device list dialog opens.
			super.buttonPressed(buttonId);

			// textNetValue为网络IP值,textMaskValue为子网掩码值.
			ArrayList<TableVieweripAddrEntity> ipList = new ArrayList<TableVieweripAddrEntity>();
			TableVieweripAddrEntity enNet = new TableVieweripAddrEntity();
			// The entity's name carries the network address, paired with the mask.
			enNet.setName(textNetValue);
			enNet.setMask(textMaskValue);
			ipList.add(enNet);

			SystemGetDeviceListDialog devicesDialog = new SystemGetDeviceListDialog(Main.mainShell,
					ipList);
			devicesDialog.open();
			return;
		}
		// Cancel and any other button use the default handling.
		super.buttonPressed(buttonId);
	}

}
