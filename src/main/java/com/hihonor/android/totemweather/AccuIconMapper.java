package com.hihonor.android.totemweather;

/**
 * Weather icon of the Accu vendor's "WeatherIcon" field. The app's weather codes are that vendor's
 * icon numbers (1 sunny ... 44, extended from 45 for the local codes that IconCodeMapper maps), so
 * the number is used as it is.
 */
public final class AccuIconMapper extends IntResolver {
    @Override
    protected int resolveValue(int value) {
        return value;
    }
}
