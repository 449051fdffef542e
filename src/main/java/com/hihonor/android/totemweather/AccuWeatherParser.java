package com.hihonor.android.totemweather;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;
import com.hihonor.android.totemweather.entity.AccuLifeIndexInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfigItem;
import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;
import com.hihonor.android.totemweather.learn.LearnManager;
import com.hihonor.android.totemweather.location.TotemLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JAccuWeather解析类.
 *
 */
public final class AccuWeatherParser extends JsonWeatherParserBase {
    protected String geopositionUrl;

    protected String typhoonListUrl;

    protected String typhoonDetailUrl;

    protected String airQualityUrl;

    protected String airQualityForecastUrl;

    protected String hourlyForecastUrl;

    protected String hourlyHistoryUrl;

    protected String dailyForecastUrl;

    protected String lifeIndexUrl;

    /**
     * 日出日落接口URL
     */
    protected String astronomyUrl;

    protected String astronomyByDayUrl;

    protected String locationUrl;

    /**
     * 天气预警
     */
    protected String alertsUrl;

    /**
     * 潮汐接口URL
     */
    protected String tidalUrl;

    protected String ninetyDayForecastUrl;

    protected String glowUrl;

    private String dailyIndicesUrl;

    /**
     * Accu接口返回语言.
     */
    private String language;

    private final WeatherRequestReporter errorReporter = new WeatherRequestReporter();

    private ThreadPoolExecutor executor;

    /**
     * CityType of the located city; 2 marks a point of interest whose weather comes from its
     * parent city.
     */
    private int cityType;

    /** The parent city's key, used instead of the city code when cityType is 2. */
    private String parentCityKey;

    private String currentConditionsUrl;

    /** Whether the located city's country is China, as the location response reports it. */
    private boolean chinaCity;

    /** The JV api switch; nothing in the app turns it on, so the plain Accu requests are made. */
    private boolean jvEnabled = false;

    /** The lite mode switch; nothing in the app turns it on, so the full life indexes are read. */
    private boolean liteMode = false;

    /**
     * 初始化AccuWeatherParser.
     *
     * @param context 需要初始化的context
     */
    public AccuWeatherParser(Context context) {
        super(context);
    }

    /**
     * The device's location type setting (2: street-level location), read as buildAccuLocationUrl reads it.
     */
    private int getGpsLocationType() {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), "gps_location_type", 1);
        } catch (Throwable ex) {
            ExceptionLogger.logThrowable(ex,
                    new StringBuilder("getGpsLocationType System.Secure.getInt Throwable e"),
                    "JAccuWeatherParser");
            return 1;
        }
    }

    /**
     * The UV index handed to the life-index mapper, which does not read it; the parser holds no current
     * UV value here, so it is the parser's "none" value -1 (the tree gives no more).
     */
    private int getUvIndex() {
        return -1;
    }

    private String appendPartnerParam(String url) {
        if (TextUtils.equals("", url)) {
            return url;
        }
        if (!url.contains("?")) {
            if (Preconditions.isDomesticVersion()) {
                url = url.concat("?partner=PARTNER_ID_1");
            } else {
                url = url.concat("?partner=PARTNER_ID_2");
            }
        } else {
            if (Preconditions.isDomesticVersion()) {
                url = url.concat("&partner=PARTNER_ID_1");
            } else {
                url = url.concat("&partner=PARTNER_ID_2");
            }
        }
        if (cityType == 2) {
            url = StringUtils.builderOf(url, "&cpoikey=").append(this.cityCode).toString();
        }
        if (url.contains("http:")) {
            url = url.replace("http:", "https:");
        }
        return url;
    }

    private void setChinaCity(boolean chinaCity) {
        this.chinaCity = chinaCity;
    }

    private String getCityKey() {
        String cityKey;
        if (cityType == 2) {
            cityKey = parentCityKey;
        } else {
            cityKey = this.cityCode;
        }
        if (TextUtils.isEmpty(cityKey)) {
            cityKey = "";
        }
        return cityKey;
    }

    private String buildAirQualityUrl(String cityKey) {
        airQualityUrl = buildUrl("/airquality/v1/observations/%s.json?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&sd=1");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("airquality", requestDate);
        return String.format(airQualityUrl, ParseUtils.encodeUrl(cityKey), apiKey, requestDate, accessKey,
                ParseUtils.encodeUrl(language));
    }

    private String buildSignedUrl(String template, String cityKey) {
        language = BuildersKt.getLocaleTag();
        String url = buildUrl(template);
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getSignedAccessKey(AppUtils.getResString(R.string.JV_PUBLIC_HN),
                AppUtils.getResString(R.string.JV_SECRET), requestDate);
        return String.format(url, ParseUtils.encodeUrl(cityKey), AppUtils.getResString(R.string.JV_PUBLIC_HN),
                requestDate, accessKey, ParseUtils.encodeUrl(language));
    }

    private static long parseAirQualityValue(JSONArray array) {
        if (array == null) {
            return -1;
        }
        for (int idx = 0; idx < array.length(); idx++) {
            JSONObject item = array.optJSONObject(idx);
            if ("AirQuality".equals(BaseApiParser.getString(item, "", "Name"))) {
                return BaseApiParser.getLong(item, -1, "Value");
            }
        }
        return -1;
    }

    private String buildIndicesUrl(String cityKey) {
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("indices", requestDate);
        return String.format(lifeIndexUrl, ParseUtils.encodeUrl(cityKey), apiKey,
                requestDate, accessKey, ParseUtils.encodeUrl(language));
    }

    private static String parseParentCityCode(int cityType, JSONObject headerJson) {
        if (cityType != 2) {
            return BaseApiParser.getString(headerJson, "", "Details", "CanonicalLocationKey");
        }
        AdminInfoTable adminInfoTable = new AdminInfoTable();
        JSONArray supplementalAdminAreaArray = headerJson.optJSONArray("SupplementalAdminAreas");
        if (supplementalAdminAreaArray != null && supplementalAdminAreaArray.length() != 0) {
            for (int i = 0, size = supplementalAdminAreaArray.length(); i < size; i++) {
                JSONObject area = supplementalAdminAreaArray.optJSONObject(i);
                if (area != null) {
                    adminInfoTable.addAdminInfo(BaseApiParser.getInt(area, -1, "Level"),
                            BaseApiParser.getString(area, "", "Key"),
                            BaseApiParser.getString(area, "", "EnglishName"),
                            BaseApiParser.getString(area, "", "LocalizedName"));
                }
            }
        }
        ConfigHolder adminInfo = adminInfoTable.getAdminInfo(3);
        return adminInfo != null ? adminInfo.getKey()
                : BaseApiParser.getString(headerJson, "", "Details", "CanonicalLocationKey");
    }

    private String buildDailyForecastUrl(String cityKey) {
        ninetyDayForecastUrl = buildUrl("/forecasts/v1/daily/90day/%s?apikey=%s&requestDate=%s&accessKey=%s&language=%s"
                + "&details=true&metric=true");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("forecasts", requestDate);
        return String.format(ninetyDayForecastUrl, ParseUtils.encodeUrl(cityKey), apiKey,
                requestDate, accessKey, ParseUtils.encodeUrl(language));
    }

    private static String calculateTyphoonDistance(String longitude, String latitude) {
        Location location = DeviceUtils.getLastLocation();
        if (location == null) {
            return "-";
        }
        double locationLatitude = location.getLatitude();
        double locationLongitude = location.getLongitude();
        double typhoonLongitude = AppUtils.stringToDouble(longitude);
        double typhoonLatitude = AppUtils.stringToDouble(latitude);
        double distance = AppUtils.getDistance(locationLongitude, locationLatitude, typhoonLongitude,
                typhoonLatitude);
        return String.valueOf(Math.round(distance));
    }

    private String buildTyphoonImpact(String name, String strength) {
        String impact;
        if (context == null) {
            return "";
        }
        switch (strength) {
            case "SUPER TY": {
                impact = context.getResources().getString(R.string.SUPER_TY) + name;
                break;
            }
            case "TD": {
                impact = context.getResources().getString(R.string.TD) + name;
                break;
            }
            case "TS": {
                impact = context.getResources().getString(R.string.TS) + name;
                break;
            }
            case "STS": {
                impact = context.getResources().getString(R.string.STS) + name;
                break;
            }
            case "STY": {
                impact = context.getResources().getString(R.string.STY) + name;
                break;
            }
            default: {
                impact = context.getResources().getString(R.string.TY) + name;
            }
        }

        return impact;
    }

    private String buildTyphoonOneWord(String distance, String wind) {
        if (context == null) {
            return "";
        }
        boolean distanceValid = !TextUtils.isEmpty(distance) && !distance.equals("0")
                && !distance.equals("-");
        boolean speedValid = !TextUtils.isEmpty(wind) && !wind.equals("0");
        String oneWord = "";
        if (distanceValid && speedValid) {
            oneWord = context.getResources().getString(R.string.one_word_template, distance, wind);
        } else if (distanceValid) {
            oneWord = context.getResources()
                    .getString(R.string.one_word_template_no_speed, distance);
        } else if (speedValid) {
            oneWord = context.getResources()
                    .getString(R.string.one_word_template_no_disatance, wind);
        }
        return oneWord;
    }

    private String getMobileLink(JSONObject entry) {
        return appendPartnerParam(BaseApiParser.getString(entry, "", "MobileLink"));
    }

    private ArrayList parseSecondDays(JSONArray array, long weatherId, boolean isWeatherId,
            String cityCode) {
        if (array == null || array.length() == 0) {
            Logger2.d("JAccuWeatherParser", "secondDays JsonArray is null");
            return null;
        }
        int length = array.length();
        ArrayList<WeatherSecondDayInfo> secondDays = new ArrayList<>(length);
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObject = array.optJSONObject(i);
            WeatherSecondDayInfo secondDayInfo = new WeatherSecondDayInfo();
            secondDayInfo.mDayIndex = i;
            long observationTime = 1000L * BaseApiParser.getLong(jsonObject, 0, "EpochDate");
            secondDayInfo.mObsDate = observationTime;
            secondDayInfo.mDayWeatherId = mapWeatherIcon(jsonObject.optJSONObject("Day"), "Icon");
            secondDayInfo.mRainProbability = BaseApiParser.getInt(jsonObject, -1, "Day",
                    "RainProbability");
            int unitType = BaseApiParser.getInt(jsonObject, 9, "Day", "Wind", "Speed", "UnitType");
            double windSpeed = BaseApiParser.getDouble(jsonObject, -1, "Day", "Wind", "Speed", "Value");
            if (unitType == 9 && windSpeed != -1) {
                windSpeed *= 1.609344;
            }
            secondDayInfo.mWindSpeed = (int) windSpeed;
            secondDayInfo.mWindPower = ParseUtils.getWindPowerLevel(secondDayInfo.mWindSpeed);
            secondDayInfo.mWindDirection = ParseUtils
                    .getWindDirectionCode(BaseApiParser.getString(jsonObject, "-1", "Day", "Wind", "Direction",
                            "English"));
            secondDayInfo.mNightWeatherId = mapWeatherIcon(jsonObject.optJSONObject("Night"),
                    "Icon");
            float lowTemperature = (float) BaseApiParser.getDouble(jsonObject, -212, "Temperature",
                    "Minimum", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(jsonObject, 16, "Temperature",
                    "Minimum", "UnitType"))) {
                lowTemperature = ParseUtils.convertTemperature(lowTemperature);
            } else if (lowTemperature == -212) {
                lowTemperature = ParseUtils.convertTemperature(-212);
            }
            secondDayInfo.mLowTemperature = lowTemperature;
            float highTemperature = (float) BaseApiParser.getDouble(jsonObject, -212, "Temperature",
                    "Maximum", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(jsonObject, 212, "Temperature", "Maximum",
                    "UnitType"))) {
                highTemperature = ParseUtils.convertTemperature(highTemperature);
            } else if (highTemperature == -212) {
                highTemperature = ParseUtils.convertTemperature(-212);
            }
            secondDayInfo.mHighTemperature = highTemperature;
            secondDayInfo.mAirQualityValue = jsonObject.optLong("aqi");
            secondDayInfo.mAirQualityValue = parseAirQualityValue(
                    jsonObject.optJSONArray("AirAndPollen"));
            secondDayInfo.mMoonType = AbstractWeatherParser.getMoonPhaseIndex(
                    BaseApiParser.getString(jsonObject, "", "Moon", "Phase"));
            secondDayInfo.mMobileLink = BaseApiParser.getString(jsonObject, "", "MobileLink");
            if (!secondDays.isEmpty()) {
                WeatherSecondDayInfo lastDayInfo = secondDays.get(secondDays.size() - 1);
                if (!DateUtils2.isAdjacentDates(lastDayInfo.mObsDate, secondDayInfo.mObsDate)) {
                    ExposureManager.reportNetworkTiming(apiInfo.getmServiceUrl(), cityCode,
                            apiInfo.getVenderId(),
                            lastDayInfo.mObsDate,
                            secondDayInfo.mObsDate);
                }
            }
            secondDays.add(secondDayInfo);
        }
        WeatherCacheManager.saveSecondDaysInfo(context, weatherId, secondDays,
                10001, isWeatherId);
        return secondDays;
    }

    /**
     * 解析潮汐数据.
     */
    protected static ArrayList parseTidalInfos(JSONArray array) {
        ArrayList tidalList = new ArrayList();
        if (array.length() == 0) {
            Logger2.d("JAccuWeatherParser", "parseTidalJsonArray tidalArray is null");
            WeatherTidalInfo info = new WeatherTidalInfo();
            info.resultCode = 0;
            tidalList.add(info);
            return tidalList;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            JSONArray forecastsArray = item.optJSONArray("Forecasts");
            if (forecastsArray == null || forecastsArray.length() <= 0) {
                continue;
            }
            for (int j = 0; j < forecastsArray.length(); j++) {
                JSONObject forecastItem = forecastsArray.optJSONObject(j);
                WeatherTidalInfo weatherTidalInfo = new WeatherTidalInfo();
                ArrayList<TidalDayInfo> tidalInfos = new ArrayList<>();
                JSONObject station = forecastItem.optJSONObject("Station");
                weatherTidalInfo.mStationId = station.optString("Id");
                weatherTidalInfo.mStationName = station.optString("LocalizedName");
                weatherTidalInfo.mStationNameEn = station.optString("Name");
                TidalDayInfo dayInfo = new TidalDayInfo();
                dayInfo.mDate = DateUtils2.formatWithPattern("yyyy/MM/dd", TimeZone.getDefault(),
                        item.optLong("EpochTime") * 1000L);
                JSONArray tidesArray = forecastItem.optJSONArray("Tides");
                ArrayList<TidalDayDetailInfo> detailInfos = new ArrayList<>();
                if (tidesArray != null && tidesArray.length() > 0) {
                    for (int k = 0; k < tidesArray.length(); k++) {
                        TidalDayDetailInfo detail = new TidalDayDetailInfo();
                        JSONObject tide = tidesArray.optJSONObject(k);
                        double height = tide.optJSONObject("Height").optJSONObject("Metric")
                                .optDouble("Value");
                        detail.mLevel = String.format("%.2f", height / 100);
                        detail.mPredictDate = DateUtils2.formatWithPattern("HH:mm", TimeZone.getDefault(),
                                tide.optLong("EpochTime") * 1000L);
                        if ("High".equalsIgnoreCase(tide.optString("Type"))) {
                            detail.mType = "3";
                        } else if ("Low".equalsIgnoreCase(tide.optString("Type"))) {
                            detail.mType = "1";
                        }
                        detailInfos.add(detail);
                    }
                }
                dayInfo.mDetail = detailInfos;
                JSONArray hourlyTidesArray = forecastItem.optJSONArray("HourlyTides");
                ArrayList<TidalHourlyInfo> hourlyInfos = new ArrayList<>();
                List<TidalHourlyInfo> hourlyResult = hourlyInfos;

                if (hourlyTidesArray != null && hourlyTidesArray.length() > 0) {
                    for (int l = 0; l < hourlyTidesArray.length(); l++) {
                        TidalHourlyInfo hourly = new TidalHourlyInfo();
                        JSONObject tide = hourlyTidesArray.optJSONObject(l);
                        double height = tide.optJSONObject("Height").optJSONObject("Metric")
                                .optDouble("Value");
                        //转换为米
                        hourly.mHeight = String.format(
                                "%.2f", height / 100);
                        hourly.mDateTime = String.valueOf(tide.optLong("EpochTime") * 1000L);
                        hourlyInfos.add(hourly);
                    }
                }
                //不是24个时：不少于25个则取前25个，否则不展示
                if (hourlyInfos.size() != 24) {
                    if (hourlyInfos.size() >= 25) {
                        //截取前25个数
                        hourlyResult = hourlyInfos.subList(0, 25);
                    } else {
                        hourlyResult = new ArrayList<>();
                    }
                }
                dayInfo.mTidalHourlyInfos = hourlyResult;
                tidalInfos.add(dayInfo);

                //如果集合中 还没有这一天，则添加到list
                if (tidalList.size() > j) {
                    ((WeatherTidalInfo) tidalList.get(j)).mTidalDayInfos.add(dayInfo);
                } else {
                    weatherTidalInfo.mTidalDayInfos = tidalInfos;
                    tidalList.add(weatherTidalInfo);
                }
            }
        }
        Logger2.d("JAccuWeatherParser", "parseTidal success");
        return tidalList;
    }

    private static void fillDayDataInfo(JSONObject object, WeatherDayInfo.WeatherDayDataInfo dayDataInfo,
            float highTemperature, float lowTemperature) {
        Bundle weatherData = new Bundle();
        weatherData.putFloat("high_temp", highTemperature);
        weatherData.putFloat("low_temp", lowTemperature);
        weatherData.putInt("weather_icon", mapWeatherIcon(object, "Icon"));
        weatherData.putInt("precipitation_probability", BaseApiParser.getInt(object, 0,
                "PrecipitationProbability"));
        float liquidTotal = (float) BaseApiParser.getDouble(object, 0, "TotalLiquid", "Value");
        weatherData.putFloat("liquid_total", liquidTotal);
        weatherData.putString("text_long", BaseApiParser.getString(object, "", "LongPhrase"));
        weatherData.putString("text_short", BaseApiParser.getString(object, "", "ShortPhrase"));
        weatherData.putString("wind_direction", ParseUtils.getWindDirectionCode(
                BaseApiParser.getString(object, "", "Wind", "Direction", "English")));
        int winSpeedUnit = BaseApiParser.getInt(object, 9, "Wind", "Speed", "UnitType");
        double windSpeed = BaseApiParser.getDouble(object, -1, "Wind", "Speed", "Value");
        if (winSpeedUnit == 9 && windSpeed != -1) {
            windSpeed = windSpeed * 1.609344;
        }
        weatherData.putInt("wind_speed", ParseUtils.getBeaufortLevel((int) windSpeed));
        weatherData.putInt("rain_prob", BaseApiParser.getInt(object, 0, "RainProbability"));
        dayDataInfo.setDayDataWeather(weatherData);
    }

    private static int mapWeatherIcon(JSONObject weatherJO, String iconKey) {
        // 获取天气符号
        int code = BaseApiParser.getInt(weatherJO, -1, "LocalSource", "WeatherCode");
        IntResolver iconMapper;
        if (code != -1) {
            iconMapper = new IconCodeMapper();
        } else {
            code = BaseApiParser.getInt(weatherJO, 0, iconKey);
            iconMapper = new AccuIconMapper();
        }
        return iconMapper.resolve(code);
    }

    /**
     * 构建生活指数DTO.
     *
     * @param parser         parser
     * @param lifeIndexUtils lifeIndexUtils
     * @param entry          entry
     * @return 生活指数天气DTO
     */
    public static WeatherDayInfoLifeIndexDTO buildLifeIndexDto(
            AccuWeatherParser parser, WeatherCodeMapper lifeIndexUtils,
            LiveInfoBean entry) {
        int lifeId;
        if (parser.jvEnabled) {
            lifeId = lifeIndexUtils.lookupCodeByName(entry.getId());
        } else {
            lifeId = lifeIndexUtils.lookupCodeByAlias(entry.getId());
        }
        int categoryValue = entry.getCategoryValue();
        // The level tables are WeatherCodeMapper's, taken in its declaration order, which follows the
        // order of this switch as its first two tables (by name, by alias) follow the two type lookups.
        switch (lifeId) {
        case 1:
            categoryValue = lifeIndexUtils.lookupWindCode(categoryValue);
            break;
        case 2:
            categoryValue = lifeIndexUtils.lookupLevel(categoryValue);
            break;
        case 3:
            if (parser.jvEnabled) {
                categoryValue = lifeIndexUtils.lookupGrade(categoryValue);
            } else {
                categoryValue = lifeIndexUtils.lookupSize(categoryValue);
            }
            break;
        case 4:
            categoryValue = lifeIndexUtils.lookupPressure(categoryValue);
            break;
        case 5:
            categoryValue = lifeIndexUtils.lookupHumidity(categoryValue);
            break;
        case 7:
            categoryValue = lifeIndexUtils.lookupIcon(categoryValue);
            break;
        case 8:
            if (parser.jvEnabled) {
                categoryValue = lifeIndexUtils.lookupRain(categoryValue);
            } else {
                categoryValue = lifeIndexUtils.lookupAirIndex(categoryValue);
            }
            break;
        case 10:
            categoryValue = lifeIndexUtils.lookupUvIndex(categoryValue);
            break;
        case 13:
            categoryValue = lifeIndexUtils.lookupCloud(categoryValue);
            break;
        case 15:
            categoryValue = lifeIndexUtils.lookupTemperature(categoryValue);
            break;
        case 22:
            categoryValue = lifeIndexUtils.lookupSeason(categoryValue);
            break;
        case 24:
            categoryValue = lifeIndexUtils.lookupMoon(categoryValue);
            break;
        case 30:
            categoryValue = lifeIndexUtils.lookupUv(categoryValue);
            break;
        case 39:
            categoryValue = lifeIndexUtils.lookupDew(categoryValue);
            break;
        case 42:
            categoryValue = lifeIndexUtils.lookupSunCode(categoryValue);
            break;
        case 33:
            categoryValue = lifeIndexUtils.lookupTide(categoryValue);
            break;
        case 34:
            categoryValue = lifeIndexUtils.lookupWindSpeed(categoryValue);
            break;
        case 35:
            categoryValue = lifeIndexUtils.lookupAqi(categoryValue);
            break;
        default:
            break;
        }

        WeatherDayInfoLifeIndexDTO indexDto = new WeatherDayInfoLifeIndexDTO()
                .setLifeId(lifeId)
                .setLevel(categoryValue)
                .setText(entry.getCategory())
                .setCategory(entry.getCategory())
                .setEpochDateTime(entry.getEpochDateTime())
                .setLifeName(entry.getName());
        boolean isJv = parser.jvEnabled;
        int locationType = parser.cityType;
        String areaCode = parser.cityCode;
        String url = entry.getMobileLink();
        if (!TextUtils.equals("", url)) {
            if (!url.contains("?")) {
                if (Preconditions.isDomesticVersion()) {
                    url = url.concat("?partner=PARTNER_ID_1");
                } else {
                    url = url.concat("?partner=PARTNER_ID_2");
                }
            } else {
                if (Preconditions.isDomesticVersion()) {
                    url = url.concat("&partner=PARTNER_ID_1");
                } else {
                    url = url.concat("&partner=PARTNER_ID_2");
                }
            }
            if (url.contains("http:")) {
                url = url.replace("http:", "https:");
            }
        }
        if (locationType == 2) {
            url = StringUtils.concat(url, "&cpoikey=", areaCode);
        }
        return indexDto.setJumpLink(isJv
                ? StringUtils.builderOf(url, "&page_type=indices&indexId=").append(entry.getId()).toString()
                : url);
    }

    private static String injectLifeIndexes(
            int type, String json, List<LiveInfoBean> indexList) {
        if (indexList == null || json == null) {
            return json;
        }
        try {
            if (indexList.isEmpty()) {
                Logger2.e("JAccuWeatherParser", "threeDayLifeIndexJsonArray size is 0");
                return json;
            }
            JSONObject raw = new JSONObject(json);
            JSONArray forecastCopy = raw.getJSONArray("DailyForecasts");
            JSONArray result = new JSONArray();
            int length = forecastCopy.length();
            for (int i = 0; i < length; i++) {
                String lifeIndex = "";
                if (i < indexList.size()) {
                    lifeIndex = String.valueOf(indexList.get(i).getCategoryValue());
                }
                JSONObject entry = forecastCopy.getJSONObject(i);
                switch (type) {
                case 1:
                    entry.put("dress_info", lifeIndex);
                    break;
                case 2:
                    entry.put("cold_info", lifeIndex);
                    break;
                case 3:
                    entry.put("sport_info", lifeIndex);
                    break;
                case 4:
                    entry.put("wash_car_info", lifeIndex);
                    break;
                case 5:
                    entry.put("self_driving_info", lifeIndex);
                    break;
                case 6:
                    entry.put("sport_info_ovs", lifeIndex);
                    break;
                case 7:
                    entry.put("cold_info_ovs", lifeIndex);
                    break;
                case 8:
                    entry.put("flight_delay_info", lifeIndex);
                    break;
                default:
                    break;
                }
                result.put(entry);
            }
            raw.put("DailyForecasts", result);
            return raw.toString();
        } catch (JSONException e) {
            Logger2.c("JAccuWeatherParser", "parse Json error");
            return json;
        }
    }

    private static boolean checkTidalValid(ArrayList tidalList) {
        return !tidalList.isEmpty()
                && ((WeatherTidalInfo) tidalList.get(0)).resultCode == 0
                && ((WeatherTidalInfo) tidalList.get(0)).mTidalDayInfos != null
                && !((WeatherTidalInfo) tidalList.get(0)).mTidalDayInfos.isEmpty()
                && DateUtils2.isDateStringToday(((WeatherTidalInfo) tidalList.get(0))
                        .mTidalDayInfos.get(0).mDate);
    }

    private static boolean isSameCity(String name1, String name2) {
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
            return false;
        }
        name1 = name1.toLowerCase(Locale.ENGLISH);
        name2 = name2.toLowerCase(Locale.ENGLISH);
        return name1.equals(name2) || name1.startsWith(name2) || name2.startsWith(name1);
    }

    @Override
    public ArrayList buildForecastListWithCity(long weatherId, boolean isCityCodeNull, int venderId,
            String latitude, String longitude, boolean isWeatherId, String areaCode) {
        StringBuilder errorMessage = new StringBuilder();
        StringBuilder errorCode = new StringBuilder();
        if ("ug".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            language = "zh-" + Locale.getDefault().getCountry();
        } else {
            language = BuildersKt.getLocaleTag();
        }
        String secondDaysJsonUrl = buildDailyForecastUrl(getCityKey());
        if (isCityCodeNull) {
            Double lat;
            Double lon;
            try {
                lat = Double.parseDouble(latitude);
                lon = Double.parseDouble(longitude);
            } catch (Exception e) {
                Logger2.c("JAccuWeatherParser", "经纬度转double异常");
                lat = null;
                lon = null;
            }
            String cityCode;
            if (lat != null && lon != null) {
                cityCode = fetchCityCode(lat, lon, "降级90天-华风");
            } else {
                cityCode = "";
            }
            // 获取citycode失败 请求终止
            if (TextUtils.isEmpty(cityCode)) {
                Logger2.b("JAccuWeatherParser",
                        "供应商接口降级调试专用log----降级华风----90天，获取cityCode异常，本次降级失败");
                Logger2.d("JAccuWeatherParser", "获取citycode：null");
                AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                        !TextUtils.isEmpty(errorMessage.toString())
                                ? errorMessage.toString()
                                : "华风90天，获取cityCode为空，降级请求中止", -801060);
                return null;
            }
            LogUtils.logInfoConcat("获取citycode：", cityCode, "JAccuWeatherParser");
            secondDaysJsonUrl = buildDailyForecastUrl(cityCode);
        }
        try {
            Logger2.d("JAccuWeatherParser", "the90DaysJsonUrl：" + secondDaysJsonUrl.split("\\?")[0]);
            Logger2.b("JAccuWeatherParser",
                    "供应商接口降级调试专用log----供应商：华风-----请求的链接---90天：" + secondDaysJsonUrl.split("\\?")[0]);
            String str = requestWeatherStringSecond(secondDaysJsonUrl, 1, 12, venderId);
            String emptyInfo = "返回的数据为空";
            if (TextUtils.isEmpty(str)) {
                if (venderId > 0) {
                    AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                            !TextUtils.isEmpty(errorMessage.toString())
                                    ? errorMessage.toString()
                                    : emptyInfo, -801060);
                }
                return null;
            }
            ArrayList list = parseSecondDays(new JSONObject(str).getJSONArray("DailyForecasts"), weatherId,
                    isWeatherId, areaCode);
            if ((list == null || list.isEmpty()) && venderId > 0) {
                AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                        !TextUtils.isEmpty(errorMessage.toString())
                                ? errorMessage.toString()
                                : emptyInfo, -801060);
            }
            return list;
        } catch (Throwable tr) {
            LogUtils.appendMessageAndLogError(tr, new StringBuilder(
                    "loadWeatherSecondDayInfo->json exception happened"), "JAccuWeatherParser");
            if (tr instanceof WeatherRequestException) {
                WeatherRequestException requestExp = (WeatherRequestException) tr;
                String errorRequestUrl = requestExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorRequestUrl, requestExp.getErrorCode(),
                        requestExp.getMessage()));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorRequestUrl));
                errorCode.append(",");
            } else if (tr instanceof WeatherParseException) {
                WeatherParseException parseExp = (WeatherParseException) tr;
                String errorContent = parseExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorContent, "", parseExp.getMessage()));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorContent));
                errorCode.append(",");
            } else if (tr instanceof JSONException) {
                String errorInfo;
                try {
                    if (!TextUtils.isEmpty(tr.getMessage())
                            && tr.getMessage().contains("of")) {
                        errorInfo = "json parser error：" + tr.getMessage().split("of")[0];
                    } else {
                        errorInfo = "json parser error";
                    }
                } catch (Exception e1) {
                    errorInfo = "json parser error";
                }
                errorMessage.append(AppUtils.buildErrorMessage(secondDaysJsonUrl, "", errorInfo));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(secondDaysJsonUrl));
                errorCode.append(",");
            } else {
                errorMessage.append(AppUtils.buildErrorMessage(secondDaysJsonUrl, "", tr.getMessage()));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(secondDaysJsonUrl));
                errorCode.append(",");
            }
            if (venderId > 0) {
                AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                        errorMessage.toString(), -801060);
            }
            return null;
        }
    }

    @Override
    public ArrayList buildForecastList(long weatherId, boolean isCityCodeNull, int venderId,
            String latitude, String longitude) {
        StringBuilder errorMessage = new StringBuilder();
        StringBuilder errorCode = new StringBuilder();
        try {
            language = BuildersKt.getLocaleTag();
            ArrayList list = parseSecondHourly(fetchHourlyJson(venderId, latitude, isCityCodeNull, longitude),
                    weatherId);
            if (venderId > 0 && (list == null || list.isEmpty())) {
                AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                        !TextUtils.isEmpty(errorMessage.toString()) ? errorMessage.toString()
                                : "返回的数据为空", -801060);
            }
            return list;
        } catch (Throwable tr) {
            LogUtils.appendMessageAndLogError(tr,
                    new StringBuilder("loadWeatherSecondHourlyInfo error "), "JAccuWeatherParser");
            if (tr instanceof WeatherRequestException) {
                WeatherRequestException requestExp = (WeatherRequestException) tr;
                String errorRequestUrl = requestExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorRequestUrl, requestExp.getErrorCode(),
                        requestExp.getMessage()));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorRequestUrl));
                errorCode.append(",");
            } else if (tr instanceof WeatherParseException) {
                WeatherParseException parseExp = (WeatherParseException) tr;
                String errorContent = parseExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorContent, "", parseExp.getMessage()));
                errorMessage.append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorContent));
                errorCode.append(",");
            }
            if (venderId > 0) {
                AnalyticsUtils.reportSupplierSecondChange(10001, errorCode.toString(), venderId,
                        errorMessage.toString(), -801060);
            }
            return new ArrayList<>();
        }
    }

    @Override
    public ArrayList buildWeatherList(WeatherInfo city, boolean isWeatherId, String latitude,
            String longitude, boolean isCityCodeNull) {
        String errorInfo = "json parser error";
        Logger2.d("JAccuWeatherParser", "requestTidal loadWeatherTidalInfo");
        StringBuilder errorMessage = new StringBuilder();
        StringBuilder errorCode = new StringBuilder();
        language = BuildersKt.getLocaleTag();
        getCityKey();
        Double lat;
        Double lon;
        try {
            lat = Double.parseDouble(latitude);
            lon = Double.parseDouble(longitude);
        } catch (Exception e) {
            Logger2.c("JAccuWeatherParser", "经纬度转double异常");
            lat = null;
            lon = null;
        }
        String cityCode;
        if (lat != null && lon != null && TotemLocation.isValidLocaiton(lon, lat)) {
            cityCode = fetchCityCode(lat, lon, "降级潮汐-华风");
        } else {
            cityCode = "";
        }
        Logger2.d("JAccuWeatherParser", "fetchTidalInfos:code:" + cityCode);

        String tidalJsonUrl;
        if (TextUtils.isEmpty(cityCode)) {
            // 获取citycode失败 请求终止
            Logger2.b("JAccuWeatherParser",
                    "供应商接口降级调试专用log----降级华风----潮汐，获取cityCode异常，本次降级失败");
            AnalyticsUtils.reportSupplierSecondChange(10001, "", -1,
                    "华风潮汐，获取cityCode为空，降级请求中止", -801060);
            tidalJsonUrl = null;
        } else {
            tidalUrl = buildUrl("/tidal/v1/forecasts/5day/JV/%s?apikey=%s&requestDate=%s&accessKey=%s&language=%s");
            long expected = System.currentTimeMillis();
            String requestDate = WeatherUtils.formatRequestDate(expected);
            String accessKey = WeatherUtils.getAccessKey("tidal", requestDate);
            tidalJsonUrl = String.format(tidalUrl, cityCode, apiKey, requestDate, accessKey, language);
        }
        if (TextUtils.isEmpty(tidalJsonUrl)) {
            return null;
        }
        try {
            if (0 == city.mWeatherId) {
                long weatherId = 0;
                List<CityInfo> cityList = WeatherDataManager
                        .getInstance(context).queryCityInfoList(2);
                if (cityList != null && !cityList.isEmpty()) {
                    for (CityInfo info : cityList) {
                        if (info.mCityCode.equalsIgnoreCase(this.cityCode)) {
                            weatherId = info.mWeatherId;
                            break;
                        }
                    }
                }
                city.mWeatherId = weatherId;
            }
            ArrayList cacheList = WeatherCacheManager
                    .getWeatherTideInfo(context, city.mWeatherId);

            //查询本地数据库，如果没有，则去网络请求
            if (0 == city.mWeatherId || !checkTidalValid(cacheList)) {
                Logger2.d("JAccuWeatherParser",
                        "loadWeatherTidalInfo checkLocalTidalInfosValid:false, to request Tidal");
                String tidalJsonStr = requestWeatherStringSecond(tidalJsonUrl, 1, 15, -1);
                return parseTidalInfos(new JSONArray(tidalJsonStr));
            }
            Logger2.d("JAccuWeatherParser",
                    "loadWeatherTidalInfo checkLocalTidalInfosValid:true, return");
            return cacheList;
        } catch (Throwable tr) {
            Logger2.c("JAccuWeatherParser",
                    "loadWeatherTidalInfo error " + tr.getMessage());
            ArrayList tidalList = new ArrayList<>(1);
            WeatherTidalInfo info = new WeatherTidalInfo();
            info.resultCode = -1;
            tidalList.add(info);

            LogUtils.appendMessageAndLogError(tr,
                    new StringBuilder("loadWeatherTidalInfo->json exception happened"),
                    "JAccuWeatherParser");

            if (tr instanceof WeatherRequestException) {
                WeatherRequestException requestExp = (WeatherRequestException) tr;
                String errorRequestUrl = requestExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorRequestUrl, requestExp.getErrorCode(),
                        requestExp.getMessage())).append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorRequestUrl)).append(",");
            } else if (tr instanceof WeatherParseException) {
                WeatherParseException parseExp = (WeatherParseException) tr;
                String errorRequestUrl = parseExp.getRequestUrl();
                errorMessage.append(AppUtils.buildErrorMessage(errorRequestUrl, "",
                        parseExp.getMessage())).append(",");
                errorCode.append(WeatherUtils.extractUrlPath(errorRequestUrl)).append(",");
            } else if (tr instanceof JSONException) {
                try {
                    if (!TextUtils.isEmpty(tr.getMessage())
                            && tr.getMessage().contains("of")) {
                        errorInfo = "json parser error：" + tr.getMessage().split("of")[0];
                    }
                } catch (Exception e1) {
                    //ignore
                }
                errorMessage.append(AppUtils.buildErrorMessage(tidalJsonUrl, "",
                        errorInfo)).append(",");
                errorCode.append(WeatherUtils.extractUrlPath(tidalJsonUrl)).append(",");
            } else {
                errorMessage.append(AppUtils.buildErrorMessage(tidalJsonUrl, "",
                        tr.getMessage())).append(",");
                errorCode.append(WeatherUtils.extractUrlPath(tidalJsonUrl)).append(",");
            }
            return tidalList;
        }
    }

    @Override
    public ArrayList buildAlertList(String venderId, String oneWord) {
        Logger2.d("JAccuWeatherParser", "loadWeatherTyphoonInfo");
        try {
            JSONArray typhoonListJson = buildIndexArray();
            Logger2.c("loadWeatherTyphoonInfo",
                    "typhoonList: " + WeatherJsonUtils.toJsonString(typhoonListJson));
            return parseTyphoons(typhoonListJson);
        } catch (Throwable tr) {
            Logger2.c("JAccuWeatherParser", tr.getClass().getSimpleName()
                    + "loadWeatherTyphoonInfo occurred when getting JSON object: " + tr.getMessage());
            ArrayList<WeatherTyphoon> typhoonList = new ArrayList<>();
            WeatherTyphoon typhoon = new WeatherTyphoon();
            typhoon.resultCode = -1;
            typhoonList.add(typhoon);
            return typhoonList;
        }
    }

    /**
     * [位置请求地址：AccuLocationUrl].
     *
     * @return [位置链接地址]
     */
    public String buildAccuLocationUrl(double latitude, double longitude) {
        int mode;
        try {
            mode = Settings.Secure.getInt(context.getContentResolver(), "gps_location_type", 1);
        } catch (Throwable ex) {
            ExceptionLogger.logThrowable(ex,
                    new StringBuilder("getAccuLocationInfoUrl System.Secure.getInt Throwable e"),
                    "JAccuWeatherParser");
            mode = 1;
        }
        if (Preconditions.isDomesticVersion() && mode == 2) {
            geopositionUrl = buildUrl("/locations/v1/cpoi/search.json?q=%s,%s&apikey=%s&requestDate=%s&accessKey=%s"
                    + "&details=true&language=%s&sd=1");
        } else {
            geopositionUrl = buildUrl("/locations/v1/cities/geoposition/search.json?q=%s,%s&apikey=%s"
                    + "&requestDate=%s&accessKey=%s&details=true&language=%s&sd=1");
        }
        if (geopositionUrl.contains("http:")) {
            geopositionUrl = geopositionUrl.replace("http", "https");
        }
        double[] transform = WeatherUtils
                .transformLocationIfNeeded(getContext(), longitude, latitude);
        if (transform.length >= 2) {
            latitude = transform[1];
            longitude = transform[0];
        }
        BigDecimal bigDecimalLatitude = new BigDecimal(latitude);
        latitude = bigDecimalLatitude.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal bigDecimalLongitude = new BigDecimal(longitude);
        longitude = bigDecimalLongitude.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        StringBuilder timeLog = StringUtils.builderOf("requestDate;", requestDate, " , currentTime:")
                .append(System.currentTimeMillis())
                .append(" , timeOffset:0");
        Logger2.d("JAccuWeatherParser", timeLog.toString());
        String accessKey = WeatherUtils.getAccessKey("locations", requestDate);
        String defaultLanguage = BuildersKt.getLocaleTag();
        String localLanguage = !TextUtils.isEmpty(this.language) ? this.language : defaultLanguage;
        return String.format(geopositionUrl, latitude,
                longitude, apiKey, requestDate, accessKey, ParseUtils.encodeUrl(localLanguage));
    }

    /**
     * 上报解析结果.
     */
    @Override
    public void reportParseResult(String cpoiID, String requestUrl, Throwable e,
            String errRawData) {
        if (errorReporter != null) {
            errorReporter.onWeatherRequestResult(this, cpoiID, requestUrl, e, errRawData);
        }
    }

    public String fetchCityCode(double latitude, double longitude, String api) {
        String locationUrl = buildAccuLocationUrl(latitude, longitude);
        Logger2.b("JAccuWeatherParser",
                "供应商接口降级调试专用log----" + api + "---经纬度获取cityCode---《"
                        + "lat:" + latitude + "---lon:" + longitude + "》---requestUrl："
                        + locationUrl.split("\\?")[0]);
        String json = requestWeatherString(locationUrl, 1);
        String cityCode = "";
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject locationJson = new JSONObject(json);
                cityCode = locationJson.optString("Key", "");
            } catch (JSONException e) {
                Logger2.c("JAccuWeatherParser",
                        "getCityCode，JSONException:" + e.getMessage());
            }
        }
        return cityCode;
    }

    @Override
    protected WeatherInfo parseWeatherInfo(WeatherTaskInfo wt) {
        language = BuildersKt.getLocaleTag();
        return super.parseWeatherInfo(wt);
    }

    protected JSONArray fetchHourlyJson(
            int venderId, String latitude, boolean isCityCodeNull, String longitude)
            throws WeatherRequestException, JSONException {
        String cityCode = getCityKey();
        JSONArray result = null;
        if (isCityCodeNull) {
            Double lat;
            Double lon;
            try {
                lat = Double.parseDouble(latitude);
                lon = Double.parseDouble(longitude);
            } catch (Exception e) {
                Logger2.c("JAccuWeatherParser", "经纬度转double异常");
                lat = null;
                lon = null;
            }
            if (lat != null && lon != null) {
                cityCode = fetchCityCode(lat, lon, "降级逐小时-华风");
            } else {
                cityCode = "";
            }
            // 获取citycode失败 请求终止
            if (TextUtils.isEmpty(cityCode)) {
                Logger2.b("JAccuWeatherParser",
                        "供应商接口降级调试专用log----降级华风----逐小时，获取cityCode异常，本次降级失败");
                AnalyticsUtils.reportSupplierSecondChange(10001, "", venderId,
                        "华风逐小时天气，获取cityCode为空，降级请求中止", -801060);
                return null;
            }
        }
        hourlyHistoryUrl = buildUrl("/customization/v1/hourly/24hour_history/%s?apikey=%s&requestDate=%s&accessKey=%s"
                + "&details=true&language=%s&metric=true");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("customization", requestDate);
        String historyUrl = String.format(hourlyHistoryUrl, ParseUtils.encodeUrl(cityCode),
                apiKey, requestDate, accessKey, language);
        String historyJsonStr = requestWeatherStringSecond(historyUrl, 1, 13, venderId);
        JSONArray json;
        try {
            json = new JSONArray(historyJsonStr);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                JSONException jsonException = (JSONException) e;
                throw new WeatherParseException(historyUrl, AppUtils.getJsonErrorMessage(jsonException));
            }
            throw e;
        }
        airQualityForecastUrl = buildUrl("/airqualityforecast/v1/hourly/24hour/%s?apikey=%s&requestDate=%s&accessKey=%s");
        expected = System.currentTimeMillis();
        requestDate = WeatherUtils.formatRequestDate(expected);
        accessKey = WeatherUtils.getAccessKey("airqualityforecast", requestDate);
        String hourlyForecastJsonUrl = String.format(
                airQualityForecastUrl,
                ParseUtils.encodeUrl(cityCode), AppUtils.getResString(R.string.JV_PUBLIC_HN),
                requestDate, accessKey);
        String hourlyForecastJsonStr = requestWeatherStringSecond(hourlyForecastJsonUrl, 1, 14, venderId);
        try {
            JSONObject hourlyForecastJson = new JSONObject(hourlyForecastJsonStr);
            JSONArray hourlyForecastJsonArray =
                    WeatherJsonUtils.mergeJsonArrays(hourlyForecastJson.optJSONArray("Forecasts"),
                            hourlyForecastJson.optJSONArray("ForecastsFrom0"));
            // 供应商两个接口的startDateTime返回一样则合并
            if (json.length() > 0
                    && hourlyForecastJsonArray != null && hourlyForecastJsonArray.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject weatherHour = json.optJSONObject(i);
                    for (int j = 0; j < hourlyForecastJsonArray.length(); j++) {
                        if (weatherHour.optString("DateTime")
                                .equals(hourlyForecastJsonArray.optJSONObject(j)
                                        .optString("StartDateTime"))) {
                            weatherHour.put("AirQuality",
                                    hourlyForecastJsonArray.optJSONObject(j)
                                            .optString("AirQuality"));
                        }
                    }
                }
            }
            result = json;
            return result;
        } catch (Exception e) {
            if (e instanceof JSONException) {
                JSONException jsonException = (JSONException) e;
                throw new WeatherParseException(hourlyForecastJsonUrl,
                        AppUtils.getJsonErrorMessage(jsonException));
            }
            throw e;
        }
    }

    protected JSONObject fetchTyphoonDetail(String typhoonCode) throws JSONException {
        typhoonDetailUrl = buildUrl("/typhoon/v1/%s?apikey=%s&requestDate=%s&accessKey=%s");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("typhoon", requestDate);
        String typhoonDetailJsonUrl = String.format(typhoonDetailUrl,
                typhoonCode, apiKey, requestDate, accessKey);
        if (!BuildersKt.isZh()) {
            Logger2.d("JAccuWeatherParser", "languange is not zh");
            return new JSONObject();
        }
        String typhoonDetailJsonStr = requestWeatherString(typhoonDetailJsonUrl, 1);
        return new JSONObject(typhoonDetailJsonStr);
    }

    protected ArrayList parseTyphoons(JSONArray typhoonJsonArray) throws JSONException {
        int count = typhoonJsonArray.length();
        if (count <= 0) {
            Logger2.d("JAccuWeatherParser", "has no typhoon");
            return null;
        }
        JSONObject typhoonJson = typhoonJsonArray.getJSONObject(0);
        ArrayList typhoonList = null;
        if (typhoonJson != null) {
            String typhoonCode = typhoonJson.optString("TyphoonID");
            String onlineStatus = typhoonJson.optString("Status");
            typhoonJson.optString("Wind");
            if (!"dissipated".equals(onlineStatus)) {
                JSONObject typhoonDetailJson = fetchTyphoonDetail(typhoonCode);
                JSONArray typhoonDetailArray = typhoonDetailJson.optJSONArray("Data");
                if (typhoonDetailArray != null && typhoonDetailArray.length() > 0) {
                    typhoonList = new ArrayList<>();
                    JSONObject typhoonLocation = typhoonDetailArray.optJSONObject(0);
                    String distance = calculateTyphoonDistance(typhoonLocation.optString("Longitude"),
                            typhoonLocation.optString("Latitude"));
                    String moveSpeed = typhoonLocation.optString("Speed");
                    WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
                    weatherTyphoon.mTyphoonNameZh = typhoonJson.optString("Name");
                    weatherTyphoon.mTyphoonCode = typhoonJson.optString("TyphoonID");
                    weatherTyphoon.mPathPic = typhoonDetailJson.optString("StaticImageURL");
                    weatherTyphoon.mOnlineStatus = typhoonJson.optString("Status");
                    weatherTyphoon.mMoveSpeed = moveSpeed;
                    weatherTyphoon.mOneWord = buildTyphoonOneWord(distance, moveSpeed);
                    weatherTyphoon.mTyphoonDistance = distance;
                    weatherTyphoon.mImpactDesc = buildTyphoonImpact(typhoonLocation.optString("Name"),
                            typhoonLocation.optString("Strength"));
                    weatherTyphoon.mWindLevel = typhoonJson.optString("Wind");
                    String publicTimeStr = typhoonJson.optString("Time");
                    long publicTime = 0L;
                    try {
                        publicTime = ZonedDateTime.parse(publicTimeStr).toInstant().toEpochMilli();
                    } catch (Exception ignored) {
                        //ignore
                    }
                    weatherTyphoon.mPublicTime = publicTime;
                    typhoonList.add(weatherTyphoon);
                }
            }
        }
        return typhoonList;
    }

    protected ArrayList parseSecondHourly(JSONArray array, long weatherId) {
        if (array == null) {
            Logger2.d("JAccuWeatherParser", "has no second hourly data");
            return null;
        }
        int count = array.length();
        if (count <= 0) {
            Logger2.d("JAccuWeatherParser", "has no second hourly data");
            return null;
        }
        ArrayList<WeatherSecondHourlyInfo> secondHourlyList = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            JSONObject weatherHour = array.optJSONObject(index);
            WeatherSecondHourlyInfo info = new WeatherSecondHourlyInfo();
            info.mWeatherIcon = mapWeatherIcon(weatherHour, "WeatherIcon");
            info.mDateTime = 1000L * BaseApiParser.getLong(weatherHour, 0,
                    "EpochDateTime");
            info.mRainProbability = BaseApiParser.getInt(weatherHour, -1,
                    "RainProbability");
            float feelingTemperature = (float) BaseApiParser.getDouble(weatherHour,
                    -99, "RealFeelTemperature", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(weatherHour, 16,
                    "RealFeelTemperature", "UnitType"))) {
                feelingTemperature = ParseUtils.convertTemperature(feelingTemperature);
            } else if (feelingTemperature == -99) {
                feelingTemperature = ParseUtils.convertTemperature(-99);
            }
            info.mFeelingTemperature = feelingTemperature;
            int windSpeedUnitType = BaseApiParser.getInt(weatherHour, 9,
                    "Wind", "Speed", "UnitType");
            double windSpeed = BaseApiParser.getDouble(weatherHour, -1,
                    "Wind", "Speed", "Value");
            if (windSpeedUnitType == 9 && windSpeed != -1) {
                windSpeed = windSpeed * 1.609344;
            }
            info.mWindSpeed = (int) windSpeed;
            info.mWindPower = ParseUtils.getWindPowerLevel(info.mWindSpeed);
            String direction = BaseApiParser.getString(weatherHour, "-1",
                    "Wind", "Direction", "English");
            info.mWindDirection = ParseUtils.getWindDirectionCode(direction);
            info.mRainTotal = BaseApiParser.getInt(weatherHour, 0, "Rain", "Value");
            info.mHumidity = BaseApiParser.getInt(weatherHour, -1,
                    "RelativeHumidity");
            float temperature = (float) BaseApiParser.getDouble(weatherHour, -212,
                    "Temperature", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(weatherHour, 16,
                    "Temperature", "UnitType"))) {
                temperature = ParseUtils.convertTemperature(temperature);
            } else if (temperature == -212) {
                temperature = ParseUtils.convertTemperature(-212);
            }
            info.mTemp = temperature;
            info.mUvIndex = BaseApiParser.getInt(weatherHour, -1, "UVIndex");
            info.mVisibility = (float) BaseApiParser.getDouble(weatherHour, 0,
                    "Visibility", "Value");
            info.mCloudCover = BaseApiParser.getInt(weatherHour, 0, "CloudCover");
            info.mPressure = (float) BaseApiParser.getDouble(weatherHour, 0, "LocalSource", "Pressure");
            // 1 is night and 0 is day
            info.mIsDayLight = !BaseApiParser.getBoolean(weatherHour, "IsDaylight") ? 1 : 0;
            float dewPoint = (float) BaseApiParser.getDouble(weatherHour, -212,
                    "DewPoint", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(weatherHour, 16, "DewPoint", "UnitType"))) {
                dewPoint = ParseUtils.convertTemperature(dewPoint);
            } else if (dewPoint == -212) {
                dewPoint = ParseUtils.convertTemperature(-212);
            }
            info.mDewPoint = dewPoint;

            if (!TextUtils.isEmpty(weatherHour.optString("AirQuality"))) {
                info.mAqi = Integer.parseInt(weatherHour.optString("AirQuality", "-1"));
            }
            info.mMobileLink = BaseApiParser.getString(weatherHour, "", "MobileLink");
            secondHourlyList.add(info);
        }
        WeatherCacheManager.saveSecondHourlyInfo(context,
                weatherId, secondHourlyList, 10001);
        return secondHourlyList;
    }

    @Override
    protected JSONObject buildSunJson() throws JSONException {
        String areaCode = getCityKey();
        astronomyUrl = buildUrl("/astronomy/JV/v1/%s?apikey=%s&requestDate=%s&accessKey=%s");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("astronomy", requestDate);
        String url = String.format(astronomyUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey);
        return new JSONObject(requestWeatherString(url, 1));
    }

    @Override
    protected JSONObject buildWeatherJson() throws JSONException {
        String areaCode = getCityKey();
        astronomyByDayUrl = buildUrl("/astronomy/JV/v1/byDay/%s?apikey=%s&requestDate=%s&accessKey=%s");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("astronomy", requestDate);
        String url = String.format(astronomyByDayUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey);
        return new JSONObject(requestWeatherString(url, 1));
    }

    @Override
    protected JSONObject buildAirQualityJson() throws JSONException {
        String airQualityJsonUrl = buildAirQualityUrl(getCityKey());
        return new JSONObject(requestWeatherString(airQualityJsonUrl, 1));
    }

    @Override
    protected JSONObject buildLifeIndexJson() throws JSONException {
        String areaCode = this.cityCode;
        currentConditionsUrl = buildUrl("/currentconditions/v1/%s.json?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&details=true&sd=1");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("currentconditions", requestDate);
        String currentConditionUrl = String.format(currentConditionsUrl, ParseUtils.encodeUrl(areaCode), apiKey,
                requestDate, accessKey, ParseUtils.encodeUrl(language));
        JSONArray json = new JSONArray(requestWeatherString(currentConditionUrl, 1));
        if (json.length() <= 0) {
            Logger2.c("JAccuWeatherParser",
                    "getCurrentConditionsJSONObject->jsonArray is emptry");
            throw new WeatherParseException(
                    "getCurrentConditionsJSONObject->jsonArray is emptry");
        }

        return json.optJSONObject(0);
    }

    @Override
    protected JSONObject buildTaskJson(WeatherTaskInfo wt) throws JSONException {
        double lat = 0;
        double lon = 0;
        if (wt != null && wt.getCityInfo() != null
                && !TextUtils.isEmpty(wt.getCityInfo().mCityLat)
                && !TextUtils.isEmpty(wt.getCityInfo().mCityLon)) {
            lat = AppUtils.stringToDouble(wt.getCityInfo().mCityLat);
            lon = AppUtils.stringToDouble(wt.getCityInfo().mCityLon);
        }
        if (wt != null && wt.isLocationTask()) {
            if (requestType != 3) {
                Location loc = DeviceUtils.getLastLocation();
                if (loc != null) {
                    this.latitude = loc.getLatitude();
                    this.longitude = loc.getLongitude();
                } else {
                    this.latitude = lat;
                    this.longitude = lon;
                }
            } else {
                this.latitude = lat;
                this.longitude = lon;
            }
        } else {
            this.latitude = lat;
            this.longitude = lon;
        }

        //  定位
        if (TotemLocation.isValidLocaiton(this.longitude, this.latitude)) {
            String accuLocationUrl = buildAccuLocationUrl(this.latitude, this.longitude);
            LogUtils.appendAndLogInfo(new StringBuilder("locationRequest mIsJvApi latlng is exist? "),
                    0.0 != this.latitude && 0.0 != this.longitude, "JAccuWeatherParser");
            String locationJsonString = requestWeatherString(accuLocationUrl, 1);
            JSONObject headerLocationJson = new JSONObject(locationJsonString);
            Context appContext = getContext();

            Logger2.d("JAccuWeatherParser", "initCityCodeByGeoPos");

            checkCountryCode(appContext, BaseApiParser.getString(headerLocationJson, "",
                    "Country", "EnglishName"));
            setChinaCity(AbstractWeatherParser.isCnCountryCode(BaseApiParser.getString(headerLocationJson, "",
                    "Country", "ID")));

            this.cityCode = BaseApiParser.getString(headerLocationJson, "", "Key");
            this.cityType = BaseApiParser.getInt(headerLocationJson, 0, "CityType");
            this.parentCityKey = parseParentCityCode(this.cityType, headerLocationJson);

            Optional<String> expect;
            // 判断是否是中国地区
            if (!Locale.CHINA.getCountry().equalsIgnoreCase(WeatherStatUtils.getCountryCodeFromRegisterNetwork(appContext))) {
                Logger2.d("JAccuWeatherParser",
                        "country code is not china");
                expect = Optional.ofNullable("");
            } else if (this.cityInfo != null) {
                // 已添加城市cityCode，替换经纬度获取城市，
                // 判断此城市是否和预期的城市相同
                // 不相同则当做新城市处理
                CityInfo city = new CityInfo();
                new CityParser(appContext);
                CityParser.parseStateName(headerLocationJson, city);
                ArrayList<String> result = new ArrayList<>(10);
                JSONArray supplementalAdminAreaArray =
                        headerLocationJson.optJSONArray("SupplementalAdminAreas");
                if (supplementalAdminAreaArray != null) {
                    int size = supplementalAdminAreaArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject area = supplementalAdminAreaArray.optJSONObject(i);
                        // english name
                        String enName = BaseApiParser.getString(area, "", "EnglishName");
                        // local name
                        String localName = BaseApiParser.getString(area, "", "LocalizedName");
                        result.add(localName);
                        result.add(enName);
                    }
                }
                if (!TextUtils.isEmpty(city.mStateName)) {
                    result.add(city.mStateName);
                }
                if (!TextUtils.isEmpty(city.mStateName_cn)) {
                    result.add(city.mStateName_cn);
                }
                boolean sameCity = false;
                for (String name : result) {
                    if (isSameCity(name, BuildersKt.getCityName(this.cityInfo))
                            || isSameCity(name, this.cityInfo.mCityAlias)
                            || isSameCity(name, BuildersKt.getCityNativeName(this.cityInfo))
                            // CityInfo keeps no native alias: the alias is the one field it has for it.
                            || isSameCity(name, this.cityInfo.mCityAlias)) {
                        sameCity = true;
                        break;
                    }
                }
                if (sameCity) {
                    Logger2.d("JAccuWeatherParser",
                             "ExpectCity map's city is same with accu city");
                    expect = Optional.ofNullable("");
                } else {
                    Bundle extras = new Bundle();
                    List cityInfoList = CityDataFacade.getInstance(appContext).queryCityList(8,
                            extras, this.cityInfo);
                    CityInfo newCity;
                    if (cityInfoList != null && cityInfoList.size() > 0) {
                        newCity = (CityInfo) cityInfoList.get(0);
                        Logger2.d("JAccuWeatherParser", "new city.");
                    } else {
                        newCity = null;
                    }
                    expect = Optional.ofNullable(BuildersKt.getCityCode(newCity));
                }
            } else {
                expect = Optional.ofNullable("");
            }
            if (expect.isPresent() && !TextUtils.isEmpty(expect.get())) {
                Logger2.d("JAccuWeatherParser", "expect city code");
                this.cityCode = expect.get();
            }
            // 去除cityCode的前缀和后缀
            if (!TextUtils.isEmpty(this.cityCode)) {
                this.cityCode = this.cityCode.replaceAll("(^[0-9]+-)"
                        + "|(_[0-9]+_((AL)|(PC)|(POI))$)", "");
            }
            return headerLocationJson;
        }
        if (TextUtils.isEmpty(this.cityCode)) {
            // 没位置信息请求失败
            reportWeatherError("jAccu/getHeaderJsonObject",
                    new ErrorResultBean("-801076", "Location is null"));
            Logger2.c("JAccuWeatherParser", "Location is null, ending task.");
            throw new WeatherParseException("Location is null");
        }
        String areaCode = this.cityCode;
        // 判断是否需要Poi
        int cpoiType = getGpsLocationType();
        if (Preconditions.isDomesticVersion() && cpoiType == 2) {
            locationUrl = buildUrl("/locations/v1/cpoi/%s.json?apikey=%s&requestDate=%s&accessKey=%s"
                    + "&language=%s&sd=1");
        } else {
            locationUrl = buildUrl("/locations/v1/%s.json?apikey=%s&requestDate=%s&accessKey=%s"
                    + "&language=%s&sd=1");
        }
        // 是否需要详情
        if (!locationUrl.contains("&details=true")) {
            locationUrl = StringUtils.concat(new StringBuilder(), locationUrl, "&details=true");
        }
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("locations", requestDate);
        String url = String.format(locationUrl,
                ParseUtils.encodeUrl(areaCode), apiKey, requestDate, accessKey,
                ParseUtils.encodeUrl(language));
        return new JSONObject(requestWeatherString(url, 1));
    }

    @Override
    protected JSONArray buildDailyArray() throws JSONException {
        String areaCode = getCityKey();
        dailyIndicesUrl = buildUrl("/indices/v1/daily/1day/%s/18?apikey=%s&requestDate=%s&accessKey=%s"
                + "&language=%s");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("indices", requestDate);
        String url = String.format(dailyIndicesUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey, ParseUtils.encodeUrl(language));
        return new JSONArray(requestWeatherString(url, 1));
    }

    @Override
    protected JSONArray buildWarningArray() throws JSONException {
        String areaCode = getCityKey();
        lifeIndexUrl = buildUrl("/indices/v1/daily/1day/%s/groups/100?apikey=%s&requestDate=%s&accessKey=%s"
                + "&language=%s");
        String lifeIndexJsonStr = requestWeatherString(buildIndicesUrl(areaCode), 1);
        return new JSONArray(lifeIndexJsonStr);
    }

    @Override
    protected JSONObject buildForecastJson() throws JSONException {
        if (0.0 == this.latitude && 0.0 == this.longitude && PolicyState.getInstance().isOversea() && requestType != 3) {
            Location location = DeviceUtils.getLastLocation();
            if (location != null) {
                this.latitude = location.getLatitude();
                this.longitude = location.getLongitude();
            }
        }
        LogUtils.appendAndLogInfo(new StringBuilder("locationRequest lat lon is exist? "),
                0.0 != this.latitude && 0.0 != this.longitude, "JAccuWeatherParser");
        double lat = this.latitude;
        double lon = this.longitude;
        String url = buildUrl("/nowcast_cn/v3/basic"
                + "?q=%s,%s&apikey=%s&requestDate=%s&accessKey=%s");
        if (url.contains("http:")) {
            url = url.replace("http", "https");
        }
        double[] transform = WeatherUtils.transformLocationIfNeeded(getContext(), lon, lat);
        if (transform.length >= 2) {
            lat = transform[1];
            lon = transform[0];
        }
        double roundedLat = new BigDecimal(lat).setScale(2, RoundingMode.HALF_UP).doubleValue();
        double roundedLon = new BigDecimal(lon).setScale(2, RoundingMode.HALF_UP).doubleValue();
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("nowcast_cn", requestDate);
        String nowcastUrl = String.format(url, roundedLat,
                roundedLon, AppUtils.getResString(R.string.JV_PUBLIC_HN), requestDate, accessKey);
        String nowcastJsonStr = requestWeatherString(nowcastUrl, 1);
        return new JSONObject(nowcastJsonStr);
    }

    @Override
    protected JSONArray buildAlarmArray() throws JSONException {
        String areaCode = getCityKey();

        alertsUrl = buildUrl("/alerts/v1/%s.json?apikey=%s&requestDate=%s&accessKey=%s&language=%s"
                + "&details=true&sd=1&merge_cn=1");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("alerts", requestDate);
        String alertUrl = String.format(alertsUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey, ParseUtils.encodeUrl(language));
        if (!BuildersKt.isZh()) {
            Logger2.d("JAccuWeatherParser", "languange is not zh");
            return new JSONArray();
        }
        String alertJsonStr = requestWeatherString(alertUrl, 1);
        return new JSONArray(alertJsonStr);
    }

    @Override
    protected JSONArray buildMinuteArray() throws JSONException {
        String areaCode = getCityKey();
        lifeIndexUrl = buildUrl("/indices/v1/daily/1day/%s?apikey=%s&requestDate=%s&accessKey=%s&language=%s");
        String lifeIndex1daysJsonStr = requestWeatherString(buildIndicesUrl(areaCode), 1);
        return new JSONArray(lifeIndex1daysJsonStr);
    }

    @Override
    protected JSONObject buildAlertJson() throws JSONException {
        String areaCode = getCityKey();
        // 昨天
        dailyForecastUrl = buildUrl("/climo/v1/dailysummary/yesterday/%s"
                + "?apikey=%s&requestDate=%s&accessKey=%s&details=true&language=%s&metric=true");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("climo", requestDate);
        String yesterdayJsonUrl = String.format(dailyForecastUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey, ParseUtils.encodeUrl(language));

        // 当天
        dailyForecastUrl = buildUrl("/forecasts/v1/daily/10day/%s?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&details=true&sd=1&metric=true");
        expected = System.currentTimeMillis();
        requestDate = WeatherUtils.formatRequestDate(expected);
        accessKey = WeatherUtils.getAccessKey("forecasts", requestDate);
        String ninetyDayForecastJsonUrl = String.format(dailyForecastUrl,
                ParseUtils.encodeUrl(areaCode), apiKey, requestDate, accessKey, ParseUtils.encodeUrl(language));

        // 5天生活指数
        String dailyIndices5daysJsonUrlZuo = buildSignedUrl("/indices/v1/daily/5day/%s/groups/100?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&details=true", areaCode);

        // 5天生活指数-5天
        String lifeIndex5daysJsonUrl = buildSignedUrl("/indices/v1/daily/5day/%s/groups/1?"
                + "apikey=%s&requestDate=%s&accessKey=%s&language=%s", areaCode);

        if (jvEnabled) {
            lifeIndex5daysJsonUrl = null;
        } else {
            yesterdayJsonUrl = null;
            dailyIndices5daysJsonUrlZuo = null;
        }
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(6), Executors.defaultThreadFactory());
        }
        String ninetyDayForecastJsonStr = null;
        String yesterdayJsonStr = null;
        LinkedHashMap allLifeIndexEntitys = null;
        List<LiveInfoBean> dressEntities = null;
        List<LiveInfoBean> coldEntities = null;
        List<LiveInfoBean> sportEntities = null;
        List<LiveInfoBean> washCarEntities = null;
        List<LiveInfoBean> selfDrivingEntities = null;
        List<LiveInfoBean> sportOvsEntities = null;
        List<LiveInfoBean> coldOvsEntities = null;
        List<LiveInfoBean> flightDelayEntities = null;
        try {
            Optional optional = (Optional) executor.submit(
                    new OptionalCallable(this, ninetyDayForecastJsonUrl)).get();
            if (optional.isPresent()) {
                ninetyDayForecastJsonStr = (String) optional.get();
            }
            if (!TextUtils.isEmpty(yesterdayJsonUrl)) {
                optional = (Optional) executor.submit(new OptionalCallable(this, yesterdayJsonUrl)).get();
                if (optional.isPresent()) {
                    yesterdayJsonStr = (String) optional.get();
                }
            }

            WeatherCodeMapper accuLifeIndexUtils = new WeatherCodeMapper();
            Map<String, List<LiveInfoBean>> allEntities =
                    accuLifeIndexUtils.loadLiveWeather(
                    dailyIndices5daysJsonUrlZuo, lifeIndex5daysJsonUrl, this, "From_Home", 0);
            dressEntities = allEntities.get("101");
            coldEntities = allEntities.get("102");
            sportEntities = allEntities.get("125");
            washCarEntities = allEntities.get("104");
            selfDrivingEntities = allEntities.get("40");
            sportOvsEntities = allEntities.get("29");
            coldOvsEntities = allEntities.get("25");
            flightDelayEntities = allEntities.get("-3");
            if (jvEnabled) {
                allLifeIndexEntitys = (LinkedHashMap) allEntities.values().stream()
                        .flatMap(List::stream)
                        .sorted(Comparator.comparing(LiveInfoBean::getEpochDateTime))
                        .filter(new LiveInfoIdPredicate(accuLifeIndexUtils, 0))
                        .collect(Collectors.groupingBy(
                                LiveInfoBean::getEpochDateTime,
                                LinkedHashMap::new,
                                Collectors.toList()));
            } else {
                allLifeIndexEntitys = (LinkedHashMap) allEntities.values().stream()
                            .flatMap(List::stream)
                            .sorted(Comparator.comparing(LiveInfoBean::getEpochDateTime))
                            .filter(new LiveInfoIdPredicate(accuLifeIndexUtils, 1))
                            .collect(Collectors.groupingBy(
                                    LiveInfoBean::getEpochDateTime,
                                    LinkedHashMap::new,
                                    Collectors.toList()));
            }
        } catch (InterruptedException interruptedException) {
            Logger2.c("JAccuWeatherParser", "get yesterday data InterruptedException");
        } catch (ExecutionException executionException) {
            Logger2.c("JAccuWeatherParser", "get yesterday data ExecutionException");
        } catch (Throwable throwable) {
            Logger2.c("JAccuWeatherParser", "get yesterday data throwable:" + throwable.getMessage());
        } finally {
            executor.shutdown();
        }

        ninetyDayForecastJsonStr = injectLifeIndexes(1, ninetyDayForecastJsonStr, dressEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(2, ninetyDayForecastJsonStr, coldEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(3, ninetyDayForecastJsonStr, sportEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(4, ninetyDayForecastJsonStr, washCarEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(5, ninetyDayForecastJsonStr, selfDrivingEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(6, ninetyDayForecastJsonStr, sportOvsEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(7, ninetyDayForecastJsonStr, coldOvsEntities);
        ninetyDayForecastJsonStr = injectLifeIndexes(8, ninetyDayForecastJsonStr, flightDelayEntities);
        if (allLifeIndexEntitys != null && ninetyDayForecastJsonStr != null) {
            try {
                if (!allLifeIndexEntitys.isEmpty()) {
                    JSONObject object = new JSONObject(ninetyDayForecastJsonStr);
                    final JSONArray forecasts = object.getJSONArray("DailyForecasts");
                    final JSONArray forecastsArray = new JSONArray();
                    WeatherCodeMapper accuLifeIndexUtils = new WeatherCodeMapper();
                    int uvIndex = getUvIndex();
                    ArrayList lifeIndexEntrys = new ArrayList<>(allLifeIndexEntitys.entrySet());
                    for (int j = 0; j < forecasts.length(); j++) {
                        String injectIndexsString = "";
                        if (j < lifeIndexEntrys.size()) {
                            injectIndexsString = WeatherJsonUtils.toJsonString(
                                    ((List<LiveInfoBean>) ((Map.Entry) lifeIndexEntrys.get(j)).getValue()).stream()
                                            .map(new LiveInfoMapper(this, accuLifeIndexUtils, uvIndex))
                                            .filter(Objects::nonNull)
                                            .collect(Collectors.toList())
                            );
                        }
                        JSONObject weatherDayInfo = forecasts.getJSONObject(j);
                        weatherDayInfo.put("life_index_list", injectIndexsString);
                        forecastsArray.put(weatherDayInfo);
                    }

                    object.put("DailyForecasts", forecastsArray);
                    ninetyDayForecastJsonStr = object.toString();
                } else {
                    Logger2.e("JAccuWeatherParser", "addThreeDayLifeIndexJsonObjectByAll size is 0");
                }
            } catch (JSONException e) {
                Logger2.c("JAccuWeatherParser",
                        "JSON processing error in addThreeDayLifeIndexJsonObjectByAll: " + e.getMessage());
            } catch (Exception e) {
                ExceptionLogger.logException(e,
                        new StringBuilder("Unexpected error in addThreeDayLifeIndexJsonObjectByAll: "),
                        "JAccuWeatherParser");
            }
        }
        // 注入昨天数据
        if (yesterdayJsonStr != null && ninetyDayForecastJsonStr != null) {
            try {
                JSONObject yesterday = new JSONObject(yesterdayJsonStr);
                if (yesterday.length() == 0) {
                    Logger2.e("JAccuWeatherParser", "yesterdayJsonObject size is 0");
                } else {
                    JSONObject ninetyDayForecastJson = new JSONObject(ninetyDayForecastJsonStr);
                    JSONArray ninetyDayForecastJsonArray =
                            ninetyDayForecastJson.getJSONArray("DailyForecasts");
                    JSONArray yesterdayDaysJsonArray = new JSONArray();
                    yesterdayDaysJsonArray.put(yesterday);
                    for (int i = 0, size = ninetyDayForecastJsonArray.length(); i < size; i++) {
                        yesterdayDaysJsonArray.put(ninetyDayForecastJsonArray.get(i));
                    }
                    ninetyDayForecastJson.put("DailyForecasts", yesterdayDaysJsonArray);
                    ninetyDayForecastJsonStr = ninetyDayForecastJson.toString();
                }
            } catch (JSONException e) {
                Logger2.c("JAccuWeatherParser", "parse Json error");
            }
        }

        LogUtils.logInfoConcat("handleTask citycode= dmp数据请求-----jsonData:", ninetyDayForecastJsonStr,
                "JAccuWeatherParser");

        return ninetyDayForecastJsonStr == null
                ? new JSONObject() : new JSONObject(ninetyDayForecastJsonStr);
    }


    @Override
    protected JSONArray buildHourlyArray() throws JSONException {
        String areaCode = getCityKey();
        hourlyForecastUrl = buildUrl("/forecasts/v1/hourly/24hour/%s?apikey=%s&requestDate=%s&accessKey=%s"
                + "&language=%s&details=true&sd=1&metric=true");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("forecasts", requestDate);
        String forecastUrl = String.format(hourlyForecastUrl, ParseUtils.encodeUrl(areaCode),
                apiKey, requestDate, accessKey, ParseUtils.encodeUrl(language));
        return new JSONArray(requestWeatherString(forecastUrl, 1));
    }

    @Override
    protected JSONArray buildIndexArray() throws JSONException {
        typhoonListUrl = buildUrl("/typhoon/v1/latest?orderby=ID&apikey=%s&requestDate=%s&accessKey=%s");
        long expected = System.currentTimeMillis();
        String requestDate = WeatherUtils.formatRequestDate(expected);
        String accessKey = WeatherUtils.getAccessKey("typhoon", requestDate);
        String typhoonListJsonUrl = String.format(typhoonListUrl, apiKey, requestDate, accessKey);
        if (!BuildersKt.isZh()) {
            Logger2.d("JAccuWeatherParser", "languange is not zh");
            return new JSONArray();
        }
        String typhoonListJsonStr = requestWeatherString(typhoonListJsonUrl, 1);
        return new JSONArray(typhoonListJsonStr);
    }

    @Override
    protected void applyCurrent(JSONObject jsonObject, WeatherInfo city) {
        if (jsonObject.length() == 0) {
            Logger2.d("JAccuWeatherParser", "has no astronomyAngle");
            return;
        }

        try {
            JSONObject sunJsonObject = jsonObject.optJSONObject("SunPostion");
            if (sunJsonObject != null) {
                city.mSunAzimuthAngle = Float.parseFloat(sunJsonObject.optString("azimuth"));
                city.mSunElevationAngle = Float.parseFloat(sunJsonObject.optString("altitude"));
            }
            JSONObject moonJsonObject = jsonObject.optJSONObject("MoonPostion");
            if (moonJsonObject != null) {
                city.mMoonAzimuthAngle = Float.parseFloat(moonJsonObject.optString("azimuth"));
                city.mMoonElevationAngle = Float.parseFloat(moonJsonObject.optString("altitude"));
            }
        } catch (NumberFormatException nfe) {
            Logger2.e("JAccuWeatherParser",
                    "parseAstronomyAngleJsonObject error:" + nfe.getMessage());
        }
    }

    @Override
    protected void applySun(JSONObject jsonObject, WeatherInfo city) {
        if (jsonObject.length() == 0) {
            Logger2.d("JAccuWeatherParser", "has no astronomy");
            return;
        }
        JSONObject sucTimeJsonObject = jsonObject.optJSONObject("SunTime");
        if (sucTimeJsonObject != null && sucTimeJsonObject.length() > 0) {
            city.mSunMiddle = sucTimeJsonObject.optString("SolarNoon");
        }

        JSONObject moonDurationsJsonObject = jsonObject.optJSONObject("MoonDurations");
        if (moonDurationsJsonObject != null && moonDurationsJsonObject.length() > 0) {
            city.mSpanDaysFull = moonDurationsJsonObject.optInt("NextFull");
            city.mSpanDaysNew = moonDurationsJsonObject.optInt("NextNew");
        }

        JSONObject sunDurationsJsonObject = jsonObject.optJSONObject("SunDurations");
        if (sunDurationsJsonObject != null && sunDurationsJsonObject.length() > 0) {
            int sunTotalTime = sunDurationsJsonObject.optInt("Daylight");
            int nightTotalTime = sunDurationsJsonObject.optInt("Night");
            city.mSunTotalTime = sunTotalTime * 60 * 60 * 1000;
            city.mNightTotalTime = nightTotalTime * 60 * 60 * 1000;
        }
    }

    @Override
    protected void applyAirQuality(JSONObject gis, WeatherInfo city) {
        if (gis.length() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("pm2_5",
                (float) BaseApiParser.getDouble(gis, -1, "ParticulateMatter2_5"));
        bundle.putFloat("pm10",
                (float) BaseApiParser.getDouble(gis, -1, "ParticulateMatter10"));
        bundle.putFloat("o3", (float) BaseApiParser.getDouble(gis, -1, "Ozone"));
        bundle.putFloat("no2", (float) BaseApiParser.getDouble(gis, -1, "NitrogenDioxide"));
        bundle.putFloat("so2", (float) BaseApiParser.getDouble(gis, -1, "SulfurDioxide"));
        bundle.putFloat("co", (float) BaseApiParser.getDouble(gis, -1, "CarbonMonoxide"));
        bundle.putInt("p_num", BaseApiParser.getInt(gis, -1, "Index"));
        WeatherInfoUtils.readAirQuality(bundle, city);
    }

    @Override
    protected void applyLifeIndex(JSONObject jSONObject, WeatherInfo nowWeatherInfo,
            WeatherInfo curWeatherInfo) {
        if (jSONObject == null || jSONObject.length() == 0) {
            return;
        }

        Bundle nowConditionsBundle = new Bundle();
        nowConditionsBundle.putLong("observation_time",
                1000L * BaseApiParser.getLong(jSONObject, 0, "EpochTime"));
        nowConditionsBundle.putString("weather_text",
                BaseApiParser.getString(jSONObject, "", "WeatherText"));
        nowConditionsBundle.putString("one_sentence_tip",
                BaseApiParser.getString(jSONObject, "", "LocalSource", "LongPhraseV2"));
        String openUrl = appendPartnerParam(BaseApiParser.getString(jSONObject, "", "LocalSource",
                "LongPhraseMobileLink"));
        nowConditionsBundle.putString("one_sentence_tip_link", openUrl);
        nowConditionsBundle.putInt("weather_icon", mapWeatherIcon(jSONObject, "WeatherIcon"));
        Logger2.d("JAccuWeatherParser", "currentCondition icon:"
                + nowConditionsBundle.getInt("weather_icon")
                + ", text:" + nowConditionsBundle.getString("weather_text"));

        float temp = (float) BaseApiParser.getDouble(jSONObject,
                ParseUtils.convertTemperature(-212), "Temperature", "Imperial", "Value");
        nowConditionsBundle.putFloat("temperature", temp);

        temp = (float) BaseApiParser.getDouble(jSONObject, -99, "RealFeelTemperature"
                , "Metric", "Value");
        if (ParseUtils.needConvert(BaseApiParser.getInt(jSONObject, 16,
                "RealFeelTemperature", "Metric", "UnitType"))) {
            temp = ParseUtils.convertTemperature(temp);
        } else if (temp == -99) {
            temp = ParseUtils.convertTemperature(-99);
        }
        nowConditionsBundle.putFloat("realfeel", temp);
        nowConditionsBundle.putString("humidity",
                BaseApiParser.getString(jSONObject, "-1", "RelativeHumidity") + "%");
        nowConditionsBundle.putString("wind_direction",
                ParseUtils.getWindDirectionCode(BaseApiParser.getString(jSONObject, "-1", "Wind", "Direction",
                        "English")));
        int windSpeedTemp = BaseApiParser.getInt(jSONObject, -1, "Wind", "Speed", "Metric", "Value");
        nowConditionsBundle.putInt("wind_speed", ParseUtils.getBeaufortLevel(windSpeedTemp));
        nowConditionsBundle.putInt("wind_speed_value", windSpeedTemp);

        openUrl = getMobileLink(jSONObject);
        nowConditionsBundle.putString("mobile_link", openUrl);
        double pressure = -1.0;
        try {
            pressure = BaseApiParser.getDouble(jSONObject, -1, "Pressure", "Metric", "Value");
        } catch (Exception e) {
            Logger2.e("JAccuWeatherParser", "parsePresureFromCurrentCondition->exception happened:");
        }
        nowConditionsBundle.putFloat("air_pressure", (float) pressure);
        int uvindex = BaseApiParser.getInt(jSONObject, -1, "UVIndex");
        nowConditionsBundle.putInt("uv_index", uvindex);
        WeatherInfoUtils.readCurrentWeather(nowConditionsBundle, nowWeatherInfo, curWeatherInfo,
                false, this.locationCity);
    }

    @Override
    protected void applyAlert(JSONObject jSONObject, WeatherInfo nowWeatherInfo,
            WeatherInfo curWeatherInfo) {
        if (jSONObject.length() == 0) {
            AppContextHolder.reportLocationResult(System.currentTimeMillis(), nowWeatherInfo.mVenderId, 0,
                    2, "json data is null !");
            return;
        }
        String cityInfoPart = "";
        Bundle locationDataBundle = new Bundle();
        locationDataBundle.putString("city_code_level2", "");
        locationDataBundle.putString("city_code_level3", "");

        String cityCode = BaseApiParser.getString(jSONObject, cityInfoPart, "Key");
        if (TextUtils.isEmpty(cityCode)) {
            AppContextHolder.reportLocationResult(System.currentTimeMillis(), nowWeatherInfo.mVenderId, 0,
                    2, "city code is null !");
            Logger2.c("JAccuWeatherParser", "city code is null");
            throw new WeatherParseException("city code is null");
        }
        if (!PolicyState.getInstance().isOversea()
                && (TextUtils.isEmpty(cityCode)
                    || cityCode.equals("9999996")
                    || cityCode.equals("2332750")
                    || cityCode.equals("2580137")
                    || cityCode.equals("2580136")
                    || cityCode.equals("2592935")
                    || cityCode.equals("2273659")
                    || cityCode.equals("9999998")
                    || cityCode.equals("9999997"))) {
            AppContextHolder.reportLocationResult(System.currentTimeMillis(), nowWeatherInfo.mVenderId, 0,
                    2, "sensitive city");
            Logger2.c("JAccuWeatherParser", "sensitive city");
            throw new WeatherParseException("sensitive city");
        }
        locationDataBundle.putString("city_code", cityCode);

        String cityNameCurrentLanguage = BaseApiParser.getString(jSONObject,
                cityInfoPart, "LocalizedName");
        String cityNameHl = BaseApiParser.getString(jSONObject, cityInfoPart, "EnglishName");
        if (TextUtils.equals(this.requestUrl, "add")) {
            if (this.cityInfo != null
                    && !TextUtils.isEmpty(this.cityInfo.mCityNativeName)) {
                cityNameCurrentLanguage = this.cityInfo.mCityNativeName;
            }
            if (this.cityInfo != null
                    && !TextUtils.isEmpty(this.cityInfo.mCityName)) {
                cityNameHl = this.cityInfo.mCityName;
            }
        }
        String cityNameNoNumbersCurrentLang = CityListUtils.getDisplayCityName(
                AbstractWeatherParser.removeNumbers(cityNameCurrentLanguage), cityCode);
        String cityNameNoNumbersHl = AbstractWeatherParser.removeNumbers(cityNameHl);
        locationDataBundle.putString("city_native", cityNameNoNumbersCurrentLang);
        locationDataBundle.putString("city_name", cityNameNoNumbersHl);
        String cityNameChina = BaseApiParser.getString(jSONObject, cityInfoPart, "ChinaName");
        if (TextUtils.isEmpty(cityNameNoNumbersCurrentLang)
                && !TextUtils.isEmpty(cityNameChina) && BuildersKt.isZh()) {
            Logger2.c("JAccuWeatherParser", "cityNativeName: null, cityNameChina: NotNull，"
                    + "isZhLanguage: true, use cityNameChina to cityNative");
            locationDataBundle.putString("city_native", cityNameChina);
        }

        int cityType = BaseApiParser.getInt(jSONObject, 0, "CityType");
        locationDataBundle.putInt("location_type", cityType);

        String countryName = BaseApiParser.getString(jSONObject, cityInfoPart, "Country", "EnglishName");
        locationDataBundle.putString("country_name", countryName);
        String countryNameLocal = BaseApiParser.getString(jSONObject, cityInfoPart, "Country", "LocalizedName");
        locationDataBundle.putString("country_name_cn", countryNameLocal);

        String provinceName = BaseApiParser.getString(jSONObject, cityInfoPart, "AdministrativeArea",
                "EnglishName");
        locationDataBundle.putString("province_name", provinceName);
        String provinceNameChinese = BaseApiParser.getString(jSONObject, cityInfoPart, "AdministrativeArea",
                "LocalizedName");
        locationDataBundle.putString("province_name_cn", provinceNameChinese);

        String timeZone = BaseApiParser.getString(jSONObject, cityInfoPart, "TimeZone", "Name");
        if (!TextUtils.isEmpty(timeZone)) {
            if (timeZone.contains("\\u0000")) {
                timeZone = timeZone.replaceAll("\\u0000", "");
                Logger2.d("JAccuWeatherParser", "time zone contains \\u0000");
            }
            if (timeZone.contains("\0")) {
                timeZone = timeZone.replaceAll("\0", "");
                Logger2.d("JAccuWeatherParser", "time zone contains \0");
            }
        } else {
            timeZone = "Europe/London";
        }

        locationDataBundle.putString("time_zone", timeZone);

        String cityLat = BaseApiParser.getString(jSONObject, "", "GeoPosition", "Latitude");
        locationDataBundle.putString("ca", cityLat);
        String cityLon = BaseApiParser.getString(jSONObject, "", "GeoPosition", "Longitude");
        locationDataBundle.putString("co", cityLon);
        CityInfo city = new CityInfo();
        city.mCityName = BuildersKt.getCityName(nowWeatherInfo);
        city.mCityNativeName = BuildersKt.getCityNativeName(nowWeatherInfo);
        new CityParser(context);
        CityParser.parseStateName(jSONObject, city);
        locationDataBundle.putString("state_name", city.mStateName);
        locationDataBundle.putString("state_name_cn", city.mStateName_cn);
        String parentCode = parseParentCityCode(cityType, jSONObject);
        Logger2.d("JAccuWeatherParser",
                "cityCode is " + cityCode + " ; parentCode is " + parentCode);
        if (this.locationCity) {
            AppContextHolder.reportLocationInfo(
                    System.currentTimeMillis(),
                    "JAccuWeatherParser", cityCode, parentCode, provinceName,
                    cityNameNoNumbersHl);
        }
        locationDataBundle.putString("parent_code", parentCode);
        if (!TextUtils.isEmpty(cityCode) && cityCode.startsWith("cpoi")) {
            JSONArray supplementalAdminAreaArray =
                    jSONObject.optJSONArray("SupplementalAdminAreas");
            if (supplementalAdminAreaArray != null && supplementalAdminAreaArray.length() > 0) {
                for (int i = 0; i < supplementalAdminAreaArray.length(); i++) {
                    JSONObject area = supplementalAdminAreaArray.optJSONObject(i);
                    if (area != null) {
                        String administrativearealevel = area.optString("Level", "");
                        String cityAreaCode = area.optString("Key", "");
                        if (!TextUtils.isEmpty(administrativearealevel) && !TextUtils.isEmpty(cityAreaCode)) {
                            if (TextUtils.equals(administrativearealevel, "2")) {
                                locationDataBundle.putString("city_code_level2", cityAreaCode);
                            } else if (TextUtils.equals(administrativearealevel, "3")) {
                                locationDataBundle.putString("city_code_level3", cityAreaCode);
                            }
                        }
                    }
                }
            }
        } else {
            locationDataBundle.putString("city_code_level3", cityCode);
            String canonicallocationkey =
                BaseApiParser.getString(jSONObject, cityInfoPart, "Details",
                "CanonicalLocationKey");
            locationDataBundle.putString("city_code_level2", canonicallocationkey);
        }
        boolean shouldCheckAdminInfo;
        if (AbstractWeatherParser.isChinaRegion(countryName)) {
            shouldCheckAdminInfo = false;
        } else {
            shouldCheckAdminInfo = requestType == 1
                    || LearnManager.getInstance(getContext()).isNameUpgradeCity(this.cityCode)
                    || "japan".equalsIgnoreCase(countryName);
        }
        if (shouldCheckAdminInfo) {
            Logger2.d("JAccuWeatherParser", "shouldCheckAdminInfo is true");
            city.setCityCode(cityCode);
            AdminInfoTable table = new AdminInfoTable();
            table.addAdminInfo(0, "", countryName, countryNameLocal);
            int adminisTrativeAreaLevel = BaseApiParser.getInt(jSONObject,
                    -1, "AdministrativeArea", "Level");
            ExceptionLogger.logValue("parseHeaderLocation adminisTrativeAreaLevel=",
                    adminisTrativeAreaLevel, "JAccuWeatherParser");
            table.addAdminInfo(adminisTrativeAreaLevel, "", provinceName,
                    provinceNameChinese);

            String isoCode = BaseApiParser.getString(jSONObject, cityInfoPart, "Country", "ID");
            Logger2.d("JAccuWeatherParser",
                    "checkAdminInfo isoCode=" + isoCode);
            if (new AdminLevelChecker(getContext(), isoCode).checkAdminInfo(getContext(), table, city)) {
                locationDataBundle.putString("city_native", city.mCityNativeName);
                locationDataBundle.putString("city_name", city.mCityName);
            }
        }
        WeatherInfoUtils.readCityInfo(locationDataBundle, nowWeatherInfo,
                curWeatherInfo, this.locationCity);
    }

    @Override
    protected void applyDaily(WeatherInfo city, JSONArray jSONArray) {
        int size = jSONArray.length();
        if (size <= 0) {
            Logger2.d("JAccuWeatherParser", "has no life index");
            return;
        }

        for (int i = 0; i < size; i++) {
            JSONObject jSONObj = jSONArray.optJSONObject(i);
            int id = BaseApiParser.getInt(jSONObj, 0, "ID");
            if (id == 18) {
                city.mAqiMobileLink = getMobileLink(jSONObj);
            }
        }
    }

    @Override
    protected void applyForecast(JSONObject json, WeatherInfo city) {
        if (json.length() == 0 || json.isNull("Data") || json.length() == 0) {
            return;
        }
        JSONObject jsonMinuteFrocast = json.optJSONObject("Data");
        if (jsonMinuteFrocast == null) {
            if (context != null && this.locationCity) {
                Preconditions.clearMinuteForecast(context);
                Logger2.d("JAccuWeatherParser", "locationCity no radar json");
            }
            return;
        }
        String mobileLink = BaseApiParser.getString(jsonMinuteFrocast, "", "MobileLink");
        if (!TextUtils.equals("", mobileLink)) {
            if (!mobileLink.contains("?")) {
                if (Preconditions.isDomesticVersion()) {
                    mobileLink = mobileLink.concat("?partner=PARTNER_ID_1");
                } else {
                    mobileLink = mobileLink.concat("?partner=PARTNER_ID_2");
                }
            } else {
                if (Preconditions.isDomesticVersion()) {
                    mobileLink = mobileLink.concat("&partner=PARTNER_ID_1");
                } else {
                    mobileLink = mobileLink.concat("&partner=PARTNER_ID_2");
                }
            }
            if (cityType == 2) {
                mobileLink = StringUtils.builderOf(mobileLink, "&cpoikey=")
                        .append(this.cityCode).toString();
            }
            if (mobileLink.contains("http:")) {
                mobileLink = mobileLink.replace("http:", "https:");
            }
        }
        city.mMinuteForecastMobileLink = mobileLink;
        if (!TextUtils.isEmpty(mobileLink) && mobileLink.contains("?")) {
            city.mRainMapLink = mobileLink;
            city.mHomeRainMapLink = "";
            city.mAqiMap = mobileLink.substring(0, mobileLink.indexOf("?"))
                    + "?mapType=aqi";
        }
        if (this.locationCity) {
            if (jsonMinuteFrocast.length() <= 0) {
                Logger2.d("JAccuWeatherParser", "has no radar");
            } else {
                if (city.getMinuteForecastInfos() == null) {
                    city.mMinuteForecastInfos = new ArrayList<>(2);
                }
                Bundle forecastJsonBundle = new Bundle();
                forecastJsonBundle.putLong("weather_id", city.mWeatherId);
                int radarType = jsonMinuteFrocast.optInt("PreTypeCode", 0);
                forecastJsonBundle.putInt("radar_type", radarType);
                forecastJsonBundle.putString("epoch_time", jsonMinuteFrocast
                        .optString("Epochtime") + "000");
                forecastJsonBundle.putString("summary", jsonMinuteFrocast
                        .optString("Description"));
                forecastJsonBundle.putInt("interval", jsonMinuteFrocast
                        .optInt("Interval", 6));
                forecastJsonBundle.putString("intensity", jsonMinuteFrocast
                        .optString("Intensity"));
                forecastJsonBundle.putInt("nearest_pre", jsonMinuteFrocast
                        .optInt("NearestPre", 0));
                forecastJsonBundle.putString("mobile_link", city
                        .mMinuteForecastMobileLink);
                forecastJsonBundle.putString("summary_short", jsonMinuteFrocast
                        .optString("ShortPhrase"));
                WeatherMinuteForecast forecast = new WeatherMinuteForecast();
                forecast.restoreWeatherMinuteForecast(forecastJsonBundle);
                city.mMinuteForecastInfos.add(forecast);
            }
        }

        ArrayList<WeatherMinuteForecast> weatherMinuteForecasts =
                city.getMinuteForecastInfos();
        JSONObject currentConditionJson = jsonMinuteFrocast.optJSONObject(
                "CurrentConditions");
        if (currentConditionJson != null) {
            String text = BaseApiParser.getString(currentConditionJson, "", "WeatherText");
            int code = BaseApiParser.getInt(currentConditionJson, -1, "WeatherCode");
            int weatherIcon = new IconCodeMapper().resolve(code);
            if (!TextUtils.isEmpty(text) && weatherIcon != 0) {
                city.mWeatherDes = text;
                city.mWeatherIcon = weatherIcon;
                if (weatherMinuteForecasts != null && !weatherMinuteForecasts.isEmpty()) {
                    Logger2.d("JAccuWeatherParser",
                    "UpdateDB weatherIcon = " + weatherIcon + " weatherText = " + text);
                    for (WeatherMinuteForecast minuteForecast : weatherMinuteForecasts) {
                        minuteForecast.setWeatherIcon(city.mWeatherIcon);
                        minuteForecast.setWeatherText(city.mWeatherDes);
                    }
                }
            }
            Logger2.d("JAccuWeatherParser",
                    "radar, current condition JsonObject = "
                    + currentConditionJson);
        }

        // 为两小时预报设置天气图标
        JSONArray twoHoursForecastArray = jsonMinuteFrocast.optJSONArray(
                "HourlyForecastsNext2H");
        if (twoHoursForecastArray != null && twoHoursForecastArray.length() != 0) {
            int twoHourlyForecastsNumber = twoHoursForecastArray.length();
            // 如果长度大于2截取前2个
            if (twoHourlyForecastsNumber > 2) {
                twoHourlyForecastsNumber = 2;
            }
            ArrayList<WeatherHourForecast> hourForecastInfos =
                    city.mHourForecastInfos;
            if (hourForecastInfos != null && !hourForecastInfos.isEmpty()) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                Date date;
                long datetime;
                for (int i = 0; i < twoHourlyForecastsNumber; i++) {
                    JSONObject tempJsonObject = twoHoursForecastArray.optJSONObject(i);
                    if (tempJsonObject == null || tempJsonObject.length() == 0) {
                        continue;
                    }
                    int code = BaseApiParser.getInt(tempJsonObject, -1, "WeatherCode");
                    int weatherIcon = new IconCodeMapper().resolve(code);
                    datetime = 0;
                    try {
                        date = df.parse(BaseApiParser.getString(tempJsonObject, "", "Datetime"));
                        if (date != null) {
                            datetime = date.getTime();
                        }
                    } catch (ParseException pe) {
                        Logger2.c("JAccuWeatherParser",
                                "parseNextTwoHoursForecast ParseException");
                    }

                    if (datetime == 0) {
                        continue;
                    }
                    if (weatherIcon != 0) {
                        for (WeatherHourForecast wh : hourForecastInfos) {
                            if (wh.mForecastDateTime == datetime) {
                                wh.mWeatherIcon = weatherIcon;
                            }
                        }
                    }
                    Logger2.d("JAccuWeatherParser",
                            "tempJsonObject = " + tempJsonObject);
                }
            }
        }
    }

    @Override
    protected void applyMinute(WeatherInfo city, JSONArray jSONArray) {
        int size = jSONArray.length();
        if (size <= 0) {
            Logger2.d("JAccuWeatherParser", "has no life index");
            return;
        }

        ArrayList<AccuLifeIndexInfo> lifeInfos = new ArrayList<AccuLifeIndexInfo>(size);
        JSONObject lifeIndexJsonObj = null;
        for (int i = 0; i < size; i++) {
            lifeIndexJsonObj = jSONArray.optJSONObject(i);
            if (i == 0) {
                if (jvEnabled && !liteMode) {
                    city.mConfortMobileLink = StringUtils.concat(
                            new StringBuilder(), getMobileLink(lifeIndexJsonObj),
                            "&page_type=indices&indexId=103");
                } else {
                    city.mConfortMobileLink = getMobileLink(lifeIndexJsonObj);
                }
            }
            AccuLifeIndexInfo accuLifeInfo = new AccuLifeIndexInfo();
            accuLifeInfo.parseAccuJson(lifeIndexJsonObj);
            lifeInfos.add(accuLifeInfo);
        }

        if (city != null) {
            LifeIndexHelper2.fillAccuIndexes(city, lifeInfos, jvEnabled);
        }
    }

    @Override
    protected void applyAlarm(WeatherInfo city, JSONArray jSONArray) {
        int size = jSONArray.length();
        if (size <= 0) {
            Logger2.d("JAccuWeatherParser", "has no alarm");
            return;
        }

        String countryCode = null;
        for (int i = 0; i < size; i++) {
            JSONObject alarmObj = jSONArray.optJSONObject(i);
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = BaseApiParser.getString(alarmObj, "", "CountryCode");
            }

            if (i == 0) {
                city.mAlarmMobileLink = getMobileLink(alarmObj);
            }

            if (!AbstractWeatherParser.isCnCountryCode(countryCode)) {
                Logger2.d("JAccuWeatherParser", "it is not china city");
                return;
            }

            if (city.mWeatherAlarms == null) {
                city.mWeatherAlarms = new ArrayList<WeatherAlarm>(10);
            }

            WeatherAlarm weatherAlarm;
            try {
                WeatherAlarmConfig alarmConfig = WeatherAlarmRepository.getInstance().getAlarmConfig();
                if (alarmConfig == null) {
                    Logger2.d("JAccuWeatherParser", "alarmConfig is null");
                    weatherAlarm = null;
                } else {
                    weatherAlarm = new WeatherAlarm();
                    weatherAlarm.mAlarmId = BaseApiParser.getString(alarmObj, "", "AlertID");
                    weatherAlarm.mProvinceName = BuildersKt.getProvinceName(city);
                    weatherAlarm.mCityName = BuildersKt.getCityName(city);
                    weatherAlarm.mCountyName = BuildersKt.getCountryName(city);
                    String alarmType = BaseApiParser.getString(alarmObj, "", "Type");
                    String alarmLevel = BaseApiParser.getString(alarmObj, "", "Level");
                    WeatherAlarmConfigItem matchedAlarmConfigItem =
                            alarmConfig.getMatchedAlarmConfigItem(alarmType, alarmLevel, 10001);
                    if (matchedAlarmConfigItem == null) {
                        Logger2.d("JAccuWeatherParser",
                                "matchedAlarmConfigItem is null type is" + alarmType + "level is " + alarmLevel);
                        weatherAlarm = null;
                    } else {
                        weatherAlarm.mAlarmType = matchedAlarmConfigItem.getType();
                        weatherAlarm.mAlarmTypeName = alarmType;
                        weatherAlarm.mLevel = matchedAlarmConfigItem.getLevel();
                        weatherAlarm.mLevelName = alarmLevel;
                        JSONArray areaArray = alarmObj != null ? alarmObj.optJSONArray("Area") : null;
                        if (areaArray == null || areaArray.length() <= 0) {
                            Logger2.c("JAccuWeatherParser", "there is no area node");
                            weatherAlarm = null;
                        } else {
                            JSONObject area = areaArray.optJSONObject(0);
                            weatherAlarm.mAlarmContent = BaseApiParser.getString(area, "", "Text");
                            weatherAlarm.mObservationtime = BaseApiParser.getLong(area, 0, "EpochStartTime") * 1000L;
                            weatherAlarm.mSource = BaseApiParser.getString(alarmObj, "", "Source");
                            weatherAlarm.setVenderId(10001);
                            weatherAlarm.setGlobalReachOrderNo(WeatherInfoUtils.buildCacheKey(
                                    weatherAlarm.mLevel, weatherAlarm.mAlarmType, weatherAlarm.mObservationtime));
                            if (TextUtils.isEmpty(weatherAlarm.mAlarmContent)
                                    || TextUtils.isEmpty(weatherAlarm.mAlarmTypeName)) {
                                weatherAlarm = null;
                            }
                        }
                    }
                }
            } catch (IllegalFormatException e) {
                Logger2.c("JAccuWeatherParser", "parseOneAlarm->ex: IllegalFormatException");
                weatherAlarm = null;
            }

            if (weatherAlarm != null) {
                city.mWeatherAlarms.add(weatherAlarm);
            }
        }

    }

    @Override
    protected void applyIndex(WeatherInfo city, JSONArray jSONArray) throws JSONException {
        if (jSONArray.length() <= 0) {
            Logger2.d("JAccuWeatherParser", "has no typhoon");
            return;
        }

        EventTracker tracker = EventTracker.INSTANCE;
        JSONObject jSONObject = null;
        for (int i = 0; i < jSONArray.length(); i++) {
            jSONObject = jSONArray.getJSONObject(i);

            String pushTyphoonNum = EventTracker.getString(tracker, "pushTyphoonNum",
                    "-1", 4);
            if (pushTyphoonNum.equals(jSONObject.optString("TyphoonID"))) {
                break;
            }

            jSONObject = null;
        }

        if (jSONObject == null) {
            tracker.putString("-1", "pushTyphoonNum");
            return;
        }

        String typhoonCode = jSONObject.optString("TyphoonID");
        String onlineStatus = jSONObject.optString("Status");
        String windlevel = jSONObject.optString("Wind");
        if ("dissipated".equals(onlineStatus)) {
            tracker.putString("-1", "pushTyphoonNum");
            return;
        }

        JSONObject typhoonDetailJson = fetchTyphoonDetail(typhoonCode);
        JSONArray typhoonLocationArray = typhoonDetailJson.optJSONArray("Data");
        if (typhoonLocationArray != null && typhoonLocationArray.length() > 0) {
            JSONObject typhoonLocation = typhoonLocationArray.optJSONObject(0);
            String distance = calculateTyphoonDistance(typhoonLocation.optString("Longitude"),
                    typhoonLocation.optString("Latitude"));
            String moveSpeed = typhoonLocation.optString("Speed");
            WeatherTyphoon weatherTyphoon = new WeatherTyphoon();
            weatherTyphoon.mImpactDesc = buildTyphoonImpact(typhoonLocation.optString("Name"),
                    typhoonLocation.optString("Strength"));
            weatherTyphoon.mTyphoonDistance = distance;
            weatherTyphoon.mMoveSpeed = moveSpeed;
            weatherTyphoon.mWindLevel = windlevel;
            weatherTyphoon.mPathPic = typhoonDetailJson.optString("StaticImageURL");
            weatherTyphoon.mTyphoonCode = typhoonCode;
            weatherTyphoon.mOneWord = buildTyphoonOneWord(distance, moveSpeed);

            if (city.mWeatherTyphoons == null) {
                city.mWeatherTyphoons = new ArrayList<>(10);
            }
            city.mWeatherTyphoons.add(weatherTyphoon);

            city.mTyphoonMobileLink = appendPartnerParam(BaseApiParser.getString(typhoonDetailJson,
                    "", "MobileLink"));
            city.mTyphoonMapLink = appendPartnerParam(BaseApiParser.getString(typhoonDetailJson,
                    "", "MobileLink"));
        } else {
            tracker.putString("-1", "pushTyphoonNum");
        }
    }

    @Override
    protected void applyFallbackAqi(WeatherInfo city) {
        String parentCode = city.mParentCode;
        Logger2.b("数据请求失败排查",
                StringUtils.builderOf("parentCode:", parentCode, "---cityCode:")
                        .append(BuildersKt.getCityCode(city)).toString());

        boolean isShouldUseParentCode =
                !TextUtils.isEmpty(parentCode) && !parentCode.equals(BuildersKt.getCityCode(city));
        if (!isShouldUseParentCode) {
            Logger2.d("JAccuWeatherParser", "it can not use parent AQI");
            return;
        }
        try {
            String airQualityJsonStr = requestWeatherString(buildAirQualityUrl(city.mParentCode), 1);
            if (!TextUtils.isEmpty(airQualityJsonStr)) {
                JSONObject arrayJson = new JSONObject(airQualityJsonStr);
                applyAirQuality(arrayJson, city);
            }
        } catch (JSONException e) {
            Logger2.e("JAccuWeatherParser",
                    "parseParentAQI->json exception happened, egnore it");
        } catch (RuntimeException e) {
            if (e instanceof RequestAbortException || e instanceof RequestLimitException) {
                throw e;
            }
        }
    }

    @Override
    protected void applyWarning(JSONObject jSONObject, WeatherInfo city) throws JSONException {
        if (jSONObject.length() == 0) {
            Logger2.d("JAccuWeatherParser",
                    "parseSevenDayForecasts jsonObject is null ");
            return;
        }

        JSONObject headLineJson = jSONObject.optJSONObject("Headline");
        if (headLineJson != null && !headLineJson.isNull("MobileLink") && headLineJson.length() != 0) {
            String mobileLink = BaseApiParser.getString(headLineJson, "", "MobileLink");
            if (!TextUtils.equals("", mobileLink)) {
                if (!mobileLink.contains("?")) {
                    if (Preconditions.isDomesticVersion()) {
                        mobileLink = mobileLink.concat("?partner=PARTNER_ID_1");
                    } else {
                        mobileLink = mobileLink.concat("?partner=PARTNER_ID_2");
                    }
                } else {
                    if (Preconditions.isDomesticVersion()) {
                        mobileLink = mobileLink.concat("&partner=PARTNER_ID_1");
                    } else {
                        mobileLink = mobileLink.concat("&partner=PARTNER_ID_2");
                    }
                }
                if (cityType == 2) {
                    mobileLink = StringUtils.builderOf(mobileLink, "&cpoikey=")
                            .append(this.cityCode).toString();
                }
                if (mobileLink.contains("http:")) {
                    mobileLink = mobileLink.replace("http:", "https:");
                }
            }
            city.mNinetyDayForecastMobileLink = mobileLink;
        }

        if (jSONObject.length() != 0 && city != null) {
            JSONArray daysJsonArray = jSONObject.optJSONArray("DailyForecasts");
            if (daysJsonArray != null && daysJsonArray.length() != 0) {
                int maxNum = DeviceEnv.isTablet ? 10 : 8;
                int daysNumber = Math.min(daysJsonArray.length(), maxNum);
                city.mDayForecastInfos = new SparseArray<>();
                for (int index = 0; index < daysNumber; index++) {
                    JSONObject dayJson = daysJsonArray.optJSONObject(index);
                    if (dayJson == null || dayJson.length() == 0) {
                        continue;
                    }
                    int dayIndex = index + 1;
                    Bundle datumWeather = new Bundle();
                    long observationTimeMs = 1000L * BaseApiParser.getLong(dayJson, 0, "EpochDate");
                    datumWeather.putLong("obs_date", observationTimeMs);
                    String observationTime = BaseApiParser.getString(dayJson, "", "Date");

                    // 根据日期文本计算星期
                    String dayCode = null;
                    if (observationTime == null) {
                        Logger2.e("ParseUtils", "Null dateTimeText !!");
                    } else {
                        String[] dateTimeParts = observationTime.split("T");
                        if (dateTimeParts.length == 2) {
                            try {
                                String[] dateParts = dateTimeParts[0].split("-");
                                int year = Integer.parseInt(dateParts[0]);
                                int month = Integer.parseInt(dateParts[1]);
                                int day = Integer.parseInt(dateParts[2]);
                                String[] timeParts = dateTimeParts[1].split("\\+|-");
                                String zoneId = null;
                                if (dateTimeParts[1].length() > timeParts[0].length()) {
                                    zoneId = FloatFormatter.toGmtTimeZoneId(
                                            dateTimeParts[1].substring(timeParts[0].length()));
                                }
                                Calendar calendar = Calendar.getInstance();
                                if (zoneId != null) {
                                    calendar.setTimeZone(TimeZone.getTimeZone(zoneId));
                                }
                                calendar.set(year, month - 1, day);
                                dayCode = (new String[]{"", "Sunday", "Monday", "Tuesday", "Wednesday",
                                        "Thursday", "Friday", "Saturday"})[calendar.get(Calendar.DAY_OF_WEEK)];
                            } catch (NumberFormatException e) {
                                Logger2.c("ParseUtils", " getWeek >>> NumberFormatException");
                            } catch (Exception e) {
                                Logger2.c("ParseUtils", " getWeek >>> Exception");
                            }
                        } else {
                            Logger2.d("ParseUtils", "Can not get week!!");
                        }
                    }
                    datumWeather.putString("day_code", dayCode);
                    datumWeather.putInt("day_index", dayIndex);

                    datumWeather.putLong("sun_rise_time",
                            1000L * BaseApiParser.getLong(dayJson, 0, "Sun", "EpochRise"));
                    datumWeather.putLong("sun_set_time",
                            1000L * BaseApiParser.getLong(dayJson, 0, "Sun", "EpochSet"));
                    datumWeather.putLong("moon_rise_time",
                            1000L * BaseApiParser.getLong(dayJson, 0, "Moon", "EpochRise"));
                    datumWeather.putLong("moon_set_time",
                            1000L * BaseApiParser.getLong(dayJson, 0, "Moon", "EpochSet"));

                    String moonType = BaseApiParser.getString(dayJson, "", "Moon", "Phase");
                    datumWeather.putInt("moon_type", AbstractWeatherParser.getMoonPhaseIndex(moonType));

                    float lowTemperature = (float) BaseApiParser.getDouble(dayJson, -212,
                            "Temperature", "Minimum", "Value");
                    if (ParseUtils.needConvert(BaseApiParser.getInt(dayJson, 16,
                            "Temperature", "Minimum", "UnitType"))) {
                        lowTemperature = ParseUtils.convertTemperature(lowTemperature);
                    } else if (lowTemperature == -212) {
                        lowTemperature = ParseUtils.convertTemperature(-212);
                    }
                    float highTemperature = (float) BaseApiParser.getDouble(dayJson, -212,
                            "Temperature", "Maximum", "Value");
                    if (ParseUtils.needConvert(BaseApiParser.getInt(dayJson, 212,
                            "Temperature", "Maximum", "UnitType"))) {
                        highTemperature = ParseUtils.convertTemperature(highTemperature);
                    } else if (highTemperature == -212) {
                        highTemperature = ParseUtils.convertTemperature(-212);
                    }

                    // 白天天气信息
                    WeatherDayInfo datumData = new WeatherDayInfo();
                    JSONObject weatherDayObj = dayJson.optJSONObject("Day");
                    if (weatherDayObj != null && weatherDayObj.length() > 0) {
                        WeatherDayInfo.WeatherDayDataInfo dayDataInfo = new WeatherDayInfo.WeatherDayDataInfo();
                        datumData.mDayTimeInfo = dayDataInfo;
                        fillDayDataInfo(weatherDayObj, dayDataInfo, highTemperature, lowTemperature);
                        int windSpeedUnitType = BaseApiParser.getInt(weatherDayObj, 9,
                                "Wind", "Speed", "UnitType");
                        double windSpeed = BaseApiParser.getDouble(weatherDayObj, -1,
                                "Wind", "Speed", "Value");
                        if (windSpeedUnitType == 9 && windSpeed != -1) {
                            windSpeed = windSpeed * 1.609344;
                        }
                        datumWeather.putInt("wind_speed_value", (int) windSpeed);
                    }

                    // 夜晚天气信息
                    JSONObject weatherNightObj = dayJson.optJSONObject("Night");
                    if (weatherNightObj != null && weatherNightObj.length() > 0) {
                        WeatherDayInfo.WeatherDayDataInfo nightDataInfo = new WeatherDayInfo.WeatherDayDataInfo();
                        datumData.mNightTimeInfo = nightDataInfo;
                        fillDayDataInfo(weatherNightObj, nightDataInfo, highTemperature, lowTemperature);
                    }
                    String moreLink = getMobileLink(dayJson);
                    datumWeather.putString("mobile_link", moreLink);

                    //生活指数
                    datumWeather.putString("dress_info", BaseApiParser.getString(dayJson, "", "dress_info"));
                    datumWeather.putString("cold_info", BaseApiParser.getString(dayJson, "", "cold_info"));
                    datumWeather.putString("sport_info", BaseApiParser.getString(dayJson, "", "sport_info"));
                    datumWeather.putString("wash_car_info", BaseApiParser.getString(dayJson, "",
                            "wash_car_info"));
                    datumWeather.putString("self_driving_info", BaseApiParser.getString(dayJson, "",
                            "self_driving_info"));
                    datumWeather.putString("cold_info_ovs", BaseApiParser.getString(dayJson, "",
                            "cold_info_ovs"));
                    datumWeather.putString("sport_info_ovs", BaseApiParser.getString(dayJson, "",
                            "sport_info_ovs"));
                    datumWeather.putString("flight_delay_info", BaseApiParser.getString(dayJson,
                            "", "flight_delay_info"));
                    datumWeather.putString("life_index_list", BaseApiParser.getString(dayJson, "",
                            "life_index_list"));

                    JSONArray airAndPollenArray = dayJson.optJSONArray("AirAndPollen");
                    long airQualityValue = parseAirQualityValue(airAndPollenArray);
                    datumWeather.putLong("air_quality_value", airQualityValue);
                    int uvIndex = -1;
                    if (airAndPollenArray != null) {
                        for (int i = 0; i < airAndPollenArray.length(); i++) {
                            JSONObject infoObj = airAndPollenArray.optJSONObject(i);
                            if ("UVIndex".equals(BaseApiParser.getString(infoObj, "", "Name"))) {
                                uvIndex = BaseApiParser.getInt(infoObj, -1, "Value");
                                break;
                            }
                        }
                    }
                    datumWeather.putInt("uv_index", uvIndex);
                    JSONObject realFeelJson = dayJson.optJSONObject("RealFeelTemperature");
                    if (realFeelJson != null) {
                        float maximum = ParseUtils.convertTemperature((float) BaseApiParser.getDouble(
                                realFeelJson.optJSONObject("Maximum"), -99, "Value"));
                        float minimum = ParseUtils.convertTemperature((float) BaseApiParser.getDouble(
                                realFeelJson.optJSONObject("Minimum"), -99, "Value"));
                        datumWeather.putFloat("feel_temp_max", maximum);
                        datumWeather.putFloat("feel_temp_min", minimum);
                        float visibility = (float) BaseApiParser.getDouble(dayJson, 0, "Visibility");
                        datumWeather.putFloat("visibility", visibility);
                    }

                    long currentTime = System.currentTimeMillis();
                    if (AppUtils.getDaysBetween(currentTime, observationTimeMs,
                            city.getWeatherTimeZone()) == 1) {
                        // 紫外线 uv指数
                        int maxUVIndex = BaseApiParser.getInt(dayJson, -1, "MaxUVIndex");
                        datumWeather.putInt("uv_index", maxUVIndex);
                        // 体感温度
                        float feelTempMax = ParseUtils.convertTemperature((float) BaseApiParser.getDouble(dayJson,
                                -99, "MaxRealFeelTemperature"));
                        float feelTempMin = ParseUtils.convertTemperature((float) BaseApiParser.getDouble(dayJson,
                                -99, "MinRealFeelTemperature"));
                        datumWeather.putFloat("feel_temp_max", feelTempMax);
                        datumWeather.putFloat("feel_temp_min", feelTempMin);
                        // 风
                        int windSpeedValue = BaseApiParser.getInt(dayJson, 0, "MaxWind_Speed");
                        datumWeather.putInt("wind_speed_value", windSpeedValue);
                        // 湿度
                        int humidity = BaseApiParser.getInt(dayJson, -1, "MaxRelativeHumidity");
                        datumWeather.putInt("humidity", humidity);
                        // 能见度
                        float visibility = (float) BaseApiParser.getDouble(dayJson, 0, "MinVisibility");
                        datumWeather.putFloat("visibility", visibility);
                        // 云cloudCover
                        int cloudCover = BaseApiParser.getInt(dayJson, 0, "MaxCloudCover");
                        datumWeather.putInt("cloud_cover", cloudCover);
                        // 气压pressure
                        int pressure = BaseApiParser.getInt(dayJson, 0, "MaxPressure");
                        datumWeather.putFloat("pressure", pressure);
                    }

                    // 第一天链接:AQI、日出
                    if (dayIndex == 1) {
                        if (jvEnabled && !liteMode) {
                            Context appContext = getContext();
                            String countryCode;
                            boolean isForeignCountry = appContext != null
                                    && !TextUtils.isEmpty(countryCode = WeatherStatUtils.getCountryCodeFromRegisterNetwork(appContext))
                                    && !"CN".equalsIgnoreCase(countryCode);
                            if (!isForeignCountry) {
                                city.mAqiMobileLink = StringUtils.concat(moreLink,
                                        "&page_type=air-quality");
                            }
                        } else {
                            city.mAqiMobileLink = StringUtils.concat(moreLink,
                                    "&page_type=air-quality");
                        }
                        city.mSunMobileLink = StringUtils.concat(moreLink, "&page_type=sunrise");
                    }

                    // 组装每天的信息
                    datumData.setWeatherDayInfo(datumWeather);
                    city.mDayForecastInfos.put(dayIndex, datumData);
                } // for
                Logger2.d("JAccuWeatherParser",
                        "parseDailyForecast size: " + city.mDayForecastInfos.size());
            } else {
                Logger2.d("JAccuWeatherParser",
                        "daysJsonArrayParse jsonObject is null");
            }
        } else {
            Logger2.d("JAccuWeatherParser",
                    "daysJsonArrayParse jsonObject is null");
        }

        if (jvEnabled && Preconditions.isDomesticVersion()) {
            String areaCode = getCityKey();
            glowUrl = buildUrl("/customization/group1/v1/%s?apikey="
                    + "%s&requestDate=%s&accessKey=%s");
            long expected = System.currentTimeMillis();
            String requestDate = WeatherUtils.formatRequestDate(expected);
            String accessKey = WeatherUtils.getAccessKey("customization", requestDate);
            String jsonUrl = String.format(glowUrl, ParseUtils.encodeUrl(areaCode),
                    apiKey, requestDate, accessKey);
            String jsonStr = requestWeatherString(jsonUrl, 1);

            JSONObject jsonObject;
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
            } else {
                jsonObject = new JSONObject();
            }
            if (jsonObject.length() == 0) {
                Logger2.d("JAccuWeatherParser", "has no glow");
                return;
            }
            JSONArray mornGlows = jsonObject.optJSONArray("SunRiseGlow");
            JSONArray eveGlows = jsonObject.optJSONArray("SunSetGlow");
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date currTime = new Date();
            if (mornGlows != null && mornGlows.length() > 0) {
                try {
                    for (int i = 0; i < mornGlows.length(); i++) {
                        if (mornGlows.getJSONObject(i) == null
                                || mornGlows.getJSONObject(i).length() == 0) {
                            Logger2.e("JAccuWeatherParser",
                                    "sunRiseArray data is empty at index: " + i);
                            continue;
                        }
                        JSONObject mornmingGlow = mornGlows.getJSONObject(i);
                        Date mornDate = sdf.parse(mornmingGlow.optString("Date"));

                        if (city.mDayForecastInfos != null
                                && city.mDayForecastInfos.size() > 0) {
                            for (int k = 0; k < city.mDayForecastInfos.size(); k++) {
                                WeatherDayInfo dayInfo = city.mDayForecastInfos.valueAt(k);
                                if (sdf.format(new Date(dayInfo.mObsDate))
                                        .equals(sdf.format(mornDate))) {
                                    if (mornmingGlow.length() > 0) {
                                        dayInfo.mMorningGlowStart = 1000L
                                                * mornmingGlow.optLong("EpochStartTime");
                                        dayInfo.mMorningGlowEnd = 1000L
                                                * mornmingGlow.optLong("EpochEndTime");
                                        dayInfo.mMorningGlowProb = mornmingGlow.optInt(
                                                "Quality");
                                        dayInfo.mMorningGlowQuality = mornmingGlow.optInt(
                                            "Level");
                                    }
                                    break;
                                }
                            }
                        }
                        if (sdf.format(currTime).equals(sdf.format(mornDate))) {
                            city.mMorningGlowStart = 1000L
                                    * mornmingGlow.optLong("EpochStartTime");
                            city.mMorningGlowEnd = 1000L
                                    * mornmingGlow.optLong("EpochEndTime");
                            city.mMorningGlowProb = mornmingGlow
                                    .optInt("Quality");
                        }
                    }
                } catch (ParseException | JSONException e) {
                    ExceptionLogger.logException(e, new StringBuilder("parserMorningGlow error:"),
                            "JAccuWeatherParser");
                }
            } else {
                Logger2.e("JAccuWeatherParser", "has no morningGlow");
            }
            if (eveGlows != null && eveGlows.length() > 0) {
                try {
                    for (int i = 0; i < eveGlows.length(); i++) {
                        if (eveGlows.getJSONObject(i) == null
                                || eveGlows.getJSONObject(i).length() == 0) {
                            Logger2.e("JAccuWeatherParser",
                                    "sunSetArray data is empty at index: " + i);
                            continue;
                        }
                        JSONObject evegGlow = eveGlows.getJSONObject(i);
                        Date eveDate = sdf.parse(evegGlow.optString("Date"));

                        if (city.mDayForecastInfos != null
                                && city.mDayForecastInfos.size() > 0) {
                            for (int j = 0; j < city.mDayForecastInfos.size(); j++) {
                                WeatherDayInfo dayInfo = city.mDayForecastInfos.valueAt(j);
                                if (sdf.format(new Date(dayInfo.mObsDate))
                                        .equals(sdf.format(eveDate))) {
                                    if (evegGlow.length() > 0) {
                                        dayInfo.mEveningGlowStart = 1000L
                                                * evegGlow.optLong("EpochStartTime");
                                        dayInfo.mEveningGlowEnd = 1000L
                                                * evegGlow.optLong("EpochEndTime");
                                        dayInfo.mEveningGlowProb = evegGlow
                                                .optInt("Quality");
                                        dayInfo.mEveningGlowQuality = evegGlow.optInt(
                                            "Level");
                                    }
                                    break;
                                }
                            }
                        }
                        if (sdf.format(currTime).equals(sdf.format(eveDate))) {
                            city.mEveningGlowStart = 1000L
                                    * evegGlow.optLong("EpochStartTime");
                            city.mEveningGlowEnd = 1000L
                                    * evegGlow.optLong("EpochEndTime");
                            city.mEveningGlowProb = evegGlow.optInt("Quality");
                            city.mGlowQuality = evegGlow.optInt("Level");
                        }
                    }
                } catch (ParseException | JSONException e) {
                    ExceptionLogger.logException(e, new StringBuilder("parserEveningGlow error:"),
                            "JAccuWeatherParser");
                }
            } else {
                Logger2.e("JAccuWeatherParser", "has no eveningGlow");
            }
        }
    }

    @Override
    protected void applyHourly(WeatherInfo city, JSONArray jSONArray) {
        int size = jSONArray.length();
        if (size <= 0) {
            Logger2.d("JAccuWeatherParser", "has no 24 hours data");
            return;
        }

        ExceptionLogger.logValue("parseTwentyFourHoursForecast count: ", size, "JAccuWeatherParser");

        if (size > 24) {
            size = 24;
        }

        city.mHourForecastInfos = new ArrayList<WeatherHourForecast>(10);
        JSONObject hourJSONObject = null;
        for (int i = 0; i < size; i++) {
            hourJSONObject = jSONArray.optJSONObject(i);
            if (hourJSONObject == null || hourJSONObject.length() == 0) {
                continue;
            }

            int weatherIcon = mapWeatherIcon(hourJSONObject, "WeatherIcon");

            float hourTemprature = (float) BaseApiParser.getDouble(hourJSONObject, -212,
                    "Temperature", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(hourJSONObject, 16,
                    "Temperature", "UnitType"))) {
                hourTemprature = ParseUtils.convertTemperature(hourTemprature);
            } else if (hourTemprature == -212) {
                hourTemprature = ParseUtils.convertTemperature(-212);
            }

            float rainProbability = (float) BaseApiParser.getDouble(hourJSONObject, 0,
                    "RainProbability");

            float hourVisibility = (float) BaseApiParser.getDouble(hourJSONObject, 0,
                    "Visibility", "Value");

            long forcastTime = 1000L * BaseApiParser.getLong(hourJSONObject, 0, "EpochDateTime");

            boolean sunYet = BaseApiParser.getBoolean(hourJSONObject, "IsDaylight");
            int windSpeedUnitType = BaseApiParser.getInt(hourJSONObject, 9,
                    "Wind", "Speed", "UnitType");
            double windSpeed = BaseApiParser.getDouble(hourJSONObject, -1,
                    "Wind", "Speed", "Value");
            if (windSpeedUnitType == 9 && windSpeed != -1) {
                windSpeed = windSpeed * 1.609344;
            }
            int windSpeedValue = (int) windSpeed;
            int windLevel = ParseUtils.getWindPowerLevel(windSpeedValue);

            String windDirectionString = BaseApiParser.getString(hourJSONObject, "-1",
                    "Wind", "Direction", "English");
            String windDirection = ParseUtils.getWindDirectionCode(windDirectionString);

            Bundle forecastsBundle = new Bundle();

            forecastsBundle.putInt("weather_icon", weatherIcon);
            forecastsBundle.putFloat("hour_temprature", hourTemprature);
            forecastsBundle.putFloat("rain_probability", rainProbability);
            forecastsBundle.putFloat("visibility", hourVisibility);
            forecastsBundle.putLong("forcase_date_time", forcastTime);
            forecastsBundle.putBoolean("is_day_light", sunYet);

            forecastsBundle.putInt("wind_speed", windSpeedValue);
            forecastsBundle.putInt("wind_power", windLevel);
            forecastsBundle.putString("wind_direction", windDirection);
            String openUrl = getMobileLink(hourJSONObject);
            forecastsBundle.putString("mobile_link", openUrl);

            forecastsBundle.putInt("uv_index", BaseApiParser.getInt(hourJSONObject, -1, "UVIndex"));

            float feelingTemperature = (float) BaseApiParser.getDouble(hourJSONObject, -99,
                    "RealFeelTemperature", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(hourJSONObject, 16,
                    "RealFeelTemperature", "UnitType"))) {
                feelingTemperature = ParseUtils.convertTemperature(feelingTemperature);
            } else if (feelingTemperature == -99) {
                feelingTemperature = ParseUtils.convertTemperature(-99);
            }
            forecastsBundle.putInt("feeling_temperature",
                FloatFormatter.roundHalfAwayFromZero(feelingTemperature));

            float dewPoint = (float) BaseApiParser.getDouble(hourJSONObject, -212,
                    "DewPoint", "Value");
            if (ParseUtils.needConvert(BaseApiParser.getInt(hourJSONObject, 16, "DewPoint", "UnitType"))) {
                dewPoint = ParseUtils.convertTemperature(dewPoint);
            } else if (dewPoint == -212) {
                dewPoint = ParseUtils.convertTemperature(-212);
            }
            forecastsBundle.putInt("dew_point", FloatFormatter.roundHalfAwayFromZero(dewPoint));

            float visibility = (float) BaseApiParser.getDouble(hourJSONObject, 0,
                    "Visibility", "Value");
            forecastsBundle.putFloat("visibility", visibility);

            float pressure = (float) BaseApiParser.getDouble(hourJSONObject, 0, "LocalSource", "Pressure");
            forecastsBundle.putFloat("pressure", pressure);

            int cloudCover = BaseApiParser.getInt(hourJSONObject, 0, "CloudCover");
            forecastsBundle.putInt("cloud_cover", cloudCover);

            int humidity = BaseApiParser.getInt(hourJSONObject, -1, "RelativeHumidity");
            forecastsBundle.putInt("humidity", humidity);

            WeatherHourForecast hourInfo = new WeatherHourForecast();
            hourInfo.restoreWeatherHourForecast(forecastsBundle);

            city.addHourForecastData(hourInfo);
        }

        WeatherHourForecast.sort(city.mHourForecastInfos);
    }

    /**
     * 请求并按类型分组生活指数
     */
    @Override
    public HashMap buildAirQualityMap(WeatherInfo city, boolean isCityCodeNull, int venderId,
            String latitude, String longitude) {
        if (!Preconditions.isDomesticVersion()) {
            return null;
        }

        String areaCode = getCityKey();
        if (isCityCodeNull) {
            Double lat;
            Double lon;
            try {
                lat = Double.parseDouble(latitude);
                lon = Double.parseDouble(longitude);
            } catch (Exception e) {
                Logger2.c("JAccuWeatherParser", "经纬度转double异常");
                lat = null;
                lon = null;
            }
            if (lat != null && lon != null) {
                areaCode = fetchCityCode(lat, lon, "降级生活指数-华风");
            }
        }

        // 获取citycode失败 请求终止
        if (TextUtils.isEmpty(areaCode)) {
            Logger2.b("JAccuWeatherParser",
                    "供应商接口降级调试专用log----降级华风----生活指数，获取cityCode异常，本次降级失败");
            AnalyticsUtils.reportSupplierSecondChange(10001, "", venderId,
                    "华风生活指数，获取cityCode为空，降级请求中止", -801060);
            return null;
        }

        // 生活指数
        long weatherId = city.mWeatherId;
        String dailyIndices5daysJsonUrlZuo = buildSignedUrl("/indices/v1/daily/5day/%s/groups/100?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&details=true", areaCode);

        String lifeIndex5daysJsonUrl = buildSignedUrl("/indices/v1/daily/5day/%s/12?apikey=%s"
                + "&requestDate=%s&accessKey=%s&language=%s&details=true", areaCode);

        Logger2.b("JAccuWeatherParser",
                "供应商接口降级调试专用log----供应商：华风-----请求的链接---生活指数s："
                        + dailyIndices5daysJsonUrlZuo.split("\\?")[0]);
        Logger2.b("JAccuWeatherParser",
                "供应商接口降级调试专用log----供应商：华风-----请求的链接---观星生活指数："
                        + lifeIndex5daysJsonUrl.split("\\?")[0]);
        //获取生活指数和观星生活指数
        WeatherCodeMapper accuLifeIndexUtils = new WeatherCodeMapper();
        Map<String, List<LiveInfoBean>> allLifeIndexMap =
                accuLifeIndexUtils.loadLiveWeather(dailyIndices5daysJsonUrlZuo,
                        lifeIndex5daysJsonUrl, this,
                        "From_Second", venderId);

        ArrayList<LifeIndexInfo> lifeInfos = new ArrayList<LifeIndexInfo>();
        for (List<LiveInfoBean> entities : allLifeIndexMap.values()) {
            for (LiveInfoBean entity : entities) {
                if (accuLifeIndexUtils.lookupCodeByName(entity.getId()) > 0) {
                    LifeIndexInfo lifeIndex = new LifeIndexInfo();
                    lifeIndex.mVenderId = 10001;
                    lifeIndex.setWeatherId(weatherId);
                    lifeIndex.setId(entity.getId());
                    lifeIndex.setTypeId(accuLifeIndexUtils.lookupCodeByName(
                            entity.getId()));
                    lifeIndex.setTypeName(entity.getName());
                    lifeIndex.setJumpLink(entity.getMobileLink());
                    lifeIndex.setProvider("accu");

                    if (15 == lifeIndex.getTypeId()) {
                        lifeIndex.setLevel(
                                accuLifeIndexUtils.lookupTemperature(entity.getCategoryValue()));
                    } else if (22 == lifeIndex.getTypeId()) {
                        lifeIndex.setLevel(
                                accuLifeIndexUtils.lookupSeason(entity.getCategoryValue()));
                    } else {
                        lifeIndex.setLevel(entity.getCategoryValue());
                    }
                    lifeIndex.setSuggestName(entity.getCategory());
                    lifeIndex.setLifeIndexDay(entity.getEpochDateTime());
                    lifeInfos.add(lifeIndex);
                }
            }
        }

        //保存生活指数
        WeatherCacheManager.saveWeatherLifeIndexInfo(context,
                city.mWeatherId, lifeInfos, 10001);

        //生活指数分组
        if (!lifeInfos.isEmpty()) {
            HashMap<Integer, List<LifeIndexInfo>> groupLifeIndexInfos =
                    new HashMap<Integer, List<LifeIndexInfo>>();
            for (LifeIndexInfo li : lifeInfos) {
                int key = li.getTypeId();
                if (!(groupLifeIndexInfos.containsKey(key))) {
                    groupLifeIndexInfos.put(key,
                            new ArrayList<LifeIndexInfo>());
                }
                if (groupLifeIndexInfos.get(key) != null) {
                    Objects.requireNonNull(groupLifeIndexInfos.get(key)).add(li);
                }
            }
            return groupLifeIndexInfos;
        }
        return null;
    }
}
