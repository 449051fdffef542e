/*
 * A ParseTask whose parse step has the owning JsonWeatherParserBase build life-index JSON and
 * apply it to two WeatherInfo objects: the one passed to the superclass and weatherInfo2.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONException;

final class WeatherInfoTask extends ParseTask {
    final JsonWeatherParserBase owner2;
    WeatherInfo weatherInfo2;

    WeatherInfoTask(JsonWeatherParserBase jsonWeatherParserBase,
            WeatherInfo weatherInfo, WeatherInfo weatherInfo2) {
        super(weatherInfo, 2);
        owner2 = jsonWeatherParserBase;
        this.weatherInfo2 = weatherInfo2;
    }

    @Override
    protected final void parse() throws JSONException {
        // buildLifeIndexJson runs before applyLifeIndex, and a JSONException from either
        // propagates out of parse.
        owner2.applyLifeIndex(owner2.buildLifeIndexJson(), weatherInfo, weatherInfo2);
    }
}
