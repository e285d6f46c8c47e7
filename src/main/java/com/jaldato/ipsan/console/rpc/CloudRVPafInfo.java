package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class CloudRVPafInfo implements Serializable
{
	/** result, the status of the call */
    private int result;

    /** speciality switch */
    private int specialitySwitch;

    /**
     * Constructor
     * @param result operation status value
     * @param specialitySwitch speciality switch
     */
    public CloudRVPafInfo(int result, int specialitySwitch)
    {
    	this.result = result;
    	this.specialitySwitch = specialitySwitch;
    }

    /**
     * Return whether the speciality function is on
     * @return true if the speciality switch is 0
     */
    public boolean isSpecialityOn()
    {
    	// Only a switch value of 0 counts as on; every nonzero value, including negatives, reads
    	// as off.
    	return (0 == this.specialitySwitch) ? true : false;
    }
}
