/*
 * String helpers for the console: grouping digits with commas, zero-padding small numbers, and
 * finding where a leading run of digits ends. They also map between localized time-unit labels and
 * the codes 0 to 4.
 */
package com.jaldato.common.util;

import com.jaldato.ipsan.console.lang.LangMessages;

/**
 * 与字符串相关的一些操作
 * 
 */
public class H3cString {

    // 共通常量
    public static final int    INSERT_FROM_LEFT  = 1;
    public static final int    INSERT_FROM_RIGHT = 2;
    public static final char COMMA = ',';

    /**
     * 对数字增加千分位逗号后返回。例如3456，通过本函数返回值为：3,456
     * 
     * @param digits ：需要增加逗号的数字的String
     * @return String
     */
    public static String reformDigitsWithComma(String digits) {
        String strTemp = digits;
        if (strTemp == null) {
            return null;
        }

        String strIntPart = null;
        String strDecimalPart = null;
        String strReformed = null;
        int iPos = 0;

        iPos = strTemp.indexOf(".");
        if (iPos >= 0) {
            // 找到小数点则处理小数点
            // 整数部分的处理
            strIntPart = strTemp.substring(0, iPos);
            // 小数点部分的处理
            strDecimalPart = strTemp.substring((iPos + 1), strTemp.length());
            // The integer part is grouped from the right and the fraction from the left, so
            // "1234.5678" becomes "1,234.567,8".
            strReformed = insertChar(strIntPart, INSERT_FROM_RIGHT, 3, COMMA)
                + "." + insertChar(strDecimalPart, INSERT_FROM_LEFT, 3, COMMA);
        } else {
            // 整数部分的处理
            strIntPart = strTemp;
            strReformed = insertChar(strIntPart, INSERT_FROM_RIGHT, 3, COMMA);
        }

        return strReformed;
    }

    /**
     * Inserts c every n characters. From the right, positions step down by n, and each insert lies
     * to the left of the positions still to come. So "123456" gives "123,456" with no leading
     * comma, because the loop stops before position 0. From the left, the step is n+1 to skip the
     * comma just added, so "1234567" gives "123,456,7". Any other start value returns the text
     * unchanged.
     */
    public static String insertChar(String string, int start, int n, char c) {
        if (string == null)
            return null;

        StringBuffer sb = new StringBuffer(string);
        int iPos = 0;

        switch (start) {
        case INSERT_FROM_LEFT: // 从左起开始
            for (iPos = n; iPos <= sb.length() - 1; iPos += (n + 1)) {
                sb.insert(iPos, c);
            }
            break;

        case INSERT_FROM_RIGHT: // 从右起开始
            for (iPos = (sb.length() - n); iPos >= 1; iPos -= n) {
                sb.insert(iPos, c);
            }
            break;
        }

        return sb.toString();
    }
    
    /**
     * Compares against the current language's labels and returns -1 for an unknown label; a null
     * unit throws NullPointerException.
     */
    public static int unitToValue(String unit) { 
    	int value=0; 
    	if (unit.equals(LangMessages.getString("combo.minute"))) { 
    		value = 0; 
    	} else if (unit.equals(LangMessages.getString("combo.hour"))) { 
    		value = 1; 
    	} else if (unit.equals(LangMessages.getString("combo.day"))) { 
    		value = 2; 
    	} else if (unit.equals(LangMessages.getString("combo.week"))) { 
    		value = 3; 
    	} else if (unit.equals(LangMessages.getString("combo.month"))) { 
    		value = 4; 
    	} else { 
    		value = -1; 
    	} 
    	
    	return value; 
    }
    /**
     * Returns the index of the first character outside '0' to '9', so "30min" gives 2. An
     * all-digit or empty string also gives 0.
     */
    public static int findPos(String str) {
    	
    	int index = 0;
    	for (int i = 0; i < str.length(); i++) {
    		char a = str.charAt(i);
    		if ( a < 48 || a > 57) {
    			index = i;
    			break;
    		}
    	}
    	return index;
    }
    /**
     * Inverse of unitToValue; any value outside 0 to 4 returns null.
     */
    public static String valueToUnit(int value) { 
    
    	String unit = null; 
    	switch(value){ 
    	case 0: 
    		unit = LangMessages.getString("combo.minute"); 
    		break; 
    	case 1: 
    		unit = LangMessages.getString("combo.hour"); 
    		break; 
    	case 2: 
    		unit = LangMessages.getString("combo.day"); 
    		break; 
    	case 3: 
    		unit =LangMessages.getString("combo.week"); 
    		break; 
    	case 4: 
    		unit = LangMessages.getString("combo.month"); 
    		break; 
    	}
    	
    	return unit; 
    }
    
    /**
     * Pads only single-character results, so 5 becomes "05" while -5 and 12 are unchanged.
     */
    public static String intToString(int iDate) {
    	String strTime = null;
    	
    	strTime = Integer.toString(iDate);
		if (1 == strTime.length()) {
			strTime = "0" + strTime;
		}
		
		return strTime;
    }
   
}
