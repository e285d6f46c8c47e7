/*
 * Validates dialog input by scanning each character; one inside the fixed range yields a localized
 * error message, otherwise null accepts the text.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.ipsan.console.lang.LangMessages;

import org.eclipse.jface.dialogs.IInputValidator;

public class LanguageInputValidator implements IInputValidator {

	@Override
	public String isValid(String newText) {
		char cnCodeMax = (char) 40870;
		char cnCodeMin = (char) 19968;
		// reject any character in the CJK unified ideographs range
		for (int i = 0; i < newText.length(); i++) {
			char code = newText.charAt(i);
			if (code >= cnCodeMin && code <= cnCodeMax) {
				return LangMessages
						.getString("inputcheck.chinese.unsupported");
			}
		}

		// Empty input skips the loop and is accepted.
		return null;
	}
}
