// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.content.res;

import android.content.res.Configuration;

/**
 * Configuration extras: the transparent mode.
 */
public class ConfigurationEx {
    private final Configuration config;

    public ConfigurationEx(Configuration config) {
        this.config = config;
    }

    /** The window transparency mode bits; plain Android has none, so 0. */
    public int getTransparentMode() {
        return 0;
    }
}
