/*
 * Converts storage sizes between bytes, KB, MB, GB, TB and 512-byte sectors, and turns uptime
 * seconds into localized text. All members are static and keep no state. The String-returning
 * converters divide in double and pass the result to format, which gives three decimals with
 * grouping. The numeric converters return raw values, and most of them return 0 for zero or
 * negative input.
 */
package com.jaldato.common.util;

import com.jaldato.ipsan.console.lang.LangMessages;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Class used for unit converting<br>.
 * */
public class UnitsConverter {
	
	public static final long BASE = 1024;
	
	/**
	 * 2048 sectors per MB, since 1 MB is 1,048,576 bytes and a sector is 512 bytes.
	 */
	public static final long MB2SECTOR = BASE * 2;
	
	/**
	 * 2,097,152 sectors per GB.
	 */
	public static final long GB2SECTOR = MB2SECTOR * BASE;
	
	/**
	 * 2,147,483,648 sectors per TB.
	 */
	public static final long TB2SECTOR = GB2SECTOR * BASE;
	
	/**
	 * 1,048,576, which is also the number of bytes per MB and of KB per GB used below.
	 */
	public static final long TB2MB = BASE * BASE;
	
	public static final int BYPTETOGB = 30;
	
	/**
	 * Splits seconds into days, hours and minutes and fills the localized "table.showtime"
	 * pattern, which must hold three %s slots. Leading zero units are dropped by cutting the
	 * pattern, and leftover seconds are discarded; e.g. 3700 gives 0 days, 1 hour and 1 minute.
	 */
	public static String changeSecondToDate(long uptime) {
		// Zero uptime yields an empty string rather than a time.
		if (0 == uptime) {
			return "";
		} else {
			long days = uptime / (24 * 60 * 60);
			long hours = (uptime % (24 * 60 * 60)) / (60 * 60);
			long minutes = (uptime % (60 * 60)) / 60;
			String format = LangMessages.getString("table.showtime");
			if (0 == days) {
				if (0 == hours) {
					if (0 == minutes) {
						// A nonzero uptime under a minute is shown as one minute, e.g. 30 seconds
						// prints 1.
						minutes = 1;
					}
					// Keeps only the pattern from the last %s onward, so just the minutes slot
					// remains.
					int lastPs = format.lastIndexOf("%s");
					return String.format(format.substring(lastPs), minutes);
				} else {
					// Searching from index 2 skips a %s at the very start of the pattern, so the
					// cut begins at the hours slot.
					int secondPs = format.indexOf("%s", 2);
					return String.format(format.substring(secondPs), hours, minutes);
				}
			} else {
				return String.format(format, days, hours, minutes);
			}
		}
	}
	
	public static String changeSectorToGB(long size) {
		// e.g. 4,194,304 sectors / 2,097,152 gives "2.000".
		return format(size / (double)GB2SECTOR);
	}
	
	public static long changeByteToSector(long size) {
		// Integer division drops a partial sector, e.g. 1000 bytes gives 1.
		return size / 512;
	}
	
	public static String changeSectorToGB(float size) {
		return format(size / (double)GB2SECTOR);
	}
	
	public static String changeByteToKB(float size) {
		return format(size / (double)BASE);
	}
	
	public static String changeByteToMB(float size) {
		return format(size / (double)TB2MB);
	}
	
	public static String changeByteToGB(float size) {
		return format(size / ((double)BASE * BASE * BASE));
	}
	
	public static String changeByteToTB(float size) {
		return format(size / ((double)BASE * BASE * BASE * BASE));
	}

	public static String changeSecToMB(long size) {
		return format(size / (double)MB2SECTOR);
	}

	public static String changeSecToTB(long size) {
		// Sectors per TB are reached as GB2SECTOR times BASE.
		return format(size / (double)GB2SECTOR / BASE);
	}
	
	public static String changeMBToGB(long size) {
		return format(size / (double)BASE);
	}

	public static String changeKBToGB(long size) {
		return format(size / (double)TB2MB);
	}
	
	/**
	 * Converts bytes to GBs.
	 *
	 * @param size the bytes to be converted
	 * @return the GBs
	 */
	public static float changeBtToGB(long size) {
		return size / ((float)BASE * BASE * BASE);
	}

	/**
	 * Keeps at least one integer digit, grouping and exactly three decimals, rounding half up,
	 * with separators from the default locale; e.g. 1536.25 gives "1,536.250".
	 */
	public static String format(double d) {
		DecimalFormat df = new DecimalFormat("#,##0.000");
		RoundingMode mode = RoundingMode.HALF_UP;
		df.setRoundingMode(mode);
		return df.format(d);
	}
	
	/**
	 * Two decimals with HALF_DOWN, so an exact tie rounds toward zero.
	 */
	public static String formatTwo(double d) {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		RoundingMode mode = RoundingMode.HALF_DOWN;
		df.setRoundingMode(mode);
		return df.format(d);
	}
	
	/**
	 * modify the GB to unit text  .<br>
	 *
	 * @param size    the GB 
	 * @return the GB * BASE or GB / BASE
	 */
	public static String changeUnit(double size) {
		double sizeChangeUnit = 0;
		String sizeUnit = "";
		// Below 1 GB the value is scaled to MB, and above 1024 GB it is scaled to TB. The raw
		// double is concatenated without formatting, e.g. 0.5 gives "512.0MB" and 2048 gives
		// "2.0TB".
		if(size < 1d) {
			sizeChangeUnit = size * BASE;
			sizeUnit = sizeChangeUnit + "MB";
		} else  if(size > BASE) {
			sizeChangeUnit = size/ BASE;
			sizeUnit = sizeChangeUnit + "TB";
		} else {
			sizeUnit = size + "GB";
		}
		return  sizeUnit;
	}
	
	public static double changeToTB(long size) {
		double fSizeTB = 0.0;
		if (0 < size) {
			// Multiplying by a double first keeps the divisions fractional; 2,147,483,648 sectors
			// gives 1.0.
			fSizeTB = ((double)(size * (double)512 / 1024 / 1024 / 1024 / 1024));
		}
		return fSizeTB;
	}
	
	/**
	 * Appends one zero per requested digit after the point. No rounding mode is set, so
	 * DecimalFormat's default HALF_EVEN applies.
	 */
	public static String format(double db, int digit) {
		String formatStr = "#,##0.";
		for (int i = 0; i < digit; i++) {
			formatStr += "0";
		}
		DecimalFormat df = new DecimalFormat(formatStr);
		return df.format(db);
	}
	
	public static double changeToGB(long size) {
		double fSizeGB = 0.0;
		if (0 < size) {
			fSizeGB = ((double)(size * 512.0 / 1024 / 1024 / 1024));
		}
		return fSizeGB;
	}
	
	public static double changeToMB(long size) {
		double fSizeMB = 0.0;
		if (0 < size) {
			// All operands are long, so the division truncates before widening; 3000 sectors gives
			// 1,536,000 / 1,048,576 = 1, returned as 1.0.
			fSizeMB = ((double)(size * 512 / 1024 / 1024));
		}
		return fSizeMB;
	}
	
	public static double changeSectorToMB(long size) {
		double fSizeMB = 0.0;
		if (0 < size) {
			fSizeMB = ((double)(size * 512 / 1024 / 1024));
		}
		return fSizeMB;
	}
	
	public static long changeKBToSector(long size) {
		long lSectorSize = 0;
		if (0 < size) {
			// Each KB is two sectors, e.g. 3 KB gives 6.
			lSectorSize = ((size * 1024) / 512);
		}
		return lSectorSize;
	}
	
	public static long changeMBToSector(long size) {
		long lSectorSize = 0;
		if (0 < size) {
			lSectorSize = ((size * 1024 * 1024) / 512);
		}
		return lSectorSize;
	}

	public static long changeMBToSector(double size) {
		long lSectorSize = 0;
		if (0 < size) {
			// The cast truncates toward zero, so 0.001 MB (about 2.05 sectors) gives 2.
			lSectorSize = (long)((size * 1024 * 1024) / 512);
		}
		return lSectorSize;
	}
	
	/**
	 * Converts GBs to 'Sector'.
	 *
	 * @param size the GBs to be converted
	 * @return the 'Sector'
	 */
	public static long changeGBToSector(long size) {
		long lSectorSize = 0;
		if (0 < size) {
			// Long arithmetic, so a size at or above 2^33 GB overflows the product.
			lSectorSize = ((size * 1024 * 1024 * 1024) / 512);
		}
		return lSectorSize;
	}

	public static long changeGBToSector(double size) {
		long lSectorSize = 0;
		if (0 < size) {
			lSectorSize = (long)((size * 1024 * 1024 * 1024) / 512);
		}
		return lSectorSize;
	}
	
	/**
	 * Converts TBs to 'Sector'.
	 *
	 * @param size the TB size to be converted
	 * @return the 'Sector'
	 */
	public static long changeTBToSector(long size) {
		long lSectorSize = 0;
		if (0 < size) {
			// 1024^3 * 2 is the sectors-per-TB factor, equal to TB2SECTOR.
			lSectorSize = size * 1024 * 1024 * 1024 * 2;
		}
		return lSectorSize;
	}
	
	public static long changeTBToSector(double size) {
		long lSectorSize = 0;
		if (0 < size) {
			lSectorSize = (long)(size * 1024 * 1024 * 1024 * 2);
		}
		return lSectorSize;
	}
	
	public static double changMBToGB(long size) {
		double fSizeGB = 0.0;
		if (0 < size) {
			fSizeGB = size / 1024.0;
		}
		return fSizeGB;
	}

	/**
	 * Converts GBs to MBs.
	 *
	 * @param size the GBs to be converted
	 * @return the MBs
	 */
	public static double changeGBToMB(double size) {
		double fSizeMB = 0.0;
		if (0 < size) {
			fSizeMB = (size * 1024);
		}
		return fSizeMB;
	}
	
	/**
	 * Converts KBs to MBs.
	 *
	 * @param size the KBs to be converted
	 * @return the MBs
	 */
	public static long changeKBToMB(long size) {
		long sizeMb = 0;
		if (0 < size) {
			// Rounds up to whole MB: 1025 KB gives 2, and 2048 KB gives 2.
			if (0 != size % 1024) {
                sizeMb = size / 1024 + 1;
            } else {
                sizeMb = size / 1024;
            }
		}
		
		return sizeMb;
	}

	public static Long changeSectorToGBLong(long size) {
		// Integer division truncates to whole GB before the result is boxed.
		return (size / GB2SECTOR);
	}
	
	/**
	 * Converts bytes to GBs.
	 *
	 * @param size the bytes to be converted
	 * @return the GBs
	 */
	public static long changeByteToGBLong(long size) {
		return size / (BASE * BASE * BASE);
	}
}
