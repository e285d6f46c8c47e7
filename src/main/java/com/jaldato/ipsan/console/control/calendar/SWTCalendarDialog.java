package com.jaldato.ipsan.console.control.calendar;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal popup holding one SWTCalendar, opened at the mouse pointer. create() builds the calendar,
 * so listeners and the date are set between create() and open(); open() returns when the popup is
 * closed.
 */
public class SWTCalendarDialog extends Window
{
	private SWTCalendar swtcal;

	public SWTCalendarDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		setBlockOnOpen(true);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("选择日期");
	}

	@Override
	protected Control createContents(Composite parent) {
		swtcal = new SWTCalendar(parent);
		// 月份和星期的名称跟随界面语言
		swtcal.setLocale(LangMessages.getLocale());
		return swtcal;
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		return getShell().getDisplay().getCursorLocation();
	}

	/**
	 * The listener hears of every date change in the calendar; call it after create().
	 * 
	 * @param listener
	 */
	public void addDateChangedListener(SWTCalendarListener listener) {
		swtcal.addSWTCalendarListener(listener);
	}

	/**
	 * Shows and selects the given date; call it after create().
	 * 
	 * @param date
	 */
	public void setDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		swtcal.setCalendar(cal);
	}
}
