/*
 * Binds the travel weather assist card using only what BaseCardWeatherProvider provides.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class SmallTravelWeatherAssistProvider extends BaseCardWeatherProvider
{
}
