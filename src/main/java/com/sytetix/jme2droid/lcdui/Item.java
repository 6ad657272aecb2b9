/*
 * The package-private constructor keeps subclasses inside this package.
 */
package com.sytetix.jme2droid.lcdui;

/**
 * High-level items are not available; the class exists as a type only.
 */
public abstract class Item {

    Item() {
    }
}
