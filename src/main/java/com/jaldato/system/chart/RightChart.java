/*
 * Shared base for right-hand panels that show a 3D pie of free versus used capacity alongside live
 * CPU and memory usage charts. Subclasses build their layout in createChart and run the refresh
 * cycle through startUpdateService and stopUpdateService. New samples go to refreshCpu and
 * refreshRam, and failed readings go to setErroCpu and setErroRam. Every non-abstract method first
 * checks Main.rightInfoComp and does nothing once that composite is disposed.
 */
package com.jaldato.system.chart;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.system.node.ServerNode;

import java.math.BigDecimal;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.jfree.chart.ChartColor;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.experimental.chart.swt.ChartComposite;
import org.jfree.util.Rotation;

public abstract class RightChart
{
	/**
	 * These fields use com.jaldato.common.util.RealTimeChartComposite, not the class in this
	 * package.
	 */
	public com.jaldato.common.util.RealTimeChartComposite cpuChart = null;
	public com.jaldato.common.util.RealTimeChartComposite ramChart = null;
	public JFreeChart pieChart = null;
	public JFreeChart barChart = null;
	public ChartComposite pieFrame = null;
	public ChartComposite barFrame = null;
	public TableViewer commonTableView = null;
	public SashForm sashform2 = null;
	public SashForm sashform3 = null;
	public ISWObjService remoteObj;
	public String ip = null;
	public boolean refresh = false;
	public Composite rightComp = null;
	public Thread updateThread = null;
	public ServerNode sn = null;

	/**
	 * 绘制饼图
	 * 
	 * @param parent
	 * @param title
	 * @param dpd
	 */
	public void createPieChart(Composite parent, String title, DefaultPieDataset dpd)
	{
		if (Main.rightInfoComp.isDisposed()) return;
		// The legend and tooltips are on and URLs are off; the same dataset is then set on the
		// plot a second time.
		pieChart = ChartFactory.createPieChart3D(title, dpd, true, true, false);		
		pieChart.setBackgroundPaint(ChartColor.WHITE);		
		PiePlot3D plot = (PiePlot3D) pieChart.getPlot();		
		plot.setDataset(dpd);
		ChartColor cFree = new ChartColor(136, 184, 255);
		ChartColor cUsed = new ChartColor(214, 214, 214);
		// Section colours are keyed by the localized free and used names, so the dataset keys must
		// use the same LangMessages strings; an N/A section shares the grey used for the used
		// section.
		plot.setSectionPaint(LangMessages.getString("cluster.ui.right.rc.free"), cFree);
		plot.setSectionPaint(LangMessages.getString("cluster.ui.right.rc.used"), cUsed);
		plot.setSectionPaint("N/A", cUsed);		        
		plot.setStartAngle(180);		
		plot.setDirection(Rotation.CLOCKWISE);       
		// The slices carry no labels; instead, the legend shows key=value(percent) through the
		// {0}={1}({2}) pattern.
		plot.setLabelGenerator(null);
		plot.setBackgroundAlpha(0.0f);      
		plot.setOutlinePaint(null);
		plot.setLegendLabelGenerator(new StandardPieSectionLabelGenerator("{0}={1}({2})"));    
	    
		pieFrame = new ChartComposite(parent, SWT.NONE, pieChart,true);		
		pieFrame.pack();
		pieFrame.setVisible(true);
	}

	/**
	 * Implemented by subclasses to build the panel inside parent.
	 */
	public abstract void createChart(Composite parent) throws Exception;

	public void createCPUChart(Composite parent)
	{
		if (Main.rightInfoComp.isDisposed()) return;
		// Set up with a maximum of 100, one series and the percent adjust type, white backgrounds,
		// no legend, and an N/A label until refreshCpu supplies a value.
		cpuChart = new com.jaldato.common.util.RealTimeChartComposite(parent, 100D, 1, com.jaldato.common.util.RealTimeChartComposite.PERCENT_ADJUST_TYPE);
		cpuChart.setLayoutData(new GridData(GridData.FILL_BOTH));
		cpuChart.setYaxisLabelSpace(20d);
		cpuChart.removeChartLegend();
		cpuChart.setChartBackGroundCluster(255, 255, 255);
		cpuChart.setPlotBackgroundPaint(ChartColor.WHITE);
		cpuChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.cpu.occupancy") + "N/A");
	}

	public void createRamChart(Composite parent)
	{
		if (Main.rightInfoComp.isDisposed()) return;
		// Same setup as the CPU chart, and additionally packed to its preferred size.
		ramChart = new com.jaldato.common.util.RealTimeChartComposite(parent, 100D, 1, com.jaldato.common.util.RealTimeChartComposite.PERCENT_ADJUST_TYPE);
		ramChart.setLayoutData(new GridData(GridData.FILL_BOTH));
		ramChart.setYaxisLabelSpace(20d);
		ramChart.removeChartLegend();
		ramChart.setChartBackGroundCluster(255, 255, 255);
		ramChart.setPlotBackgroundPaint(ChartColor.WHITE);
		ramChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.ram.occupancy") + "N/A");
		ramChart.pack();	
	}

	/**
	 * data must be non-null with the CPU usage in data[0]; the label shows that value rounded
	 * half-up to two decimals, so 37.456 becomes 37.46, before the whole array goes to the chart.
	 */
	public void refreshCpu(Double[] data)
	{
		if (Main.rightInfoComp.isDisposed()) return;
		BigDecimal bgUsed = new BigDecimal(data[0]);
		double used = bgUsed.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		cpuChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.cpu.occupancy") + used);
		cpuChart.updateSingleCluster(data);		
	}

	/**
	 * Same as refreshCpu, but for memory usage in data[0].
	 */
	public void refreshRam(Double[] data)
	{
		if (Main.rightInfoComp.isDisposed()) return;
		BigDecimal bgUsed = new BigDecimal(data[0]);
		double used = bgUsed.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		ramChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.ram.occupancy") + used);
		ramChart.updateSingleCluster(data);		
	}

	/**
	 * When a CPU reading fails, the label shows N/A and the plotted history is cleared.
	 */
	public void setErroCpu()
	{
		if (Main.rightInfoComp.isDisposed()) return;
		cpuChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.cpu.occupancy") + "N/A");
		cpuChart.clearSeriesDataCluster();
	}

	/**
	 * Memory counterpart of setErroCpu.
	 */
	public void setErroRam()
	{
		if (Main.rightInfoComp.isDisposed()) return;
		ramChart.setXaxisLableCluster(LangMessages.getString("cluster.ui.right.ram.occupancy") + "N/A");
	    ramChart.clearSeriesDataCluster();
	}

	/**
	 * Left to subclasses; nothing in this class reads updateThread or refresh.
	 */
	public abstract void startUpdateService();

	public abstract void stopUpdateService();

}
