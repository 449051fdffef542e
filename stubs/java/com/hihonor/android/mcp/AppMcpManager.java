// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.SystemProperties;

/**
 * Versions of the system tool-call service.
 */
public final class AppMcpManager {
    private AppMcpManager() {
    }

    /** Version of the system's tool-call service: 0, the service is not on this device. */
    public static int getMcpVersion() {
        return SystemProperties.getInt("ro.build.hn_mcp_version", 0);
    }

    /** Version of the system SDK that hosts the service. */
    public static int getMagicSdkVersion() {
        return com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT;
    }
}
