// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.os;

import android.os.PowerManager;

/**
 * Power manager extras: going to sleep.
 */
public final class PowerManagerEx {
    private PowerManagerEx() {
    }

    /** Puts the device to sleep at that uptime. */
    public static void goToSleep(PowerManager pm, long time, int reason, int flags) {
        pm.goToSleep(time, reason, flags);
    }
}
