/*
 * Adds nothing to BaseCardWeatherProvider; the car-min card inherits all provider behavior.
 */
package com.hihonor.android.totemweather.card.carmin;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class CarMinCardWeatherProvider extends BaseCardWeatherProvider {
}
