/*
 * Maps Android key codes to MIDP key codes for canvas input. The constructor keeps no state, so a
 * single handleKey call decides the whole result.
 */
package com.sytetix.jme2droid.lcdui;

import android.view.KeyEvent;

/**
 * Turns Android key codes into MIDP key codes: digits 48..57, '*' 42, '#' 35, D-pad up, down,
 * left, right -1..-4, centre and enter -5, MENU (left soft key) -6, BACK (right soft key) -7,
 * DEL -8; 0 when the key has no MIDP code.
 */
public class DisplayUtil {

    /**
     * The mapping is the same for every input device.
     */
    public DisplayUtil(int deviceId) {
    }

    /**
     * Digits work by offset, which relies on KEYCODE_0..KEYCODE_9 being consecutive. For example,
     * KEYCODE_5 becomes 48 + 5 = 53, the ASCII '5'. Every other key is matched one by one in the
     * switch below.
     */
    public int handleKey(int keyCode, KeyEvent event, Canvas canvas) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return Canvas.KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
        }
        switch (keyCode) {
        case KeyEvent.KEYCODE_STAR:
            return Canvas.KEY_STAR;
        case KeyEvent.KEYCODE_POUND:
            return Canvas.KEY_POUND;
        case KeyEvent.KEYCODE_DPAD_UP:
            return -1;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            return -2;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            return -3;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            return -4;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        // Both keys fall through to the same code, so centre and enter cannot be told apart on the
        // MIDP side.
        case KeyEvent.KEYCODE_ENTER:
            return -5;
        case KeyEvent.KEYCODE_MENU:
            return -6;
        case KeyEvent.KEYCODE_BACK:
            return -7;
        case KeyEvent.KEYCODE_DEL:
            return -8;
        // Callers get 0 for any unmapped key, which no mapped key ever returns.
        default:
            return 0;
        }
    }
}
