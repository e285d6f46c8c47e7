package com.jaldato.common.util;

/**
 * @desc 
 * 名字等字符串相关的格式校验工具类
 * 
 */
public class NamingRuleMatcher {
	
	/**
	 * 验证字符串是否与给定的正则表达式匹配
	 * @param matcher  匹配的正则表达式
	 * @param pattern 待验证的字符串，为null时视为匹配
	 */
	public static boolean isMatched(final String matcher,
			final String pattern) {
		// A null input counts as a match; otherwise the whole string must match the regex.
		if (pattern == null) {
			return true;
		}
		return pattern.matches(matcher);
	}
	
}
