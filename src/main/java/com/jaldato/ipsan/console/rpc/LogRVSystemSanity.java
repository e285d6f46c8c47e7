/*
 * Pairs an int result with a boolean sanity flag for a system-sanity reply.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class LogRVSystemSanity implements Serializable {
    public int result;
    public boolean sanity;

    public LogRVSystemSanity() {
    }

    /**
     * Neither constructor validates its input. The no-argument form leaves result 0 and sanity
     * false.
     */
    public LogRVSystemSanity(int result, boolean sanity) {
        this.result = result;
        this.sanity = sanity;
    }
}
