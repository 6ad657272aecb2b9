/*
 * A checked IOException, so callers must catch or declare it; it may carry a detail message.
 */
package com.sytetix.jme2droid.io;

import java.io.IOException;

/**
 * Thrown when a platform request names a URL that nothing on the device can open.
 */
public class ConnectionNotFoundException extends IOException {

    public ConnectionNotFoundException() {
        super();
    }

    public ConnectionNotFoundException(String s) {
        super(s);
    }
}
