/*
 * An SWT widget for entering an IPv4 address in four boxes separated by dot labels. Every
 * insertion passes through verifyText, so only digits forming an octet without leading zeros get
 * in, and typing a dot jumps to the next box. The left and right arrows move between boxes at the
 * text edges, and textCap keeps the boxes in order for that navigation. getText joins all children
 * into the address and gives an empty string when IPUtility.isValidIP rejects the result.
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
 * IP地址框
 * 
 *
 */
public class IPAddressComposite extends Composite implements VerifyListener, KeyListener {

	/**
	 * 所有的Text输入框
	 */
	protected LinkedList<Text> textCap = new LinkedList<Text>();
	
	protected static final String SIGN = ".";
	
	/**
	 * createTextArea must run before initLinkList, because textCap is filled from the Text
	 * children that createTextArea creates.
	 */
	public IPAddressComposite(Composite parent, int style) {
		super(parent, style);
		createTextArea();
		initLinkList();
	} 
	
	public IPAddressComposite(Composite parent, int style, String ipAddress) {
		super(parent, style);
		if(ipAddress == null) {
			throw new IllegalArgumentException();
		}
		createTextArea();
		initLinkList();
		// Filled only after textCap is ready; setText throws IllegalArgumentException for an
		// address that IPUtility rejects.
		setText(ipAddress);
	} 
	
	/**
	 * 创建文本输入区和标签
	 */
	protected void createTextArea() {
		// Seven columns lay out the four boxes and three dot labels in one row.
		GridLayout grid = new GridLayout(7, false);
		grid.horizontalSpacing = 0;
		grid.verticalSpacing = 0;
		grid.marginTop = 1;
		grid.marginBottom = 1;
		grid.marginHeight = 0;
		grid.marginWidth = 0;
		
		setLayout(grid);
		
		// 添加和修改IP地址都遵循如下格式
		// 输入框1 标签. 输入框2 标签. 输入框3 标签.输入框4
		new Text(this,SWT.CENTER);
		new Label(this, SWT.NONE);
		new Text(this,SWT.CENTER);
		new Label(this, SWT.NONE);
		new Text(this,SWT.CENTER);
		new Label(this, SWT.NONE);
		new Text(this,SWT.CENTER);
		
		setDefaultProperty();
		
		setEnabled(true);
	}
	
	/**
	 * 设置Text和Label初始化化属性
	 */
	private void setDefaultProperty() {
		for(Control child: this.getChildren()) {
			if(child instanceof Text) {
				Text text= (Text) child;
				// Three characters is the longest octet, and the 30-pixel width hint fixes the
				// width of each box.
				text.setTextLimit(3);
				text.setLayoutData(new GridData(30, -1));
				text.addVerifyListener(this);
				text.addKeyListener(this);
			} else if(child instanceof Label) {
				Label label = (Label) child;
				label.setText(SIGN);
			}
		}
	}
	
	private void initLinkList() {
		for(Control child: this.getChildren()) {
			if(child instanceof Text) {
				textCap.add((Text)child);
			}
		}
	}
	
	/**
	 * 当遇到‘.’时，切换到下一个输入框，并选中该输入框所有内容
	 * @param text
	 */
	protected void setNextFocusAndSelect(Text text) {
		Assert.isNotNull(text);
		int index = textCap.indexOf(text);
		
		// Nothing happens in the last box or for a box not in textCap.
		if(index == -1 || index >= textCap.size() - 1) {
			return;
		}
		textCap.get(textCap.indexOf(text) + 1).setFocus();
		textCap.get(textCap.indexOf(text) + 1).selectAll();
	}
	
	/**
	 * 当光标位于输入框文本末尾时，切换到下一个文本输入框
	 * @param text
	 */
	private void setNextFocus(Text text) {
		Assert.isNotNull(text);
		int index = textCap.indexOf(text);
		
		if(index == -1 || index >= textCap.size() - 1) {
			return;
		}
		
		// 获取光标位置
		if(text.getSelection().y != text.getText().length()) {
			// Reached when the selection does not end at the end of the text; with "192" and the
			// caret after "19", the arrow only moves the caret.
			return;
		}
		Text nextText = textCap.get(textCap.indexOf(text) + 1);
		
		nextText.setFocus();
		nextText.setSelection(0);
	}
	
	/**
	 * 当输入框的光标位置在0的时候，切换到前一个输入框
	 * @param text
	 */
	private void setPrevFocus(Text text) {
		Assert.isNotNull(text);
		if(textCap.indexOf(text) <= 0) {
			return;
		}
		
		// Moves back only when the selection starts at position 0.
		if(0 != text.getSelection().x) {
			return;
		}
		Text preText = textCap.get(textCap.indexOf(text) - 1);
		
		preText.setFocus();
		preText.setSelection(preText.getText().length());
	}
	
	/**
	 * @return ip地址
	 */
	public String getText() {
		String value = "";
		
		for(Control child: this.getChildren()) {
			if(child instanceof Text) {
				value += (((Text)child).getText());
			} else if(child instanceof Label) {
				value += (((Label) child).getText());
			}
		}
		
		if(IPUtility.isValidIP(value)) {
			return value;
		} else {
			return "";
		}
	}
	
	/**
	 * 设置IP地址
	 * 
	 * @param ipAddress
	 */
	public void setText(String ipAddress) {
		if(ipAddress == null || !IPUtility.isValidIP(ipAddress)) {
			throw new IllegalArgumentException();
		}
		// Each part goes to the next Text in child order.
		String values[] = ipAddress.split("\\.");
		
		int tmpIndex = 0;
		for(Control child: this.getChildren()) {
			if(child instanceof Text) {
				((Text)child).setText(values[tmpIndex ++]);
			}
		}
	}

	@Override
	public String toString() {
		return getText();
	}

	@Override
	public void setEnabled(boolean isEnable) {
		// Enabled boxes are painted white and disabled ones in the widget background color;
		// Display.getCurrent returns null off the UI thread, so this must run on it.
		int colorID = isEnable ? SWT.COLOR_WHITE : SWT.COLOR_WIDGET_BACKGROUND;
		
		Color color = Display.getCurrent().getSystemColor(colorID);
		setBackground(color);
		for(Control child: this.getChildren()) { // change control's state.
			child.setBackground(color);
			child.setEnabled(isEnable);
		}
		super.setEnabled(isEnable);
	}
	
	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}

	public void addModifyListener(ModifyListener listener) {
		for(Control child: this.getChildren()) {
			if(child instanceof Text) {
				Text text = (Text) child;
				// The listener is added to every box, so an edit in any of them notifies it.
				text.addModifyListener(listener);
			}
		}
	}
	
	@Override
	public void verifyText(VerifyEvent e) {
		if(!(e.getSource() instanceof Text)) {
			return;
		}
		Text text = (Text) e.getSource();
		if(SIGN.equals(e.text)) { // 检测到输入符号'.'
			setNextFocusAndSelect(text);
			e.doit = false;
			return;
		}
		
		// An empty insert is a deletion, which passes without the octet check.
		if(e.text.isEmpty()) {
			return;
		}
	
		if(!e.text.matches("\\d+")) {
			e.doit = false;
			return;
		}
		
		String value = text.getText();
		
		StringBuffer valueBuffer = new StringBuffer(value);
		// Builds the field value as it would be after the edit from the event's own range, which
		// holds for typing and for setText alike, and checks that value.
		value = valueBuffer.replace(e.start, e.end, e.text).toString();
	
		// 第一个输入框取值1-223，其余输入框取值0-255，均不能有前导0
		if(text == textCap.getFirst()) {
			// E.g. with "25" and the caret at the end, typing 5 gives 255, which is rejected here
			// but accepted in the other boxes; typing 0 in an empty box gives 0, also rejected
			// here.
			if(!value.matches("22[0-3]|2[0-1]\\d|1\\d{2}|[1-9]\\d|[1-9]")) {
				e.doit = false;
				return;
			}
		} else {
			if(!value.matches("25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d")) {
				e.doit = false;
				return;
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		if(!(e.getSource() instanceof Text)) {
			return;
		}
		Text text = (Text) e.getSource(); 
		
		// Only plain arrow presses count; with Shift or another modifier held, the box keeps its
		// normal selection behaviour.
		if(e.keyCode == SWT.ARROW_RIGHT  && e.stateMask == SWT.NONE) {// 向右箭头
			setNextFocus(text); 
		} else if(e.keyCode == SWT.ARROW_LEFT && e.stateMask == SWT.NONE) {
			setPrevFocus(text);// 向左箭头
		}
	}
}
