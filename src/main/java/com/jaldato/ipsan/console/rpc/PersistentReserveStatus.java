/*
 * Holds an immutable int result and int status, set once in the constructor and exposed only
 * through getters.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class PersistentReserveStatus implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 3655477721172590006L;
    
    private int result;
    private int status;
    public PersistentReserveStatus(int result, int status){
        this.result = result;
        this.status = status;
    }
    
    public int getResult() {
        return result;
    }

    public int getStatus(){
        return status;
    }
}
