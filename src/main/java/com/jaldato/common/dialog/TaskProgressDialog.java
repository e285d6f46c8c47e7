/*
 * Progress monitor dialog with its own title and a construction-time veto on cancelling: the
 * constructor flag is ANDed with the cancelable argument of every run call.
 */
package com.jaldato.common.dialog;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * 任务进度对话框.
 * 构造参数为shell、显示的标题和过程是否可以取消; 不可取消时run的cancelable参数不起作用.
 */
public class TaskProgressDialog extends ProgressMonitorDialog {

	private String title = null;// 对话框标题

	private boolean cancelable = false;// 过程是否可以取消

	public TaskProgressDialog(Shell parent, String title, boolean cancelable) {
		super(parent);
		this.title = title;
		this.cancelable = cancelable;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (null != title) {
			shell.setText(title);
		}
	}

	@Override
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable)
			throws InvocationTargetException, InterruptedException {
		// Both flags must be true; for example, run(true, true, r) on a dialog built with false
		// runs as not cancelable.
		super.run(fork, cancelable && this.cancelable, runnable);
	}
}
