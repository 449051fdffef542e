/*
 * Callback contract for changes to the city list, location, temperature unit, widget switch and
 * weather data, with a separate method for each event.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;

public interface WeatherListener3 {
    void onAddCityInfo(CityInfo cityInfo);

    void onDataCleared();

    void onDataReady();

    void onDeleteCityInfo(long j);

    void onLocationChanged(String str);

    void onLocationError(String str);

    void onTempUnitChange(int i);

    void onUpdateCityInfo(CityInfo cityInfo);

    void onWeatherInfoChange(CityInfo cityInfo, String str, int i);

    void onWidgetSwitchChange(int i);
}
