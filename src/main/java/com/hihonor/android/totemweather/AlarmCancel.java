/*
 * Wraps one non-null WeatherAlarm as a value object whose equality, hash and text form come
 * entirely from that alarm, so two AlarmCancel instances built from equal alarms compare equal.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;

public final class AlarmCancel extends BaseModel {
    private final WeatherAlarm weatherAlarm;

    public AlarmCancel(WeatherAlarm weatherAlarm) {
        super();
        // hashCode dereferences the alarm directly, so it depends on this check keeping the field
        // non-null.
        Preconditions.checkParameterNotNull(weatherAlarm, "weatherAlarm");
        this.weatherAlarm = weatherAlarm;
    }

    public final WeatherAlarm getWeatherAlarm() {
        return this.weatherAlarm;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AlarmCancel)) {
            return false;
        }

        return Preconditions.areEqual(this.weatherAlarm, ((AlarmCancel) other).weatherAlarm) ? true : false;
    }

    @Override
    public final int hashCode() {
        return this.weatherAlarm.hashCode();
    }

    @Override
    public final String toString() {
        return "AlarmCancel(weatherAlarm=" + this.weatherAlarm + ")";
    }
}
