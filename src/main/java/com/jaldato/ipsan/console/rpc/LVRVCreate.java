/*
 * Carries the reply after creating a logical volume: an int result, a long identifier and a name.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class LVRVCreate implements Serializable {
    public int result;

    public long lvGuid;
    public String lvName;

    public LVRVCreate() {
    }

    /**
     * The parameters map in order to result, lvGuid and lvName.
     */
    public LVRVCreate(int result1, long guid1, String lvName1) {
        result = result1;
        lvGuid = guid1;
        lvName = lvName1;
    }
    
}
