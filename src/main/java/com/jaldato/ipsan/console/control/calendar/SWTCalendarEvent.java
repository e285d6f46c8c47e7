package com.jaldato.ipsan.console.control.calendar;

import java.util.Calendar;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Event;

/**
 * This event is fired, if a date is chosen in the widget.
 */
public class SWTCalendarEvent extends TypedEvent
{
	static final long serialVersionUID = -4525931268845275613L;

  /**
	 * Type of mouse event (number of clicks) which triggered the change.
	 */
	public int mouseClickType;

	/**
	 * Creates a new <code>SWTCalendarEvent</code> from any event generated
	 * by the widget.
	 * 
	 * @param e
	 *            the util event
	 */
	public SWTCalendarEvent(Event e) {
		super(e);
		// For mouse-triggered events this is the click count.
		mouseClickType = e.detail;
	}
	
	/**
	 * Returns the new calendar, if a new date is selected.
	 */
	public Calendar getCalendar() {
		// Whoever fires the event must store a Calendar in data. Any other type throws
		// ClassCastException, and null returns null.
		return (Calendar) this.data;
	}
}
