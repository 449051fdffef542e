/*
 * Card of type 34 built on MoonPhaseCard2. fromWeatherInfo fills a new instance through
 * MoonPhaseCard2.fillFromWeatherInfo. Both copy methods create a fresh WeatherCardPage and let
 * copyFieldsTo fill it, so they build their copies the same way.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherCardPage extends MoonPhaseCard2 {
    public static WeatherCardPage fromWeatherInfo(WeatherInfo weatherinfo) {
        WeatherCardPage weatherCardPage = new WeatherCardPage();
        MoonPhaseCard2.fillFromWeatherInfo(weatherinfo, weatherCardPage);
        return weatherCardPage;
    }

    @Override
    public final BaseCard copy() {
        WeatherCardPage weatherCardPage = new WeatherCardPage();
        copyFieldsTo(weatherCardPage);
        return weatherCardPage;
    }

    @Override
    final int getCardType() {
        return 34;
    }

    @Override
    public final MoonPhaseCard2 copyWithDefaults() {
        WeatherCardPage weatherCardPage = new WeatherCardPage();
        copyFieldsTo(weatherCardPage);
        return weatherCardPage;
    }
}
