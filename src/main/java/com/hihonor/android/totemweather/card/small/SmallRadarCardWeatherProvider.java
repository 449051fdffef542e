package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

/**
 * A widget provider subclass that inherits all behaviour unchanged from BaseCardWeatherProvider.
 */
public class SmallRadarCardWeatherProvider extends BaseCardWeatherProvider {

    public SmallRadarCardWeatherProvider() {
    }

}
