package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * Adds a city the user chose (the destination city confirmed in the add dialog, or a city picked on the
 * search or add-city page) to the monitored cities through the city store's add path, then requests its weather.
 * A new city picked for the home city (asHomeCity) is added as the home city instead, in the old one's place.
 */
public final class AddCityTask implements Runnable {
    private final Activity activity;

    private final CityInfo cityInfo;

    private final boolean asHomeCity;

    public AddCityTask(Activity activity, CityInfo cityInfo) {
        this(activity, cityInfo, false);
    }

    public AddCityTask(Activity activity, CityInfo cityInfo, boolean asHomeCity) {
        this.activity = activity;
        this.cityInfo = cityInfo;
        this.asHomeCity = asHomeCity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        // A copy: the destination record keeps its own row and weather; the new city gets its own.
        CityInfo city = cityInfo.clone();
        city.setCityType(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setShowInPhone(true);
        city.mWeatherId = 0L;
        WeatherDataManager manager = WeatherDataManager.getInstance(context);
        if (asHomeCity && !CityListUtils.containsCity(city, manager.queryMonitorCityInfoList())) {
            CityInfo oldHomeCity = manager.queryHomeCityInfo();
            if (oldHomeCity != null) {
                oldHomeCity.setAsHomeCity(false);
                manager.updateCityInfo(oldHomeCity);
            }
            AppUtils.setAsHomeCityAndLearn(context, city);
        } else {
            city.setCityId(CityDataFacade.getInstance(context).addCityInfo(city));
        }
        Logger2.d("AddCityTask", "destination city added as monitored city");
        Preconditions.sendCityInfoAddBroadcast(context, new long[] {city.getCityId()});
        WeatherDataManager.getInstance(context).requestWeatherInfo(new WeatherTaskInfo(city, "auto"));
    }
}
