/*
 * Provides an SWT input widget for a MAC address made of six two-character text fields separated
 * by ":" labels. The constructors build the children and then collect the text fields, in order,
 * into textCap, which the focus helpers use to reach neighbouring fields. verifyText limits typing
 * to single hex digits and turns a typed ":" into a jump to the next field. keyPressed moves focus
 * across field borders with the arrow keys, and getText joins all children back into one string.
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

public class MacAddressComposite extends Composite implements VerifyListener,
        KeyListener {
    
    /**
     * Holds the six text fields in display order; it is filled once after the children exist, and
     * every focus move relies on this order.
     */
    protected LinkedList<Text> textCap = new LinkedList<Text>();
    
    protected static final String SIGN = ":";
    
    public MacAddressComposite(Composite parent, int style){
        super(parent, style);
        createTextArea();
        initLinkList();
    }
    
    public MacAddressComposite(final Composite parent, final int style,
            String macAddress) {
        super(parent, style);
        
        if(macAddress == null) {
            throw new IllegalArgumentException();
        }
        
        createTextArea();
        initLinkList();
        
        // The -1 limit keeps empty trailing parts, so "AA:BB:" fills the first three fields with
        // "AA", "BB" and ""; parts beyond six are ignored, and missing parts leave fields blank.
        String[] parts = macAddress.split(SIGN, -1);
        for(int i = 0; i < parts.length && i < textCap.size(); i++) {
            Text text = textCap.get(i);
            // The verify listener is detached while filling, so the initial text bypasses the hex
            // filter.
            text.removeVerifyListener(this);
            text.setText(parts[i]);
            text.addVerifyListener(this);
        }
    }
    
    protected void createTextArea() {
        // create 6 text and 5 label
        GridLayout grid = new GridLayout(16, false);
        grid.horizontalSpacing = 0;
        grid.verticalSpacing = 0;
        grid.marginTop = 1;
        grid.marginBottom = 1;
        grid.marginHeight = 0;
        grid.marginWidth = 0;
        
        setLayout(grid);
        
        new Text(this, SWT.CENTER);
        new Label(this, SWT.NONE);
        
        new Text(this, SWT.CENTER);
        new Label(this, SWT.NONE);
        
        new Text(this, SWT.CENTER);
        new Label(this, SWT.NONE);
        
        new Text(this, SWT.CENTER);
        new Label(this, SWT.NONE);
        
        new Text(this, SWT.CENTER);
        new Label(this, SWT.NONE);

        new Text(this, SWT.CENTER);
        
        // Must run after the children exist, because it configures only what getChildren returns
        // at that moment.
        setDefaultProperty();
        
        setEnabled(true);
    }

    private void setDefaultProperty() {
        for(Control child : this.getChildren()) {
            if(child instanceof Text) {
                Text text = (Text) child;
                text.setTextLimit(2);
                // Each field has a fixed width of 20 pixels and the default height, and holds two
                // characters, which is one byte in hex.
                text.setLayoutData(new GridData(20, -1));
                text.addVerifyListener(this);
                text.addKeyListener(this);
            } else if(child instanceof Label) {
                ((Label)child).setText(SIGN);
            }
        }
    }
    
    private void initLinkList() {
        for(Control child : this.getChildren()) {
            if(child instanceof Text) {
                textCap.add((Text)child);
            }
        }
    }
    
    /**
     * Called when ":" is typed; in the last field nothing happens, and a text that is not in
     * textCap is ignored.
     */
    protected void setNextFocusAndSelect(Text text){
        Assert.isNotNull(text);
        
        int index = textCap.indexOf(text);
        if(index == -1) {
            return;
        }
        // if text is last one, focus on itself
        if(index >= textCap.size() - 1) {
            return; 
        }
        
        textCap.get(textCap.indexOf(text)+1).setFocus();
        textCap.get(textCap.indexOf(text)+1).selectAll();
        
    }
    
    private void setNextFocus(Text text){
        Assert.isNotNull(text);
        
        int index = textCap.indexOf(text);
        if(index == -1) {
            return;
        }
        // if text is last one, focus on itself
        if(index >= textCap.size() - 1) {
            return; 
        }
        
        // only set next focus , and not select all
        if(text.getSelection().y == text.getText().length()) {
            Text nextText = textCap.get(textCap.indexOf(text)+1);
            nextText.setFocus();
            nextText.setSelection(0);
        }
    }
    
    private void setPrevFocus(Text text){
        Assert.isNotNull(text);
        
        if(textCap.indexOf(text) > 0) {
            // Mirrors setNextFocus: focus leaves only from position 0, and the caret lands at the
            // end of the previous field.
            if(0 == text.getSelection().x) {
                Text preText = textCap.get(textCap.indexOf(text) - 1);
                preText.setFocus();
                preText.setSelection(preText.getText().length());
            }
        }
    }
    
    
    /**
     * Joins fields and labels in child order without validation, so all-empty fields give ":::::"
     * and "A" in the first field gives "A:::::".
     */
    public String getText() {
        String value = "";
        for(Control child : this.getChildren()) {
            if(child instanceof Text) {
                value += ((Text)child).getText();
            } else if(child instanceof Label) {
                value += ((Label)child).getText();
            }
        }
        
        return value;
    }

    public String toString() {
        return getText();
    }

    public void setEnabled(boolean isEnable) {
        // background and enabled state of all children
        int colorID = (isEnable ? SWT.COLOR_WHITE : SWT.COLOR_WIDGET_BACKGROUND);
        // Display.getCurrent returns null off the UI thread, so this must be called on that
        // thread.
        Color color = Display.getCurrent().getSystemColor(colorID);
        
        this.setBackground(color);
        for(Control child : this.getChildren()) {
            child.setBackground(color);
            // Each child is disabled as well, so the fields stop taking input together with the
            // composite.
            child.setEnabled(isEnable);
        }
        super.setEnabled(isEnable);
    }
    
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * The listener is added to each field, so it fires once per changed field rather than once per
     * address.
     */
    public void addModifyListener(ModifyListener listener){
        for(Control child : this.getChildren()) {
            if(child instanceof Text) {
                ((Text)child).addModifyListener(listener);
            }
        }
    }

    @Override
    public void verifyText(VerifyEvent e) {
        if(!(e.getSource() instanceof Text)){
            return;
        }
        
        Text text = (Text)e.getSource();
        
        // separator moves to the next field
        if(SIGN.equals(e.text)) {
            // This check comes before the hex test, because ":" is not a hex digit and would
            // otherwise just be dropped.
            setNextFocusAndSelect(text);
            e.doit = false;
            return;
        }
        
        // nothing change
        if(e.text.isEmpty()) {
            return;
        }
        
        // if key is illegal
        if(!e.text.matches("[0-9A-Fa-f]")) { 
            // The pattern matches exactly one hex digit, so pasting several characters at once is
            // rejected.
            e.doit = false;
            return;
        }
        
        String value = text.getText();
        
        StringBuffer valueBuffer =  new StringBuffer(value);
        // if value not selected
        if(text.getSelectionText().isEmpty()) {
            value = valueBuffer.insert(text.getCaretPosition(), e.text).toString();
        } else {
            value = valueBuffer.replace(text.getSelection().x, text.getSelection().y, e.text).toString();
        }

        return;
    }
    

    @Override
    public void keyPressed(KeyEvent e) {
        if(!(e.getSource() instanceof Text)){
            return;
        }
        Text text = (Text)e.getSource();
        // Only arrow presses without modifiers move focus, so shift-arrow selection stays inside
        // the field.
        if(e.keyCode == SWT.ARROW_RIGHT && e.stateMask == SWT.NONE) {
            setNextFocus(text);
        } else if (e.keyCode == SWT.ARROW_LEFT && e.stateMask == SWT.NONE){
            setPrevFocus(text);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        
    }
}
