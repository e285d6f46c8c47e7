/*
 * Pairs a bordered numeric text field with a read-only MB/GB/TB unit combo on the same parent, and
 * converts the entry to whole megabytes.
 */
package com.jaldato.common.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CapacityBar {
	
	private Text text;
	
	private Combo combo;
	
	private static final String []UNITS={"MB","GB","TB"};
	
	private static final int TEXT_LIMIT=12;
	
	public CapacityBar(Composite parent)
	{
		text=new Text(parent,SWT.BORDER);
		GridData textGridData=new GridData();
		textGridData.heightHint=14;
		text.setLayoutData(textGridData);
		text.setTextLimit(TEXT_LIMIT);
		text.addModifyListener(JaldatoListner.getFloatModifyListener());
		
		combo=new Combo(parent,SWT.READ_ONLY);
		combo.setItems(UNITS);
		// Index 1 makes GB the unit shown first.
		combo.select(1);
	}
	
	public String getText()
	{
		return text.getText();
	}
	
	/**
	 * Parses the text and scales it by the selected unit in base 1024, truncating the result:
	 * "1.5" with GB gives 1536, and "2" with TB gives 2097152. Text that is not a number throws
	 * NumberFormatException, and a selection outside 0 to 2 returns 0.
	 */
	public long getMBSize()
	{
		String textSize=text.getText();
		double size=	Double.parseDouble(textSize);
		switch(combo.getSelectionIndex())
		{
		case 0:
			return (long)size;
		case 1:
			return (long)(size*1024);
		case 2:
			return (long)(size*1024*1024);
		 
		}
		return 0;
		
	}
	public Text getControlText()
	{
		return text;
	}
	
	
	

}
