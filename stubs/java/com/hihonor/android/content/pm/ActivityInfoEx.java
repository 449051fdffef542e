// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.content.pm;

import android.content.pm.ActivityInfo;

/**
 * Activity info extras: configuration flags by name.
 */
public final class ActivityInfoEx {
    private ActivityInfoEx() {
    }

    /**
     * The configuration-change flag of the given name. The vendor-only flags (such as the
     * transparent mode) do not exist in this Android, so they read as 0: no change ever carries them.
     */
    public static int getConfigFlag(String name) {
        try {
            return ActivityInfo.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
