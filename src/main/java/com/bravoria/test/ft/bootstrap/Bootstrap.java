package com.bravoria.test.ft.bootstrap;

import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Keeps one bootstrap per JVM. A system property marks that one is running, and an extensible
 * bootstrap also publishes itself as an AWT desktop property. A later bootstrap, loaded by another
 * class loader, can then hand its class loader to the running one instead of initializing again.
 */
public class Bootstrap {

	private static final boolean DEBUG = false;
	private static Object lock = new Object();
	private static Object theBootstrapDomain = null;
	private static Bootstrap theBootstrap = null;
	private static boolean okToInitializeToolkit = true;	
	private static boolean okToContributeClassLoaderToExtensibleBootstrap = false;
	private static ClassLoader parentClassLoader = null;
		
	private String installDirectory = null;
	private BootstrapClassLoader classLoader = null;
	
	private static final String initializedProperty = "rational.test.ft.bootstrap.running";
	private static final String bootstrapExtensibleProperty = "rational.test.ft.bootstrap.extensible";

	private static final String javaDomainImplementation = "com.bravoria.test.ft.domain.java.Java2TestDomainImplementation";
	
	private static boolean alreadyWarnedAboutTraceFailure = false;
	
/**
 * Constructor for the bootstrap.
 */
public Bootstrap() {
	super();
	
	// getBootstrap() already holds lock when it constructs, so this re-entry does not block.
	synchronized(lock) {
		AccessController.doPrivileged( new BootstrapInner() );
	}
}


///////////////////////////////////////////////////////////////////////////////
// Class to invoke on privileged action for this class
///////////////////////////////////////////////////////////////////////////////
protected class BootstrapInner implements PrivilegedAction {
	public Object run() {

		// See if the bootstrap has already
		// been instanitated
		if( theBootstrap != null ) {
			// Only the first instance becomes theBootstrap; later constructions do nothing.
			return null;		
		}

		println("define bootstrap");		
		// This is assigned before the running check, so getBootstrap() returns this instance even
		// when it goes on to do no initialization.
		theBootstrap = Bootstrap.this;		

		// Besides reading the flag, this sets it, so only the first caller in the JVM sees false.
		if(checkBootstrapRunning() ) {
			println("checkBootstrapRunning == true");
			// Another bootstrap already exists.  If it's OK
			// for us to pass in our classloader to an already
			// running extensible bootstrap, and we have
			// a classloader to use, register ourselves with
			// that bootstrap.
			if(!okToContributeClassLoaderToExtensibleBootstrap) {
				println("it is Not ok to contribute classloader to other bootstrap");
				return null;
			}
			else {
				println("WSW plugin bootstrap running but found other bootstrap exists");
				// We have another bootstrap in our JVM.
				// Is it extensible?
				if(isBootstrapExtensible() == false) {
					System.err.println("WSW Plugin bootstrap found other, non-extensible bootstrap already running");
					return null;
				}
				else { // The bootstrap is extensible
					println("Other bootstrap is extensible");
					ClassLoader cl;
					// The loader passed to getBootstrap(ClassLoader) takes precedence over this
					// class's own loader, which can be null.
					if(parentClassLoader != null) {
						cl = parentClassLoader;
					}
					else {
						cl = getClass().getClassLoader();
					}
					if(cl == null) { // We have nothing to register!
						println("we have no classloader for our plugin - no classloader to register!");
					}
					else {  // The bootstrap is extensible and we have a classloader to register
						registerWithExtensibleBootstrap(cl);
					}					
					return null;
				}
			}
		}

		println("construct domain implementation");					
		try {
			initializeBootstrap();
		}
		catch(Throwable t){
			println("initializeBootstrap failed: " + t);
		}
		println("bootstrap initialized");	
		return null;
	}
}

/**
 * Returns "true" if the bootstrap has run.  Defines a property to keep track
 * of whether this is the case for use by other bootstraps.
 * Return true if the bootstrap has already run, false otherwise.
 */
private boolean checkBootstrapRunning() {
	// Object.class is the same instance whichever loader loaded this class, so the check-and-set
	// is atomic across all copies of Bootstrap.
	synchronized(Object.class) {
		String p = System.getProperty(initializedProperty);
		if( p != null && p.equals("true") ) {
			return true;
		}
		// signal that the bootstrap has been run, before
		// performing system initialization.
		System.setProperty(initializedProperty, "true");
		// This is false whenever creation went through getBootstrap(), so only a direct
		// construction publishes itself as extensible.
		if(okToInitializeToolkit) {
			println("OK to initialize awt toolkit");
			// Create a property that will let a plugin bootstrap know if it
			// can register with this bootstrap.			
			registerAsExtensibleBootstrap();
			
		}
		else {
			println("NOT OK to initialize awt toolkit");
		}

		return false;
	}
}

private static boolean isBootstrapExtensible() {
	synchronized(Object.class) {
		String p = System.getProperty(bootstrapExtensibleProperty );

		if( p != null && p.equals("true") ) {
			return true;
		}
		else{
			return false;
		}
	}
}

private void registerAsExtensibleBootstrap() {		
	Toolkit t = Toolkit.getDefaultToolkit();
	if( t == null ) {		
		println("got null default AWT toolkit");
		return;			
	}	
	println(" toolkit = " + t.hashCode());

	// An existing value means another bootstrap already published itself, and it is left in place.
	Object existing = t.getDesktopProperty(bootstrapExtensibleProperty);
	if(existing != null) {
		System.err.println("desktop property for extensible bootstrap already set!");
		return;
	}
					
	try {
		// setDesktopProperty is protected on Toolkit, hence the reflective call with
		// setAccessible. The Class objects are cached in static fields on first use.
		Method m = (toolkitClass == null ? (toolkitClass = classForName("java.awt.Toolkit")) : toolkitClass).
			getDeclaredMethod("setDesktopProperty", new Class[] {
				stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
				objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass 
			});
		m.setAccessible(true);
		m.invoke(t, new Object[] { bootstrapExtensibleProperty, this }); 
		// This is set only after the desktop property succeeded, so isBootstrapExtensible() true
		// implies the object was stored.
		System.setProperty(bootstrapExtensibleProperty, "true");
		println("desktop property created");					
	}
	catch(Throwable t1) {		
		System.err.println("Exception setting desktop property: " + t1);
	}
}
/**
 * Called by a newly created bootstrap to notify the already running
 * bootstrap about its existence.  Register the classloader that created
 * the bootstrap so that it can be used for future plugin classloading.
 * @param classLoader		the classloader to register with an already running bootstrap
 */
private void registerWithExtensibleBootstrap(ClassLoader classLoader) {
	// We already have an extensible bootstrap running in the JVM,
	// published as a desktop property of the AWT toolkit.
	Toolkit t = Toolkit.getDefaultToolkit();
	// The stored object is another Bootstrap, possibly from a different class loader, so it is
	// reached only through reflection.
	Object e = t.getDesktopProperty(bootstrapExtensibleProperty);
	if( e == null ) {		
		println("desktop property for extensible bootstrap is null");
		println(" toolkit = " + t.hashCode());	
	}
	else {
		// Adopts the running bootstrap's domain, so getBootstrapDomain() in this copy returns that
		// one.
		BootstrapReflection.invokeMethod("registerPluginClassLoader",
				e, 
				new Object[] { classLoader }, 
				new Class[] { classLoaderClass == null ? (classLoaderClass = classForName("java.lang.ClassLoader")) : classLoaderClass }
		); 				

		// Register the bootstrap domain in this scheme
		theBootstrapDomain = BootstrapReflection.invokeStaticMethod("getBootstrapDomain", 
				e.getClass(),
				BootstrapReflection.NilArgs,
				BootstrapReflection.NilCls);
	}
}

/**
 * Allows another class loader to contribute a class loader to the installed bootstrap.
 * The contributed class loader is added to the set of related class loaders.
 * @param cl the class loader being contributed
 */
public void registerPluginClassLoader(ClassLoader cl) {
	// Invoked by name from registerWithExtensibleBootstrap in later bootstraps.
	classLoader.addRelatedClassLoader(cl);
}

public static Bootstrap getBootstrap() {
	// Put a one-time lock around the definition of theBootstrap, so only one can get created
	synchronized(lock) {
		if(theBootstrap == null){
			 // Bootstraps made through here never publish themselves but may contribute to a
			 // running extensible one.
			 okToInitializeToolkit = false;	
			 okToContributeClassLoaderToExtensibleBootstrap = true;			 
			 new Bootstrap();
	 	}
	}
	return theBootstrap;
}

/**
 * 
 * @param classLoader	We pass this in if we are running in an extensible bootstrap and we're
 *			being invoked from a plugin.  If null, then we will use this bootstrap to
 *			load classes.
 * @see	getBootstrap();
 */
public static Bootstrap getBootstrap(ClassLoader classLoader) {
	// Put a one-time lock around the definition of theBootstrap, so only one can get created
	synchronized(lock) {
		if(theBootstrap == null){
			// Only the first creation uses the given loader; later calls ignore it.
			parentClassLoader = classLoader;
			getBootstrap();
		}
	}
	return theBootstrap;
}
/**
 * Returns null if initialization failed or was skipped.
 */
public static Object getBootstrapDomain() {
	println(">>Calling getBootstrapDomain");		
	getBootstrap();
	println("<< Return from getBootstrapDomain");	
	return theBootstrapDomain;
}

/**
 * Tries rtxivboot, then ftboot. If both fail, getIvoryInstallNative throws and initializeBootstrap
 * ends with no install directory.
 */
private void loadNative() {
	try {
		println("Pre-Load rtxivboot");
		Runtime.getRuntime().loadLibrary("rtxivboot");
		println("Post-Load rtxivboot");
	}
	catch (UnsatisfiedLinkError e) {
		println("UnsatisfiedLinkError rtxivboot");
		// continue
		try {
			Runtime.getRuntime().loadLibrary("ftboot");
		}
		catch (UnsatisfiedLinkError t) {
			println("UnsatisfiedLinkError ftboot");
			// continue
		}
	}

}

private void initializeBootstrap() {
	try {
		loadNative();
		installDirectory = getIvoryInstall();
	}
	catch(Throwable t) {
	}
	
	if(installDirectory == null) {
		System.err.println("Bootstrap: couldn't get install directory");
		return;
	}
	
	// Make sure the JRE we're trying to enable is compatible with this version of RFT.
	String packageVersion = getClass().getPackage().getImplementationVersion();
	if(packageVersion == null)
		System.err.println("RFT: getImplementationVersion() returns null. We cannot test version compatibility");	
	// Compares against the Implementation-Version main attribute of rational_ft.jar. A missing jar gives
	// null, which counts as a mismatch. A null package version skips the check and proceeds.
	if ( (packageVersion != null) && (!packageVersion.equals(getManifestVersion(new File(installDirectory, "rational_ft.jar")))) ) {
		System.err.println("RFT: JRE enabled with a different version then is currently installed: " + packageVersion);
	} else {
		String cp = installDirectory + System.getProperty("file.separator") + "rational_ft_core.jar";
		classLoader = new BootstrapClassLoader(cp, parentClassLoader);

		// The install directory is pushed into FtInstallOptions before the domain is constructed.
		setFtInstallDirectory(installDirectory);
	
		initializeJavaDomain();
	}
}

private void initializeJavaDomain() {
	println("actually load domain: " + javaDomainImplementation);
	Class domainClass = loadClass(javaDomainImplementation);
	if(domainClass == null) {
		return;
	}
	
	theBootstrapDomain = constructObject(domainClass);
	if(theBootstrapDomain == null) {
		return;
	}

	println("java Domain initialized");
}

/**
 * Returns null when the class is not found; other errors propagate.
 */
public Class loadClass(String name) {
	Class c = null;
	try {
		c = classLoader.loadClass(name);
	}
	catch(ClassNotFoundException e) {
		return null;
	}
	return c;
}

private void setFtInstallDirectory(String InstallDirectory) {
	Class InstallOptions = null;

	try {
		InstallOptions = classLoader.loadClass("com.bravoria.test.ft.services.FtInstallOptions");
	}
	catch (Throwable t) {
		println("Bootstrap: infestation error: failed to load FtInstallOptions class: " + t);
	}
	if (InstallOptions!=null ) {
		BootstrapReflection.invokeStaticMethod("setInstallDir", 
				InstallOptions,
				new Object[] { InstallDirectory },
				new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass }
		);
	}
	
}
/**
 * The first call binds the bootstrap to the given class's loader.
 */
public static void enableSwtUiThreadInternal(Class c) {			
	Bootstrap.getBootstrap(c.getClassLoader());
	BootstrapReflection.invokeMethod("registerFromSwtUIThread",  Bootstrap.getBootstrapDomain());
}
/**
 * Every Throwable is ignored, so a failed enable is silent.
 */
public static void enableSwtUi(Class objectToEnable) {
	try {
		enableSwtUiThreadInternal(objectToEnable);
	} catch(Throwable t){}
}
/**
 * A null argument fails inside the try and is ignored as well.
 */
public static void enableSwtUi(Object someObjectFromSwt) {
	try {
		enableSwtUiThreadInternal(someObjectFromSwt.getClass());
	} catch(Throwable t){}
}
///////////////////////////////////////////////////////////////////////////////
// Creation function for objects
///////////////////////////////////////////////////////////////////////////////
public Object constructObject(Class c) { 

	return BootstrapReflection.invokeConstructor(c, BootstrapReflection.NilArgs, BootstrapReflection.NilCls);
}
public static String getIvoryInstall() {
	return getIvoryInstallNative(); 
}

private static native String getIvoryInstallNative();

// Some printing code
private static void println(String message){
	// With DEBUG false, nothing is ever printed.
	if(DEBUG) {
		String str = new Date().toString() + " : no-thread : " + message;
		System.out.println(str);
	}
}

public static String getManifestVersion(File target) {
	return getManifestProperty(target, Attributes.Name.IMPLEMENTATION_VERSION);
}

/**
 * Returns null when the jar cannot be read or has no manifest or attribute.
 */
public static String getManifestProperty(File target, Attributes.Name property) {
	String propertyValue = null;
	try {
		JarFile jarFile = new JarFile(target);
		Manifest mf = jarFile.getManifest();
		if (mf != null) {
			Attributes attributes = mf.getMainAttributes();
			propertyValue = attributes.getValue(property);
		}
		jarFile.close();
	} catch (Exception e) {
	}
	return propertyValue;
}

// Class loader stuff
static Class objectClass;
static Class stringClass;
static Class toolkitClass;
static Class classLoaderClass;

/**
 * Turns the checked exception into an error so the lazy cache expressions above need no try block.
 */
static Class classForName(String s) {
	try {
		return Class.forName(s);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
