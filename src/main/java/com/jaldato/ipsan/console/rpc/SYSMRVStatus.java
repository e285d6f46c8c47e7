/*
 * Carries an int result code together with a boolean status as one Serializable RPC reply, the
 * type checkBondSlaveIP returns.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class SYSMRVStatus implements Serializable {

    public int iResult;
    public boolean zStatus;

    public SYSMRVStatus(int result, boolean status) {
        this.iResult = result;
        this.zStatus = status;
    }
}
