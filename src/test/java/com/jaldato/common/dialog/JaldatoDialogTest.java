/*
 * Opens JaldatoDialog without blocking on a throwaway parent shell, then inspects the widget tree
 * it built. setUp fixes the language so that texts such as the title are predictable. tearDown
 * disposes the parent, and SWT then also disposes any child dialog shell that is still open.
 */
package com.jaldato.common.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 按钮标志和关闭控制: 结果对话框只有确定按钮, 搜索进行中的对话框不能从窗口关闭.
 */
class JaldatoDialogTest {

	private Display display;
	private Shell parent;

	@BeforeEach
	void setUp() {
		LangMessages.setLocale(Locale.SIMPLIFIED_CHINESE);
		display = Display.getDefault();
		parent = new Shell(display);
	}

	@AfterEach
	void tearDown() {
		parent.dispose();
	}

	private JaldatoDialog openDialog(int buttonFlag) {
		JaldatoDialog dlg = new JaldatoDialog(parent, "标题");
		// A negative flag skips setButtonFlag, so the dialog keeps its default buttons.
		if (buttonFlag >= 0) {
			dlg.setButtonFlag(buttonFlag);
		}
		// Without blocking, open returns at once and the test can examine the created widgets.
		dlg.setBlockOnOpen(false);
		dlg.open();
		return dlg;
	}

	/**
	 * Walks the tree depth-first and collects each Button's data; JFace createButton stores the
	 * button id there.
	 */
	private static List<Object> buttonIds(Control control) {
		List<Object> ids = new ArrayList<Object>();
		if (control instanceof Button) {
			ids.add(control.getData());
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				ids.addAll(buttonIds(child));
			}
		}
		return ids;
	}

	@Test
	void buttonFlagOneShowsOnlyOk() {
		JaldatoDialog dlg = openDialog(1);
		// Comparing the whole list, not just checking that it contains OK, proves that OK is the
		// only button.
		assertEquals(List.of(IDialogConstants.OK_ID), buttonIds(dlg.getShell()));
		dlg.close();
	}

	@Test
	void defaultShowsOkAndCancel() {
		JaldatoDialog dlg = openDialog(-1);
		List<Object> ids = buttonIds(dlg.getShell());
		assertTrue(ids.contains(IDialogConstants.OK_ID));
		assertTrue(ids.contains(IDialogConstants.CANCEL_ID));
		assertEquals("标题", dlg.getShell().getText());
		dlg.close();
	}

	@Test
	void windowCloseIsRefusedWhileCanCloseIsFalse() {
		JaldatoDialog dlg = openDialog(-1);
		Shell shell = dlg.getShell();
		dlg.setCanClose(false);
		// shell.close sends a close event, which the dialog refuses while canClose is false, so
		// the shell has to survive.
		shell.close();
		assertFalse(shell.isDisposed());
		dlg.setCanClose(true);
		shell.close();
		assertTrue(shell.isDisposed());
		// A close from the window frame reports CANCEL as the return code.
		assertEquals(JaldatoDialog.CANCEL, dlg.getReturnCode());
	}
}
