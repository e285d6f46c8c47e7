/*
 * Builds an SWT date picker made of a bordered text box and an arrow button that opens a calendar
 * dialog, and keeps a Calendar in step with both. Typed text is parsed as yyyy-MM-dd and copied
 * into the Calendar only when the format and range checks pass. Picking a date in the dialog
 * writes both the Calendar and the text box. The static checks isCorrectDateFormat, isValidDate
 * and getMaxDayOfMonth do the validation and also work on their own. The constructor runs
 * createArea, which must happen before the text accessors are used, since dateText starts null.
 */
package com.jaldato.ipsan.console.control;

import com.jaldato.ipsan.console.control.calendar.SWTCalendarDialog;
import com.jaldato.ipsan.console.control.calendar.SWTCalendarEvent;
import com.jaldato.ipsan.console.control.calendar.SWTCalendarListener;
import com.jaldato.ipsan.console.rpc.SWGlobalConstant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class CalendarText
{
    /**
     * Output pattern used whenever the Calendar's date is written back into the text box; month
     * and day are zero-padded, e.g. 2024-03-05.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    public Text    dateText    = null;
    public Button  bn  = null;
    /**
     * Holds the selected date; it starts as the current date from Calendar.getInstance, so
     * getYear, getMonth and getDay report today until a valid date is entered.
     */
    private Calendar cal = null;

    //===================================================================================
    //This Composition is used to show a calendar
    //===================================================================================
    public CalendarText(Composite parent)
    {
        cal = Calendar.getInstance();
        createArea(parent);

    }

    //===================================================================================
    //Get Date string in the <dateText> Textbox
    //===================================================================================
    public String getDate()
    {
        String date = dateText.getText();
        return date;
    }

    //===================================================================================
    //Change the Date which is displayed in the <dateText> text box
    //@return Whether the date is valid or not
    //===================================================================================
    public boolean setDate(String date)
    {
        // Rejects anything that is not exactly ten characters with '-' at indexes 4 and 7, so the
        // parsing below never meets a non-digit.
        if(isCorrectDateFormat(date) == false)
            return false;
        
        int firstIndex = date.indexOf('-');
        int lastIndex = date.lastIndexOf('-');
        // E.g. "2024-02-29" gives year 2024, month 2 and day 29; the month is one-based here.
        int year = Integer.parseInt(date.substring(0, firstIndex));
        int month = Integer.parseInt(date.substring(firstIndex + 1, lastIndex));
        int day = Integer.parseInt(date.substring(lastIndex + 1));

        if(isValidDate(year,month,day) == true)
        {
            // Calendar months are zero-based, hence month-1; setting the text also fires the
            // modify listener, which re-parses the same date.
            cal.set(year, month-1, day);
            dateText.setText(formatter.format(cal.getTime()));
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setYear(int year)
    {
        // Changes only the Calendar; the text box is not refreshed, so it can show a different
        // date until it is set again.
        cal.set(Calendar.YEAR, year);
    }

    public int getYear()
    {
        // Date.getYear counts from 1900 and Date.getMonth from 0, so these getters add 1900 and 1
        // to give ordinary calendar values.
        return (cal.getTime().getYear() + 1900);
    }

    public void setMonth(int month)
    {
        // Takes a one-based month and converts it to Calendar's zero-based MONTH.
        cal.set(Calendar.MONTH,  month - 1);
    }

    public int getMonth()
    {
        return (cal.getTime().getMonth() + 1);
    }

    public Date getTime()
    {
        return (cal.getTime());
    }

    public void setDay(int day)
    {
        cal.set(Calendar.DATE,  day);
    }

    public int getDay()
    {
        return (cal.getTime().getDate());
    }

    //===================================================================================
    //Layout of the Composition : simple dateText[Text] + bn [Button]
    //===================================================================================
    public  void createArea(Composite parent)
    {
        // All spacing and margins are zeroed so the text and button sit flush inside one bordered
        // frame 120 pixels wide.
        final Composite comp = new Composite(parent, SWT.BORDER);
        final GridLayout grid = new GridLayout(2, false);

        grid.horizontalSpacing = 0;
        grid.verticalSpacing = 0;
        grid.marginTop = 0;
        grid.marginLeft = 0;
        grid.marginBottom = 0;
        grid.marginRight = 0;
        grid.marginHeight = 0;
        grid.marginWidth = 0;

        comp.setLayout(grid);
        GridData griddata = new GridData();
        griddata.widthHint = 120;
        comp.setLayoutData(griddata);

        // Drawing the Composition
        // Composition    
        dateText = new Text(comp, SWT.SINGLE | SWT.CENTER);
        dateText.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Keeps cal in step with typing; partial or invalid text leaves cal unchanged rather than
        // clearing it.
        dateText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                String date = dateText.getText();

                if(isCorrectDateFormat(date) == false)
                    return;

                int firstIndex = date.indexOf('-');
                int lastIndex = date.lastIndexOf('-');
                int year = Integer.parseInt(date.substring(0, firstIndex));
                int month = Integer.parseInt(date.substring(firstIndex + 1, lastIndex));
                int day = Integer.parseInt(date.substring(lastIndex + 1));

                if(isValidDate(year,month,day) == true)
                {
                    cal.set(year, month-1, day);
                }
            }
        }); 

        //Button
        bn = new Button(comp, SWT.ARROW | SWT.RIGHT);
        GridData gdBn = new GridData(GridData.FILL_VERTICAL);
        gdBn.verticalIndent = -2;
        bn.setLayoutData(gdBn);
        bn.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent e)
            {         
            }
            
            public void widgetSelected(SelectionEvent e)
            {
                // A new dialog is built on each click, parented to the active shell.
                final SWTCalendarDialog selectCal = new SWTCalendarDialog(Display.getCurrent().getActiveShell());
                selectCal.create();
                selectCal.addDateChangedListener(new SWTCalendarListener()
                {
                    public void dateChanged(SWTCalendarEvent e)
                    {
                        // Writes the picked date to both cal and the text box; the setText
                        // re-enters the modify listener with a date that is already valid.
                        Date d = e.getCalendar().getTime();
                        cal.setTime(d);
                        dateText.setText(formatter.format(d));
                        //close the dialog on double click
                        if(e.mouseClickType == 8) selectCal.close();
                    }
                });

                String dt = dateText.getText();
                // Opens the dialog on the current date only when the text holds a valid date;
                // otherwise the dialog keeps its own starting date.
                if(!dt.isEmpty() && isValidDate(dt) == true)
                     selectCal.setDate(cal.getTime());  
                selectCal.open();
            }
        });
    }

    /**
     * Checks shape only: "2024-13-45" passes here and is rejected later by isValidDate.
     */
    public static boolean isCorrectDateFormat(String date)
    {
        //if input time is null,return false
        if(null == date)
            return false;

        //if date length is not 10, return false
        if(date.length() != 10)
            return false;

        //format check, if it is not '-' at date[4],date[7], return false
        for(int i=0; i<date.length(); i++)
        {
            if (i != 4 && i!= 7)
            {
                if (!Character.isDigit(date.charAt(i)))
                    return false;
            }
            else
            {
                if (date.charAt(i) != '-')
                    return false;
            }
        }
        return true;
    }

    // Returns true if the supplied year is a leap year.
    private static boolean isLeapYear(int year)
    {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (0 == year % 4 && 0 !=  year % 100) || 0 == year % 400;
    }

    // Returns the maximum number of days in the month.
    public static int getMaxDayOfMonth(int year, int month)
    {
        // A month outside 1..12 matches no case and yields 31; isValidDate rejects such months
        // before it relies on this value.
        int maxDay = 31;
        switch(month)
        {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:maxDay = 31;	break;

        case 4:
        case 6:
        case 9:
        case 11:maxDay = 30;	break;

        case 2:
            if(isLeapYear(year)) maxDay = 29;
            else maxDay = 28;
            break;
        }
        return maxDay;
    }

    /**
     * Checks the year range, then month 1..12, then the day against the month length; e.g. (2023,
     * 2, 29) fails because 2023 is not a leap year and February has 28 days.
     */
    public static boolean isValidDate(int year, int month, int day)
    {
        //check whether year is valid or not
        if(year < SWGlobalConstant.minYear || year > SWGlobalConstant.maxYear)
            return false;
        //check whether month is valid or not
        if(month > 12 || month < 1)
            return false;
        //check whether day is valid or not
        if(day > getMaxDayOfMonth(year, month) || day < 1)
            return false;

        return true;
    }

    /**
     * String form: the same shape check and parsing as setDate, then the numeric check;
     * "2023-02-29" passes the format test but fails the range test.
     */
    public static boolean isValidDate(String date)
    {
        //format check
        if(isCorrectDateFormat(date) == false)
            return false;

        int firstIndex = date.indexOf('-');
        int lastIndex = date.lastIndexOf('-');
        int year = Integer.parseInt(date.substring(0, firstIndex));
        int month = Integer.parseInt(date.substring(firstIndex + 1, lastIndex));
        int day = Integer.parseInt(date.substring(lastIndex + 1));

        if(isValidDate(year,month,day) == false)
            return false;

        return true;
    }
    public void setEnabled(boolean isEnable)
    {
        // Only this setter guards against dateText being null; the other members assume createArea
        // has run.
        if(null == dateText) return;
        dateText.setEnabled(isEnable);
    }
    public void addModifyListener(ModifyListener listener)
    {
        // Extra listeners run alongside the internal one that keeps cal in step.
        dateText.addModifyListener(listener);
    }
    
    public void setEditable(boolean bl)
    {
		// The background is read before setEditable and reapplied afterwards, so the colour stays
		// as it was.
		Color clr = dateText.getBackground();
		dateText.setEditable(bl);
		dateText.setBackground(clr);
    }
}
