/*
 * Second-page item model that names itself daily_weather_forecast and binds to the
 * secondary_item_day_daily layout. It carries a forecast list, a time zone and a boxed timestamp,
 * all set through plain setters, and every field stays null until set.
 */
package com.hihonor.android.totemweather;

import java.util.List;
import java.util.TimeZone;

public final class DailyWeatherForecastItem extends SecondItemData {

    private List dailyForecasts;

    private TimeZone timeZone;

    /**
     * Boxed, so it stays null until setTimestamp is called.
     */
    private Long timestamp;

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "daily_weather_forecast";
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_day_daily;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        // A list that was never set, or was set to null or to an empty list, makes the item count
        // as empty.
        if (this.dailyForecasts == null) {
            return true;
        }
        Preconditions.checkNotNull(this.dailyForecasts);
        return this.dailyForecasts.isEmpty();
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    public final List getDailyForecasts() {
        return this.dailyForecasts;
    }

    public final void setTimestamp(Long l) {
        this.timestamp = l;
    }

    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public final void setDailyForecasts(List list) {
        this.dailyForecasts = list;
    }
}
