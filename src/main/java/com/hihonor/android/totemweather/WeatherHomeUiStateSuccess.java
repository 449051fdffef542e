/*
 * Value object for a successful home-screen state: city index, current city, that city's weather,
 * and two flags. Equality, hashing and the text form all cover the same five fields, so two states
 * built from equal data compare equal.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherHomeUiStateSuccess extends AbstractMarker {

    private final Long cityIndex;
    private final CityInfo curCityInfo;
    private final WeatherInfo weatherInfo;
    /**
     * Not final, but no method here changes either flag after construction.
     */
    private boolean isMinorEnable;
    private boolean isGpsOpen;

    public WeatherHomeUiStateSuccess(Long cityIndex,
        CityInfo curCityInfo, WeatherInfo weatherInfo, boolean isMinorEnable, boolean isGpsOpen) {
        this.cityIndex = cityIndex;
        this.curCityInfo = curCityInfo;
        this.weatherInfo = weatherInfo;
        this.isMinorEnable = isMinorEnable;
        this.isGpsOpen = isGpsOpen;
    }

    public final CityInfo getCurCityInfo() {
        return curCityInfo;
    }

    public final WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WeatherHomeUiStateSuccess)) {
            return false;
        }

        WeatherHomeUiStateSuccess weatherHomeUIStateSuccess = (WeatherHomeUiStateSuccess) obj;
        return Preconditions.equalsNullable(cityIndex, weatherHomeUIStateSuccess.cityIndex)
            && Preconditions.equalsNullable(
            curCityInfo, weatherHomeUIStateSuccess.curCityInfo)
            && Preconditions.equalsNullable(
            weatherInfo, weatherHomeUIStateSuccess.weatherInfo)
            && isMinorEnable == weatherHomeUIStateSuccess.isMinorEnable
            && isGpsOpen == weatherHomeUIStateSuccess.isGpsOpen;
    }

    @Override
    public final int hashCode() {
        Long index = cityIndex;
        int indexHash = (index == null ? 0 : index.hashCode()) * 31;
        CityInfo cityInfo = curCityInfo;
        int cityHash = (indexHash + (cityInfo == null ? 0 : cityInfo.hashCode())) * 31;
        WeatherInfo weatherInfo = this.weatherInfo;
        return Boolean.hashCode(isGpsOpen) + ((Boolean.hashCode(isMinorEnable) + ((cityHash + (weatherInfo != null ? weatherInfo.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        boolean minorEnable = isMinorEnable;
        boolean gpsOpen = isGpsOpen;
        return "WeatherHomeUIStateSuccess(cityIndex=" + cityIndex + ", curCityInfo=" + curCityInfo + ", weatherInfo="
            + weatherInfo + ", isMinorEnable=" + minorEnable + ", isGpsOpen=" + gpsOpen + ")";
    }

}
