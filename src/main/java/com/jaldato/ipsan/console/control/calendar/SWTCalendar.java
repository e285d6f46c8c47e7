/*
 * Composite date picker that stacks a header row over a day grid: a left arrow, then a month
 * chooser and a year spinner side by side, then a right arrow. The day chooser holds the selected
 * date, and getCalendar and the listener methods just delegate to it. Header changes are pushed
 * into the day chooser, and each date change the day chooser reports is pulled back into the
 * header by refreshYearMonth; the settingYearMonth flag stops that update from echoing back. Month
 * stepping and the year spinner are bounded by SWGlobalConstant.minYear and maxYear.
 */
package com.jaldato.ipsan.console.control.calendar;

import com.jaldato.ipsan.console.rpc.SWGlobalConstant;

import java.util.Calendar;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

public class SWTCalendar extends Composite
{
	/**
	 * Sundays are red-faced
	 */
	public static final int RED_SUNDAY = 0x01000000;

	/**
	 * Weekends are red-faced.
	 */
	public static final int RED_WEEKEND = 0x11000000;

	/**
	 * True only while setCalendar runs, so listeners fired by that call can use isSettingDate to
	 * tell a programmatic date change from a user one.
	 */
	private boolean settingDate;
	private Spinner yearChooser;
	private SWTMonthChooser monthChooser;
	private SWTDayChooser dayChooser;

	/**
	 * Set while refreshYearMonth writes into the year spinner and month chooser; the header
	 * listeners check it so that this write is not forwarded back into the day chooser.
	 */
	private boolean settingYearMonth;

	public SWTCalendar(Composite parent, int style) {
		// The RED_WEEKEND bits, which include RED_SUNDAY, and SWT.FLAT are stripped from the
		// composite's own style; style is read again below to pass FLAT to the arrow buttons and
		// the red bits to the day chooser.
		super(parent, style & ~(RED_WEEKEND | SWT.FLAT));

		Calendar calendar = Calendar.getInstance();

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 2;
		gridLayout.verticalSpacing = 2;
		setLayout(gridLayout);

		Composite header = new Composite(this, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		header.setLayoutData(gridData);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		header.setLayout(gridLayout1);

		// Add the previous button
		RepeatingButton prevMonthButton = new RepeatingButton(header,
		    SWT.ARROW | SWT.LEFT | 0x01000000 | (style & SWT.FLAT));
		prevMonthButton.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
		prevMonthButton.setRepeatDelay(100);
		prevMonthButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				previousMonth();
			}
		});

		Composite composite = new Composite(header, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
		    | GridData.HORIZONTAL_ALIGN_CENTER));
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		composite.setLayout(gridLayout2);
		// Tab traversal inside the header reaches only the month and year composite, so the arrow
		// buttons are skipped.
		header.setTabList(new Control[] { composite });

		monthChooser = new SWTMonthChooser(composite);
		monthChooser.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		monthChooser.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (!settingYearMonth)
					dayChooser.setMonth(monthChooser.getMonth());
			}
		});

		yearChooser = new Spinner(composite, SWT.BORDER);
		yearChooser.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
		// Starts at the current year, with minimum minYear, maximum maxYear, no decimal digits, a
		// step of 1 and a page step of 10.
		yearChooser.setValues(calendar.get(Calendar.YEAR),
		    SWGlobalConstant.minYear, SWGlobalConstant.maxYear, 0, 1, 10);
		yearChooser.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (!settingYearMonth)
					dayChooser.setYear(yearChooser.getSelection());
			}
		});

		// The year can only be changed with the spinner arrows
		yearChooser.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// Vetoes every key press sent to the spinner, so its value cannot be typed in.
				e.doit = false;
			}

			public void keyReleased(KeyEvent e)
			{
			}
		});

		RepeatingButton nextMonthButton = new RepeatingButton(header, SWT.ARROW
		    | SWT.RIGHT | 0x01000000 | (style & SWT.FLAT));
		nextMonthButton.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
		nextMonthButton.setRepeatDelay(100);
		nextMonthButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				nextMonth();
			}
		});

		// Only the RED_WEEKEND bits of style reach the day chooser, together with a border.
		dayChooser = new SWTDayChooser(this, SWT.BORDER
		    | (style & RED_WEEKEND));
		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		gridData1.horizontalSpan = 3;
		dayChooser.setLayoutData(gridData1);
		dayChooser.addSWTCalendarListener(new SWTCalendarListener()
		{
			public void dateChanged(SWTCalendarEvent dateEvent)
			{
				// Keeps the header in step when the date is changed from within the day grid.
				refreshYearMonth(dateEvent.getCalendar());
			}
		});

		setTabList(new Control[] { header, dayChooser });

		// Set the initial font
		setFont(parent.getFont());
	}

	public SWTCalendar(Composite parent) {
		// The default style SWT.FLAT gives flat arrow buttons and no red weekend days.
		this(parent, SWT.FLAT);
	}

	/**
	 * Sets the value of the calendar from the provided calendar
	 * 
	 * @param cal
	 */
	public void setCalendar(Calendar cal) {
		// Set before both steps and cleared in finally, so it is reset even if setting the date
		// throws.
		settingDate = true;
		try {
			refreshYearMonth(cal);
			dayChooser.setCalendar(cal);
		} finally {
			settingDate = false;
		}
	}

	private void refreshYearMonth(Calendar cal) {
		settingYearMonth = true;
		yearChooser.setSelection(cal.get(Calendar.YEAR));
		monthChooser.setMonth(cal.get(Calendar.MONTH));
		settingYearMonth = false;
	}

	/**
	 * Moves the selector one month forward
	 */
	public void nextMonth() {
		Calendar cal = dayChooser.getCalendar();
		// Advances only while the result stays in range: any year below maxYear, or maxYear itself
		// up to November. In December of maxYear the call does nothing.
		if (cal.get(Calendar.YEAR) < SWGlobalConstant.maxYear
		    || (cal.get(Calendar.YEAR) == SWGlobalConstant.maxYear && cal
		        .get(Calendar.MONTH) < Calendar.DECEMBER))
		{
			// Calendar.add carries into the year and clamps the day; for example, 31 December
			// moves to 31 January of the next year, and 31 January moves to the last day of
			// February.
			cal.add(Calendar.MONTH, 1);
			refreshYearMonth(cal);
			dayChooser.setCalendar(cal);
		}
	}

	/**
	 * Moves the selector one month back
	 */
	public void previousMonth() {
		Calendar cal = dayChooser.getCalendar();
		// Mirror of nextMonth: steps back unless the date is already in January of minYear.
		if (cal.get(Calendar.YEAR) > SWGlobalConstant.minYear
		    || (cal.get(Calendar.YEAR) == SWGlobalConstant.minYear && cal
		        .get(Calendar.MONTH) > Calendar.JANUARY))
		{
			cal.add(Calendar.MONTH, -1);
			refreshYearMonth(cal);
			dayChooser.setCalendar(cal);
		}
	}

	/**
	 * Returns the current calendar
	 */
	public Calendar getCalendar() {
		return dayChooser.getCalendar();
	}

	/**
	 * Add a selection listener to this calendar
	 * 
	 * @param listener
	 */
	public void addSWTCalendarListener(SWTCalendarListener listener) {
		dayChooser.addSWTCalendarListener(listener);
	}

	/**
	 * Remove a selection listener to this calendar
	 * 
	 * @param listener
	 */
	public void removeSWTCalendarListener(SWTCalendarListener listener) {
		dayChooser.removeSWTCalendarListener(listener);
	}

	/**
	 * Set the locale of this calendar.
	 * 
	 * @param locale
	 *          the new locale to apply to this calendar
	 */
	public void setLocale(Locale locale) {
		monthChooser.setLocale(locale);
		dayChooser.setLocale(locale);
		// After the choosers are relocalized, the year spinner is rewritten from the day chooser's
		// current date.
		yearChooser.setSelection(getCalendar().get(Calendar.YEAR));
	}

	/**
	 * Set the font for this calendar.
	 * 
	 * @param f
	 *          the new font to apply
	 */
	@Override
	public void setFont(Font f) {
		// The constructor calls this as its last step, and the call has to stay after the children
		// are created because it writes to monthChooser, yearChooser and dayChooser.
		super.setFont(f);
		monthChooser.setFont(f);
		yearChooser.setFont(f);
		dayChooser.setFont(f);
	}

	public boolean isSettingDate() {
		return settingDate;
	}

}
