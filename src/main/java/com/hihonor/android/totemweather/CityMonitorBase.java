/*
 * Keeps a Context for subclasses and uses it to queue a forced weather request for every monitored
 * city. setContext must run before refreshMonitorCities, which reads the context; setContext
 * always returns true.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

public abstract class CityMonitorBase
{
    private Context context;

    public final Context getContext() {
        return context;
    }

    public boolean setContext(Context context)
    {
        this.context = context;
        return true;
    }

    /**
     * An empty city list queues nothing. Null entries become id 0, so the array stays aligned with
     * the list; example: [city 101, null] gives {101, 0}.
     */
    protected final void refreshMonitorCities() {
        Context currentContext = context;
        List<CityInfo> cities = WeatherDataManager.getInstance(currentContext).queryMonitorCityInfoList();
        if (cities.size() == 0) {
            return;
        }
        long[] cityIds = new long[cities.size()];
        int i = 0;
        int size = cities.size();
        while (i < size) {
            CityInfo cityInfo = cities.get(i);
            long cityId;
            if (cityInfo != null) {
                cityId = cityInfo.getCityId();
            } else {
                cityId = 0L;
            }
            cityIds[i] = cityId;
            i += 1;
        }
        WeatherServiceAgent.getInstance(currentContext).queueWeatherInfoRequest("force_change", cityIds);
    }
}
