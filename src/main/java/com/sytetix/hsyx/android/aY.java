package com.sytetix.hsyx.android;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The telephony service as SimUtils reads it (dual-SIM SIM state per slot).
 */
public interface aY extends IInterface {
    public int getSimState(int slot) throws RemoteException;
}
