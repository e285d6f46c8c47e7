/*
 * Scans a string for any character whose code lies between two fixed bounds, inclusive, and
 * returns a localized warning on the first hit, or null if there is none.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.ipsan.console.lang.LangMessages;

public class LanguageInputCheck {
	
	/**
	 * 检测用户的输入是否含有中文字符
	 * @param userText 用户输入
	 * @return 含有中文字符时返回提示信息，否则为null
	 */
	
	public static String isChineseCharacter(String userText){
		final char cnCodeMax = 40870;
		char cnCodeMin = 19968;
		if(null == userText){
			return null;
		}
		for(int i =0; i<userText.length(); i++){
			char code = userText.charAt(i);
			if(code>=cnCodeMin && code<=cnCodeMax){
				return  LangMessages.getString("inputcheck.chinese.unsupported");
			}
		}
		
		return null;
	}
}
