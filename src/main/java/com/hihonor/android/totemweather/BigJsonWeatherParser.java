/*
 * Turns replies from one JSON weather service into WeatherInfo and the related forecast, life
 * index, tide and typhoon entities, and builds the request URLs for them. parseWeatherInfo runs a
 * JsonParseTask through TaskRunner2 and rethrows its error, while the static toOverseaJson and
 * parseWeather expose the main request and the main parse. Each overridden build method fetches
 * one secondary endpoint through requestCommonJson, parses and caches the reply, and on failure
 * reports it and returns an empty or placeholder value. Every public entry sets language first,
 * and parseWeather and getOverseaJsonObject write the city code and coordinates that later URLs
 * read.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.BigLifeIndexInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.location.TotemLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state used here is inherited from AbstractWeatherParser: context, apiInfo, apiKey,
 * cityCode, cityCodeLevel, cityInfo, latitude, longitude, requestType, requestUrl and
 * locationCity, plus buildUrl, requestWeatherString, requestWeatherStringSecond and the report
 * methods. One parser instance carries this state from call to call, so a city code written by
 * parseWeather is the one later city-code URLs on the same instance use.
 */
public final class BigJsonWeatherParser extends AbstractWeatherParser {
    /**
     * Codes 1 to 4 select which levelList in dailyLiveInfos feeds the per-day dress, sport, cold
     * and car-wash levels in parseWeather. A code outside these four is only logged, but its
     * levels still go into the highlight list built from the same array.
     */
    private static final String COLD_INDEX_CODE = "3";

    private static final String DRESS_INDEX_CODE = "1";

    private static final String KEY_BIG_GLOW_END = "end";

    private static final String KEY_BIG_GLOW_EVENING_GLOW = "eveningglow";

    private static final String KEY_BIG_GLOW_MORNING_GLOW = "morningglow";

    private static final String KEY_BIG_GLOW_PROB = "prob";

    private static final String KEY_BIG_GLOW_QUALITY = "quality";

    private static final String KEY_BIG_GLOW_START = "start";

    private static final String KEY_BIG_JSON_AIR_AND_POLLEN = "airAndPollen";

    private static final String KEY_BIG_JSON_AQI = "aqi";

    private static final String KEY_BIG_JSON_CARDS = "cards";

    private static final String KEY_BIG_JSON_CITY = "city";

    private static final String KEY_BIG_JSON_COMFORT_LINK = "comfortlink";

    private static final String KEY_BIG_JSON_CONDITION = "condition";

    private static final String KEY_BIG_JSON_CONDITION_DAY = "conditionDay";

    private static final String KEY_BIG_JSON_CONDITION_NIGHT = "conditionNight";

    private static final String KEY_BIG_JSON_DAILY_LIFE_INFOS = "dailyLiveInfos";

    private static final String KEY_BIG_JSON_DAILY_WEATHERS = "dailyweathers";

    private static final String KEY_BIG_JSON_DAILYS = "dailys";

    private static final String KEY_BIG_JSON_DAY = "day";

    private static final String KEY_BIG_JSON_DEW_TEMP = "dewTemp";

    private static final String KEY_BIG_JSON_GLOW = "glow";

    private static final String KEY_BIG_JSON_HAS_TIDE = "hasTide";

    private static final String KEY_BIG_JSON_HOURLYS = "hourlys";

    private static final String KEY_BIG_JSON_ICON_TYPE = "icontype";

    private static final String KEY_BIG_JSON_LEVEL1 = "levelList";

    private static final String KEY_BIG_JSON_LIVE_INFOS = "liveInfos";

    private static final String KEY_BIG_JSON_MOBILE_LINK = "mobilelink";

    private static final String KEY_BIG_JSON_PRECIPITATION_PURE_MAP = "precipitationPureMap";

    private static final String KEY_BIG_JSON_RADAR = "radar";

    private static final String KEY_BIG_JSON_REAL_FEEL_TEMP_MAX = "realFeelTempMax";

    private static final String KEY_BIG_JSON_REAL_FEEL_TEMP_MIN = "realFeelTempMin";

    private static final String KEY_BIG_JSON_RESULT_INFO = "resultinfo";

    private static final String KEY_BIG_JSON_STATION_PRESSURE = "stationPressure";

    private static final String KEY_BIG_JSON_SUMMARY = "summary";

    private static final String KEY_BIG_JSON_SUMMARY2 = "summary2";

    private static final String KEY_BIG_JSON_SUMMARY_SHORT = "summaryShort";

    private static final String KEY_BIG_JSON_SUN_MOON_ANGLE = "sunMoonAngle";

    private static final String KEY_BIG_JSON_SUN_TIMES = "sunTimes";

    private static final String KEY_BIG_JSON_TYPHOON_INFO = "typhoonInfo";

    /**
     * Two spellings of the UV key are in use: daily entries read uvIndex, the current condition
     * reads uVIndex, and hourly items in parseWeather read a literal lowercase uvindex. org.json
     * keys are case-sensitive, so each spelling must match the endpoint that sends it.
     */
    private static final String KEY_BIG_JSON_UV_INDEX = "uvIndex";

    private static final String KEY_BIG_JSON_UV_INDEX_V = "uVIndex";

    private static final String KEY_BIG_JSON_WEATHER_ICON = "weatherid";

    private static final String KEY_DAY_TIME_WASH_CAR_CODE = "4";

    /**
     * Query parameter appended with the value true by getOverseaJsonObject when the API info
     * carries an H5 config; it goes through Uri.Builder, so it is encoded and joined to the
     * existing query.
     */
    private static final String KEY_ENABLED_PURE_MODE = "pure";

    private static final String KEY_OVERSEA_FORECASE_DATE = "date";

    private static final String KEY_OVERSEA_HOUR_AQI = "aqi";

    private static final String KEY_OVERSEA_HOUR_FEELING_TEMP = "realfeel";

    private static final String KEY_OVERSEA_HOUR_TEMP = "temp";

    private static final String KEY_OVERSEA_HOUR_WIND_DIR = "wd";

    private static final String KEY_OVERSEA_HOUR_WIND_POWER = "wp";

    private static final String KEY_OVERSEA_HOUR_WIND_SPEED = "ws";

    /**
     * The main weather reply's hourly items are read with this capitalised key, while
     * parseHourlyWeather reads a lowercase isdaynight from the separate hourly endpoint; each
     * endpoint's spelling has to be kept.
     */
    private static final String KEY_OVERSEA_IS_DAY_LIGHT = "Isdaynight";

    private static final String KEY_OVERSEA_PRESCIP = "precipitation";

    private static final String KEY_OVERSEA_RAIN_PROBABILITY = "rainprobability";

    private static final String KEY_OVERSEA_UV_INDEX = "uVIndex";

    private static final String KEY_PRESSURE = "pressure";

    private static final String KEY_SPORT_INFO_CODE = "2";

    /**
     * getOverseaJsonObject leaves out of the dayIndexs parameter any stored group name found in
     * this string. The test is String.contains on the whole text, so it also matches substrings:
     * car_wash_group is excluded, and so is any shorter name that appears inside one of these
     * four.
     */
    private static final String LIFE_INDEX_CODES =
            "dress_index_group,sports_lover_group,car_wash_group,colds_index_group";

    /**
     * Six %s slots in order: apikey, lon, lat, citycode, language, cityType. Callers pass
     * longitude before latitude, an empty string for citycode and the gps location type for
     * cityType; %s formats that int as decimal text, so 1 becomes cityType=1.
     */
    private static final String OVERSEA_JSON_TAG = "/getweather?apikey=%s&lon=%s&lat=%s&citycode=%s&language=%s&cityType=%s&weatherExtFlg=1";

    /**
     * Used when coordinates are not valid: three slots (apikey, citycode, language), with lon and
     * lat sent empty.
     */
    private static final String OVERSEA_JSON_TAG_NOLOCATION = "/getweather?apikey=%s&lon=&lat=&citycode=%s&language=%s";

    private static final String TAG = "BigJsonWeatherParser";

    /**
     * Tide templates: requestCommonJson forces its coordinate branch whenever either of these is
     * passed, so tide requests are always formatted from this coordinate form.
     */
    private static final String URL_COMMON_GET_HOURS_TIDES = "/getHourTides?apikey=%s&lon=%s&lat=%s&language=%s";

    private static final String URL_COMMON_GET_HOURS_TIDES_CODE = "/getHourTides?apikey=%s&citycode=%s&language=%s";

    /**
     * Each endpoint has a coordinate form with four slots (apikey, lon, lat, language) and a
     * city-code form with three (apikey, citycode, language, with lon and lat empty).
     * requestCommonJson and buildRequestUrl receive both and pick by the location flag, so each
     * form must keep the slot count its format call supplies.
     */
    private static final String URL_INDEX_GET_DAILY_INDEX = "/getDailyIndex?apikey=%s&lon=%s&lat=%s&language=%s";

    private static final String URL_INDEX_GET_DAILY_INDEX_CODE = "/getDailyIndex?apikey=%s&citycode=%s&lon=&lat=&language=%s";

    private static final String URL_WEATHER_GET_DAILYS = "/getweatherdailys?apikey=%s&lon=%s&lat=%s&language=%s";

    private static final String URL_WEATHER_GET_DAILYS_CODE = "/getweatherdailys?apikey=%s&citycode=%s&lon=&lat=&language=%s";

    private static final String URL_WEATHER_GET_HOURLY = "/getHourly?apikey=%s&lon=%s&lat=%s&language=%s";

    private static final String URL_WEATHER_GET_HOURLY_CODE = "/getHourly?apikey=%s&citycode=%s&lon=&lat=&language=%s";

    /**
     * Locale tag encoded into every request URL. Each public entry point assigns it from
     * BuildersKt.getLocaleTag() before building any URL; a new entry point that skipped this would
     * send whatever value an earlier call left behind.
     */
    private String language;

    public BigJsonWeatherParser(Context context) {
        super(context);
    }

    /**
     * Cached tides count as current only when the first entry has resultCode 0, holds at least two
     * day infos, and the day at index 1 is dated today. A cache written while its day 1 was today
     * stays valid for the rest of that day; on the next day day 1 is yesterday, this returns false
     * and buildWeatherList requests again. An empty list returns false.
     */
    private static boolean isTidalInfoValid(ArrayList<WeatherTidalInfo> weatherTidalInfos) {
        if (weatherTidalInfos.isEmpty()) {
            return false;
        }
        if (weatherTidalInfos.get(0).resultCode != 0 ||
                (weatherTidalInfos.get(0).mTidalDayInfos == null) || weatherTidalInfos.get(0).mTidalDayInfos.size() <= 1) {
            return false;
        }
        return DateUtils2.isDateStringToday(weatherTidalInfos.get(0).mTidalDayInfos.get(1).mDate);
    }

    /**
     * Adds exactly one message and one URL path, each followed by a comma, so after one call both
     * builders end with a trailing comma. Parse and request exceptions carry their own URL, which
     * is used instead of requestUrl; every other throwable is reported against requestUrl.
     */
    private static void appendErrorMessage(String requestUrl, Throwable throwable, StringBuilder errorDetailBuilder, StringBuilder errorPathBuilder) {
        if (throwable instanceof WeatherParseException) {
            WeatherParseException parseException = (WeatherParseException) throwable;
            String cause = parseException.getRequestUrl();
            errorDetailBuilder.append(AppUtils.buildErrorMessage(cause, "", parseException.getMessage())).append(",");
            errorPathBuilder.append(WeatherUtils.extractUrlPath(cause)).append(",");
        } else if (throwable instanceof WeatherRequestException) {
            WeatherRequestException requestException = (WeatherRequestException) throwable;
            String cause = requestException.getRequestUrl();
            errorDetailBuilder.append(AppUtils.buildErrorMessage(cause, "", requestException.getMessage())).append(",");
            errorPathBuilder.append(WeatherUtils.extractUrlPath(cause)).append(",");
        } else if (throwable instanceof JSONException) {
            String message = "json parser error";
            try {
                // JSON exceptions keep only the text before the first occurrence of of: a message
                // reading Value abc of type String becomes json parser error： followed by Value
                // abc and a space. Any failure while trimming leaves the generic text.
                if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("of")) {
                    message = "json parser error：" + throwable.getMessage().split("of")[0];
                }
            } catch (Exception ignored) {
                // keep the generic message
            }
            errorDetailBuilder.append(AppUtils.buildErrorMessage(requestUrl, "", message)).append(",");
            errorPathBuilder.append(WeatherUtils.extractUrlPath(requestUrl)).append(",");
        } else {
            errorDetailBuilder.append(AppUtils.buildErrorMessage(requestUrl, "", throwable.getMessage())).append(",");
            errorPathBuilder.append(WeatherUtils.extractUrlPath(requestUrl)).append(",");
        }
    }

    /**
     * Parses the dailyweathers list inside the data object. A non-zero resultcode throws
     * WeatherParseException so the caller's catch reports it; a missing data object or empty array
     * returns null, which the caller treats like an empty result. Each element becomes one
     * WeatherSecondDayInfo whose mDayIndex is its array position, and the whole list is cached
     * before being returned.
     */
    private ArrayList<WeatherSecondDayInfo> parseDailyDays(JSONObject json, long weatherId, boolean hasWeatherCache, String cityId) {
        int resultCode = BaseApiParser.getInt(json, 0, "resultcode");
        if (resultCode != 0) {
            String resultInfo = BaseApiParser.getString(json, "--", "resultInfo");
            Logger2.error(TAG, "parseDailyDays error resultCode: " + resultCode + " resultInfo: " + resultInfo);
            throw new WeatherParseException("result code error");
        } else {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson == null) {
                Logger2.info(TAG, "has days json data");
                return null;
            }
            JSONArray dailyWeathers = dataJson.optJSONArray(KEY_BIG_JSON_DAILY_WEATHERS);
            if (dailyWeathers == null || dailyWeathers.length() == 0) {
                Logger2.info(TAG, "has no more days data");
                return null;
            }
            int count = dailyWeathers.length();
            ArrayList<WeatherSecondDayInfo> secondDayInfos = new ArrayList<>(count);
            WeatherSecondDayInfo secondDayInfo;
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = dailyWeathers.optJSONObject(i);
                secondDayInfo = new WeatherSecondDayInfo();
                secondDayInfo.parseBigSecondDayInfo(obj);
                secondDayInfo.mDayIndex = i;
                secondDayInfo.mMoonType = AbstractWeatherParser.getMoonPhaseIndex(BaseApiParser.getString(obj, "", "moonphase"));
                // Each new day is compared with the last one added. When they are not adjacent,
                // for example day N followed by day N+2, a timing report goes to ExposureManager
                // with both dates, yet the entry is still kept, so gaps are reported but not
                // filled.
                if (!secondDayInfos.isEmpty() && !DateUtils2.isAdjacentDates(secondDayInfos.get(secondDayInfos.size() - 1).mObsDate, secondDayInfo.mObsDate)) {
                    IndexBeanFactory.getExposureManager();
                    ExposureManager.reportNetworkTiming(apiInfo.getmServiceUrl(), cityId, apiInfo.getVenderId(), secondDayInfos.get(secondDayInfos.size() - 1).mObsDate, secondDayInfo.mObsDate);
                }
                secondDayInfos.add(secondDayInfo);
            }
            WeatherCacheManager.getInstance();
            // Every cache save, supplier report and alarm in this class passes the same vendor
            // constant 10002. The hasWeatherCache argument here receives the isLocationCity flag
            // handed in by buildForecastListWithCity.
            WeatherCacheManager.saveSecondDaysInfo(this.context, weatherId, secondDayInfos, 10002, hasWeatherCache);
            return secondDayInfos;
        }
    }

    /**
     * Unlike the daily endpoint, the hourly reply puts its array directly under data. Missing
     * numbers fall back to sentinels before conversion: -99 for feeling temperature, -212 for
     * temperature and dew point, -1 for rain probability, wind, humidity, UV and AQI. A non-zero
     * resultcode throws, a missing or empty array returns null, and a full list is cached under
     * weatherId before being returned.
     */
    private ArrayList<WeatherSecondHourlyInfo> parseHourlyWeather(JSONObject json, long weatherId) {
        int resultCode = BaseApiParser.getInt(json, 0, "resultcode");
        if (resultCode != 0) {
            String resultInfo = BaseApiParser.getString(json, "--", "resultInfo");
            Logger2.error(TAG, "parseHourlyWeather error resultCode: " + resultCode + " resultInfo: " + resultInfo);
            throw new WeatherParseException("result code error");
        } else {
            JSONArray hoursArr = json.optJSONArray("data");
            if (hoursArr == null) {
                Logger2.info(TAG, "has no 24 hours data");
                return null;
            }
            int count = hoursArr.length();
            if (count <= 0) {
                Logger2.info(TAG, "has no 24 hours data");
                return null;
            }
            ArrayList<WeatherSecondHourlyInfo> hourlyInfos = new ArrayList<>();
            JSONObject obj;
            WeatherSecondHourlyInfo hourlyInfo;
            for (int i = 0; i < count; i++) {
                obj = hoursArr.optJSONObject(i);
                hourlyInfo = new WeatherSecondHourlyInfo();
                hourlyInfo.mWeatherIcon = obj.optInt(KEY_BIG_JSON_WEATHER_ICON);
                hourlyInfo.mDateTime = obj.optLong(KEY_OVERSEA_FORECASE_DATE);
                hourlyInfo.mRainProbability = obj.optInt(KEY_OVERSEA_RAIN_PROBABILITY, -1);
                hourlyInfo.mFeelingTemperature = ParseUtils.toFahrenheit(obj.optInt(KEY_OVERSEA_HOUR_FEELING_TEMP, -99));
                hourlyInfo.mWindSpeed = obj.optInt(KEY_OVERSEA_HOUR_WIND_SPEED, -1);
                hourlyInfo.mWindPower = obj.optInt(KEY_OVERSEA_HOUR_WIND_POWER, -1);
                hourlyInfo.mWindDirection = ParseUtils.getWindDirectionCode(obj.optString(KEY_OVERSEA_HOUR_WIND_DIR));
                // optDouble without a default yields NaN when the key is absent, so mRainTotal and
                // mVisibility become NaN rather than zero for missing values.
                hourlyInfo.mRainTotal = (float) obj.optDouble(KEY_OVERSEA_PRESCIP);
                hourlyInfo.mHumidity = BaseApiParser.getInt(obj, -1, "humidity");
                hourlyInfo.mTemp = ParseUtils.toFahrenheit(obj.optInt(KEY_OVERSEA_HOUR_TEMP, -212));
                hourlyInfo.mUvIndex = obj.optInt(KEY_OVERSEA_UV_INDEX, -1);
                hourlyInfo.mVisibility = (float) obj.optDouble("visibility");
                hourlyInfo.mCloudCover = obj.optInt("cloudCover");
                // stationPressure wins when present and non-zero; zero or missing falls back to
                // pressure. That fallback also uses optDouble without a default, so a reply
                // lacking both keys stores NaN.
                float pressure = (float) obj.optDouble(KEY_BIG_JSON_STATION_PRESSURE, 0.0);
                if (pressure == 0.0F) {
                    pressure = (float) obj.optDouble(KEY_PRESSURE);
                }
                hourlyInfo.mPressure = pressure;
                // mIsDayLight holds the inverse of the isdaynight flag: true stores 0 and false
                // stores 1.
                hourlyInfo.mIsDayLight = !BaseApiParser.getBoolean(obj, "isdaynight") ? 1 : 0;
                hourlyInfo.mDewPoint = ParseUtils.toFahrenheit(obj.optInt(KEY_BIG_JSON_DEW_TEMP, -212));
                hourlyInfo.mAqi = obj.optInt(KEY_OVERSEA_HOUR_AQI, -1);
                hourlyInfo.mMobileLink = obj.optString(KEY_BIG_JSON_MOBILE_LINK);
                hourlyInfos.add(hourlyInfo);
            }
            WeatherCacheManager.getInstance();
            WeatherCacheManager.saveSecondHourlyInfo(this.context, weatherId, hourlyInfos, 10002);
            return hourlyInfos;
        }
    }

    /**
     * Produces three outcomes: a full list, a single placeholder with resultCode 0 when the reply
     * has no data or no tides, or a thrown WeatherParseException on a non-zero resultcode. The
     * code 0 placeholder lets callers tell an empty but successful reply from the -1 placeholder
     * that buildWeatherList returns on failure.
     */
    private static ArrayList<WeatherTidalInfo> parseTidal(JSONObject json) {
        int resultCode = BaseApiParser.getInt(json, 0, "resultcode");
        if (resultCode != 0) {
            String resultInfo = BaseApiParser.getString(json, "--", "resultInfo");
            Logger2.error(TAG, "parseTidal error resultCode: " + resultCode + " resultInfo: " + resultInfo);
            throw new WeatherParseException("result code error");
        }
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) {
            Logger2.warn(TAG, "parseTidal has no more tidal json data");
            ArrayList<WeatherTidalInfo> emptyTidalInfos = new ArrayList<>(1);
            WeatherTidalInfo emptyTidalInfo = new WeatherTidalInfo();
            emptyTidalInfo.resultCode = 0;
            emptyTidalInfos.add(emptyTidalInfo);
            return emptyTidalInfos;
        }
        JSONArray tides = dataJson.optJSONArray("tides");
        if (tides != null && tides.length() != 0) {
            int count = tides.length();
            ArrayList<WeatherTidalInfo> tidalInfos = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                JSONObject tideJson = tides.optJSONObject(i);
                WeatherTidalInfo tidalInfo = new WeatherTidalInfo();
                tidalInfo.parseBigTidalInfo(tideJson);
                tidalInfos.add(tidalInfo);
            }
            Logger2.warn(TAG, "parseTidal success");
            return tidalInfos;
        }
        Logger2.warn(TAG, "parseTidal has no more tidal data");
        ArrayList<WeatherTidalInfo> emptyTidalInfos = new ArrayList<>(1);
        WeatherTidalInfo emptyTidalInfo = new WeatherTidalInfo();
        emptyTidalInfo.resultCode = 0;
        emptyTidalInfos.add(emptyTidalInfo);
        return emptyTidalInfos;
    }

    /**
     * Fills weatherInfo section by section from the main reply. Each section is read only when its
     * JSON object or array is present and non-empty, so a partial reply leaves the other fields of
     * weatherInfo as they were. Order matters near the end: parseGlow matches glow dates against
     * mDayForecastInfos, which the daily section must already have filled.
     */
    @SuppressWarnings("checkstyle:MethodLength")
    static void parseWeather(BigJsonWeatherParser weatherParser, JSONObject json, WeatherInfo weatherInfo, WeatherTaskInfo taskInfo) {
        // Without apiInfo the provider id is 0, and neither the success nor the failure result is
        // reported.
        int providerId = weatherParser.apiInfo != null ? weatherParser.apiInfo.getVenderId() : 0;
        int resultCode = BaseApiParser.getInt(json, 0, "resultcode");
        // A non-zero resultcode is reported with status 2 and the code as text, then the parse is
        // aborted by throwing; a zero code is reported with status 1 and an empty message before
        // any data is read.
        if (resultCode != 0) {
            if (providerId != 0) {
                long currentTs = System.currentTimeMillis();
                String resultStr = StringUtils.concat("", resultCode);
                AppContextHolder.reportApiResult(currentTs, providerId, 0, 2, resultStr);
            }
            String resultInfo = BaseApiParser.getString(json, "--", KEY_BIG_JSON_RESULT_INFO);
            Logger2.error(TAG, "parseWeather error resultCode: " + resultCode + " resultinfo: " + resultInfo);
            throw new WeatherParseException("result code error");
        }
        if (providerId != 0) {
            long currentTs = System.currentTimeMillis();
            String resultStr = "";
            AppContextHolder.reportApiResult(currentTs, providerId, 0, 1, resultStr);
        }
        JSONObject dataJson = json.optJSONObject("data");
        // A successful reply without a data object returns right after the success report, leaving
        // weatherInfo untouched.
        if (dataJson == null) {
            return;
        }
        JSONObject conditionJson = dataJson.optJSONObject(KEY_BIG_JSON_CONDITION);
        JSONObject aqiJson = dataJson.optJSONObject(KEY_BIG_JSON_AQI);
        JSONObject cityJson = dataJson.optJSONObject(KEY_BIG_JSON_CITY);
        JSONObject descJson = dataJson.optJSONObject("desc");
        // Current conditions are gathered into a Bundle and handed to
        // WeatherInfoUtils.readCurrentWeather. Sentinels mark missing values: -212 for temperature
        // and -99 for real feel before ParseUtils.toFahrenheit, -1 for the icon, pressure and UV.
        // Humidity is kept as text with a percent sign, so 65 becomes 65% and a missing value
        // becomes -1%.
        if (conditionJson != null && conditionJson.length() != 0) {
            Bundle weatherBundle = new Bundle();
            weatherBundle.putLong("observation_time", BaseApiParser.getLong(conditionJson, 0L, "updatetime"));
            weatherBundle.putInt("weather_icon", BaseApiParser.getInt(conditionJson, -1, KEY_BIG_JSON_WEATHER_ICON));
            weatherBundle.putFloat("temperature", ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(conditionJson, -212.0, "temperature")));
            weatherBundle.putFloat("realfeel", ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(conditionJson, -99.0, "realfeel")));
            weatherBundle.putString("humidity", BaseApiParser.getString(conditionJson, "-1", "humidity") + "%");
            weatherBundle.putString("wind_direction", ParseUtils.getWindDirectionCode(BaseApiParser.getString(conditionJson, "-1", "winddir")));
            int windspeed = BaseApiParser.getInt(conditionJson, -1, "windspeed");
            // wind_speed holds the power level derived from the raw speed and wind_speed_value the
            // raw speed; a missing speed stays -1 in both instead of being converted.
            weatherBundle.putInt("wind_speed", windspeed != -1 ? ParseUtils.getWindPowerLevel(windspeed) : -1);
            weatherBundle.putInt("wind_speed_value", windspeed);
            String mobileLink = BaseApiParser.getString(conditionJson, "", KEY_BIG_JSON_MOBILE_LINK);
            if (weatherInfo != null) {
                weatherInfo.mConfortMobileLink = BaseApiParser.getString(conditionJson, "", KEY_BIG_JSON_COMFORT_LINK);
            }
            weatherBundle.putString("mobile_link", mobileLink);
            // stationPressure is tried first and pressure only when that lookup returns its -1
            // default; -1 is exact in float, so the comparison after the cast still matches.
            float pressure = (float) BaseApiParser.getDouble(conditionJson, -1.0, KEY_BIG_JSON_STATION_PRESSURE);
            if (pressure == -1.0) {
                pressure = (float) BaseApiParser.getDouble(conditionJson, -1.0, KEY_PRESSURE);
            }
            weatherBundle.putFloat("air_pressure", pressure);
            weatherBundle.putInt("uv_index", BaseApiParser.getInt(conditionJson, -1, KEY_BIG_JSON_UV_INDEX_V));
            // The one-sentence tip prefers summary2 and its link prefers mobilelink2, falling back
            // to summary and mobilelink when those are empty; the icon type defaults to 0.
            if (descJson != null && conditionJson.length() != 0) {
                weatherBundle.putString("one_sentence_tip", TextUtils.isEmpty(descJson.optString(KEY_BIG_JSON_SUMMARY2)) ? descJson.optString(KEY_BIG_JSON_SUMMARY) : descJson.optString(KEY_BIG_JSON_SUMMARY2));
                weatherBundle.putString("one_sentence_tip_link", TextUtils.isEmpty(descJson.optString("mobilelink2")) ? descJson.optString(KEY_BIG_JSON_MOBILE_LINK) : descJson.optString("mobilelink2"));
                weatherBundle.putInt("one_sentence_tip_icon_type", descJson.optInt(KEY_BIG_JSON_ICON_TYPE, 0));
            }
            if (weatherInfo != null) {
                weatherInfo.mRainMapLink = BaseApiParser.getString(conditionJson, "", KEY_BIG_JSON_PRECIPITATION_PURE_MAP);
                // The stored WeatherInfo for the task's city, or null when there is no task, is
                // passed to readCurrentWeather alongside the new bundle and the location flag.
                WeatherInfo cacheInfo = taskInfo != null ? WeatherDataManager.getInstance(weatherParser.context).queryWeatherInfo(taskInfo.getCityInfo()) : null;
                WeatherInfoUtils.readCurrentWeather(weatherBundle, weatherInfo, cacheInfo, false, weatherParser.locationCity);
            }
        }
        // Pollutant values and aqivalue default to -1; the two links are copied straight onto
        // weatherInfo and the rest is applied through readAirQuality.
        if (aqiJson != null && aqiJson.length() != 0) {
            Bundle airBundle = new Bundle();
            airBundle.putFloat("pm2_5", (float) BaseApiParser.getDouble(aqiJson, -1.0, "pm25"));
            airBundle.putFloat("pm10", (float) BaseApiParser.getDouble(aqiJson, -1.0, "pm10"));
            airBundle.putFloat("o3", (float) BaseApiParser.getDouble(aqiJson, -1.0, "o3"));
            airBundle.putFloat("no2", (float) BaseApiParser.getDouble(aqiJson, -1.0, "no2"));
            airBundle.putFloat("so2", (float) BaseApiParser.getDouble(aqiJson, -1.0, "so2"));
            airBundle.putFloat("co", (float) BaseApiParser.getDouble(aqiJson, -1.0, "co"));
            airBundle.putInt("p_num", BaseApiParser.getInt(aqiJson, -1, "aqivalue"));
            weatherInfo.mAqiMobileLink = BaseApiParser.getString(aqiJson, "", KEY_BIG_JSON_MOBILE_LINK);
            weatherInfo.mAqiMap = BaseApiParser.getString(aqiJson, "", "aqiPureMap");
            WeatherInfoUtils.readAirQuality(airBundle, weatherInfo);
        }
        if (cityJson != null && cityJson.length() != 0) {
            Bundle cityBundle = new Bundle();
            // An empty city code aborts the whole parse with WeatherParseException; nothing after
            // this point, including daily, hourly and alarm data, is read.
            String cityCode = BaseApiParser.getString(cityJson, "", "citycode");
            if (TextUtils.isEmpty(cityCode)) {
                Logger2.error(TAG, "city code is null");
                throw new WeatherParseException("city code is null");
            }

            // Outside the China region, a reply for any of these eight fixed city codes aborts the
            // parse with WeatherParseException before any city data is stored.
            boolean isHotFixSensitiveCity = !TextUtils.isEmpty(cityCode) &&
                    (cityCode.equals("9999996") ||
                            cityCode.equals("2332750") ||
                            cityCode.equals("2580137") ||
                            cityCode.equals("2580136") ||
                            cityCode.equals("2592935") ||
                            cityCode.equals("2273659") ||
                            cityCode.equals("9999998") ||
                            cityCode.equals("9999997"));
            if (!WeatherStatUtils.isChinaRegion && isHotFixSensitiveCity) {
                Logger2.error(TAG, "sensitive city");
                throw new WeatherParseException("sensitive city");
            }
            // The parser's cityCode is overwritten with the code from this reply; buildRequestUrl,
            // requestCommonJson and getOverseaJsonObject use it for every later city-code request
            // on this instance.
            weatherParser.cityCode = cityCode;
            cityBundle.putString("city_code", cityCode);
            cityBundle.putString("ca", BaseApiParser.getString(cityJson, "", "ca"));
            cityBundle.putString("co", BaseApiParser.getString(cityJson, "", "co"));
            // The display name comes from the normalised name field by way of getDisplayCityName.
            // When requestUrl equals the literal add and the parser already holds a CityInfo with
            // a non-empty name, that stored name replaces it and is written to both city_native
            // and city_name.
            String defaultCityName = CityListUtils.getDisplayCityName(AbstractWeatherParser.normalizeIslandName(BaseApiParser.getString(cityJson, "", "name")), cityCode);
            String cityName = defaultCityName;
            if (TextUtils.equals(weatherParser.requestUrl, "add") && weatherParser.cityInfo != null && !TextUtils.isEmpty(weatherParser.cityInfo.mCityName)) {
                cityName = weatherParser.cityInfo.mCityName;
            }
            cityBundle.putString("city_native", cityName);
            cityBundle.putString("city_name", cityName);
            String countryName = BaseApiParser.getString(cityJson, "", "countryname");
            cityBundle.putString("country_name", countryName);
            cityBundle.putString("country_name_cn", countryName);
            String provinceName = BaseApiParser.getString(cityJson, "", "provincename");
            cityBundle.putString("province_name", provinceName);
            cityBundle.putString("province_name_cn", provinceName);
            cityBundle.putString("time_zone", BaseApiParser.getString(cityJson, "", "timezone"));
            String parentCity = BaseApiParser.getString(cityJson, "", "parentcity");
            Logger2.info(TAG, "cityCode is " + cityCode + " ; parentCode is " + parentCity);
            // Only location cities are reported, with the city code, parent code, province and the
            // final display name.
            if (weatherParser.locationCity) {
                long currentTs = System.currentTimeMillis();
                AppContextHolder.reportLocationCity(currentTs, TAG, cityCode, parentCity, provinceName, cityName);
            }
            weatherParser.cityCodeLevel = parentCity;
            cityBundle.putString("parent_code", parentCity);
            cityBundle.putInt("location_type", BaseApiParser.getInt(cityJson, 0, "cityType"));
            // Both level keys are reset to empty, then the reply's level decides which one
            // receives the city's own code: 4 fills level2, 5 fills level3, any other level leaves
            // both empty. The supplemental area loop below can still overwrite either, so a level
            // 4 city whose areas include a level 2 entry ends with that entry's id in
            // city_code_level2.
            cityBundle.putString("city_code_level2", "");
            cityBundle.putString("city_code_level3", "");
            int level = BaseApiParser.getInt(cityJson, 0, "level");
            String cityCodeValue = BaseApiParser.getString(cityJson, "", "citycode");
            if (level == 4) {
                cityBundle.putString("city_code_level2", cityCodeValue);
            } else if (level == 5) {
                cityBundle.putString("city_code_level3", cityCodeValue);
            }
            JSONArray supplementalAdminAreas = cityJson.optJSONArray("supplementalAdminAreas");
            // Without supplemental areas, state_name_cn falls back to the city name and state_name
            // is not set.
            if (supplementalAdminAreas == null || supplementalAdminAreas.length() <= 0) {
                cityBundle.putString("state_name_cn", cityName);
            } else {
                // State names come only from the first area, and only when its level is 2.
                // getJSONObject throws when that element is not an object; the exception is logged
                // and the id loop below still runs, skipping non-object items through
                // optJSONObject.
                try {
                    String stateNameEn = BaseApiParser.getString(supplementalAdminAreas.getJSONObject(0), "", "englishName");
                    String stateNameCn = BaseApiParser.getString(supplementalAdminAreas.getJSONObject(0), "", "localizedName");
                    int provinceLevel = BaseApiParser.getInt(supplementalAdminAreas.getJSONObject(0), 0, "level");
                    if (provinceLevel == 2) {
                        cityBundle.putString("state_name", stateNameEn);
                        cityBundle.putString("state_name_cn", stateNameCn);
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "supplemental admin areas parse error:" + e.getMessage());
                }
                // Every area is scanned, and for each key the last level 2 or level 3 entry wins,
                // since later puts replace earlier ones.
                for (int i = 0; i < supplementalAdminAreas.length(); i++) {
                    JSONObject item = supplementalAdminAreas.optJSONObject(i);
                    if (item != null) {
                        int lv = BaseApiParser.getInt(item, 0, "level");
                        String code = BaseApiParser.getString(item, "", "id");
                        if (lv == 2) {
                            cityBundle.putString("city_code_level2", code);
                        } else if (lv == 3) {
                            cityBundle.putString("city_code_level3", code);
                        }
                    }
                }
            }
            WeatherInfo cacheInfo = taskInfo != null ? WeatherDataManager.getInstance(weatherParser.context).queryWeatherInfo(taskInfo.getCityInfo()) : null;
            WeatherInfoUtils.readCityInfo(cityBundle, weatherInfo, cacheInfo, weatherParser.locationCity);
        }
        // dailyLiveInfos is read from the top-level data object but used only inside the dailys
        // block, and only when dailys holds a non-empty dailyweathers array; liveInfos is used
        // here and parsed again further down.
        JSONObject dailysJson = dataJson.optJSONObject(KEY_BIG_JSON_DAILYS);
        JSONArray dailyLiveInfos = dataJson.optJSONArray(KEY_BIG_JSON_DAILY_LIFE_INFOS);
        JSONArray liveInfos = dataJson.optJSONArray(KEY_BIG_JSON_LIVE_INFOS);
        if (dailysJson != null && dailysJson.length() != 0) {
            weatherInfo.mNinetyDayForecastMobileLink = BaseApiParser.getString(dailysJson, "", KEY_BIG_JSON_MOBILE_LINK);
            JSONArray dailyWeatherArray = dailysJson.optJSONArray(KEY_BIG_JSON_DAILY_WEATHERS);
            if (dailyWeatherArray != null && dailyWeatherArray.length() != 0) {
                // The four level arrays start empty and are replaced by whichever levelList
                // matches their code. optJSONArray can return null, and the per-day lookups below
                // test for null, so a code without a levelList yields empty levels rather than an
                // exception. A repeated code keeps the last list seen.
                JSONArray dressArr = new JSONArray();
                JSONArray sportArr = new JSONArray();
                JSONArray coldArr = new JSONArray();
                JSONArray washArr = new JSONArray();
                ArrayList<BigLifeIndexInfo> newIndexList = new ArrayList<>();
                if (dailyLiveInfos != null && dailyLiveInfos.length() > 0) {
                    for (int i = 0; i < dailyLiveInfos.length(); i++) {
                        JSONObject item = dailyLiveInfos.optJSONObject(i);
                        String code = item.optString("code", "");
                        String name = item.optString("name", "");
                        JSONArray levelList = item.optJSONArray(KEY_BIG_JSON_LEVEL1);
                        switch (code) {
                            case DRESS_INDEX_CODE:
                                dressArr = levelList;
                                break;
                            case KEY_SPORT_INFO_CODE:
                                sportArr = levelList;
                                break;
                            case COLD_INDEX_CODE:
                                coldArr = levelList;
                                break;
                            case KEY_DAY_TIME_WASH_CAR_CODE:
                                washArr = levelList;
                                break;
                            default:
                                Logger2.warn(TAG, "lifeIndexCode = " + code);
                                break;
                        }
                        // Every level item, whatever its code, becomes a BigLifeIndexInfo whose
                        // update time is the start of its yyyy-MM-dd day in the device's default
                        // zone, in epoch milliseconds, stored as text; a missing day stores 0. A
                        // malformed day string makes LocalDate.parse throw DateTimeParseException,
                        // which is unchecked and ends parseWeather.
                        if (levelList != null) {
                            for (int j = 0; j < levelList.length(); j++) {
                                JSONObject levelItem = levelList.optJSONObject(j);
                                if (levelItem != null) {
                                    BigLifeIndexInfo info = new BigLifeIndexInfo();
                                    info.setCode(code);
                                    String dayString = levelItem.optString(KEY_BIG_JSON_DAY);
                                    long ts = 0;
                                    if (!TextUtils.isEmpty(dayString)) {
                                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                        ts = LocalDate.parse(dayString, formatter)
                                                .atStartOfDay(ZoneId.systemDefault())
                                                .toInstant().toEpochMilli();
                                    }
                                    info.setUpdateTime(String.valueOf(ts));
                                    info.setName(name);
                                    info.setLevel(levelItem.optInt("level"));
                                    newIndexList.add(info);
                                }
                            }
                        }
                    }
                } else {
                    Logger2.warn(TAG, "parserDaily lifeIndexJsonObject is null");
                }
                // mDayForecastInfos is replaced by a new SparseArray on each parse, so day entries
                // from a previous parse are dropped.
                int dayCount = dailyWeatherArray.length();
                weatherInfo.mDayForecastInfos = new SparseArray<>();
                int liveInfoCount = liveInfos != null ? liveInfos.length() : 0;
                ArrayList<BigLifeIndexInfo> liveInfoList = new ArrayList<>(liveInfoCount);
                ArrayList<String> tomoSugList = new ArrayList<>(liveInfoCount);
                // liveInfos is parsed once here into liveInfoList so each day can filter it by its
                // publictime.
                for (int i = 0; i < liveInfoCount; i++) {
                    JSONObject infoObj = liveInfos.optJSONObject(i);
                    BigLifeIndexInfo info = new BigLifeIndexInfo();
                    info.parseBigLifeIndexJson(infoObj);
                    liveInfoList.add(info);
                }
                // Day i of dailyweathers takes its dress, sport, cold and wash levels from
                // position i-1 of each level list: for i=2 the levels come from index 1. The first
                // day (i=0) gets empty levels, an empty life_index_list and an empty suggestion
                // entry, and an index past a list's end leaves that level empty.
                for (int i = 0; i < dayCount; i++) {
                    JSONObject dayObj = dailyWeatherArray.optJSONObject(i);
                    if (dayObj != null && dayObj.length() != 0) {
                        String dressLevel = "";
                        String sportLevel = "";
                        String coldLevel = "";
                        String washLevel = "";
                        String dayIndexJson = "";
                        int preDayIndex = i - 1;
                        if (preDayIndex >= 0) {
                            JSONObject levelJson;
                            if (dressArr != null && preDayIndex < dressArr.length()) {
                                levelJson = dressArr.optJSONObject(preDayIndex);
                                if (levelJson != null) {
                                    dressLevel = String.valueOf(levelJson.optInt("level"));
                                }
                            }
                            if (sportArr != null && preDayIndex < sportArr.length()) {
                                levelJson = sportArr.optJSONObject(preDayIndex);
                                if (levelJson != null) {
                                    sportLevel = String.valueOf(levelJson.optInt("level"));
                                }
                            }
                            if (coldArr != null && preDayIndex < coldArr.length()) {
                                levelJson = coldArr.optJSONObject(preDayIndex);
                                if (levelJson != null) {
                                    coldLevel = String.valueOf(levelJson.optInt("level"));
                                }
                            }
                            if (washArr != null && preDayIndex < washArr.length()) {
                                levelJson = washArr.optJSONObject(preDayIndex);
                                if (levelJson != null) {
                                    washLevel = String.valueOf(levelJson.optInt("level"));
                                }
                            }
                            // Both lists are narrowed to entries matching this day's publictime; a
                            // day without publictime, or an empty source list, gives an empty
                            // list. The highlight list goes into tomoSugList and the filtered live
                            // infos become this day's life_index_list.
                            List dailyFilteredIndex = filterLifeIndexByDay(dayObj, liveInfoList);
                            List highlightIndex = filterLifeIndexByDay(dayObj, newIndexList);
                            tomoSugList.add(WeatherJsonUtils.toJsonString(highlightIndex));
                            dayIndexJson = WeatherJsonUtils.toJsonString(dailyFilteredIndex);
                        } else {
                            tomoSugList.add("");
                        }
                        // tomoSugJsonStr is rebuilt from the whole list on every day, so after the
                        // loop it holds one entry per non-empty day. Null or empty days add
                        // nothing, so a position in that list may not equal the day's position in
                        // dailyweathers.
                        weatherInfo.tomoSugJsonStr = WeatherJsonUtils.toJsonString(tomoSugList);
                        // Keys are one-based: the first dailyweathers element is stored under 1,
                        // and only that day supplies mSunMobileLink.
                        int dayPart = i + 1;
                        Bundle dailyBundle = new Bundle();
                        dailyBundle.putInt("day_index", dayPart);
                        long dayPublicTime = BaseApiParser.getLong(dayObj, 0L, "publictime");
                        dailyBundle.putLong("obs_date", dayPublicTime);
                        // The span-day counts come from whichever day's publictime falls on today
                        // on the device; if none does, they keep their previous values.
                        if (DateUtils.isToday(dayPublicTime)) {
                            weatherInfo.mSpanDaysFull = dayObj.optInt("spanDaysFull");
                            weatherInfo.mSpanDaysNew = dayObj.optInt("spanDaysNew");
                        }
                        dailyBundle.putLong("sun_rise_time", BaseApiParser.getLong(dayObj, 0L, "sunRise"));
                        dailyBundle.putLong("sun_set_time", BaseApiParser.getLong(dayObj, 0L, "sunSet"));
                        dailyBundle.putLong("moon_rise_time", BaseApiParser.getLong(dayObj, 0L, "moonRise"));
                        dailyBundle.putLong("moon_set_time", BaseApiParser.getLong(dayObj, 0L, "moonSet"));
                        dailyBundle.putInt("moon_type", AbstractWeatherParser.getMoonPhaseIndex(BaseApiParser.getString(dayObj, "", "moonphase")));
                        dailyBundle.putFloat("visibility", (float) BaseApiParser.getDouble(dayObj, 0.0, "visibility"));
                        // A zero or missing stationPressure gives way to pressure, whose default
                        // is also 0.
                        float dayPressure = (float) BaseApiParser.getDouble(dayObj, 0.0, KEY_BIG_JSON_STATION_PRESSURE);
                        if (dayPressure == 0.0F) {
                            dayPressure = (float) BaseApiParser.getDouble(dayObj, 0.0, KEY_PRESSURE);
                        }
                        dailyBundle.putFloat("pressure", dayPressure);
                        // The day's high and low are computed once and handed to both the day and
                        // night parts, so both halves carry the same temperature range.
                        float lowTemp = ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(dayObj, -212.0, "mintemp"));
                        float highTemp = ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(dayObj, -212.0, "maxtemp"));
                        JSONObject condDay = dayObj.optJSONObject(KEY_BIG_JSON_CONDITION_DAY);
                        WeatherDayInfo dayInfo = new WeatherDayInfo();
                        // Humidity, cloud cover and raw wind speed come only from conditionDay;
                        // without it those keys are absent from the bundle and mDayTimeInfo stays
                        // unset.
                        if (condDay != null && condDay.length() > 0) {
                            dayInfo.mDayTimeInfo = new WeatherDayInfo.WeatherDayDataInfo();
                            parseDayDataInfo(condDay, dayInfo.mDayTimeInfo, highTemp, lowTemp);
                            dailyBundle.putInt("humidity", BaseApiParser.getInt(condDay, -1, "humidity"));
                            dailyBundle.putInt("cloud_cover", BaseApiParser.getInt(condDay, 0, "cloudCover"));
                            dailyBundle.putInt("wind_speed_value", BaseApiParser.getInt(condDay, -1, "windspeed"));
                        }
                        JSONObject condNight = dayObj.optJSONObject(KEY_BIG_JSON_CONDITION_NIGHT);
                        if (condNight != null && condNight.length() > 0) {
                            dayInfo.mNightTimeInfo = new WeatherDayInfo.WeatherDayDataInfo();
                            parseDayDataInfo(condNight, dayInfo.mNightTimeInfo, highTemp, lowTemp);
                        }
                        if (dayPart == 1) {
                            weatherInfo.mSunMobileLink = BaseApiParser.getString(dayObj, "", KEY_BIG_JSON_MOBILE_LINK);
                        }
                        dailyBundle.putString("mobile_link", BaseApiParser.getString(dayObj, "", "currentlink"));
                        // air_quality_value is the value field of airAndPollen, or -1 when either
                        // is missing.
                        JSONObject airPollen = dayObj.optJSONObject(KEY_BIG_JSON_AIR_AND_POLLEN);
                        long pollenValue = -1L;
                        if (airPollen != null) {
                            pollenValue = BaseApiParser.getLong(airPollen, -1L, "value");
                        }
                        dailyBundle.putLong("air_quality_value", pollenValue);
                        float feelTempMax = ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(dayObj, -99.0, KEY_BIG_JSON_REAL_FEEL_TEMP_MAX));
                        float feelTempMin = ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(dayObj, -99.0, KEY_BIG_JSON_REAL_FEEL_TEMP_MIN));
                        dailyBundle.putFloat("feel_temp_max", feelTempMax);
                        dailyBundle.putFloat("feel_temp_min", feelTempMin);
                        dailyBundle.putInt("uv_index", BaseApiParser.getInt(dayObj, -1, KEY_BIG_JSON_UV_INDEX));
                        dailyBundle.putString("dress_info", dressLevel);
                        dailyBundle.putString("sport_info", sportLevel);
                        dailyBundle.putString("cold_info", coldLevel);
                        dailyBundle.putString("wash_car_info", washLevel);
                        dailyBundle.putString("life_index_list", dayIndexJson);
                        dayInfo.setWeatherDayInfo(dailyBundle);
                        weatherInfo.mDayForecastInfos.put(dayPart, dayInfo);
                    }
                }
            }
        }
        // Each hourly item is written into a Bundle, restored into a WeatherHourForecast and
        // appended to a list that replaces any earlier one. The list is sorted once after all
        // items are in, so the order items arrive in does not matter.
        JSONArray hoursArr = dataJson.optJSONArray(KEY_BIG_JSON_HOURLYS);
        if (hoursArr == null) {
            Logger2.info(TAG, "has no 24 hours data");
        } else {
            int itemCount = hoursArr.length();
            if (itemCount <= 0) {
                Logger2.info(TAG, "has no 24 hours data");
            } else {
                Logger2.info(TAG, "parseTwentyFourHoursForecast count: " + itemCount);
                weatherInfo.mHourForecastInfos = new ArrayList<>(10);
                for (int i = 0; i < itemCount; i++) {
                    JSONObject hourItem = hoursArr.optJSONObject(i);
                    if (hourItem != null && hourItem.length() != 0) {
                        Bundle hourBundle = new Bundle();
                        hourBundle.putInt("weather_icon", BaseApiParser.getInt(hourItem, -1, KEY_BIG_JSON_WEATHER_ICON));
                        hourBundle.putFloat("hour_temprature", ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(hourItem, -212.0, KEY_OVERSEA_HOUR_TEMP)));
                        // Missing rain probability defaults to 0 here, whereas parseHourlyWeather
                        // uses -1 for the same key from the hourly endpoint.
                        hourBundle.putFloat("rain_probability", (float) BaseApiParser.getDouble(hourItem, 0.0, KEY_OVERSEA_RAIN_PROBABILITY));
                        hourBundle.putLong("forcase_date_time", BaseApiParser.getLong(hourItem, 0L, KEY_OVERSEA_FORECASE_DATE));
                        hourBundle.putBoolean("is_day_light", BaseApiParser.getBoolean(hourItem, KEY_OVERSEA_IS_DAY_LIGHT));
                        hourBundle.putString("mobile_link", BaseApiParser.getString(hourItem, "", KEY_BIG_JSON_MOBILE_LINK));
                        hourBundle.putInt("wind_speed", BaseApiParser.getInt(hourItem, -1, KEY_OVERSEA_HOUR_WIND_SPEED));
                        hourBundle.putInt("wind_power", BaseApiParser.getInt(hourItem, -1, KEY_OVERSEA_HOUR_WIND_POWER));
                        hourBundle.putString("wind_direction", ParseUtils.getWindDirectionCode(BaseApiParser.getString(hourItem, "", KEY_OVERSEA_HOUR_WIND_DIR)));
                        // Feeling temperature and dew point go through ParseUtils.toFahrenheit and
                        // are then rounded to an int by FloatFormatter.roundHalfAwayFromZero; the
                        // -99 and -212 sentinels take the same path.
                        hourBundle.putInt("feeling_temperature", FloatFormatter.roundHalfAwayFromZero(ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(hourItem, -99.0, KEY_OVERSEA_HOUR_FEELING_TEMP))));
                        hourBundle.putInt("dew_point", FloatFormatter.roundHalfAwayFromZero(ParseUtils.toFahrenheit((float) BaseApiParser.getDouble(hourItem, -212.0, KEY_BIG_JSON_DEW_TEMP))));
                        hourBundle.putInt("uv_index", BaseApiParser.getInt(hourItem, -1, "uvindex"));
                        hourBundle.putFloat("visibility", (float) BaseApiParser.getDouble(hourItem, 0.0, "visibility"));
                        hourBundle.putInt("cloud_cover", BaseApiParser.getInt(hourItem, 0, "cloudCover"));
                        float pressure = (float) BaseApiParser.getDouble(hourItem, 0.0, KEY_BIG_JSON_STATION_PRESSURE);
                        if (pressure == 0.0F) {
                            pressure = (float) BaseApiParser.getDouble(hourItem, 0.0, KEY_PRESSURE);
                        }
                        hourBundle.putFloat("pressure", pressure);
                        WeatherHourForecast hourInfo = new WeatherHourForecast();
                        hourInfo.restoreWeatherHourForecast(hourBundle);
                        weatherInfo.addHourForecastData(hourInfo);
                    }
                }
                WeatherHourForecast.sort(weatherInfo.mHourForecastInfos);
            }
        }
        // liveInfos is parsed again, apart from the daily block, and handed to
        // LifeIndexHelper2.fillBigIndexes with whether weatherInfo's country name counts as the
        // China region.
        JSONArray liveInfoArr = dataJson.optJSONArray(KEY_BIG_JSON_LIVE_INFOS);
        if (liveInfoArr != null && liveInfoArr.length() != 0) {
            int liveCount = liveInfoArr.length();
            ArrayList<BigLifeIndexInfo> liveInfoList = new ArrayList<>(liveCount);
            for (int i = 0; i < liveCount; i++) {
                JSONObject dayLifeInfoJson = liveInfoArr.optJSONObject(i);
                BigLifeIndexInfo dayLifeInfo = new BigLifeIndexInfo();
                dayLifeInfo.parseBigLifeIndexJson(dayLifeInfoJson);
                liveInfoList.add(dayLifeInfo);
            }
            if (weatherInfo != null) {
                LifeIndexHelper2.fillBigIndexes(weatherInfo, liveInfoList, AbstractWeatherParser.isChinaRegion(BuildersKt.getCountryName(weatherInfo)));
            }
        }
        // Each alert becomes a WeatherAlarm only after three gates: an alarm config exists, it has
        // an item matching type, level and vendor 10002, and content and type name are non-empty.
        // An item failing any gate, or throwing IllegalFormatException while built, is dropped and
        // the loop moves on. mWeatherAlarms is created only when there is at least one alert, and
        // alarms are appended to whatever it already holds.
        JSONArray alertArr = dataJson.optJSONArray("alert");
        if (alertArr == null) {
            Logger2.info(TAG, "has no alarm");
        } else {
            int alarmCount = alertArr.length();
            if (alarmCount <= 0) {
                Logger2.info(TAG, "has no alarm");
            } else {
                for (int i = 0; i < alarmCount; i++) {
                    JSONObject alarmItem = alertArr.optJSONObject(i);
                    if (weatherInfo.mWeatherAlarms == null) {
                        weatherInfo.mWeatherAlarms = new ArrayList<>(10);
                    }
                    WeatherAlarm alarm = null;
                    try {
                        WeatherAlarmConfig alarmConfig = WeatherAlarmRepository.getInstance().getAlarmConfig();
                        if (alarmConfig == null) {
                            Logger2.info(TAG, "alarmConfig is null");
                        } else {
                            alarm = new WeatherAlarm();
                            alarm.mAlarmId = BaseApiParser.getString(alarmItem, "", "id");
                            alarm.mProvinceName = BuildersKt.getProvinceName(weatherInfo);
                            alarm.mCityName = BuildersKt.getStateNameCn(weatherInfo);
                            alarm.mCountyName = BuildersKt.getCountryName(weatherInfo);
                            alarm.mAlarmType = BaseApiParser.getInt(alarmItem, 0, "type");
                            alarm.mAlarmTypeName = BaseApiParser.getString(alarmItem, "", "TypeName");
                            alarm.mLevel = BaseApiParser.getInt(alarmItem, 0, "level");
                            alarm.mLevelName = BaseApiParser.getString(alarmItem, "", "levelName");
                            alarm.mAlarmContent = BaseApiParser.getString(alarmItem, "", "content");
                            alarm.mObservationtime = BaseApiParser.getLong(alarmItem, 0L, "publictime");
                            alarm.mSource = BaseApiParser.getString(alarmItem, "", "releaseAgency");
                            String alarmCityCode = BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.getLocationType());
                            alarm.setCityCode(alarmCityCode);
                            alarm.setVenderId(10002);
                            alarm.setGlobalReachOrderNo(WeatherInfoUtils.buildCacheKey(alarm.mLevel, alarm.mAlarmType, alarm.mObservationtime));
                            if (WeatherAlarmRepository.getInstance().getAlarmConfig() != null) {
                                if (alarmConfig.getMatchedAlarmConfigItem(alarm.mAlarmType, alarm.mLevel, 10002) == null) {
                                    Logger2.info(TAG, "matchedAlarmConfigItem is null type is" + alarm.mAlarmType + "level is " + alarm.mLevel);
                                    alarm = null;
                                } else {
                                    // End time is the publish time plus the matched duration for
                                    // this city code: a publictime of T with a duration of D
                                    // yields an end time of T+D.
                                    alarm.setEndTime(alarm.mObservationtime + WeatherAlarmRepository.getInstance().getAlarmConfig().getMatchedAlarmDuration(alarmCityCode));
                                }
                            }
                            if (alarm != null) {
                                // The alarm link is taken from the first alert only, and only when
                                // it passed the config check; it is set before the content check,
                                // so it remains even if that first alarm is then dropped for empty
                                // text.
                                if (i == 0) {
                                    weatherInfo.mAlarmMobileLink = BaseApiParser.getString(alarmItem, "", "mobilelink");
                                }
                                if (TextUtils.isEmpty(alarm.mAlarmContent) || TextUtils.isEmpty(alarm.mAlarmTypeName)) {
                                    alarm = null;
                                } else {
                                    alarm.mAlarmGuide = BaseApiParser.getString(alarmItem, "", "guide");
                                    alarm.mAlertGradeDesc = BaseApiParser.getString(alarmItem, "", "gradeDesc");
                                    alarm.mDefenseGuide = BaseApiParser.getString(alarmItem, "", "defense_guide");
                                }
                            }
                        }
                    } catch (IllegalFormatException ex) {
                        Logger2.error(TAG, "parseOneAlarm->ex: IllegalFormatException");
                        alarm = null;
                    }
                    if (alarm != null) {
                        weatherInfo.mWeatherAlarms.add(alarm);
                    }
                }
            }
        }
        // Radar is handled only for location cities. A missing or JSON-null radar key sends the
        // radar-off broadcast when a context exists; a radar value that is present but not an
        // object, or an empty object, is only logged and sends nothing.
        if (weatherParser.locationCity) {
            if (dataJson.isNull(KEY_BIG_JSON_RADAR)) {
                if (weatherParser.context != null) {
                    Preconditions.sendRadarOffBroadcast(weatherParser.context);
                    Logger2.info(TAG, "locationCity no radar json");
                }
            } else {
                JSONObject radarObj = dataJson.optJSONObject(KEY_BIG_JSON_RADAR);
                if (radarObj == null) {
                    Logger2.info(TAG, "has no radar");
                } else if (radarObj.length() <= 0) {
                    Logger2.info(TAG, "has no radar");
                } else {
                    // One minute forecast is appended per parse, to a list created with capacity 2
                    // when none exists; interval is fixed at 1 and nearest_pre at -1, and the
                    // forecast's link becomes the minute forecast link.
                    if (weatherInfo.getMinuteForecastInfos() == null) {
                        weatherInfo.mMinuteForecastInfos = new ArrayList<>(2);
                    }

                    Bundle radarBundle = new Bundle();
                    radarBundle.putInt("radar_type", radarObj.optInt("radarType", 0));
                    radarBundle.putString("epoch_time", radarObj.optString("dataTime"));
                    radarBundle.putString("summary", radarObj.optString(KEY_BIG_JSON_SUMMARY));
                    radarBundle.putString("mobile_link", radarObj.optString(KEY_BIG_JSON_MOBILE_LINK));
                    radarBundle.putLong("weather_id", weatherInfo.mWeatherId);
                    radarBundle.putString("intensity", radarObj.optString("dataseries"));
                    radarBundle.putInt("interval", 1);
                    radarBundle.putInt("nearest_pre", -1);
                    radarBundle.putString("summary_short", radarObj.optString(KEY_BIG_JSON_SUMMARY_SHORT));
                    WeatherMinuteForecast forecast = new WeatherMinuteForecast();
                    forecast.restoreWeatherMinuteForecast(radarBundle);
                    weatherInfo.mMinuteForecastInfos.add(forecast);
                    weatherInfo.mMinuteForecastMobileLink = forecast.getMobileLink();
                }
            }
        }
        // Typhoon data is read only for location cities. For a location city whose reply lacks
        // typhoonInfo or holds JSON null, the typhoon-off broadcast is sent when a context exists;
        // non-location cities skip both branches silently.
        if (dataJson.isNull(KEY_BIG_JSON_TYPHOON_INFO) || !weatherParser.locationCity) {
            if (weatherParser.context != null && weatherParser.locationCity) {
                Preconditions.sendTyphoonOffBroadcast(weatherParser.context);
                Logger2.info(TAG, "locationCity no typhoon json");
            }
        } else {
            parseTyphoon(dataJson.optJSONObject(KEY_BIG_JSON_TYPHOON_INFO), weatherInfo);
        }
        // Runs after the daily section because it writes glow times into the WeatherDayInfo
        // entries that section created.
        parseGlow(dataJson.optJSONObject(KEY_BIG_JSON_GLOW), weatherInfo);
        parseSunTimes(weatherInfo, dataJson.optJSONArray(KEY_BIG_JSON_SUN_TIMES));
        // sunMoonAngle is read only when astronomical is present and non-null and itself holds a
        // non-null value; optJSONArray returns null for a non-array, which parseSunMoonAngle then
        // ignores.
        if (!dataJson.isNull("astronomical")) {
            JSONObject astronomicalObj = dataJson.optJSONObject("astronomical");
            if (astronomicalObj != null && !astronomicalObj.isNull(KEY_BIG_JSON_SUN_MOON_ANGLE)) {
                parseSunMoonAngle(weatherInfo, astronomicalObj.optJSONArray(KEY_BIG_JSON_SUN_MOON_ANGLE));
            }
        }
        parseRainMap(weatherInfo, dataJson.optJSONArray(KEY_BIG_JSON_CARDS));
        // optBoolean yields false when hasTide is missing, so the flag is reset on every parse.
        weatherInfo.mHasTide = dataJson.optBoolean(KEY_BIG_JSON_HAS_TIDE);
    }

    /**
     * Only the first card is read, and only its img field; an empty image gives an empty link.
     * When the first element is not an object, optJSONObject returns null, the resulting exception
     * is logged, and mHomeRainMapLink keeps its old value.
     */
    private static void parseRainMap(WeatherInfo weatherInfo, JSONArray cards) {
        if (cards != null && cards.length() != 0) {
            try {
                JSONObject rainMapJson = cards.optJSONObject(0);
                String url = rainMapJson.optString("img");
                if (TextUtils.isEmpty(url)) {
                    url = "";
                }
                weatherInfo.mHomeRainMapLink = url;
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("=parseRainMap-error--"), TAG);
            }
        }
    }

    /**
     * Static bridge to the private getOverseaJsonObject with the parser passed in; its
     * WeatherParseException for a missing location or city code reaches the caller unchanged.
     */
    static JSONObject toOverseaJson(BigJsonWeatherParser weatherParser, WeatherTaskInfo taskInfo) throws JSONException {
        return weatherParser.getOverseaJsonObject(taskInfo);
    }

    /**
     * type is the coordinate template and code the city-code template of one endpoint; isLocation
     * picks between them, formatting longitude before latitude. The URL is built before the empty
     * city code check so the thrown WeatherParseException can carry it. The reply from
     * requestWeatherStringSecond must be a JSON object, or the JSONException reaches the caller.
     */
    private JSONObject requestCommonJson(String type, String code, boolean isLocation, int requestType, String latitude, String longitude) throws WeatherRequestException, JSONException {
        String indexServiceName = context != null ? context.getString(R.string.BIG_JSON_INDEX_SERVICE_NAME) : "";
        Logger2.info(TAG, "getCommonJsonObject , mUriMode = " + requestType + "  ,mCityCode = " + cityCode);
        // Tide endpoints are always requested by coordinates, whatever the caller's flag; this
        // changes the fetched URL but not the one buildWeatherList builds for error reports, which
        // still follows the caller's flag.
        if ((!TextUtils.isEmpty(type) && TextUtils.equals(type, URL_COMMON_GET_HOURS_TIDES)) ||
                (!TextUtils.isEmpty(code) && TextUtils.equals(code, URL_COMMON_GET_HOURS_TIDES_CODE))) {
            isLocation = true;
        }
        String commonRequestUrl;
        if (isLocation) {
            commonRequestUrl = String.format(buildUrl(StringUtils.concat(indexServiceName, type)),
                    apiKey, longitude, latitude, ParseUtils.encodeUrl(language));
        } else {
            String encodedCityCode = ParseUtils.encodeUrl(cityCode);
            commonRequestUrl = String.format(buildUrl(StringUtils.concat(indexServiceName, code)),
                    apiKey, encodedCityCode, ParseUtils.encodeUrl(language));
        }
        // The check reads the parser's own cityCode, not the code argument, which every caller
        // here passes as a fixed template.
        if (!isLocation && TextUtils.isEmpty(cityCode)) {
            String errorTip = "getHeaderJSONObject->city code is empty";
            Logger2.error(TAG, errorTip);
            throw new WeatherParseException(commonRequestUrl, errorTip);
        }
        // The three debug logs tag the life index, daily and hourly URLs; tide URLs are not
        // logged.
        if (TextUtils.equals(code, URL_INDEX_GET_DAILY_INDEX_CODE) || TextUtils.equals(code, URL_INDEX_GET_DAILY_INDEX)) {
            Logger2.debug(TAG, "供应商接口降级调试专用log----供应商：最美-----请求的链接---生活指数：" + commonRequestUrl);
        } else if (TextUtils.equals(code, URL_WEATHER_GET_DAILYS_CODE) || TextUtils.equals(code, URL_WEATHER_GET_DAILYS)) {
            Logger2.debug(TAG, "供应商接口降级调试专用log----供应商：最美-----请求的链接---90天：" + commonRequestUrl);
        } else if (TextUtils.equals(code, URL_WEATHER_GET_HOURLY_CODE) || TextUtils.equals(code, URL_WEATHER_GET_HOURLY)) {
            Logger2.debug(TAG, "供应商接口降级调试专用log----供应商：最美-----请求的链接---逐小时：" + commonRequestUrl);
        }
        String response = this.requestWeatherStringSecond(commonRequestUrl, 2, 1, requestType);
        return new JSONObject(response);
    }

    /**
     * Fetches and parses the daily list and returns it as parseDailyDays gave it, which can be
     * null when the reply had no data. A null or empty result with a positive requestTypeness is
     * reported with error code -801060 and a fixed empty-data message. Any throwable is logged,
     * turned into one detail and path entry, reported the same way when requestTypeness is
     * positive, and replaced by an empty list.
     */
    @Override
    public final ArrayList<WeatherSecondDayInfo> buildForecastListWithCity(long weatherId, boolean isLocationRequestType, int requestTypeness, String latitude, String longitude, boolean isLocationCity, String cityId) {
        StringBuilder errorDetailBuilder = new StringBuilder();
        StringBuilder errorPathBuilder = new StringBuilder();
        this.language = BuildersKt.getLocaleTag();
        // This URL is built only for error reporting; the request itself is formatted again inside
        // requestCommonJson.
        String url = buildRequestUrl(latitude, longitude, URL_WEATHER_GET_DAILYS, URL_WEATHER_GET_DAILYS_CODE, isLocationRequestType);
        try {
            JSONObject daysJson = requestCommonJson(URL_WEATHER_GET_DAILYS, URL_WEATHER_GET_DAILYS_CODE, isLocationRequestType, requestTypeness, latitude, longitude);
            ArrayList<WeatherSecondDayInfo> secondDayInfos = parseDailyDays(daysJson, weatherId, isLocationCity, cityId);
            if (secondDayInfos == null || secondDayInfos.isEmpty()) {
                if (requestTypeness > 0) {
                    String errorPath = WeatherUtils.extractUrlPath(url);
                    int errorCode = -801060;
                    AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, "返回的数据为空", errorCode);
                }
            }
            return secondDayInfos;
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("loadWeatherSecondDayInfo error "), TAG);
            appendErrorMessage(url, e, errorDetailBuilder, errorPathBuilder);
            if (requestTypeness > 0) {
                String errorPath = errorPathBuilder.toString();
                int extErrorCode = -801060;
                AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, errorDetailBuilder.toString(), extErrorCode);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Same flow as the daily variant for the hourly endpoint: a null from parseHourlyWeather is
     * returned as null, a null or empty result is reported when requestTypeness is positive, and
     * any throwable becomes an empty list after reporting.
     */
    @Override
    public final ArrayList<WeatherSecondHourlyInfo> buildForecastList(long weatherId, boolean isLocationRequestType, int requestTypeness, String latitude, String longitude) {
        StringBuilder errorDetailBuilder = new StringBuilder();
        StringBuilder errorPathBuilder = new StringBuilder();
        this.language = BuildersKt.getLocaleTag();
        String url = buildRequestUrl(latitude, longitude, URL_WEATHER_GET_HOURLY, URL_WEATHER_GET_HOURLY_CODE, isLocationRequestType);
        try {
            JSONObject hourlyJson = requestCommonJson(URL_WEATHER_GET_HOURLY, URL_WEATHER_GET_HOURLY_CODE, isLocationRequestType, requestTypeness, latitude, longitude);
            ArrayList<WeatherSecondHourlyInfo> secondHourlyInfos = parseHourlyWeather(hourlyJson, weatherId);
            if (requestTypeness > 0 && (secondHourlyInfos == null || secondHourlyInfos.isEmpty())) {
                String errorPath = WeatherUtils.extractUrlPath(url);
                int extErrorCode = -801060;
                AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, "返回的数据为空", extErrorCode);
            }
            return secondHourlyInfos;
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("loadWeatherSecondHourlyInfo error "), TAG);
            appendErrorMessage(url, e, errorDetailBuilder, errorPathBuilder);
            if (requestTypeness > 0) {
                String errorPath = errorPathBuilder.toString();
                int extErrorCode = -801060;
                AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, errorDetailBuilder.toString(), extErrorCode);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Returns a new list of the entries kept by CityIdPredicate for this day's publictime, each
     * mapped through ApplyFunction. An empty source list, or a missing publictime read as 0,
     * returns an empty list without running the stream.
     */
    private static List filterLifeIndexByDay(JSONObject dayJson, ArrayList lifeIndexInfos) {
        if (lifeIndexInfos.isEmpty()) {
            return new ArrayList<>(0);
        }
        long obsDate = BaseApiParser.getLong(dayJson, 0L, "publictime");
        if (obsDate == 0L) {
            return new ArrayList<>(0);
        }
        return (List) lifeIndexInfos.stream().filter(new CityIdPredicate(obsDate, 0)).map(new ApplyFunction(4)).collect(Collectors.toList());
    }

    /**
     * Builds one LifeIndexInfo per level entry of each life index, copying the index's code, name
     * and link onto each of its levels. If any index has a missing or empty levelList, the whole
     * parse returns null and discards the entries already built, so nothing is cached. Day strings
     * become timestamps in weatherInfo's time zone.
     */
    private ArrayList<LifeIndexInfo> parseDailyLifeIndex(JSONObject json, WeatherInfo weatherInfo) {
        int resultCode = BaseApiParser.getInt(json, 0, "resultcode");
        if (resultCode != 0) {
            String resultInfo = BaseApiParser.getString(json, "--", "resultInfo");
            String errorTip = "parseDailyLifeIndex error resultCode: " + resultCode + " resultInfo: " + resultInfo;
            Logger2.error(TAG, errorTip);
            throw new WeatherParseException("result code error");
        }
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) {
            Logger2.info(TAG, "has no lifeIndex json data");
            return null;
        }
        JSONArray lifeArray = dataJson.optJSONArray("life");
        if (lifeArray == null || lifeArray.length() == 0) {
            Logger2.info(TAG, "has no more lifeIndex data");
            return null;
        }
        ArrayList<LifeIndexInfo> lifeIndexInfos = new ArrayList<>();
        int lifeIndexLength = lifeArray.length();
        for (int i = 0; i < lifeIndexLength; i++) {
            JSONObject lifeIndexJson = lifeArray.optJSONObject(i);
            JSONArray levelArr = lifeIndexJson.optJSONArray(KEY_BIG_JSON_LEVEL1);
            if (levelArr == null || levelArr.length() == 0) {
                Logger2.info(TAG, "no more days lifeIndex");
                return null;
            }
            int levelLen = levelArr.length();
            for (int j = 0; j < levelLen; j++) {
                JSONObject levelJson = levelArr.optJSONObject(j);
                LifeIndexInfo lifeIndexInfo = new LifeIndexInfo();
                lifeIndexInfo.setWeatherId(weatherInfo.mWeatherId);
                String id = lifeIndexJson.optString("code");
                lifeIndexInfo.setId(id);
                try {
                    // An empty or non-numeric code leaves the type id at whatever LifeIndexInfo
                    // holds when setTypeId is not called, so such entries share one map key in
                    // buildAirQualityMap.
                    if (!TextUtils.isEmpty(id)) {
                        int typeId = Integer.parseInt(id);
                        lifeIndexInfo.setTypeId(typeId);
                    }
                } catch (Exception e) {
                    String errorTip = "lifeIndex code parseInt exception.";
                    CommonHelper.logExceptionMessage(e, new StringBuilder(errorTip), TAG);
                }
                lifeIndexInfo.setTypeName(lifeIndexJson.optString("name"));
                lifeIndexInfo.setJumpLink(lifeIndexJson.optString(KEY_BIG_JSON_MOBILE_LINK));
                lifeIndexInfo.setProvider("big");
                lifeIndexInfo.setLevel(levelJson.optInt("level"));
                lifeIndexInfo.setSuggestName(levelJson.optString("status"));
                lifeIndexInfo.setLifeIndexTips(levelJson.optString("content"));
                lifeIndexInfo.setLifeIndexDay(AppUtils.convertDate2Timestamp(levelJson.optString(KEY_BIG_JSON_DAY), weatherInfo.mTimeZone));
                lifeIndexInfos.add(lifeIndexInfo);
            }
        }
        WeatherCacheManager.getInstance();
        WeatherCacheManager.saveWeatherLifeIndexInfo(context, weatherInfo.mWeatherId, lifeIndexInfos, 10002);
        return lifeIndexInfos;
    }

    /**
     * Groups the parsed life index entries by type id, keeping parse order within each group. A
     * null or empty parse result is reported when requestTypeness is positive and gives an empty
     * map; any throwable is reported the same way and also gives an empty map.
     */
    @Override
    public final HashMap<Integer, List<LifeIndexInfo>> buildAirQualityMap(WeatherInfo weatherInfo, boolean isLocationRequestType, int requestTypeness, String latitude, String longitude) {
        StringBuilder errorDetailBuilder = new StringBuilder();
        StringBuilder errorPathBuilder = new StringBuilder();
        this.language = BuildersKt.getLocaleTag();
        String url = buildRequestUrl(latitude, longitude, URL_INDEX_GET_DAILY_INDEX, URL_INDEX_GET_DAILY_INDEX_CODE, isLocationRequestType);
        try {
            JSONObject lifeIndexJson = requestCommonJson(URL_INDEX_GET_DAILY_INDEX, URL_INDEX_GET_DAILY_INDEX_CODE, isLocationRequestType, requestTypeness, latitude, longitude);
            ArrayList<LifeIndexInfo> lifeIndexInfos = parseDailyLifeIndex(lifeIndexJson, weatherInfo);
            if (lifeIndexInfos == null || lifeIndexInfos.isEmpty()) {
                if (requestTypeness > 0) {
                    String errorPath = WeatherUtils.extractUrlPath(url);
                    int errorCode = -801060;
                    AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, "返回的数据为空", errorCode);
                }
                return new HashMap<>();
            }
            HashMap<Integer, List<LifeIndexInfo>> returnMap = new HashMap<>();
            for (LifeIndexInfo lifeIndexInfo : lifeIndexInfos) {
                int typeId = lifeIndexInfo.getTypeId();
                if (!returnMap.containsKey(typeId)) {
                    returnMap.put(typeId, new ArrayList<>());
                }
                if (returnMap.get(typeId) != null) {
                    returnMap.get(typeId).add(lifeIndexInfo);
                }
            }
            if (requestTypeness > 0 && returnMap.isEmpty()) {
                String errorPath = WeatherUtils.extractUrlPath(url);
                int extErrorCode = -801060;
                AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, "返回的数据为空", extErrorCode);
            }
            return returnMap;
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("loadSecondLifeIndexData error "), TAG);
            appendErrorMessage(url, e, errorDetailBuilder, errorPathBuilder);
            if (requestTypeness > 0) {
                String errorPath = errorPathBuilder.toString();
                int extErrorCode = -801060;
                AnalyticsUtils.reportSupplierSecondChange(10002, errorPath, requestTypeness, errorDetailBuilder.toString(), extErrorCode);
            }
            return new HashMap<>();
        }
    }

    /**
     * Returns cached tides when they are still current, otherwise requests fresh ones. A
     * weatherInfo without an id first borrows the id of the first city in the type 2 list whose
     * code matches ignoring case; with no match the id stays 0. Any throwable yields one
     * placeholder with resultCode -1, and unlike the other build methods nothing is sent to
     * analytics.
     */
    @Override
    public final ArrayList<WeatherTidalInfo> buildWeatherList(WeatherInfo weatherInfo, boolean isLocationRequestType, String latitude, String longitude, boolean isLocationCity) {
        StringBuilder errorDetailBuilder = new StringBuilder();
        StringBuilder errorPathBuilder = new StringBuilder();
        this.language = BuildersKt.getLocaleTag();
        String url = buildRequestUrl(latitude, longitude, URL_COMMON_GET_HOURS_TIDES, URL_COMMON_GET_HOURS_TIDES_CODE, isLocationRequestType);
        try {
            if (weatherInfo.mWeatherId == 0) {
                String cityCode = weatherInfo.mCityCode;
                List<CityInfo> totemCityList = WeatherDataManager.getInstance(context).queryCityInfoList(2);
                long matchedWeatherId = 0L;
                if (totemCityList != null && !totemCityList.isEmpty()) {
                    for (CityInfo cityInfo : totemCityList) {
                        if (cityInfo.mCityCode.equalsIgnoreCase(cityCode)) {
                            matchedWeatherId = cityInfo.mWeatherId;
                            break;
                        }
                    }
                }
                weatherInfo.mWeatherId = matchedWeatherId;
            }
            WeatherCacheManager.getInstance();
            ArrayList<WeatherTidalInfo> cachedTidalInfos = WeatherCacheManager.getWeatherTideInfo(context, weatherInfo.mWeatherId);
            // The cache is read even for id 0, but only a non-zero id lets a valid cache replace
            // the network request.
            if (weatherInfo.mWeatherId != 0 && isTidalInfoValid(cachedTidalInfos)) {
                Logger2.info(TAG, "loadWeatherTidalInfo checkLocalTidalInfosValid:true, return");
                return cachedTidalInfos;
            }
            Logger2.info(TAG, "loadWeatherTidalInfo checkLocalTidalInfosValid:false, to request Tidal");
            JSONObject tidalObj = requestCommonJson(URL_COMMON_GET_HOURS_TIDES, URL_COMMON_GET_HOURS_TIDES_CODE, isLocationRequestType, -1, latitude, longitude);
            return parseTidal(tidalObj);
        } catch (Throwable e) {
            StringBuildLog.appendErrorAndWarn(e, new StringBuilder("loadWeatherTidalInfo error "), TAG);
            appendErrorMessage(url, e, errorDetailBuilder, errorPathBuilder);
            ArrayList<WeatherTidalInfo> weatherTidalInfos = new ArrayList<>(1);
            WeatherTidalInfo weatherTidalInfo = new WeatherTidalInfo();
            weatherTidalInfo.resultCode = -1;
            weatherTidalInfos.add(weatherTidalInfo);
            return weatherTidalInfos;
        }
    }

    /**
     * Runs the main weather request without a task, so the URL comes from the parser's current
     * coordinates or city code. A request failure, or a reply with a non-zero resultcode, gives
     * one placeholder typhoon with resultCode -1; a successful reply returns the typhoon list of a
     * fresh WeatherInfo, filled only when data holds typhoonInfo.
     */
    @Override
    public final ArrayList<WeatherTyphoon> buildAlertList(String latitude, String longitude) {
        JSONObject dataJson;
        try {
            dataJson = getOverseaJsonObject(null);
        } catch (Throwable e) {
            Logger2.error(TAG, "WeatherMcp loadWeatherTyphoonInfo when getting JSON object: " + e.getMessage());
            ArrayList<WeatherTyphoon> typhoonResultList = new ArrayList<>();
            WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
            weatherTyphoon.resultCode = -1;
            typhoonResultList.add(weatherTyphoon);
            return typhoonResultList;
        }
        int resultCode = BaseApiParser.getInt(dataJson, 0, "resultcode");
        if (resultCode == 0) {
            JSONObject data = dataJson.optJSONObject("data");
            WeatherInfo weatherInfo = new WeatherInfo();
            if (data != null && !data.isNull(KEY_BIG_JSON_TYPHOON_INFO)) {
                parseTyphoon(data.optJSONObject(KEY_BIG_JSON_TYPHOON_INFO), weatherInfo);
            }
            return weatherInfo.mWeatherTyphoons;
        }
        ArrayList<WeatherTyphoon> weatherTyphoons = new ArrayList<>();
        WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
        weatherTyphoon.resultCode = -1;
        weatherTyphoons.add(weatherTyphoon);
        return weatherTyphoons;
    }

    /**
     * Uses the first entry whose date, read as yyyy-MM-dd HH:mm:ss in the default zone, is today
     * on the device, then returns. A bad date, or a missing angle that optString turns into an
     * empty string parseFloat rejects, stops the scan with a warning; angles assigned before the
     * failing one stay set, so the four fields can be partly updated.
     */
    private static void parseSunMoonAngle(WeatherInfo weatherInfo, JSONArray sunMoonAngle) {
        if (sunMoonAngle != null && sunMoonAngle.length() > 0) {
            try {
                for (int i = 0; i < sunMoonAngle.length(); i++) {
                    JSONObject sunMoonJson = sunMoonAngle.optJSONObject(i);
                    SimpleDateFormat fallbackSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = fallbackSdf.parse(sunMoonJson.optString("date"));
                    if (date != null && DateUtils.isToday(date.getTime())) {
                        weatherInfo.mSunElevationAngle = Float.parseFloat(sunMoonJson.optString("sunElevation"));
                        weatherInfo.mMoonElevationAngle = Float.parseFloat(sunMoonJson.optString("moonElevation"));
                        weatherInfo.mSunAzimuthAngle = Float.parseFloat(sunMoonJson.optString("sunAzimuth"));
                        weatherInfo.mMoonAzimuthAngle = Float.parseFloat(sunMoonJson.optString("moonAzimuth"));
                        return;
                    }
                }
            } catch (ParseException | NumberFormatException e) {
                Logger2.warn(TAG, "parserSunMoonAngle ParseException: " + e.getMessage());
            }
        }
    }

    /**
     * Copies the sun middle and total sun and night times from the first non-empty entry whose
     * date AppUtils.isToday accepts, then stops; with no such entry the fields keep their previous
     * values.
     */
    private static void parseSunTimes(WeatherInfo weatherInfo, JSONArray sunTimes) {
        if (sunTimes == null) {
            Logger2.info(TAG, "has no sunTimes data");
            return;
        }
        if (sunTimes.length() <= 0) {
            Logger2.info(TAG, "has no sunTimes data");
            return;
        }
        int length = sunTimes.length();
        for (int i = 0; i < length; i++) {
            JSONObject sunTimesObj = sunTimes.optJSONObject(i);
            if (sunTimesObj != null && sunTimesObj.length() != 0) {
                if (!AppUtils.isToday(sunTimesObj.optString("date"))) {
                    continue;
                }
                weatherInfo.mSunMiddle = sunTimesObj.optString("sunMiddle");
                weatherInfo.mSunTotalTime = sunTimesObj.optInt("sunTotalTime");
                weatherInfo.mNightTotalTime = sunTimesObj.optInt("nightTotalTime");
                return;
            } else {
                Logger2.warn(TAG, "sunTimes data is empty at index: " + i);
            }
        }
    }

    /**
     * Appends one typhoon to mWeatherTyphoons, creating the list when needed, and overwrites the
     * typhoon links on each call. An online_status of 1 maps to active; anything else, including a
     * missing status, maps to dissipated.
     */
    private static void parseTyphoon(JSONObject typhoon, WeatherInfo weatherInfo) {
        if (typhoon == null) {
            Logger2.info(TAG, "has no typhoon");
            return;
        }
        if (typhoon.length() <= 0) {
            Logger2.info(TAG, "has no typhoon");
            return;
        }
        WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
        weatherTyphoon.mImpactDesc = typhoon.optString("impactDesc");
        weatherTyphoon.mTyphoonDistance = typhoon.optString("distance");
        weatherTyphoon.mMoveSpeed = typhoon.optString("moveSpeed");
        weatherTyphoon.mWindLevel = typhoon.optString("windLevel");
        if ("1".equalsIgnoreCase(typhoon.optString("online_status"))) {
            weatherTyphoon.mOnlineStatus = "active";
        } else {
            weatherTyphoon.mOnlineStatus = "dissipated";
        }
        weatherTyphoon.mPathPic = typhoon.optString("pathPic");
        weatherTyphoon.mTyphoonNameZh = typhoon.optString("nameZh");
        weatherTyphoon.mTyphoonCode = typhoon.optString("code");
        weatherTyphoon.mOneWord = typhoon.optString("oneWord");
        weatherTyphoon.mPublicTime = typhoon.optLong("publicTime");
        if (weatherInfo.mWeatherTyphoons == null) {
            weatherInfo.mWeatherTyphoons = new ArrayList<>(10);
        }
        weatherInfo.mWeatherTyphoons.add(weatherTyphoon);
        weatherInfo.mTyphoonMobileLink = BaseApiParser.getString(typhoon, "", KEY_BIG_JSON_MOBILE_LINK);
        weatherInfo.mTyphoonMapLink = BaseApiParser.getString(typhoon, "", "typhoonPureMapLink");
    }

    /**
     * The two glow map links are set as soon as glow has content, even when dailys is missing.
     * Each daily entry's date is matched against every WeatherDayInfo's mObsDate formatted with
     * the same yyyy-MM-dd pattern in the default zone, and the first match receives the morning
     * and evening fields. Entries dated today also set the top-level glow fields.
     */
    private static void parseGlow(JSONObject glow, WeatherInfo weatherInfo) {
        if (glow == null || glow.length() == 0) {
            Logger2.warn(TAG, "has no glow");
            return;
        }
        weatherInfo.mMorningGlowMapLink = glow.optString("morningGlowPureMapLink");
        weatherInfo.mEveningGlowMapLink = glow.optString("eveningGlowPureMapLink");
        JSONArray dailys = glow.optJSONArray(KEY_BIG_JSON_DAILYS);
        if (dailys == null || dailys.length() <= 0) {
            Logger2.warn(TAG, "has no dailys");
            return;
        }
        for (int i = 0; i < dailys.length(); i++) {
            try {
                // getJSONObject throws for a non-object element and sdf.parse throws for an empty
                // or malformed date; either exception ends the whole method, so days after the bad
                // entry are not read.
                if (dailys.getJSONObject(i) == null || dailys.getJSONObject(i).length() == 0) {
                    Logger2.warn(TAG, "daily data is empty at index: " + i);
                } else {
                    JSONObject morningGlow = dailys.getJSONObject(i).optJSONObject(KEY_BIG_GLOW_MORNING_GLOW);
                    JSONObject eveningGlow = dailys.getJSONObject(i).optJSONObject(KEY_BIG_GLOW_EVENING_GLOW);
                    String glowDate = dailys.getJSONObject(i).optString("date");

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentDate = sdf.parse(glowDate);
                    if (weatherInfo.mDayForecastInfos != null && weatherInfo.mDayForecastInfos.size() > 0) {
                        for (int j = 0; j < weatherInfo.mDayForecastInfos.size(); j++) {
                            WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos.valueAt(j);
                            if (sdf.format(new Date(dayInfo.mObsDate)).equals(sdf.format(currentDate))) {
                                if (morningGlow != null && morningGlow.length() > 0) {
                                    dayInfo.mMorningGlowStart = morningGlow.optLong(KEY_BIG_GLOW_START);
                                    dayInfo.mMorningGlowEnd = morningGlow.optLong(KEY_BIG_GLOW_END);
                                    dayInfo.mMorningGlowProb = morningGlow.optInt(KEY_BIG_GLOW_PROB);
                                    dayInfo.mMorningGlowQuality = morningGlow.optInt(KEY_BIG_GLOW_QUALITY);
                                }
                                if (eveningGlow != null && eveningGlow.length() > 0) {
                                    dayInfo.mEveningGlowStart = eveningGlow.optLong(KEY_BIG_GLOW_START);
                                    dayInfo.mEveningGlowEnd = eveningGlow.optLong(KEY_BIG_GLOW_END);
                                    dayInfo.mEveningGlowProb = eveningGlow.optInt(KEY_BIG_GLOW_PROB);
                                    dayInfo.mEveningGlowQuality = eveningGlow.optInt(KEY_BIG_GLOW_QUALITY);
                                }
                                break;
                            }
                        }
                    }

                    if (AppUtils.isToday(glowDate)) {
                        if (morningGlow == null || morningGlow.length() <= 0) {
                            Logger2.warn(TAG, "has no morningGlow");
                        } else {
                            // At top level the morning glow sets start, end and probability only,
                            // while the evening glow's quality goes into the shared mGlowQuality.
                            weatherInfo.mMorningGlowStart = morningGlow.optLong(KEY_BIG_GLOW_START);
                            weatherInfo.mMorningGlowEnd = morningGlow.optLong(KEY_BIG_GLOW_END);
                            weatherInfo.mMorningGlowProb = morningGlow.optInt(KEY_BIG_GLOW_PROB);
                        }

                        if (eveningGlow == null || eveningGlow.length() <= 0) {
                            Logger2.warn(TAG, "has no eveningglow");
                        } else {
                            weatherInfo.mGlowQuality = eveningGlow.optInt(KEY_BIG_GLOW_QUALITY);
                            weatherInfo.mEveningGlowStart = eveningGlow.optLong(KEY_BIG_GLOW_START);
                            weatherInfo.mEveningGlowEnd = eveningGlow.optLong(KEY_BIG_GLOW_END);
                            weatherInfo.mEveningGlowProb = eveningGlow.optInt(KEY_BIG_GLOW_PROB);
                        }
                    }
                }
            } catch (ParseException | JSONException e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("parserGlow error:"), TAG);
                return;
            }
        }
    }

    /**
     * Both halves of a day receive the same high and low; the wind power level is derived from
     * windspeed unless it is missing (-1), and both probabilities default to 0.
     */
    private static void parseDayDataInfo(final JSONObject jsonObject, final WeatherDayInfo.WeatherDayDataInfo weatherInfo,
                                         final float dayMaxTemp, final float dayMinTemp) {
        Bundle bundle = new Bundle();
        bundle.putFloat("high_temp", dayMaxTemp);
        bundle.putFloat("low_temp", dayMinTemp);
        bundle.putInt("weather_icon", BaseApiParser.getInt(jsonObject, -1, KEY_BIG_JSON_WEATHER_ICON));
        bundle.putString("wind_direction", ParseUtils.getWindDirectionCode(BaseApiParser.getString(jsonObject, "", "winddir")));
        int windspeed = BaseApiParser.getInt(jsonObject, -1, "windspeed");
        bundle.putInt("wind_speed", windspeed != -1 ? ParseUtils.getWindPowerLevel(windspeed) : -1);
        bundle.putInt("rain_prob", BaseApiParser.getInt(jsonObject, 0, "rainProb"));
        bundle.putInt("precipitation_probability", BaseApiParser.getInt(jsonObject, 0, "precProb"));
        weatherInfo.setDayDataWeather(bundle);
    }

    /**
     * Builds one ErrorResultBean and routes it by caller: From_Second goes to the second-page
     * reporter, anything else to both the home reporter and the weather error reporter. A
     * throwable takes precedence over the body, and an empty body gives -801079 ResponseEmpty.
     * Otherwise the body is first read as ErrorResultBean, and only a missing or invalid bean is
     * replaced by reading resultcode by hand.
     */
    @Override
    public final void reportParseResult(String url, String json, Throwable throwable, String caller) {
        String urlPath = WeatherUtils.extractUrlPath(url);
        ErrorResultBean resultBean;
        if (throwable != null) {
            resultBean = WeatherUtils.parseThrowable(throwable);
        } else if (TextUtils.isEmpty(json)) {
            resultBean = new ErrorResultBean("-801079", "ResponseEmpty");
        } else {
            resultBean = (ErrorResultBean) WeatherJsonUtils.parseJsonClass(json, ErrorResultBean.class, false);
            if (resultBean == null || !resultBean.isBeanValid()) {
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    final int resultCode = BaseApiParser.getInt(jsonObject, 0, "resultcode");
                    String info = BaseApiParser.getString(jsonObject, "", KEY_BIG_JSON_RESULT_INFO);
                    String msg = "Fail";
                    // With resultcode 0 the message is resultinfo when present, Data Empty without
                    // data, else Success. A non-zero code keeps the code and folds it into the
                    // message: code 5 with resultinfo x yields 5 and Fail-5-x. A body that is not
                    // JSON falls through to parseThrowable.
                    if (resultCode == 0) {
                        if (!TextUtils.isEmpty(info)) {
                            msg = info;
                        } else if (jsonObject.optJSONObject("data") == null) {
                            msg = "Data Empty";
                        } else {
                            msg = "Success";
                        }
                        resultBean = new ErrorResultBean("0", msg);
                    } else {
                        resultBean = new ErrorResultBean("" + resultCode, msg + "-" + resultCode + "-" + info);
                    }
                } catch (Throwable th) {
                    Logger2.error(TAG, "parseResponseCode->" + th.getMessage());
                    resultBean = WeatherUtils.parseThrowable(th);
                }
            }
        }
        // String.valueOf turns a null path into the text null, which does not end with
        // /getweather, so no null test is needed. Main weather results from the home caller get
        // priority 1000.
        if (String.valueOf(urlPath).endsWith("/getweather") && TextUtils.equals(caller, "From_Home")) {
            resultBean.setPriority(1000);
        }
        if (TextUtils.equals(caller, "From_Second")) {
            this.reportRequestResultBySecond(urlPath, resultBean);
        } else {
            this.reportRequestResultByHome(urlPath, resultBean);
            this.reportWeatherError(urlPath, resultBean);
        }
    }

    /**
     * Builds the same URL shape as requestCommonJson but without the tide override or the empty
     * city code check; the build methods use it only to name the endpoint in error reports.
     */
    private String buildRequestUrl(String latitude, String longitude,
                                   String urlLat, String urlCode, boolean isLocationRequestType) {
        String indexServiceName = this.context != null ? this.context.getString(R.string.BIG_JSON_INDEX_SERVICE_NAME) : "";
        String weatherRequestUrl;
        if (isLocationRequestType) {
            weatherRequestUrl = String.format(buildUrl(StringUtils.concat(indexServiceName, urlLat)),
                    this.apiKey, longitude, latitude, ParseUtils.encodeUrl(language));
        } else {
            String encodedCityCode = ParseUtils.encodeUrl(this.cityCode);
            weatherRequestUrl = String.format(buildUrl(StringUtils.concat(indexServiceName, urlCode)),
                    this.apiKey, encodedCityCode, ParseUtils.encodeUrl(language));
        }
        return weatherRequestUrl;
    }

    /**
     * Chooses coordinates or the city code for the main request, then adds optional query
     * parameters and fetches the reply. Valid coordinates are tried first in both branches;
     * without them the city-code template is used, and with neither a WeatherParseException is
     * thrown. The latitude and longitude fields are overwritten along the way and stay set for
     * later calls.
     */
    private JSONObject getOverseaJsonObject(WeatherTaskInfo taskInfo) throws JSONException {
        String serviceName = this.context != null ? this.context.getString(R.string.BIG_JSON_SERVICE_NAME_OVERSEA) : "";
        JSONObject jsonObject = null;
        String urlString = "";
        boolean isNeedRefresh = this.isNeedsRefresh();
        // When a refresh is needed and requestType is 4, the passive location is read first; if it
        // is missing the task city's coordinates are used, and if those are missing too the
        // request ends with WeatherParseException.
        if (isNeedRefresh) {
            String encodedCityCode = ParseUtils.encodeUrl(this.cityCode);
            if (TextUtils.isEmpty(encodedCityCode)) {
                encodedCityCode = "";
            }
            int gpsLocationType = 1;
            if (4 == this.requestType) {
                Location location = DeviceUtils.getPassiveLocation();
                boolean isNullLocation = (location == null);
                StringBuildLog.appendBooleanAndDebug(new StringBuilder("getJsonObject passive location mode, location is null?"), isNullLocation, TAG);
                if (location != null) {
                    this.latitude = location.getLatitude();
                    this.longitude = location.getLongitude();
                } else if (taskInfo != null && taskInfo.getCityInfo() != null && !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLon) &&
                        !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLat)) {
                    this.latitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLat);
                    this.longitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLon);
                } else {
                    String errorMessage = "Location is null, ending task.";
                    Logger2.error(TAG, errorMessage);
                    throw new WeatherParseException("Location is null");
                }
            }
            String urlConstant = buildUrl(StringUtils.concat(serviceName, OVERSEA_JSON_TAG));
            // When Preconditions.isChinaAds() holds, the cityType value comes from the
            // gps_location_type secure setting, default 1; any failure reading it is logged and 1
            // is kept.
            if (Preconditions.isChinaAds()) {
                try {
                    gpsLocationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
                } catch (Throwable th) {
                    CommonHelper.logThrowable(th, new StringBuilder("getJsonObject System.Secure.getInt Throwable e"), TAG);
                    gpsLocationType = 1;
                }
            }

            // Task coordinates, when present, replace whatever was just set: with both a passive
            // location and task coordinates available, the request carries the task's values.
            if (taskInfo != null && taskInfo.getCityInfo() != null && !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLon) &&
                    !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLat)) {
                this.latitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLat);
                this.longitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLon);
            }
            StringBuilder requestLocation = new StringBuilder("locationRequest BIG latlng is exist? ");
            // latlngIsExist only feeds the debug log; the branch below decides with
            // TotemLocation.isValidLocaiton instead.
            final boolean latlngIsExist = ((0.0 != this.latitude) && (0.0 != this.longitude));
            StringBuildLog.appendBooleanAndDebug(requestLocation, latlngIsExist, TAG);
            if (TotemLocation.isValidLocaiton(this.longitude, this.latitude)) {
                urlString = String.format(urlConstant, this.apiKey, this.longitude, this.latitude, "", ParseUtils.encodeUrl(language), gpsLocationType);
            } else if (!TextUtils.isEmpty(encodedCityCode)) {
                Logger2.info(TAG, "has cityCode city  , mUriMode = " + this.requestType + "  ,mCityCode = " + this.cityCode);
                urlConstant = buildUrl(serviceName + OVERSEA_JSON_TAG_NOLOCATION);
                urlString = String.format(urlConstant, this.apiKey, encodedCityCode, ParseUtils.encodeUrl(language));
            } else {
                throw new WeatherParseException("getHeaderJSONObject->city code&lat lon is empty");
            }

        } else {
            if (taskInfo != null && taskInfo.getCityInfo() != null && !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLon) &&
                    !TextUtils.isEmpty(taskInfo.getCityInfo().mCityLat)) {
                this.latitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLat);
                this.longitude = AppUtils.stringToDouble(taskInfo.getCityInfo().mCityLon);
            }
            if (TotemLocation.isValidLocaiton(this.longitude, this.latitude)) {
                int gpsLocationType = 1;
                if (Preconditions.isChinaAds()) {
                    try {
                        gpsLocationType = Settings.Secure.getInt(this.context.getContentResolver(), "gps_location_type", 1);
                    } catch (Throwable th) {
                        CommonHelper.logThrowable(th, new StringBuilder("getJsonObject System.Secure.getInt Throwable e"), TAG);
                        gpsLocationType = 1;
                    }
                }
                String urlConstant = buildUrl(StringUtils.concat(serviceName, OVERSEA_JSON_TAG));
                urlString = String.format(urlConstant, this.apiKey, this.longitude, this.latitude, "", ParseUtils.encodeUrl(language), gpsLocationType);
            } else if (!TextUtils.isEmpty(this.cityCode)) {
                Logger2.info(TAG, "no location city  , mUriMode = " + this.requestType + "  ,mCityCode = " + this.cityCode);
                String urlConstant = buildUrl(serviceName + OVERSEA_JSON_TAG_NOLOCATION);
                urlString = String.format(urlConstant, this.apiKey, ParseUtils.encodeUrl(this.cityCode), ParseUtils.encodeUrl(language));
            } else {
                String errorMessage = "getHeaderJSONObject->city code is empty";
                Logger2.error(TAG, errorMessage);
                throw new WeatherParseException(errorMessage);
            }

        }
        // 二级页H5添加pure参数
        if (this.apiInfo != null && WeatherValidator.hasH5Config(this.apiInfo.getConfigList())) {
            urlString = Uri.parse(urlString).buildUpon()
                    .appendQueryParameter(KEY_ENABLED_PURE_MODE, "true").build().toString();
        }
        // 生活指数排查
        final StringBuilder dayIndexSB = new StringBuilder();
        // The stored group list is read as comma-separated names. Codes are collected in the order
        // of AppUtils.lifeIndexGroups, not the stored order, skipping names found in
        // LIFE_INDEX_CODES and stopping at two. With stored names a,b,c all known and none
        // excluded, the codes of whichever two come first in lifeIndexGroups are joined, as in
        // codeA,codeB; a name stored twice can take both slots.
        String lifeIndexJson = PreferenceStore.getString(PreferenceStore.defaultStore, "DMP_LIFE_GROUP", "", 4);
        if (!TextUtils.isEmpty(lifeIndexJson)) {
            final ArrayList<String> lifeIndexDays = new ArrayList<>();
            Collections.addAll(lifeIndexDays, lifeIndexJson.split(","));
            final ArrayList<CodeEntry> dayIndexs = new ArrayList<>();
            ArrayList<CodeEntry> lifeGroups = AppUtils.lifeIndexGroups;
            if (lifeGroups != null) {
                for (CodeEntry lifeGroup : lifeGroups) {
                    for (String lifeDay : lifeIndexDays) {
                        if (TextUtils.equals(lifeDay, lifeGroup.getText()) && !LIFE_INDEX_CODES.contains(lifeDay)
                                && dayIndexs.size() < 2) {
                            dayIndexs.add(new CodeEntry(lifeGroup.getCode()));
                        }
                    }
                }
            }
            for (int i = 0; i < dayIndexs.size(); i++) {
                final CodeEntry dayIndex = dayIndexs.get(i);
                dayIndexSB.append(dayIndex.getCode());
                if (i < dayIndexs.size() - 1) {
                    dayIndexSB.append(",");
                }
            }
        }
        // dayIndexs is added only when at least one code was collected.
        if (!TextUtils.isEmpty(dayIndexSB.toString())) {
            urlString = Uri.parse(urlString).buildUpon()
                    .appendQueryParameter("dayIndexs", dayIndexSB.toString()).build().toString();
        }
        Logger2.debug(TAG, "生活指数排查---最美请求的接口：" + urlString);
        // The reply must parse as a JSON object; otherwise the JSONException propagates to the
        // caller.
        String jsonString = requestWeatherString(urlString, 2);
        jsonObject = new JSONObject(jsonString);
        return jsonObject;
    }

    /**
     * Runs a JsonParseTask over a fresh WeatherInfo through TaskRunner2, then rethrows any error
     * the runner recorded. The method declares no exceptions, so ErrorMessageException is
     * unchecked. The returned object is the same instance handed to the task.
     */
    @Override
    protected final WeatherInfo parseWeatherInfo(WeatherTaskInfo taskInfo) {
        this.language = BuildersKt.getLocaleTag();
        WeatherInfo weatherInfo = new WeatherInfo();
        TaskRunner2 taskRunner = new TaskRunner2(new JsonParseTask(this, weatherInfo, taskInfo, 0), null);
        taskRunner.execute();
        ErrorMessageException exception = taskRunner.getError();
        if (exception != null) {
            throw exception;
        }
        return weatherInfo;
    }
}
