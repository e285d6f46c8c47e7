/*
 * Specializes the IP-address widget for subnet masks. Its verifyText accepts digits only while the
 * resulting field is a decimal byte without leading zeros. getText returns the joined value only
 * when IPUtility accepts it as a mask, and setText throws for anything IPUtility rejects.
 */
package com.jaldato.ipsan.console.util;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MaskAddressComposite extends IPAddressComposite {


	public MaskAddressComposite(Composite parent, int style) {
		super(parent, style);
	}
	
	public MaskAddressComposite(Composite parent, int style, String ipAddress) {
		super(parent, style, ipAddress);
	}

	public String getText() {
		String value = "";
		for(Control child : this.getChildren()) {
			if(child instanceof Text) {
				value += ((Text)child).getText();
			} else if(child instanceof Label) {
				value += ((Label)child).getText();
			}
		}
		
		// An incomplete or non-mask entry reads back as an empty string rather than as a partial
		// value.
		if(IPUtility.isValidMask(value)) {
			return value;
		} else{
			return "";
		}
		
	}
	
	@Override
	public void setText(String ipAddress) {
		if (null == ipAddress || !IPUtility.isValidMask(ipAddress)) {
			throw new IllegalArgumentException();
		}

		// The parts are assigned to the text fields in child order.
		String[] values = ipAddress.split("\\.");
		int tmpIndex = 0;
		for (Control child : this.getChildren()) {
			if (child instanceof Text) {
				((Text) child).setText(values[tmpIndex++]);
			}
		}
	}

	public void verifyText(VerifyEvent e) {
		if (!(e.getSource() instanceof Text)) {
			return;
		}

		Text text = (Text) e.getSource();

		// separator moves to the next field
		if (".".equals(e.text)) {
			setNextFocusAndSelect(text);
			e.doit = false;
			return;
		}

		// nothing change
		if (e.text.isEmpty()) {
			return;
		}

		// if key is illegal
		if (!e.text.matches("\\d+")) {
			e.doit = false;
			return;
		}

		String value = text.getText();

		StringBuffer valueBuffer = new StringBuffer(value);
		// the event's range holds for typing and for setText alike
		value = valueBuffer.replace(e.start, e.end, e.text).toString();

		// Matches 0 to 255 without leading zeros: "25" plus "6" gives "256" and is rejected, and
		// "0" plus "1" gives "01" and is rejected.
		String rule = "25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d";
		// if value is illegal
		if (!value.matches(rule)) {
			e.doit = false;
			return;
		}

		return;
	}
}
