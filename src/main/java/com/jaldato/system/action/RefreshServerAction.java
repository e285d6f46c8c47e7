/*
 * Rebuilds the right-hand info panel for a server node. It stops the current chart's updates,
 * disposes the old panel and creates an empty one. For a connected server, it builds a new
 * StorageRightChart inside a progress dialog. It then restores the sash weights, lays everything
 * out, and restarts the chart's updates for this server.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.TaskProgressDialog;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.chart.StorageRightChart;
import com.jaldato.system.node.ServerNode;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class RefreshServerAction extends Action
{

	private TreeNode node;
	private ISWObjService remoteObj;

	public RefreshServerAction(TreeNode node)
	{
		super();
		setText(LangMessages.getString("action.refresh"));

		this.node = node;
	}

	public void run()
	{
		if (node instanceof ServerNode)
		{
			ServerNode sn = (ServerNode) node;
			if (null != Main.currentChart)
				Main.currentChart.stopUpdateService();
			// The color is disposed by the new panel's dispose listener, so each refresh's color
			// lives exactly as long as its panel.
			final Color guiBackgroudColor = new Color(Display.getCurrent(),Main.guiBackgroudRGB);
			Main.rightInfoComp.dispose();
			Main.currentChart = null;

			Main.rightInfoComp = new Composite(Main.rightUpInfoComp, SWT.NULL);
			Main.rightInfoComp.setBackground(guiBackgroudColor);
			Main.rightInfoComp.addDisposeListener(new DisposeListener()
			{
				public void widgetDisposed(DisposeEvent e)
				{
					guiBackgroudColor.dispose();
				}
			});
			Main.rightInfoComp.setLayout(new FillLayout());

		}
		ServerNode ser = (ServerNode) node;
		if (ser.getConnectionStat())
		{
			TaskProgressDialog prodlg = new TaskProgressDialog(Main.mainShell, LangMessages.getString("action.refresh"), false);

			IRunnableWithProgress rb = new IRunnableWithProgress()
			{
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
				{
					monitor.setTaskName(LangMessages.getString("taskprogressdialog.maintask.getdata"));
					try
					{
						// The runnable runs forked from the UI thread, and SWT widgets must be
						// created on the display thread, so the chart is built through syncExec.
						Display.getDefault().syncExec(new Runnable()
						{
							@Override
							public void run()
							{				
								Main.currentChart = new StorageRightChart(Main.rightInfoComp, node);
							}
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return;
					}
					monitor.done();
				}
			};
			try
			{
				// The first true forks the runnable off the UI thread. The second true makes the
				// dialog cancelable. A failure here skips the layout and the chart restart.
				prodlg.run(true, true, rb);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				return;
			}
		}

		// With no saved weights the sash splits 4:7. If setting a custom weight array throws, for
		// example because its length doesn't match the sash children, the error is ignored and the
		// current weights stay.
		if (null == Main.customWeight)
			Main.sashform.setWeights(new int[]
			{ 4, 7 });
		else
		{
			try
			{
				Main.sashform.setWeights(Main.customWeight);
			}
			catch (Exception e1)
			{
			}
		}
		Main.sashform.layout();
		Main.rightUpInfoComp.layout();
		Main.rightInfoComp.layout();
		// The chart is null when the server is not connected or chart creation failed, and then no
		// update service is started.
		if (null != Main.currentChart)
		{
			Main.currentChart.startUpdateService();
			Main.currentChart.sn = ser;
		}

	}

}
