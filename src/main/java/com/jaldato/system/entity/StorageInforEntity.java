/*
 * Gathers what the console keeps about one storage server: address and name, the remote service
 * object for it, product and version strings, feature flags, and lists of disks, LUNs, SAN entries
 * and targets. Every field is public, so callers may use either the field or its accessor. The
 * lists start empty instead of null, so code can add to them or iterate them before anything is
 * loaded.
 */
package com.jaldato.system.entity;

import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.physical.entity.TableViewerDiskEntity;
import com.jaldato.raidlun.entity.LunListInfoEntity;
import com.jaldato.system.dialog.SaveStorageListInfoDialog;

import java.util.ArrayList;

public class StorageInforEntity {
	public String serIP = null;
	public String serName = "";
	/**
	 * Remote service handle, of the type whose getInterfaceAll the network table factory calls; it
	 * stays null until setRobj assigns it.
	 */
	public ISWObjService remoteObj = null;
	public String productName = "";
	public String softwareVer = "";
	public ArrayList<TableViewerDiskEntity> diskList = new ArrayList<TableViewerDiskEntity>();
	public ArrayList<LunListInfoEntity> lunList =  new ArrayList<LunListInfoEntity>();
	/**
	 * The element types here and in targetList are nested classes of SaveStorageListInfoDialog, so
	 * this entity depends on that dialog class.
	 */
	public ArrayList<SaveStorageListInfoDialog.sanListInfo> sanList = new ArrayList<SaveStorageListInfoDialog.sanListInfo>();
	public ArrayList<SaveStorageListInfoDialog.targetListInfo> targetList = new ArrayList<SaveStorageListInfoDialog.targetListInfo>();
	public String softMainVer = ""; 
	public boolean hasNas = false;
	public boolean isCloud = false;
	public boolean hasReplicate = false;
	
	public void setSerName(String serName)
	{
		this.serName = serName;
	}
	public String getSerName()
	{
		return this.serName;
	}
    public void setSerIP(String serIP)
    {
    	this.serIP = serIP;
    }
    
    public String getSerIP()
    {
    	return this.serIP;
    }
    
    public void setRobj(ISWObjService robj)
    {
    	this.remoteObj = robj;
    }
    
    public ISWObjService getRobj()
    {
    	return this.remoteObj;
    }
    
    public void setProductName(String productName)
    {
    	this.productName = productName;
    }
    
    public String getProductName()
    {
    	return this.productName;
    }
    
    public void setSoftwareVer(String softwareVer)
    {
    	this.softwareVer = softwareVer;
    }
    
    public String getSoftwareVer()
    {
    	return this.softwareVer;
    }
    
    /**
     * Writes softMainVer, a field separate from softwareVer; the two version strings are stored
     * independently.
     */
    public void setSoftwareMainVer(String softwareVer)
    {
    	this.softMainVer = softwareVer;
    }
    
    public String getSoftwareMainVer()
    {
    	return this.softMainVer;
    }
    
    public boolean getHasNas(){
    	return this.hasNas;
    }
    
    public void setHasNas(boolean hasNasMgr){
    	this.hasNas = hasNasMgr;
    }
    
    public boolean getIsCloud(){
    	return this.isCloud;
    }
    
    public void setIsCloud(boolean isCloud){
    	this.isCloud = isCloud;
    }
    
    public boolean getHasReplicate(){
    	return this.hasReplicate;
    }
    
    public void setHasReplicate(boolean hasReplicate){
    	this.hasReplicate = hasReplicate;
    }
}
