package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;

import java.util.List;

/**
 * The weather loading that the second-page 90-day loader task calls back into; WeatherConfigRepo
 * passes itself as one.
 */
public interface WeatherLoader {
    /**
     * The 90-day request with vendor fallback; the cached list comes back when no vendor returns
     * data.
     */
    List<WeatherSecondDayInfo> fetch90DayInfos(List<WeatherSecondDayInfo> list, WeatherInfo weatherInfo,
            CityInfo cityInfo, Context context, boolean isAutoRequest);

    static List<WeatherSecondDayInfo> fetch90DayInfos(WeatherLoader loader, List<WeatherSecondDayInfo> list,
            WeatherInfo weatherInfo, CityInfo cityInfo, Context context, boolean isAutoRequest) {
        return loader.fetch90DayInfos(list, weatherInfo, cityInfo, context, isAutoRequest);
    }
}
