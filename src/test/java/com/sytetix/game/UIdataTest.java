/*
 * Checks the layout data. Every block that the screens use must have a non-empty rectangle and
 * enough frames. Each block is read from UIdata after a built GameStart is set as the static
 * instance.
 */
package com.sytetix.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sytetix.hsyx.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIdataTest {
    /** {form, first block, last block, frames each needs}, from the screens' draw and hit-test calls. */
    private static final int[][] USED = {
        {0, 2, 3, 1}, {0, 4, 6, 1}, {0, 7, 7, 2}, {0, 8, 12, 1}, {3, 4, 4, 0}, {4, 2, 5, 8},
        {5, 2, 6, 1}, {5, 7, 7, 2}, {5, 8, 11, 8}, {5, 12, 14, 1}, {5, 15, 16, 0}, {5, 17, 22, 1},
        {5, 23, 26, 4}, {5, 27, 28, 2}, {5, 29, 29, 10}, {5, 30, 30, 0}, {7, 2, 7, 1}, {7, 8, 8, 10},
        {7, 9, 9, 0}, {7, 10, 13, 20}, {7, 14, 14, 1}, {8, 1, 3, 1}, {8, 4, 4, 0}, {9, 2, 4, 1},
        {9, 5, 5, 2}, {9, 6, 10, 5}, {9, 11, 15, 2}, {10, 1, 1, 2}, {11, 2, 6, 1}, {11, 7, 12, 2},
        {1, 2, 8, 1}, {2, 1, 5, 0}, {6, 1, 10, 0}, {12, 1, 8, 0},
    };

    @Test
    public void everyUsedBlockHasARectAndItsFrames() {
        GameStart.instance = Robolectric.buildActivity(GameStart.class).get();
        // Block 8 of form 5 sits at (548, 378) and is 64 by 64.
        assertArrayEquals(new short[] {548, 378, 64, 64}, UIdata.getBlock(5, 8));
        for (int[] u : USED) {
            for (int b = u[1]; b <= u[2]; b++) {
                String at = u[0] + "," + b;
                assertTrue(at, UIdata.getBlock(u[0], b)[2] > 0 && UIdata.getBlock(u[0], b)[3] > 0);
                assertTrue(at, UIdata.getFrameCount(u[0], b) >= u[3]);
                if (u[3] > 0) {
                    // The last needed index, need - 1, must give a frame.
                    assertNotNull(at, UIdata.getFrame(u[0], b, u[3] - 1));
                }
            }
        }
        // Frame index -1 gives the same frame as 0, and a block past the form's last one has width
        // 0 rather than throwing.
        assertEquals(UIdata.getFrame(5, 12, 0), UIdata.getFrame(5, 12, -1));
        assertEquals(0, UIdata.getBlock(5, 99)[2]);
    }
}
