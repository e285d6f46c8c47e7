package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.IPAddressComposite;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.ipsan.console.util.MaskAddressComposite;
import com.jaldato.ipsan.console.util.NameInputCheck;
import com.jaldato.system.entity.BactchModifyServerInfoEntity;
import com.jaldato.system.entity.NetworkConfigEntity;
import com.jaldato.system.factory.NetworkConfigTableFactory;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Second page of the batch change. One network port and one mask are chosen for all devices,
 * taken from the first device's ports; then each device, in the order of the list page, gets a
 * new name, the IP to replace and the new IP. An empty name keeps the name, an empty new IP keeps
 * the addresses, and an empty IP to replace adds the new IP to the port. Next hands one entry per
 * device, in that same order, to the page named "ipsShow3".
 */
public class WizardBatchChangeIPAddr2 extends WizardPage
{
	/**
	 * 要修改的设备列表, 与列表页的getUpdateList顺序相同; 每个元素都是ServerNode
	 */
	private ArrayList<TreeNode> oriIPList = new ArrayList<TreeNode>();

	/**
	 * 第一个设备的网口信息, 每个IP地址一行
	 */
	private ArrayList<NetworkConfigEntity> netList = new ArrayList<NetworkConfigEntity>();

	private Combo ifCombo;
	private MaskAddressComposite textMask;
	private ScrolledComposite scrolledComp;
	private Composite listComp;

	// 每个设备一行的输入框, 与oriIPList顺序相同
	private ArrayList<Text> nameTexts = new ArrayList<Text>();
	private ArrayList<IPAddressComposite> modifyIPTexts = new ArrayList<IPAddressComposite>();
	private ArrayList<IPAddressComposite> newIPTexts = new ArrayList<IPAddressComposite>();

	/**
	 * Port and mask as read at the last Next; WizardBatchModifyDevices reads them on Finish.
	 */
	private String netName = "";
	private String mask = "";

	/**
	 * The page starts incomplete so that canFlipToNextPage below keeps Next enabled.
	 */
	public WizardBatchChangeIPAddr2(String pageName)
	{
		super(pageName);
		setTitle("修改设备名称和IP地址");
		setMessage("请选择要设置IP地址的网口和子网掩码，并填写各设备修改后的名称和IP地址。");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent)
	{
		Composite topComp = new Composite(parent, SWT.BORDER);
		GridLayout glTopComp = new GridLayout(2, false);
		glTopComp.verticalSpacing = 8;
		topComp.setLayout(glTopComp);
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		new Label(topComp, SWT.NONE).setText("网口：");
		ifCombo = new Combo(topComp, SWT.READ_ONLY);
		GridData gdCombo = new GridData();
		gdCombo.widthHint = 120;
		ifCombo.setLayoutData(gdCombo);
		ifCombo.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				netName = ifCombo.getText();
				showMaskOf(netName);
			}
		});

		new Label(topComp, SWT.NONE).setText("子网掩码：");
		textMask = new MaskAddressComposite(topComp, SWT.BORDER);

		Label lbTip = new Label(topComp, SWT.WRAP);
		lbTip.setText("名称为空时不修改设备名称，修改后的IP地址为空时不修改IP地址；"
				+ "要修改的IP地址为空时，在所选网口上添加修改后的IP地址。");
		GridData gdTip = new GridData(GridData.FILL_HORIZONTAL);
		gdTip.horizontalSpan = 2;
		gdTip.widthHint = 500;
		lbTip.setLayoutData(gdTip);

		// 设备较多时可以滚动
		scrolledComp = new ScrolledComposite(topComp, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gdScrolled = new GridData(GridData.FILL_BOTH);
		gdScrolled.horizontalSpan = 2;
		gdScrolled.heightHint = 200;
		scrolledComp.setLayoutData(gdScrolled);
		scrolledComp.setExpandHorizontal(true);
		scrolledComp.setExpandVertical(true);

		listComp = new Composite(scrolledComp, SWT.NONE);
		listComp.setLayout(new GridLayout(5, false));
		scrolledComp.setContent(listComp);

		// setOriIPList and setInitInfos run before this page is first shown, so their data is
		// filled in here.
		fillInterfaces();
		createDeviceRows();

		setControl(topComp);
	}

	/**
	 * 按第一个设备的网口填充网口下拉框, 默认选中第一个网口
	 */
	private void fillInterfaces()
	{
		ifCombo.removeAll();
		for (NetworkConfigEntity net : netList)
		{
			// netList has one row per address, so a port with several addresses is added once.
			if (-1 == ifCombo.indexOf(net.getname()))
			{
				ifCombo.add(net.getname());
			}
		}
		if (ifCombo.getItemCount() > 0)
		{
			ifCombo.select(0);
		}
		netName = ifCombo.getText();
		showMaskOf(netName);
	}

	/**
	 * Fills in the mask of the port's first address that has a valid one; otherwise the mask
	 * field keeps what it holds.
	 */
	private void showMaskOf(String name)
	{
		for (NetworkConfigEntity net : netList)
		{
			if (net.getname().equals(name) && IPUtility.isValidMask(net.getNetMask()))
			{
				textMask.setText(net.getNetMask());
				return;
			}
		}
	}

	/**
	 * 每个设备一行: 设备IP、设备名称、修改后的名称、要修改的IP、修改（添加）后的IP
	 */
	private void createDeviceRows()
	{
		for (Control child : listComp.getChildren())
		{
			child.dispose();
		}
		nameTexts.clear();
		modifyIPTexts.clear();
		newIPTexts.clear();

		new Label(listComp, SWT.NONE).setText("设备IP地址");
		new Label(listComp, SWT.NONE).setText("设备名称");
		new Label(listComp, SWT.NONE).setText("修改后的设备名称");
		new Label(listComp, SWT.NONE).setText("要修改的IP地址");
		new Label(listComp, SWT.NONE).setText("修改（添加）后的IP地址");

		for (int i = 0; i < oriIPList.size(); i++)
		{
			ServerNode serNode = (ServerNode) oriIPList.get(i);
			new Label(listComp, SWT.NONE).setText(serNode.getServerAddress());
			new Label(listComp, SWT.NONE).setText(serNode.getName());

			Text txtName = new Text(listComp, SWT.BORDER);
			GridData gdName = new GridData();
			gdName.widthHint = 100;
			txtName.setLayoutData(gdName);
			nameTexts.add(txtName);

			modifyIPTexts.add(new IPAddressComposite(listComp, SWT.BORDER));
			newIPTexts.add(new IPAddressComposite(listComp, SWT.BORDER));
		}

		listComp.layout();
		scrolledComp.setMinSize(listComp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Takes the devices chosen on the list page. Called again after Back and Next, it rebuilds the
	 * rows, so earlier input is dropped.
	 */
	public void setOriIPList(ArrayList<TreeNode> oriIPList)
	{
		this.oriIPList = oriIPList;
		if (null != listComp)
		{
			createDeviceRows();
		}
	}

	/**
	 * Reads the ports and addresses of the given device, the first one chosen, whose ports are
	 * offered for all devices.
	 */
	public void setInitInfos(ISWObjService remoteObj)
	{
		netList = NetworkConfigTableFactory.getNetAllInfo(remoteObj);
		if (null != ifCombo)
		{
			fillInterfaces();
		}
	}

	/**
	 * An IPAddressComposite gives "" both when it is empty and when its text is no valid address;
	 * this tells the two apart.
	 */
	private boolean hasInput(IPAddressComposite ipComp)
	{
		for (Control child : ipComp.getChildren())
		{
			if (child instanceof Text && !((Text) child).getText().isEmpty())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The JFace default calls getNextPage, which here checks the input and shows messages.
	 * Overriding it means the checks run only when Next is pressed. Returns true only while the
	 * page is incomplete.
	 */
	@Override
	public boolean canFlipToNextPage()
	{
		if (this.isPageComplete())
		{
			return false;
		}
		return true;
	}

	/**
	 * Checks the input and hands the entries to the preview page. Returning null keeps the wizard
	 * on this page.
	 */
	@Override
	public IWizardPage getNextPage()
	{
		netName = ifCombo.getText();
		mask = textMask.getText();

		ArrayList<BactchModifyServerInfoEntity> serverList = new ArrayList<BactchModifyServerInfoEntity>();
		boolean hasNewIP = false;
		for (int i = 0; i < oriIPList.size(); i++)
		{
			String oriIP = ((ServerNode) oriIPList.get(i)).getServerAddress();
			String newName = nameTexts.get(i).getText().trim();
			String modifyOriIP = modifyIPTexts.get(i).getText();
			String newIP = newIPTexts.get(i).getText();

			// 设备名称必须以英文字母开头
			if (!newName.isEmpty() && !NameInputCheck.hostNameisRight(newName))
			{
				MsgDialog.openError(String.format("设备%s修改后的名称必须以英文字母开头。", oriIP));
				return null;
			}
			if (modifyOriIP.isEmpty() && hasInput(modifyIPTexts.get(i)))
			{
				MsgDialog.openError(String.format("设备%s要修改的IP地址不正确。", oriIP));
				return null;
			}
			if (newIP.isEmpty() && hasInput(newIPTexts.get(i)))
			{
				MsgDialog.openError(String.format("设备%s修改后的IP地址不正确。", oriIP));
				return null;
			}
			if (!modifyOriIP.isEmpty() && newIP.isEmpty())
			{
				MsgDialog.openError(String.format("请输入设备%s修改后的IP地址。", oriIP));
				return null;
			}
			if (!newIP.isEmpty())
			{
				hasNewIP = true;
			}

			BactchModifyServerInfoEntity entity = new BactchModifyServerInfoEntity();
			entity.setOriIP(oriIP);
			entity.setNewName(newName);
			entity.setModifyOriIP(modifyOriIP);
			entity.setNewIP(newIP);
			serverList.add(entity);
		}

		// 修改或添加IP地址时需要网口和掩码
		if (hasNewIP)
		{
			if (netName.isEmpty())
			{
				MsgDialog.openError("请选择要设置IP地址的网口。");
				return null;
			}
			if (mask.isEmpty())
			{
				MsgDialog.openError("请输入正确的子网掩码。");
				return null;
			}
		}

		// The name must match the one given to page three in WizardBatchModifyDevices.addPages.
		WizardBatchChangeIPShowList3 pagePro3 = (WizardBatchChangeIPShowList3) getWizard().getPage("ipsShow3");
		pagePro3.setServerList(serverList);
		return pagePro3;
	}

	/**
	 * The port chosen at the last Next.
	 */
	public String getNetName()
	{
		return netName;
	}

	/**
	 * The mask entered at the last Next; "" when it was not a valid mask.
	 */
	public String getMask()
	{
		return mask;
	}
}
