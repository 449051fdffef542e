/*
 * Holds the result of a successful refresh of the weather home screen: the city index, the current
 * city, its weather, and two flags. equals compares all five fields, and hashCode combines the
 * same five in the same order with the multiplier 31, so equal instances hash alike. toString
 * prints every field in declaration order.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class WeatherHomeUIStateRefreshSuccess extends AbstractMarker {
    private final Long cityIndex;

    private final CityInfo curCityInfo;

    private final WeatherInfo weatherInfo;

    /**
     * The two flags are not final, but no method here changes them after construction. Only the
     * city and weather have getters.
     */
    private boolean isMinorEnable;

    private boolean isGpsOpen;

    public WeatherHomeUIStateRefreshSuccess(Long cityIndex, CityInfo curCityInfo, WeatherInfo weatherInfo, boolean isMinorEnable, boolean isGpsOpen) {
        this.cityIndex = cityIndex;
        this.curCityInfo = curCityInfo;
        this.weatherInfo = weatherInfo;
        this.isMinorEnable = isMinorEnable;
        this.isGpsOpen = isGpsOpen;
    }

    public final CityInfo getCurCityInfo() {
        return this.curCityInfo;
    }

    public final WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherHomeUIStateRefreshSuccess)) {
            return false;
        }
        WeatherHomeUIStateRefreshSuccess weatherHomeUIStateRefreshSuccess = (WeatherHomeUIStateRefreshSuccess) obj;
        // The three object fields are compared through equalsNullable, and the two flags are
        // compared directly.
        return Preconditions.equalsNullable(this.cityIndex, weatherHomeUIStateRefreshSuccess.cityIndex) && Preconditions.equalsNullable(this.curCityInfo, weatherHomeUIStateRefreshSuccess.curCityInfo) && Preconditions.equalsNullable(this.weatherInfo, weatherHomeUIStateRefreshSuccess.weatherInfo) && this.isMinorEnable == weatherHomeUIStateRefreshSuccess.isMinorEnable && this.isGpsOpen == weatherHomeUIStateRefreshSuccess.isGpsOpen;
    }

    @Override
    public final int hashCode() {
        Long cityIndex = this.cityIndex;
        // Each step multiplies the running total by 31 before adding the next field. A null field
        // adds 0.
        int hashCode = (cityIndex == null ? 0 : cityIndex.hashCode()) * 31;
        CityInfo cityInfo = this.curCityInfo;
        int hashCode2 = (hashCode + (cityInfo == null ? 0 : cityInfo.hashCode())) * 31;
        WeatherInfo weatherInfo = this.weatherInfo;
        // With all three objects null and both flags false, this gives (1237 * 31) + 1237 = 39584,
        // since Boolean.hashCode(false) is 1237.
        return Boolean.hashCode(this.isGpsOpen) + ((Boolean.hashCode(this.isMinorEnable) + ((hashCode2 + (weatherInfo != null ? weatherInfo.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Long cityIndex = this.cityIndex;
        CityInfo cityInfo = this.curCityInfo;
        WeatherInfo weatherInfo = this.weatherInfo;
        boolean isMinorEnable = this.isMinorEnable;
        boolean isGpsOpen = this.isGpsOpen;
        StringBuilder sb = new StringBuilder("WeatherHomeUIStateRefreshSuccess(cityIndex=");
        sb.append(cityIndex);
        sb.append(", curCityInfo=");
        sb.append(cityInfo);
        sb.append(", weatherInfo=");
        sb.append(weatherInfo);
        sb.append(", isMinorEnable=");
        sb.append(isMinorEnable);
        sb.append(", isGpsOpen=");
        sb.append(isGpsOpen);
        sb.append(")");
        return sb.toString();
    }
}
