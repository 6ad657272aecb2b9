/*
 * Constants for the 800 by 480 logical screen, including its half height.
 */
package android.pay.tools;

/**
 * Screen size of the pay dialogs: the game's 800x480 logical screen.
 */
public class PayTools {
    public static final int S_WIDTH = 800;
    public static final int S_HEIGHT = 480;
    public static final int S_HEIGHT_HALF = 240;
}
