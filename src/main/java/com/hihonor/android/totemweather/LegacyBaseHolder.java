/*
 * Abstract package-private subclass of AbstractWeatherState that adds nothing of its own.
 */
package com.hihonor.android.totemweather;

abstract class LegacyBaseHolder extends AbstractWeatherState {
}
