/*
 * The protected constructor allows only subclasses, and playSound on any of them always throws.
 */
package com.sytetix.jme2droid.lcdui;

/**
 * Only a type for Alert, which itself cannot be created.
 */
public class AlertType {

    protected AlertType() {
    }

    public boolean playSound(Display display) {
        throw new RuntimeException("NO implement high-level user interface.");
    }
}
