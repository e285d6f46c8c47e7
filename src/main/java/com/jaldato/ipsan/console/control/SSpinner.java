/*
 * Pairs a digits-only text box with a read-only SWT spinner in one bordered frame, keeping both on
 * the same integer within min..max. Typing updates value and the spinner on each change. Losing
 * focus strips leading zeros, fills an empty box with max, and clamps out-of-range input after
 * showing a message. Spinner clicks write back into the text. setMin and setMax only store the
 * bounds, and the spinner picks them up the next time the text gains focus.
 */
package com.jaldato.ipsan.console.control;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.util.NameInputCheck;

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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

public class SSpinner
{
    private Composite parentShell = null;
    public Text     inputText     = null;
    public Spinner  spnValue      = null;
    
    /**
     * Last accepted number; it is 0 when the box is empty and can sit outside min..max until focus
     * is lost or valueValid runs.
     */
    private int value;
    private int max = 0;
    private int min = 0;
    /**
     * Maximum number of characters the text box accepts, passed to setTextLimit.
     */
    private int limNum = 0;
    private int horizontalIndent = 0;
    private int verticalIndent   = 0;

    //输入数字的范围，输入数值的最多字符个数，用于布局的调节
    public SSpinner(Composite parent, int max, int min, int limNum, int horizontalIndent, int verticalIndent)
    {
        parentShell = parent;
        this.max = max;
        this.min = min;
        this.limNum = limNum;
        this.horizontalIndent = horizontalIndent;
        this.verticalIndent = verticalIndent;
    	createArea();
    }
    public void createArea()
    {
        final Composite comp = new Composite(parentShell, SWT.BORDER);
        final GridLayout grid = new GridLayout(2, true);

        grid.horizontalSpacing = 0;
        grid.verticalSpacing = 0;
        grid.marginTop = 0;
        grid.marginLeft = 0;
        grid.marginBottom = 0;
        grid.marginRight = 0;
        grid.marginHeight = 0;
        grid.marginWidth = 0;

        comp.setLayout(grid);
        GridData griddata = new GridData();
        griddata.widthHint = 37;
        griddata.horizontalIndent = horizontalIndent;
        griddata.verticalIndent = verticalIndent;
        comp.setLayoutData(griddata);
        
        // Composition
        inputText = new Text(comp, SWT.SINGLE);
        // Background of the new text box, reused for the spinner so that both parts match.
        Color clr = inputText.getBackground();
        inputText.setTextLimit(limNum);
        inputText.setLayoutData(new GridData(GridData.FILL_BOTH));
        inputText.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
                // Reapplies min and max on each focus gain, which is how setMin and setMax reach
                // the spinner; an empty box selects min.
                spnValue.setMinimum(min);
                spnValue.setMaximum(max);
                if (inputText.getText().isEmpty())
                {
                    spnValue.setSelection(min);
                }
                else
                {
                    spnValue.setSelection(Integer.parseInt(inputText.getText()));
                }
            }
            
            public void focusLost(FocusEvent e)
            {         
                String h = inputText.getText();
                // An empty box is filled with max, not min, when focus leaves; the setText fires
                // the modify listener, which updates value.
                if (h.isEmpty())
                {
                	inputText.setText(""+max);
                	return;
                }
                if(inputText.getText().length() > 1)
                {
                    char charTmp = h.charAt(0);
                    while('0' == charTmp && h.length() > 1)
                    {
                        h = h.substring(1);
                        charTmp = h.charAt(0);
                    }
                }
                inputText.setText(h);
                value = Integer.parseInt(h);
                // Out-of-range input shows a message and is clamped, e.g. with min 1 and max 60,
                // leaving the box at 75 sets both parts to 60, and value follows through the
                // modify listener.
                valueValid(value);
                spnValue.setSelection(value);
            }
        });
        inputText.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
            }
            
            public void keyPressed(KeyEvent e)
            {
                // Blocks any key whose character is neither a digit nor a control character such
                // as Backspace or Delete; pasted text is handled by the modify listener instead.
                if( !Character.isDigit(e.character) && !Character.isISOControl(e.character) )
                {
                    e.doit = false;
                    return;
                }
            }
        });
        inputText.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                String h = inputText.getText();
                
                // Empty text sets value and the spinner to 0 regardless of min.
                if(h.isEmpty())
                {
                	value = 0;
                	spnValue.setSelection(0);
                	return;
                }
                
                // For non-digit text, e.g. after a paste, the last character is dropped; the
                // setText fires this listener again until only digits remain or the box is empty.
                if(!NameInputCheck.isDigital(inputText.getText()))
                {
                    String strTmp = inputText.getText();
                    inputText.setText(strTmp.substring(0, strTmp.length()-1));
                    inputText.setSelection(strTmp.length()-1);
                }
                else
                {
                    value = Integer.parseInt(inputText.getText());
                    spnValue.setSelection(value);
                }
            }
        });
        //Spinner
        spnValue = new Spinner(comp, SWT.READ_ONLY);
        spnValue.setForeground(clr);
        spnValue.setBackground(clr);
        spnValue.setLayoutData(new GridData(GridData.FILL_BOTH));
        spnValue.setDigits(0);
        spnValue.setIncrement(1);
        // Arguments are selection, minimum, maximum, digits, increment and page increment: it
        // starts at 1, steps by 1 and pages by 10.
        spnValue.setValues(1, min, max, 0, 1, 10);
        spnValue.addSelectionListener(new SelectionListener() 
        {
            public void widgetSelected(SelectionEvent e) 
            { 
                // Copies the spinner selection into the text, which also sets value through the
                // modify listener; it then re-checks against the current min and max fields, which
                // can differ from the spinner's bounds until the text next gains focus.
                String valueStr = Integer.toString(spnValue.getSelection());
                inputText.setText(valueStr);
                valueValid(Integer.parseInt(valueStr));
                value = spnValue.getSelection();
            }
            public void widgetDefaultSelected(SelectionEvent e) {}
        });
    }
    /**
     * Returns silently when min <= value <= max; otherwise it informs the user, refocuses the text
     * and clamps both parts to the nearer bound.
     */
    private void valueValid(int value)
    {
        if(value >= min && value <= max)
        {
            return;
        }
        MsgDialog.openInformation(
            String.format(LangMessages.getString("msgbox.message.value.exceed"), min, max));
        inputText.setFocus();
        if(value > max)
        {
            spnValue.setSelection(max);
            inputText.setText(""+max);
        }
        else
        {
            spnValue.setSelection(min);
            inputText.setText(""+min);
        }
    }
    public void setValue(int value)
    {
        // Out-of-range values are ignored without notice; an in-range value reaches value and the
        // spinner through the modify listener.
        if(value <= max && value >= min)
        {
            inputText.setText(""+value);
        }
    }
    public int getValue()
    {
        return value;
    }
    public void setFocus()
    {
        inputText.setFocus();
    }
    public void setEnabled(boolean bl)
    {
        inputText.setEnabled(bl);
        spnValue.setEnabled(bl);
		// Reapplies the text box's current background to the spinner, so the spinner's colours
		// follow the text box after enabling or disabling.
		Color clr = inputText.getBackground();
		spnValue.setForeground(clr);
		spnValue.setBackground(clr);
    }
    public void setMin(int minValue)
    {
        min = minValue;
    }
    public void setMax(int maxValue)
    {
        max = maxValue;
    }
    /**
     * Digits-only check of any length; an empty string returns true and null returns false.
     */
    public static boolean isCorrectTimeFormat(String time)
    {
        //if input time is null,return false
        if(null == time)
            return false;
        
        for(int i=0; i<time.length(); i++)
        { 
                if (!Character.isDigit(time.charAt(i)))
                    return false;
        }
        return true;
    }
}
