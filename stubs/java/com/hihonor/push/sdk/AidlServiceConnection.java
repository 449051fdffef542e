// Stand-in for the push SDK's service connection (com.hihonor.push.sdk.AidlServiceConnection).
package com.hihonor.push.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a PushConnectionClient to the push service: a connected binder becomes its service, a
 * lost one a failure.
 */
public class AidlServiceConnection implements ServiceConnection {
    private static final int ERROR_DISCONNECTED = 8002002;

    private final PushConnectionClient client;

    public AidlServiceConnection(PushConnectionClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.setService(new PushInvoke.Stub.Proxy2(binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.notifyFailed(ERROR_DISCONNECTED);
    }
}
