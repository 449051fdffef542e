package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.LinkedHashMap;

import retrofit2.Response;

/**
 * The feedback page's send, queued by WeatherServiceAgent.processQueue: posts the weather the user picked
 * (the feedback list's selected index, -1 for none) with the located city to the feedback service.
 */
public final class BackgroundTask implements Runnable {
    private static final String TAG = "BackgroundTask";

    @Override
    public final void run() {
        Context context = AppContext.getContext();
        CityInfo city = WeatherDataManager.getInstance(context).queryLocationCityInfo();
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("weatherType", AppContext.getSelectedIndex());
        body.put("cityCode", city == null ? "" : city.getCityCode());
        body.put("cityName", city == null ? "" : city.getDisplayName(context));
        try {
            Response<String> response = RetrofitHolder.getInstance().create(WeatherApi.class)
                    .submitFeedback(body).blockingSingle();
            Logger2.info(TAG, "submitFeedback responseCode: " + response.code());
        } catch (Exception e) {
            Logger2.warn(TAG, "submitFeedback fail: " + e.getMessage());
        }
    }
}
