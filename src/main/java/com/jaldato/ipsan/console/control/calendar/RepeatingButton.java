package com.jaldato.ipsan.console.control.calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Button that keeps firing selection events while the left mouse button is held on it. A plain
 * click fires once, as any button does; holding it past the initial delay adds one selection
 * every repeat delay until the mouse is released or leaves the button.
 */
public class RepeatingButton extends Button
{
	/**
	 * 按下后开始重复触发前的等待时间(毫秒)
	 */
	private static final int INITIAL_DELAY = 400;

	/**
	 * 重复触发的间隔(毫秒)
	 */
	private int repeatDelay = 100;

	/**
	 * 鼠标左键是否仍按在按钮上
	 */
	private boolean pressed = false;

	private final Runnable repeater = new Runnable()
	{
		public void run()
		{
			if (!pressed || isDisposed())
				return;
			notifyListeners(SWT.Selection, new Event());
			// A listener may dispose the button, so it is checked again before rescheduling.
			if (!isDisposed())
				getDisplay().timerExec(repeatDelay, this);
		}
	};

	public RepeatingButton(Composite parent, int style) {
		super(parent, style);

		Listener listener = new Listener()
		{
			public void handleEvent(Event e)
			{
				switch (e.type)
				{
				case SWT.MouseDown:
					if (1 != e.button)
						return;
					pressed = true;
					getDisplay().timerExec(INITIAL_DELAY, repeater);
					break;
				case SWT.MouseUp:
				case SWT.MouseExit:
				case SWT.Dispose:
					stopRepeat();
					break;
				}
			}
		};
		addListener(SWT.MouseDown, listener);
		addListener(SWT.MouseUp, listener);
		addListener(SWT.MouseExit, listener);
		addListener(SWT.Dispose, listener);
	}

	/**
	 * Sets the interval, in milliseconds, between the repeated selections.
	 * 
	 * @param delay
	 */
	public void setRepeatDelay(int delay) {
		this.repeatDelay = delay;
	}

	private void stopRepeat() {
		pressed = false;
		// A negative time cancels the pending run.
		getDisplay().timerExec(-1, repeater);
	}

	/**
	 * SWT refuses subclasses of its widgets unless this check is overridden.
	 */
	@Override
	protected void checkSubclass() {
	}
}
