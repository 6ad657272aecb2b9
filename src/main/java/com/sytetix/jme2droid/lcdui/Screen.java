/*
 * The package-private constructor keeps subclasses of Screen inside this package.
 */
package com.sytetix.jme2droid.lcdui;

/**
 * High-level screens are not available; the class exists as the base of Alert.
 */
public abstract class Screen extends Displayable {

    Screen() {
    }
}
