package com.jaldato.ipsan.console.util;

/**
 * Formats durations as H:MM:SS.
 *
 */
public class TimeConvert {
	// 50000 to 13:53:20

	/**
	 * Seconds to time.
	 *
	 * @param m seconds
	 * @return time string, or "--:--:--" if m is not positive
	 */
	public static String minuteConvert(int m) {

		String timeFormate = "";
		String minute = "";
		String second = "";
		if (m <= 0){
			   timeFormate = "--:--:--";
			   return timeFormate;
			  }
		
		// Hours neither wrap at 24 nor get padded: 90000 gives "25:00:00" and 3605 gives
		// "1:00:05".
		int hour = m/3600;
		int min = (m-3600 * hour)/60;
		// m%60 equals the leftover seconds because 3600*hour and 60*min are both multiples of 60.
		int sec = m%60;

		minute = min < 10 ? "0" + new Long(min).toString()
						: new Long(min).toString();
		second = sec < 10 ? "0" + new Long(sec).toString()
						: new Long(sec).toString();

		timeFormate = new Long(hour).toString() + ":" + minute + ":" + second;
		
		return timeFormate;
	}
}
