/*
 * An SWT-hosted JFreeChart that draws one or more live time-series lines over the last 30 seconds
 * on a black plot. The constructor stores the sizing and scaling settings, then builds the chart
 * and keeps its series array, axes and plot in fields for later calls. Callers push one sample per
 * series through update or its cluster variant. These run on the default Display's UI thread
 * through syncExec, append the values, then rescale the y-axis from recent peaks according to the
 * adjust type. The cluster variants also check Main.rightInfoComp and swallow exceptions, so a
 * closing view ends the call quietly.
 */
package com.jaldato.common.util;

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

public class RealTimeChartComposite extends ChartComposite {

	public static final int BANDWIDTH_ADJUST_TYPE =0;
	public static final int IOPS_ADJUST_TYPE=1;
	public static final int PERCENT_ADJUST_TYPE=2;
	private JFreeChart realTimeChart=null;
	private Shell shell=null;
	private ValueAxis yaxis=null;
	private ValueAxis xaxis=null;
	/**
	 * Top of the y scale; the axis bounds, tick unit and gridline markers are all derived from it.
	 */
	private Double yMax=100.0;
	private int seriesNumber=1;
	/**
	 * One series per line, sized once in createChart; every loop over the series uses seriesNumber
	 * as its bound.
	 */
	private TimeSeries[] timeSeries=null;
	/**
	 * Bandwidth rescales on powers of 2 and IOPS on a 50, 100, 500, 1000 ladder. Any other type
	 * keeps the y maximum fixed.
	 */
	private int seriesAdjustType=BANDWIDTH_ADJUST_TYPE;
	private NumberAxis numaxis=null;
	private XYPlot plot=null;
	
	public RealTimeChartComposite(Composite comp, Double yMax,int seriesNum,int type) {
		// Starts with no chart; setChart supplies it only after the fields that createChart reads
		// have been assigned.
		super(comp,SWT.NONE,null,false,false,false,false,true);
		
		shell=comp.getShell();
		
		this.yMax=yMax;
		this.seriesNumber=seriesNum;
		this.seriesAdjustType=type;
		
		setChart(createChart());
	}

	public JFreeChart createChart(){
			
			timeSeries=new TimeSeries[seriesNumber];
	     
			TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();
			  
			for(int i=0;i<this.seriesNumber;i++)
			{
				timeSeries[i] = new TimeSeries ("");
				timeseriescollection.addSeries(timeSeries[i]);  
			}
      
			realTimeChart = ChartFactory.createTimeSeriesChart(
           
			"",
           "",
           "",
           timeseriescollection,
           true,
           true,
           false
         );
         
			// Copies the shell's SWT background into an AWT Color so the chart and legend match
			// the surrounding window.
			Color cl=new Color(shell.getBackground().getRed(),
							shell.getBackground().getGreen(),
							shell.getBackground().getBlue());
			realTimeChart.setBackgroundPaint(cl);  
			
			//图形
			plot = (XYPlot) realTimeChart.getPlot();
			plot.setBackgroundPaint(Color.black);
			plot.setRangeGridlinePaint(Color.lightGray);    
	        plot.setDomainGridlinesVisible(false);
	        plot.setAxisOffset(new RectangleInsets(0.0D,0.0D,0.0D,0.0D));
	        AxisSpace sp=new AxisSpace();
	        sp.setLeft(35);
	        // A fixed 35-pixel left space for the y labels keeps the plot edge in place when label
	        // widths change.
	        plot.setFixedRangeAxisSpace(sp);
	        
	        //定义10个刻度的网格线
	        for(int i=0;i<11;i++)
	        {
	        	// Eleven markers at tenths of yMax, from 0 to yMax, serve as horizontal gridlines;
	        	// for yMax 100 they sit at 0, 10, ..., 100.
	        	plot.addRangeMarker(new ValueMarker(yMax/10*i));
	        }
	  
		
		//点颜色
			XYLineAndShapeRenderer lineRenderer = (XYLineAndShapeRenderer)plot.getRenderer();
			// Series beyond the second keep the renderer's default colors and only get a 2-pixel
			// stroke.
			if(1==this.seriesNumber)
			{
				lineRenderer.setSeriesPaint(0,Color.green);
				lineRenderer.setSeriesStroke(0,new BasicStroke(2.0f));
			}
			else if(2==this.seriesNumber)
			{
				lineRenderer.setSeriesPaint(0,Color.green);
				lineRenderer.setSeriesPaint(1,Color.red);
				lineRenderer.setSeriesStroke(0,new BasicStroke(2.0f));
				lineRenderer.setSeriesStroke(1,new BasicStroke(3.0f));
			
			}
			else
			{
				for(int i=0;i<this.seriesNumber;i++)
				{
					lineRenderer.setSeriesStroke(i,new BasicStroke(2.0f));
				}
			}
			//x轴
			xaxis = (ValueAxis) plot.getDomainAxis();
			xaxis.setAutoRange(true); 
			// A 30000 ms window: the x-axis follows the newest sample and shows the last 30
			// seconds.
			xaxis.setFixedAutoRange(10*3*1000);//最近30秒的数据  
			xaxis.setAxisLineVisible(false);
			xaxis.setTickLabelsVisible(false);
			xaxis.setTickMarksVisible(false);
			xaxis.setLabelFont(new Font("Arial",Font.PLAIN,11));
		
		//y轴
			yaxis=  plot.getRangeAxis();
			
			yaxis.setTickMarksVisible(false);
			yaxis.setAxisLineVisible(false);
			yaxis.setAutoTickUnitSelection(false);
			yaxis.setVisible(true);
	        // Leaves 2% of yMax as padding above the maximum and below zero; yMax 100 gives a
	        // range of -2 to 102.
	        yaxis.setUpperBound(yMax*1.02);       
	        yaxis.setLowerBound(-yMax*0.02);
	        
	        numaxis = (NumberAxis)yaxis;		
	        numaxis.setAutoTickUnitSelection(false);
	        // A tick every half of yMax labels 0, the midpoint and the top.
	        numaxis.setTickUnit(new NumberTickUnit(yMax/2));  
	        numaxis.setAutoRangeIncludesZero(true);
		    
	  //底部标注器
			realTimeChart.getLegend().setBorder(0.0D, 0.0D,0.0D,0.0D);
			realTimeChart.getLegend().setBackgroundPaint(cl);
			realTimeChart.getLegend().setItemFont(new Font("Arial",Font.PLAIN,12));
			
		return realTimeChart;		
	
	}
	
	
	//设置图例的key
	public void setSeriesKey(String st,int num)
	{
		if(null==st)
		{
			return;
		}
		// num must be a valid series index, below the count given at construction.
		this.timeSeries[num].setKey(st);
		
	}
	
	public void setSeriesKeyCluster(String st,int num)
	{
		if(null==st)
		{
			return;
		}
		
		try{
			// Same as setSeriesKey, but a bad index or any other failure is ignored.
			this.timeSeries[num].setKey(st);
		}catch (Exception e)
		{
			return;
		}		
		
	}
	
	
	//更新多条曲线数据
	public void update( Double[] data )
    {
		
		if( null == data )
		{
			return;
		}
		   final Double[] fdata=data;
           Display display = Display.getDefault();      
           if (display.isDisposed())
           {
        	  return;
           }
           // syncExec blocks the caller until the UI thread has run the block, so chart data and
           // axes change only on that thread. data needs at least seriesNumber entries.
           display.syncExec(new Runnable() {
               public void run() 
               {
                   if(null!=shell && !shell.isDisposed ())
                   {
                        for(int i=0;i<RealTimeChartComposite.this.seriesNumber;i++)
                        {
                             // A fresh Millisecond stamps each value with the current time;
                             // addOrUpdate replaces a value in the same millisecond rather than
                             // adding a second one.
                             timeSeries[i].addOrUpdate(new Millisecond(),fdata[i]);
                        }
                        adjustYmaxValue(fdata);
                    }

                }
            });
	    }
	
    public void updateSingleCluster( Double[] data )
    {
        if( null == data )
        {
            return;
        }
        
           final Double[] fdata=data;
           Display display = Display.getDefault(); 
           if (display.isDisposed() || Main.rightInfoComp.isDisposed())
           {
              return;
           }     
           display.syncExec(new Runnable() {
               public void run() 
               {
                   if(null!=shell && !shell.isDisposed () && !Main.rightInfoComp.isDisposed())
                   {
                        try 
                        {
	                            for(int i=0;i<RealTimeChartComposite.this.seriesNumber;i++)
	                            {
	                                 timeSeries[i].addOrUpdate(new Millisecond(),fdata[i]);
	                             }
                         } 
                         catch ( Exception e ) 
                         {
                            // A failed append returns before rescaling, so the y-axis keeps its
                            // old range.
                            return;
                        }
                        adjustYmaxValue(fdata);
                    }

                }
            });
    }
    
    	/**
    	 * Recomputes the y maximum from the newest 31 stored points of each series plus the
    	 * incoming value. The scale and gridlines are redrawn only when the result changes.
    	 */
    	private void adjustYmaxValue(Double[] data)
	{
	
		if(null==data)
		{
			return;
		}
		
		Double[]  seriesMaxValue=new Double[this.seriesNumber];
				
		Double[] tmp=new Double[32];	
		
		Double yMaxValueInChart=0.0;
		
		Double yMaxValue=-1.0;
		
		for(int i=0;i<this.seriesNumber;i++)
		{
			int itemCount=timeSeries[i].getItemCount();
			// When a series holds fewer than 31 points, the missing ones count as 0. tmp[31] takes
			// the incoming sample, so each series' peak covers 32 values.
			for(int j=0;j<31;j++)
			{
				if(j<itemCount)
	            {
	                Number number = (Number)timeSeries[i].getValue(itemCount -j-1);
	                tmp[j]=number.doubleValue();
	                
	            }
				else
				{
					tmp[j] = 0.0;
				}
			}
			 tmp[31] = data[i];
			 seriesMaxValue[i] = getMax(tmp);				
		}
			
		yMaxValueInChart =  getMax(seriesMaxValue);
		
		switch(this.seriesAdjustType)
		{
			case BANDWIDTH_ADJUST_TYPE:
				// Doubles from 1 until 80% of the candidate reaches the peak. With a peak of 50
				// the steps are 1, 2, ..., 32, 64, and 64 is kept because 51.2 is not below 50. A
				// peak of 0 gives 1.
				for(int i=0;yMaxValue*0.8<yMaxValueInChart;i++)
				{
					yMaxValue=Math.pow(2.0,i);
				}
				break;
			case IOPS_ADJUST_TYPE:
				// i/2 and i%2 switch a factor of 5 on and off, so i = 1, 2, 3, 4 gives 50, 100,
				// 500, 1000. The loop continues until 80% of the value reaches the peak; a peak of
				// 0 gives 50.
				for(int i=1;yMaxValue*0.8<yMaxValueInChart;i++)
				{
					yMaxValue=Math.pow(10,i/2+1)*Math.pow(5,i%2);
				}
				break;
			default:
				yMaxValue=this.yMax;
		}
		
	
		if(yMaxValue!=this.yMax)
		{
			this.yMax=yMaxValue;
			
			yaxis.setUpperBound(this.yMax*1.02);  
			yaxis.setLowerBound(-this.yMax*0.02);
			numaxis.setTickUnit(new NumberTickUnit(yMax/2));
			// Old markers are cleared first; otherwise the gridlines for the previous scale would
			// stay drawn.
			plot.clearRangeMarkers();
			for(int i=0;i<11;i++)
		    {
		       plot.addRangeMarker(new ValueMarker(this.yMax/10*i));
		    }
			
		}
	}
	
    /**
     * Starts from 0, so the result is never negative and all-negative input gives 0; a null
     * element throws on unboxing.
     */
    private Double getMax(Double[] dataArray)
    {
        if( null == dataArray )
        {
            return 0.0;
        }
        
        Double max=0.0;
        for(int i=0;i<dataArray.length;i++)
        {
          if(max<dataArray[i])
          {
              max=dataArray[i];
          }
        }
        return max;
    }
	
	public void clearSeriesData()
	{
		Display display = Display.getDefault();  
        if (display.isDisposed())
        {
           return;
        }
		 // Empties every series on the UI thread and leaves the axis range as it is.
		 display.syncExec(new Runnable() 
		 {
            public void run() 
           {
                 if(null!=shell && !shell.isDisposed ())
                 {
                        for(int i=0;i<RealTimeChartComposite.this.seriesNumber;i++)
                        {
                              timeSeries[i].clear();
                         }
                  }        
                }
           });
		
	}
		
	public void clearSeriesDataCluster()
	{
	    Display display = Display.getDefault();  
	    if (display.isDisposed())
	    {
	        return;
	    }
	    display.syncExec(new Runnable() 
	    {
                public void run() 
                {
                     if(null!=shell && !shell.isDisposed () && !Main.rightInfoComp.isDisposed())
                     {
                            for(int i=0;i<RealTimeChartComposite.this.seriesNumber;i++)
                            {
                                  try
                                  {
                                      timeSeries[i].clear();
                                  }   
                                  catch(Exception e)
                                  {
                                      // A failure stops the clearing, leaving the later series
                                      // untouched.
                                      return;
                                  }
                             }
                      }        
                }
            });
        
    }	
	
	public void setYaxisLabelSpace(Double space)
	{
		AxisSpace sp=new AxisSpace();
        sp.setLeft(space);
        plot.setFixedRangeAxisSpace(sp);
	}
	
	 /**
	  * Unlike the label and data setters, this one runs on the calling thread without syncExec.
	  */
	 public void setChartBackGround(int red,int green,int blue)
	    {
		 Color cl=new Color(red,green,blue);
		 realTimeChart.setBackgroundPaint(cl);  
	    }

     public void setChartBackGroundCluster(int red,int green,int blue)
        {
         Color cl=new Color(red,green,blue);
         Display display = Display.getDefault();  
         if (display.isDisposed() || Main.rightInfoComp.isDisposed())
         {
            return;
         }
         
         try
         {
             realTimeChart.setBackgroundPaint(cl); 
         }
         catch(Exception e)
         {
             return;
         }
         
         
        }
	
	public void removeChartLegend()
	{
		realTimeChart.removeLegend();
	}
	
	public void setXaxisLable(String st)
	{
		if(null==st)
		{
			return;
		}
		final String xaxisLable=st;
		Display display = Display.getDefault();  
        if (display.isDisposed())
        {
           return;
        }
        display.syncExec(new Runnable() 
		{
            public void run() 
            {
                if(null!=shell && !shell.isDisposed ())
                {
                	RealTimeChartComposite.this.xaxis.setLabel(xaxisLable);                     
                }   
            }
        });
		
		
	}
	
	
	
	 public void setXaxisLableCluster(String st)
        {
            if(null==st || Main.rightInfoComp.isDisposed())
            {
                return;
            }
            final String xaxisLable=st;
            Display display = Display.getDefault();  
            if (display.isDisposed() || Main.rightInfoComp.isDisposed())
            {
               return;
            }
            display.syncExec(new Runnable() 
            {
                public void run() 
                {
                    if(null!=shell && !shell.isDisposed () && !Main.rightInfoComp.isDisposed())
                    {
                        try
                        {
                            RealTimeChartComposite.this.xaxis.setLabel(xaxisLable);
                        }
                        catch(Exception e)
                        {
                            return;
                        } 
                    }   
                }
            });
        
        
    }

	
	public int getSeriesNumber() {
		return seriesNumber;
	}
	
	/**
	 * Only the field changes, and timeSeries keeps the size set in createChart. The count must
	 * therefore not exceed that size, or the update and clear loops go out of range.
	 */
	public void setSeriesNumber(int seriesNumber) {
		
		this.seriesNumber = seriesNumber;
	}

	public Double getYMax() {
		return yMax;
	}
	
	/**
	 * Sets the field without moving the axes or markers; the next rescale compares its result
	 * against this value.
	 */
	public void setYMax(Double max) {
		this.yMax = max;
	}

	// 屏蔽父类的鼠标按下处理
	@Override
	public void mouseDown(MouseEvent event) {
	}

	public void setPlotBackgroundPaint(Color color)
	{
		this.plot.setBackgroundPaint(color);
	}

	
}
