/*
 * Names four smart-helper alarm modes. Each carries a fixed integer code from 1 to 4, which
 * getType returns.
 */
package com.hihonor.android.totemweather.utils;

public enum NotifyBroadcast$SmartHelperAlarmType {
    notSendAlarm(1),
    sendHomeCityAlarmIfNoMyLocation(2),
    sendAlarmDataAlways(3),
    sendAlarmData(4);

    private int mType;

    private NotifyBroadcast$SmartHelperAlarmType(final int type) {
        mType = type;
    }

    final int getType() {
        return mType;
    }
}
