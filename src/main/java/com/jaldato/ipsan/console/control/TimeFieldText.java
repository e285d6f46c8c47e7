/*
 * Builds an HH:MM:SS time entry from three two-digit text fields separated by colon labels, plus a
 * read-only spinner that steps whichever field last gained focus. Each field's focus listener
 * raises its own focus flag and sets the spinner's range (0-23 or 0-59). Each field's key listener
 * rejects digits that would leave the range, and its modify listener keeps the int mirrors hours,
 * minutes and seconds in step with the text. The spinner writes back into the flagged field.
 * setTime, getTime, the single-part setters and the static format and range checks act on the same
 * widgets and mirrors.
 */
package com.jaldato.ipsan.console.control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class TimeFieldText
{
	/**
	 * Holds the composite the area is built in; setEnabled also reads its background to colour the
	 * labels while disabled.
	 */
	private Composite parentShell = null;
	private Text txtHour   = null;
	private Text txtMinute = null;
	private Text txtSecond = null;
	private Spinner spnTime = null;
	private Label label1    = null;
	private Label label2    = null;
	/**
	 * Int mirrors of the three fields, written by the modify listeners, the spinner, setTime and
	 * the setters; getHour, getMinute and getSecond return these, not the text.
	 */
	private int hours, minutes, seconds;
	/**
	 * After any field gains focus, exactly one of these flags is true and picks the field the
	 * spinner drives. Until then all are false, so spinner clicks change nothing.
	 */
	private boolean hfocus = false;
	private boolean mfocus = false;
	private boolean sfocus = false;

	/**
	 * Initializes a newly created TimeFieldText object.
	 * 
	 * @param parent The parent for this area.
	 */
	public TimeFieldText( Composite parent )
	{  
		parentShell = parent;
		createArea();
	}

	/**
	 * Creates the composite area.
	 */
	public void createArea()
	{
		// create the area
		Composite comp = new Composite( parentShell, SWT.BORDER );
		// Six equal-width columns filled in creation order: hour, colon, minute, colon, second,
		// spinner. With all spacing and margins zero, the 120-pixel width hint below is shared by
		// the six cells alone.
		GridLayout grid = new GridLayout( 6, true );
		// remove all spacing and margins
		grid.horizontalSpacing = 0;
		grid.verticalSpacing   = 0;
		grid.marginTop    = 0;
		grid.marginLeft   = 0;
		grid.marginBottom = 0;
		grid.marginRight  = 0;
		grid.marginHeight = 0;
		grid.marginWidth  = 0;
		comp.setLayout(grid);
		GridData griddata = new GridData();
		griddata.widthHint = 120;
		comp.setLayoutData(griddata);
		
	    // create the hour text field
		txtHour = new Text( comp, SWT.SINGLE | SWT.RIGHT );
		// The text background is reused for both labels and the spinner so the row reads as one
		// field.
		Color clr = txtHour.getBackground();
		txtHour.setTextLimit( 2 );
		txtHour.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		txtHour.addFocusListener( new FocusListener()
		{
			public void focusGained( FocusEvent e )
			{
				hfocus = true;
				mfocus = false;
				sfocus = false;
				// The maximum is set before the selection because the spinner clamps a selection
				// to its current range; a stored 45 would otherwise be cut to the old maximum.
				spnTime.setMinimum( 0 );
				spnTime.setMaximum( 23 );
				if( txtHour.getText().isEmpty() )
				    spnTime.setSelection( 0 );
				else
					spnTime.setSelection( Integer.parseInt( txtHour.getText() ) );
			}
			// Pads on leaving the field: empty becomes "00" and "7" becomes "07". Each setText
			// fires the modify listener, which updates hours.
			public void focusLost( FocusEvent e )
			{
				String h = txtHour.getText();
				if( h.isEmpty() )
				{
                  txtHour.setText( "00" );
				  return;
				}
				if( h.length() < 2 )
					txtHour.setText( "0" + h );
			}
        });
		txtHour.addKeyListener( new KeyListener() 
		{
			public void keyPressed( KeyEvent e )
			{
				// Printable non-digits are swallowed. Control characters such as backspace and
				// delete, and keys with character 0 such as arrows, pass through.
				if( !Character.isDigit( e.character ) && !Character.isISOControl( e.character ) )
				{
					e.doit = false;
					return;
				}
				if( Character.isDigit( e.character ) )
				{
				    // hour is the value the text would have after this key. It stays 0 when the
				    // whole text is selected, so that case always passes the range check below.
				    int hour = 0;
				    int pos  = txtHour.getCaretPosition();
			        int selCnt = txtHour.getSelectionCount();
				    // Clearing the full selection first makes the typed digit replace both
				    // characters.
				    if( selCnt == 2 )	              // all selected
				    	txtHour.insert( "" );
				    else if( selCnt == 1 )	          // partial selection
				    {
				    	Point selPos = txtHour.getSelection();
				    	if( selPos.x >= 1 && selPos.y >= 1 )
				    		hour = Integer.parseInt( txtHour.getText( selPos.x-1, selPos.y-2 ) + e.character );
				    	else
				    		hour = Integer.parseInt( e.character + txtHour.getText( selPos.x+1, selPos.y+1 ) );
					    // The selected character is removed only when the candidate is in range;
					    // otherwise the candidate fails the check below and the key is dropped.
					    if( hour >= 0 && hour <= 23 )
					    	txtHour.insert( "" );
				    }
				    else                              // no selection, dealing with caret
				    {
				    	// Caret after the first character appends the key and caret at the start
				    	// prepends it. Example: text "2" with caret at 1 and key '5' gives 25,
				    	// which is over 23 and so rejected; caret at 0 and key '1' gives 12, which
				    	// is accepted.
				    	if( pos >= 1 )
				    		hour = Integer.parseInt( txtHour.getText() + e.character );
				    	else
				    		hour = Integer.parseInt( e.character + txtHour.getText() );
				    }
				    if( hour < 0 || hour > 23 )
				    {
					    e.doit = false;
					    return;
				    }
				}
			}
			public void keyReleased( KeyEvent e ) {	}
        });
		// Keeps hours equal to the text. The spinner follows only while hfocus is set, so setTime
		// or setHour can change the text while the spinner is serving another field without moving
		// it. Empty text counts as 0.
		txtHour.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e ) 
			{
				String h = txtHour.getText();
				if( h.isEmpty() )
				{
					hours = 0;
				    spnTime.setSelection( 0 );
					return;
				}
				else 
				{
					// Typed keys are filtered to digits, but pasted text is not, so a non-numeric
					// value is reduced to its digits, which fires this listener again.
					try
					{
						hours = Integer.parseInt( h );
						if( hfocus )
							spnTime.setSelection( hours );
					}
					catch( NumberFormatException ex )
					{
						txtHour.setText( h.replaceAll( "[^0-9]", "" ) );
					}
				}
			}
		});
		
		// create the first label
		label1 = new Label( comp, SWT.CENTER | SWT.H_SCROLL );
		label1.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		label1.setBackground( clr );
		label1.setText( ":" );
		
		// create the minute text field
		txtMinute = new Text( comp, SWT.CENTER | SWT.SINGLE );
		txtMinute.setTextLimit( 2 );
		txtMinute.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		// Same behaviour as the hour field, with a 0-59 range.
		txtMinute.addFocusListener( new FocusListener()
		{
			public void focusGained( FocusEvent e )
			{
				hfocus = false;
				mfocus = true;
				sfocus = false;
				spnTime.setMinimum( 0 );
				spnTime.setMaximum( 59 );
				if( txtMinute.getText().isEmpty() )
				{
					spnTime.setSelection( 0 );
				}
				else 
				{
					spnTime.setSelection( Integer.parseInt( txtMinute.getText() ) );
				}
			}
			public void focusLost( FocusEvent e )
			{
				String m = txtMinute.getText();
				if( m.isEmpty() )
				{
				  txtMinute.setText( "00" );
				  return;
				}
				if( m.length() < 2 )
					txtMinute.setText( "0" + m );
			}
        });
		// Same key filtering and candidate computation as the hour field, bounded at 59.
		txtMinute.addKeyListener( new KeyListener() 
		{
			public void keyPressed( KeyEvent e )
			{
				if( !Character.isDigit( e.character ) && !Character.isISOControl( e.character ) )
				{
					e.doit = false;
					return;
				}
				if( Character.isDigit( e.character ) )
				{
				    int minute = 0;
				    int pos  = txtMinute.getCaretPosition();
			        int selCnt = txtMinute.getSelectionCount();
				    if( selCnt == 2 )	              // all selected
				    	txtMinute.insert( "" );
				    else if( selCnt == 1 )	          // partial selection
				    {
				    	Point selPos = txtMinute.getSelection();
				    	if( selPos.x >= 1 && selPos.y >= 1 )
				    		minute = Integer.parseInt( txtMinute.getText( selPos.x-1, selPos.y-2 ) + e.character );
				    	else
				    		minute = Integer.parseInt( e.character + txtMinute.getText( selPos.x+1, selPos.y+1 ) );
					    if( minute >= 0 && minute <= 59 )
					    	txtMinute.insert( "" );
				    }
				    else                              // no selection, dealing with caret
				    {
				    	if( pos >= 1 )
				    		minute = Integer.parseInt( txtMinute.getText() + e.character );
				    	else
				    		minute = Integer.parseInt( e.character + txtMinute.getText() );
				    }
				    if( minute < 0 || minute > 59 )
				    {
					    e.doit = false;
					    return;
				    }
				}
			}
			public void keyReleased( KeyEvent e ) {	}
        });
		// Mirrors minutes the same way the hour listener mirrors hours, moving the spinner only
		// while mfocus is set.
		txtMinute.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e ) 
			{
				String m = txtMinute.getText();
				if( m.isEmpty() )
				{
					minutes = 0;
				    spnTime.setSelection( 0 );
					return;
				}
				else 
				{
					try
					{
						minutes = Integer.parseInt( m );
						if( mfocus )
							spnTime.setSelection( minutes );
					}
					catch( NumberFormatException ex )
					{
						txtMinute.setText( m.replaceAll( "[^0-9]", "" ) );
					}
				}
			}
		});
		
		// create the second label
		label2 = new Label( comp, SWT.CENTER | SWT.H_SCROLL );
		label2.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		label2.setBackground( clr );
		label2.setText( ":" );
		
		// create the second text field
		txtSecond = new Text( comp, SWT.LEFT | SWT.SINGLE );	
		txtSecond.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		txtSecond.setTextLimit( 2 );
		// Same behaviour as the minute field, bounded at 59, with sfocus as its flag.
		txtSecond.addFocusListener( new FocusListener()
		{
			public void focusGained( FocusEvent e )
			{
				hfocus = false;
				mfocus = false;
				sfocus = true;
				spnTime.setMinimum( 0 );
				spnTime.setMaximum( 59 );
				if( txtSecond.getText().isEmpty() )
				{
					spnTime.setSelection( 0 );
				}
				else 
				{
					spnTime.setSelection( Integer.parseInt( txtSecond.getText() ) );
				}
			}
			public void focusLost( FocusEvent e )
			{
				String s = txtSecond.getText();
				if( s.isEmpty() )
				{
				  txtSecond.setText( "00" );
				  return;
				}
				if( s.length() < 2 )
					txtSecond.setText( "0" + s );
			}
        });
		// Same key filtering and candidate computation as the minute field.
		txtSecond.addKeyListener( new KeyListener() 
		{
			public void keyPressed( KeyEvent e )
			{
				if( !Character.isDigit( e.character ) && !Character.isISOControl( e.character ) )
				{
					e.doit = false;
					return;
				}
				if( Character.isDigit( e.character ) )
				{
				    int second = 0;
				    int pos  = txtSecond.getCaretPosition();
			        int selCnt = txtSecond.getSelectionCount();
				    if( selCnt == 2 )	              // all selected
				    	txtSecond.insert( "" );
				    else if( selCnt == 1 )	          // partial selection
				    {
				    	Point selPos = txtSecond.getSelection();
				    	if( selPos.x >= 1 && selPos.y >= 1 )
				    		second = Integer.parseInt( txtSecond.getText( selPos.x-1, selPos.y-2 ) + e.character );
				    	else
				    		second = Integer.parseInt( e.character + txtSecond.getText( selPos.x+1, selPos.y+1 ) );
					    if( second >= 0 && second <= 59 )
					    	txtSecond.insert( "" );
				    }
				    else                              // no selection, dealing with caret
				    {
				    	if( pos >= 1 )
				    		second = Integer.parseInt( txtSecond.getText() + e.character );
				    	else
				    		second = Integer.parseInt( e.character + txtSecond.getText() );
				    }
				    if( second < 0 || second > 59 )
				    {
					    e.doit = false;
					    return;
				    }
				}
			}
			public void keyReleased( KeyEvent e ) {	}
        });
		// Mirrors seconds the same way, moving the spinner only while sfocus is set.
		txtSecond.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e ) 
			{
				String s = txtSecond.getText();
				if( s.isEmpty() )
				{
					seconds = 0;
				    spnTime.setSelection( 0 );
					return;
				}
				else 
				{
					try
					{
						seconds = Integer.parseInt( s );
						if( sfocus )
							spnTime.setSelection( seconds );
					}
					catch( NumberFormatException ex )
					{
						txtSecond.setText( s.replaceAll( "[^0-9]", "" ) );
					}
				}
			}
		});
		
		// create a spinner
		spnTime = new Spinner( comp, SWT.READ_ONLY );
		spnTime.setForeground( clr );
		spnTime.setBackground( clr );
		spnTime.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		spnTime.setDigits( 0 );
		spnTime.setIncrement( 1 );
		spnTime.addSelectionListener( new SelectionListener()
		{
			public void widgetSelected( SelectionEvent e ) 
			{
				// Pads the spinner value to two digits (7 becomes "07") and writes it to the
				// focused field. That setText also fires the field's modify listener, which sets
				// the same mirror and spinner value again.
				String ctime = Integer.toString( spnTime.getSelection() );
				if( ctime.length() < 2 )
					ctime = "0" + ctime;
				if( hfocus )
				{
					txtHour.setText( ctime );
					hours = spnTime.getSelection();
				}
				else if( mfocus )
				{
					txtMinute.setText( ctime );
					minutes = spnTime.getSelection();
				}
				else if( sfocus )
				{
					txtSecond.setText( ctime );
					seconds = spnTime.getSelection();
				}
			}
			public void widgetDefaultSelected( SelectionEvent e ) {}
	 	});	
	}
	
	/**
	 * Sets the time.
	 * 
	 * @param time The time.
	 */
	public boolean setTime( String time )
	{
		if( !isCorrectTimeFormat( time ) )
			return false;
		
		// For input that passes the format check, the colons are at indexes 2 and 5. "09:05:30"
		// splits into "09", "05" and "30".
		int lastIndex  = time.lastIndexOf( ':' );
		int firstIndex = time.indexOf( ':' );
		
		String hour   = time.substring( 0, firstIndex );
		String minute = time.substring( firstIndex + 1, lastIndex );
		String second = time.substring( lastIndex + 1 );
		// The mirrors are assigned before the range check. "24:00:00" passes the format check but
		// fails here: the mirrors are restored, the fields keep their old text, and false is
		// returned.
		int oldHours = hours, oldMinutes = minutes, oldSeconds = seconds;
		hours   = Integer.parseInt( hour );
		minutes = Integer.parseInt( minute );
		seconds = Integer.parseInt( second );
		// On success each setText fires the matching modify listener, which parses the same values
		// into the mirrors.
		if( isValidTime( hours, minutes, seconds ) )
		{
			txtHour.setText( hour );
			txtMinute.setText( minute );
			txtSecond.setText( second );
		}
		else
		{		
			hours   = oldHours;
		    minutes = oldMinutes;
		    seconds = oldSeconds;
		    return false;
		}
		return true;
	}
	
	/**
	 * Gets the time.
	 * 
	 * @return The time of HH:MM:SS.
	 */
	public String getTime()
	{
		// Built from the live text, not the mirrors, so it can hold an unpadded part. For example,
		// "7:05:00" is returned while the hour field still has focus and its focus-lost padding
		// has not run.
		String sh = txtHour.getText();
	    String sm = txtMinute.getText();
		String ss = txtSecond.getText();
		return sh + ":" + sm + ":" + ss;
	}
	
	/**
	 * Sets the hour.
	 * 
	 * @param hour The hour.
	 */
	public void setHour( int hour )
	{
		// No range check here, unlike setTime. Values below 10 are zero-padded, e.g. 5 becomes
		// "05".
		String sh = Integer.toString( hour );
		if( sh.length() < 2 )
			sh = "0" + sh;
		
		hours = hour;
		txtHour.setText( sh );
	}
	
	/**
	 * Sets the minute.
	 * 
	 * @param minute The minute.
	 */
	public void setMinute( int minute )
	{
		// Pads like setHour and likewise skips any range check.
		String sm = Integer.toString( minute );
		if( sm.length() < 2 )
			sm = "0" + sm;
		
		minutes = minute;
		txtMinute.setText( sm );
	}
	
	/**
	 * Sets the second.
	 * 
	 * @param second The second.
	 */
	public void setSecond( int second )
	{
		// Pads like setHour and likewise skips any range check.
		String ss = Integer.toString( second );
		if( ss.length() < 2 )
			ss = "0" + ss;
		
		seconds = second;
		txtSecond.setText( ss );
	}
	
	/**
	 * Gets the hour.
	 * 
	 * @return The hour.
	 */
	public int getHour()
	{
		// Returns the mirror, which reads 0 while the field is empty.
		return hours;
	}
	
	/**
	 * Gets the minute.
	 * 
	 * @return The minute.
	 */
	public int getMinute()
	{
		return minutes;
	}
	
	/**
	 * Gets the second.
	 * 
	 * @return The second.
	 */
	public int getSecond()
	{
		return seconds;
	}
	
	/**
	 * Is the time format correct ?
	 * 
	 * @param time The time, format is HH:MM:SS
	 * @return True if yes, false otherwise.
	 */
	public static boolean isCorrectTimeFormat( String time )
	{
		// format : HH:MM:SS
		if( null == time )
			return false;
		// Checks shape only: exactly eight characters, colons at indexes 2 and 5, and digits
		// elsewhere. "9:05:30" fails on length, while "99:99:99" passes, so ranges are left to
		// isValidTime.
		if( time.length() != 8 )
			return false;
		for( int i = 0; i < time.length(); i++ )
		{
			if( i == 2 || i == 5 )
			{
				if( time.charAt( i ) != ':' )
					return false;
			}
			else
			{
				if( !Character.isDigit( time.charAt( i ) ) )
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Is the time valid.
	 * 
	 * @param hour The hour [0-23]
	 * @param minute The minute [0-59]
	 * @param second The second [0-59]
	 * @return True if yes, false otherwise.
	 */
	public static boolean isValidTime( int hour, int minute, int second )
	{
		// Bounds are inclusive: hour 0-23, minute and second 0-59.
		if( hour > 23 || hour < 0 ||
			minute > 59 || minute < 0 ||
			second > 59 || second < 0 )
			return false;
		else
			return true;
	}
	
	/**
	 * Is the time valid.
	 * 
	 * @param time The time
	 * @return True if yes, false otherwise.
	 */
	public static boolean isValidTime( String time )
	{
		// Applies the format check, then splits and range-checks the parts the same way setTime
		// does, without touching any widget.
		if( !isCorrectTimeFormat( time ) )
			return false;
		
		int lastIndex  = time.lastIndexOf( ':' );
		int firstIndex = time.indexOf( ':' );
		
		int hour   = Integer.parseInt( time.substring( 0, firstIndex ) );
		int minute = Integer.parseInt( time.substring( firstIndex + 1, lastIndex ) );
		int second = Integer.parseInt( time.substring( lastIndex + 1 ) );
		if( !isValidTime( hour, minute, second ) )
			return false;
		
		return true;
	}
	
	/**
	 * Enables or disables the time field.
	 */
	public void setEnabled( boolean isEnable )
	{
		// Returns without effect if any widget reference is unset.
		if (( null == parentShell || null == txtHour || null == txtMinute ||
			  null == txtSecond ||
			  null == label1 || null == label2 ||
			  null == parentShell))
			return;
		
		// Enables or disables the inner composite holding all six cells, along with each text
		// field directly.
		txtHour.getParent().setEnabled( isEnable );
		txtHour.setEnabled( isEnable );
		txtMinute.setEnabled( isEnable );
		txtSecond.setEnabled( isEnable );
		// When disabled, the labels take the parent's background so they match the disabled text
		// fields; when enabled, they return to the text background.
		Color color = isEnable ? txtHour.getBackground() : parentShell.getBackground();
		label1.setBackground( color );
		label2.setBackground( color );
	}
}
