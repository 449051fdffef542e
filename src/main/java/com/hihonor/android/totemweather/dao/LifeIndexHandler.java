/*
 * Carries a city's stored weather info alongside freshly fetched info and, for vendor id 10002
 * data, copies the stored day's life index JSON into the new forecast when the new day has none.
 * WeatherTaskRunnable builds it from stored data, and setNewCityAndWeather must supply the new
 * data before resetWeatherDayInfo can change anything. It is Parcelable, writing and reading the
 * stored and new objects in one fixed order.
 */
package com.hihonor.android.totemweather.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherJsonUtils;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;
import java.util.Objects;

public class LifeIndexHandler implements Parcelable {

    private static final String TAG = "LifeIndexHandler";

    /**
     * Stored city and weather read before the refresh; never replaced after construction.
     */
    private final LifeIndexBuilder builder;

    /**
     * Null until setNewCityAndWeather runs; while null, resetWeatherDayInfo returns at once.
     */
    private WeatherInfo newWeatherInfo;

    private CityInfo newCityInfo;

    LifeIndexHandler(LifeIndexBuilder builder) {
        this.builder = builder;
    }

    /**
     * Reads in the order writeToParcel writes: stored city, stored weather, new weather, new city;
     * changing one side alone mixes up the fields.
     */
    protected LifeIndexHandler(Parcel in) {
        LifeIndexBuilder builder = new LifeIndexBuilder();
        builder.setCityInfo((CityInfo) in.readParcelable(CityInfo.class.getClassLoader()));
        builder.setWeatherInfo((WeatherInfo) in.readParcelable(WeatherInfo.class.getClassLoader()));
        this.builder = builder;
        newWeatherInfo = (WeatherInfo) in.readParcelable(WeatherInfo.class.getClassLoader());
        newCityInfo = (CityInfo) in.readParcelable(CityInfo.class.getClassLoader());
    }

    public static final Creator<LifeIndexHandler> CREATOR = new LifeIndexHandlerCreator();

    /**
     * Copies the life index list from the locally cached weather info when the new data has none.
     */
    public final void resetWeatherDayInfo() {
        WeatherInfo weatherInfo = LifeIndexBuilder.getWeatherInfo(builder);
        if (weatherInfo == null) {
            return;
        }
        if (newWeatherInfo == null) {
            return;
        }
        // same forecast list as the cached info, nothing to restore
        if (newWeatherInfo.mDayForecastInfos == weatherInfo.mDayForecastInfos) {
            return;
        }
        // Any other vendor id on either side leaves the new data untouched.
        if (newWeatherInfo.mVenderId == 10002
                && weatherInfo.mVenderId == 10002) {
            handleBeauty(weatherInfo);
        }
    }

    private void handleBeauty(WeatherInfo weatherInfo) {
        // Needs matching city codes, stored data updated less than 24 hours (86400000 ms) ago and
        // a new status of 1; an update 3 hours ago gives 10800000 ms and passes, while a stored
        // update time in the future gives a negative duration and fails.
        if (newWeatherInfo.mCityCode.equals(weatherInfo.mCityCode)) {
            long duration = System.currentTimeMillis() - weatherInfo.mUpdateTime;
            if (duration > 0L && duration < 86400000L && newWeatherInfo.mStatus == 1) {
                Logger2.e(TAG, "saveWeatherDayInfo handle beauty ");
                // Reading the clock once here makes both day lookups use the same instant.
                long currentTime = System.currentTimeMillis();
                int newDayIndex = newWeatherInfo.getDayIndexOfCurrentTimeAtForecast(currentTime);
                WeatherDayInfo newWeatherDayInfo = newWeatherInfo.getWeatherDayInfoByDayIndex(newDayIndex);
                int oldWeatherDayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(currentTime);
                WeatherDayInfo oldWeatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(oldWeatherDayIndex);
                // If the stored day's list parses to null or empty, the previous stored day is
                // used instead, e.g. index 2 falls back to 1; that day may itself be null, and
                // then nothing is copied.
                if (oldWeatherDayInfo != null) {
                    List<WeatherDayInfoLifeIndexDTO> list = (List<WeatherDayInfoLifeIndexDTO>) WeatherJsonUtils.parseJsonType(oldWeatherDayInfo.mLifeIndexList,
                            new CheckLifeIndexListToken().getType());
                    if (list == null || list.isEmpty()) {
                        oldWeatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(oldWeatherDayIndex - 1);
                    }
                }
                WeatherInfo tempNewWeatherInfo = newWeatherInfo;
                if (newWeatherDayInfo != null && oldWeatherDayInfo != null) {
                    try {
                        List<WeatherDayInfoLifeIndexDTO> oldLifeIndex =
                                (List<WeatherDayInfoLifeIndexDTO>) WeatherJsonUtils.parseJsonType(oldWeatherDayInfo.mLifeIndexList,
                                        new CachedLifeIndexListToken().getType());
                        List<WeatherDayInfoLifeIndexDTO> newLifeIndex =
                                (List<WeatherDayInfoLifeIndexDTO>) WeatherJsonUtils.parseJsonType(newWeatherDayInfo.mLifeIndexList,
                                        new NewLifeIndexListToken().getType());
                        // Copies only when the new day has no entries, the stored day has some,
                        // the new info is not default invalid data and the day index is
                        // non-negative; the raw stored JSON string is assigned, not a
                        // re-serialized list.
                        if (newLifeIndex == null || newLifeIndex.isEmpty()) {
                            if (oldLifeIndex != null && !oldLifeIndex.isEmpty()
                                    && tempNewWeatherInfo != null && !tempNewWeatherInfo.isDefaultInvalidData() && newDayIndex >= 0) {
                                Logger2.e(TAG, "replace weather day info");
                                if (tempNewWeatherInfo.getWeatherDayInfoByDayIndex(newDayIndex) != null) {
                                    // This mutates the caller's WeatherInfo object in place, so
                                    // whoever holds newWeatherInfo sees the copied list.
                                    Objects.requireNonNull(tempNewWeatherInfo.getWeatherDayInfoByDayIndex(newDayIndex)).mLifeIndexList =
                                            oldWeatherDayInfo.mLifeIndexList;
                                }

                            }
                        } else {
                            Logger2.e(TAG, "resetWeatherDayInfo do nothing");
                        }
                    } catch (Throwable tr) {
                        // The assignment is the last step, so any parse or cast failure is logged
                        // and leaves the new data as it was.
                        StringBuildLog.appendErrorAndWarn(tr, new StringBuilder("resetWeatherDayInfo "), TAG);
                    }
                }
            }
        }
    }

    /**
     * Must precede resetWeatherDayInfo; passing null weather makes that call do nothing.
     */
    public final void setNewCityAndWeather(CityInfo newCity, WeatherInfo newWeatherInfo) {
        this.newCityInfo = newCity;
        this.newWeatherInfo = newWeatherInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(LifeIndexBuilder.getCityInfo(builder), flags);
        dest.writeParcelable(LifeIndexBuilder.getWeatherInfo(builder), flags);
        dest.writeParcelable(newWeatherInfo, flags);
        dest.writeParcelable(newCityInfo, flags);
    }

}
