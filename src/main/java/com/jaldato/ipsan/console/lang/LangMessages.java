/*
 * Holds the single message bundle used for GUI text. setLocale replaces it only with a bundle
 * whose locale matches exactly, and getString reads keys from it.
 */
package com.jaldato.ipsan.console.lang;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LangMessages
{
	public static final String BUNDLE_NAME = "com.jaldato.ipsan.console.lang.properties.messages";
	private static ResourceBundle resourceBundle = null;

	private LangMessages()
	{
	}

	public static Locale getLocale()
	{
		if (resourceBundle == null) {
			// Before any successful setLocale, the JVM default locale is reported.
			return Locale.getDefault();
		}
		return resourceBundle.getLocale();
	}

	public static boolean setLocale(Locale locale)
	{
		if (locale == null)
		{
			return false;
		}
		ResourceBundle bundle;
		try
		{
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
			return false;
		}
		// getBundle may fall back to a parent or default locale. That is reported as failure, and
		// the old bundle is kept.
		if (!bundle.getLocale().equals(locale))
		{
			return false;
		}
		resourceBundle = bundle;
		return true;
	}

	public static String getString(String key)
	{
		// A null key and a key missing from the bundle both give an empty string rather than an
		// exception.
		if (key == null) {
			return "";
		}
		try {
			String value = resourceBundle.getString(key);
			return value;
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
