package com.bravoria.test.ft.bootstrap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the tester's classes from the given class path, parent first. A class found neither by
 * the parent nor on the class path is then looked up in the related class loaders, in the order
 * they were added; Bootstrap adds there the loaders that later bootstraps contribute.
 */
public class BootstrapClassLoader extends URLClassLoader {

	private final List<ClassLoader> relatedClassLoaders = new CopyOnWriteArrayList<ClassLoader>();

	/**
	 * @param classPath	jar files or folders joined with the path separator
	 * @param parent	the parent loader; null delegates to the JVM's bootstrap loader only
	 */
	public BootstrapClassLoader(String classPath, ClassLoader parent) {
		super(toURLs(classPath), parent);
	}

	public void addRelatedClassLoader(ClassLoader cl) {
		relatedClassLoaders.add(cl);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return super.findClass(name);
		}
		catch(ClassNotFoundException e) {
			for(ClassLoader related : relatedClassLoaders) {
				try {
					return related.loadClass(name);
				}
				catch(ClassNotFoundException notThere) {
					// try the next one
				}
			}
			throw e;
		}
	}

	private static URL[] toURLs(String classPath) {
		String[] entries = classPath.split(File.pathSeparator);
		URL[] urls = new URL[entries.length];
		for(int i = 0; i < entries.length; i++) {
			try {
				urls[i] = new File(entries[i]).toURI().toURL();
			}
			catch(MalformedURLException e) {
				throw new IllegalArgumentException(entries[i], e);
			}
		}
		return urls;
	}
}
