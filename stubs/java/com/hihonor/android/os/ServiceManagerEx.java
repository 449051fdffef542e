// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.os;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * Looks up system services by name.
 */
public final class ServiceManagerEx {
    private ServiceManagerEx() {
    }

    /** The binder of the named system service, null when it is not running. */
    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
