/*
 * Constructing a Gauge always throws, so it exists only as an Item subtype.
 */
package com.sytetix.jme2droid.lcdui;

/**
 * Gauge is unavailable here, like Alert: its constructor throws a RuntimeException.
 */
public class Gauge extends Item {

    public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
