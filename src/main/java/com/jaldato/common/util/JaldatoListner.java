package com.jaldato.common.util;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Text;

public class JaldatoListner {
	
	/*
	 *  
	 *  get a Non-negative Integer Key Listner 
	 **/
	public static KeyAdapter getNonnegIntKeyListner(){
		return new KeyAdapter() {		
			public void keyPressed(KeyEvent e) {							
				char c = e.character;
				// Vetoes printable ASCII except digits (codes 32-47 and 58-126); control keys such
				// as Backspace, and non-ASCII characters, still pass.
				if(c>31 && c<48 || c>57 && c <127)
				{
					e.doit = false;
				}						
			}
		};
	}

	/*
	 *  
	 *  get a Non-negative float Key Listner 
	 **/
	public static KeyAdapter getNonnegFloatKeyListner(){
		return new KeyAdapter() {		
			 public void keyPressed(KeyEvent e) { 
				 char c = e.character; 
				 // At most one '.' is accepted; a second is vetoed if the text already has one.
				 if('.'!=c){ 
						if(c>31 && c<48 || c>57 && c <127){ 
							e.doit = false; 
						} 
				 }else{ 
					 // The source must be a Text widget, or this cast throws.
					 Text text = (Text)e.getSource(); 
					 String string = text.getText(); 
					 if(string.indexOf('.')>=0) 
						 e.doit = false; 
				 }
			}
		};
	}
	
	/*
	 *  
	 *  get a float modify Listner 
	 **/
	public static ModifyListener getFloatModifyListener(){
		return new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				Text text = (Text)e.getSource();
				
				/*get the content of the text*/
				String newStr = text.getText();
				
				/*check format of the text to make sure that they are all up to certain format*/
				if(!validNumCharacter(newStr)){
					// Removes only the character before the caret (or the last one), so this relies
					// on edits arriving one typed character at a time; setText fires this listener
					// again on the shorter string.
					int pos = text.getCaretPosition();
					if(pos <= 0 || pos > newStr.length()) pos = newStr.length();
					text.setText(newStr.substring(0,pos-1) + newStr.substring(pos));
					
					/*put the cursor at the most proper place*/
					text.setSelection(pos-1);
					return;
				}
				
				/*if newStr is empty, return for we should allow some operation like delete all string*/
				if(0 == newStr.length() ) return;
				
				/*check if the content can be convert to a float*/
				try{
					// Catches strings that pass the character check but are not numbers, e.g. "."
					// alone or "1.2.".
					Double.parseDouble(newStr);		
				}catch (Exception ex){
					int pos = text.getCaretPosition();
					if(pos <= 0 || pos > newStr.length()) pos = newStr.length();
					text.setText(newStr.substring(0,pos-1) + newStr.substring(pos));
					
					/*put the cursor at the most proper place*/
					text.setSelection(pos-1);
				}
			}		
		};
	}
	
	/**
	 * True when every character is a digit or '.'; an empty string is valid.
	 */
	private static boolean validNumCharacter(String text){
		int length =text.length();
		char[] chars=text.toCharArray();
		for(int i=0;i<length;i++){
			if((chars[i] <'0' || chars[i]>'9') && '.' !=chars[i]){
				return false;
			}
		}
		
		return true;
	}
	
	/*
	 *  
	 *  get a CheckboxTableViewer Select All/Un-selectAll Button Listner 
	 *  The button is normally used with CheckboxTableViewer
	 *  the two listeners are the same, only differ in the first parameter :
	 *  true: Select All
	 *  false: Un-selectAll
	 **/
	public static SelectionAdapter getSelectButtonListner(final boolean checked, 
			final CheckboxTableViewer ctv){
		return new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(ctv!=null){
					ctv.setAllChecked(checked);					
				}
			}
		
		};
	}
}
