// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.telephony;

import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Telephony per SIM slot.
 */
public final class MSimTelephonyManager {
    private static final MSimTelephonyManager INSTANCE = new MSimTelephonyManager();

    private MSimTelephonyManager() {
    }

    public static MSimTelephonyManager getDefault() {
        return INSTANCE;
    }

    /** The MCC+MNC of the SIM in the slot, empty without one. */
    public String getSimOperator(int slot) {
        String operator = TelephonyManager.getDefault().getSimOperatorNumericForPhone(slot);
        return operator == null ? "" : operator;
    }

    /** Whether the SIM in the slot is roaming. */
    public boolean isNetworkRoaming(int slot) {
        int[] subIds = SubscriptionManager.getSubId(slot);
        return subIds != null && subIds.length > 0 && TelephonyManager.getDefault().isNetworkRoaming(subIds[0]);
    }
}
