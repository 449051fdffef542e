// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.telephony;

import android.telephony.SubscriptionManager;

/**
 * Subscription extras: the slot of a subscription.
 */
public final class SubscriptionManagerEx {
    private SubscriptionManagerEx() {
    }

    /** The SIM slot of the subscription, -1 when none. */
    public static int getSlotIndex(int subId) {
        return SubscriptionManager.getSlotIndex(subId);
    }
}
