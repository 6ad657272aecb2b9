package com.sytetix.hsyx.android;

import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the phone vendor's dual-SIM telephony service, which can't be had here: it answers
 * no SIM. Turns the telephony service binder into aY; the vendor's transaction codes are not
 * known, so the proxy reports every slot as SIM_STATE_UNKNOWN.
 */
public abstract class TelephonyStub {
    public static aY asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new aY() {
            public int getSimState(int slot) {
                return TelephonyManager.SIM_STATE_UNKNOWN;
            }

            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
