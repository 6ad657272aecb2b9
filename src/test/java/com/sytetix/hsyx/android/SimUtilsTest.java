/*
 * Runs SimUtils on a Robolectric phone with no dual-SIM support and checks each query's fallback.
 * Presence and readiness are false, the active count is -1, and the device id is an empty string.
 * A null context, or a slot outside 0 and 1, gets the same false or empty answers.
 */
package com.sytetix.hsyx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A phone without the vendor dual-SIM API: every query falls back and reports no SIM, or fails as declared.
 */
@RunWith(RobolectricTestRunner.class)
public class SimUtilsTest {
    @Test
    public void noDualSimApiMeansNoSim() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        assertFalse(SimUtils.hasDualSim(c));
        assertFalse(SimUtils.isSimReady(c, 0));
        assertEquals(-1, SimUtils.getActiveSimCount(c));
        // The service fallback's own failures reach the caller, as getSubscriberIdForSlot declares.
        assertThrows(NoSuchMethodException.class, () -> SimUtils.getSubscriberIdForSlot(c, 1));
        assertEquals("", SimUtils.getDeviceIdForSlot(c, 0));
    }

    @Test
    public void missingContextOrBadSlot() throws Exception {
        assertFalse(SimUtils.isSimReady(null, 0));
        // Slot 2 lies outside the slots 0 and 1 used elsewhere and reads as not ready.
        assertFalse(SimUtils.isSimReady(RuntimeEnvironment.getApplication(), 2));
        assertEquals("", SimUtils.getSubscriberIdForSlot(null, 0));
        assertEquals("", SimUtils.getDeviceIdForSlot(RuntimeEnvironment.getApplication(), -1));
    }
}
