package com.sytetix.hsyx.android;

import android.os.IBinder;

/**
 * Stand-in for the phone vendor's dual-SIM sub-info service, which can't be had here: it answers
 * no SIM. Turns the phone sub-info service binder into aS; never null, since SimUtils calls it
 * outside any try. The vendor's transaction codes are not known, so the proxy knows no
 * subscriber id.
 */
public abstract class PhoneSubInfoStub {
    public static aS asInterface(final IBinder binder) {
        return new aS() {
            public String getSubscriberId() {
                return null;
            }

            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
