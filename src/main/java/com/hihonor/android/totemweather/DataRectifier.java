/*
 * Runs one of three startup data corrections in setContext, chosen by the type given at
 * construction. Type 0 refreshes the monitored cities. Type 1 compares the located city's country
 * with the network's ISO country code and marks that city's weather invalid when they differ. Any
 * other type seeds two dialog preferences that have never been written. Each path calls the base
 * setContext first, and each returns true except type 1 when no location city is stored.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public final class DataRectifier extends CityMonitorBase {

    public final int type;

    public DataRectifier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final boolean setContext(Context context) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                super.setContext(context);
                // dialog_checkBox is written only once: on the first run it becomes true when a
                // location city is stored and false otherwise, and an existing value is never
                // overwritten.
                if (!WeatherSettings.containsSettingKey(context, "dialog_checkBox")) {
                    WeatherSettings.setBooleanToSharedPrefs(context, "dialog_checkBox", WeatherDataManager.getInstance(context).queryLocationCityInfo() != null);
                }
                // When the home-city dialog key was never written but a home city already exists,
                // the flag is cleared through the application context rather than the context
                // passed in.
                if (!WeatherSettings.containsSettingKey(context, "show_home_city_dailog") && WeatherDataManager.getInstance(context).queryHomeCityInfo() != null) {
                    WeatherSettings.clearShowHomeCityDialog(WeatherApplication.getContext());
                    Logger2.d("FileDataRectifier", " FileDataRectifier saveFirstSetHomeCity  false");
                }
                return true;
            }
        } else {
            super.setContext(context);
            refreshMonitorCities();
            return true;
        }
        super.setContext(context);
        CityInfo cityInfo = WeatherDataManager.getInstance(getContext()).queryLocationCityInfo();
        if (cityInfo == null) {
            Logger2.e("LocationRectify", "handleData->there isn't my location city");
            return false;
        }
        String countryName = BuildersKt.getCountryName(cityInfo);
        int compareResult = TimeZoneUtils.matchCountryCode(context, countryName, WeatherSettings.getNetworkIsoCode(context));
        Logger2.d("LocationRectify", "handleData->compareResult:" + compareResult);
        // For Greater China countries the result is forced to 0, so their weather is never
        // invalidated by this check whatever the network reports.
        boolean isSpecialCountry = AppUtils.isGreaterChinaRegion(countryName);
        if (isSpecialCountry) {
            compareResult = 0;
            LogUtils.debugConcatenated("handleData isSpecialCountryName:", countryName, "LocationRectify");
        }
        boolean ret2 = true;
        // Only a result of 1 invalidates the weather. For example, a located country that differs
        // from the network ISO gives 1 and the city's weather is marked invalid, while 0 or any
        // other value leaves it untouched.
        if (compareResult == 1) {
            Logger2.d("LocationRectify", "handleData->last locate iso is diffrent with current network");
        } else if (compareResult == 0) {
            ret2 = false;
            Logger2.d("LocationRectify", "handleData->last locate iso is same with current network");
        } else {
            Logger2.d("LocationRectify", "handleData->iso compare result is not reliable, timezone diff is false");
            ret2 = false;
        }
        if (ret2) {
            Logger2.d("LocationRectify", "handleData->set my location weather to invalid");
            WeatherInfo weatherInfo = WeatherDataManager.getInstance(context).queryWeatherInfo(cityInfo);
            // The weather is updated only when it is not already invalid, which avoids a redundant
            // update.
            if (!weatherInfo.isInvalid()) {
                weatherInfo.setInvalid();
                WeatherDataManager.getInstance(context).updateWeatherInfo(weatherInfo, cityInfo.getCityId());
                Logger2.d("LocationRectify", "setWeatherInvalidStatus->set weather icon to unupdated");
            }
        }
        return true;
    }
}
