/*
 * Prints to standard output only while a static switch is on; the switch starts on, and initialize
 * changes it for all callers at once. Each print and println overload forwards to the matching
 * System.out call, and printStackTrace prints the throwable's trace under the same switch.
 */
package com.jaldato.ipsan.console.util;

/**
 * 
 * 可开关的调试输出工具
 *
 */
public final class Debug {
	
	/**
	 * DEBUG_SWITCH_ON and DEBUG_SWITCH_OFF are the values meant for initialize.
	 */
	public static boolean DEBUG_SWITCH_ON = true;
	
	public static boolean DEBUG_SWITCH_OFF = false;
	
	/**
	 * Read by every output method, so output stops as soon as initialize(false) returns.
	 */
	private static boolean isSwitchOn = DEBUG_SWITCH_ON;
	
	public static void initialize(boolean isDebugSwitchOn) {
		isSwitchOn = isDebugSwitchOn;
	}
	
	public static void print(boolean b) {
		if (isSwitchOn) {
			System.out.print(b);
		}
	}
	
	public static void print(char c) {
		if (isSwitchOn) {
			System.out.print(c);
		}
	}
	
	public static void print(char[] s) {
		if (isSwitchOn) {
			// The char[] overload prints the characters rather than the array reference.
			System.out.print(s);
		}
	}
	
	public static void print(double d) {
		if (isSwitchOn) {
			System.out.print(d);
		}
	}
	
	public static void print(float f) {
		if (isSwitchOn) {
			System.out.print(f);
		}
	}
	
	public static void print(int i) {
		if (isSwitchOn) {
			System.out.print(i);
		}
	}
	
	public static void print(long l) {
		if (isSwitchOn) {
			System.out.print(l);
		}
	}
	
	public static void print(Object obj) {
		if (isSwitchOn) {
			System.out.print(obj);
		}
	}
	
	public static void print(String s) {
		if (isSwitchOn) {
			System.out.print(s);
		}
	}

	public static void println() {
		if (isSwitchOn) {
			System.out.println();
		}
	}
	
	public static void println(boolean x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(char x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(char[] x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(double x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(float x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(int x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(long x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(Object x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void println(String x) {
		if (isSwitchOn) {
			System.out.println(x);
		}
	}
	
	public static void printStackTrace(Throwable obj) {
	    if (isSwitchOn) {
	    	// Printed through Throwable.printStackTrace, which writes to standard error, not
	    	// standard output; a null throwable throws only while the switch is on.
	    	obj.printStackTrace();
	    }
	}
}
