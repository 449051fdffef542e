/*
 * Gson TypeToken subclass that keeps the full List<NotificationAlarmInfo> type at runtime despite
 * erasure.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.NotificationAlarmInfo;

import java.util.List;

class AlarmListTypeToken extends TypeToken<List<NotificationAlarmInfo>> {
    AlarmListTypeToken() {
    }
}
