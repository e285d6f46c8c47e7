/*
 * Builds the language submenu and maps language tags to Locale objects. createMenuItem adds a
 * cascade item whose drop-down holds one radio item per entry of LangLoader.getSupportedLanguages,
 * and each item carries its message key as data. Selecting an item switches LangMessages,
 * LangStatus, the visible texts and the saved configuration, in that order. The radio item of the
 * current language is remembered in selectedMenuItem so that setIndicator can tick it.
 */
package com.jaldato.ipsan.console.lang;

import com.jaldato.ipsan.console.log.LogPublic;

import java.util.Locale;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class LangMenu
{
	/**
	 * Radio item of the active language; it is set while the menu is built and after each
	 * successful switch.
	 */
	private static org.eclipse.swt.widgets.MenuItem selectedMenuItem;

	private LangMenu()
	{
	}

	public static org.eclipse.swt.widgets.MenuItem createMenuItem(final org.eclipse.swt.widgets.Menu parent)
	{
		if ((parent == null) || (parent.isDisposed()))
		{
			return null;
		}
		org.eclipse.swt.widgets.MenuItem languageMenuItem = 
			new org.eclipse.swt.widgets.MenuItem(parent, org.eclipse.swt.SWT.CASCADE);
		try
		{
			String[] supportedlangs = LangLoader.getSupportedLanguages();
			if (supportedlangs == null)
			{
				LogPublic.info("Create language selection menu failed.");
				return null;
			}
			final String languageMenuItemKey = "menu.tool.language";
			languageMenuItem.setData(languageMenuItemKey);
			languageMenuItem.setText(LangMessages.getString(languageMenuItemKey));
			Shell shell = parent.getShell();
			Menu langmenu = new Menu(shell, org.eclipse.swt.SWT.DROP_DOWN);		
			languageMenuItem.setMenu(langmenu);
			MenuItem[] languageItems = new MenuItem[supportedlangs.length];
			for (int i = 0; i < supportedlangs.length; i++)
			{
				languageItems[i] = new MenuItem(langmenu, org.eclipse.swt.SWT.RADIO);
				// Keys look like menu.tool.language.zh_CN; the selection handler recovers the tag
				// from the text after the last dot.
				String languageItemskey = languageMenuItemKey + '.' + supportedlangs[i];
				languageItems[i].setData(languageItemskey);
				languageItems[i].setText(LangMessages.getString(languageItemskey));
				if (LangStatus.getCurrentLanguage().equals(supportedlangs[i]))
					LangMenu.selectedMenuItem = languageItems[i];
				
				
				languageItems[i].addSelectionListener(new SelectionListener()
				{
					public void widgetSelected(SelectionEvent e)
					{
					
						String languageKey = (String) e.widget.getData();
						String languageTick = languageKey.substring(languageKey.lastIndexOf(".") + 1);
						
						// Reselecting the active language does nothing.
						if (LangStatus.getCurrentLanguage().equals(languageTick))
						{
							return;
						}
						// The bundle is switched first; if no exact bundle exists, the current
						// language, the menu tick and the saved config all stay unchanged.
						boolean isOk = LangMessages.setLocale(getLocale(languageTick));
						if (isOk)
						{
							LogPublic.info("Select " + languageTick + " language.");
							LangStatus.setCurrentLanguage(languageTick);
							LangUpdate.updateLanguage();
							LangMenu.selectedMenuItem = (org.eclipse.swt.widgets.MenuItem)e.widget;
							// Persisted last, so the saved choice is always one whose bundle
							// loaded.
							LangStatus.writeLanguageConfig(languageTick);
						}
						else
						{
							LogPublic.info("Select " + languageTick + " language failed.");
						}
					}

					public void widgetDefaultSelected(SelectionEvent e)
					{
					}
				});
				
			}
			return languageMenuItem;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static Locale getLocale(String language)
	{
		// Null or empty input yields null, which LangMessages.setLocale rejects.
		if( language == null || language.isEmpty() ){
		  return null;	
		}
		String lang = null;
		String country = null;
		// Splits at the first underscore: zh_CN gives Locale(zh, CN), en gives Locale(en, ""), and
		// a_b_c keeps b_c as the country.
		int i = language.indexOf("_");
		if( -1 == i ) {
			lang = language;
			country = "";
		} else {
			lang = language.substring(0, i);
			country = language.substring(i+1);
		}
		Locale locale = new Locale(lang, country);
		return locale;
	}

	public static void setIndicator()
	{
		// Ticks the item recorded by createMenuItem or by the last successful switch.
		selectedMenuItem.setSelection(true);
	}

	public static org.eclipse.swt.widgets.MenuItem getIndicator()
	{
		return selectedMenuItem;
	}
}
