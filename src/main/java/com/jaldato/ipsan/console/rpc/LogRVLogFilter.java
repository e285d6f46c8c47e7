/*
 * Carries a log filter reply: an int result, an empty flag and the path of the produced log file.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class LogRVLogFilter implements Serializable {
    public int result;
    public boolean empty;
    public String logFilePath;

    public LogRVLogFilter() {
    }

    /**
     * The path is stored as given; the empty flag is a separate field rather than being derived
     * from the path.
     */
    public LogRVLogFilter(int result, boolean empty, String logFilePath) {
        this.result = result;
        this.empty = empty;
        this.logFilePath = logFilePath;
    }
}
