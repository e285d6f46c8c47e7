package com.jaldato.system.util;

import com.jaldato.common.dialog.JaldatoDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows what a device list file for the import wizard looks like: a plain text file with one
 * device IP address on each line. WizardImportDevices1Import takes every non-empty line as it is,
 * without trimming, so the lines must hold nothing but the address. Only an OK button is shown.
 */
public class IPsModelDialog extends JaldatoDialog {

	/**
	 * 模版内容: 每行一个设备IP地址
	 */
	private static final String MODEL_CONTENT = "192.168.1.101\n"
			+ "192.168.1.102\n"
			+ "192.168.1.103\n";

	public IPsModelDialog(Shell parentShell, String title) {
		super(parentShell, title);
		// 只显示确定按钮
		setButtonFlag(1);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite topComp = new Composite(parent, SWT.NONE);
		topComp.setLayout(new GridLayout(1, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label lbTip = new Label(topComp, SWT.WRAP);
		lbTip.setText("设备列表文件为文本文件，每行填写一个设备的IP地址，空行将被忽略。"
				+ "每行只能包含IP地址，行首和行尾不能有空格或其他字符。文件内容示例如下：");
		GridData gdTip = new GridData(GridData.FILL_HORIZONTAL);
		gdTip.widthHint = 380;
		lbTip.setLayoutData(gdTip);

		// 只读文本框, 便于复制模版内容
		Text txtModel = new Text(topComp, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
		txtModel.setText(MODEL_CONTENT);
		GridData gdModel = new GridData(GridData.FILL_BOTH);
		gdModel.heightHint = 120;
		txtModel.setLayoutData(gdModel);

		return topComp;
	}
}
