/*
 * Holds console settings: whether the password is remembered, whether an idle timeout applies and
 * how long it is, and a version string.
 */
package com.jaldato.system.entity;

public class SysCfgInfoEntity {
	private boolean openRemPasswd = true;
	private boolean openTimeout = true;
	/**
	 * The timeout is in milliseconds, so 600000 ms is 10 minutes.
	 */
	private int timeOfOut = 600000;//ms
	private String version = "";
	
	/**
	 * Keeps every default: both switches on, a 10-minute timeout and an empty version.
	 */
	public SysCfgInfoEntity()
	{
		
	}
	
	public SysCfgInfoEntity(boolean openRemPasswd, boolean openTimeout, int timeOfOut, String version)
	{
		this.openRemPasswd = openRemPasswd;
		this.openTimeout = openTimeout;
		this.timeOfOut = timeOfOut;
		this.version = version;
	}
	
	public boolean getOpenRemPasswd()
	{
		return this.openRemPasswd;
	}
	
	public boolean getOpenTimeout()
	{
		return this.openTimeout;
	}
	
	public int getTimeOfOut()
	{
		return this.timeOfOut;
	}
	
	public String getVersion()
	{
		return this.version;
	}
	
	public void setOpenRemPasswd(boolean openRemPasswd)
	{
		this.openRemPasswd = openRemPasswd;
	}
	
	public void setOpenTimeout(boolean openTimeout)
	{
		this.openTimeout = openTimeout;
	}
	
	public void setTimeOfOut(int timeOfOut)
	{
		this.timeOfOut = timeOfOut;
	}
	
	public void setVersion(String version)
	{
		this.version = version;
	}
}
