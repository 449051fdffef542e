/*
 * Mutable alarm record whose identity is only its alarm type: equals and hashCode ignore level and
 * times, so a set holds at most one entry per type.
 */
package com.hihonor.android.totemweather.entity;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class NotificationAlarmInfo {
    public int mAlarmType;

    public int mLevel;

    public long mObservationtime;

    public long mShowtime;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NotificationAlarmInfo
                && ((NotificationAlarmInfo) obj).mAlarmType == mAlarmType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAlarmType);
    }

    /**
     * Sets the show time before reading newAlarmInfo, so a null argument throws only after
     * mShowtime has changed.
     */
    public void updateFrom(NotificationAlarmInfo newAlarmInfo, long updateTime) {
        mShowtime = updateTime;
        mAlarmType = newAlarmInfo.mAlarmType;
        mLevel = newAlarmInfo.mLevel;
        mObservationtime = newAlarmInfo.mObservationtime;
    }
}
