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
        return policyManager == null ? 0 : policyManager.getUidPolicy(uid);
    }
}
