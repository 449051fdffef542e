/*
 * On click, builds a Bundle with tabTag "daily_weather" and the day's timestamp under "date", then
 * navigates through the adapter's listener using the day's mobile link. Nothing happens when the
 * adapter has no listener.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherData;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

/**
 * Click listener of one day in the vertical daily list.
 */
final class VerticalDayClickListener extends SafeClickListener {
    final DailyVerticalStyleAdapter adapter;
    final WeatherData day;

    VerticalDayClickListener(DailyVerticalStyleAdapter adapter, WeatherData day) {
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public final void onSafeClick(View paramView) {
        if (DailyVerticalStyleAdapter.getListener(this.adapter) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tabTag", "daily_weather");
            // The day must be non-null, since its timestamp is read without a check once a
            // listener exists.
            bundle.putLong("date", this.day.getTimestamp());
            WeatherNotifyMarker weatherNotifyMarker =
                    DailyVerticalStyleAdapter.getListener(this.adapter);
            String str = this.day.getWeatherMobileLink();
            // The current day uses link type 15 and other days use type 3; the listener must be a
            // MagicWeatherFragment or the cast below throws.
            int navType = this.day.isCurrent() ? 15 : 3;
            ((MagicWeatherFragment) weatherNotifyMarker)
                    .navigateWeatherLink(navType, str, bundle);
        }
    }
}
