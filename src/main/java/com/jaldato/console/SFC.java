/*
 * Holds path and file-name constants for the console. Relative paths sit under HConsole and are
 * joined to the user home, where init creates the main directories. Absolute Unix paths name files
 * on the server host; SERVER_PRODUCT_FILE, for instance, is read through the remote service. All
 * values are computed once when the class loads.
 */
package com.jaldato.console;

import java.io.File;

/** 
 * <p> Host side path which is accessed by console client. </p>
 */
public class SFC {
    
	/**
	 * Platform separator, so relative console paths use the local convention.
	 */
	public static final String FILE_SEPARATOR = File.separator;

    /**
     * The trailing separator lets relative paths be appended directly.
     */
    public static final String USER_HOME_PATH = System.getProperty("user.home") + SFC.FILE_SEPARATOR;    
    
    public static final String JAVA_HOME_PATH = System.getProperty("java.home") + SFC.FILE_SEPARATOR;
    
    /** console home directory */
    public static final String CONSOLE_PATH = "HConsole" + SFC.FILE_SEPARATOR;
    
    /**
     * Relative to the user home; e.g. on Linux it resolves to "<home>/HConsole/Config/".
     */
    public static final String CONFIG_PATH = SFC.CONSOLE_PATH + "Config" + SFC.FILE_SEPARATOR;

    public static final String TMP_PATH = SFC.CONSOLE_PATH + "Tmp" + SFC.FILE_SEPARATOR;

    public static final String LOG_PATH = SFC.CONSOLE_PATH + "Log" + SFC.FILE_SEPARATOR;
    
    public static final String SAVE_PATH = SFC.CONSOLE_PATH + "Save" + SFC.FILE_SEPARATOR;
    
    /**
     * Still relative; callers must prefix USER_HOME_PATH themselves.
     */
    public static final String CONFIG_FILE_NAME = SFC.CONFIG_PATH + "console_manager.cfg";
    	
    public static final String CONFIG_CUSTOM_NAME = SFC.CONFIG_PATH + "logOption.cfg";
        
    public static final String TMP_SERVER_LOG = SFC.TMP_PATH + "serverLog.zip";
    
    public static final String TMP_MONITOR_FILE = SFC.TMP_PATH + "monitor.txt";
    
    public static final String JALDATO_BIN_PATH = "/usr/local/hstor/sms_install/usr/bin/";
    
    /**
     * A shell command line, not a path: "sh" followed by a script in the JALDATO_BIN_PATH
     * directory.
     */
    public static final String HWGETCMD = "sh " + "/usr/local/hstor/sms_install/usr/bin/get_cpumem_info";
    
    public static final String TMP_STOR_HARDWARE_FILE = "/tmp/hardware.tmp";
    
    public static final String TMP_HARDWARE_FILE = SFC.TMP_PATH + "hardware.txt";
    
    public static final String SERVER_CONFIG_FILE = "/tmp/config.tar.gz";
    
    public static final String SERVER_DIAGNOSE_FILE = "/tmp/Xray.tmp.gz";
    
    public static final String LICENSE_HOSTID = "/tmp/host.dat";
    
    public static final String LICENSE_FILE = "/tmp/license.dat";
    
    public static final String HOST_LICENSE_FILE = "/usr/local/hstor/sms_install/etc/host_license";
    public static final String HOST_LICENSE_NAME = "host_license";
    
    public static final String SERVER_UPDATE_FILE = "/usr/local/hstor/driver/expfw/newsas2xfw.fw";
    
    public static final String MESSAGE_LOG_NAME = "message.log";
    
    /**
     * Already absolute: "<home>/HConsole/Log/message.log".
     */
    public static final String MESSAGE_LOG_FULLPATH = SFC.USER_HOME_PATH + SFC.LOG_PATH + SFC.MESSAGE_LOG_NAME;
    
    public static final String SERVER_HOST_UPDATE_FILE = "/home/isoupdate/VX1600update.iso";
    
    public static final String SERVER_PRODUCT_FILE = "/etc/product_spec";
    /**
     * Lies directly in the user home, not under HConsole; ProductSpec writes it and deletes it
     * after loading.
     */
    public static final String TMP_PRODUCT_FILE = SFC.USER_HOME_PATH + "product.cfg";
    
    /**
     * Captured once at class load.
     */
    public static final String OS_NAME = System.getProperty("os.name");

    
    //The account info of remember password in log in window
    public static final String SYSTEMCONFIG_FILE_NAME = SFC.CONFIG_PATH + "syscfgfile.cfg";
    public static final String REMPASSWD_FILE_NAME = SFC.CONFIG_PATH + "rempasswdfile.cfg";    
    
    public static final String JAVA_DLL_PATH = SFC.CONSOLE_PATH + "Javadll" + SFC.FILE_SEPARATOR;
    public static final String JAVA_DLL_PATH_NAME = SFC.USER_HOME_PATH + SFC.JAVA_DLL_PATH;
    /**
     * The same directory as JAVA_DLL_PATH_NAME without the trailing separator.
     */
    public static final String JAVA_DLL_NOSEP_PATH = SFC.USER_HOME_PATH + SFC.CONSOLE_PATH + "Javadll";
    public static final String JAVA_DLL_CLIENT_KEY = SFC.JAVA_DLL_PATH_NAME + "client.keystore";
    public static final String JAVA_DLL_SERVER_KEY = SFC.JAVA_DLL_PATH_NAME + "server.keystore";
    
    /**
     * Versioned keystore subdirectories beside the unversioned client and server keystores.
     */
    public static final String JAVA_DLL_PATH_NAME_V2 = SFC.JAVA_DLL_PATH_NAME + "v2" + SFC.FILE_SEPARATOR;
    public static final String JAVA_DLL_CLIENT_KEY_V2 = SFC.JAVA_DLL_PATH_NAME_V2 + "client.keystore";
    public static final String JAVA_DLL_SERVER_KEY_V2 = SFC.JAVA_DLL_PATH_NAME_V2 + "server.keystore";
    
    public static final String JAVA_DLL_PATH_NAME_V1 = SFC.JAVA_DLL_PATH_NAME + "v1" + SFC.FILE_SEPARATOR;
    public static final String JAVA_DLL_CLIENT_KEY_V1 = SFC.JAVA_DLL_PATH_NAME_V1 + "client.keystore";
    public static final String JAVA_DLL_SERVER_KEY_V1 = SFC.JAVA_DLL_PATH_NAME_V1 + "server.keystore";
    
    /**
     * mkdirs also creates missing parent directories, and its result is ignored, so directories
     * that already exist are fine.
     */
    public static void init() {
        // Creates the log, config, temporary, save and Javadll directories under the user home.
        new File(USER_HOME_PATH + LOG_PATH).mkdirs();
        new File(USER_HOME_PATH + CONFIG_PATH).mkdirs();        
        new File(USER_HOME_PATH + TMP_PATH).mkdirs();
        new File(USER_HOME_PATH + SAVE_PATH).mkdirs();
        new File(USER_HOME_PATH + JAVA_DLL_PATH).mkdirs();
    }

}
