package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

/**
 * Listener for city and weather data changes.
 *
 */
public interface CityInfoListener {
    /**
     * A city was added
     *
     * @param cityInfo The city added
     */
    void onAddCityInfo(CityInfo cityInfo);

    /**
     * A city was deleted
     *
     * @param cityId The id of the city deleted
     */
    void onDeleteCityInfo(long cityId);

    /**
     * The refresh status of a city changed
     *
     * @param cityId The city id
     * @param status The status changed
     */
    void onRefreshStatusChange(long cityId, int status);

    /**
     * The update city data changed
     *
     * @param cityInfo The data changed
     */
    void onUpdateCityInfo(CityInfo cityInfo);

    /**
     * the temperature unit changed listener
     *
     * @param tempUnit temp unit
     */
    void onTempUnitChange(int tempUnit);

    /**
     * the widget switch status changed
     *
     * @param status switch status
     */
    void onWidgetSwitchChange(int status);

    /**
     * the time change
     */
    void onTimeChange();

    /**
     * the weather info change
     *
     * @param cityInfo city info
     */
    void onWeatherInfoChange(CityInfo cityInfo, String info, int type);
}
