/*
 * Input widget for a port identifier made of eight two-character fields separated by ':' labels.
 * The constructor creates the Text and Label children and wires each Text to this object's verify
 * and key listeners. It then collects the Texts into textCap in child order, and the focus helpers
 * move between neighbours by their index in that list. getText and setText convert between the
 * fields and the colon-joined string that NameInputCheck.isCorrect checks.
 */
package com.jaldato.ipsan.console.util;

import java.util.LinkedList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This class provides a user interface for inputing port.
 * 
 */
public class PortComposite extends Composite implements VerifyListener,
        KeyListener {
    /**
     * A text list of children of this composite.
     */
    protected LinkedList<Text> textCap = new LinkedList<Text>();

    /**
     * The sign which separates number text.
     */
    protected static final String SIGN = ":";

    /**
     * Each field holds two characters, and with seven separators between the fields the full text
     * is 23 characters.
     */
    private final int FC_PORT_SEGNUM = 8;

    /**
     * Construct.
     * 
     * @param parent
     * @param style
     */
    public PortComposite(Composite parent, int style) {
        super(parent, style);

        // initLinkList must run after createTextArea, because it can only collect Text children
        // that already exist.
        createTextArea(FC_PORT_SEGNUM);
        initLinkList();
    }

    /**
     * Create the text area control.
     */
    protected void createTextArea(int segnum) {
        // There is one column per field plus one per separator: 8 fields give 8 * 2 - 1 = 15
        // columns, so all widgets sit in one row.
        GridLayout grid = new GridLayout((segnum*2-1), false);
        grid.horizontalSpacing = 0;
        grid.verticalSpacing = 0;
        grid.marginTop = 1;
        grid.marginBottom = 1;
        grid.marginHeight = 0;
        grid.marginWidth = 0;

        setLayout(grid);

        // A field-and-label pair is created segnum - 1 times, then the last field alone, so labels
        // only fall between fields.
        for (int i = 0; i < segnum - 1; i++) {
            new Text(this, SWT.CENTER);
            new Label(this, SWT.NONE);
        }
        new Text(this, SWT.CENTER);
        setDefaultProperty();
        setEnabled(true);
    }

    /**
     * Set the default property of the text and label.
     */
    private void setDefaultProperty() {
        for (Control child : getChildren()) {
            if (child instanceof Text) {
                Text text = (Text) child;
                text.setTextLimit(2);
                text.setLayoutData(new GridData(30, -1));
                text.addVerifyListener(this);
                text.addKeyListener(this);
            } else if (child instanceof Label) {
                Label label = (Label) child;
                label.setText(SIGN);
            }
        }
    }

    /**
     * Construct the text list.
     */
    private void initLinkList() {
        for (Control child : getChildren()) {
            if (child instanceof Text) {
                textCap.add((Text) child);
            }
        }

    }

    /**
     * Set the next text to be focused.
     * 
     * @param text
     *            The current text gotten focus.
     */
    protected void setNextFocusAndSelect(Text text) {
        Assert.isNotNull(text);

        // Focus moves only when the field is in the list and is not the last one. The next field's
        // whole text is selected so that typing replaces it.
        int index = textCap.indexOf(text);
        if ((index != -1) && (index < (textCap.size() - 1))) {
            textCap.get(textCap.indexOf(text) + 1).setFocus();
            textCap.get(textCap.indexOf(text) + 1).selectAll();
        }
    }

    /**
     * Set the next text to be focused.
     * 
     * @param text
     *            The current text gotten focus.
     */
    private void setNextFocus(Text text) {
        Assert.isNotNull(text);

        int index = textCap.indexOf(text);
        // Focus moves right only when the selection end sits at the end of the text, so a right
        // arrow inside the field still moves the caret within it.
        if ((index != -1) && (index < (textCap.size() - 1))
                && (text.getSelection().y) == text.getText().length()) {
            Text nextText = textCap.get(textCap.indexOf(text) + 1);
            nextText.setFocus();
            nextText.setSelection(0);
        }
    }

    /**
     * Set the pre text to be focused.
     * 
     * @param text
     *            The current text gotten focus.
     */
    private void setPrevFocus(Text text) {
        Assert.isNotNull(text);

        // Focus moves left only from the second field onward, and only when the selection starts
        // at position 0. The caret is then placed at the end of the previous field.
        if ((textCap.indexOf(text) > 0) && (0 == text.getSelection().x)) {
            Text preText = textCap.get(textCap.indexOf(text) - 1);
            preText.setFocus();
            preText.setSelection(preText.getText().length());
        }
    }

    /**
     * 
     * Get the control's text
     * 
     * @return the text
     */
    public String getText() {
        String value = "";
        // Fields and labels are joined in child order. Empty fields still contribute their colons,
        // so a blank widget returns ":::::::".
        for (Control child : getChildren()) {
            if (child instanceof Text) {
                value += ((Text) child).getText();
            } else if (child instanceof Label) {
                value += ((Label) child).getText();
            }
        }
        return value;
    }

    public void setText(String portName) {
        // Only text that isCorrect passes is accepted, so the split below yields exactly eight
        // pairs, one for each Text child in child order.
        if (null == portName || !NameInputCheck.isCorrect(portName)) {
            throw new IllegalArgumentException();
        }

        String[] values = portName.split("\\" + SIGN);
        int tmpIndex = 0;

        for (Control child : getChildren()) {
            if (child instanceof Text) {
                ((Text) child).setText(values[tmpIndex++]);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getText();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean isEnable) {
        // Enabled state gives a white background and disabled state the widget background colour,
        // applied to the composite and to every child.
        int colorID = isEnable ? SWT.COLOR_WHITE : SWT.COLOR_WIDGET_BACKGROUND;
        Color color = Display.getCurrent().getSystemColor(colorID);
        setBackground(color);

        for (Control child : getChildren()) {
            child.setBackground(color);
            child.setEnabled(isEnable);
        }

        super.setEnabled(isEnable);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.widgets.Control#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    public void addModifyListener(ModifyListener listener) {
        for (Control child : getChildren()) {
            if (child instanceof Text) {
                Text text = (Text) child;
                text.addModifyListener(listener);
            }
        }
    }

    @Override
    public void verifyText(VerifyEvent e) {

        if (!(e.getSource() instanceof Text)) {
            return;
        }

        Text text = (Text) e.getSource();
        // A typed ':' is not inserted. Instead it moves focus to the next field and selects that
        // field's text.
        if (SIGN.equals(e.text)) {
            setNextFocusAndSelect(text);
            e.doit = false;
            return;
        }
        // Deletions arrive as empty text and are always allowed.
        if (e.text.isEmpty()) {
            return;
        }
        // Inserted text containing any character other than an ASCII letter or digit is rejected,
        // such as a pasted "2-0".
        if (!NameInputCheck.isValidPort(e.text)) {
            e.doit = false;
            return;
        }

        String value = text.getText();

        StringBuffer valueBuffer = new StringBuffer(value);
        if (text.getSelectionText().isEmpty()) {
            value = valueBuffer.insert(text.getCaretPosition(), e.text)
                    .toString();
        } else {
            value = valueBuffer.replace(text.getSelection().x,
                    text.getSelection().y, e.text).toString();
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (!(e.getSource() instanceof Text)) {
            return;
        }

        Text text = (Text) e.getSource();
        // Only arrow presses with no modifier key move between fields; with a modifier held, the
        // press is ignored here.
        if (e.keyCode == SWT.ARROW_RIGHT && e.stateMask == 0) {
            setNextFocus(text);
        } else if (e.keyCode == SWT.ARROW_LEFT && e.stateMask == 0) {
            setPrevFocus(text);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
