package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the second page shows for one city: its weather and city info plus the three results of
 * the parallel second-page requests (life index map, day list, hourly list).
 */
public final class ForecastData extends BaseWeatherTask {
    private final WeatherInfo weatherInfo;
    private final CityInfo cityInfo;
    private final Object lifeIndexMap;
    private final Object dayInfos;
    private final Object hourlyInfos;
    private final List savedDayInfos;

    /**
     * savedDayInfos is the day list the request started from; it stands in when the day request
     * gave no list.
     */
    public ForecastData(WeatherInfo weatherInfo, CityInfo cityInfo, Object lifeIndexMap, Object dayInfos,
            Object hourlyInfos, List savedDayInfos) {
        this.weatherInfo = weatherInfo;
        this.cityInfo = cityInfo;
        this.lifeIndexMap = lifeIndexMap;
        this.dayInfos = dayInfos;
        this.hourlyInfos = hourlyInfos;
        this.savedDayInfos = savedDayInfos;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    /**
     * The city info, read where the weather info has no time zone to give.
     */
    public CityInfo getFallbackInfo() {
        return cityInfo;
    }

    public Map getLifeIndexMap() {
        return lifeIndexMap instanceof Map ? (Map) lifeIndexMap : null;
    }

    public ArrayList getHourlyInfos() {
        return hourlyInfos instanceof ArrayList ? (ArrayList) hourlyInfos : null;
    }

    public ArrayList getHourlyList() {
        return getHourlyInfos();
    }

    public List getDayInfos() {
        return dayInfos instanceof List ? (List) dayInfos : savedDayInfos;
    }

    public List getDayList() {
        return getDayInfos();
    }

    public List getSecondDayInfos() {
        return getDayInfos();
    }

    /**
     * The tide stations of the weather info, or null without weather info.
     */
    public List getTidalInfos() {
        return weatherInfo != null ? weatherInfo.mTidalInfoList : null;
    }
}
