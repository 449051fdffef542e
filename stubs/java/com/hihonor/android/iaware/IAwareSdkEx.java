// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.iaware;

import android.os.IBinder;
import com.hihonor.android.util.NoExtAPIException;

/**
 * Awareness service callbacks.
 */
public final class IAwareSdkEx {
    private IAwareSdkEx() {
    }

    /**
     * Registers the thermal callback of the resource id; the awareness service does not exist in
     * plain Android, so the call fails.
     */
    public static void registerCallback(int resId, String packageName, IBinder callback) {
        throw new NoExtAPIException("IAwareSdk is not available");
    }
}
