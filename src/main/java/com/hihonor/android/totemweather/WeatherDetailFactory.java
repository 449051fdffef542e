/*
 * Builds further weather detail beans (origin and destination dates, humidity, UV index and the
 * user DMP record) and holds helpers for shared singletons and a delayed broadcast alarm. Most
 * builders are static and read only their arguments and stored settings. The exception is
 * alarmManager, a static field filled only by the no-argument constructor, so getInstance must
 * have run before startAlarm. The origin and destination builder takes its two dates from stored
 * times when both are valid, else from a cached origin date, else from today, and formats them in
 * the destination city's time zone.
 */
package com.hihonor.android.totemweather;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.dto.UserDmpDto;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.TimeZone;

public final class WeatherDetailFactory
{
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile WeatherDetailFactory instance = null;
    /**
     * Static, yet assigned only by the no-argument constructor; startAlarm reads it, so it stays
     * null until that constructor has run.
     */
    private static AlarmManager alarmManager = null;

    /**
     * This constructor leaves alarmManager untouched.
     */
    public WeatherDetailFactory(Object unused) {}

    public static WeatherDetailFactory getInstance() {
        if (instance == null) {
            synchronized (WeatherDetailFactory.class) {
                if (instance == null) {
                    instance = new WeatherDetailFactory();
                }
            }
        }
        return instance;
    }

    public WeatherDetailFactory()
    {
        // "alarm" is the value of Context.ALARM_SERVICE.
        alarmManager = (AlarmManager)AppContext.getContext().getSystemService("alarm");
    }

    /**
     * The stored origin time and the destination update time are used only when both are present,
     * non-zero and in order; every date is formatted in desCityTimeZone.
     */
    public static OriginDestinationBean buildOriginDestinationBean(
            String desCityName, String oriCityName, TimeZone desCityTimeZone,
            DatabaseHelper oldDestCityInfoCache, DatabaseHelper destCityInfoCache,
            CityInfo oldOriginCityInfo)
    {
        OriginDestinationBean result = new OriginDestinationBean();
        // TextUtils.isEmpty already covers null; an empty name leaves that city unset on the bean.
        if (oriCityName != null && !TextUtils.isEmpty(oriCityName)) {
            result.setOriCity(oriCityName);
        }
        if (desCityName != null && !TextUtils.isEmpty(desCityName)) {
            result.setDesCity(desCityName);
        }
        long oriTimeMills;
        Long oriSoredTime = null;
        // Each time is read only when its cache argument is non-null; a null cache leaves it null
        // and rules out the first branch.
        if (destCityInfoCache != null) {
            WeatherApplication weatherApplication = WeatherApplication.getInstance();
            oriSoredTime = EventTracker.getLong(weatherApplication, "cityInfo_Origin_Time", 0L);
        }
        Long weatherUpdateTime = null;
        if (oldDestCityInfoCache != null) {
            weatherUpdateTime = DatabaseHelper.Companion.getDesCityTime();
        }
        // Start of the current day in the destination zone, the base for the fallback dates.
        long todayTimeMills = DateUtils2.getTodayStartMillis(desCityTimeZone);
        if (oriSoredTime != null && weatherUpdateTime != null && oriSoredTime <= weatherUpdateTime && oriSoredTime != 0 && weatherUpdateTime != 0) {
            oriTimeMills = weatherUpdateTime;
            // With today start T, stored S and update U, where S <= U: if T < S, S and U are kept;
            // if T > U, so that both stored times are past, the dates become T plus one day and T
            // plus five days; otherwise the origin is T and the destination U.
            if (todayTimeMills < oriSoredTime.longValue()) {
                result.setOriTimeMills(oriSoredTime);
                result.setDesTimeMills(oriTimeMills);
            } else if (todayTimeMills < oriSoredTime.longValue() || todayTimeMills > oriTimeMills) {
                // One day is 86,400,000 ms, and 432,000,000 ms is five days, the offset used for
                // every default destination.
                result.setOriTimeMills(todayTimeMills + 24L * 60L * 60L * 1000L);
                result.setDesTimeMills(todayTimeMills + 432000000L);
            } else {
                result.setOriTimeMills(todayTimeMills);
                result.setDesTimeMills(oriTimeMills);
            }

            result.setOriCityTime(DateUtils2.formatDateTimeCapitalized(8, result.getOriTimeMills(), WeatherApplication.getInstance(), desCityTimeZone));
            result.setOriCityTimeDesc(DateUtils2.formatWeekday(result.getOriTimeMills(), WeatherApplication.getInstance(), desCityTimeZone));
            result.setDesCityTime(DateUtils2.formatDateTimeCapitalized(8, result.getDesTimeMills(), WeatherApplication.getInstance(), desCityTimeZone));
            result.setDesCityTimeDesc(DateUtils2.formatWeekday(result.getDesTimeMills(), WeatherApplication.getInstance(), desCityTimeZone));
        } else if (oldOriginCityInfo != null && oldOriginCityInfo.getOriDate() > 0) {
            oriTimeMills = oldOriginCityInfo.getOriDate();
            fillOriginDate(result, oriTimeMills, desCityTimeZone);
            fillDestinationDate(result, oriTimeMills + 432000000L, desCityTimeZone);
        } else {
            // With no usable data, the origin is tomorrow and the destination is five days after
            // today's start.
            fillOriginDate(result, todayTimeMills + 86400000L, desCityTimeZone);
            fillDestinationDate(result, todayTimeMills + 432000000L, desCityTimeZone);
        }
        Logger2.d("OriginDestinationBean", "OriginDestinationBean generateOriDesBean " + result);
        return result;
    }

    /**
     * The group flag comes from stored preferences; the expiry is the larger of the stored value
     * and the Settings.Secure value, and a failing Settings read is logged and counted as 0.
     */
    public static UserDmpDto buildUserDmp() {
        EventTracker instance = EventTracker.INSTANCE;
        boolean isInGroup = EventTracker.getBoolean(null, "DMP_IS_IN_GAME_CENTER_GROUP", false);
        int localExpiredTime = EventTracker.getInt(instance, "DMP_EXPIRED_TIME", 0);
        int expiredTime = 0;
        try {
            expiredTime = Settings.Secure.getInt(AppContext.getContext().getContentResolver(), "DMP_EXPIRED_TIME", 0);
        } catch (Exception e) {
            LogUtils.logInfoConcat("getDmpLabel exception: ", e.getMessage(), "AdvertiseRepository");
        }
        UserDmpDto userModel = new UserDmpDto(isInGroup, Math.max(localExpiredTime, expiredTime));
        return userModel;
    }


    /**
     * weatherInfo must be non-null, since its fields are read without a check.
     */
    public static HumidityCardData buildHumidityBean(WeatherApplication application, WeatherInfo weatherInfo) {
        String str = null;
        String humidityPercentStr = weatherInfo.mHumidity;
        if (humidityPercentStr != null) {
            // Strips "%" before parsing, so "65%" becomes 65; text that still fails to parse
            // leaves the level text null.
            Integer humidityInt = ParseUtils.toIntOrNull(humidityPercentStr.replace("%", ""));
            if (humidityInt != null) {
                int humidity = humidityInt.intValue();
                LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
                int temp = FloatFormatter.toDisplayTemp(weatherInfo.getCurrentTemperature());
                // Up to 70 the level depends on humidity alone; above 70 the displayed temperature
                // decides: 9 or below gives level 6, 25 or above gives level 5, and anything else
                // gives level 4. For example, "85%" at 28 degrees gives level 5.
                if (humidity <= 30) {
                    str = application.getString(R.string.humidity_main_level_1);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                } else if (humidity <= 50) {
                    str = application.getString(R.string.humidity_main_level_2);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                } else if (humidity <= 70) {
                    str = application.getString(R.string.humidity_main_level_3);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                } else if (temp <= 9) {
                    str = application.getString(R.string.humidity_main_level_6);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                } else if (temp >= 25) {
                    str = application.getString(R.string.humidity_main_level_5);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                } else {
                    str = application.getString(R.string.humidity_main_level_4);
                    Preconditions.checkNotNullParam(str, "getString(...)");
                }
            }
        }
        // The card is immutable, so it is built once the level text is known.
        HumidityCardData result = new HumidityCardData();
        // The humidity string is stored as given, percent sign included, or null when missing.
        HumidityCardData.setHumidity(result, humidityPercentStr);
        result.setLevelText(str);
        result.setJumpLink(weatherInfo.mMobileLink == null ? "" : weatherInfo.mMobileLink);
        result.level = R.string.humidity_title;
        result.type = R.drawable.ic_main_humidity;
        return result;
    }



    public static HomeUVIndexBean buildUvIndexBean(WeatherApplication application, WeatherInfo weatherInfo) {
        HomeUVIndexBean result = new HomeUVIndexBean();
        boolean z = true;
        result.setUvIndex(weatherInfo.mUVIndex);
        // -1 marks a missing index, and both texts then become the placeholder string; any other
        // value, negative or not, goes to LifeIndexHelper.
        if (weatherInfo.mUVIndex != -1) {
            z = false;
        }
        if (z) {
            result.setLevel6(application.getString(R.string.weather_data_replace_holder));
            result.setAdvice(application.getString(R.string.weather_data_replace_holder));
        } else {
            LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
            result.setLevel6(LifeIndexHelper.getUvIndexText(result.getUvIndex(), application));
            result.setAdvice(LifeIndexHelper.getUvDescText(result.getUvIndex(), application));
        }
        // setDate receives the mobile link, or the empty string when that link is null.
        result.setDate(weatherInfo.mMobileLink == null ? "" : weatherInfo.mMobileLink);
        result.level = R.string.totemweather_air_uv_index;
        result.type = R.drawable.ic_main_uv;
        return result;
    }


    /**
     * Sets the destination millis and formats its date and weekday in the given zone; the bean
     * must be non-null.
     */
    public static void fillDestinationDate(OriginDestinationBean originDestinationBean, long desTimeMills, TimeZone desCityTimeZone) {
        Preconditions.checkParameterNotNull(originDestinationBean, "originDestinationBean");
        originDestinationBean.setDesTimeMills(desTimeMills);
        originDestinationBean.setDesCityTime(DateUtils2.formatDateTimeCapitalized(8, desTimeMills, WeatherApplication.getInstance(), desCityTimeZone));
        originDestinationBean.setDesCityTimeDesc(DateUtils2.formatWeekday(desTimeMills, WeatherApplication.getInstance(), desCityTimeZone));
    }

    /**
     * Works like fillDestinationDate, but fills the origin fields.
     */
    public static void fillOriginDate(OriginDestinationBean originDestinationBean, long desTimeMills, TimeZone desCityTimeZone) {
        Preconditions.checkParameterNotNull(originDestinationBean, "originDestinationBean");
        originDestinationBean.setOriTimeMills(desTimeMills);
        originDestinationBean.setOriCityTime(DateUtils2.formatDateTimeCapitalized(8, desTimeMills, WeatherApplication.getInstance(), desCityTimeZone));
        originDestinationBean.setOriCityTimeDesc(DateUtils2.formatWeekday(desTimeMills, WeatherApplication.getInstance(), desCityTimeZone));
    }


    /**
     * Creates the shared TempAnimationUtil once, locking on this factory; only the context of the
     * first creating call is used, and later calls return the existing object.
     */
    public final TempAnimationUtil getTempAnimationUtil(Context context) {
        TempAnimationUtil util = TempAnimationUtil.getInstance();
        if (util == null) {
            synchronized (this) {
                util = TempAnimationUtil.getInstance();
                if (util == null) {
                    util = new TempAnimationUtil(context);
                    TempAnimationUtil.setInstance(util);
                }
            }
        }
        return util;
    }

    /**
     * Uses the same double-checked creation for the shared InstanceHolder, also locked on this
     * factory.
     */
    public final void initInstanceHolder(Context context) {
        if (InstanceHolder.getInstance() == null) {
            synchronized (this) {
                if (InstanceHolder.getInstance() == null) {
                    InstanceHolder.setInstance(new InstanceHolder());
                }
            }
        }
    }

    /**
     * A null context does nothing. Otherwise it schedules a one-shot, immutable broadcast with
     * request code 0 for two hours (7,200,000 ms) ahead on the RTC clock, which does not wake the
     * device, using the alarmManager set by the no-argument constructor.
     */
    public static void startAlarm(Context context, Intent intent) {
        if (context != null) {
            PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2 * 60 * 60 * 1000, pending);
            Logger2.d("AlarmManagerUtil", "startAlarm");
        }
    }
}
