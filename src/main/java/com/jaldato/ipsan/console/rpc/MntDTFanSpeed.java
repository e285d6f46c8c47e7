/*
 * Holds one fan reading with four thresholds (upper critical, upper non-critical, lower
 * non-critical, lower critical), plus either a boolean status or an int alarm. Which of the last
 * two is set depends on the constructor used.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class MntDTFanSpeed implements Serializable {
    public int current;
    public int upCritical;
    public int upNonCritical;
    public int lowNonCritical;
    public int lowCritical;
    public boolean status;
    public int alarm;
    
    /**
     * The status variant leaves alarm at 0, so a holder built here cannot be told apart from one
     * that reports an alarm value of 0.
     */
    public MntDTFanSpeed(int current, int upCritical, int upNonCritical, int lowNonCritical, int lowCritical, boolean status) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
        this.status = status;
    }
    
    /**
     * The alarm variant leaves status false. Both constructors take six arguments and differ only
     * in the type of the last one.
     */
    public MntDTFanSpeed(int current, int upCritical, int upNonCritical, int lowNonCritical, int lowCritical, int alarm) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
        this.alarm = alarm;
    }
}
