/*
 * Carries an int result and an int switch value behind read-only getters. isSpecialityOn reads the
 * switch value.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;


public class NasRVPafInfo  implements Serializable {
    private int  result;
    private int  specialitySwitch;

    
    /**
     * The pafMode argument is stored in specialitySwitch.
     */
    public NasRVPafInfo(int result, int pafMode) {
        this.result = result;
        this.specialitySwitch = pafMode;
    }

    public int getSpecialitySwitch() {
        return specialitySwitch;
    }
    
    public int getResult() {
        return result;
    }
    
    /**
     * The check is inverted: 0 gives true, while 1 or any other value gives false.
     */
    public boolean isSpecialityOn() {
        return 0 == specialitySwitch;
    }
   
}
