package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * Emitted on WeatherAlarmRepository's alarm flow when a city gets a new top alarm: the city's
 * weather and that alarm.
 */
public final class NewAlarmEvent {
    public final WeatherInfo weatherInfo;
    public final WeatherAlarm alarm;

    public NewAlarmEvent(WeatherInfo weatherInfo, WeatherAlarm alarm) {
        this.weatherInfo = weatherInfo;
        this.alarm = alarm;
    }
}
