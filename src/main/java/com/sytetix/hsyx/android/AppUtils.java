/*
 * Holds one string helper that treats null the same as an empty sequence.
 */
package com.sytetix.hsyx.android;

public class AppUtils {
    /**
     * True for null or a zero-length sequence.
     */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
