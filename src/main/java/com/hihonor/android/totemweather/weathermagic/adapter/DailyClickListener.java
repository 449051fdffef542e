/*
 * Handles a tap on one day of the daily forecast list. It hands that day's web link to the
 * adapter's listener for navigation, along with a Bundle holding the tab tag and the day's
 * timestamp.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.WeatherData;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

final class DailyClickListener extends SafeClickListener {

    final DailyHorizontalStyleAdapter adapter;

    final WeatherData day;

    DailyClickListener(DailyHorizontalStyleAdapter adapter, WeatherData day) {
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public final void onSafeClick(View view) {
        DailyHorizontalStyleAdapter adapter = this.adapter;
        // Nothing happens while the adapter has no listener. Otherwise the listener must be a
        // MagicWeatherFragment, because the cast below throws ClassCastException for any other
        // type.
        if (adapter.getWeatherOrThemeChange() != null) {
            Bundle extras = new Bundle();
            extras.putString("tabTag", "daily_weather");
            WeatherData weatherData = this.day;
            extras.putLong("date", weatherData.getTimestamp());
            WeatherNotifyMarker listener = adapter.getWeatherOrThemeChange();
            String link = weatherData.getWeatherMobileLink();
            // The current day navigates with type 15, and every other day with type 3.
            int type = weatherData.isCurrent() ? 15 : 3;
            ((MagicWeatherFragment) listener).navigateWeatherLink(type, link, extras);
        }
    }
}
