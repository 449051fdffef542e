package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * Adds a city the user chose (the destination city confirmed in the add dialog, or a city picked on the
 * search or add-city page) to the monitored cities through the city store's add path, then requests its weather.
 */
public final class AddCityTask implements Runnable {
    private final Activity activity;

    private final CityInfo cityInfo;

    public AddCityTask(Activity activity, CityInfo cityInfo) {
        this.activity = activity;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        // A copy: the destination record keeps its own row and weather; the new city gets its own.
        CityInfo city = cityInfo.clone();
        city.setCityType(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setShowInPhone(true);
        city.mWeatherId = 0L;
        city.setCityId(CityDataFacade.getInstance(context).addCityInfo(city));
        Logger2.d("AddCityTask", "destination city added as monitored city");
        Preconditions.sendCityInfoAddBroadcast(context, new long[] {city.getCityId()});
        WeatherDataManager.getInstance(context).requestWeatherInfo(new WeatherTaskInfo(city, "auto"));
    }
}
