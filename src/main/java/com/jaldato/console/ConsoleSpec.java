/*
 * Loads console.conf properties and all GIF and PNG images from a resource jar into static caches,
 * then serves them by key. readProperties must run before getProperty, getLocaleProperty or
 * getImage. The jar is found in the directory of the jar holding this class, or else on the class
 * path. dispose releases the cached images.
 */
package com.jaldato.console;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The class ConsoleSpec is used to get properties and images directly.
 */
public class ConsoleSpec {
	
	/** The prop. */
	private static Properties prop = null; 
	
	
	/** The images. */
	private static HashMap<String, Image> images = new HashMap<String, Image>();
	
	
	/**
	 * get text by key
	 * @param key, a key
	 * @return a string
	 */
	public static String getProperty(String key) {
		// prop stays null until readProperties succeeds, so an earlier call throws
		// NullPointerException.
		String string = prop.getProperty(key);
		
		// A missing key throws instead of returning null.
		if(null == string) {
			throw new NullPointerException("The key of " + key + " is not found in resource.");
		}
		return string;
	}
	
	
	/**
	 * get locale text by key
	 * @param key, a key
	 * @return a string
	 */
	public static String getLocaleProperty(String key) {
		// The key gets the current language code appended, e.g. "title" with "en" becomes
		// "title_en".
		String lang = LangMessages.getLocale().getLanguage();
		return getProperty(key + "_" + lang);
	}
	
	
	/**
	 * get a pic by it's name
	 * @param imageName, a pic's name
	 * @return a image
	 */
	public static Image getImage(String imageName) {
		Image image = images.get(imageName);
		
		if(null == image) {
			throw new NullPointerException("The image of " + imageName + " is not found in resource.");
		}
		return image;
	}
	
	/**
	 * load properties from a jar file.
	 * @return true, success
	 *         false, otherwise
	 */
	public static boolean readProperties() {
		
		try {
			String resouceName = "swconsoleresource.jar";
			
			JarFile jarFile = null;
			
			String thisPath = ConsoleSpec.class.getName().replace('.', '/') + ".class";
			// Resolves this class's own resource URL; a '!' in it means the class was loaded from
			// inside a jar.
			URL url = ConsoleSpec.class.getClassLoader().getResource(thisPath);
			
			String urlString = url.toExternalForm();
			int posPling = urlString.lastIndexOf('!');
			
			// Not loaded from a jar: picks the first class path entry whose text contains the
			// resource jar name. If none matches, jarFile stays null.
			if(-1 == posPling) {
				String classPath = System.getProperty("java.class.path");
				// Class path entries are split on the platform path separator.
				String[] paths = classPath.split(File.pathSeparator);
				int n = paths.length;
				for(int i = 0; i < n; i++) {
					if(paths[i].contains(resouceName)) {
						jarFile = new JarFile(paths[i]);
						break;
					}
				}
				
			} else {
				
				String subString1 = urlString.substring(0, posPling);
				
				int posSeparator = subString1.lastIndexOf('/');
				
				// Keeps everything up to the last '/' before '!', i.e. the directory of the
				// class's jar. e.g. "jar:file:/app/lib/x.jar!/..." becomes "jar:file:/app/lib/"
				// plus the resource name and "!/".
				String subString2 = urlString.substring(0, posSeparator + 1);
				String strJarFile = subString2 + resouceName + "!/";
				URL urlJarFile = new URL(strJarFile);
				
				JarURLConnection jarConnection = (JarURLConnection) urlJarFile.openConnection();

				jarFile = jarConnection.getJarFile();
			}
			
			try {
				readConfig(jarFile);
				
				readImages(jarFile);
			} finally {
				// Only the JarFile opened directly from the class path is closed here; the one
				// obtained through the connection is left open.
				if(-1 == posPling && null != jarFile) {
					jarFile.close();
				}
			}
			
			return true;
			
		} catch (IOException e1) {
			// Any IOException is printed and reported as false.
			e1.printStackTrace();
		}
		
		return false;
	}
	
	private static void readConfig(JarFile jarFile) throws IOException {
		
		JarEntry jarEntry = jarFile.getJarEntry("console.conf");
		// A fresh Properties replaces whatever an earlier load put there.
		prop = new Properties();
		InputStream in = jarFile.getInputStream(jarEntry);
		try {
			prop.load(in);
		} finally {
			in.close();
		}
	}

	private static void readImages(JarFile jarFile) throws IOException {
		
		Enumeration<JarEntry> enums = jarFile.entries();
	
		while(enums.hasMoreElements()) {
			JarEntry jarEntry = enums.nextElement();
			 // Keys are full entry paths in lowercase, so getImage needs the lowercase path
			 // including directories.
			 String name = jarEntry.getName().toLowerCase();
			 
			 if(name.endsWith(".gif") || name.endsWith(".png")) {
				 InputStream in = jarFile.getInputStream(jarEntry);
				 try {
					 // Images are created on the calling thread's display. Reloading an existing
					 // name disposes the image it replaces.
					 Image old = images.put(name, new Image(Display.getCurrent(), in));
					 if(null != old) {
						 old.dispose();
					 }
				 } finally {
					 in.close();
				 }
			 }
		}
	}

	/**
	 * Dispose.
	 */
	public static void dispose() {
		
		for(Image image : images.values()) {
			image.dispose();
		}
		
		// After clearing, getImage throws until images are read again.
		images.clear();
		
	}

}
