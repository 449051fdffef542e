/*
 * Registers the typhoon card provider, inheriting all behavior from BaseCardWeatherProvider.
 */
package com.hihonor.android.totemweather.card.medium;

import com.hihonor.android.totemweather.card.base.BaseCardWeatherProvider;

public class MediumTyphoonCardWeatherProvider extends BaseCardWeatherProvider {
}
