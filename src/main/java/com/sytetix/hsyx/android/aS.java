package com.sytetix.hsyx.android;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The phone sub-info service as SimUtils reads it (subscriber id of one slot).
 */
public interface aS extends IInterface {
    public String getSubscriberId() throws RemoteException;
}
