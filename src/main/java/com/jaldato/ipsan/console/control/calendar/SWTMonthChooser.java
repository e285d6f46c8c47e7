package com.jaldato.ipsan.console.control.calendar;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Read-only drop-down of the twelve month names. Months are numbered as in Calendar.MONTH, from 0
 * for January to 11 for December.
 */
public class SWTMonthChooser extends Composite
{
	private Combo comboBox;

	private Locale locale;

	public SWTMonthChooser(Composite parent) {
		super(parent, SWT.NONE);

		setLayout(new FillLayout());
		comboBox = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);

		locale = Locale.getDefault();
		fillMonthNames();
		setMonth(Calendar.getInstance().get(Calendar.MONTH));
	}

	/**
	 * 按当前语言填充月份名称, 保留原来选中的月份
	 */
	private void fillMonthNames() {
		int month = comboBox.getSelectionIndex();
		// getMonths has a thirteenth, empty entry for lunar calendars; only the first twelve are
		// used.
		String[] monthNames = new DateFormatSymbols(locale).getMonths();
		comboBox.removeAll();
		for (int i = 0; i < 12; i++)
		{
			comboBox.add(monthNames[i]);
		}
		if (month >= 0)
			comboBox.select(month);
	}

	/**
	 * Selects the month without notifying the selection listeners.
	 * 
	 * @param newMonth
	 *          0 (January) to 11 (December)
	 */
	public void setMonth(int newMonth) {
		comboBox.select(newMonth);
	}

	public int getMonth() {
		return comboBox.getSelectionIndex();
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
		fillMonthNames();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		comboBox.setFont(getFont());
	}

	/**
	 * The listener is told when the user picks a month from the list.
	 * 
	 * @param listener
	 */
	public void addSelectionListener(SelectionListener listener) {
		comboBox.addSelectionListener(listener);
	}
}
