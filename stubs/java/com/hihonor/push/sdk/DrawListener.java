// Stand-in for the push SDK's reply listener (com.hihonor.push.sdk.DrawListener, the name the files use).
package com.hihonor.push.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Receives the push service's reply to a request; Stub is the binder passed to the service.
 */
public interface DrawListener extends IInterface {
    /**
     * Binder side of a listener.
     */
    abstract class Stub extends Binder implements DrawListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
