/*
 * Immutable alarm notification event that carries a weather info and its alarm, with value-style
 * equals, hashCode and toString over every field. The previous alarm is always null and the three
 * delivery flags are always true. In practice, equality therefore depends only on the info and the
 * alarm.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * 预警通知事件
 */
public final class AlarmNotify extends BaseModel {
    private final WeatherInfo weatherInfo;
    private final WeatherAlarm weatherAlarm;
    private final WeatherAlarm oldWeatherAlarm;
    /**
     * These flags are fixed at true, so their checks in equals never fail and their hash terms are
     * constant.
     */
    private final boolean homePage = true;
    private final boolean notification = true;
    private final boolean yoyo = true;

    public AlarmNotify(WeatherInfo weatherInfo, WeatherAlarm weatherAlarm) {
        this.weatherInfo = weatherInfo;
        this.weatherAlarm = weatherAlarm;
        this.oldWeatherAlarm = null;
    }

    public final WeatherAlarm getOldWeatherAlarm() {
        return this.oldWeatherAlarm;
    }

    public final WeatherAlarm getWeatherAlarm() {
        return this.weatherAlarm;
    }

    public final WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlarmNotify)) {
            return false;
        }
        AlarmNotify alarmNotify = (AlarmNotify) obj;
        if (!Preconditions.equalsNullable(this.weatherInfo, alarmNotify.weatherInfo) || !Preconditions.equalsNullable(this.weatherAlarm, alarmNotify.weatherAlarm) || !Preconditions.equalsNullable(this.oldWeatherAlarm, alarmNotify.oldWeatherAlarm)) {
            return false;
        }
        if (this.homePage != alarmNotify.homePage) {
            return false;
        }
        if (this.notification != alarmNotify.notification) {
            return false;
        }
        if (this.yoyo != alarmNotify.yoyo) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        WeatherInfo info = this.weatherInfo;
        int oldAlarmHash = 0;
        // weatherAlarm is dereferenced without a null check, so hashing requires a non-null alarm.
        // A null info or a null old alarm contributes 0 instead.
        int hashCode = (this.weatherAlarm.hashCode() + ((info == null ? 0 : info.hashCode()) * 31)) * 31;
        WeatherAlarm oldAlarm = this.oldWeatherAlarm;
        if (oldAlarm != null) {
            oldAlarmHash = oldAlarm.hashCode();
        }
        // This is a chain with multiplier 31: ((((info*31 + alarm)*31 + oldAlarm)*31 +
        // homePage)*31 + notification)*31 + yoyo, where each term is that field's hash.
        return Boolean.hashCode(this.yoyo) + ((Boolean.hashCode(this.notification) + ((Boolean.hashCode(this.homePage) + ((hashCode + oldAlarmHash) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "AlarmNotify(weatherInfo=" + this.weatherInfo + ", weatherAlarm=" + this.weatherAlarm + ", oldWeatherAlarm=" + this.oldWeatherAlarm + ", homePage=" + this.homePage + ", notification=" + this.notification + ", yoyo=" + this.yoyo + ")";
    }
}
