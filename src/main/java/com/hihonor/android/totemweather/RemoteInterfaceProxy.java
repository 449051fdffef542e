/*
 * Client-side holder of a remote binder, which asBinder returns as is.
 */
package com.hihonor.android.totemweather;

import android.os.IBinder;

public final class RemoteInterfaceProxy implements RemoteServiceInterface {
    public IBinder remote;

    public RemoteInterfaceProxy (IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
