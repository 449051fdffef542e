// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;
import android.net.NetworkPolicyManager;

/**
 * Network policy per uid, from the platform policy manager.
 */
public final class HwNetworkPolicyManager {
    private final NetworkPolicyManager policyManager;

    HwNetworkPolicyManager(Context context) {
        this.policyManager = NetworkPolicyManager.from(context);
    }

    /** The network policy of the uid (0, none). */
    public int getHwUidPolicy(int uid) {
        if (policyManager == null) {
            return 0;
        }
        try {
            return policyManager.getUidPolicy(uid);
        } catch (RuntimeException e) {
            // The policy service is not running: no policy applies.
            return 0;
        }
    }
}
