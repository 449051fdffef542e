/*
 * Binder base whose asInterface turns an IBinder into a RemoteCallbackService. It returns null for
 * a null binder, and the local object when queryLocalInterface finds one of the right type.
 * Otherwise it returns an ExtScreenServiceProxy that wraps the binder for cross-process calls.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ExtScreenNotSupportStub extends Binder
        implements RemoteCallbackService {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static RemoteCallbackService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface =
                binder.queryLocalInterface("com.hihonor.foldscreen.IExtScreenNotSupportService");
        if (localInterface == null ||
                !(localInterface instanceof RemoteCallbackService)) {
            return new ExtScreenServiceProxy(binder);
        }
        return (RemoteCallbackService) localInterface;
    }
}
