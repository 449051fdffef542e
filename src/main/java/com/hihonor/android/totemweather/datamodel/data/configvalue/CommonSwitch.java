/*
 * Wraps an immutable, nullable on/off status, so a switch read from configuration can be checked
 * with one null-safe call.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

/**
 *  Data model to add switches.
 *
 */
@Keep
public final class CommonSwitch {
    private final Integer switchStatus;

    public CommonSwitch(Integer switchStatus) {
        this.switchStatus = switchStatus;
    }

    public final Integer getSwitchStatus() {
        return switchStatus;
    }

    /**
     * True only when the status is exactly 1; null, 0 or any other value counts as off.
     */
    public final boolean hasOpen() {
        return switchStatus != null && 1 == switchStatus;
    }
}
