/*
 * Scores password strength as the number of character classes used (digits, uppercase, lowercase,
 * anything else), or 0 when shorter than eight characters. e.g. "abcDEF12" uses three classes and
 * scores 3, equal to PASSWORD_3.
 */
package com.jaldato.common.util;

/**
 * checkout password strong
 */
public class UserPasswordCheck {
	
	/** password min length  */
	private static int PASSWORD_MIN_LENGTH = 8 ;
	
	public static int PASSWORD_3 = 3;         //middle strong
	
	public static int PASSWORD_4 = 4;	 	//high strong

	/**
	 * Gives each class its own bit (1, 2, 4, 8) so classes can be OR-ed; non-ASCII letters fall
	 * into 8.
	 */
	private static int CharMode(char iN) {
		if (iN >= '0' && iN <= '9') {
			return 1;
		}
		
		if (iN >= 'A' && iN <= 'Z') {
			return 2;
		}
		
		if (iN >= 'a' && iN <= 'z') {
			return 4;
		}
		
		return 8;
	}

	/**
	 * Counts set bits among the lowest four only.
	 */
	private static int bitTotal(int num) {
		int modes = 0;
		
		for (int i = 0; i < 4; i++) {
			if (1 == (num & 1)) {
                modes++;
            }
			
			num = num >>> 1;
		}
		
		return modes;
	}

	private static int checkStrong(String sPW) {
		int Modes = 0;
		
		// A null password throws NullPointerException here.
		if (sPW.length() < PASSWORD_MIN_LENGTH) {
            return 0;
        }
		
		for (int i = 0; i < sPW.length(); i++) {
			Modes |= CharMode(sPW.charAt(i));
		}
		
		return bitTotal(Modes);
	}
	
	
	/**
	 * password strength .<br>
	 *
	 * @param pwd the password
	 * @return the int
	 */
	public static int pwStrength(String pwd) {
		return checkStrong(pwd);
	}

}
