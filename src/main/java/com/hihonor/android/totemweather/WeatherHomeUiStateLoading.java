/*
 * Value object for the weather home screen's loading state, holding the city index, the current
 * city, the weather data and two switches. Equality, hashing and toString cover all six fields,
 * including a loading text that is always null, so two states are equal only when every field
 * matches.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

/**
 * 天气主页加载中状态
 */
public final class WeatherHomeUiStateLoading extends AbstractMarker {
    /**
     * 正在加载提示
     */
    private final String loading = null;

    /**
     * 城市索引
     */
    private final Long cityIndex;

    /**
     * 当前城市信息
     */
    private final CityInfo curCityInfo;

    /**
     * 当前天气数据
     */
    private final WeatherInfo weatherInfo;

    /**
     * 开关是否开启
     */
    private boolean isMinorEnable;

    /**
     * GPS 是否开启
     */
    private boolean isGpsOpen;

    /**
     * Object arguments may be null; hashCode counts a null field as 0.
     */
    public WeatherHomeUiStateLoading(Long cityIndex, CityInfo curCityInfo, WeatherInfo weatherInfo,
            boolean isMinorEnable, boolean isGpsOpen) {
        this.cityIndex = cityIndex;
        this.curCityInfo = curCityInfo;
        this.weatherInfo = weatherInfo;
        this.isMinorEnable = isMinorEnable;
        this.isGpsOpen = isGpsOpen;
    }

    public CityInfo getCurCityInfo() {
        return curCityInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WeatherHomeUiStateLoading)) {
            return false;
        }
        WeatherHomeUiStateLoading state = (WeatherHomeUiStateLoading) other;
        String otherLoading = state.loading;
        // Fields are compared through areEqual in declaration order, and the first mismatch
        // returns false.
        if (!Preconditions.areEqual(this.loading, otherLoading)) {
            return false;
        }
        if (!Preconditions.areEqual(cityIndex, state.cityIndex)) {
            return false;
        }
        if (!Preconditions.areEqual(curCityInfo, state.curCityInfo)) {
            return false;
        }
        if (!Preconditions.areEqual(weatherInfo, state.weatherInfo)) {
            return false;
        }
        if (isMinorEnable != state.isMinorEnable) {
            return false;
        }
        return isGpsOpen == state.isGpsOpen;
    }

    @Override
    public int hashCode() {
        String loading = this.loading;
        // Follows the 31-multiplier scheme: each field's hash is added and the running total is
        // multiplied by 31 before the next field. For example, all-null objects with both switches
        // false give (1237*31)+1237 = 39584.
        int result = (loading == null ? 0 : loading.hashCode()) * 31;
        Long cityIndex = this.cityIndex;
        result = (result + (cityIndex == null ? 0 : cityIndex.hashCode())) * 31;
        CityInfo curCityInfo = this.curCityInfo;
        result = (result + (curCityInfo == null ? 0 : curCityInfo.hashCode())) * 31;
        WeatherInfo weatherInfo = this.weatherInfo;
        result = (result + (weatherInfo != null ? weatherInfo.hashCode() : 0)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = (Boolean.hashCode(isMinorEnable) + result) * 31;
        return Boolean.hashCode(isGpsOpen) + result;
    }

    @Override
    public String toString() {
        // Prints every field, including the null loading text, in declaration order.
        return "WeatherHomeUIStateLoading(loading=" + loading + ", cityIndex=" + cityIndex + ", curCityInfo="
                + curCityInfo + ", weatherInfo=" + weatherInfo + ", isMinorEnable=" + isMinorEnable
                + ", isGpsOpen=" + isGpsOpen + ")";
    }
}
