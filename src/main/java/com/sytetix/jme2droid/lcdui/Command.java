/*
 * Command type codes SCREEN through ITEM, as the consecutive ints 1 to 8. Both constructors and
 * all getters throw RuntimeException, so only these constants can be used.
 */
package com.sytetix.jme2droid.lcdui;

public class Command {

	/**
	 * Each code is distinct, but no code here checks a commandType against them.
	 */
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int OK = 4;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	public Command(String label, int commandType, int priority) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public Command(String shortLabel, String longLabel, int commandType,
			int priority) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public String getLabel() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public String getLongLabel() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public int getCommandType() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public int getPriority() {
		throw new RuntimeException("NO implement high-level user interface.");
	}
}
