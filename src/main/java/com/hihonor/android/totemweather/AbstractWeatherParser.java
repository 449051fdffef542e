/*
 * Serves as the base for vendor weather parsers. It holds per-request state (city, coordinates,
 * request type, vendor type) that the final setters fill in, and parseWeather runs a fixed
 * pipeline around the subclass's parseWeatherInfo. That pipeline checks the network, lets the
 * subclass parse, writes any returned level-2/level-3 city codes back to the stored city, stops if
 * the thread was interrupted, then validates and post-formats the data. The request helpers fetch
 * a vendor URL, treat a valid vendor error body as a failure and pass each outcome to the
 * subclass's reportParseResult. The report methods send failures to WeatherFailEventCache or to
 * analytics events, and static helpers classify vendor ids and country names and normalize names.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.exception.WeatherTaskCancelException;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractWeatherParser extends BaseApiParser {
    /**
     * Order matters here: getMoonPhaseIndex returns the position in this array, so inserting or
     * reordering entries changes the index every caller receives.
     */
    private static final String[] MOON_PHASES = {"New", "Waxingcrescent", "First", "WaxingGibbous", "Full", "WaningGibbous", "Last", "WaningCrescent"};
    protected CityInfo cityInfo;
    protected int vendorType;
    protected String requestUrl;
    protected String cityName;
    protected String cityCode;
    protected int cityLevel;
    /**
     * Starts at 0. setCityCode moves it to 2 and back, setRequestType and setTypedCoordinates
     * overwrite it, and isNeedsRefresh and checkCountryCode branch on it.
     */
    protected int requestType = 0;
    /**
     * Both coordinate setters keep it rounded to three decimals. It stays 0.0 until one of them
     * runs, and coordinatesSet tells a real 0.0 apart from an unset value.
     */
    protected double latitude = 0.0d;
    protected double longitude = 0.0d;
    protected boolean flagN = false;
    protected boolean flagO = false;
    /**
     * Chooses the second key under which reportWeatherError files events: "locationCity" when
     * true, "Unknown" otherwise.
     */
    public boolean locationCity = false;
    /**
     * Set true by setCoordinates and setTypedCoordinates; nothing in this class sets it back to
     * false.
     */
    public boolean coordinatesSet = false;
    protected Context context;
    protected String cityCodeLevel;

    /**
     * Both comparisons ignore case, and the first rewrite happens before the second check. So
     * "yongxingdao" becomes "Yongxing Island", "PARACEL ISLANDS" becomes "XiSha Islands", and any
     * other value, null included, comes back unchanged.
     */
    public static String normalizeIslandName(String countryName) {
        String result = countryName;
        if ("YongxingDao".equalsIgnoreCase(result)) {
            result = "Yongxing Island";
        }
        if ("Paracel Islands".equalsIgnoreCase(result)) {
            return "XiSha Islands";
        }
        return result;
    }

    public AbstractWeatherParser(Context context) {
        this.context = context;
    }

    /**
     * "" for null, otherwise the string itself.
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The name with every digit taken out (vendor city names may carry numbers). Empty or null
     * input is returned unchanged.
     */
    public static String removeNumbers(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        return name.replaceAll("[0-9]", "");
    }

    /**
     * Spaces are removed before the case-insensitive match, so "Waxing Crescent" gives 1 and
     * "full" gives 4. Null, empty or unmatched names give -1.
     */
    protected static int getMoonPhaseIndex(String moonPhase) {
        if (TextUtils.isEmpty(moonPhase)) {
            return -1;
        }
        for (int i = 0; i < MOON_PHASES.length; i++) {
            if (moonPhase.replace(" ", "").equalsIgnoreCase(MOON_PHASES[i])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isCode10001Or20001(int vendorId) {
        return vendorId == 10001 || vendorId == 20001;
    }

    public static boolean isCode10004(int vendorId) {
        return vendorId == 10004;
    }

    /**
     * Requires an exact case-insensitive match against one of four names; a name with extra
     * characters or surrounding spaces does not match.
     */
    public static boolean isChinaRegion(String countryName) {
        return "China".equalsIgnoreCase(countryName) || "中国".equalsIgnoreCase(countryName) || "中國".equalsIgnoreCase(countryName) || "Taiwan".equalsIgnoreCase(countryName);
    }

    protected static boolean isCnCountryCode(String countryCode) {
        return "CN".equalsIgnoreCase(countryCode);
    }

    public static boolean isCode10003(int vendorId) {
        return vendorId == 10003;
    }

    /**
     * True for exactly the five ids that the isCode helpers test.
     */
    public static boolean isKnownVendorCode(int vendorId) {
        return vendorId == 10001 || vendorId == 20001 || vendorId == 10003 || vendorId == 10002 || vendorId == 10004;
    }

    public static boolean isCode10002(int vendorId) {
        return vendorId == 10002;
    }

    /**
     * Subclasses implement these vendor-specific builders; this class does not call them itself.
     */
    public abstract ArrayList buildForecastList(long id, boolean flag, int type, String text, String extra);

    public abstract ArrayList buildForecastListWithCity(long id, boolean flag, int type, String text, String extra, boolean secondFlag, String tag);

    public abstract ArrayList buildWeatherList(WeatherInfo weatherInfo, boolean flag, String text, String extra, boolean secondFlag);

    public abstract ArrayList buildAlertList(String text, String extra);

    public abstract HashMap buildAirQualityMap(WeatherInfo weatherInfo, boolean flag, int type, String text, String extra);

    /**
     * An error code of exactly "0" is ignored. Otherwise one event, carrying this parser's vendor
     * id and the path taken from vendor, is filed twice: under the city code (passed through
     * checkStringEmpty) and under "locationCity" or "Unknown". Both entries share the same event
     * object.
     */
    public final void reportWeatherError(String vendor, ErrorResultBean errorResultBean) {
        if (!TextUtils.equals("0", errorResultBean.getErrorCode())) {
            String requestUrl = WeatherUtils.extractUrlPath(vendor);
            WeatherRequestEvenBean event = new WeatherRequestEvenBean().setVendorId(getVendorId()).setCode(errorResultBean.getErrorCode()).setMsg(errorResultBean.getErrorMsg()).setUrlPath(requestUrl).setPriority(errorResultBean.getPriority());
            WeatherFailEventCache.getInstance().onWeatherEventSafe(WeatherFailEventCache.checkStringEmpty(this.cityCode), event);
            WeatherFailEventCache.getInstance().onWeatherEventSafe(this.locationCity ? "locationCity" : "Unknown", event);
        }
    }

    protected abstract WeatherInfo parseWeatherInfo(WeatherTaskInfo weatherTaskInfo);

    public abstract void reportParseResult(String vendor, String resultJson, Throwable throwable, String source);

    /**
     * Throws WeatherParseException when offline or when the subclass returns null, and
     * WeatherTaskCancelException when the thread is interrupted after the city update. A
     * validation failure does not throw; it only marks the result.
     */
    public final WeatherInfo parseWeather(WeatherTaskInfo weatherTaskInfo) {
        if (!BuildersKt.isNetworkOnline(this.context)) {
            Logger2.warn("WeatherParser", "network not enable");
            throw new WeatherParseException("network not enable");
        }
        WeatherInfo weatherInfo = parseWeatherInfo(weatherTaskInfo);
        if (weatherInfo == null) {
            Logger2.warn("WeatherParser", "parser->weatherInfo is null");
            throw new WeatherParseException("parser->weatherInfo is null");
        }
        String mCityCodeLevel2WithWeatherInfo = weatherInfo.mCityCodeLevel2;
        String mCityCodeLevel3WithWeatherInfo = weatherInfo.mCityCodeLevel3;
        // Runs only when the vendor returned at least one of the level-2/level-3 codes and the
        // task carries a city. The stored row is read by id first, then compared with the
        // request's city after updateCityInfoFromWeather has run.
        if ((!TextUtils.isEmpty(mCityCodeLevel2WithWeatherInfo) || !TextUtils.isEmpty(mCityCodeLevel3WithWeatherInfo)) && !(weatherTaskInfo == null || weatherTaskInfo.getCityInfo() == null)) {
            long cityId = weatherTaskInfo.getCityInfo().getCityId();
            CityInfo cityInfoFromWeatherRequest = weatherTaskInfo.getCityInfo();
            CityInfo cityInfo = WeatherDataManager.getInstance(this.context).queryCityInfoById(cityId);
            CityListUtils.updateCityInfoFromWeather(this.context, cityInfoFromWeatherRequest, weatherInfo);
            // Only a city that differs from the stored one is written back. Empty codes never
            // overwrite existing ones, and a location city without a vendor id takes this parser's
            // id before updateCityInfoSilently saves it against the stored copy.
            if (!CityListUtils.isSameCityInfo(cityInfo, cityInfoFromWeatherRequest)) {
                if (!TextUtils.isEmpty(mCityCodeLevel2WithWeatherInfo)) {
                    cityInfoFromWeatherRequest.setCodeLevel2(mCityCodeLevel2WithWeatherInfo);
                }
                if (!TextUtils.isEmpty(mCityCodeLevel3WithWeatherInfo)) {
                    cityInfoFromWeatherRequest.setCodeLevel3(mCityCodeLevel3WithWeatherInfo);
                }
                if (cityInfoFromWeatherRequest.isLocationCity() && cityInfoFromWeatherRequest.mVenderId == 0) {
                    cityInfoFromWeatherRequest.mVenderId = getVendorId();
                }
                CityManager.getInstance().updateCityInfoSilently(this.context, cityInfo, cityInfoFromWeatherRequest);
            }
        }
        ArrayList sharedList = ParseUtils.LANGUAGES;
        // Checked after the city update, so a cancelled task stops before validation and
        // formatting. The interrupt flag is read here, not cleared.
        if (Thread.currentThread().isInterrupted()) {
            throw new WeatherTaskCancelException("parse task is canceld");
        }
        // Validation is skipped when the result has no city code. On failure the data is still
        // returned, but with mStatus 1024, and an error is reported at priority 999 with an empty
        // vendor string.
        if (!TextUtils.isEmpty(BuildersKt.getCityCode(weatherInfo))) {
            ErrorResultBean state = new ValidatorChain(0).validate(weatherInfo);
            if (!state.isSuccess()) {
                Logger2.error("WeatherParser", "dealWithWeather->weather data error. state = " + state);
                weatherInfo.mStatus = 1024;
                state.setPriority(999);
                reportWeatherError("", state);
            }
        }
        int dayForecastCount = weatherInfo.getDayForecastCount();
        // Day info is fetched with 1-based indexes, so a count of 3 reads days 1, 2 and 3. A
        // missing day is logged and skipped rather than failing the parse.
        for (int index = 0; index < dayForecastCount; index++) {
            WeatherDayInfo.WeatherDayDataInfo dataInfo = weatherInfo.getWeatherDayDataInfo(index + 1);
            if (dataInfo == null) {
                Logger2.error("WeatherParser", "dealWithWeather->current weather day data info is null, index is:" + (index + 1));
            } else {
                dataInfo.formatLongText();
                dataInfo.formatShortText();
            }
        }
        weatherInfo.formatWetherDes();
        // The feed lookup uses the city code selected by vendorType as it stands when parseWeather
        // runs.
        weatherInfo.setFeedInfo(BuildersKt.getFeedInfo(this.context, BuildersKt.getCityCodeByType(weatherInfo, this.vendorType)));
        weatherInfo.parseTemperatureRaiseOrFallData();
        return weatherInfo;
    }

    /**
     * Sends the home-request analytics event in the background. A null error code or message
     * becomes the text "null" through the string concatenation.
     */
    public final void reportRequestResultByHome(String code, ErrorResultBean result) {
        String requestUrl = WeatherUtils.extractUrlPath(code);
        Logger2.debug("WeatherParser", "reportRequestWeatherResultByHome, vendorID: " + getVendorId() + ", path: " + requestUrl + ", result:" + result.toString());
        int vendorId = getVendorId();
        String urlText = StringUtils.concat("", requestUrl);
        String resultCode = "" + result.getErrorCode();
        String errorMsg = "" + result.getErrorMsg();
        AnalyticsEvent event = new AnalyticsEvent("800701010034");
        event.putInt(vendorId, "vendorId");
        event.putString("requestUrl", urlText);
        event.putString("resultCode", resultCode);
        event.putString("errorMsg", errorMsg);
        event.withDeviceInfo().submitInBackground();
    }

    /**
     * Carries the same fields as the home report under a different event id, but is submitted with
     * a delay rather than in the background.
     */
    public final void reportRequestResultBySecond(String code, ErrorResultBean result) {
        String requestUrl = WeatherUtils.extractUrlPath(code);
        Logger2.debug("WeatherParser", "reportRequestWeatherResultBySecond, vendorID: " + getVendorId() + ", path: " + requestUrl + ", result:" + result.toString());
        int vendorId = getVendorId();
        String urlText = StringUtils.concat("", requestUrl);
        String resultCode = "" + result.getErrorCode();
        String errorMsg = "" + result.getErrorMsg();
        AnalyticsEvent event = new AnalyticsEvent("800701010037");
        event.putInt(vendorId, "vendorId");
        event.putString("requestUrl", urlText);
        event.putString("resultCode", resultCode);
        event.putString("errorMsg", errorMsg);
        event.withDeviceInfo().submitDelayed();
    }

    /**
     * A non-empty code forces requestType to 2. An empty or null code resets it to 0 only if it
     * was 2, so other types survive: with type 3, setCityCode("") leaves 3.
     */
    public final void setCityCode(String city) {
        this.cityCode = city;
        if (!TextUtils.isEmpty(this.cityCode)) {
            this.requestType = 2;
        } else if (this.requestType == 2) {
            this.requestType = 0;
        }
    }

    public final void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public final void setRequestUrl(String url) {
        this.requestUrl = url;
    }

    public final void setFlagN(boolean flag) {
        this.flagN = flag;
    }

    public final void setFlagO(boolean flag) {
        this.flagO = flag;
    }

    /**
     * BigDecimal rounding mode 4 is ROUND_HALF_UP at three decimals, so 39.9046 becomes 39.905.
     * The exact binary value of the double is what gets rounded, so a decimal written with a
     * trailing 5 can round down.
     */
    public final void setCoordinates(double newLatitude, double newLongitude) {
        this.latitude = new BigDecimal(newLatitude).setScale(3, 4).doubleValue();
        this.longitude = new BigDecimal(newLongitude).setScale(3, 4).doubleValue();
        this.coordinatesSet = true;
    }

    /**
     * Applies the same rounding as setCoordinates and also sets the request type in the same call.
     */
    public final void setTypedCoordinates(int newRequestType, double newLatitude, double newLongitude) {
        this.latitude = new BigDecimal(newLatitude).setScale(3, 4).doubleValue();
        this.longitude = new BigDecimal(newLongitude).setScale(3, 4).doubleValue();
        this.requestType = newRequestType;
        this.coordinatesSet = true;
    }

    public final void setRequestType(int newRequestType) {
        this.requestType = newRequestType;
    }

    public final void setUnusedIndex(int index) {
    }

    public final void setVendorType(int type) {
        this.vendorType = type;
    }

    /**
     * True only for request types 1, 3 and 4; types 0 and 2 give false.
     */
    protected final boolean isNeedsRefresh() {
        CityDataFacade.getInstance(this.context).getNextCity();
        return this.requestType == 1 || this.requestType == 3 || this.requestType == 4;
    }

    /**
     * Type 3 requests and greater-China names skip the check. For the rest, a matchCountryCode
     * result of 1 throws WeatherParseException, and any other result lets the request continue.
     */
    protected final void checkCountryCode(Context context, String countryName) {
        if (this.requestType == 3) {
            Logger2.debug("WeatherParser", "isOutSideRequest");
        } else if (AppUtils.isGreaterChinaRegion(countryName)) {
            StringBuildLog.debugConcatenated("checkCountryCodeCorrect isSpecialCountryName:", countryName, "WeatherParser");
        } else if (1 == TimeZoneUtils.matchCountryCode(context, countryName, null)) {
            Logger2.warn("WeatherParser", "checkCountryCodeCorrect->requested city is not in current country");
            throw new WeatherParseException("checkCountryCodeCorrect->requested city is not in current country");
        }
    }

    public final String getCityCode2() {
        return this.cityCode;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Every failure lands in the catch, including the vendor-error and invalid-data exceptions
     * thrown inside the try. Each one is reported with an empty body and the Throwable, and the
     * caller gets "". Only a valid response comes back non-empty.
     */
    protected final String requestWeatherString(String vendorUrl, int queryId) {
        try {
            String responseString = TimeUtils2.fetchContent(queryId, vendorUrl);
            // A body that parses as a valid error bean without success counts as a vendor error.
            // It is checked before the validity test so that an error body is never returned as
            // data.
            ErrorResultBean resultBean = (ErrorResultBean) WeatherJsonUtils.parseJsonClass(responseString, ErrorResultBean.class, false);
            if (resultBean != null && resultBean.isBeanValid() && !resultBean.isSuccess()) {
                throw new WeatherRequestException(resultBean.getErrorCode(), resultBean.getErrorMsg());
            } else if (ParseUtils.isValidString(responseString)) {
                reportParseResult(vendorUrl, responseString, null, "From_Home");
                return responseString;
            } else {
                Logger2.warn("WeatherParser", "getJsonString->json data is invalidate");
                throw new WeatherParseException("getJsonString->json data is invalidate");
            }
        } catch (Throwable throwable) {
            reportParseResult(vendorUrl, "", throwable, "From_Home");
            return "";
        }
    }

    /**
     * Unlike requestWeatherString, a vendor error body is thrown to the caller as a WeatherRequestException
     * that carries the URL. An invalid response is reported and then returned as it is, not
     * thrown.
     */
    protected final String requestWeatherStringSecond(String vendorUrl, int queryId, int intType, int versionCode) throws WeatherRequestException {
        // Types 13 and 14 only add an info log of the URL; they do not change the request.
        if (intType == 13) {
            Logger2.info("WeatherParser", "供应商接口降级调试专用log----供应商：华风-----请求的链接---逐小时天气预报：" + vendorUrl);
        } else if (intType == 14) {
            Logger2.info("WeatherParser", "供应商接口降级调试专用log----供应商：华风-----请求的链接---逐小时空气质量预报：" + vendorUrl);
        }
        String responseString = TimeUtils2.fetchContent(queryId, vendorUrl);
        // Parsed with true as the last flag, where requestWeatherString passes false.
        ErrorResultBean resultBean = (ErrorResultBean) WeatherJsonUtils.parseJsonClass(responseString, ErrorResultBean.class, true);
        if (resultBean != null && resultBean.isBeanValid() && !resultBean.isSuccess()) {
            // The reported exception carries no URL, while the one thrown to the caller carries
            // vendorUrl.
            reportParseResult(vendorUrl, "", new WeatherRequestException(resultBean.getErrorCode(), resultBean.getErrorMsg()), "From_Second");
            throw new WeatherRequestException(vendorUrl, resultBean.getErrorCode(), resultBean.getErrorMsg());
        } else if (ParseUtils.isValidString(responseString)) {
            reportParseResult(vendorUrl, responseString, null, "From_Second");
            return responseString;
        } else {
            Logger2.warn("WeatherParser", "getJsonString->json data is invalidate");
            reportParseResult(vendorUrl, "", new WeatherParseException("getJsonString->json data is invalidate"), "From_Second");
            try {
                // The supplier-change report goes out only for a positive versionCode. A failure
                // inside it is only logged, so the invalid response is still returned.
                if (TextUtils.equals("From_Second", "From_Second") && versionCode > 0) {
                    AnalyticsUtils.reportSupplierSecondChange(10001, WeatherUtils.extractUrlPath(vendorUrl), versionCode, "reqUrl:" + WeatherUtils.extractUrlPath(vendorUrl) + ",errorMsg:getJsonString->json data is invalidate", -801060);
                }
            } catch (Exception exception) {
                ExceptionLogger.logExceptionMessage(exception, new StringBuilder("reportSupplierSecondWeatherReqResult_Error:"), "WeatherParser");
            }
            return responseString;
        }
    }

    public final double getLatitude2() {
        return this.latitude;
    }

    public final double getLongitude2() {
        return this.longitude;
    }
}
