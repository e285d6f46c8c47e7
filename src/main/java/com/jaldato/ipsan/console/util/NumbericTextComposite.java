package com.jaldato.ipsan.console.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * This class's objects provide a interface for inputing a integer.
 * 
 * 
 */
public class NumbericTextComposite extends Composite implements VerifyListener {
    /**
     * The child of this composite.
     */
    protected Text text;

    /**
     * if the text have message, it display this message.
     */
    private String errorMessage = null;

    /**
     * Constructor.
     * 
     * @param parent
     *            The parent control.
     * @param style
     *            The style.
     */
    public NumbericTextComposite(Composite parent, int style) {
        super(parent, style);

        createTextArea();
    }

    /**
     * Create the text area.
     */
    protected void createTextArea() {
        // White background so the borderless Text and its margins read as one field; setEnabled
        // swaps this colour when disabled.
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        GridLayout grid = new GridLayout(1, false);
        grid.horizontalSpacing = 0;
        grid.verticalSpacing = 0;
        grid.marginTop = 1;
        grid.marginBottom = 1;
        grid.marginHeight = 0;
        grid.marginWidth = 0;

        setLayout(grid);

        text = new Text(this, SWT.NONE);
        // A single borderless Text fills the composite.
        text.setLayoutData(new GridData(GridData.FILL_BOTH));
        text.addVerifyListener(this);

        // Must run after the Text exists, because setEnabled colours and enables the children
        // present at the time of the call.
        setEnabled(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return text.toString();
    }

    /**
     * Set the control's text
     * 
     * @param string
     *            The text will be set to the control.
     */
    public void setText(String string) {
        text.setText(string);
    }

    /**
     * @return Get the control's text.
     */
    public String getText() {
        return text.getText();
    }

    /**
     * @return Get the control's max length of input.
     */
    public int getTextLimit() {
        return text.getTextLimit();
    }

    /**
     * Set the control's max length of input.
     * 
     * @param limit
     *            The max length of input.
     */
    public void setTextLimit(int limit) {
        text.setTextLimit(limit);
    }

    /**
     * Select all text.
     */
    public void selectAll() {
        text.selectAll();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean isEnable) {
        int colorID = isEnable ? SWT.COLOR_WHITE : SWT.COLOR_WIDGET_BACKGROUND;
        Color color = Display.getCurrent().getSystemColor(colorID);
        setBackground(color);

        // Children are coloured and enabled explicitly so the Text visibly matches the composite's
        // state.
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

    /**
     * Set the control's value.
     * 
     * @param value
     *            The integer value will be set to the control.
     */
    public void setIntegerValue(int value) {
        // Negatives are refused so that getIntegerValue's -1 result always means empty or
        // unparsable.
        if (value < 0) {
            throw new IllegalArgumentException("The value is less than zero.");
        }
        text.setText(String.valueOf(value));
    }

    /**
     * @return Get the control's value.If the value is empty, return -1.If the
     *         value is not integer, return -1.
     */
    public int getIntegerValue() {

        // Digits-only text can still exceed int range, e.g. "9999999999"; parseInt then throws and
        // -1 is returned.
        if (text.getText().isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(text.getText());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void verifyText(VerifyEvent e) {
        if (!(e.getSource() instanceof Text)) {
            return;
        }

        // Empty e.text is a deletion and is always allowed. Inserted or pasted text is rejected as
        // a whole if any char is not a digit.
        if (!e.text.isEmpty() && !e.text.matches("\\d+")) {
            e.doit = false;
        }
    }

    /**
     * @return the text Object.
     */
    public Text getChild() {
        return text;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage
     *            the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void addModifyListener(ModifyListener listener) {
        text.addModifyListener(listener);
    }
}
