/*
 * Works out which GUI language to use and loads its message bundle. getOSLanguage reports the
 * JVM's language_country pair. initialize makes zh_CN current in LangStatus and asks LangMessages
 * for the matching bundle, showing an error dialog when that fails. fillSupportedLanguages lists
 * the locale suffixes of the localized messages files found beside the base bundle, and
 * getSupportedLanguages hands that list out.
 */
package com.jaldato.ipsan.console.lang;

import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import java.io.File;
import java.io.FilenameFilter;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.swt.SWT;

public class LangLoader
{
	/**
	 * Locale suffixes such as zh_CN; the field stays null until fillSupportedLanguages assigns it.
	 */
	private static String[] supportedLanguages;

	public static String getOSLanguage()
	{
		try
		{
			String country = System.getProperty("user.country");
			String language = System.getProperty("user.language");

			// Examples: language en with country US gives en_US, an empty country gives en, and an
			// empty language gives an empty string.
			if ((language == null) || (language.isEmpty()))
				return "";
			if ((country == null) || (country.isEmpty()))
				return language;
			return language + "_" + country;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static String[] getSupportedLanguages()
	{
		return supportedLanguages;
	}

	public static boolean initialize()
	{
		String lang = "zh_CN";
		boolean isSupported = true;  // only one supported language is kept for now
		if (isSupported)
		{
			LangStatus.setCurrentLanguage(lang);
		}
		else
		{
			lang = "en_US";
			LangStatus.setCurrentLanguage("en_US");
		}

		// LangMenu.getLocale splits zh_CN into language zh and country CN.
		Locale locale = LangMenu.getLocale(lang);
		boolean isReady = LangMessages.setLocale(locale);
		
		// setLocale fails unless a bundle exists for exactly this locale; the dialog text then
		// comes from the bundle loaded before.
		if (!isReady)
		{
			MessageBox mb = new MessageBox(Main.mainShell, SWT.ICON_ERROR
			    | SWT.YES);
			mb.setMessage(LangMessages
			    .getString("messagebox.failed.to.initialize"));
			mb.setText(LangMessages.getString("messagebox.error"));
			mb.open();
			LogPublic.infoSimple("Initialize GUI language failed.");
			return false;
		}
		else
		{
			return true;
		}
	}

	private static boolean fillSupportedLanguages()
	{
		String urlString = null;
		// Because BUNDLE_NAME ends in properties.messages, bundleFolder is the slash path ending
		// in messages and prefix is messages; the base messages.properties is located only to find
		// where the bundles live.
		String bundle_name = LangMessages.BUNDLE_NAME;
		final String bundleFolder = bundle_name.replace('.', '/');
		final String prefix = bundle_name.substring(bundle_name.lastIndexOf('.') + 1);
		final String extension = ".properties";

		try {
			urlString = LangLoader.class
			    .getClassLoader().getResource(bundleFolder.concat(extension))
			    .toExternalForm();
			
			// Inside a jar the URL has the form jar:file:...!/path. Spaces are escaped so that new
			// URL accepts it, and cutting after the '!' and the following '/' leaves the jar root.
			if( urlString.startsWith("jar:") ){
				urlString = urlString.replaceAll(" ", "%20");
				int posPling = urlString.lastIndexOf('!');
				String jarName = urlString.substring(0, posPling + 2);
				
				URL url = new URL(jarName);
				final JarURLConnection jarConnection = (JarURLConnection)url.openConnection();
				final JarFile jar = jarConnection.getJarFile();								
				Enumeration entries = jar.entries();
				ArrayList list = new ArrayList(250);
				String entryName = null;
				while( entries.hasMoreElements() )
				{
					JarEntry jarEntry = (JarEntry)entries.nextElement();			
					entryName = jarEntry.getName();
									
					// Keeps only localized siblings; the underscore test drops the base
					// messages.properties.
					if( entryName.startsWith(bundleFolder) && entryName.endsWith(extension) && entryName.contains("_") ){
						// Cutting at bundleFolder.length() - prefix.length() keeps just the file
						// name, for example messages_zh_CN.properties.
						list.add( jarEntry.getName().substring(bundleFolder.length() - prefix.length()));						
					}
				}
				supportedLanguages = (String[])list.toArray(new String[list.size()]);				
			}else {
				// Outside a jar, the bundle directory is listed directly with the same name
				// filter.
				File bundleDirectory = new File(URI.create(urlString)).getParentFile();
				supportedLanguages = bundleDirectory.list(new FilenameFilter()
				{
					public boolean accept(File dir, String name)
					{
						return (name.startsWith(prefix))
						    && (name.endsWith(extension)) && (name.contains("_"));
					}
				});
			}
			String messagesFileName = null;
			for (int i = 0; i < supportedLanguages.length; i++) {
				messagesFileName = supportedLanguages[i];
				// The text between the first underscore and the first dot is kept, so
				// messages_zh_CN.properties becomes zh_CN.
				supportedLanguages[i] = messagesFileName.substring(
				    messagesFileName.indexOf("_") + 1, messagesFileName
				        .indexOf("."));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
