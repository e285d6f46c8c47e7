/*
 * Holds one voltage reading and its four thresholds as doubles, so fractional volts are kept, and
 * an int alarm alongside them.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class MntDTVolt implements Serializable {
    public double current;
    public double upCritical;
    public double upNonCritical;
    public double lowNonCritical;
    public double lowCritical;
    
    public int alarm;

    /**
     * Leaves alarm at 0. The threshold order matches the temperature and fan holders.
     */
    public MntDTVolt(double current, double upCritical, double upNonCritical, double lowNonCritical, double lowCritical) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
    }

     /**
      * Same as the five-argument form, plus an explicit int alarm.
      */
     public MntDTVolt(double current, double upCritical, double upNonCritical, double lowNonCritical, double lowCritical, int alarm) {
        this.current = current;
        this.upCritical = upCritical;
        this.upNonCritical = upNonCritical;
        this.lowNonCritical = lowNonCritical;
        this.lowCritical = lowCritical;
        this.alarm = alarm;
    }
}
