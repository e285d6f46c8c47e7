/*
 * Keeps the active language tag in a static field and persists it as main.language in the config
 * file under the user's home directory.
 */
package com.jaldato.ipsan.console.lang;

import com.jaldato.console.SFC;
import com.jaldato.ipsan.console.util.ServerFile;

import java.io.File;
import java.util.Properties;

public class LangStatus
{
	private static final String LANG_KEY = "main.language";
	/**
	 * Null until setCurrentLanguage or readLanguageConfig runs.
	 */
	private static String currentLanguage = null;

	private LangStatus()
	{
	}

	public static String getCurrentLanguage()
	{
		return currentLanguage;
	}

	public static void setCurrentLanguage(String currentLang)
	{
		currentLanguage = currentLang;
	}

	public static String readLanguageConfig()
	{
		Properties prop = new Properties();

		try
		{
			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			prop = ServerFile.readConfigFile(file);
			// Also updates currentLanguage; a missing key becomes an empty string.
			currentLanguage = prop.getProperty(LANG_KEY);
			if (currentLanguage == null) {
				currentLanguage = "";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On a read error an empty string is returned, and currentLanguage keeps its previous
			// value.
			return "";
		}
		return currentLanguage;
	}

	public static void writeLanguageConfig(String currentLang)
	{
		if (currentLang == null)
		{
			return;
		}
		Properties prop = new Properties();
		try
		{
			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			// The properties are read first and written back with main.language set, so the other
			// entries read from the file are saved with it.
			prop = ServerFile.readConfigFile(file);
			prop.setProperty(LANG_KEY, currentLang);
			ServerFile.writeConfigFile(prop, file);
		}
		catch (Exception e)
		{
			// Write errors are only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}
}
