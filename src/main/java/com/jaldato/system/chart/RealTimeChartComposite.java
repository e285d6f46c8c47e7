/*
 * Displays live line plots in an SWT composite. The constructor stores the y maximum, the series
 * count and the scaling mode, then builds a JFreeChart time-series chart with one empty series per
 * line. Callers push one value per series through update or updateSingleCluster. These methods
 * move onto the SWT display thread with syncExec, stamp each value with the current millisecond,
 * and then rescale the y axis from the latest points. The x axis shows a sliding 30-second window.
 * The plot, axes and series array are captured in createChart and used by the later methods, so
 * the chart must be built before those methods are called.
 */
package com.jaldato.system.chart;

import com.jaldato.ipsan.console.ui.Main;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.experimental.chart.swt.ChartComposite;
import org.jfree.ui.RectangleInsets;

/**
 * RealTimeChartComposite 类实现实时图形绘制功能
 * 
 * */

public class RealTimeChartComposite extends ChartComposite
{
    /**
     * Scaling modes for seriesAdjustType: bandwidth rounds the y maximum up to a power of two,
     * IOPS rounds it up along the 50, 100, 500, 1000 ladder, and percent keeps the current yMax.
     */
    public static final int BANDWIDTH_ADJUST_TYPE = 0;
    public static final int IOPS_ADJUST_TYPE = 1;
    public static final int PERCENT_ADJUST_TYPE = 2;

    private JFreeChart realTimeChart = null;
    private Shell shell = null;

    private ValueAxis yaxis = null;
    private ValueAxis xaxis = null;
    /**
     * Top of the y range; the axis spans from -2% to 102% of it and carries a marker line at each
     * tenth.
     */
    private Double yMax = 100d;
    private int seriesNumber = 1;
    /**
     * One series per plotted line, sized to seriesNumber when createChart runs; index i receives
     * data[i] from update.
     */
    private TimeSeries[] timeSeries = null;
    private int seriesAdjustType = 0;
    private NumberAxis numaxis = null;
    private XYPlot plot = null;

    public RealTimeChartComposite(Composite comp, Double yMax, int seriesNum, int type)
    {
        // shell, yMax and seriesNumber must be assigned before createChart, which reads all three;
        // the chart is attached afterwards through setChart.
        super(comp, SWT.NONE, null, false, false, false, false, true);
        shell = comp.getShell();
        this.yMax = yMax;
        seriesNumber = seriesNum;
        seriesAdjustType = type;
        this.setChart(createChart());
    }

    public JFreeChart createChart()
    {
        timeSeries = new TimeSeries[seriesNumber];
        TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
        for (int i = 0; i < seriesNumber; i++)
        {
            timeSeries[i] = new TimeSeries("");
            timeseriescollection.addSeries(timeSeries[i]);
        }
        this.realTimeChart = ChartFactory.createTimeSeriesChart("", "", "", timeseriescollection, true, true, false);
        // AWT colour copied from the SWT shell background, used for the chart area outside the
        // plot and for the legend.
        Color cl = new Color(shell.getBackground().getRed(),
                shell.getBackground().getGreen(), shell.getBackground().getBlue());
        this.realTimeChart.setBackgroundPaint(cl);

        plot = (XYPlot) this.realTimeChart.getPlot();
        plot.setBackgroundPaint(Color.black);
        plot.setRangeGridlinePaint(Color.lightGray);
        plot.setDomainGridlinesVisible(false);
        // A zero axis offset puts the axes flush against the plot; the range axis gets a fixed
        // strip of 35 units on the left, which setYaxisLabelSpace can replace later.
        plot.setAxisOffset(new RectangleInsets(0.D, 0.D, 0.D, 0.D));
        AxisSpace sp = new AxisSpace();
        sp.setLeft(35);
        plot.setFixedRangeAxisSpace(sp);
        // Eleven horizontal markers, one at each tenth of yMax; for example, yMax 100 gives lines
        // at 0, 10, ..., 100.
        for (int i = 0; i < 11; i++)
        {
            plot.addRangeMarker(new ValueMarker(yMax / 10 * i));
        }
        XYLineAndShapeRenderer lineRenderer = (XYLineAndShapeRenderer) plot.getRenderer();
        // One series is drawn green; two series are green and red, with the second line thicker;
        // any other count keeps the renderer's default colours and only sets a 2-pixel stroke.
        if (1 == seriesNumber)
        {
            lineRenderer.setSeriesPaint(0, Color.green);
            lineRenderer.setSeriesStroke(0, new BasicStroke(2.F));
        }
        else if (2 == seriesNumber)
        {
            lineRenderer.setSeriesPaint(0, Color.green);
            lineRenderer.setSeriesPaint(1, Color.red);
            lineRenderer.setSeriesStroke(0, new BasicStroke(2.F));
            lineRenderer.setSeriesStroke(1, new BasicStroke(3.F));
        }
        else
        {
            for (int i = 0; i < seriesNumber; i++)
                lineRenderer.setSeriesStroke(i, new BasicStroke(2.F));
        }

        xaxis = plot.getDomainAxis();
        xaxis.setAutoRange(true);
        // A fixed auto range of 30000 ms keeps only the last 30 seconds visible as new points
        // arrive.
        xaxis.setFixedAutoRange(30000d);
        xaxis.setAxisLineVisible(false);
        xaxis.setTickLabelsVisible(false);
        xaxis.setTickMarksVisible(false);
        xaxis.setLabelFont(new Font("Arial", Font.PLAIN, 11));

        yaxis = plot.getRangeAxis();
        yaxis.setTickMarksVisible(false);
        yaxis.setAxisLineVisible(false);
        yaxis.setAutoTickUnitSelection(false);
        yaxis.setVisible(true);
        // The bounds pad yMax by 2% on each side, so 100 gives -2 to 102, and a tick unit of yMax
        // / 2 labels only 0, 50 and 100.
        yaxis.setUpperBound(yMax * 1.02);
        yaxis.setLowerBound(yMax * -0.02);
        numaxis = (NumberAxis) yaxis;
        numaxis.setAutoTickUnitSelection(false);
        numaxis.setTickUnit(new NumberTickUnit(yMax / 2));
        numaxis.setAutoRangeIncludesZero(true);
        this.realTimeChart.getLegend().setBorder(0.0, 0.0, 0.0, 0.0);
        this.realTimeChart.getLegend().setBackgroundPaint(cl);
        this.realTimeChart.getLegend().setItemFont(new Font("Arial", Font.PLAIN, 12));

        return realTimeChart;
    }

    /**
     * Renames series num, and the legend shows the new name; num must be below the series count
     * used in createChart.
     */
    public void setSeriesKey(final String st, final int num)
    {
        if (null == st) return;
        timeSeries[num].setKey(st);
    }

    /**
     * Same as setSeriesKey, except that any exception from the lookup or the rename, such as an
     * index outside the array, is dropped silently.
     */
    public void setSeriesKeyCluster(final String st, final int num)
    {
        if (null == st) return;
        try
        {
            timeSeries[num].setKey(st);
        }
        catch (Exception e)
        {
            return;
        }
    }

    /**
     * data must hold at least seriesNumber values. syncExec runs the body on the display thread
     * and blocks the caller until it finishes, so this method can be called from a worker thread;
     * nothing is added once the shell is disposed.
     */
    public void update(final Double[] data)
    {
        if (null == data) return;
        final Double[] fdata = data;
        final Display display = Display.getDefault();
        if (display.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed()) return;
                for (int i = 0; i < seriesNumber; i++)
                {
                    // new Millisecond() stamps the current time; addOrUpdate replaces the value if
                    // a point already exists for that millisecond.
                    timeSeries[i].addOrUpdate(new Millisecond(), fdata[i]);
                }
                adjustYmaxValue(fdata);
            }
        });
    }

    /**
     * Cluster variant of update that also stops when Main.rightInfoComp is disposed; an exception
     * on any series ends the run, so the remaining series and the rescale are skipped.
     */
    public void updateSingleCluster(final Double[] data)
    {
        if (null == data) return;
        final Double[] fdata = data;
        final Display display = Display.getDefault();
        if (display.isDisposed() || Main.rightInfoComp.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed() || Main.rightInfoComp.isDisposed()) return;
                for (int i = 0; i < seriesNumber; i++)
                {
                    try
                    {
                        timeSeries[i].addOrUpdate(new Millisecond(), fdata[i]);
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
                adjustYmaxValue(fdata);
            }
        });
    }

    /**
     * Takes the largest value among each series' last 31 points plus its new data value, picks a y
     * maximum according to seriesAdjustType, and applies that maximum to the bounds, the tick unit
     * and the markers.
     */
    private void adjustYmaxValue(final Double[] data)
    {
        if (null == data) return;
        Double[] seriesMaxValue = new Double[seriesNumber];
        // Slots 0 to 30 hold the newest points, newest first, padded with 0 when a series has
        // fewer points; slot 31 holds the incoming value.
        Double[] tmp = new Double[32];
        Double yMaxValueInChart = 0.0;
        for (int i = 0; i < seriesNumber; i++)
        {
            int itemCount = timeSeries[i].getItemCount();
            for (int j = 0; j < 31; j++)
            {
                if (j < itemCount)
                {
                    Number number = timeSeries[i].getValue(itemCount - j - 1);
                    tmp[j] = number.doubleValue();
                    continue;
                }
                else
                {
                    tmp[j] = 0.0;
                }
            }
            tmp[31] = data[i];
            seriesMaxValue[i] = getMax(tmp);
        }
        yMaxValueInChart = getMax(seriesMaxValue);

        // Starting at -1 makes each scaling loop run at least once, because getMax never returns
        // less than 0; with an all-zero chart, bandwidth mode ends at 1.
        Double yMaxValue = -1.0;
        switch (seriesAdjustType)
        {
        // Smallest power of two whose 80% reaches the chart maximum; for example, a maximum of 100
        // fails at 64 (51.2) and stops at 128 (102.4).
        case BANDWIDTH_ADJUST_TYPE:
            int i = 0;
            while (yMaxValue * 0.8 < yMaxValueInChart)
            {
                yMaxValue = Math.pow(2, i);
                i++;
            }
            break;
        // i = 1, 2, 3, 4 gives 50, 100, 500, 1000 and so on; for example, a maximum of 70 skips 50
        // (40) and settles on 100 (80).
        case IOPS_ADJUST_TYPE:
            i = 1;
            while (yMaxValue * 0.8 < yMaxValueInChart)
            {
                yMaxValue = Math.pow(10, i / 2 + 1) * Math.pow(5.D, i % 2);
                i++;
            }
            break;
        // Percent mode, and any unknown type, keep the current yMax.
        case PERCENT_ADJUST_TYPE:
        default:
            yMaxValue = yMax;
            break;
        }
        // Applying a new maximum removes the old markers with clearRangeMarkers before adding the
        // new tenths, so the lines never pile up.
        if (yMaxValue != yMax)
        {
            yMax = yMaxValue;
            // Both bounds follow yMax, with the constructor's 2% padding.
            yaxis.setUpperBound(yMax * 1.02);
            yaxis.setLowerBound(-yMax * 0.02);
            numaxis.setTickUnit(new NumberTickUnit(yMax / 2));
            plot.clearRangeMarkers();
            for (int i = 0; i < 11; i++)
            {
                plot.addRangeMarker(new ValueMarker(yMax / 10 * i));
            }
        }
    }

    /**
     * The running maximum starts at 0, so an array of only negative values yields 0, and a null
     * array also yields 0.
     */
    private Double getMax(Double[] dataArray)
    {
        if (null == dataArray) return 0D;
        Double max = 0.0;
        for (int i = 0; i < dataArray.length; i++)
        {
            if (max < dataArray[i]) max = dataArray[i];
        }
        return max;
    }

    /**
     * Empties every series on the display thread; the y axis scale is left unchanged.
     */
    public void clearSeriesData()
    {
        final Display display = Display.getDefault();
        if (display.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed()) return;
                for (int i = 0; i < seriesNumber; i++)
                {
                    timeSeries[i].clear();
                }
            }
        });
    }

    /**
     * Cluster variant of clearSeriesData that also stops once Main.rightInfoComp is disposed; an
     * exception on one series leaves the later series uncleared.
     */
    public void clearSeriesDataCluster()
    {
        final Display display = Display.getDefault();
        if (display.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed() || Main.rightInfoComp.isDisposed()) return;
                for (int i = 0; i < seriesNumber; i++)
                {
                    try
                    {
                        timeSeries[i].clear();
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Replaces the fixed left strip for the range axis that createChart set to 35.
     */
    public void setYaxisLabelSpace(final Double space)
    {
        AxisSpace sp = new AxisSpace();
        sp.setLeft(space);
        plot.setFixedRangeAxisSpace(sp);
    }

    public void setChartBackGround(int red, int green, int blue)
    {
        Color cl = new Color(red, green, blue);
        realTimeChart.setBackgroundPaint(cl);
    }

    /**
     * Unlike the other cluster methods, this one sets the paint on the calling thread without
     * syncExec, and returns early when the display or Main.rightInfoComp is disposed.
     */
    public void setChartBackGroundCluster(int red, int green, int blue)
    {
        Color cl = new Color(red, green, blue);
        final Display display = Display.getDefault();
        if (display.isDisposed() || Main.rightInfoComp.isDisposed()) return;
        else
        {
            try
            {
                realTimeChart.setBackgroundPaint(cl);
            }
            catch (Exception e)
            {
                return;
            }
        }
    }
    
    /**
     * After this call, the names set through setSeriesKey are no longer shown anywhere.
     */
    public void removeChartLegend()
    {
        realTimeChart.removeLegend();
    }

    /**
     * The x axis label is the only text under the plot, because createChart hides the tick labels;
     * the label is changed on the display thread.
     */
    public void setXaxisLable(final String st)
    {
        if (null == st) return;
        final String xaxisLable = st;
        final Display display = Display.getDefault();
        if (display.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed()) return;
                xaxis.setLabel(xaxisLable);
            }
        });
    }

    public void setXaxisLableCluster(final String st)
    {
        if (null == st || Main.rightInfoComp.isDisposed()) return;
        final String xaxisLable = st;
        final Display display = Display.getDefault();
        if (display.isDisposed() || Main.rightInfoComp.isDisposed()) return;
        display.syncExec(new Runnable()
        {
            public void run()
            {
                if (null == shell || shell.isDisposed() || Main.rightInfoComp.isDisposed()) return;
                try
                {
                    xaxis.setLabel(xaxisLable);
                }
                catch (Exception e)
                {
                    return;
                }
            }
        });
    }

    public int getSeriesNumber()
    {
        return seriesNumber;
    }

    /**
     * Only the field changes; the series array and the renderer settings built in createChart stay
     * as they are.
     */
    public void setSeriesNumber(final int seriesNumber)
    {
        this.seriesNumber = seriesNumber;
    }

    public Double getYMax()
    {
        return yMax;
    }

    /**
     * Only the field changes; the axis bounds and markers are not rescaled here.
     */
    public void setYMax(final Double max)
    {
        yMax = max;
    }

    /**
     * The empty override replaces the inherited mouse-down handling, so pressing a mouse button on
     * the chart does nothing here.
     */
    public void mouseDown(MouseEvent event)
    {
    }

    public void setPlotBackgroundPaint(final Color color)
    {
        plot.setBackgroundPaint(color);
    }
}
