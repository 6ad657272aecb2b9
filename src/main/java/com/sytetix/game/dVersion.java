/*
 * Holds the version string and prints it to standard output when asked.
 */
package com.sytetix.game;

/**
 * The build's version, printed once at start-up.
 */
public class dVersion {
    public static final String VERSION = "1.0.0";

    public static void showVersion() {
        System.out.println("version " + VERSION);
    }
}
