/*
 * Pairs an int result with one int value, as returned by ragtGetParameter.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class RVIntValue implements Serializable {
    public int result;
    public int value;
    
    /**
     * The only constructor, so both fields must be given.
     */
    public RVIntValue(int result, int value) {
        this.result = result;
        this.value = value;
    }
}
