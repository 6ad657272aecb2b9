/*
 * Tracks key input as bit masks in shared static fields. keyPressed and keyReleased change the
 * held and latched bits, the query methods test masks against them, and updateKey clears the
 * one-tick latches and counts down the double-press window. Queries must run before updateKey in a
 * tick, because updateKey clears the latches they read.
 */
package com.sytetix.game;

/**
 * Key state as bit masks, one bit per key. A mask given to IsKeyPressed, IsKeyHold or
 * IsKeyDblPressed matches when any of its bits matches, so 65 (UP | NUM2) means "up".
 *
 * CGame reports input on the game thread: keyPressed(bits) when a key or touch goes down,
 * keyReleased(bits) when it comes up, and updateKey() once at the end of every tick.
 * A press is latched until the next updateKey(), so a tap shorter than a tick still counts.
 * Pressing a bit again within DBL_TICKS ticks of its last press also sets the double-press
 * latch for that bit.
 */
public class Key {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    /** NUMn is NUM0 << n: NUM0 16 ... NUM9 8192. */
    public static final int NUM0 = 16;
    public static final int NUM5 = 512;
    public static final int STAR = 16384;
    public static final int POUND = 32768;
    public static final int SOFT_LEFT = 65536;
    /** The right soft key, used as back/cancel. */
    public static final int SOFT_RIGHT = 131072;
    public static final int FIRE = 262144;
    /** SOFT_LEFT | FIRE | NUM5: what the menus take as OK. */
    public static final int CONFIRM = 328192;
    /** FIRE | NUM5. */
    public static final int ATTACK = 262656;

    /** Ticks (20 a second) within which a second press of the same bit is a double press. */
    public static final int DBL_TICKS = 6;

    private static int holdBits;
    private static int pressedBits;
    private static int dblPressedBits;
    // Bits pressed within the last DBL_TICKS ticks, and the ticks left for them.
    private static int lastBits;
    private static int dblTimer;

    public static void keyPressed(int bits) {
        // Only bits that are also in lastBits count. LEFT and then LEFT again within 6 ticks sets
        // LEFT in dblPressedBits; LEFT and then RIGHT sets nothing.
        if (dblTimer > 0 && (lastBits & bits) != 0) {
            dblPressedBits |= lastBits & bits;
        }
        // The new press replaces lastBits and restarts the window, so a third quick press of the
        // same key counts as another double press.
        lastBits = bits;
        dblTimer = DBL_TICKS;
        holdBits |= bits;
        pressedBits |= bits;
    }

    public static void keyReleased(int bits) {
        // Only the held bits are cleared: a press latched earlier in the tick still reads as
        // pressed until updateKey.
        holdBits &= ~bits;
    }

    public static void updateKey() {
        pressedBits = 0;
        dblPressedBits = 0;
        // When the timer reaches 0, lastBits is dropped. After 6 updateKey calls with no press,
        // the next press cannot be a double press.
        if (dblTimer > 0 && --dblTimer == 0) {
            lastBits = 0;
        }
    }

    public static boolean IsKeyPressed(int mask) {
        return (pressedBits & mask) != 0;
    }

    public static boolean IsKeyHold(int mask) {
        return (holdBits & mask) != 0;
    }

    public static boolean IsKeyDblPressed(int mask) {
        return (dblPressedBits & mask) != 0;
    }

    /** Forgets every press, hold and pending double press, so one press is handled once. */
    public static void InitKey() {
        holdBits = 0;
        pressedBits = 0;
        dblPressedBits = 0;
        lastBits = 0;
        dblTimer = 0;
    }
}
