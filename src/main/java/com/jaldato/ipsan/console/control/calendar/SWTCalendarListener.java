package com.jaldato.ipsan.console.control.calendar;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * When a date is chosen, you will get an event of this type.
 */
public interface SWTCalendarListener extends SWTEventListener
{
	/**
	 * Is fired, if another day is selected.
	 *
	 * @param dateEvent
	 *            the fired event
	 */
	public void dateChanged(SWTCalendarEvent dateEvent);
}
