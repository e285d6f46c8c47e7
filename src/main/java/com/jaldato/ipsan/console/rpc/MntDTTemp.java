/*
 * Holds one temperature reading with four int thresholds, ordered upper critical, upper
 * non-critical, lower non-critical, lower critical, plus an int alarm.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class MntDTTemp implements Serializable {
    public int current;
    public int upCritical;
    public int upNonCritical;
    public int lowNonCritical;
    public int lowCritical;
    public int alarm;

    /**
     * Without an alarm argument, alarm stays 0, the same value an explicit 0 would give.
     */
    public MntDTTemp(int current, int upCritical, int upNonCritical, int lowNonCritical, int lowCritical) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
    }
    /**
     * Identical to the five-argument form except that it also stores the alarm value.
     */
    public MntDTTemp(int current, int upCritical, int upNonCritical, int lowNonCritical, int lowCritical, int alarm) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
        this.alarm = alarm;
    }
}
