// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.os;

import android.os.UserHandle;

/**
 * User handle extras.
 */
public final class UserHandleEx {
    private UserHandleEx() {
    }

    public static UserHandle getUserHandle(int userId) {
        return UserHandle.of(userId);
    }

    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
