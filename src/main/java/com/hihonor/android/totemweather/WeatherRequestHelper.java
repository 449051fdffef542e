package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

/**
 * Turns a queued request of WeatherServiceAgent into weather tasks: one task per stored city,
 * tagged with the request's host so the request pipeline can tell where it came from.
 */
final class WeatherRequestHelper {
    private static final String TAG = "WeatherRequestHelper";

    private final Context context;

    WeatherRequestHelper(Context context) {
        this.context = context;
    }

    void sendRequest(String host, long[] cityIds) {
        WeatherDataManager dataManager = WeatherDataManager.getInstance(context);
        for (long cityId : cityIds) {
            CityInfo cityInfo = dataManager.queryCityInfoByCityId(cityId);
            // An id whose city was deleted meanwhile is skipped.
            if (cityInfo == null) {
                Logger2.warn(TAG, "sendRequest no city for id " + cityId + ", host = " + host);
                continue;
            }
            dataManager.requestWeatherInfo(new WeatherTaskInfo(cityInfo, host));
        }
    }
}
