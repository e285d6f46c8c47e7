/*
 * Two JUnit tests drive the second page of the batch-modify wizard on a real SWT shell. Each test
 * builds the wizard with its pages, gives the page the device order and a fake interface service,
 * creates its controls, then types into them and reads the result back. The first test finds the
 * row fields by walking the control tree and checks what the preview page receives. The second
 * fires a port change and checks the mask box. The shell is disposed in finally, even when an
 * assertion fails.
 */
package com.jaldato.system.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.ConsoleRunner;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceAddress;
import com.jaldato.ipsan.console.rpc.DevmDTInterfaceInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetInterfaceAll;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.ipsan.console.util.IPAddressComposite;
import com.jaldato.ipsan.console.util.MaskAddressComposite;
import com.jaldato.system.entity.BactchModifyServerInfoEntity;
import com.jaldato.system.node.ServerNode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * 批量修改设备: 第二页按列表页选中的设备顺序, 把新名称、要修改的IP和新IP交给预览页,
 * 完成时按同一下标逐台修改; 网口和掩码取自第一个设备.
 */
class WizardBatchChangeIPAddr2Test
{
	/**
	 * 第一个设备: eth0 和 eth1 各有一个地址, 掩码不同
	 */
	private static ISWObjService firstDevice()
	{
		// eth0 comes first in the array below, and the tests expect the page to pick that first
		// port by default; its mask differs from eth1's so that a port change shows in the mask
		// box.
		DevmDTInterfaceAddress[] eth0Addr = { new DevmDTInterfaceAddress("eth0", "127.0.0.11", "255.255.255.0") };
		DevmDTInterfaceInfo eth0 = new DevmDTInterfaceInfo("eth0", 1500, 0, null, "", 0, 1000, 1, "full", "", 1, eth0Addr);
		DevmDTInterfaceAddress[] eth1Addr = { new DevmDTInterfaceAddress("eth1", "10.1.0.11", "255.0.0.0") };
		DevmDTInterfaceInfo eth1 = new DevmDTInterfaceInfo("eth1", 1500, 0, null, "", 0, 1000, 1, "full", "", 1, eth1Addr);
		DevmRVGetInterfaceAll all = new DevmRVGetInterfaceAll(0, new DevmDTInterfaceInfo[] { eth0, eth1 }, 2);
		// A dynamic proxy answers only getInterfaceAll, with the fixed data above; any other call
		// throws UnsupportedOperationException naming the method, so a test fails at once if the
		// page asks the service for anything else.
		return (ISWObjService) Proxy.newProxyInstance(ISWObjService.class.getClassLoader(),
				new Class<?>[] { ISWObjService.class }, (proxy, method, args) -> {
					if (method.getName().equals("getInterfaceAll"))
						return all;
					throw new UnsupportedOperationException(method.getName());
				});
	}

	/**
	 * 行输入框按创建顺序: 每行一个名称文本框, 其后两个IP框 (要修改的IP、新IP)
	 */
	private static void collect(Control control, List<Text> names, List<IPAddressComposite> ips)
	{
		// The mask box is checked first and skipped together with all its children, so its octet
		// fields never count as a row name or row IP.
		if (control instanceof MaskAddressComposite)
			return;
		// An IP box is taken whole and not descended into, so the Text fields inside it never land
		// in the names list.
		if (control instanceof IPAddressComposite)
		{
			ips.add((IPAddressComposite) control);
			return;
		}
		if (control instanceof Text)
			names.add((Text) control);
		// Children are visited depth first in SWT child order, which is the order the rows were
		// created; the list indexes used by the tests rely on it.
		if (control instanceof Composite)
		{
			for (Control child : ((Composite) control).getChildren())
				collect(child, names, ips);
		}
	}

	@Test
	void nextHandsOneEntryPerChosenDeviceInListOrder()
	{
		LangMessages.setLocale(Locale.SIMPLIFIED_CHINESE);
		Shell shell = new Shell(Display.getDefault());
		try
		{
			ServerNode devA = new ServerNode(null, "devA", "127.0.0.11");
			ServerNode devB = new ServerNode(null, "devB", "127.0.0.12");
			// The wizard gets devA before devB, and the chosen list below reverses this, so the
			// test can tell the chosen order from the wizard's order.
			ArrayList<TreeNode> all = new ArrayList<TreeNode>(List.of(devA, devB));
			WizardBatchModifyDevices wizard = new WizardBatchModifyDevices(all);
			wizard.addPages();

			// As the list page does before showing this page: devices in the order chosen there.
			ArrayList<TreeNode> chosen = new ArrayList<TreeNode>(List.of(devB, devA));
			WizardBatchChangeIPAddr2 page = (WizardBatchChangeIPAddr2) wizard.getPage("ipSegs2");
			// Both setters run before createControl, as they would after the list page, because
			// the page builds its rows and port list from them.
			page.setOriIPList(chosen);
			page.setInitInfos(firstDevice());
			page.createControl(shell);

			List<Text> names = new ArrayList<Text>();
			List<IPAddressComposite> ips = new ArrayList<IPAddressComposite>();
			// With two rows this gives names [devB, devA] and ips [devB modify, devB new, devA
			// modify, devA new].
			collect(page.getControl(), names, ips);
			// devB: new name and an added IP; devA: its address replaced, name kept
			names.get(0).setText("storB");
			// ips[0], devB's IP to modify, stays empty and comes through as "" in the preview
			// entry.
			ips.get(1).setText("127.0.0.22");
			ips.get(2).setText("127.0.0.11");
			ips.get(3).setText("127.0.0.21");

			// Calling getNextPage alone, without showing the next page, fills the preview page's
			// list that the asserts below read.
			IWizardPage next = page.getNextPage();
			WizardBatchChangeIPShowList3 preview = (WizardBatchChangeIPShowList3) wizard.getPage("ipsShow3");
			assertSame(preview, next);

			ArrayList<BactchModifyServerInfoEntity> list = preview.getServerNewList();
			assertEquals(2, list.size());
			assertEquals("127.0.0.12", list.get(0).getOriIP());
			assertEquals("storB", list.get(0).getNewName());
			assertEquals("", list.get(0).getModifyOriIP());
			assertEquals("127.0.0.22", list.get(0).getNewIP());
			assertEquals("127.0.0.11", list.get(1).getOriIP());
			assertEquals("", list.get(1).getNewName());
			assertEquals("127.0.0.11", list.get(1).getModifyOriIP());
			assertEquals("127.0.0.21", list.get(1).getNewIP());

			// The first port is chosen, with the mask of its address.
			assertEquals("eth0", page.getNetName());
			assertEquals("255.255.255.0", page.getMask());
		}
		finally
		{
			shell.dispose();
		}
	}

	/**
	 * 选另一个网口时掩码框换成该网口的掩码; 在框中键入的值仍按 0-255、无前导 0 检查.
	 */
	@Test
	void choosingAnotherPortShowsItsMask()
	{
		LangMessages.setLocale(Locale.SIMPLIFIED_CHINESE);
		Shell shell = new Shell(Display.getDefault());
		try
		{
			ServerNode devA = new ServerNode(null, "devA", "127.0.0.11");
			WizardBatchModifyDevices wizard = new WizardBatchModifyDevices(new ArrayList<TreeNode>(List.of(devA)));
			wizard.addPages();
			WizardBatchChangeIPAddr2 page = (WizardBatchChangeIPAddr2) wizard.getPage("ipSegs2");
			page.setOriIPList(new ArrayList<TreeNode>(List.of(devA)));
			page.setInitInfos(firstDevice());
			page.createControl(shell);

			Composite form = (Composite) page.getControl();
			Combo ports = ConsoleRunner.find(form, Combo.class, null);
			MaskAddressComposite mask = ConsoleRunner.find(form, MaskAddressComposite.class, null);
			assertEquals("255.255.255.0", mask.getText());
			// In SWT, Combo.select changes the selection without sending a Selection event, so the
			// listener is fired by hand to make the page react as it would to a user's choice.
			ports.select(1);
			ports.notifyListeners(SWT.Selection, new Event());
			// Index 1 is eth1, so the mask box now shows 255.0.0.0.
			assertEquals("255.0.0.0", mask.getText());

			// 在末框 "0" 之后键入 1 得到 "01", 被拒绝
			Text last = (Text) mask.getChildren()[mask.getChildren().length - 1];
			last.setSelection(1);
			last.insert("1");
			// The unchanged "0" shows that the inserted digit was refused.
			assertEquals("0", last.getText());
		}
		finally
		{
			shell.dispose();
		}
	}
}
