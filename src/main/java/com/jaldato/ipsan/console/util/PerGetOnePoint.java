/*
 * Formats numbers as text with one or two decimals. It rounds half up by adding one unit in the
 * last kept place when the next digit is 5 or more, then cuts the string after that place.
 */
package com.jaldato.ipsan.console.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PerGetOnePoint {
    public static String getFloatPoint(float fl) {
        float tmp = 0;
        tmp = fl *10;
        // For 2.36, tmp is 23.6, so 0.1 is added and "2.46" is cut to "2.4".
        if ((tmp - (int)tmp) >= 0.5) {
            fl = (float) (fl+0.1);
        }
        String flStr  = "" + fl;
        if (flStr.indexOf('E') >= 0) {
            return new BigDecimal(flStr).setScale(1, RoundingMode.DOWN).toPlainString();
        }
        int pointIndex = flStr.indexOf(".");
        String flSubStr = flStr.substring(0, pointIndex + 2);
        return flSubStr;

    }

    public static String getDoublePoint(double db) {
        double dble = Double.valueOf(db);
        // Values below 0.05 return "0.0". For 1.236, 0.01 is added to give 1.246, which is cut to
        // "1.24".
        if (dble < 0.05) {
            return Double.toString(0);
        }
        double tmp = dble * 100;
        if ((tmp - (int) tmp) >= 0.5) {
            dble = dble + 0.01;
        }
        String dbStr = ""+dble;
        if (dbStr.indexOf('E') >= 0) {
            return new BigDecimal(dbStr).setScale(2, RoundingMode.DOWN).toPlainString();
        }
        String dbSubStr = "";
        int pointIndex = dbStr.indexOf(".");
        if ((dbStr.length()-pointIndex) > 2) {
            dbSubStr = dbStr.substring(0, pointIndex + 3);
        } else {
            dbSubStr = dbStr;
        }
        return dbSubStr;

    }
}
