/*
 * Keeps one client's link to a remote push service binder and reports its failures. setService
 * swaps the current binder and moves the death registration from the old binder to the new one.
 * binderDied and notifyFailed both use setService to clear the binder, then set connectState to 1
 * and pass the result code to the callback. unbind releases the service connection through the
 * application context and drops the reference, so a second call returns early.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;
import com.hihonor.android.totemweather.AppContextHolder;

public class PushConnectionClient implements PushConnection, IBinder.DeathRecipient {
    public AidlServiceConnection serviceConnection;
    public PushInvoke service;
    public Callback callback;

    /**
     * Connection state; set to 1 on failure.
     */
    public final AtomicInteger connectState;

    public PushConnectionClient(Callback callback) {
        this.connectState = new AtomicInteger(0);
        this.callback = callback;
    }

    public final void notifyFailed(int result) {
        StringBuilder outString = new StringBuilder();
        outString.append("notifyFailed result: ").append(result);
        Log.i("PushConnectionClient", outString.toString());

        // Clearing the service first unlinks this object as death recipient, so the abandoned
        // binder cannot fire binderDied again after this failure has been reported.
        this.setService(null);
        this.connectState.set(1);
        Callback cb = this.callback;
        if (cb != null) {
            ((ClientCallbacks.FailureCallback) cb).onFailed(result);
        }
    }

    /**
     * Synchronized so two concurrent swaps cannot leave this object linked to a binder it no
     * longer holds; a null argument only unlinks the previous binder.
     */
    public final synchronized void setService(PushInvoke service) {
        PushInvoke previousService = this.service;
        if (previousService != null) {
            try {
                previousService.asBinder().unlinkToDeath(this, 0);
            } catch (NoSuchElementException exception) {
                Log.e("PushConnectionClient", "unlink to death fail.");
            }
        }
        if (service != null) {
            IBinder binder = service.asBinder();
            try {
                binder.linkToDeath(this, 0);
            }  catch (RemoteException exception) {
                Log.e("PushConnectionClient", "link to death fail.");
            }
        }

        this.service = service;
    }

    @Override
    public void unbind() {
        Log.i("PushConnectionClient", "enter unbind");
        AidlServiceConnection connection = this.serviceConnection;
        if (connection == null) {
            return;
        }
        try {
            Log.i("AIDLSrvConnection", "trying to unbind service.");
            Context context = AppContextHolder.holder.getContext();
            context.unbindService(connection);
        } catch (Exception e) {
            Log.e("AIDLSrvConnection", "on unBind service exception:" + e.getMessage());
        }

        this.serviceConnection = null;
    }

    @Override
    public void binderDied() {
        Log.i("PushConnectionClient", "binder died.");
        // notifyFailed clears the service again, but by then it is already null, so that second
        // call does nothing.
        this.setService(null);
        notifyFailed(8002002);
    }
}
