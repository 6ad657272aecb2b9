/*
 * Checks Key's static input state, which is why each test starts from InitKey. A press counts as
 * pressed until the next updateKey, even if the key is released in between. A hold follows the
 * live key. A second press within DBL_TICKS updates counts as a double press. InitKey clears all
 * of these.
 */
package com.sytetix.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class KeyTest {

    @Before
    public void setUp() {
        Key.InitKey();
    }

    @Test
    public void aTapShorterThanATickStaysPressedUntilUpdate() {
        Key.keyPressed(Key.UP);
        Key.keyReleased(Key.UP);
        assertTrue(Key.IsKeyPressed(65));
        assertFalse(Key.IsKeyHold(65));
        Key.updateKey();
        assertFalse(Key.IsKeyPressed(65));
    }

    @Test
    public void holdMatchesAnyBitOfTheMask() {
        // Bit 64 is part of mask 65 but not of 4098 (4096 + 2), so the hold is seen only through
        // 65.
        Key.keyPressed(64); // NUM2
        Key.updateKey();
        assertTrue(Key.IsKeyHold(65));
        assertFalse(Key.IsKeyHold(4098));
        Key.keyReleased(64);
        assertFalse(Key.IsKeyHold(65));
    }

    @Test
    public void aSecondPressWithinDblTicksIsADoublePress() {
        Key.keyPressed(Key.LEFT);
        // The first press alone is not a double press; the second press, one update later, is.
        assertFalse(Key.IsKeyDblPressed(260));
        Key.keyReleased(Key.LEFT);
        Key.updateKey();
        Key.keyPressed(Key.LEFT);
        assertTrue(Key.IsKeyDblPressed(260));
        Key.updateKey();
        assertFalse(Key.IsKeyDblPressed(260));
        // DBL_TICKS updates after the double press no earlier press is pending, so the next press
        // counts as single.
        for (int i = 0; i < Key.DBL_TICKS; i++) {
            Key.updateKey();
        }
        Key.keyPressed(Key.LEFT);
        assertFalse(Key.IsKeyDblPressed(260));
    }

    @Test
    public void initKeyForgetsPressesHoldsAndPendingDoublePresses() {
        Key.keyPressed(Key.FIRE);
        Key.InitKey();
        assertFalse(Key.IsKeyPressed(Key.CONFIRM));
        assertFalse(Key.IsKeyHold(Key.CONFIRM));
        Key.keyPressed(Key.FIRE);
        // The press made before InitKey no longer pairs with the new one.
        assertFalse(Key.IsKeyDblPressed(Key.CONFIRM));
    }
}
