/*
 * Digit-only input field that also allows one leading '+'. verifyText checks the typed piece, then
 * rebuilds the value the edit would produce, by inserting at the caret or replacing the selection.
 * It cancels the edit unless that whole value is '+' followed by digits, or digits alone.
 */
package com.jaldato.ipsan.console.util;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PhoneNumberTextComposite extends NumbericTextComposite {

    public PhoneNumberTextComposite(Composite parent, int style) {
        super(parent, style);

    }

    @Override
    public void verifyText(VerifyEvent e) {
        if (!(e.getSource() instanceof Text)) {
            return;
        }

        if (!e.text.isEmpty() && !e.text.matches("\\+\\d*|\\d+")) {
            e.doit = false;
        }
        Text text = (Text) e.getSource();
        String value = text.getText();
        StringBuffer valueBuffer = new StringBuffer(value);
        if (text.getSelectionText().isEmpty()) {
            value = valueBuffer.insert(text.getCaretPosition(), e.text)
                    .toString();
        } else {
            value = valueBuffer.replace(text.getSelection().x,
                    text.getSelection().y, e.text).toString();
        }
        // For example, typing "+" after "12" gives "12+", which fails.
        if (!value.isEmpty() && !value.matches("\\+\\d*|\\d+")) {
            e.doit = false;
        }
    }

}
