// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Reads system properties, with the caller's default when unset.
 */
public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    /** The property's value, empty when unset. */
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    /** The property's value, the default when unset. */
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }
}
