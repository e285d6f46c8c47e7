/*
 * Holds refresh settings in static fields shared by the whole console, and loads and stores them
 * as properties in a configuration file under the user's home directory. readControllerSettings
 * replaces the defaults with file values, clamping intervals that are too small, and
 * saveControllerSettings writes the current values back while keeping every other key in the file.
 * The setters accept any value, so the limits only apply on the next read.
 */
package com.jaldato.ipsan.console.util;

import com.jaldato.console.SFC;

import java.io.File;
import java.util.Properties;

public class ControllerSettings {

	private final static String MAIN_REFRESH_KEY = "main.refresh";
    private final static String MONITOR_REFRESH_KEY = "monitor.refresh";
    private final static String MAIN_AUTOREFRESH_KEY = "main.autorefresh";
    
    public static final int MAIN_REFRESH_DEFAULT = 30;
    public static final int MAIN_REFRESH_MIN = 15;
    public static final int MONITOR_REFRESH_DEFAULT = 3;
    public static final int MONITOR_REFRESH_MIN = 3;
	
	/**
	 * Main refresh interval; a file value below MAIN_REFRESH_MIN resets to the default, e.g. 10
	 * becomes 30, while 15 is kept.
	 */
	private static int mainRefreshTime = MAIN_REFRESH_DEFAULT;
	
	private static int monitorRefreshTime = MONITOR_REFRESH_DEFAULT;
	
	/**
	 * Neither read from nor written to the file, so it lasts only while the program runs.
	 */
	private static boolean autoRrefreshFlag = false;
	
	public static boolean enableStatus = false;
	
	public static int getMainRefreshTime(){
		return mainRefreshTime;
	}
	
	public static int getMonitorRefreshTime(){
		return monitorRefreshTime;
	}
	public static boolean getAutoRefreshFlag(){
		return autoRrefreshFlag;
	}
	
	public static void setMainRefreshTime(int time){
		mainRefreshTime = time;
	}
	
	public static void setMonitorRefreshTime(int time){
		monitorRefreshTime = time;	
	}
	
	public static void setAutoRefreshFlag(boolean flag){
		autoRrefreshFlag = flag;
	}
	
	public static void setEnableStatus(boolean flag){
		enableStatus = flag;
	}
	
	public static boolean getEnableStatus(){
		return enableStatus;
	}
	
	/**
	 * 读取控制器配置文件
	 * 
	 */
	public static void readControllerSettings(){
		Properties prop = new Properties();
		try{
			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			prop = ServerFile.readConfigFile(file);
			String time = prop.getProperty(MAIN_REFRESH_KEY);
			if(null == time){
				mainRefreshTime = MAIN_REFRESH_DEFAULT;
			}else{
				// A non-numeric value throws NumberFormatException, which the catch below prints,
				// and the keys after it are then not read.
				mainRefreshTime = Integer.parseInt(time);
				if(mainRefreshTime < MAIN_REFRESH_MIN){
					mainRefreshTime = MAIN_REFRESH_DEFAULT;
				}
			}
			time = prop.getProperty(MONITOR_REFRESH_KEY);
			if(null == time){
				monitorRefreshTime = MONITOR_REFRESH_DEFAULT;
			}else{
				monitorRefreshTime = Integer.parseInt(time);
				if(monitorRefreshTime < MONITOR_REFRESH_MIN){
					monitorRefreshTime = MONITOR_REFRESH_DEFAULT;
				}
			}
			
			String strStatus =prop.getProperty(MAIN_AUTOREFRESH_KEY);
			// Any value other than enable or disable leaves enableStatus as it was.
			if(null == strStatus || strStatus.equals("disable")) {
				enableStatus = false;
			}else {
				if(strStatus.equals("enable")) {
					enableStatus = true;
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存控制器配置
	 * 
	 */
	public static void saveControllerSettings(){
		Properties prop = new Properties();
		try{
			String path = System.getProperty("user.home");
			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			// The existing file is read first so that keys this class does not manage survive the
			// rewrite.
			prop = ServerFile.readConfigFile(file);
			prop.setProperty(MAIN_REFRESH_KEY, String.valueOf(mainRefreshTime));
			prop.setProperty(MONITOR_REFRESH_KEY, String.valueOf(monitorRefreshTime));
			String strEnableStatus = null;
			if(enableStatus) {
				strEnableStatus = "enable";
			}else {
				strEnableStatus = "disable";
			}
			prop.setProperty(MAIN_AUTOREFRESH_KEY, strEnableStatus);
			ServerFile.writeConfigFile(prop, file);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
