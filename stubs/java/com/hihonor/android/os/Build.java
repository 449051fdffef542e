// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Vendor build information: the device id and the vendor API level.
 */
public final class Build {
    private Build() {
    }

    /**
     * The unique device id: the hardware serial number. Reading it needs the phone-state
     * permission; without it a SecurityException is thrown.
     */
    public static String getUDID() {
        return android.os.Build.getSerial();
    }

    /** Version numbers of the vendor system layer. */
    public static final class VERSION {
        /** API level of the vendor SDK, from "ro.build.magic_api_level"; 0 on plain Android. */
        public static final int MAGIC_SDK_INT = SystemProperties.getInt("ro.build.magic_api_level", 0);

        private VERSION() {
        }
    }
}
