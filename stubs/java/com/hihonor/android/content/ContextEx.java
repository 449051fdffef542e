// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.content;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.UserHandle;

/**
 * Context extras: binding as a user, the user id.
 */
public final class ContextEx {
    private ContextEx() {
    }

    /** Binds the service; this process has one user, so the handle only names it. */
    public static boolean bindServiceAsUser(Context context, Intent service, ServiceConnection conn, int flags,
            UserHandle user) {
        return context.bindService(service, conn, flags);
    }

    /** The id of the user that the context runs as. */
    public static int getUserId(Context context) {
        return UserHandle.myUserId();
    }
}
