/*
 * Asks for the admin password of one controller and checks it against that controller's remote
 * service when OK is pressed. The user name is fixed to admin and cannot be edited. buttonPressed
 * runs getUserCheckNonce; on failure it shows an error, keeps the dialog open and records the
 * failure in checkFlag. Callers read the entered values through getAddServerUser and getPasswd,
 * and the outcome through getCheckResult.
 */
package com.jaldato.system.dialog;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;
import com.jaldato.ipsan.console.rpc.USRRVUsrCheck;
import com.jaldato.system.JPasswordXOR;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/*
 * 校验管理员admin的登录密码
 */
public class BatchUpdateCheckPwdDialog extends JaldatoDialog {

	private Text userNameText;
	private String userName;
	private Text passwordText;
	private String passwd;
	private ISWObjService remoteObj = null;
	private String firstIP = "";
	/**
	 * Each OK press resets this to true before checking and sets it false on failure. Other
	 * buttons leave it unchanged, so it starts and stays true unless an OK press fails.
	 */
	private boolean checkFlag = true;

	public BatchUpdateCheckPwdDialog(Shell parentShell, ISWObjService remoteObj, String firstIP) {
		super(parentShell, "\u6821\u9a8c\u5bc6\u7801");
		this.remoteObj = remoteObj;
		this.firstIP = firstIP;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		
		final Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout());
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		Group group = new Group(topComp, SWT.NONE);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Label lblIP = new Label(group, SWT.NONE);
		lblIP.setText(String.format("\u8bf7\u8f93\u5165\u63a7\u5236\u5668[%s]\u7ba1\u7406\u5458admin\u7684\u767b\u5f55\u5bc6\u7801\uff1a", firstIP));

		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 2;
		lblIP.setLayoutData(gridData1);
		
		final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 150;
		
		final Label label2 = new Label(group, SWT.NONE);
		label2.setText(LangMessages.getString("addserverdialog.label.username"));

		userNameText = new Text(group, SWT.BORDER);
		userNameText.setTextLimit(SWGlobalConstant.USER_NAME_MAX_LENGTH);
		userNameText.setLayoutData(gridData);
		userNameText.setText("admin");
		userNameText.setEditable(false);

		final Label label3 = new Label(group, SWT.NONE);
		label3.setText(LangMessages.getString("addserverdialog.label.password"));

		passwordText = new Text(group, SWT.BORDER | SWT.PASSWORD);
		GridData pwdGridData = new GridData(GridData.FILL_HORIZONTAL);
		pwdGridData.widthHint = 150;
		passwordText.setLayoutData(pwdGridData);
		passwordText.setTextLimit(SWGlobalConstant.USER_PASSWD_MAX_LENGTH);
		
		return topComp;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		
		if (buttonId == IDialogConstants.OK_ID) {
			
			checkFlag = true;
			
			userName = userNameText.getText();
			passwd = passwordText.getText();
			
			// The remote check runs inside the button event, so the dialog waits until the call
			// returns.
			if (0 != getUserCheckNonce(remoteObj, userName, passwd)) {
				
				checkFlag = false;
				//弹出提示框，对话框保持打开
				MsgDialog.openError("\u5bc6\u7801\u9a8c\u8bc1\u4e0d\u901a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
				
				return;
			}
		}
		
		super.buttonPressed(buttonId);
	}

	public String getAddServerUser() {
		return userName;
	}

	public String getPasswd() {
		return passwd;
	}
	
	/**
	 * Returns 0 on success and 1 on failure. It sends the nonce-prefixed password in encoded form,
	 * together with the nonce and the encoded length.
	 */
	private static int getUserCheckNonce(ISWObjService rObj, String userName, String pwd) {
		// The raw password is kept because pwd is overwritten with the encoded form, and the
		// legacy fallback must encode it again without a nonce.
		String oriPwd = pwd;
		//通过UUID生成的Nonce值再encode
		try
		{
			int pwdInitLen = pwd.length();
			String nonceStr = JPasswordXOR.createUUID(6);
			pwd = JPasswordXOR.encodeXOR(nonceStr + pwd);
			int pwdLen = pwd.length();
			
			USRRVUsrCheck usrCheck = new USRRVUsrCheck();
			usrCheck = rObj.usrCheck(userName, pwd, nonceStr, pwdLen);
			// When the account check returns nothing or a non-zero result and the raw password is
			// exactly 8 characters, a dynamic password check decides instead. An 8-character entry
			// rejected by usrCheck still passes if dynamicPwdCheck returns 0, while a rejected
			// 7-character entry fails at once.
			if (null == usrCheck && 8 == pwdInitLen) {
				int ret = rObj.dynamicPwdCheck(pwd, nonceStr, pwdLen);
				if (0 == ret) {
					usrCheck = new USRRVUsrCheck();
					usrCheck.result = 0;
					usrCheck.group = "super";
					return 0;
				} else {
					return 1;
				}
			} else if (null != usrCheck && 0 != usrCheck.result && 8 == pwdInitLen) {
				int ret = rObj.dynamicPwdCheck(pwd, nonceStr, pwdLen);
				if (0 == ret) {
					usrCheck.result = 0;
					usrCheck.group = "super";
					return 0;
				} else {
					return 1;
				}
			} else if (null == usrCheck || 0 != usrCheck.result) {
				//验证失败
				return 1;
			} else if (0 != usrCheck.result) {
				//验证失败
				return 1;
			}
			
			return 0;
		}catch (RemoteException e) {
			e.printStackTrace();
			String cause = String.valueOf(e.getCause());
			System.out.println("cause is " + cause);
			// Only a cause containing UnmarshalException switches to the legacy check; any other
			// remote failure returns 1.
			if (cause.contains("java.rmi.UnmarshalException")) {
				System.out.println("Interface exception and try new interface!");
				//接口异常时重新调用旧的验证接口
				return getUserCheck(rObj, userName, oriPwd);
			}
			
			return 1;
		}
	}
	
	/**
	 * Legacy check without a nonce. Returns 1 for a null service, a failed check or a remote
	 * error, and 0 otherwise.
	 */
	private static int getUserCheck(ISWObjService rObj, String userName, String pwd) {
		if (null == rObj) {
			return 1;
		}
		
		try {
			//通过encodeXOR加密密码，验证用户管理员登录密码
			int pwdLen = pwd.length();
			pwd = JPasswordXOR.encodeXOR(pwd);
			
			USRRVUsrCheck usrCheck = new USRRVUsrCheck();
			usrCheck = rObj.usrCheck(userName, pwd, pwdLen);
			// The same 8-character dynamic-check fallback as the nonce variant, using the calls
			// without a nonce.
			if (null == usrCheck && 8 == pwdLen) {
				int ret = rObj.dynamicPwdCheck(pwd, pwdLen);
				if (0 == ret) {
					//成功
					usrCheck = new USRRVUsrCheck();
					usrCheck.result = 0;
					usrCheck.group = "super";
					return 0;
				} else {
					//失败 
					return 1;
				}
			} else if (null != usrCheck && 0 != usrCheck.result && 8 == pwdLen) {
				int ret = rObj.dynamicPwdCheck(pwd, pwdLen);
				if (0 == ret) {
					//成功
					usrCheck.result = 0;
					usrCheck.group = "super";
					return 0;
				} else {
					//失败
					return 1;
				}
			} else if (null == usrCheck || 0 != usrCheck.result) {
				//验证失败
				return 1;
			}			
		} catch (RemoteException e1) {
			e1.printStackTrace();
			return 1;
		}
		
		return 0;
	}

	public boolean getCheckResult() {
		return checkFlag;
	}
	
}
