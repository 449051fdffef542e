// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;

/**
 * The network policy manager of the system manager.
 */
public final class HwNetworkManager {
    private HwNetworkManager() {
    }

    public static HwNetworkPolicyManager getHwNetworkPolicyManager(Context context) {
        return new HwNetworkPolicyManager(context);
    }
}
