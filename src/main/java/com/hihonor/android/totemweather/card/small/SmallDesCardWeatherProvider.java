/*
 * A widget provider subclass that adds nothing and inherits all behaviour from
 * BaseCardWeatherProvider.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

/**
 * provider for card view
 */
public class SmallDesCardWeatherProvider extends BaseCardWeatherProvider {

    public SmallDesCardWeatherProvider() {
    }

}
