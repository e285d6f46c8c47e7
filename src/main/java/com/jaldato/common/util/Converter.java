/*
 * Static helpers that turn a UUID held as int words into a dash-joined "0x" hex string and back.
 * Others read the system clock as a formatted date, a date-time, or whole seconds.
 */
package com.jaldato.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.eclipse.core.runtime.Assert;

public class Converter {

    /**
     * Each of the four words becomes "0x" plus its unpadded hex, joined by dashes, so {1, 255, 0,
     * -1} gives "0x1-0xff-0x0-0xffffffff".
     */
    public static String uuidArrayToHexString(int[] uuidArray) {
    	Assert.isNotNull(uuidArray);
    	Assert.isLegal(uuidArray.length == 4, "Invalid UUID array.");
    	String uuidhex  = null;
    	String   inthex = null;    	
    	for (int i= 0; i<uuidArray.length; i++) {
    		inthex = "0x" + Integer.toHexString(uuidArray[i]);
            
    		if (0 == i) {
            	uuidhex = inthex;
            } else {
            	uuidhex = uuidhex + "-" + inthex;
            }
    	}
    	return uuidhex;
    }

    /**
     * Fills the caller's array and returns that same array, so uuidArray needs at least eight
     * slots. Each part is parsed as a long and cast to int, which turns "0xffffffff" back into -1.
     */
    public static int[] uuidHexStringToArray(String hex, int[] uuidArray) {
        Assert.isNotNull(uuidArray);
        String[] str = hex.split("-");
        Assert.isTrue(str.length == 8, "Invalid UUID hexadecimal string");
        for (int i = 0; i < str.length; i++) {
        	Assert.isTrue(str[i].matches("0x([a-zA-Z0-9]{1,8})"),
        			"Invalid UUID hexadecimal string.");
        	str[i] = str[i].substring(2);
        	uuidArray[i] = (int) Long.parseLong(str[i], 16);
        }
        return uuidArray;
    }

    public static String longToTime( long time ) {
    	return null;
    }
        /**
         * Formats the current moment in the default time zone, building a new formatter on each
         * call.
         */
        public static String getCurrentDate() {
    	SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd");
	    Calendar calendar=new GregorianCalendar();
	    Date date=new Date();
	    calendar.setTime(date);
	    String strDate=formater.format(calendar.getTime());
	    return strDate;
    }
    public static String getCurrentTime() {
    	SimpleDateFormat formater=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Calendar calendar=new GregorianCalendar();
	    Date date=new Date();
	    calendar.setTime(date);
	    String strTime=formater.format(calendar.getTime());
	    return strTime;
    }
    /**
     * Returns seconds since the epoch; integer division drops the milliseconds.
     */
    public static long getCurrentTimeLong() {
    	long lTime = 0;
        Calendar calendar = new GregorianCalendar();
        Date date = new Date();
        calendar.setTime(date);
        lTime = calendar.getTimeInMillis() / 1000;
        return lTime;
    }
}
