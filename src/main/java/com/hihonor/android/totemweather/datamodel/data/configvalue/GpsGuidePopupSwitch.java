/*
 * Holds the immutable settings for the GPS guide pop-up: an on/off status, a maximum pop-up count
 * and a day interval, all nullable Integers. Only the status gets a null-safe check; the count and
 * interval are returned as raw values, and callers must handle null.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

@Keep
public final class GpsGuidePopupSwitch {
    /**
     * Switch:  1- enable the pop-up, others: disable
     */
    private final Integer switchStatus;

    /**
     * Maximum number of pop-ups
     */
    private final Integer maxPopupCount;

    /**
     * interval(day)
     */
    private final Integer dayInterval;

    public GpsGuidePopupSwitch(Integer switchStatus, Integer maxPopupCount, Integer dayInterval) {
        this.switchStatus = switchStatus;
        this.maxPopupCount = maxPopupCount;
        this.dayInterval = dayInterval;
    }

    /**
     * May return null; unboxing it directly into an int would throw NullPointerException.
     */
    public final Integer getDayInterval() {
        return dayInterval;
    }

    public final Integer getMaxPopupCount() {
        return maxPopupCount;
    }

    public final Integer getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Enabled only when the status equals 1. A null or any other value means disabled, whatever
     * the count and interval are.
     */
    public final boolean hasOpen() {
        return switchStatus != null && 1 == switchStatus;
    }

}
