/*
 * Holds a single nullable, immutable status for the homepage ad switch, which is read only through
 * a null-safe open check.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

@Keep
public final class HomePageAdSwitch {
    /**
     * Switch:  1- homepage ad switch open, others: close state
     */
    private final Integer switchStatus;

    public HomePageAdSwitch(Integer switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Returns true only for exactly 1; null and other values mean closed.
     */
    public final boolean hasOpen() {
        return switchStatus != null && 1 == switchStatus;
    }
}
