/*
 * Builds the list of detailed hourly entries for one weather record inside a coroutine that never
 * suspends. It reads cached rows from the content provider for the weather id, keeps them when the
 * newest row matches this hour a day ahead and came from the same vender, and otherwise asks the
 * repository to fetch fresh ones. If the fetched data also ends before now, it rebuilds the list
 * from the record's own hourly forecasts. Before returning it overlays the record's forecast
 * values onto entries with matching times. Null comes back only when the city, context or weather
 * record is missing.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.OperationCanceledException;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

final class HourlyForecastFetcher extends SuspendLambda implements Function2 {
    /**
     * Captured arguments; create copies them unchanged into a new instance for each continuation.
     */
    final CityInfo $cityInfo;
    final Context $context;
    final WeatherInfo $weatherInfo;
    final WeatherConfigRepo this$0;

    HourlyForecastFetcher(Context context, CityInfo cityInfo, WeatherInfo weatherInfo, WeatherConfigRepo repository, Continuation continuation) {
        super(2, continuation);
        this.$cityInfo = cityInfo;
        this.$context = context;
        this.$weatherInfo = weatherInfo;
        this.this$0 = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CityInfo cityInfo = this.$cityInfo;
        return new HourlyForecastFetcher($context, cityInfo, $weatherInfo, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs invokeSuspend at once on a fresh instance; since the body has no suspension point,
        // the list or null comes back directly.
        return ((HourlyForecastFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any work starts.
        Preconditions.throwOnFailure(obj);
        CityInfo cityInfo = this.$cityInfo;
        Context context = this.$context;
        WeatherInfo weatherInfo = this.$weatherInfo;
        if (cityInfo == null || context == null || weatherInfo == null) {
            Logger2.info("WeatherConfigRepo", "fetchSecondHourlyInfos cityInfo == null || context == null || weatherInfo == null");
            return null;
        }
        WeatherCacheManager instance = WeatherCacheManager.getInstance();
        long weatherId = weatherInfo.getWeatherId();
        instance.getClass();
        ArrayList<WeatherSecondHourlyInfo> list = new ArrayList<>(10);
        Cursor cursor = null;
        try {
            // Rows for this weather id come sorted by date_time ascending, so the last element
            // read is the latest hour.
            cursor = context.getContentResolver().query(WeatherSecondHourlyInfo.CONTENT_URI, null, "weather_id = ?", new String[]{String.valueOf(weatherId)}, "date_time ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new WeatherSecondHourlyInfo(cursor));
                }
            } else {
                // A null cursor makes the list null; after a caught exception the list keeps
                // whatever rows were read before it, possibly none.
                list = null;
            }
        } catch (OperationCanceledException unused) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> OperationCanceledException");
        } catch (IllegalArgumentException unused2) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> IllegalArgumentException");
        } catch (SecurityException unused3) {
            Logger2.info("WeatherDataCachePool", "getWeatherHoursForecastInfo has an error >>> SecurityException");
        } finally {
            // The cursor is closed on every path, including the caught exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (list != null) {
            Logger2.record("WeatherDataCachePool", "getWeatherHoursForecastInfo from d. length:" + list.size());
        }
        int venderId = weatherInfo.mVenderId;
        WeatherConfigRepo repository = this.this$0;
        // The cache is usable when its last hour lies one day after the current hour and comes from the same vender.
        boolean canUseCache;
        if (list != null && !list.isEmpty()) {
            WeatherSecondHourlyInfo last = list.get(list.size() - 1);
            boolean sameVender = last.mVenderId == venderId;
            // Example: now is 14:20 and the last row is 14:00 tomorrow; minus one day gives 14:00
            // today, both format to the same "yyyy-MM-dd HH" text, so the cache is used if the
            // vender ids match.
            long lastTime = last.mDateTime - 86400000;
            Typeface typeface = WeatherUtils2.defaultTypeface;
            long currentTimeMillis = System.currentTimeMillis();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            canUseCache = format.format(new Date(lastTime)).equals(format.format(new Date(currentTimeMillis))) && sameVender;
        } else {
            canUseCache = false;
        }
        if (!canUseCache) {
            // A null list is swapped for an empty one so the repository fetch always gets a list.
            if (list == null) {
                list = new ArrayList<>(10);
            }
            Preconditions.checkNotNull(list);
            // The result of the fetch replaces the cached list for the rest of the method.
            list = WeatherConfigRepo.fetchHourlyInfos(repository, list, weatherInfo, cityInfo, context);
            WeatherSecondHourlyInfo last = (WeatherSecondHourlyInfo) CollectionUtils.lastOrNull(list);
            boolean valid;
            if (last != null) {
                long lastTime = last.mDateTime;
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.info("WeatherConfigRepo", StringUtils.builderOf("isHourlyDataValid last hour data ", lastTime, ", currentTime:").append(currentTimeMillis).toString());
                // Valid only if the last entry is not earlier than the current time; an empty
                // result counts as invalid.
                valid = last.mDateTime >= System.currentTimeMillis();
            } else {
                valid = false;
            }
            Logger2.info("WeatherConfigRepo", "isHourlyDataValid result " + valid);
            if (!valid) {
                Logger2.debug("JAccuWeatherParser", "供应商接口降级调试专用log----尝试使用首页数据---逐小时");
                // Fallback: the fetched list is dropped and a new one is built from the record's
                // hourly forecasts; it stays empty when those are null.
                WeatherHourForecast.sort(weatherInfo.mHourForecastInfos);
                ArrayList<WeatherHourForecast> hourlyInfos = weatherInfo.mHourForecastInfos;
                Logger2.info("WeatherConfigRepo", "parseWeatherInfoForHourlyData, hourlyInfoList size: " + (hourlyInfos != null ? hourlyInfos.size() : 0));
                list = new ArrayList<>();
                if (hourlyInfos != null) {
                    int size = hourlyInfos.size();
                    for (int i = 0; i < size; i++) {
                        WeatherHourForecast forecast = hourlyInfos.get(i);
                        WeatherSecondHourlyInfo info = new WeatherSecondHourlyInfo();
                        info.mWeatherIcon = forecast.mWeatherIcon;
                        info.mDateTime = forecast.mForecastDateTime;
                        // The cast drops the fraction, e.g. 45.7 becomes 45.
                        info.mRainProbability = (int) forecast.mRainProbability;
                        float feelingTemperature = forecast.mFeelingTemperature;
                        // -99 marks a missing feeling temperature
                        if (feelingTemperature == -99.0F) {
                            // Falls back to the plain temperature, so the value is never the -99
                            // marker.
                            info.mFeelingTemperature = forecast.mTemperature;
                        } else {
                            info.mFeelingTemperature = feelingTemperature;
                        }
                        info.mWindSpeed = forecast.mWindSpeed;
                        info.mWindPower = forecast.mWindPower;
                        info.mWindDirection = forecast.mWindDirection;
                        info.mHumidity = forecast.mHumidity;
                        info.mAqi = forecast.mAqi;
                        info.mTemp = forecast.mTemperature;
                        info.mUvIndex = forecast.mUvIndex;
                        info.mVisibility = forecast.mVisibility;
                        info.mCloudCover = forecast.mCloudCover;
                        info.mPressure = forecast.mPressure;
                        info.mIsDayLight = forecast.mIsDayLight;
                        info.mDewPoint = forecast.mDewPoint;
                        // Rows take the record's vender id, which is what the cache check compares
                        // against on later runs.
                        info.mVenderId = weatherInfo.mVenderId;
                        list.add(info);
                    }
                }
            }
        } else {
            Logger2.debug("WeatherConfigRepo", "供应商接口降级调试专用log----逐小时，缓存有效，不触发降级，直接使用缓存数据");
            Logger2.info("接口降级排查Log", "逐小时数据请求-缓存有效，直接使用");
        }
        ArrayList<WeatherHourForecast> hourForecasts = weatherInfo.mHourForecastInfos;
        // Overlay step, skipped when either list is null or empty; by this point the list is
        // non-null.
        if (hourForecasts != null && !hourForecasts.isEmpty() && list != null && !list.isEmpty()) {
            // Both loops run from the last element back to the first, and each break leaves only
            // the inner loop, moving on to the next forecast.
            for (int i = hourForecasts.size() - 1; -1 < i; i--) {
                for (int j = list.size() - 1; -1 < j; j--) {
                    WeatherSecondHourlyInfo info = list.get(j);
                    WeatherHourForecast forecast = hourForecasts.get(i);
                    // For visibility vendors, an entry in the current hour of the city's zone
                    // takes the forecast's visibility when that forecast is also the current hour.
                    // Example: at 14:37 local time the window is [14:00, 15:00).
                    if (VendorUtils.isVisibilityVendor(weatherInfo.mVenderId)) {
                        long dateTime = info.mDateTime;
                        String timeZone = weatherInfo.mTimeZone;
                        // ZoneId.of throws for a null or unknown zone id, and nothing here catches
                        // it.
                        ZoneId zoneId = ZoneId.of(timeZone);
                        ZonedDateTime hourStart = ZonedDateTime.now(zoneId).withMinute(0).withSecond(0).withNano(0);
                        ZonedDateTime hourEnd = hourStart.plusHours(1L);
                        ChronoZonedDateTime time = Instant.ofEpochMilli(dateTime).atZone(zoneId);
                        if (!time.isBefore(hourStart) && time.isBefore(hourEnd)
                                && TimeUtils.isCurrentHour(forecast.mForecastDateTime, weatherInfo.mTimeZone)) {
                            info.mVisibility = forecast.mVisibility;
                            break;
                        }
                    }
                    long forecastDateTime = forecast.mForecastDateTime;
                    long dateTime = info.mDateTime;
                    // Times must match to the millisecond.
                    if (forecastDateTime == dateTime) {
                        info.mWeatherIcon = forecast.mWeatherIcon;
                        info.mTemp = forecast.mTemperature;
                        info.mRainProbability = (int) forecast.mRainProbability;
                        info.mWindPower = forecast.mWindPower;
                        info.mWindDirection = forecast.mWindDirection;
                        info.mIsDayLight = forecast.mIsDayLight;
                        float visibility = forecast.mVisibility;
                        // A zero visibility from the forecast leaves the entry's value unchanged.
                        if (visibility != 0.0F) {
                            info.mVisibility = visibility;
                        }
                        // After a match outside the current hour the scan stops; a current-hour
                        // match keeps checking earlier entries.
                        if (!TimeUtils.isCurrentHour(dateTime, weatherInfo.mTimeZone)) {
                            break;
                        }
                    }
                }
            }
        }
        // Non-null here on every path, though it may be empty.
        return list;
    }
}
