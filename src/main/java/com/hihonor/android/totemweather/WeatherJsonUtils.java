/*
 * Builds the JSON strings that describe a city's weather for the app's pages and widgets, and
 * parses JSON back into objects. buildWeatherJson and buildWeatherJsonBrief both go through
 * buildWeatherJsonInternal. That method writes the unit settings, widget count and city fields,
 * then alarms, then day forecasts with detail fields merged into the first day, a trailing
 * pressure object and optionally the 24-hour forecast. When the unit setting is 0,
 * convertTemperaturesToCelsius is called on the WeatherInfo before the forecast packers read it,
 * so that order matters. The remaining methods are standalone Gson and org.json helpers.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.SecondPageConfig;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeatherJsonUtils {
    /**
     * Keys for daytime values, read by packDayTemperatures by position: description, icon,
     * current, high and low temperature; nightWeatherKeys must keep the same order and its length
     * of five.
     */
    private static final String[] dayWeatherKeys = new String[] {
            "weather_native_des",
            "weather_icon",
            "current_temperature",
            "curr_hightemp",
            "curr_lowtemp"
    };

    private static final String[] nightWeatherKeys = new String[] {
            "night_weather_native_des",
            "night_weather_icon",
            "night_current_temperature",
            "night_curr_hightemp",
            "night_curr_lowtemp"
    };

    /**
     * Loads the stored weather for the city and packs every day (outterCall true); type 1 selects
     * the day and night icon path, and custom adds the 24-hour forecast.
     */
    public static String buildWeatherJson(Context context, CityInfo cityInfo, int type,
            boolean custom) {
        return buildWeatherJsonInternal(context, cityInfo,
                WeatherDataManager.getInstance(context)
                        .queryWeatherInfo(cityInfo), true, 1 == type, custom);
    }

    /**
     * Returns an empty string without a context, and "{}" when no weather exists or its data is
     * not OK.
     */
    public static String buildWidgetJson(Context context, int wgId, int flag) {
        if (context == null) {
            return "";
        }
        CityInfo info;
        // Widget id 10 shows the location city; every other id shows the default city.
        if (wgId == 10) {
            info = CityDataFacade.getInstance(context).getLocationCityInfo();
        } else {
            info = CityDataFacade.getInstance(context).getDefaultCity();
        }
        WeatherInfo weatherInfo = WeatherDataManager.getInstance(context).queryWeatherInfo(info);
        JSONObject jsonObject = new JSONObject();
        try {
            if ((weatherInfo != null) && weatherInfo.isWeatherDataOK()) {
                int tempFlag = WeatherSettings.getTempUnit(context);
                float temp = weatherInfo.getCurrentTemperature();
                // With unit setting 0 the current temperature goes through fahrenheitToCelsius
                // before formatting; any other setting formats it as stored.
                jsonObject.putOpt("weather_temp", FloatFormatter
                        .formatTemperature(tempFlag == 0 ? FloatFormatter.fahrenheitToCelsius(temp) : temp));
                ShadowStyle shadow = new ShadowStyle();
                // Flag 1 gives black text with no shadow colour set; any other flag gives white
                // text and a white shadow with alpha 26 out of 255.
                if (flag == 1) {
                    shadow.setTextColor(Color.BLACK);
                } else {
                    shadow.setTextColor(Color.WHITE);
                    shadow.setShadowColor(ColorUtils.setAlphaComponent(Color.WHITE, 26));
                }
                int resId = WidgetIconUtils2.getShadowedIconByWeatherCode(weatherInfo.getCurrentWeatherIcon(), shadow);
                // The icon is sent by resource entry name rather than numeric id, so the receiver
                // resolves it by name.
                jsonObject.putOpt("weather_icon_res", context.getResources().getResourceEntryName(resId));
                jsonObject.putOpt("key_city_timezone", weatherInfo.getTimeZone().getID());
                jsonObject.putOpt("is_mylocation_visible", WeatherSettings.getMyLocationVisible(context));
                jsonObject.putOpt("weather_native_des", WeatherInfoUtils.getWeatherDescription(
                        weatherInfo.getCurrentWeatherIcon(), context));
            }
        } catch (JSONException e) {
            Logger2.error("JsonUtils", "Exception: JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * Copies json1's elements and then json2's into a new array, treating a null input as empty,
     * so merging [a, b] and [c] gives [a, b, c]; any exception while reading discards the partial
     * result and returns null.
     */
    public static JSONArray mergeJsonArrays(JSONArray json1, JSONArray json2) {
        JSONArray ret = new JSONArray();
        try {
            if (json1 != null) {
                for (int i = 0; i < json1.length(); i++) {
                    Object obj = json1.get(i);
                    ret.put(obj);
                }
            }
            if (json2 != null) {
                for (int j = 0; j < json2.length(); j++) {
                    Object obj2 = json2.get(j);
                    ret.put(obj2);
                }
            }
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("mergeJsonArrays error- "), "JsonUtils");
            return null;
        }
        return ret;
    }

    private static JSONArray pack24HourForecast(WeatherInfo mWeather) throws JSONException {
        JSONArray forecastJsonArray = new JSONArray();
        if (mWeather == null) {
            Logger2.debug("JsonUtils", "weatherInfo is null");
            return forecastJsonArray;
        }

        if (mWeather.getHoursForecastCount() == 0) {
            Logger2.debug("JsonUtils", "weatherInfo 24hour is null");
            return forecastJsonArray;
        }
        // Reads the hour list field directly; the count check above is what keeps an empty
        // forecast from producing entries.
        ArrayList<WeatherHourForecast> hourInfos = mWeather.mHourForecastInfos;
        int size = hourInfos.size();
        for (int index = 0; index < size; index++) {
            WeatherHourForecast hourInfo = hourInfos.get(index);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("forcase_date_time", hourInfo.mForecastDateTime);
            jsonObject.put("hour_temprature", FloatFormatter.formatTemperature(hourInfo.mTemperature));
            int weatherIcon = hourInfo.mWeatherIcon;
            float rainProbability = hourInfo.mRainProbability;
            // Rain probability is kept only for icon codes that IconCodeMapper2 marks as special;
            // other codes report no rain text.
            if (!IconCodeMapper2.isSpecialCode(weatherIcon)) {
                rainProbability = 0.0F;
            }
            String rainStr = "";
            // A positive value such as 40.0 becomes "40.0%" before AppUtils.formatPercent
            // reformats it; zero leaves rain_probability as an empty string.
            if (Float.compare(rainProbability, 0.0F) > 0) {
                float value = rainProbability;
                rainStr = value + "%";
                rainStr = AppUtils.formatPercent(rainStr);
            }
            jsonObject.put("rain_probability", rainStr);
            // The stored icon code is converted with the hour's day or night flag before it is
            // written.
            int icon = IconCodeMapper2.convertCode(weatherIcon, hourInfo.isDayTime());
            jsonObject.put("weather_icon", icon);
            forecastJsonArray.put(jsonObject);
        }
        return forecastJsonArray;
    }

    /**
     * Adds air quality, UV, humidity, wind and the p_desc and p_status text fields to the given
     * day object; a null object is left alone.
     */
    private static void packDetailInfo(Context context, WeatherInfo weatherInfo,
                                       JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        jsonObject.putOpt("air_quality", context.getString(R.string.Other_MoreDetails_AirQuality));
        jsonObject.putOpt("air_pnum", weatherInfo.mPnum);
        // The PM values are truncated to whole numbers, so 35.8 is written as 35.
        jsonObject.putOpt("air_pm25", (int) weatherInfo.mPPM2_5);
        jsonObject.putOpt("air_pm10", (int) weatherInfo.mPPM10);
        jsonObject.putOpt("air_status_desc", context.getString(AppUtils
                .getAirQualityStatusRes(weatherInfo.mPnum)));
        jsonObject.putOpt("uv_index", weatherInfo.mUVIndex);
        jsonObject.putOpt("humidity", weatherInfo.mHumidity);
        WeatherDayInfo.WeatherDayDataInfo dataInfo = weatherInfo
                .getWeatherDayDataInfoOfObsTimeDay(); // 当天的方向和风速
        // Wind comes from the observation day's data when it exists and otherwise falls back to
        // the fields on WeatherInfo itself.
        if (dataInfo != null) {
            jsonObject.putOpt("wind_direction", dataInfo.mWindDirection);
            jsonObject.putOpt("wind_speed", dataInfo.mWindSpeed);
        } else {
            jsonObject.putOpt("wind_direction", weatherInfo.mWindDirection);
            jsonObject.putOpt("wind_speed", weatherInfo.mWindSpeed);
        }
        jsonObject.putOpt("p_desc_cn", weatherInfo.mPDesc_cn);
        jsonObject.putOpt("p_desc_en", weatherInfo.mPDesc_en);
        jsonObject.putOpt("p_status_cn", weatherInfo.mPstatus_cn);
        jsonObject.putOpt("p_status_en", weatherInfo.mPstatus_en);
    }

    /**
     * Returns an empty object for a null city; putOpt drops any key whose value is null, so
     * missing names are left out rather than written as null.
     */
    public static JSONObject packCityInfo(Context context, CityInfo cityInfo,
            WeatherInfo weatherInfo) throws JSONException {
        JSONObject cityInfoJson = new JSONObject();
        if (cityInfo == null) {
            return cityInfoJson;
        }
        cityInfoJson.putOpt("city_id", cityInfo.getCityId());
        cityInfoJson.putOpt("city_en_name", BuildersKt.getCityName(cityInfo));
        String displayName = cityInfo.getDisplayName(context);
        // A location city with no display name is labelled with the current_city string, which
        // needs a context.
        if ((context != null) && cityInfo.isLocationCity() && TextUtils.isEmpty(displayName)) {
            displayName = context.getString(R.string.current_city);
        }
        cityInfoJson.putOpt("city_native_name", displayName);
        cityInfoJson.putOpt("state_name", BuildersKt.getStateName(cityInfo));
        cityInfoJson.putOpt("state_name_cn", BuildersKt.getStateNameCn(cityInfo));
        cityInfoJson.putOpt("time_zone", cityInfo.mTimeZone);
        cityInfoJson.putOpt("db_time_zone", cityInfo.mDBTimeZone);
        // city_code comes only from the weather data, so it is left out when there is none.
        if (weatherInfo != null) {
            cityInfoJson.putOpt("city_code", weatherInfo.getCityCode());
        }
        cityInfoJson.putOpt("city_type", cityInfo.getCityType());
        if (cityInfo.isLocationCity()) {
            cityInfoJson.putOpt("is_mylocation_visible", WeatherSettings.getMyLocationVisible(context));
        }
        return cityInfoJson;
    }

    /**
     * Packs days as outterCall asks, always on the day and night icon path, and never adds the
     * 24-hour forecast.
     */
    public static String buildWeatherJsonBrief(Context context, CityInfo cityInfo,
            WeatherInfo weatherInfo, boolean outterCall, boolean detailsIcon) {
        return buildWeatherJsonInternal(context, cityInfo, weatherInfo, outterCall, true, false);
    }

    private static String buildWeatherJsonInternal(Context context, CityInfo cityInfo,
            WeatherInfo weatherInfo, boolean outterCall, boolean detailsIconCache, boolean custom24Hour) {
        // Without a context no settings or strings can be resolved, so an empty string is returned
        // instead of JSON.
        if (context == null) {
            return "";
        }
        JSONObject mainJson = new JSONObject();
        try {
            int tempFlag = WeatherSettings.getTempUnit(context);
            mainJson.putOpt("temp_flag", tempFlag);
            String tempUnit = "°";
            String[] unitArrays = context.getResources().getStringArray(
                    R.array.temperature_unit_strings);
            if (unitArrays.length > 0) {
                // An unselectable unit or an out-of-range setting falls back to the third entry;
                // for example, setting 1 with a selectable unit uses unitArrays[1], while setting
                // 5 uses unitArrays[2].
                if (!CommonUtils2.isTempUnitSelectable() || (tempFlag < 0 || tempFlag >= unitArrays.length)) {
                    tempUnit = unitArrays[2];
                } else {
                    tempUnit = unitArrays[tempFlag];
                }
            }
            mainJson.putOpt("temp_unit", tempUnit);
            mainJson.putOpt("widget_count", WidgetUtils.getWidgetCount(context));
            JSONObject cityInfoJson = packCityInfo(context, cityInfo, weatherInfo);
            mainJson.putOpt("cityinfo", cityInfoJson);
            JSONArray alramArray = packWeatherAlarms(context, weatherInfo);
            // alarm_weather is written only when at least one alarm exists.
            if (alramArray.length() > 0) {
                mainJson.putOpt("alarm_weather", alramArray);
            }
            // This call runs after the city and alarm fields and before the day and hour forecasts
            // are packed, so those packers read weatherInfo after it.
            if ((tempFlag == 0) && (weatherInfo != null)) {
                WeatherInfoUtils.convertTemperaturesToCelsius(weatherInfo);
            }
            JSONArray weatherArray = packDayForecasts(context, weatherInfo, outterCall,
                    detailsIconCache);
            // Detail fields go into the first day object, so they are only present when at least
            // one day was packed.
            if ((weatherArray.length() > 0) && (weatherInfo != null)) {
                JSONObject dayJsonObject = weatherArray.getJSONObject(0);
                packDetailInfo(context, weatherInfo, dayJsonObject);
            }
            JSONObject pressureObj = new JSONObject();
            // -1 is written when there is no weather data; the pressure object is always appended
            // as the last element of the weather array, after the day objects.
            float pressure = -1;
            if (weatherInfo != null) {
                pressure = weatherInfo.mPressure;
            }
            pressureObj.putOpt("Pressure", pressure);
            weatherArray.put(pressureObj);
            mainJson.putOpt("weather", weatherArray);
            if (custom24Hour) {
                JSONArray weatherHourArray = pack24HourForecast(weatherInfo);
                mainJson.putOpt("forecast_24hour", weatherHourArray);
            }
        } catch (JSONException e) {
            // Fields written before the failure are kept, so the returned JSON may be partial.
            Logger2.error("JsonUtils", "Exception: JSONException");
        }
        return mainJson.toString();
    }

    /**
     * Writes only time zone, city type and display name, plus location visibility for the location
     * city; a null city gives an empty object.
     */
    public static JSONObject packCityBasicInfo(Context mContext,
            CityInfo city)
            throws JSONException {
        JSONObject cityJson = new JSONObject();
        if (city == null) {
            return cityJson;
        }
        cityJson.putOpt("time_zone", city.mTimeZone);
        cityJson.putOpt("city_type", city.getCityType());
        String displayName = city.getDisplayName(mContext);
        cityJson.putOpt("city_name", displayName);
        if (city.isLocationCity()) {
            cityJson.putOpt("is_mylocation_visible", WeatherSettings.getMyLocationVisible(mContext));
        }
        return cityJson;
    }

    /**
     * Builds one JSON object per alarm, with its title followed by the localized alarm suffix as
     * alarm_text; a JSON error returns the alarms packed so far.
     */
    private static JSONArray packWeatherAlarms(Context context, WeatherInfo weatherInfo) {
        JSONArray alarmArray = new JSONArray();
        try {
            if (weatherInfo == null) {
                return alarmArray;
            }
            ArrayList<WeatherAlarm> alarms = weatherInfo.mWeatherAlarms;
            if (alarms == null) {
                return alarmArray;
            }

            JSONObject alarmJson = null;
            int size = alarms.size();
            for (int i = 0; i < size; i++) {
                WeatherAlarm alarm = alarms.get(i);
                alarmJson = alarm.toJson();
                String text = alarm.getAlarmTypeTitle();
                String result = text + context.getString(R.string.twc_weather_alarm);
                alarmJson.put("alarm_text", result);
                alarmArray.put(alarmJson);
            }
        } catch (JSONException e) {
            Logger2.warn("JsonUtils", " JSONException packWeatherAlarmInfoJson ");
        }
        return alarmArray;
    }

    /**
     * custom1 false stops after the first packed day; custom2 chooses between one data set per day
     * and separate day and night sets.
     */
    private static JSONArray packDayForecasts(Context context, WeatherInfo weatherInfo,
            boolean custom1, boolean custom2) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if ((weatherInfo == null) || (weatherInfo.getDayForecastCount() == 0)) {
            Logger2.debug("JsonUtils", "weather has no data");
            return jsonArray;
        }
        int dayCount = weatherInfo.getDayForecastCount();
        // At most seven days are packed; a forecast of eight or more days is cut to seven.
        if (dayCount >= 8) {
            dayCount = 7;
        }
        // Each index is shifted by this offset so packing starts at the observation day, while
        // day_index still counts from 1; with 7 days and offset 1, realIndex runs from 1 to 7, and
        // the loop stops once it passes dayCount.
        int offsetIndex = weatherInfo.getDayIndexOfObsTimeAtForecast();
        for (int index = 0; index < dayCount; index++) {
            int realIndex = offsetIndex + index;
            if (realIndex > dayCount) {
                Logger2.debug("JsonUtils", "packWeatherInfoJson offsetIndex > size");
                break;
            }
            WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos
                    .get(realIndex);
            // A null day is logged and skipped without an entry, and it does not trigger the
            // custom1 stop below.
            if (dayInfo == null) {
                Logger2.warn("JsonUtils", "packWeatherInfoJson dayInfo is null");
            } else {
                JSONObject dayJson = new JSONObject();
                dayJson.putOpt("day_index", index + 1);
                dayJson.putOpt("observation_time", dayInfo.mObsDate);
                dayJson.putOpt("sunrise_time", dayInfo.mSunRise);
                dayJson.putOpt("sunset_time", dayInfo.mSunSet);
                int icon;
                String nativeDes;
                if (!custom2) {
                    WeatherDayInfo.WeatherDayDataInfo dataInfo = weatherInfo.
                            getWeatherDayDataInfo(realIndex);
                    if (dataInfo != null) {
                        // For today the current icon replaces the forecast icon, and it is written
                        // back into dataInfo so that packDayTemperatures emits the same value.
                        if (realIndex == weatherInfo
                                .getDayIndexOfCurrentTimeAtForecast(System
                                        .currentTimeMillis())) {
                            icon = weatherInfo.getCurrentWeatherIcon();
                            dataInfo.mWeatherIcon = icon;
                            nativeDes = WeatherInfoUtils.getWeatherDescription(icon, context);
                        } else {
                            icon = dataInfo.mWeatherIcon;
                            nativeDes = WeatherInfoUtils.getWeatherDescription(icon, context);
                        }
                        packDayTemperatures(dataInfo, weatherInfo.mTemperature, dayJson,
                                dayWeatherKeys, nativeDes);
                    }
                } else {
                    WeatherDayInfo df = weatherInfo.getWeatherDayInfoByDayIndex(realIndex);
                    if (df != null) {
                        if (realIndex == weatherInfo
                                .getDayIndexOfCurrentTimeAtForecast(System
                                        .currentTimeMillis())) {
                            // For today both halves are rebuilt from the current icon: the day
                            // half stores fromLegacyCode(icon) and the night half stores
                            // toLegacyCode(icon).
                            icon = weatherInfo.mWeatherIcon;
                            df.mDayTimeInfo.mWeatherIcon = IconCodeMapper2.fromLegacyCode(icon);
                            df.mNightTimeInfo.mWeatherIcon = IconCodeMapper2.toLegacyCode(icon);
                            int mapDay = icon;
                            // The daytime description maps code 33 to 1 and 34 to 2, and leaves
                            // other codes unchanged.
                            if (icon == 33) {
                                mapDay = 1;
                            } else if (icon == 34) {
                                mapDay = 2;
                            } else {
                                mapDay = icon;
                            }
                            nativeDes = WeatherInfoUtils.getWeatherDescription(mapDay, context);
                            int nightIcon = weatherInfo.mWeatherIcon;
                            // The night description maps 1 to 33 and 2 or 3 to 34, so for icon 2
                            // the day text uses code 2 and the night text uses code 34.
                            if (icon == 1) {
                                nightIcon = 33;
                            } else if (icon == 2 || icon == 3) {
                                nightIcon = 34;
                            } else {
                                nightIcon = icon;
                            }
                            String nightNativeDes = WeatherInfoUtils.getWeatherDescription(nightIcon, context);
                            packDayTemperatures(df.mDayTimeInfo, weatherInfo.mTemperature, dayJson,
                                    dayWeatherKeys, nativeDes);
                            packDayTemperatures(df.mNightTimeInfo, weatherInfo.mTemperature, dayJson,
                                    nightWeatherKeys, nightNativeDes);
                        } else {
                            // Other days use the stored day and night icons as they are.
                            nativeDes = WeatherInfoUtils.getWeatherDescription(df.mDayTimeInfo.mWeatherIcon, context);
                            String nightNativeDes = WeatherInfoUtils
                                    .getWeatherDescription(df.mNightTimeInfo.mWeatherIcon, context);
                            packDayTemperatures(df.mDayTimeInfo, weatherInfo.mTemperature, dayJson,
                                    dayWeatherKeys, nativeDes);
                            packDayTemperatures(df.mNightTimeInfo, weatherInfo.mTemperature, dayJson,
                                    nightWeatherKeys, nightNativeDes);
                        }
                    }
                }
                jsonArray.put(dayJson);
                // Placed after the put, so a single-day request still returns its first non-null
                // day.
                if (!custom1) {
                    Logger2.debug("JsonUtils", "packWeatherInfoJson allDay is false");
                    break;
                }
            }
        }
        return jsonArray;
    }

    /**
     * Returns null when Gson reports a syntax error; softTh only decides whether that error is
     * logged.
     */
    public static Object parseJsonClass(String jsonString, Class clazz, boolean softTh) {
        Gson gson = new Gson();
        Object obj = null;
        try {
            obj = gson.fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            if (softTh) {
                Logger2.warn("JsonUtils", "parseJson error- " + e.getMessage());
            }
        }
        return obj;
    }

    /**
     * Empty input and any parse failure both give null, and the failure is logged.
     */
    public static Object parseJsonType(String jsonString, Type type) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("parseJson error- "), "JsonUtils");
            return null;
        }
    }

    /**
     * Builds a SecondPageConfig for each array element, with missing ids and methods set to 0 and
     * missing strings set to empty; empty input or a malformed string gives an empty list.
     */
    public static ArrayList parseSecondPageConfigs(String jsonString) {
        ArrayList<SecondPageConfig> configs = new ArrayList<SecondPageConfig>();
        if (jsonString == null || jsonString.isEmpty()) {
            return configs;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                SecondPageConfig config = new SecondPageConfig();
                config.setSecondPageId(jsonObject.optInt("secondPageId", 0));
                config.setOpenMethod(jsonObject.optInt("openMethod", 0));
                config.setTargetUrl(jsonObject.optString("targetUrl", ""));
                config.setExtra(jsonObject.optString("extra", ""));
                configs.add(config);
            }
        } catch (JSONException e) {
        }
        return configs;
    }

    /**
     * Splits each string value on the pipe character, so {"k":"a|b"} maps k to [a, b] as a
     * fixed-size list; empty input or malformed JSON gives an empty map.
     */
    public static HashMap parseStringListMap(String jsonStr) {
        HashMap<String, List<String>> map = new HashMap<>();
        if (jsonStr == null || jsonStr.isEmpty()) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                String value = (String) (json.get(key));
                map.put(key, Arrays.asList(value.split("\\|")));
            }
        } catch (JSONException e) {
        }
        return map;
    }

    /**
     * Writes five values under keyArray's keys in order: description, icon, the shared current
     * temperature, high and low; nothing is written for a null data set.
     */
    private static void packDayTemperatures(WeatherDayInfo.WeatherDayDataInfo dayTemperature,
            float curTemp, JSONObject jsonObject, String[] keyArray,
            String nativeWeatherDes)
            throws JSONException {
        if (dayTemperature == null) {
            return;
        }
        jsonObject.putOpt(keyArray[0], nativeWeatherDes);
        jsonObject.putOpt(keyArray[1], dayTemperature.mWeatherIcon);
        // Every day gets the same current temperature from WeatherInfo, not a value for that day.
        jsonObject.putOpt(keyArray[2], FloatFormatter.formatTemperature(curTemp));
        jsonObject.putOpt(keyArray[3], FloatFormatter.formatTemperature(dayTemperature.mHighTemperature));
        jsonObject.putOpt(keyArray[4], FloatFormatter.formatTemperature(dayTemperature.mLowTemperature));
    }

    /**
     * Serializes any object with a new default Gson instance.
     */
    public static String toJsonString(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
