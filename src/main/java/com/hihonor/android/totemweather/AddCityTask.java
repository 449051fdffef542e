package com.hihonor.android.totemweather;

import android.app.Activity;

import com.hihonor.android.totemweather.entity.CityInfo;

/**
 * Adds the destination-card city as the home city, from the "Set as home city?" dialog
 * (DialogClickHandler). Runs on a background executor once the caller has checked the city limit
 * and the network.
 */
public final class AddCityTask implements Runnable {
    private static final String TAG = "AddCityTask";

    private final Activity activity;

    private final CityInfo cityInfo;

    public AddCityTask(Activity activity, CityInfo cityInfo) {
        this.activity = activity;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        // As WeatherDialogClickListener does: a clone is stored, so the destination record stays.
        CityInfo homeCity = cityInfo.clone();
        AppUtils.setAsHomeCityAndLearn(activity, homeCity);
        Logger2.d(TAG, "destination city added as home city");
    }
}
