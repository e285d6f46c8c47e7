package com.jaldato.ipsan.console.control.calendar;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * Day grid of one month: a row of weekday names above six weeks of day cells. It holds the
 * selected date. Every change of that date, by a click or by a setter, is reported to the
 * SWTCalendarListeners with a copy of the date; mouseClickType is SWT.MouseDown (3) for a press on
 * a day, SWT.MouseDoubleClick (8) for a double click, and 0 for a change made by code.
 */
public class SWTDayChooser extends Composite
{
	/**
	 * 6行7列的日期格
	 */
	private static final int DAY_CELLS = 42;

	private Label[] weekdayLabels = new Label[7];

	/**
	 * A cell's data is its day of the month as an Integer, or null when the cell lies outside the
	 * month and shows nothing.
	 */
	private Label[] dayLabels = new Label[DAY_CELLS];

	private Calendar calendar;

	private Locale locale;

	/**
	 * Calendar.SUNDAY to Calendar.SATURDAY, taken from the locale.
	 */
	private int firstDayOfWeek;

	private boolean redSunday;

	private boolean redSaturday;

	private ArrayList<SWTCalendarListener> listeners = new ArrayList<SWTCalendarListener>();

	public SWTDayChooser(Composite parent, int style) {
		// The red-day bits overlap SWT style bits, so they are kept here and not passed on.
		super(parent, style & ~SWTCalendar.RED_WEEKEND);

		redSunday = 0 != (style & SWTCalendar.RED_SUNDAY);
		redSaturday = SWTCalendar.RED_WEEKEND == (style & SWTCalendar.RED_WEEKEND);

		calendar = Calendar.getInstance();
		locale = Locale.getDefault();
		firstDayOfWeek = Calendar.getInstance(locale).getFirstDayOfWeek();

		Display display = getDisplay();
		setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		GridLayout gridLayout = new GridLayout(7, true);
		gridLayout.horizontalSpacing = 1;
		gridLayout.verticalSpacing = 1;
		setLayout(gridLayout);

		for (int i = 0; i < weekdayLabels.length; i++)
		{
			weekdayLabels[i] = new Label(this, SWT.CENTER);
			weekdayLabels[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			weekdayLabels[i].setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		}

		Listener mouseListener = new Listener()
		{
			public void handleEvent(Event e)
			{
				if (1 != e.button)
					return;
				Integer day = (Integer) e.widget.getData();
				// Empty cells outside the month do nothing.
				if (null == day)
					return;
				calendar.set(Calendar.DAY_OF_MONTH, day.intValue());
				refreshDays();
				fireDateChanged(e.type);
			}
		};

		for (int i = 0; i < DAY_CELLS; i++)
		{
			dayLabels[i] = new Label(this, SWT.CENTER);
			dayLabels[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			dayLabels[i].addListener(SWT.MouseDown, mouseListener);
			dayLabels[i].addListener(SWT.MouseDoubleClick, mouseListener);
		}

		refreshWeekdays();
		refreshDays();
	}

	/**
	 * 按语言和一周的第一天刷新星期标题
	 */
	private void refreshWeekdays() {
		// Indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7); entry 0 is empty.
		String[] names = new DateFormatSymbols(locale).getShortWeekdays();
		for (int i = 0; i < weekdayLabels.length; i++)
		{
			int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
			weekdayLabels[i].setText(names[weekday]);
			weekdayLabels[i].setForeground(getDayColor(weekday));
		}
	}

	/**
	 * 按当前选中的年月刷新日期格, 并标出选中的日期
	 */
	private void refreshDays() {
		Display display = getDisplay();
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Number of empty cells before the first day of the month.
		int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < DAY_CELLS; i++)
		{
			Label label = dayLabels[i];
			int day = i - offset + 1;
			if (day < 1 || day > maxDay)
			{
				label.setText("");
				label.setData(null);
				label.setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
				continue;
			}
			label.setText(Integer.toString(day));
			label.setData(Integer.valueOf(day));
			int weekday = (firstDayOfWeek - 1 + i) % 7 + 1;
			if (day == selectedDay)
			{
				label.setBackground(display.getSystemColor(SWT.COLOR_LIST_SELECTION));
				label.setForeground(display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
			}
			else
			{
				label.setBackground(display.getSystemColor(SWT.COLOR_LIST_BACKGROUND));
				label.setForeground(getDayColor(weekday));
			}
		}
	}

	private Color getDayColor(int weekday) {
		Display display = getDisplay();
		if ((redSunday && Calendar.SUNDAY == weekday) || (redSaturday && Calendar.SATURDAY == weekday))
			return display.getSystemColor(SWT.COLOR_RED);
		return display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	}

	/**
	 * Tells every listener the date now selected. A listener may close the window that holds this
	 * chooser, so the loop stops once the chooser is disposed.
	 */
	private void fireDateChanged(int mouseClickType) {
		Event event = new Event();
		event.widget = this;
		event.display = getDisplay();
		event.detail = mouseClickType;
		event.data = calendar.clone();
		SWTCalendarEvent dateEvent = new SWTCalendarEvent(event);

		SWTCalendarListener[] all = listeners.toArray(new SWTCalendarListener[listeners.size()]);
		for (int i = 0; i < all.length; i++)
		{
			if (isDisposed())
				return;
			all[i].dateChanged(dateEvent);
		}
	}

	/**
	 * Moves to another month of the same year. A day past the end of that month becomes its last
	 * day, so 31 January moved to February gives 28 or 29 February.
	 * 
	 * @param month
	 *          0 (January) to 11 (December)
	 */
	public void setMonth(int month) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		refreshDays();
		fireDateChanged(0);
	}

	/**
	 * Moves to the same month of another year; 29 February becomes 28 February in a common year.
	 * 
	 * @param year
	 */
	public void setYear(int year) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		refreshDays();
		fireDateChanged(0);
	}

	public void setCalendar(Calendar cal) {
		calendar = (Calendar) cal.clone();
		refreshDays();
		fireDateChanged(0);
	}

	/**
	 * Returns a copy, so changing it does not change the selection.
	 */
	public Calendar getCalendar() {
		return (Calendar) calendar.clone();
	}

	public void addSWTCalendarListener(SWTCalendarListener listener) {
		listeners.add(listener);
	}

	public void removeSWTCalendarListener(SWTCalendarListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Takes the weekday names and the first day of the week from the locale.
	 * 
	 * @param locale
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
		firstDayOfWeek = Calendar.getInstance(locale).getFirstDayOfWeek();
		refreshWeekdays();
		refreshDays();
		layout();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		for (int i = 0; i < weekdayLabels.length; i++)
		{
			weekdayLabels[i].setFont(getFont());
		}
		for (int i = 0; i < DAY_CELLS; i++)
		{
			dayLabels[i].setFont(getFont());
		}
		layout();
	}
}
