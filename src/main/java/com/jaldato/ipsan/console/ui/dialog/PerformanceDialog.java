/*
 * Turns successive cumulative read and write counter samples into live bandwidth and IOPS figures
 * and shows them in two label groups beside two charts. Four rwValue accumulators each derive a
 * per-interval rate and keep its maximum, minimum and running average. The shared count field is
 * only read here, so whoever drives sampling must raise it before each calculateValue call, with 1
 * marking the baseline sample. updateLabel then pushes the formatted values onto the UI thread
 * through syncExec. close and the OK button cancel the timer field if one was set.
 */
package com.jaldato.ipsan.console.ui.dialog;

import com.jaldato.common.dialog.JaldatoDialog;
import com.jaldato.common.util.RealTimeChartComposite;
import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;

import java.util.Timer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PerformanceDialog extends JaldatoDialog {
	protected Group groupBandValue = null;
	protected Group groupIOValue = null;
	protected Group groupBandLine = null;
	protected Group groupIOLine = null;
	protected Label lbBandRead = null;
	protected Label lbBandReadMax = null;
	protected Label lbBandReadMin = null;
	protected Label lbBandReadAver = null;
	protected Label lbBandWrite = null;
	protected Label lbBandWriteMax = null;
	protected Label lbBandWriteMin = null;
	protected Label lbBandWriteAver = null;

	protected Label lbIORead = null;
	protected Label lbIOReadMax = null;
	protected Label lbIOReadMin = null;
	protected Label lbIOReadAver = null;
	protected Label lbIOWrite = null;
	protected Label lbIOWriteMax = null;
	protected Label lbIOWriteMin = null;
	protected Label lbIOWriteAver = null;

	protected RealTimeChartComposite bandChart;
	protected RealTimeChartComposite iopsChart;

	/**
	 * Sample number shared by all four accumulators; value 1 means baseline only, and count - 1 is
	 * the number of rates folded into each average.
	 */
	protected long count = 0;
	/**
	 * Divisor for every counter delta; starting at 1 lets deltas pass through unchanged until a
	 * caller changes it.
	 */
	protected int errorNum = 1;
	/**
	 * Not created in this class; close and the OK button cancel it so sampling stops with the
	 * dialog.
	 */
	protected Timer timer = null;
	protected ISWObjService remoteObj = null;
	/**
	 * Created only in createDialogArea, so calculateValue and the label updaters need the dialog
	 * area built first.
	 */
	protected rwValue bandRead = null;
	protected rwValue bandWrite = null;
	protected rwValue ioRead = null;
	protected rwValue ioWrite = null;

	/**
	 * Accumulator for one metric direction: it holds the previous raw counter, the latest rate and
	 * the statistics over all rates since the baseline, plus cached display strings.
	 */
	protected class rwValue {
		private final static int BAND = 0;
		private final static int IOPS = 1;

		/**
		 * Selects the rate formula: BAND converts the delta to MB/s, IOPS uses the raw delta.
		 */
		private int type = BAND;

		/**
		 * All statistics start at 0, which is what the labels show before any rate exists.
		 */
		protected double max = 0;
		protected double min = 0;
		protected double average = 0;
		public double current = 0;
		protected double currentGet = 0;
		/**
		 * Raw counter from the previous sample; each rate is the difference from it.
		 */
		protected double oldGet = 0;
		protected double firstGet = 0;

		private String stringCurrent = "";
		private String stringMax = "";
		private String stringMin = "";
		private String stringAverage = "";

		private rwValue(int type) {
			this.type = type;
		}

		/**
		 * Average is an incremental mean over count - 1 rates. Example: count 2 gives (avg * 0 +
		 * current) / 1, the first rate itself; count 3 with avg 10 and current 20 gives (10 * 1 +
		 * 20) / 2 = 15.
		 */
		public void caculateAllValue(double currentGetData) {

			// The first sample only sets the baseline, since a delta needs two readings.
			if (1 == count) {
				firstGet = currentGetData;
				oldGet = currentGetData;
				return;
			}
			currentGet = currentGetData;

			if (BAND == type) {
				caculateCurrentBand();
			} else if (IOPS == type) {
				caculateCurrentIOPS();
			}

			// Updated before the statistics so the next call measures from this sample.
			oldGet = currentGet;
			// Caculate Max value
			if (max < current) {
				max = current;
			}
			// Caculate Min value
			if (count <= 2) {
				// Count 2 is the first real rate, so min is seeded from it; otherwise the initial
				// 0 would stay the minimum for positive rates.
				min = current;
			} else {
				if (min > current) {
					min = current;
				}
			}
			// Caculate Average value
			average = (average * (count - 2) + current) / (count - 1);
		}

		/**
		 * Example: a delta of 20480 with errorNum 1 gives 20480 * 512 / 1048576 = 10 MB/s. The
		 * delta is a double, so the division does not truncate.
		 */
		private void caculateCurrentBand() {
			// MB/s = 512*SUM/(1024*1024)/error
			current = (currentGet - oldGet) / errorNum * 512 / (1024 * 1024);
		}

		/**
		 * Example: a delta of 500 with errorNum 1 gives 500.
		 */
		private void caculateCurrentIOPS() {
			current = (currentGet - oldGet) / errorNum;
		}

		/**
		 * Refreshes the cached strings that the label updaters read, so it must run before they
		 * read them or the labels show the previous values.
		 */
		private void getStringFormate() {
			stringCurrent = UnitsConverter.format(current, 2);
			stringMax = UnitsConverter.format(max, 2);
			stringMin = UnitsConverter.format(min, 2);
			stringAverage = UnitsConverter.format(average, 2);
		}
	}

	public PerformanceDialog(Shell parentShell, String title) {
		super(parentShell, title);
		setButtonFlag(1);
	}

	/**
	 * Creates and returns the SWT control for the customized body
	 * of this dialog.
	 *  
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// A two-column grid: the value groups go in the left column and the chart groups in the
		// right, with bandwidth in the first row and IOPS in the second.
		Composite topComp = new Composite(parent, SWT.BORDER);
		topComp.setLayout(new GridLayout(2, false));
		topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The left column is narrowed to 160 when the UI language is "zh"; otherwise it is 200.
		int leftWidth = 200;
		if (LangMessages.getLocale().getLanguage().equals("zh"))
			leftWidth = 160;

		GridData leftGroup = new GridData(GridData.FILL_BOTH);
		leftGroup.widthHint = leftWidth;
		leftGroup.heightHint = 230;
		GridData rightGroup = new GridData(GridData.FILL_BOTH);
		rightGroup.widthHint = 600;
		rightGroup.heightHint = 230;

		// One GridData is used by all sixteen labels, keeping them 10 narrower than the left
		// column (190 or 150).
		GridData lbGrid = new GridData(GridData.FILL_BOTH);
		lbGrid.widthHint = leftWidth - 10;

		groupBandValue = new Group(topComp, SWT.NONE);
		groupBandValue.setText(LangMessages.getString("group.bandvalue"));
		groupBandValue.setLayoutData(leftGroup);
		groupBandValue.setLayout(new GridLayout(1, true));
		lbBandRead = new Label(groupBandValue, SWT.NONE);
		lbBandReadMax = new Label(groupBandValue, SWT.NONE);
		lbBandReadMin = new Label(groupBandValue, SWT.NONE);
		lbBandReadAver = new Label(groupBandValue, SWT.NONE);
		lbBandWrite = new Label(groupBandValue, SWT.NONE);
		lbBandWriteMax = new Label(groupBandValue, SWT.NONE);
		lbBandWriteMin = new Label(groupBandValue, SWT.NONE);
		lbBandWriteAver = new Label(groupBandValue, SWT.NONE);

		lbBandRead.setLayoutData(lbGrid);
		lbBandReadMax.setLayoutData(lbGrid);
		lbBandReadMin.setLayoutData(lbGrid);
		lbBandReadAver.setLayoutData(lbGrid);
		lbBandWrite.setLayoutData(lbGrid);
		lbBandWriteMax.setLayoutData(lbGrid);
		lbBandWriteMin.setLayoutData(lbGrid);
		lbBandWriteAver.setLayoutData(lbGrid);

		groupBandLine = new Group(topComp, SWT.NONE);
		groupBandLine.setText(LangMessages.getString("group.bandvalue"));
		groupBandLine.setLayout(new GridLayout());
		groupBandLine.setLayoutData(rightGroup);
		// Series index 0 is keyed "Read" and index 1 "Write", matching the label order.
		bandChart = new RealTimeChartComposite(groupBandLine, 1.0, 2, RealTimeChartComposite.BANDWIDTH_ADJUST_TYPE);
		bandChart.setLayoutData(new GridData(GridData.FILL_BOTH));
		bandChart.setSeriesKey("Read", 0);
		bandChart.setSeriesKey("Write", 1);

		groupIOValue = new Group(topComp, SWT.NONE);
		groupIOValue.setText(LangMessages.getString("group.iovalue"));
		groupIOValue.setLayout(new GridLayout());
		groupIOValue.setLayoutData(leftGroup);
		lbIORead = new Label(groupIOValue, SWT.NONE);
		lbIOReadMax = new Label(groupIOValue, SWT.NONE);
		lbIOReadMin = new Label(groupIOValue, SWT.NONE);
		lbIOReadAver = new Label(groupIOValue, SWT.NONE);
		lbIOWrite = new Label(groupIOValue, SWT.NONE);
		lbIOWriteMax = new Label(groupIOValue, SWT.NONE);
		lbIOWriteMin = new Label(groupIOValue, SWT.NONE);
		lbIOWriteAver = new Label(groupIOValue, SWT.NONE);

		lbIORead.setLayoutData(lbGrid);
		lbIOReadMax.setLayoutData(lbGrid);
		lbIOReadMin.setLayoutData(lbGrid);
		lbIOReadAver.setLayoutData(lbGrid);
		lbIOWrite.setLayoutData(lbGrid);
		lbIOWriteMax.setLayoutData(lbGrid);
		lbIOWriteMin.setLayoutData(lbGrid);
		lbIOWriteAver.setLayoutData(lbGrid);

		groupIOLine = new Group(topComp, SWT.NONE);
		groupIOLine.setText(LangMessages.getString("group.iovalue"));
		groupIOLine.setLayout(new GridLayout());
		groupIOLine.setLayoutData(rightGroup);
		iopsChart = new RealTimeChartComposite(groupIOLine, 50.0, 2, RealTimeChartComposite.IOPS_ADJUST_TYPE);
		iopsChart.setLayoutData(new GridData(GridData.FILL_BOTH));
		iopsChart.setSeriesKey("Read", 0);
		iopsChart.setSeriesKey("Write", 1);

		// Created after the widgets but before the first label refresh, which dereferences them.
		bandRead = new rwValue(rwValue.BAND);
		bandWrite = new rwValue(rwValue.BAND);
		ioRead = new rwValue(rwValue.IOPS);
		ioWrite = new rwValue(rwValue.IOPS);

		// The labels first show the zero statistics, formatted.
		updateBandValueLabel();
		updateIOValueLabel();

		return parent;
	}

	/**
	 * Can be called from a non-UI thread; syncExec blocks the caller until the labels are
	 * refreshed.
	 */
	protected void updateLabel() {
		Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				// The timer may fire after the dialog closed; updating disposed labels would
				// throw, so it stops here.
				if (null == getShell() || getShell().isDisposed()) {
					return;
				}
				updateBandValueLabel();
				updateIOValueLabel();
			}
		});
	}

	/**
	 * Each label is a localized prefix plus a cached string. pack resizes the label to its new
	 * text.
	 */
	private void updateBandValueLabel() {
		bandRead.getStringFormate();
		bandWrite.getStringFormate();
		lbBandRead.setText(LangMessages.getString("canvas.mread")
				+ bandRead.stringCurrent);
		lbBandRead.pack();
		lbBandReadMax.setText(LangMessages.getString("canvas.readmax")
				+ bandRead.stringMax);
		lbBandReadMax.pack();
		lbBandReadMin.setText(LangMessages.getString("canvas.readmin")
				+ bandRead.stringMin);
		lbBandReadMin.pack();
		lbBandReadAver.setText(LangMessages.getString("canvas.readaver")
				+ bandRead.stringAverage);
		lbBandReadAver.pack();
		lbBandWrite.setText(LangMessages.getString("canvas.mwrite")
				+ bandWrite.stringCurrent);
		lbBandWrite.pack();
		lbBandWriteMax.setText(LangMessages.getString("canvas.writemax")
				+ bandWrite.stringMax);
		lbBandWriteMax.pack();
		lbBandWriteMin.setText(LangMessages.getString("canvas.writemin")
				+ bandWrite.stringMin);
		lbBandWriteMin.pack();
		lbBandWriteAver.setText(LangMessages.getString("canvas.writeaver")
				+ bandWrite.stringAverage);
		lbBandWriteAver.pack();
	}

	/**
	 * Uses the same message keys as the bandwidth labels, so only the group title tells the two
	 * sets apart.
	 */
	private void updateIOValueLabel() {
		ioRead.getStringFormate();
		ioWrite.getStringFormate();
		lbIORead.setText(LangMessages.getString("canvas.mread")
				+ ioRead.stringCurrent);
		lbIORead.pack();
		lbIOReadMax.setText(LangMessages.getString("canvas.readmax")
				+ ioRead.stringMax);
		lbIOReadMax.pack();
		lbIOReadMin.setText(LangMessages.getString("canvas.readmin")
				+ ioRead.stringMin);
		lbIOReadMin.pack();
		lbIOReadAver.setText(LangMessages.getString("canvas.readaver")
				+ ioRead.stringAverage);
		lbIOReadAver.pack();
		lbIOWrite.setText(LangMessages.getString("canvas.mwrite")
				+ ioWrite.stringCurrent);
		lbIOWrite.pack();
		lbIOWriteMax.setText(LangMessages.getString("canvas.writemax")
				+ ioWrite.stringMax);
		lbIOWriteMax.pack();
		lbIOWriteMin.setText(LangMessages.getString("canvas.writemin")
				+ ioWrite.stringMin);
		lbIOWriteMin.pack();
		lbIOWriteAver.setText(LangMessages.getString("canvas.writeaver")
				+ ioWrite.stringAverage);
		lbIOWriteAver.pack();

	}

	/**
	 * The Double arguments are unboxed, so a null value throws NullPointerException. All four use
	 * the same count, so one call per sample keeps them in step.
	 */
	protected void calculateValue(Double mbR, Double mbW, Double iopsR,
			Double iopsW) {
		bandRead.caculateAllValue(mbR);
		bandWrite.caculateAllValue(mbW);
		ioRead.caculateAllValue(iopsR);
		ioWrite.caculateAllValue(iopsW);
	}

	@Override
	public boolean close() {
		// Timer.cancel is harmless to repeat, so it does not matter that OK has already cancelled.
		if (null != getShell() && !getShell().isDisposed() && timer != null) {
			timer.cancel();
		}
		boolean returnValue = super.close();
		return returnValue;
	}

	/**
	 * Notifies that the button with the given id has been pressed. 
	 * <p>
	 * The default implementation of this framework method sets
	 * this dialog's return code to the button id, and closes the dialog.
	 * Subclasses may override.
	 * </p>
	 * 
	 * @param buttonId the id of the button that was pressed (see
	 *  <code>IDialogConstants.*_ID</code> constants)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		// Stops sampling before the default handling closes the dialog.
		if (buttonId == IDialogConstants.OK_ID && timer != null) {
			timer.cancel();
		}
		super.buttonPressed(buttonId);
	}
}
