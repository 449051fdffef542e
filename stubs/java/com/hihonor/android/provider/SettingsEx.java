// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Settings of a given user.
 */
public final class SettingsEx {
    private SettingsEx() {
    }

    /** System settings of a given user. */
    public static final class System {
        private System() {
        }

        public static int getIntForUser(ContentResolver resolver, String name, int def, int userId) {
            return Settings.System.getIntForUser(resolver, name, def, userId);
        }
    }
}
