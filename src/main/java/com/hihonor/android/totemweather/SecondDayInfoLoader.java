/*
 * Produces the long-range daily list for one weather record and one city inside a coroutine. It
 * first reads the cached rows for the record from the content provider and keeps them if the first
 * or second row is from today and from the same vendor. Otherwise it asks
 * WeatherLoader.fetch90DayInfos and, if that yields nothing, builds entries from the record's own
 * daily forecast. The record's daily forecast is then copied over entries that fall on the same
 * local date. When the list starts today but the forecast starts yesterday, that earlier day is
 * put in front of the list.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.Cursor;
import android.os.OperationCanceledException;
import android.util.SparseArray;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * All inputs are captured as final fields and copied by create, so every run sees the same city,
 * context, record, loader and cache flag.
 */
final class SecondDayInfoLoader extends SuspendLambda implements Function2 {
    final CityInfo cityInfo;
    final Context context;
    final WeatherInfo weatherInfo;
    final WeatherLoader repo;
    /**
     * Passed unchanged to fetch90DayInfos and not read anywhere else here.
     */
    final boolean fromCache;

    SecondDayInfoLoader(CityInfo info, Context context, WeatherInfo weatherInfo, WeatherLoader repo, boolean fromCache, Continuation continuation) {
        super(2, continuation);
        this.cityInfo = info;
        this.context = context;
        this.weatherInfo = weatherInfo;
        this.repo = repo;
        this.fromCache = fromCache;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the continuation differs between instances.
        return new SecondDayInfoLoader(this.cityInfo, this.context, this.weatherInfo, this.repo, this.fromCache, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Casts the scope and starts a fresh copy with Unit, so a non-CoroutineScope argument
        // throws ClassCastException before any work is done.
        return ((SecondDayInfoLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List<WeatherSecondDayInfo> secondDayInfos;
        boolean needRequest;
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any query runs.
        Preconditions.throwOnFailure(result);
        // Null inputs yield null rather than an empty list, so callers must handle a null result.
        if (this.cityInfo == null || this.context == null || this.weatherInfo == null) {
            Logger2.info("WeatherConfigRepo", "fetchSecond90DayInfos cityInfo == null || context == null || weatherInfo == null");
            return null;
        }
        WeatherCacheManager.getInstance();
        long weatherId = this.weatherInfo.getWeatherId();
        // Cached 90-day entries of this weather record; stays null when the provider returns no cursor
        List<WeatherSecondDayInfo> cachedInfos = new ArrayList<>(10);
        Cursor cursor = null;
        try {
            // Rows are filtered by the record id and sorted by ascending day_index, which makes
            // positions 0 and 1 the earliest days; the validity check below relies on this order.
            cursor = this.context.getContentResolver().query(WeatherSecondDayInfo.CONTENT_URI, null,
                    "weather_info_id = ?", new String[]{String.valueOf(weatherId)}, "day_index ASC");
            if (cursor == null) {
                cachedInfos = null;
            } else {
                while (cursor.moveToNext()) {
                    cachedInfos.add(new WeatherSecondDayInfo(cursor));
                }
            }
        } catch (OperationCanceledException e) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> OperationCanceledException");
        } catch (IllegalArgumentException e) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> SecurityException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (cachedInfos != null) {
            Logger2.debug("WeatherDataCachePool", "getWeatherHoursForecastInfo from d. length:" + cachedInfos.size());
        }
        int venderId = this.weatherInfo.mVenderId;
        // Throws NullPointerException here if repo is null.
        this.repo.getClass();
        int cacheValid = 0;
        // A cache of one or two rows always triggers a request because cacheValid stays 0. For
        // example, with three rows, a first row from yesterday and a second row from today with
        // the same vendor id, cacheValid becomes 1 and the cache is used.
        if (cachedInfos == null || cachedInfos.isEmpty()) {
            needRequest = true;
        } else {
            if (cachedInfos.size() > 2) {
                WeatherSecondDayInfo firstCached = cachedInfos.get(0);
                Preconditions.checkNotNullParam(firstCached, "get(...)");
                WeatherSecondDayInfo firstInfo = firstCached;
                boolean sameVender = firstInfo.mVenderId == venderId;
                // The second row is tried only when the first row fails either the date test or
                // the vendor test. This accepts a list that still begins with the previous day.
                if (!DateUtils2.isSameDay(firstInfo.mObsDate, System.currentTimeMillis()) || !sameVender) {
                    WeatherSecondDayInfo secondInfo = cachedInfos.get(1);
                    boolean secondSameVender = secondInfo.mVenderId == venderId;
                    if (DateUtils2.isSameDay(secondInfo.mObsDate, System.currentTimeMillis()) && secondSameVender) {
                        cacheValid = 1;
                    }
                } else {
                    cacheValid = 1;
                }
            }
            needRequest = cacheValid == 0;
        }
        if (needRequest) {
            Logger2.info("WeatherConfigRepo", "fetchSecond90DayInfos loadWeatherSecondDayInfo request");
            WeatherLoader weatherLoader = this.repo;
            // A null cache is replaced by an empty list so fetch90DayInfos never receives null.
            if (cachedInfos == null) {
                cachedInfos = new ArrayList<>();
            }
            Preconditions.checkNotNull(cachedInfos);
            secondDayInfos = WeatherLoader.fetch90DayInfos(weatherLoader, cachedInfos, this.weatherInfo, this.cityInfo, this.context, this.fromCache);
            if (secondDayInfos.isEmpty()) {
                Logger2.info("WeatherConfigRepo", "fetchSecond90DayInfos weatherSecondDayInfos.isEmpty(), parseWeatherInfoForDailyData");
                Logger2.trace("JAccuWeatherParser", "供应商接口降级调试专用log----尝试使用首页数据---90天");
                secondDayInfos = new ArrayList<>();
                SparseArray<WeatherDayInfo> dayForecastInfos = this.weatherInfo.mDayForecastInfos;
                StringBuildLog.logConcatInt("parseWeatherInfoForDailyData, homeDayInfoList size: ", dayForecastInfos != null ? dayForecastInfos.size() : 0, "WeatherConfigRepo");
                if (dayForecastInfos != null) {
                    int size = dayForecastInfos.size();
                    // mDayIndex is the SparseArray position, not its key. Null values are skipped
                    // without renumbering, so non-null values at positions 0 and 2 give day
                    // indexes 0 and 2.
                    for (int index = 0; index < size; index++) {
                        WeatherDayInfo dayInfo = dayForecastInfos.valueAt(index);
                        if (dayInfo != null) {
                            WeatherSecondDayInfo fallbackInfo = new WeatherSecondDayInfo();
                            fallbackInfo.mDayIndex = index;
                            fallbackInfo.mObsDate = dayInfo.mObsDate;
                            fallbackInfo.mDayWeatherId = dayInfo.mDayTimeInfo.mWeatherIcon;
                            fallbackInfo.mNightWeatherId = dayInfo.mNightTimeInfo.mWeatherIcon;
                            Context appContext = this.context;
                            fallbackInfo.mDayWeatherText = WeatherInfoUtils.getWeatherDescription(fallbackInfo.mDayWeatherId, appContext);
                            fallbackInfo.mNightWeatherText = WeatherInfoUtils.getWeatherDescription(fallbackInfo.mNightWeatherId, appContext);
                            // Both temperatures and the rain probability come from the daytime
                            // part of the forecast day.
                            fallbackInfo.mHighTemperature = dayInfo.mDayTimeInfo.mHighTemperature;
                            fallbackInfo.mLowTemperature = dayInfo.mDayTimeInfo.mLowTemperature;
                            fallbackInfo.mAirQualityValue = dayInfo.mAirQualityValue;
                            fallbackInfo.mRainProbability = dayInfo.mDayTimeInfo.mRainProb;
                            int windSpeed = dayInfo.mWindSpeedValue;
                            fallbackInfo.mWindSpeed = windSpeed;
                            // Wind power is derived from the speed by getBeaufortLevel rather than
                            // copied.
                            fallbackInfo.mWindPower = ParseUtils.getBeaufortLevel(windSpeed);
                            fallbackInfo.mWindDirection = dayInfo.mDayTimeInfo.mWindDirection;
                            int moonType = dayInfo.mMoonType;
                            // -1 is treated as "no moon value", and the new entry keeps its
                            // default in that case.
                            if (moonType != -1) {
                                fallbackInfo.mMoonType = moonType;
                            }
                            fallbackInfo.mVenderId = this.weatherInfo.mVenderId;
                            secondDayInfos.add(fallbackInfo);
                        }
                    }
                }
            }
        } else {
            Logger2.trace("WeatherConfigRepo", "供应商接口降级调试专用log----90天，缓存有效，不触发降级，直接使用缓存数据");
            Logger2.info("接口降级排查Log", "90天数据请求-缓存有效，直接使用");
            Logger2.info("WeatherConfigRepo", "fetchSecond90DayInfos loadLocal data");
            secondDayInfos = cachedInfos;
        }
        // This merge applies to both fetched and cached lists. It is skipped when the record has
        // no daily forecast or there are no entries to merge into.
        SparseArray<WeatherDayInfo> forecastInfos = this.weatherInfo.mDayForecastInfos;
        if (forecastInfos != null && forecastInfos.size() != 0) {
            if (secondDayInfos != null && !secondDayInfos.isEmpty()) {
                // Overwrite the first entry of the same local day with the home page daily forecast
                int forecastSize = forecastInfos.size();
                // For each forecast day, the list is scanned for the first entry on the same local
                // date in the record's time zone, and the scan stops there. A forecast day stamped
                // 00:30 and an entry stamped 08:00 on the same local date match even though their
                // timestamps differ.
                for (int dayIndex = 0; dayIndex < forecastSize; dayIndex++) {
                    WeatherDayInfo forecastDay = forecastInfos.valueAt(dayIndex);
                    Iterator<WeatherSecondDayInfo> iterator = secondDayInfos.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        WeatherSecondDayInfo secondDayInfo = iterator.next();
                        long forecastObsDate = forecastDay.mObsDate;
                        long secondObsDate = secondDayInfo.mObsDate;
                        // This is outside the try block, so a null time zone makes
                        // checkNotNullParam throw out of the whole call.
                        TimeZone timeZone = this.weatherInfo.getTimeZone();
                        Preconditions.checkNotNullParam(timeZone, "getTimeZone(...)");
                        ZonedDateTime obsTime = Instant.ofEpochMilli(forecastObsDate)
                                .atZone(timeZone.toZoneId());
                        ZonedDateTime obsTime2 = Instant.ofEpochMilli(secondObsDate)
                                .atZone(timeZone.toZoneId());
                        if (Preconditions.equalsNullable(obsTime.toLocalDate(), obsTime2.toLocalDate())) {
                            secondDayInfo.mDayWeatherId = forecastDay.mDayTimeInfo.mWeatherIcon;
                            secondDayInfo.mNightWeatherId = forecastDay.mNightTimeInfo.mWeatherIcon;
                            secondDayInfo.mHighTemperature = forecastDay.mDayTimeInfo.mHighTemperature;
                            secondDayInfo.mLowTemperature = forecastDay.mDayTimeInfo.mLowTemperature;
                            secondDayInfo.mAirQualityValue = forecastDay.mAirQualityValue;
                            int windSpeed = forecastDay.mWindSpeedValue;
                            secondDayInfo.mWindSpeed = windSpeed;
                            secondDayInfo.mWindPower = ParseUtils.getBeaufortLevel(windSpeed);
                            secondDayInfo.mWindDirection = forecastDay.mDayTimeInfo.mWindDirection;
                            int moonType = forecastDay.mMoonType;
                            if (moonType != -1) {
                                secondDayInfo.mMoonType = moonType;
                            }
                            secondDayInfo.mRainProbability = forecastDay.mDayTimeInfo.mRainProb;
                            // Latitude, sunrise and sunset are filled in only by this merge, not
                            // when fallback entries are built.
                            secondDayInfo.mLat = this.weatherInfo.mCityLat;
                            secondDayInfo.mSunSet = forecastDay.mSunSet;
                            secondDayInfo.mSunRise = forecastDay.mSunRise;
                            secondDayInfo.mVenderId = this.weatherInfo.mVenderId;
                            break;
                        }
                    }
                }
                // Only the prepend step is guarded, so a failure here is logged and the already
                // merged list is still returned.
                try {
                    // Prepend the forecast's first day when the list starts today but the forecast starts a day earlier
                    if ((AbstractWeatherParser.isCode10001Or20001(secondDayInfos.get(0).mVenderId) || AbstractWeatherParser.isCode10004(secondDayInfos.get(0).mVenderId)) && DateUtils2.isTimestampToday(secondDayInfos.get(0).mObsDate, this.weatherInfo.getTimeZone()) && DateUtils2.isYesterday(forecastInfos.valueAt(0).mObsDate, this.weatherInfo.getTimeZone())) {
                        WeatherSecondDayInfo earlierDayInfo = new WeatherSecondDayInfo();
                        WeatherDayInfo firstForecastDay = forecastInfos.valueAt(0);
                        earlierDayInfo.mObsDate = firstForecastDay.mObsDate;
                        earlierDayInfo.mAirQualityValue = firstForecastDay.mAirQualityValue;
                        earlierDayInfo.mDayWeatherId = firstForecastDay.mDayTimeInfo.mWeatherIcon;
                        earlierDayInfo.mHighTemperature = firstForecastDay.mDayTimeInfo.mHighTemperature;
                        earlierDayInfo.mLowTemperature = firstForecastDay.mDayTimeInfo.mLowTemperature;
                        earlierDayInfo.mMobileLink = firstForecastDay.mMobileLink;
                        earlierDayInfo.mMoonType = firstForecastDay.mMoonType;
                        earlierDayInfo.mNightWeatherId = firstForecastDay.mNightTimeInfo.mWeatherIcon;
                        earlierDayInfo.mWindDirection = firstForecastDay.mDayTimeInfo.mWindDirection;
                        earlierDayInfo.mWindSpeed = firstForecastDay.mWindSpeedValue;
                        earlierDayInfo.mWindPower = firstForecastDay.mDayTimeInfo.mWindSpeed;
                        // Inserting at position 0 shifts every later entry by one, so list
                        // positions no longer equal their mDayIndex values.
                        secondDayInfos.add(0, earlierDayInfo);
                    }
                } catch (Exception e) {
                    LogUtils.logErrorConcat("fetchSecond90DayInfos error: ", e.getMessage(), "WeatherConfigRepo");
                }
                return secondDayInfos;
            }
        }
        // Reached when there was no daily forecast or no entries to merge with; the list is
        // returned as built.
        return secondDayInfos;
    }
}
