/*
 * Converts weather data between three forms: Bundles carried in weather messages, database rows
 * read through a Cursor, and ContentValues written back to the database. It also turns numeric
 * codes into drawable icons and localized strings. The read methods fill an existing entity from
 * Bundle keys, the build methods create one entity from the cursor's current row, and the ToValues
 * methods produce column maps. Where an entity has both a build reader and a ToValues writer, they
 * use the same column names, so renaming a column means changing both. Missing columns and
 * out-of-range codes fall back to 0, empty strings or clamped indexes instead of throwing. The
 * only mutable shared state is the static enabled flag.
 */
package com.hihonor.android.totemweather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.AllergyYoyoCardInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be instantiated directly.
 */
public abstract class WeatherInfoUtils {
    private static final String TAG = "WeatherInfoUtils";

    // 紫外线图片
    private static final int[] uvIconRes = {
            R.drawable.icon_uv_level_1,
            R.drawable.icon_uv_level_1,
            R.drawable.icon_uv_level_2,
            R.drawable.icon_uv_level_3,
            R.drawable.icon_uv_level_4,
            R.drawable.icon_uv_level_5,
            R.drawable.icon_uv_level_6,
            R.drawable.icon_uv_level_7,
            R.drawable.icon_uv_level_8,
            R.drawable.icon_uv_level_9,
            R.drawable.icon_uv_level_10
    };
    // 空气质量图片
    private static final int[] airQualityIconRes = {
            R.drawable.icon_air_quality_level_1,
            R.drawable.icon_air_quality_level_1,
            R.drawable.icon_air_quality_level_2,
            R.drawable.icon_air_quality_level_3,
            R.drawable.icon_air_quality_level_4,
            R.drawable.icon_air_quality_level_5,
            R.drawable.icon_air_quality_level_6,
    };
    // 风向风速图片(灰色）
    private static final int[] windIconGreyRes = {
            R.drawable.icon_second_grey_no_wind,
            R.drawable.icon_second_arrow_grey_bottom_left,
            R.drawable.icon_second_arrow_grey_left,
            R.drawable.icon_second_arrow_grey_top_left,
            R.drawable.icon_second_arrow_grey_top,
            R.drawable.icon_second_arrow_grey_top_right,
            R.drawable.icon_second_arrow_grey_right,
            R.drawable.icon_second_arrow_grey_bottom_right,
            R.drawable.icon_second_arrow_grey_bottom,
            R.drawable.icon_second_grey_whirlwind
    };

    // 风向风速图片(白色）
    private static final int[] windIconWhiteRes = {
            R.drawable.icon_second_white_no_wind,
            R.drawable.icon_second_arrow_white_bottom_left,
            R.drawable.icon_second_arrow_white_left,
            R.drawable.icon_second_arrow_white_top_left,
            R.drawable.icon_second_arrow_white_top,
            R.drawable.icon_second_arrow_white_top_right,
            R.drawable.icon_second_arrow_white_right,
            R.drawable.icon_second_arrow_white_bottom_right,
            R.drawable.icon_second_arrow_white_bottom,
            R.drawable.icon_second_white_whirlwind
    };

    /**
     * Process-wide switch that starts out true. It is changed only through setEnabled and read
     * only through isEnabled.
     */
    private static boolean sEnabled = true;  // 默认启用

    /**
     * 获取string column
     *
     * @param cursor cursor
     * @param column column
     * @return string column value
     */
    private static String getStringColumn(Cursor cursor, String column) {
        // Looks up the column by name on every call. getColumnIndex yields -1 when the cursor's
        // projection lacks the column, and that case returns an empty string instead of throwing.
        // This lets the build methods accept queries that select fewer columns. The value is read
        // from the current row, so the cursor must already be positioned on a row.
        int columnIndex = cursor.getColumnIndex(column);
        return columnIndex == -1 ? "" : cursor.getString(columnIndex);
    }

    /**
     * 紫外线图片
     *
     * @param uvIndex uv index
     * @return uv index icon.
     */
    public static int getUvIcon(int uvIndex) {
        // Clamps to the range 1..10 before indexing. For example, 0 or -3 becomes 1, 12 becomes
        // 10, and 7 stays 7. An index can therefore never fall outside the eleven-slot array.
        if (uvIndex < 1) {
            uvIndex = 1;
        }
        if (uvIndex >= 11) {
            uvIndex = 10;
        }
        return uvIconRes[uvIndex];
    }

    /**
     * Looks the icon code up as an index into the string array weather_description_ex, loading the
     * array from resources on every call. A null context, a negative code, or a code at or beyond
     * the array length all return an empty string instead of throwing.
     */
    public static String getWeatherDescription(int weatherIcon, Context context) {
        if (context == null) {
            return "";
        }
        String[] weatherDescriptionArray =
                context.getResources().getStringArray(R.array.weather_description_ex);
        // 图标1009使用下标99的描述
        if (weatherIcon == 1009) {
            weatherIcon = 99;
        }
        // The special case above runs first, so the remapped value 99 is also bounds-checked here.
        // If the array had fewer than 100 entries, icon 1009 would return an empty string as well.
        if ((weatherIcon >= 0) && (weatherIcon < weatherDescriptionArray.length)) {
            return weatherDescriptionArray[weatherIcon];
        }
        return "";
    }

    /**
     * 转换带ID标识的天气文本. 如"weather_text_id"对应天气描述,"wind_speed_text_id"对应风速文本,"wind_direction_text_id"对应风向文本等
     *
     * @param context 上下文
     * @param data 待转换数据
     * @return 转换后的Bundle
     */
    public static Bundle translateBundleTexts(Context context, Bundle data) {
        // The result is a fresh Bundle that holds only the translated texts. Input keys that are
        // not recognized are logged and dropped, not copied across.
        Bundle bundle = new Bundle();
        try {
            // A null or empty input skips the loop, so the caller receives an empty Bundle rather
            // than null.
            if ((data != null) && (!data.isEmpty())) {
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // Each recognized input key carries an int code. The output key is the input
                    // key without its trailing id part, and the value is the resolved text.
                    if ("weather_text_id".equals(key)) {
                        bundle.putString("weather_text",
                                getWeatherDescription(data.getInt(key), context));
                    } else if ("wind_speed_text_id".equals(key)) {
                        bundle.putString("wind_speed_text",
                                getWindSpeedText(data.getInt(key), context));
                    } else if ("wind_direction_text_id".equals(key)) {
                        bundle.putString("wind_direction_text",
                                getWindDirectionText(data.getInt(key), context));
                    } else if ((context != null) && ("p_status_tex_p_num".equals(key))) {
                        bundle.putString(
                                "p_status_text",
                                context.getString(
                                        AppUtils.getAirQualityStatusRes(data.getInt(key))));
                    } else if ((context != null) && ("p_desc_tex_p_num".equals(key))) {
                        int pnum = data.getInt(key);
                        // A returned id of 0 is never a valid resource id, so that case stores an
                        // empty description. Calling getString with it would throw
                        // Resources.NotFoundException.
                        int pnumDescId = AppUtils.getPollutionDescRes(pnum);
                        String descText = "";
                        if (pnumDescId != 0) {
                            descText = context.getString(pnumDescId);
                        }
                        bundle.putString("p_desc_text", descText);
                    } else {
                        // Unrecognized keys are only logged with a fixed message. Their values are
                        // ignored.
                        Logger2.d(TAG, "Constants");
                    }
                }
            }
        } catch (Exception err) {
            // Any exception while translating ends the loop. The entries already put before the
            // failure stay in the returned Bundle, so a caller may receive a partial translation.
            Logger2.e(TAG, "bundle error");
        }
        return bundle;
    }

    /**
     * Clamps to 0..9 using the grey array's length, then picks the grey or white image at that
     * index. For example, wind 12 with isGrey false gives the white whirlwind slot 9, and wind -2
     * gives slot 0.
     */
    public static int getWindIcon(int wind, boolean isGrey) {
        if (wind < 0) {
            wind = 0;
        }
        if (wind >= windIconGreyRes.length) {
            wind = windIconGreyRes.length - 1;
        }
        return isGrey ? windIconGreyRes[wind] : windIconWhiteRes[wind];
    }

    /**
     * Uses the direction array with the second suffix. getArrayItem returns an empty string for a
     * null context or an index outside that array.
     */
    public static String getSecondWindDirectionText(int wind, Context context) {
        return getArrayItem(context, R.array.totemweather_wind_direction_value_second, wind);
    }

    /**
     * Same lookup as the method above, against the item wind-direction array. The two arrays are
     * separate resources and need not match in length.
     */
    public static String getWindDirectionText(int wind, Context context) {
        return getArrayItem(context, R.array.totemweather_item_wind_direction_value, wind);
    }

    /**
     * Takes the context first and the index second, the reverse of the neighbouring wind-text
     * methods. The index reads the new wind-direction array.
     */
    public static String getWindDirectionTextNew(Context context, int windDir8) {
        return getArrayItem(context, R.array.totemweather_item_wind_direction_value_new, windDir8);
    }

    /**
     * Passes the WeatherApplication where a Context is expected, so it works only because that
     * application class is a Context. A null app returns an empty string.
     */
    public static String getWindPowerText(int windPower, WeatherApplication app) {
        return getArrayItem(app, R.array.totemweather_item_wind_power_value, windPower);
    }

    /**
     * 风速多语言替换
     */
    public static String getWindSpeedText(int windSpeed, Context context) {
        // In Chinese, the text comes straight from the wind string array by index. In other
        // languages, it is built from the neighbouring entries of the int array wind_power,
        // described below.
        if (LanguageUtils.isZh()) {
            return getArrayItem(context, R.array.wind, windSpeed);
        }
        if (context == null) {
            return "";
        }
        int[] windPowerArray = context.getResources().getIntArray(R.array.wind_power);
        // With an int array of length n, valid speeds run from 0 to n inclusive: n is accepted and
        // maps to the "more than" form. For example, with n = 12, a speed of 12 is valid and 13
        // returns an empty string. A null context was already handled above.
        if ((windSpeed < 0) || (windSpeed > windPowerArray.length)) {
            return "";
        } else if (windSpeed == 0) {
            return String.format(context.getResources().getString(R.string.less_than_wind_value),
                    windPowerArray[windSpeed]);
        } else if (windSpeed == windPowerArray.length) {
            return String.format(context.getResources().getString(R.string.more_than_wind_value),
                    windPowerArray[windSpeed - 1]);
        } else {
            // Any speed k from 1 to n-1 formats a range from array[k-1] to array[k]. For example,
            // speed 3 uses array[2] and array[3].
            return String.format(context.getResources().getString(R.string.middle_in_wind_value),
                    windPowerArray[windSpeed - 1], windPowerArray[windSpeed]);
        }
    }

    /**
     * Check whether Totem supported or not.
     *
     * @param isForce force supported or not.
     * @return true if supported.
     */
    public static boolean isSupported(boolean isForce) {
        // When isForce is true the other checks are skipped. Otherwise both the Preconditions and
        // LanguageUtils checks must pass.
        return isForce
                || (Preconditions.isChinaAds() && LanguageUtils.isSimplifiedScript());
    }

    /**
     * 比较两天气的城市信息及主要天气数据是否相等
     *
     * @param oldInfo 旧数据
     * @param newInfo 新数据
     * @return true/false，如果两个天气的城市信息及主要天气数据都相等则true，否则false
     */
    public static boolean isSameCity(WeatherInfo oldInfo, WeatherInfo newInfo) {
        // Returns false if either side is null, including when both are null. Sixteen fields are
        // compared pairwise through FloatFormatter.equalsNullSafe: the city identity and location
        // fields plus the day forecasts, temperature, weather icon and pollution number. A change
        // only in humidity, wind or other fields still counts as the same.
        return oldInfo != null && newInfo != null
                && FloatFormatter.equalsNullSafe(oldInfo.mCityCode, newInfo.mCityCode)
                && FloatFormatter.equalsNullSafe(oldInfo.mCityLat, newInfo.mCityLat)
                && FloatFormatter.equalsNullSafe(oldInfo.mCityLon, newInfo.mCityLon)
                && FloatFormatter.equalsNullSafe(oldInfo.mTimeZone, newInfo.mTimeZone)
                && FloatFormatter.equalsNullSafe(oldInfo.mCityName, newInfo.mCityName)
                && FloatFormatter.equalsNullSafe(oldInfo.mCityNativeName, newInfo.mCityNativeName)
                && FloatFormatter.equalsNullSafe(oldInfo.mStateName, newInfo.mStateName)
                && FloatFormatter.equalsNullSafe(oldInfo.mStateName_cn, newInfo.mStateName_cn)
                && FloatFormatter.equalsNullSafe(oldInfo.mProvinceName, newInfo.mProvinceName)
                && FloatFormatter.equalsNullSafe(oldInfo.mProvinceName_cn, newInfo.mProvinceName_cn)
                && FloatFormatter.equalsNullSafe(oldInfo.mCountryName, newInfo.mCountryName)
                && FloatFormatter.equalsNullSafe(oldInfo.mCountryName_cn, newInfo.mCountryName_cn)
                && FloatFormatter.equalsNullSafe(oldInfo.mDayForecastInfos, newInfo.mDayForecastInfos)
                && FloatFormatter.equalsNullSafe(oldInfo.mTemperature, newInfo.mTemperature)
                && FloatFormatter.equalsNullSafe(oldInfo.mWeatherIcon, newInfo.mWeatherIcon)
                && FloatFormatter.equalsNullSafe(oldInfo.mPnum, newInfo.mPnum);
    }

    /**
     * Reports the value last stored by setEnabled, or true if it was never called.
     */
    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * 读取空气质量
     *
     * @param data 待读取数据
     * @param info WeatherInfo实体
     */
    public static void readAirQuality(Bundle data, WeatherInfo info) {
        if (info != null) {
            // Requires a non-null Bundle, because only info is null-checked. Bundle's getters
            // return the given default when a key is absent or holds another type, so every
            // pollutant reads -1 in those cases.
            info.mPnum = data.getInt("p_num", -1);
            info.mPPM10 = data.getFloat("pm10", -1);
            info.mPPM2_5 = data.getFloat("pm2_5", -1);
            info.mPCO = data.getFloat("co", -1);
            info.mPNO2 = data.getFloat("no2", -1);
            info.mPSO2 = data.getFloat("so2", -1);
            info.mPO3 = data.getFloat("o3", -1);
        }
    }

    /**
     * Overwrites the current-conditions fields of info from the message Bundle. Keys read without
     * a default become null for strings and 0 for numbers when absent, so a missing key clears the
     * value previously held in info. data must be non-null whenever info is non-null.
     */
    public static void readCurrentWeather(Bundle data, WeatherInfo info,
            WeatherInfo oldWeatherInfo, boolean readsAirQuality, boolean keepCityCode) {
        if (info != null) {
            info.mTemperature = data.getFloat("temperature");
            info.mWeatherDes = data.getString("weather_text");
            info.mWeatherIcon = data.getInt("weather_icon");
            info.mObservationTime = data.getLong("observation_time");
            info.mObservationDate = data.getLong("observation_date");
            info.mWindSpeed = data.getInt("wind_speed");
            info.mWindSpeedValue = data.getInt("wind_speed_value");
            info.mWindDirection = data.getString("wind_direction");
            info.mMobileLink = data.getString("mobile_link");
            // The city code is chosen in this order. If keepCityCode is false and the old info has
            // a non-empty code, the old code wins. Otherwise a non-empty Bundle code is used.
            // Otherwise info.mCityCode is left unchanged. For example, keepCityCode false, old
            // "A", Bundle "B" gives "A"; keepCityCode true gives "B".
            String vendorCityCode = data.getString("city_code");
            if (!keepCityCode
                    && ((oldWeatherInfo != null) && !TextUtils.isEmpty(oldWeatherInfo.mCityCode))) {
                info.mCityCode = oldWeatherInfo.mCityCode;
            } else if (!TextUtils.isEmpty(vendorCityCode)) {
                info.mCityCode = vendorCityCode;
            }
            // vendorCityCode always records a non-empty Bundle code, even when mCityCode kept the
            // old one. This lets the vendor's own code be kept alongside the retained code. An
            // empty Bundle code leaves the previous vendorCityCode in place.
            if (!TextUtils.isEmpty(vendorCityCode)) {
                info.vendorCityCode = vendorCityCode;
            }
            info.mPstatus_cn = data.getString("p_status_cn");
            info.mPstatus_en = data.getString("p_status_en");
            info.mPDesc_cn = data.getString("p_desc_cn");
            info.mPDesc_en = data.getString("p_desc_en");
            info.mHumidity = data.getString("humidity");
            // Realfeel, UV index and pressure default to a marker value (OFFSET_Y, the stored -99
            // feels-like, or -1) when the key is absent, so a missing value can be told apart from
            // 0. The other numeric keys read 0 when absent.
            info.mRealfeel = data.getFloat("realfeel", CoordinateConstants.OFFSET_Y);
            info.mUVIndex = data.getInt("uv_index", -1);
            info.mPressure = data.getFloat("air_pressure", -1);
            info.mOneSentenceTip = data.getString("one_sentence_tip");
            info.mOneSentenceTipLink = data.getString("one_sentence_tip_link");
            // 阳历天体图
            info.mSunAzimuthAngle = data.getFloat("sun_azimuth_angle");
            info.mSunElevationAngle = data.getFloat("sun_elevation_angle");
            info.mMoonAzimuthAngle = data.getFloat("moon_azimuth_angle");
            info.mMoonElevationAngle = data.getFloat("moon_elevation_angle");

            // Air quality is read last and only on request. When readsAirQuality is false, mPnum
            // and the pollutant fields keep whatever info already held.
            if (readsAirQuality) {
                readAirQuality(data, info);
            }
        }
    }

    /**
     * 读取天气城市基本数据
     *
     * @param data 天气消息Bundle
     * @param info 基本数据解析结果
     * @param oldInfo 旧的基本数据
     * @param replaceCityCode 是否替换cityCode
     */
    public static void readCityInfo(Bundle data, WeatherInfo info, WeatherInfo oldInfo,
            boolean replaceCityCode) {
        // Fills the location and naming fields of info from the Bundle. String keys that are
        // absent become null and overwrite earlier values, and update_time becomes 0. data must be
        // non-null whenever info is non-null.
        if (info != null) {
            info.mTimeZone = data.getString("time_zone");
            info.mUpdateTime = data.getLong("update_time");
            info.mCityName = data.getString("city_name");
            info.mStateName = data.getString("state_name");
            info.mCityNativeName = data.getString("city_native");
            // Latitude and longitude come from the ca and co keys and are stored as strings, not
            // numbers.
            info.mCityLat = data.getString("ca");
            info.mCityLon = data.getString("co");
            info.mStateName_cn = data.getString("state_name_cn");
            info.mProvinceName_cn = data.getString("province_name_cn");
            info.mProvinceName = data.getString("province_name");
            info.mCountryName_cn = data.getString("country_name_cn");
            info.mCountryName = data.getString("country_name");
            info.mCityLat = data.getString("ca");
            info.mCityLon = data.getString("co");
            info.mLocationType = data.getInt("location_type");
            // cityCodeLevel3 and cityCodeLevel2 keep their previous values when the bundle's value
            // is empty. The other m-prefixed fields set below always take the bundle value, which
            // may be null.
            if (!TextUtils.isEmpty(data.getString("city_code_level3"))) {
                info.mCityCodeLevel3 = data.getString("city_code_level3");
            }
            if (!TextUtils.isEmpty(data.getString("city_code_level2"))) {
                info.mCityCodeLevel2 = data.getString("city_code_level2");
            }
            String vendorCityCode = data.getString("city_code");
            // Same precedence as in readCurrentWeather, with replaceCityCode in place of
            // keepCityCode. If it is false and the old info has a non-empty code, that code is
            // kept. Otherwise a non-empty Bundle code replaces it. Otherwise mCityCode stays
            // unchanged. vendorCityCode is then set only from a non-empty Bundle code.
            if (!replaceCityCode && ((oldInfo != null) && !TextUtils.isEmpty(oldInfo.mCityCode))) {
                info.mCityCode = oldInfo.mCityCode;
            } else if (!TextUtils.isEmpty(vendorCityCode)) {
                info.mCityCode = vendorCityCode;
            }
            if (!TextUtils.isEmpty(vendorCityCode)) {
                info.vendorCityCode = vendorCityCode;
            }
            // The parent code is assigned unconditionally, so an absent key sets it to null,
            // unlike the level codes around it.
            info.mParentCode = data.getString("parent_code");
            info.mLocationType = data.getInt("location_type");
            if (!TextUtils.isEmpty(data.getString("city_code_level3"))) {
                info.mCityCodeLevel3 = data.getString("city_code_level3");
            }
            if (!TextUtils.isEmpty(data.getString("city_code_level2"))) {
                info.mCityCodeLevel2 = data.getString("city_code_level2");
            }
        }
    }

    /**
     * 台风数据
     *
     * @param data 数据
     * @param info WeatherTyphoon
     */
    public static void readTyphoon(Bundle data, WeatherTyphoon info) {
        // Neither argument is null-checked, so both must be non-null. Every typhoon field is
        // overwritten: absent string keys become null and an absent public_time becomes 0.
        info.mWindLevel = data.getString("wind_level");
        info.mTyphoonDistance = data.getString("typhoon_distance");
        info.mTyphoonCode = data.getString("typhoon_code");
        info.mMoveSpeed = data.getString("move_speed");
        info.mPathPic = data.getString("path_pic");
        info.mTyphoonNameZh = data.getString("typhoon_name_zh");
        info.mOnlineStatus = data.getString("online_status");
        info.mOneWord = data.getString("one_word");
        info.mPublicTime = data.getLong("public_time");
        info.mImpactDesc = data.getString("impact_desc");
    }

    /**
     * Changes the process-wide flag for every caller of isEnabled.
     */
    public static void setEnabled(boolean isEnabled) {
        WeatherInfoUtils.sEnabled = isEnabled;
    }

    public static boolean hasActiveAlarm(WeatherInfo weatherInfo) {
        // Four gates run in order: the Preconditions region check, a Chinese UI language, a
        // default locale country accepted by LanguageUtils.isChinaRegion, and a non-null
        // weatherInfo. Failing any one returns false before the alarm list is examined.
        if (!Preconditions.isChinaAds()) {
            return false;
        }
        if (!LanguageUtils.isZh()) {
            return false;
        }
        if (!LanguageUtils.isChinaRegion(Locale.getDefault().getCountry())) {
            return false;
        }
        if (weatherInfo == null) {
            return false;
        }
        ArrayList<WeatherAlarm> weatherAlarms = weatherInfo.mWeatherAlarms;
        if ((weatherAlarms != null) && !weatherAlarms.isEmpty()) {
            // getFirstAlarm filters and sorts a copy, so this check does not remove or reorder
            // weatherInfo's own alarm list.
            WeatherAlarm alarm = getFirstAlarm(weatherInfo);
            if (alarm == null) {
                return false;
            }
            // The alarm counts as active only when the day difference from AppUtils.getDaysBetween
            // is non-negative and the current time is not after the alarm's end time. An alarm
            // read from a row without an end_time column gets 0 there, so it is never reported as
            // active.
            int diffDay = AppUtils.getDaysBetween(System.currentTimeMillis(), alarm.mObservationtime,
                    TimeZone.getDefault());
            if ((diffDay >= 0) && (System.currentTimeMillis() <= alarm.getEndTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the given list in place with AlarmTimeComparator, which defines the order. The callers
     * in this class only invoke it when the list holds more than one alarm.
     */
    private static void sortAlarms(ArrayList<WeatherAlarm> alarms) {
        Logger2.d(TAG, "sortWeatherAlarm list.size() = " + alarms.size());
        Collections.sort(alarms, new AlarmTimeComparator());
    }

    /**
     * Reads the cursor's current row. Any column missing from the projection yields an empty
     * string or 0 instead of an error.
     */
    public static AllergyYoyoCardInfo buildAllergyCardInfo(Cursor cur) {
        AllergyYoyoCardInfo info = new AllergyYoyoCardInfo();
        info.mWeatherId = getLongColumn(cur, "weather_id");

        info.mAllergyCardType = getStringColumn(cur, "allergy_card_type");
        info.mAllergyCardDes = getStringColumn(cur, "allergy_card_des");
        info.mAllergyCardLevel = getIntColumn(cur, "allergy_card_level");
        info.mPublicTime = getLongColumn(cur, "public_time");
        return info;
    }

    /**
     * Reads the same column names that alarmToValues writes, so a row written there comes back
     * with every field filled. Missing columns read as an empty string or 0; for example, a
     * missing end_time gives 0.
     */
    public static WeatherAlarm buildWeatherAlarm(Cursor cur) {
        WeatherAlarm weatherAlarm = new WeatherAlarm();
        weatherAlarm.mAlarmId = getStringColumn(cur, "alarm_id");
        weatherAlarm.mProvinceName = getStringColumn(cur, "province_name");
        weatherAlarm.mCityName = getStringColumn(cur, "city_name");
        weatherAlarm.mCountyName = getStringColumn(cur, "county_name");
        weatherAlarm.mAlarmType = getIntColumn(cur, "alarm_type");
        weatherAlarm.mAlarmTypeName =
                getStringColumn(cur, "alarm_type_name");
        weatherAlarm.mLevel = getIntColumn(cur, "level");
        weatherAlarm.mLevelName = getStringColumn(cur, "level_name");
        weatherAlarm.mObservationtime =
                getLongColumn(cur, "observationtime");
        weatherAlarm.mSource = getStringColumn(cur, "source");
        weatherAlarm.mAlarmContent = getStringColumn(cur, "alarm_content");
        weatherAlarm.mWeatherId = getLongColumn(cur, "weather_id");
        weatherAlarm.setInsertTime(getLongColumn(cur, "insert_time"));
        weatherAlarm.setGlobalReachOrderNo(
                getStringColumn(cur, "global_reach_order_no"));
        weatherAlarm.setEndTime(getLongColumn(cur, "end_time"));
        weatherAlarm.setVenderId(getIntColumn(cur, "vendor_id"));
        weatherAlarm.setCityCode(getStringColumn(cur, "city_code"));
        weatherAlarm.setNotificationId(
                getStringColumn(cur, "notification_id"));
        weatherAlarm.mAlarmGuide = getStringColumn(cur, "alarm_guide");
        weatherAlarm.mAlertGradeDesc =
                getStringColumn(cur, "alert_grade_desc");
        weatherAlarm.mDefenseGuide = getStringColumn(cur, "defense_guide");
        weatherAlarm.mBgUrl = getStringColumn(cur, "bg_url");
        weatherAlarm.mIllustrationUrl =
                getStringColumn(cur, "illustration_url");
        weatherAlarm.mLeftIllustrationUrl =
                getStringColumn(cur, "left_illustrationUrl");
        return weatherAlarm;
    }

    /**
     * Turns one flat row into a WeatherDayInfo with two freshly created nested objects, one for
     * daytime and one for night-time. Night columns carry a night prefix. The sun rise and set
     * columns are shared: the same values go into the top-level fields and into both nested
     * objects.
     */
    public static WeatherDayInfo buildWeatherDayInfo(Cursor cur) {
        WeatherDayInfo info = new WeatherDayInfo();
        info.mDayIndex = getIntColumn(cur, "day_index");
        info.mObsDate = getLongColumn(cur, "obs_date");
        info.mMoonType = getIntColumn(cur, "moon_type");
        info.mDayCode = getStringColumn(cur, "day_code");
        info.mSunRise = getLongColumn(cur, "sun_rise_time");
        info.mSunSet = getLongColumn(cur, "sun_set_time");
        info.mMoonRise = getLongColumn(cur, "moon_rise_time");
        info.mMoonSet = getLongColumn(cur, "moon_set_time");
        info.mMobileLink = getStringColumn(cur, "mobile_link");
        info.mDressInfo = getStringColumn(cur, "dress_info");
        info.mColdInfo = getStringColumn(cur, "cold_info");
        info.mSportInfo = getStringColumn(cur, "sport_info");
        info.mWashCarInfo = getStringColumn(cur, "wash_car_info");
        info.mSelfDrivingInfo = getStringColumn(cur, "self_driving_info");
        info.mColdInfoOvs = getStringColumn(cur, "cold_info_ovs");
        info.mSportInfoOvs = getStringColumn(cur, "sport_info_ovs");
        info.mFlightDelayInfo = getStringColumn(cur, "flight_delay_info");
        info.mAirQualityValue = getLongColumn(cur, "air_quality_value");
        info.mLifeIndexList = getStringColumn(cur, "life_index_list");
        info.mUvIndex = getIntColumn(cur, "uv_index");
        info.mMorningGlowStart = getLongColumn(cur, "morning_glow_start");
        info.mMorningGlowEnd = getLongColumn(cur, "morning_glow_end");
        info.mMorningGlowProb = getIntColumn(cur, "morning_glow_prob");
        info.mMorningGlowQuality = getIntColumn(cur, "morning_glow_quality");
        info.mEveningGlowStart = getLongColumn(cur, "evening_glow_start");
        info.mEveningGlowEnd = getLongColumn(cur, "evening_glow_end");
        info.mEveningGlowProb = getIntColumn(cur, "evening_glow_prob");
        info.mEveningGlowQuality = getIntColumn(cur, "evening_glow_quality");
        info.mHumidity = getIntColumn(cur, "humidity");
        info.mVisibility = getFloatColumn(cur, "visibility");
        info.mPressure = getFloatColumn(cur, "pressure");
        info.mCloudCover = getIntColumn(cur, "cloud_cover");
        info.mWindSpeedValue = getIntColumn(cur, "wind_speed_value");
        info.mFeelTempMax = getFloatColumn(cur, "feel_temp_max");
        info.mFeelTempMin = getFloatColumn(cur, "feel_temp_min");

        // A new daytime object is created on every call, so the returned info never shares nested
        // state with earlier results.
        info.mDayTimeInfo = new WeatherDayInfo.WeatherDayDataInfo();
        info.mDayTimeInfo.mHighTemperature = getFloatColumn(cur, "high_temp");
        info.mDayTimeInfo.mLowTemperature = getFloatColumn(cur, "low_temp");
        info.mDayTimeInfo.mWeatherIcon =
                IconCodeMapper2.fromLegacyCode(getIntColumn(cur, "weather_icon"));
        info.mDayTimeInfo.mTextShort = getStringColumn(cur, "text_short");
        info.mDayTimeInfo.mTextLong = getStringColumn(cur, "text_long");
        info.mDayTimeInfo.mWindSpeed = getIntColumn(cur, "wind_speed");
        info.mDayTimeInfo.mWindDirection =
                getStringColumn(cur, "wind_direction");
        info.mDayTimeInfo.mSunRiseTime = getLongColumn(cur, "sun_rise_time");
        info.mDayTimeInfo.mSunSetTime = getLongColumn(cur, "sun_set_time");
        info.mDayTimeInfo.mRainProb = getIntColumn(cur, "day_rain_prob");
        info.mDayTimeInfo.mPrecipitationProb =
                getIntColumn(cur, "day_precipitation_probability");
        info.mDayTimeInfo.mTotalLiquid = getIntColumn(cur, "day_liquid_total");

        // Night temperature, text, wind and precipitation come from the night-prefixed columns.
        // The sun times are read again from the shared daytime columns.
        info.mNightTimeInfo = new WeatherDayInfo.WeatherDayDataInfo();
        info.mNightTimeInfo.mHighTemperature =
                getFloatColumn(cur, "night_high_temp");
        info.mNightTimeInfo.mLowTemperature =
                getFloatColumn(cur, "night_low_temp");
        info.mNightTimeInfo.mWeatherIcon =
                IconCodeMapper2.toLegacyCode(getIntColumn(cur, "night_weather_icon"));
        info.mNightTimeInfo.mTextShort = getStringColumn(cur, "night_text_short");
        info.mNightTimeInfo.mTextLong = getStringColumn(cur, "night_text_long");
        info.mNightTimeInfo.mWindSpeed = getIntColumn(cur, "night_wind_speed");
        info.mNightTimeInfo.mWindDirection =
                getStringColumn(cur, "night_wind_direction");
        info.mNightTimeInfo.mSunRiseTime = getLongColumn(cur, "sun_rise_time");
        info.mNightTimeInfo.mSunSetTime = getLongColumn(cur, "sun_set_time");
        info.mNightTimeInfo.mRainProb = getIntColumn(cur, "night_rain_prob");
        info.mNightTimeInfo.mPrecipitationProb =
                getIntColumn(cur, "night_precipitation_probability");
        info.mNightTimeInfo.mTotalLiquid =
                getIntColumn(cur, "night_liquid_total");
        return info;
    }

    /**
     * WeatherInfo
     *
     * @param cur cur
     * @return 返回是WeatherInfo
     */
    public static WeatherInfo buildWeatherInfo(Cursor cur) {
        // The row id from the _id column becomes mWeatherId. weatherInfoToValues does not write
        // that field back, so the id never travels through ContentValues.
        WeatherInfo info = new WeatherInfo();
        info.mWeatherId = getLongColumn(cur, "_id");
        info.mStatus = getIntColumn(cur, "status");
        info.mCityCode = getStringColumn(cur, "city_code");
        info.mTimeZone = getStringColumn(cur, "time_zone");
        info.mUpdateTime = getLongColumn(cur, "update_time");
        // Stored as an integer column, and any non-zero value reads as true. weatherInfoToValues
        // writes 1 or 0 to match.
        info.mIsDayLight = getIntColumn(cur, "isday_light") != 0;
        info.mTemperature = getFloatColumn(cur, "temperature");
        info.mWeatherIcon = getIntColumn(cur, "weather_icon");
        info.mWeatherDes = getStringColumn(cur, "weather_text");
        info.mObservationTime = getLongColumn(cur, "observation_time");
        info.mWindSpeed = getIntColumn(cur, "wind_speed");
        info.mWindSpeedValue = getIntColumn(cur, "wind_speed_value");
        info.tomoSugJsonStr = getStringColumn(cur, "tomo_sug_value");
        info.mWindDirection = getStringColumn(cur, "wind_direction");

        info.mPnum = getIntColumn(cur, "p_num");
        info.mPPM2_5 = getFloatColumn(cur, "pm2_5");
        info.mPPM10 = getFloatColumn(cur, "pm10");
        info.mPNO2 = getFloatColumn(cur, "no2");
        info.mPCO = getFloatColumn(cur, "co");
        info.mPO3 = getFloatColumn(cur, "o3");
        info.mPSO2 = getFloatColumn(cur, "so2");

        info.mPstatus_cn = getStringColumn(cur, "p_status_cn");
        info.mPstatus_en = getStringColumn(cur, "p_status_en");
        info.mPDesc_en = getStringColumn(cur, "p_desc_en");
        info.mPDesc_cn = getStringColumn(cur, "p_desc_cn");
        info.mHumidity = getStringColumn(cur, "humidity");
        // Here a missing realfeel column reads 0. The Bundle path in readCurrentWeather instead
        // substitutes its own marker value for an absent key.
        info.mRealfeel = getFloatColumn(cur, "realfeel");
        info.mMobileLink = getStringColumn(cur, "mobile_link");
        info.mNinetyDayForecastMobileLink =
                getStringColumn(cur, "ninety_mobile_link");
        info.mUVIndex = getIntColumn(cur, "uv_index");
        info.mPressure = getFloatColumn(cur, "air_pressure");

        info.mConfortMobileLink = getStringColumn(cur, "confort_mobile_link");
        info.mAqiMobileLink = getStringColumn(cur, "aqi_mobile_link");
        info.mSunMobileLink = getStringColumn(cur, "sun_mobile_link");
        info.mAlarmMobileLink = getStringColumn(cur, "alarm_mobile_link");
        info.mTyphoonMobileLink = getStringColumn(cur, "typhoon_mobile_link");
        info.mVenderId = getIntColumn(cur, "vender_id");
        info.mParentCode = getStringColumn(cur, "parent_code");
        info.mOneSentenceTip = getStringColumn(cur, "one_sentence_tip");
        info.mOneSentenceTipLink = getStringColumn(cur, "one_sentence_tip_link");
        info.mOneSentenceTipIconType = getIntColumn(cur, "one_sentence_tip_icon_type");
        info.mGlowQuality = getIntColumn(cur, "glow_quality");
        info.mRainMapLink = getStringColumn(cur, "rain_map_link");
        info.mHomeRainMapLink = getStringColumn(cur, "home_rain_map_link");
        info.mAqiMap = getStringColumn(cur, "aqi_map");
        info.mMorningGlowStart = getLongColumn(cur, "morning_glow_start");
        info.mMorningGlowEnd = getLongColumn(cur, "morning_glow_end");
        info.mMorningGlowProb = getIntColumn(cur, "morning_glow_prob");
        info.mMorningGlowMapLink =
                getStringColumn(cur, "morning_glow_map_link");
        info.mEveningGlowStart = getLongColumn(cur, "evening_glow_start");
        info.mEveningGlowEnd = getLongColumn(cur, "evening_glow_end");
        info.mEveningGlowProb = getIntColumn(cur, "evening_glow_prob");
        info.mEveningGlowMapLink =
                getStringColumn(cur, "evening_glow_map_link");
        info.mTyphoonMapLink = getStringColumn(cur, "typhoon_map_link");
        info.mSpanDaysFull = getIntColumn(cur, "span_days_full");
        info.mSpanDaysNew = getIntColumn(cur, "span_days_new");
        info.mSunMiddle = getStringColumn(cur, "sun_middle");
        info.mSunTotalTime = getIntColumn(cur, "sun_total_time");
        info.mNightTotalTime = getIntColumn(cur, "night_total_time");
        // 阳历天体图
        info.mSunAzimuthAngle = getFloatColumn(cur, "sun_azimuth_angle");
        info.mSunElevationAngle = getFloatColumn(cur, "sun_elevation_angle");
        info.mMoonAzimuthAngle = getFloatColumn(cur, "moon_azimuth_angle");
        info.mMoonElevationAngle = getFloatColumn(cur, "moon_elevation_angle");
        info.mCityCodeLevel2 = getStringColumn(cur, "city_code_level2");
        info.mCityCodeLevel3 = getStringColumn(cur, "city_code_level3");
        info.mLocationType = getIntColumn(cur, "location_type");
        info.mHomeRainMapUpdateTime = getLongColumn(cur, "home_rain_map_update");
        return info;
    }

    /**
     * Fills the entity through its setters, except mVenderId, which is assigned directly. The
     * column names match those written by lifeIndexToValues.
     */
    public static LifeIndexInfo buildLifeIndexInfo(Cursor cur) {
        LifeIndexInfo info = new LifeIndexInfo();
        info.setWeatherId(getLongColumn(cur, "weather_id"));
        info.setId(getStringColumn(cur, "life_index_id"));
        info.setTypeId(getIntColumn(cur, "life_index_type_id"));
        info.setLevel(getIntColumn(cur, "life_index_level"));
        info.setTypeName(getStringColumn(cur, "life_index_name"));
        info.setSuggestName(getStringColumn(cur, "life_index_suggest_name"));
        info.setJumpLink(getStringColumn(cur, "life_index_jump_link"));
        info.setProvider(getStringColumn(cur, "life_index_provider"));
        info.setIsChinaCity(getStringColumn(cur, "life_index_is_china_city"));
        info.setDisplayOrder(getIntColumn(cur, "life_index_display_order"));
        info.setLifeIndexTips(getStringColumn(cur, "life_index_tips"));
        info.setLifeIndexDay(getLongColumn(cur, "life_index_day"));
        info.mVenderId = getIntColumn(cur, "life_index_vender_id");
        return info;
    }

    /**
     * Date and epoch time are kept as strings. The description column feeds setSummaryLongDesc,
     * matching the key minuteForecastToValues uses for getSummaryLongDesc.
     */
    public static WeatherMinuteForecast buildMinuteForecast(Cursor cur) {
        WeatherMinuteForecast forecast = new WeatherMinuteForecast();
        forecast.setWeatherId(getLongColumn(cur, "weather_id"));
        forecast.setRadarType(getIntColumn(cur, "radar_type"));
        forecast.setRadarTypeDesc(getStringColumn(cur, "radar_type_desc"));
        forecast.setIntensity(getStringColumn(cur, "intensity"));
        forecast.setInterval(getIntColumn(cur, "interval"));
        forecast.setDatetime(getStringColumn(cur, "date_time"));
        forecast.setEpochtime(getStringColumn(cur, "epoch_time"));
        forecast.setNearestPre(getIntColumn(cur, "nearest_pre"));
        forecast.setSummary(getStringColumn(cur, "summary"));
        forecast.setMobileLink(getStringColumn(cur, "mobile_link"));
        forecast.setSummaryLongDesc(getStringColumn(cur, "description"));
        forecast.setWeatherIcon(getIntColumn(cur, "weather_icon"));
        forecast.setWeatherText(getStringColumn(cur, "weather_text"));
        return forecast;
    }

    /**
     * Reads the same eleven columns that typhoonToValues writes. Missing columns give empty
     * strings, or 0 for the id and time.
     */
    public static WeatherTyphoon buildWeatherTyphoon(Cursor cur) {
        WeatherTyphoon info = new WeatherTyphoon();
        info.mTyphoonNameZh = getStringColumn(cur, "typhoon_name_zh");
        info.mTyphoonCode = getStringColumn(cur, "typhoon_code");
        info.mPathPic = getStringColumn(cur, "path_pic");
        info.mOnlineStatus = getStringColumn(cur, "online_status");
        info.mOneWord = getStringColumn(cur, "one_word");
        info.mMoveSpeed = getStringColumn(cur, "move_speed");
        info.mTyphoonDistance = getStringColumn(cur, "typhoon_distance");
        info.mImpactDesc = getStringColumn(cur, "impact_desc");
        info.mWindLevel = getStringColumn(cur, "wind_level");
        info.mWeatherId = getLongColumn(cur, "weather_id");
        info.mPublicTime = getLongColumn(cur, "public_time");
        return info;
    }

    /**
     * The weather_id column comes from the argument, not from info, so the row is tied to whatever
     * parent id the caller passes. info must be non-null.
     */
    public static ContentValues secondHourlyToValues(WeatherSecondHourlyInfo info,
            long weatherId) {
        ContentValues cv = new ContentValues();
        cv.put("weather_icon", info.mWeatherIcon);
        cv.put("date_time", info.mDateTime);
        cv.put("rain_probability", info.mRainProbability);
        cv.put("feeling_temperature", info.mFeelingTemperature);
        cv.put("wind_speed", info.mWindSpeed);
        cv.put("wind_power", info.mWindPower);
        cv.put("wind_direction", info.mWindDirection);
        cv.put("rain_total", info.mRainTotal);
        cv.put("humidity", info.mHumidity);
        cv.put("hour_temperature", info.mTemp);
        cv.put("uv_index", info.mUvIndex);
        cv.put("visibility", info.mVisibility);
        cv.put("cloud_cover", info.mCloudCover);
        cv.put("pressure", info.mPressure);
        cv.put("is_day_light", info.mIsDayLight);
        cv.put("dew_point", info.mDewPoint);
        cv.put("aqi", info.mAqi);
        cv.put("mobile_link", info.mMobileLink);
        cv.put("second_hourly_vender_id", info.mVenderId);
        cv.put("weather_id", weatherId);
        return cv;
    }

    /**
     * 天气预警转换为数据库ContentValues
     *
     * @param weatherAlarm 天气预警
     * @param parentCode 是否清空省份和区县名称
     * @return ContentValues
     */
    public static ContentValues alarmToValues(WeatherAlarm weatherAlarm, boolean parentCode) {
        // When parentCode is true, province and county are stored as empty strings, not null,
        // while the city name is always kept. The weather_id comes from the alarm itself. The keys
        // mirror the columns buildWeatherAlarm reads back.
        ContentValues cv = new ContentValues();
        cv.put("alarm_id", weatherAlarm.mAlarmId);
        cv.put("weather_id", weatherAlarm.mWeatherId);
        cv.put("province_name", parentCode ? "" : weatherAlarm.mProvinceName);
        cv.put("city_name", weatherAlarm.mCityName);
        cv.put("county_name", parentCode ? "" : weatherAlarm.mCountyName);
        cv.put("alarm_type", weatherAlarm.mAlarmType);
        cv.put("alarm_type_name", weatherAlarm.mAlarmTypeName);
        cv.put("level", weatherAlarm.mLevel);
        cv.put("level_name", weatherAlarm.mLevelName);
        cv.put("observationtime", weatherAlarm.mObservationtime);
        cv.put("alarm_content", weatherAlarm.mAlarmContent);
        cv.put("source", weatherAlarm.mSource);
        cv.put("city_code", weatherAlarm.getCityCode());
        cv.put("vendor_id", weatherAlarm.getVenderId());
        cv.put("notification_id", weatherAlarm.getNotificationId());
        cv.put("global_reach_order_no",
                weatherAlarm.getGlobalReachOrderNo());
        cv.put("insert_time", weatherAlarm.getInsertTime());
        cv.put("end_time", weatherAlarm.getEndTime());
        cv.put("alarm_guide", weatherAlarm.mAlarmGuide);
        cv.put("alert_grade_desc", weatherAlarm.mAlertGradeDesc);
        cv.put("defense_guide", weatherAlarm.mDefenseGuide);
        cv.put("bg_url", weatherAlarm.mBgUrl);
        cv.put("illustration_url", weatherAlarm.mIllustrationUrl);
        cv.put("left_illustrationUrl", weatherAlarm.mLeftIllustrationUrl);

        return cv;
    }

    /**
     * Like secondHourlyToValues, the weather_id column is taken from the argument rather than from
     * the forecast object. forecast must be non-null.
     */
    public static ContentValues hourForecastToValues(WeatherHourForecast forecast, long weatherId) {
        ContentValues cv = new ContentValues();
        cv.put("weather_id", weatherId);
        cv.put("weather_icon", forecast.mWeatherIcon);
        cv.put("forcase_date_time", forecast.mForecastDateTime);
        cv.put("hour_temprature", forecast.mTemperature);
        cv.put("rain_probability", forecast.mRainProbability);
        cv.put("is_day_light", forecast.mIsDayLight);
        cv.put("mobile_link", forecast.mMobileLink);
        cv.put("wind_speed", forecast.mWindSpeed);
        cv.put("wind_power", forecast.mWindPower);
        cv.put("wind_direction", forecast.mWindDirection);
        cv.put("feeling_temperature", forecast.mFeelingTemperature);
        cv.put("dew_point", forecast.mDewPoint);
        cv.put("uv_index", forecast.mUvIndex);
        cv.put("visibility", forecast.mVisibility);
        cv.put("cloud_cover", forecast.mCloudCover);
        cv.put("pressure", forecast.mPressure);
        cv.put("humidity", forecast.mHumidity);
        cv.put("aqi", forecast.mAqi);
        return cv;
    }

    /**
     * Writes every persisted WeatherInfo column except the row id. The weatherInfo argument must
     * be non-null.
     */
    public static ContentValues weatherInfoToValues(WeatherInfo weatherInfo) {
        ContentValues cv = new ContentValues();
        cv.put("status", weatherInfo.mStatus);
        cv.put("city_code", weatherInfo.mCityCode);

        cv.put("time_zone", weatherInfo.mTimeZone);
        cv.put("update_time", weatherInfo.mUpdateTime);
        // The boolean is flattened to 1 or 0 so that buildWeatherInfo's non-zero test restores it.
        cv.put("isday_light", weatherInfo.mIsDayLight ? 1 : 0);
        cv.put("temperature", weatherInfo.mTemperature);
        cv.put("weather_icon", weatherInfo.mWeatherIcon);
        cv.put("weather_text", weatherInfo.mWeatherDes);
        cv.put("observation_time", weatherInfo.mObservationTime);
        cv.put("wind_speed", weatherInfo.mWindSpeed);
        cv.put("wind_speed_value", weatherInfo.mWindSpeedValue);
        cv.put("tomo_sug_value", weatherInfo.tomoSugJsonStr);
        cv.put("wind_direction", weatherInfo.mWindDirection);

        cv.put("pm2_5", weatherInfo.mPPM2_5);
        cv.put("pm10", weatherInfo.mPPM10);
        cv.put("no2", weatherInfo.mPNO2);
        cv.put("co", weatherInfo.mPCO);
        cv.put("o3", weatherInfo.mPO3);
        cv.put("so2", weatherInfo.mPSO2);
        cv.put("p_num", weatherInfo.mPnum);
        cv.put("p_status_cn", weatherInfo.mPstatus_cn);
        cv.put("p_status_en", weatherInfo.mPstatus_en);
        cv.put("p_desc_en", weatherInfo.mPDesc_en);
        cv.put("p_desc_cn", weatherInfo.mPDesc_cn);
        cv.put("humidity", weatherInfo.mHumidity);
        cv.put("realfeel", weatherInfo.mRealfeel);
        cv.put("mobile_link", weatherInfo.mMobileLink);
        cv.put("ninety_mobile_link",
                weatherInfo.mNinetyDayForecastMobileLink);
        cv.put("uv_index", weatherInfo.mUVIndex);
        cv.put("air_pressure", weatherInfo.mPressure);

        cv.put("confort_mobile_link", weatherInfo.mConfortMobileLink);
        cv.put("aqi_mobile_link", weatherInfo.mAqiMobileLink);
        cv.put("sun_mobile_link", weatherInfo.mSunMobileLink);
        cv.put("alarm_mobile_link", weatherInfo.mAlarmMobileLink);
        cv.put("typhoon_mobile_link", weatherInfo.mTyphoonMobileLink);
        cv.put("vender_id", weatherInfo.mVenderId);
        cv.put("parent_code", weatherInfo.mParentCode);
        cv.put("one_sentence_tip", weatherInfo.mOneSentenceTip);
        cv.put("one_sentence_tip_link", weatherInfo.mOneSentenceTipLink);
        cv.put("one_sentence_tip_icon_type", weatherInfo.mOneSentenceTipIconType);
        cv.put("minute_forecast_link", weatherInfo.mMinuteForecastMobileLink);

        cv.put("glow_quality", weatherInfo.mGlowQuality);
        cv.put("rain_map_link", weatherInfo.mRainMapLink);
        cv.put("home_rain_map_link", weatherInfo.mHomeRainMapLink);
        cv.put("aqi_map", weatherInfo.mAqiMap);
        cv.put("morning_glow_start", weatherInfo.mMorningGlowStart);
        cv.put("morning_glow_end", weatherInfo.mMorningGlowEnd);
        cv.put("morning_glow_prob", weatherInfo.mMorningGlowProb);
        cv.put("morning_glow_map_link", weatherInfo.mMorningGlowMapLink);
        cv.put("evening_glow_start", weatherInfo.mEveningGlowStart);
        cv.put("evening_glow_end", weatherInfo.mEveningGlowEnd);
        cv.put("evening_glow_prob", weatherInfo.mEveningGlowProb);
        cv.put("evening_glow_map_link",
                weatherInfo.mEveningGlowMapLink);
        cv.put("typhoon_map_link", weatherInfo.mTyphoonMapLink);

        cv.put("span_days_full", weatherInfo.mSpanDaysFull);
        cv.put("span_days_new", weatherInfo.mSpanDaysNew);
        cv.put("sun_middle", weatherInfo.mSunMiddle);
        cv.put("sun_total_time", weatherInfo.mSunTotalTime);
        cv.put("night_total_time", weatherInfo.mNightTotalTime);

        cv.put("sun_azimuth_angle", weatherInfo.mSunAzimuthAngle);
        cv.put("sun_elevation_angle", weatherInfo.mSunElevationAngle);
        cv.put("moon_azimuth_angle", weatherInfo.mMoonAzimuthAngle);
        cv.put("moon_elevation_angle", weatherInfo.mMoonElevationAngle);
        cv.put("city_code_level2", weatherInfo.mCityCodeLevel2);
        cv.put("city_code_level3", weatherInfo.mCityCodeLevel3);
        cv.put("location_type", weatherInfo.mLocationType);
        cv.put("home_rain_map_update", weatherInfo.mHomeRainMapUpdateTime);
        return cv;
    }

    public static ContentValues lifeIndexToValues(LifeIndexInfo info, long weatherId) {
        ContentValues cv = new ContentValues();
        // A null info produces empty ContentValues rather than null, so the caller receives an
        // object without a weather_id.
        if (info != null) {
            cv.put("weather_id", weatherId);
            cv.put("life_index_id", info.getId());
            cv.put("life_index_type_id", info.getTypeId());
            cv.put("life_index_level", info.getLevel());
            cv.put("life_index_name", info.getTypeName());
            cv.put("life_index_suggest_name", info.getSuggestName());
            cv.put("life_index_jump_link", info.getJumpLink());
            cv.put("life_index_provider", info.getProvider());
            cv.put("life_index_is_china_city", info.getIsChinaCity());
            cv.put("life_index_display_order", info.getDisplayOrder());
            cv.put("life_index_tips", info.getLifeIndexTips());
            cv.put("life_index_day", info.getLifeIndexDay());
            cv.put("life_index_vender_id", info.mVenderId);
        }
        return cv;
    }

    public static ContentValues minuteForecastToValues(WeatherMinuteForecast forecast) {
        ContentValues cv = new ContentValues();
        // Unlike the hourly writers, the weather_id column comes from the forecast object itself.
        cv.put("weather_id", forecast.getWeatherId());
        cv.put("radar_type", forecast.getRadarType());
        cv.put("radar_type_desc", forecast.getRadarTypeDesc());
        cv.put("nearest_pre", forecast.getNearestPre());
        cv.put("intensity", forecast.getIntensity());
        cv.put("interval", forecast.getInterval());
        cv.put("summary", forecast.getSummary());
        cv.put("date_time", forecast.getDatetime());
        cv.put("epoch_time", forecast.getEpochtime());
        cv.put("mobile_link", forecast.getMobileLink());
        cv.put("description", forecast.getSummaryLongDesc());
        cv.put("weather_icon", forecast.getWeatherIcon());
        cv.put("weather_text", forecast.getWeatherText());
        return cv;
    }

    public static ContentValues typhoonToValues(WeatherTyphoon info) {
        // The column set matches what buildWeatherTyphoon reads. The weather_id column comes from
        // info, which must be non-null.
        ContentValues cv = new ContentValues();
        cv.put("typhoon_code", info.mTyphoonCode);
        cv.put("weather_id", info.mWeatherId);
        cv.put("typhoon_distance", info.mTyphoonDistance);
        cv.put("typhoon_name_zh", info.mTyphoonNameZh);
        cv.put("path_pic", info.mPathPic);
        cv.put("online_status", info.mOnlineStatus);
        cv.put("move_speed", info.mMoveSpeed);
        cv.put("one_word", info.mOneWord);
        cv.put("impact_desc", info.mImpactDesc);
        cv.put("wind_level", info.mWindLevel);
        cv.put("public_time", info.mPublicTime);
        return cv;
    }

    /**
     * Convert all temperatures in WeatherInfo to Celsius.
     *
     * @param weatherInfo weather info being converted.
     */
    public static void convertTemperaturesToCelsius(WeatherInfo weatherInfo) {
        // A null argument does nothing. No flag records that a conversion happened, so a second
        // call would convert already converted values again.
        if (weatherInfo == null) {
            return;
        }
        // Convert current temperature
        weatherInfo.mTemperature = FloatFormatter.fahrenheitToCelsius(weatherInfo.mTemperature);

        // Convert other temperatures if data list exists
        if (weatherInfo.mDayForecastInfos == null) {
            return;
        }
        // Convert daily forecast
        int dayForecastCount = weatherInfo.getDayForecastCount();
        for (int i = 0; i < dayForecastCount; i++) {
            // Entries are visited by position. Days with a null entry, or with a null daytime or
            // night-time object, are skipped without error.
            WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos.valueAt(i);
            if (dayInfo != null) {
                // Convert temperature of day's time and night's time
                WeatherDayInfo.WeatherDayDataInfo info = dayInfo.mDayTimeInfo;
                if (info != null) {
                    info.tempFahrenheitToCelsius();
                }
                info = dayInfo.mNightTimeInfo;
                if (info != null) {
                    info.tempFahrenheitToCelsius();
                }
            }
        }
        // Convert hourly forecast
        int hoursForecastCount = weatherInfo.getHoursForecastCount();
        // Uses the hour forecast count from weatherInfo as the bound and skips null forecasts.
        // Each conversion happens inside the forecast object.
        for (int i = 0; i < hoursForecastCount; i++) {
            WeatherHourForecast forecast = weatherInfo.mHourForecastInfos.get(i);
            if (forecast != null) {
                forecast.tempFahrenheitToCelsius();
            }
        }
    }

    /**
     * Removes, in place, every alarm whose content or type name is null or empty. It uses the
     * iterator's remove so the list can shrink during the loop without a
     * ConcurrentModificationException. The caller's list is changed.
     */
    private static void removeInvalidAlarms(ArrayList<WeatherAlarm> alarms) {
        if (alarms.isEmpty()) {
            return;
        }
        for (Iterator<WeatherAlarm> iterator = alarms.iterator(); iterator.hasNext(); ) {
            WeatherAlarm alarm = iterator.next();
            if (TextUtils.isEmpty(alarm.mAlarmContent) || TextUtils.isEmpty(alarm.mAlarmTypeName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Clamps to 0..6 before indexing. For example, -1 gives slot 0, 9 gives slot 6, and 3 stays 3.
     */
    public static int getAirQualityIcon(int airQuality) {
        if (airQuality < 0) {
            airQuality = 0;
        }
        if (airQuality >= 7) {
            airQuality = 6;
        }
        return airQualityIconRes[airQuality];
    }

    /**
     * Unlike getFirstAlarm, this works on weatherInfo's own alarm list. It removes invalid alarms
     * and sorts the rest in place, so the caller's data is changed. A null context, or a list with
     * no valid alarm left, returns an empty string.
     */
    public static String getAlarmTitle(Context context, WeatherInfo weatherInfo) {
        if (context == null) {
            return "";
        }
        String alarmTypeNameTitle = "";
        ArrayList<WeatherAlarm> alarms = weatherInfo.mWeatherAlarms;
        removeInvalidAlarms(alarms);
        if (alarms.isEmpty()) {
            return "";
        }
        int size;
        // Sorting is needed only when more than one alarm remains.
        if (alarms.size() - 1 > 0) {
            sortAlarms(alarms);
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < alarms.size(); i++) {
            WeatherAlarm alarm = alarms.get(i);
            if (!TextUtils.isEmpty(alarm.mAlarmTypeName)) {
                size = sb.length();
                // 标题过长时使用省略形式
                if ((alarm.mAlarmTypeName.length() + size) >= 13) {
                    alarmTypeNameTitle = context.getResources()
                            .getString(R.string.alarm_name_more, sb.toString());
                    break;
                }
                // A name is skipped when it already appears anywhere in the joined text, including
                // as part of a longer name. The separator is added only between names, never
                // before the first.
                if (!sb.toString().contains(alarm.mAlarmTypeName)) {
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(context.getResources().getString(R.string.alarm_title_drop));
                    }
                    sb.append(alarm.mAlarmTypeName);
                }
                // The plain alarm_name format is applied only on reaching the last alarm. Every
                // remaining alarm has a non-empty type name after filtering, so without an early
                // break the last pass always sets the title.
                if ((i + 1) == alarms.size()) {
                    alarmTypeNameTitle = context.getResources()
                            .getString(R.string.alarm_name, sb.toString());
                }
            }
        }
        return alarmTypeNameTitle;
    }

    /**
     * Shared bounds-checked lookup for the string-array getters. For example, with a five-entry
     * array, items 0 to 4 return text while -1 or 5 return an empty string. A null context also
     * returns an empty string.
     */
    private static String getArrayItem(Context context, int arrayId, int item) {
        if (context == null) {
            return "";
        }
        String[] stringArray = context.getResources().getStringArray(arrayId);

        if (item < 0) {
            return "";
        } else if (item >= stringArray.length) {
            return "";
        } else {
            return stringArray[item];
        }
    }

    /**
     * A missing column gives 0 rather than throwing, so absent float data cannot be told apart
     * from a stored 0.
     */
    private static float getFloatColumn(Cursor cur, String colName) {
        int colIndex = cur.getColumnIndex(colName);
        return colIndex == -1 ? 0 : cur.getFloat(colIndex);
    }

    /**
     * Joins the three numbers with underscores. For example, syncType 2, vendorId 5 and locationId
     * 100 give "2_5_100".
     */
    public static String buildCacheKey(int syncType, int vendorId, long locationId) {
        return syncType + "_" + vendorId + "_" + locationId;
    }

    /**
     * Same pattern as getFloatColumn: a missing column reads as 0.
     */
    private static int getIntColumn(Cursor cur, String colName) {
        int colIndex = cur.getColumnIndex(colName);
        return colIndex == -1 ? 0 : cur.getInt(colIndex);
    }

    /**
     * Same pattern for long columns; timestamps read 0 when the column is absent.
     */
    private static long getLongColumn(Cursor cur, String colName) {
        int colIndex = cur.getColumnIndex(colName);
        return colIndex == -1 ? 0 : cur.getLong(colIndex);
    }

    public static WeatherAlarm getFirstAlarm(WeatherInfo weatherInfo) {
        // Works on a shallow copy of the list, so filtering and sorting here leave weatherInfo's
        // own list unchanged. The alarms in the copy are the same objects. A null weatherInfo or a
        // null list returns null.
        ArrayList<WeatherAlarm> alarms;
        if ((weatherInfo != null) && (weatherInfo.mWeatherAlarms != null)) {
            alarms = new ArrayList<>(weatherInfo.mWeatherAlarms);
        } else {
            return null;
        }
        removeInvalidAlarms(alarms);
        // Returns null when every alarm lacked content or a type name. Otherwise it returns the
        // first element after sorting, or the only remaining one.
        if (alarms.isEmpty()) {
            return null;
        }
        int listSize = alarms.size();
        if (listSize > 1) {
            sortAlarms(alarms);
        }
        return alarms.get(0);
    }

    public static AllergyYoyoCardInfo getFirstAllergyCard(WeatherInfo weatherInfo) {
        // Returns the first card in the collection's iteration order, or null when weatherInfo,
        // its collection, or the collection's contents are missing.
        if ((weatherInfo == null) || (weatherInfo.mAllergyCardInfo == null)) {
            Logger2.d(TAG, "weatherInfo or mAllergyCardInfo is null");
            return null;
        }
        Optional<AllergyYoyoCardInfo> first = weatherInfo.mAllergyCardInfo.stream().findFirst();
        if (first.isPresent()) {
            return first.get();
        }
        return null;
    }

    public static WeatherTyphoon getFirstTyphoon(WeatherInfo weatherInfo) {
        // Same approach as getFirstAllergyCard: the first typhoon in iteration order, or null when
        // there is none.
        if ((weatherInfo == null) || (weatherInfo.mWeatherTyphoons == null)) {
            Logger2.d(TAG, "weatherInfo or mWeatherTyphoons is null");
            return null;
        }
        Optional<WeatherTyphoon> first = weatherInfo.mWeatherTyphoons.stream().findFirst();
        if (first.isPresent()) {
            return first.get();
        }
        return null;
    }
}
