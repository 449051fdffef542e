package com.hihonor.android.totemweather.city;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * City-management work posted by ManageCityActivity. Kind 0 (UI thread, the GPS switch changed)
 * redraws the city list, whose location item shows the GPS state. Kind 1 (cached executor, on
 * create) asks for fresh weather for every shown city whose stored weather is missing or unusable.
 */
public final class GpsStateUpdater implements Runnable {
    private final ManageCityActivity activity;

    private final int kind;

    public GpsStateUpdater(ManageCityActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ManageCityActivity.notifyCityListChanged(activity);
            return;
        }
        WeatherDataManager dataManager = WeatherDataManager.getInstance(activity.getApplicationContext());
        // A copy, since the UI thread may replace the list while this runs.
        List<CityInfo> cities = new ArrayList<CityInfo>(activity.displayCityList);
        for (CityInfo cityInfo : cities) {
            WeatherInfo weatherInfo = dataManager.queryWeatherInfo(cityInfo);
            if (weatherInfo == null || weatherInfo.isInvalid() || !weatherInfo.isWeatherDataOK()) {
                Logger2.d("ManageCityActivity", "checkNeedRefreshWeatherInfo request " + cityInfo.getCityId());
                dataManager.requestWeatherInfo(new WeatherTaskInfo(cityInfo));
            }
        }
    }
}
