// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.app;

import android.os.UserHandle;

/**
 * Activity manager extras: the current user.
 */
public final class ActivityManagerEx {
    private ActivityManagerEx() {
    }

    /** The user this process runs as. */
    public static int getCurrentUser() {
        return UserHandle.myUserId();
    }
}
