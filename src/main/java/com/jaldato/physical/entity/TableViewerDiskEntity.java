/*
 * Holds what the console shows about one disk in its table viewers. A few public display strings
 * are read directly, and the raw values sit in private fields reached through getters and setters.
 * Most setters store their argument unchanged. setDiskCapacity also refreshes the capacity display
 * string, and setPair derives a pair number from slot indices. The interface type and the role are
 * each kept twice, as an int code and as a display string, and the two are set independently, so
 * callers must update both.
 */
package com.jaldato.physical.entity;

import com.jaldato.common.util.UnitsConverter;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.physical.rpc.DiskDTLocID;

public class TableViewerDiskEntity
{
    /**
     * The public display strings start as null, except sDiskHealthState, which starts empty.
     * Readers must therefore handle null until a value is assigned.
     */
    public String diskName;
    public String sDiskSlotState;
    public String sDiskIfType;
    public String sDiskCapacity;
    public String sDiskRole;
    public String sDiskState;
    public String sDiskHealthState = "";
    private DiskDTLocID diskLocID;
    
    /**
     * Numeric interface type, read and written through getDiskIfType and setDiskIfType. The
     * display form lives separately in sDiskIfType.
     */
    private int diskType;
    private String acsl;    
    private String diskVerdor;
    private String diskIdentify;
    private String diskFirmware;
    private long sasAdd;
    private int rCache;
    private int wCache;
    /**
     * Raw capacity in bytes. Only setDiskCapacity keeps it in step with sDiskCapacity.
     */
    private long diskCapacity;
    private boolean diskInArray;
    private int diskGreenLed;
    private int diskOrangeLed;
    private String purpose;
    private String healthStatus;
    private String mirror;
    private int diskInUse;
    private int secSize;                                             // 硬盘扇区大小
    private String sSecSize;                                      // 硬盘扇区大小字符串表示
    
    private String rgName;    
    private String rpName;
    private boolean isPoolDisk;
    
    /**
     * Numeric role code, kept apart from the sDiskRole string that getDiskRole returns.
     */
    private int diskRole;
    private int diskIdx;
    private int hsIdx;
    /**
     * Set only by setPair from the indices it is given, never assigned directly.
     */
    private int pair;
    private int rotType;
    private String diskSN;
    private int powerState;

    private String virtualDiskTargetName;                    // 虚拟盘所属的target名字
    private String virtualDiskTargetIp;
    private int diskDeuSubID;
    /**
     * Remote service object for this disk. It stays null until setRobj is called.
     */
    private ISWObjService remoteObj = null;
    
    public String getMirror() 
    {
        return mirror;
    }
    
    public void setMirror(String mirror) 
    {
        this.mirror = mirror;
    }
    
    public String getHealthStatus() 
    {
        return healthStatus;
    }
    
    public void setHealthStatus(String healthStatus) 
    {
        this.healthStatus = healthStatus;
    }

    public void setPurpose(String purpose)
    {
        this.purpose = purpose;
    }

    public String getPurpose()
    {
        return this.purpose;
    }

    public long getDiskCapacity() 
    {
        return diskCapacity;
    }
    
    /**
     * Stores the raw value and recomputes sDiskCapacity through UnitsConverter.changeByteToGB, so
     * the table string matches the value set here. Writing the diskCapacity field any other way
     * would leave the string stale.
     */
    public void setDiskCapacity(long diskCapacity) 
    {
        this.diskCapacity = diskCapacity;
        sDiskCapacity = UnitsConverter.changeByteToGB(diskCapacity);
    }

    public String getDiskFirmware() 
    {
        return diskFirmware;
    }

    public void setDiskFirmware(String diskFirmware) 
    {
        this.diskFirmware = diskFirmware;
    }

    public int getDiskGreenLed()
    {
        return diskGreenLed;
    }

    public void setDiskGreenLed(int diskGreenLed)
    {
        this.diskGreenLed = diskGreenLed;
    }

    public String getDiskIdentify() 
    {
        return diskIdentify;
    }

    public void setDiskIdentify(String diskIdentify) 
    {
        this.diskIdentify = diskIdentify;
    }

    public boolean isDiskInArray() 
    {
        return diskInArray;
    }

    public void setDiskInArray(boolean diskInArray) 
    {
        this.diskInArray = diskInArray;
    }

    public String getDiskName() 
    {
        return diskName;
    }

    public void setDiskName(String disk) 
    {
        this.diskName = disk;
    }

    public int getDiskOrangeLed() 
    {
        return diskOrangeLed;
    }

    public void setDiskOrangeLed(int diskOrangeLed)
    {
        this.diskOrangeLed = diskOrangeLed;
    }

    /**
     * Returns the numeric code held in diskType, not the sDiskIfType string.
     */
    public int getDiskIfType() 
    {
        return diskType;
    }

    public void setDiskIfType(int ifType) 
    {
        this.diskType = ifType;
    }
    
    /**
     * Sets only the display string. The int code is set separately through setIntDiskRole.
     */
    public void setDiskRole(String diskRole)
    {
        this.sDiskRole = diskRole;
    }
    
    public String getDiskRole()
    {
        return this.sDiskRole;
    }
    
    public void setIntDiskRole(int diskRole)
    {
        this.diskRole = diskRole;
    }
    
    public int getIntDiskRole()
    {
        return this.diskRole;
    }
    
    public String getDiskStrIfType() 
    {
        return sDiskIfType;
    }

    public void setDiskStrIfType(String sDiskIfType) 
    {
        this.sDiskIfType = sDiskIfType;
    }

    public String getDiskState() 
    {
        return sDiskState;
    }

    public void setDiskState(String sDiskState) 
    {
        this.sDiskState = sDiskState;
    }

    public String getDiskVerdor() 
    {
        return diskVerdor;
    }

    public void setDiskVerdor(String diskVerdor) 
    {
        this.diskVerdor = diskVerdor;
    }

    public long getSasAdd() 
    {
        return sasAdd;
    }

    public void setSasAdd(long sasAdd)
    {
        this.sasAdd = sasAdd;
    }

    public int getRCache() 
    {
        return rCache;
    }

    public void setRCache(int cache) 
    {
        this.rCache = cache;
    }

    public int getWCache() 
    {
        return wCache;
    }

    public void setWCache(int cache) 
    {
        this.wCache = cache;
    }

    public String getAcsl() 
    {
        return acsl;
    }

    public void setAcsl(String acsl) 
    {
        this.acsl = acsl;
    }

    public DiskDTLocID getDiskLocID() 
    {
        return diskLocID;
    }

    public void setDiskLocID(DiskDTLocID diskLocID) 
    {
        this.diskLocID = diskLocID;
    }

    public int getDiskInUse() 
    {
        return diskInUse;
    }

    public void setDiskInUse(int diskInUse) 
    {
        this.diskInUse = diskInUse;
    }
    
    public int getSecSize() 
    {
        return secSize;
    }
    
    public void setSecSize(int secSize) 
    {
        this.secSize = secSize;
    }
    
    public String getStrSecSize() 
    {
        return sSecSize;
    }
    
    
    public void setStrSecSize(String strSecSize) 
    {
        this.sSecSize = strSecSize;
    }
    
    public String getRgName() 
    {
        return rgName;
    }
    
    public void setRgName(String rgName) 
    {
        this.rgName = rgName;
    }
    
    /**
     * Returns the same diskName value as getDiskName.
     */
    public String getName()
    {
        return this.diskName;
    }
    public void setDiskIdx(int diskIdx)
    {
        this.diskIdx = diskIdx;
    }
    
    public int getDiskIdx()
    {
        return this.diskIdx;
    }
    
    public void setHsIdx(int hsIdx)
    {
        this.hsIdx = hsIdx;
    }
    
    public int getHsIdx()
    {
        return this.hsIdx;
    }
    
    /**
     * Uses hsIdx unless it is -1, otherwise diskIdx, and halves it with integer division so that
     * two consecutive indices share a pair. For example, diskIdx 5 with hsIdx -1 gives 2, and
     * hsIdx 3 gives 1. When both are -1, Java truncates -1/2 to 0. Neither argument is stored in
     * the hsIdx or diskIdx fields.
     */
    public void setPair(int hsIdx, int diskIdx)
    {
        if (hsIdx == -1)
            pair = diskIdx / 2;
        else
            pair = hsIdx / 2;
    }
    
    public int getPair()
    {
        return this.pair;
    }
    
    public int getDiskRotType()
    {
        return rotType;
    }
    
    public void setDiskRotType(int rotType)
    {
        this.rotType = rotType;
    }
    
    public String getDiskSN()
    {
        return this.diskSN;
    }
    
    public void setDiskSN(String diskSN)
    {
        this.diskSN = diskSN;
    }
    
    public int getDiskPowerState()
    {
        return powerState;
    }
    
    public void setDiskPowerState(int powerState)
    {
        this.powerState = powerState;
    }
    
    public void setDiskDeuSubID(int diskDeuSubID)
    {
        this.diskDeuSubID = diskDeuSubID;
    }
    
    public int getDiskDeuSubID()
    {
        return this.diskDeuSubID;
    }
    
    public String getVDiskTrgtName()
    {
        return virtualDiskTargetName;
    }
    
    public void setVDiskTrgtName(String diskTrgtName)
    {
        virtualDiskTargetName = diskTrgtName;
    }
    
    public String getVDiskTrgtIp()
    {
        return virtualDiskTargetIp;
    }
    
    public void setVDiskTrgtIp(String diskTrgtIp)
    {
        virtualDiskTargetIp = diskTrgtIp;
    }
    
    public String getRpName()
    {
        return rpName;
    }
    
    public void setRpName(String rpName)
    {
        this.rpName = rpName;
    }
    
    public boolean getIsPoolDisk()
    {
        return this.isPoolDisk;
    }
    
    public void setIsPoolDisk(boolean isPoolDisk)
    {
        this.isPoolDisk = isPoolDisk;
    }
    
    public String getDiskSlotState()
    {
        return sDiskSlotState;
    }

    public void setDiskSlotState(String slotState)
    {
        this.sDiskSlotState = slotState;
    }
    
    /**
     * Only stores the reference; no call is made on it here.
     */
    public void setRobj(ISWObjService robj)
    {
        this.remoteObj = robj;
    }
    
    public ISWObjService getRobj()
    {
        return this.remoteObj;
    }
}
