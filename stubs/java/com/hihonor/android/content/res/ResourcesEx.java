// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.content.res;

/**
 * Resources extras: the theme type.
 */
public final class ResourcesEx {
    private ResourcesEx() {
    }

    /** The system theme type; 0 is the default theme, the only one plain Android has. */
    public static int getThemeType() {
        return 0;
    }
}
