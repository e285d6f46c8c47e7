/*
 * Pairs an int result with a DevmDTVDPerf holder for a virtual-disk performance reply.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class DevmRVGetVDPerfStatics implements Serializable{
    public int  iResult;
    public DevmDTVDPerf  perf;

    {
       // These defaults apply to both constructors, so the no-argument form still gives a non-null
       // perf.
       iResult  = 0;
       perf = new DevmDTVDPerf();
    }
    
    public DevmRVGetVDPerfStatics() {
    }

    /**
     * The passed perf replaces the default object and is stored as given, even if it is null.
     */
    public DevmRVGetVDPerfStatics(int iResult, DevmDTVDPerf perf) {
       this.iResult  = iResult;
       this.perf = perf;
    }
}
