/*
 * Collects static helpers for several areas. It saves a city and its weather into the local
 * caches, turns OkHttp requests and responses into log text, fills terminal and risk-control
 * records for the game gateway SDK, checks list indexes, computes array growth sizes, and builds
 * home-screen cards for allergy, air quality and pressure from weather data. The only shared
 * mutable state is the static image engine: getInstance fills it, and newRequest hands it to each
 * ImageRequestBuilder. logRequest and logResponse use one level scheme and share appendHeaders,
 * and logResponse passes bodies through readBody. The three allergy builders pick their entry the
 * same way: today's daily entry first, then the entry for the current hour.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.entity.allergy.PollenTypeBean;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.net.request.ReserveRequest$ReqWithTerminalInfo;
import com.hihonor.gamecenter.attributionsdk.base.net.request.ReserveRequest$RiskControlDeviceInfo;
import com.hihonor.secure.android.common.detect.S;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * Weather, alarm and image helpers merged into one class. transcode and createEncoder belong to
 * transcoder/encoder interfaces the project does not have; nothing uses this class as one.
 */
public final class CoroutineErrorHandler implements Marker3, DigestUpdater {
    /**
     * INSTANCE, DEFAULT_INSTANCE, SHARED_INSTANCE and the object made lazily by getInstance are
     * four separate objects, so an identity comparison between any two of them is false.
     */
    public static final CoroutineErrorHandler INSTANCE = new CoroutineErrorHandler();
    /**
     * Written only under the class lock in getInstance; volatile makes the reference, once
     * published, visible to threads that take the unlocked first check.
     */
    private static volatile CoroutineErrorHandler instance = null;
    /**
     * Remains null until getInstance has run once, and newRequest passes whatever value it holds
     * at that moment.
     */
    private static ImageLoadEngine helper = null;

    static final CoroutineErrorHandler DEFAULT_INSTANCE = new CoroutineErrorHandler();
    static final CoroutineErrorHandler SHARED_INSTANCE = new CoroutineErrorHandler();

    /**
     * The process-wide instance whose start/stop the application calls in its UI and service
     * processes when China ads apply.
     */
    public static CoroutineErrorHandler getShared() {
        return SHARED_INSTANCE;
    }

    /**
     * Initializes the ad and game SDKs once per process; AdSettings.initAds applies its own
     * canShowAds/canInitAds gate and ignores repeated calls.
     */
    public void start() {
        Logger2.d("advertise.AdUtils", "start");
        AdSettings.initAds(AppContext.getContext());
    }

    /**
     * Called from onTerminate; the SDKs offer no shutdown, so this only logs.
     */
    public void stop() {
        Logger2.d("advertise.AdUtils", "stop");
    }

    /**
     * Builds a request around the shared image engine, which is still null if getInstance has
     * never been called.
     */
    public static ImageRequestBuilder newRequest(String url, String placeholder) {
        return new ImageRequestBuilder(helper, url, placeholder);
    }

    /**
     * Grows by half of the old length and raises the result to minLength if that is larger: 10 and
     * 12 give 15, and 10 and 20 give 20. The checks use subtraction rather than direct comparison
     * so that an overflowed sum still lands on the cap. For oldLength 2000000000 the sum wraps to
     * -1294967296, but subtracting 2147483639 wraps back to a positive number, so the method
     * returns the cap.
     */
    public static int newCapacity(int oldLength, int minLength) {
        int newLength = oldLength + (oldLength >> 1);
        if (newLength - minLength < 0) {
            newLength = minLength;
        }
        // 2147483639 equals Integer.MAX_VALUE - 8. A minLength above it is still honoured by
        // returning Integer.MAX_VALUE.
        if (newLength - 2147483639 > 0) {
            return minLength > 2147483639 ? Integer.MAX_VALUE : 2147483639;
        }
        return newLength;
    }

    /**
     * Does nothing if either argument is null. A city that already has a weather id is refreshed
     * and its weather is saved under that id. Otherwise the stored cities are searched for a match
     * to borrow ids from. If nothing matches, a new weather record and a new city record are
     * added.
     */
    public static void saveCityWeather(CityInfo cityInfo, WeatherInfo weatherInfo) {
        if (cityInfo != null && weatherInfo != null) {
            Context context = AppContextHolder.getContext();
            // The city record is updated from the weather only when the weather carries both a
            // city name and a city code.
            if (!TextUtils.isEmpty(weatherInfo.getCityName()) && !TextUtils.isEmpty(weatherInfo.mCityCode)) {
                CityListUtils.updateCityInfoFromWeather(context, cityInfo, weatherInfo);
            }
            if (cityInfo.getWeatherId() != 0) {
                // A city type of 0 becomes 20 before the refresh. Any other type is kept.
                if (cityInfo.getCityType() == 0) {
                    cityInfo.setCityType(20);
                }
                CityManager.getInstance().refreshCityInfo(context, cityInfo);
                // Copies the city's weather id onto the weather object so that saveWeatherInfo
                // targets the existing record.
                BuildersKt.setWeatherId(weatherInfo, BuildersKt.getWeatherId(cityInfo));
                // Status 1 is set only for valid new data. Otherwise the weather object keeps the
                // status it arrived with.
                if (weatherInfo.isNewWeatherDataValid()) {
                    weatherInfo.mStatus = 1;
                }
                WeatherCacheManager weatherDataCache = WeatherCacheManager.getInstance();
                Context mContext = AppContextHolder.getContext();
                cityInfo.getCityId();
                Integer.valueOf(weatherDataCache.saveWeatherInfo(mContext, weatherInfo));
            } else {
                List<CityInfo> list = WeatherDataManager.getInstance(AppContextHolder.getContext()).queryCityInfoList(14);
                // A location city is matched by its location flag, not by code. The first stored
                // city with that flag lends its weather id and city id.
                if (cityInfo.isLocationCity()) {
                    Preconditions.checkNotNull(list);
                    CityInfo locationCity = null;
                    for (CityInfo item : list) {
                        if (item.isLocationCity()) {
                            locationCity = item;
                            break;
                        }
                    }
                    if (locationCity != null) {
                        cityInfo.setWeatherId(locationCity.getWeatherId());
                        cityInfo.setCityId(locationCity.getCityId());
                    }
                } else {
                    Preconditions.checkNotNull(list);
                    CityInfo matchedCity = null;
                    for (CityInfo item : list) {
                        // Other cities match the first stored entry with an equal city code, using
                        // a null-aware comparison.
                        if (Preconditions.equalsNullable(item.mCityCode, cityInfo.mCityCode)) {
                            matchedCity = item;
                            break;
                        }
                    }
                    if (matchedCity != null) {
                        cityInfo.setWeatherId(matchedCity.getWeatherId());
                        cityInfo.setCityId(matchedCity.getCityId());
                    }
                }
                // Checked again after the lookup. It is still 0 when no stored city matched, or
                // when the match itself had no weather id.
                if (cityInfo.getWeatherId() != 0) {
                    if (cityInfo.getCityType() == 0) {
                        cityInfo.setCityType(20);
                    }
                    CityManager.getInstance().refreshCityInfo(context, cityInfo);
                    BuildersKt.setWeatherId(weatherInfo, BuildersKt.getWeatherId(cityInfo));
                    if (weatherInfo.isNewWeatherDataValid()) {
                        weatherInfo.mStatus = 1;
                    }
                    weatherInfo.isInvalid();
                    WeatherCacheManager weatherDataCache = WeatherCacheManager.getInstance();
                    Context mContext = AppContextHolder.getContext();
                    cityInfo.getCityId();
                    Integer.valueOf(weatherDataCache.saveWeatherInfo(mContext, weatherInfo));
                } else {
                    // Here the type is set to 20 whatever it was before, unlike the other two
                    // paths.
                    cityInfo.setCityType(20);
                    if (weatherInfo.isNewWeatherDataValid()) {
                        weatherInfo.mStatus = 1;
                    }
                    // The id returned by addWeatherInfo is stored on the city before addCityInfo
                    // runs, so the new city row is written with its weather id already set.
                    // Swapping these two calls would store the city without it.
                    BuildersKt.setWeatherId(cityInfo, WeatherCacheManager.getInstance().addWeatherInfo(context, weatherInfo));
                    cityInfo.setCityId(CityManager.getInstance().addCityInfo(context, cityInfo));
                    ArrayList<WeatherAlarm> weatherAlarms = weatherInfo.mWeatherAlarms;
                    // Alarms are written only on this new-record path, and only when the list is
                    // non-empty.
                    if (weatherAlarms != null && weatherAlarms.size() > 0) {
                        WeatherCacheManager.getInstance().saveWeatherAlarmInfo(context, weatherInfo, weatherInfo.mWeatherAlarms);
                    }
                }
            }
        }
    }

    /**
     * Saves the given list as tidal info under the weather id and always returns Unit2.INSTANCE,
     * including when an argument is null and nothing is saved.
     */
    public static Unit2 saveWeatherWithAlarms(CityInfo cityInfo, WeatherInfo weatherInfo, List list) {
        if (cityInfo != null && weatherInfo != null) {
            Context context = AppContextHolder.getContext();

            if (cityInfo.getWeatherId() != 0) {
                // With an existing city record, the city's weather id is copied onto the weather
                // first, so the tidal rows attach to that record.
                BuildersKt.setWeatherId(weatherInfo, BuildersKt.getWeatherId(cityInfo));
                WeatherCacheManager.getInstance();
                long weatherId = weatherInfo.getWeatherId();
                WeatherCacheManager.saveTidalInfo(context, list, weatherId);
            } else {
                // Without a weather id, the city is typed 20 and takes the id of a newly added
                // weather record before the tidal rows are stored.
                cityInfo.setCityType(20);
                BuildersKt.setWeatherId(cityInfo, WeatherCacheManager.getInstance().addWeatherInfo(context, weatherInfo));
                WeatherCacheManager.getInstance();
                long weatherId = weatherInfo.getWeatherId();
                WeatherCacheManager.saveTidalInfo(context, list, weatherId);
            }
        }

        return Unit2.INSTANCE;
    }


    /**
     * Each call puts a fresh random UUID under traceId. Area-Id comes from the same country lookup
     * that buildTerminalInfo uses.
     */
    private static HashMap<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("traceId", UUID.randomUUID().toString());
        map.put("Area-Id", getCountryCode());
        map.put("apkVer", AppContext.getInstance().getApkVersion());
        return map;
    }

    /**
     * Writes one "name: value" line per header, in header order, and repeated names appear once
     * per value. Null headers add nothing.
     */
    private static void appendHeaders(StringBuilder sb, Headers informedRequesterBuilder) {
        if (informedRequesterBuilder == null) {
            return;
        }
        StringBuilder headerText = new StringBuilder();
        int size = informedRequesterBuilder.size();
        for (int i = 0; i < size; i++) {
            headerText.append(informedRequesterBuilder.name(i));
            headerText.append(": ");
            headerText.append(informedRequesterBuilder.value(i));
            headerText.append("\n");
        }
        sb.append(headerText.toString());
    }

    /**
     * Combines gateway SDK config values with android.os.Build fields. The density is appended as
     * a float, so a density of 480 is sent as "480.0". cpu is the first entry of SUPPORTED_ABIS.
     */
    private static ReserveRequest$ReqWithTerminalInfo buildTerminalInfo() {
        Context context = HnGW.get().getContext();
        HnGWConfig config = HnGW.get().getCfg();
        ReserveRequest$ReqWithTerminalInfo gatewayRequestWithTerminalInfo = new ReserveRequest$ReqWithTerminalInfo();
        gatewayRequestWithTerminalInfo.setAndroidId(config.getUdid());
        gatewayRequestWithTerminalInfo.setApkVerName(config.getMediaVersion());
        gatewayRequestWithTerminalInfo.setApkVer(config.getMediaVersionCode());
        gatewayRequestWithTerminalInfo.setHsman(Build.MANUFACTURER);
        gatewayRequestWithTerminalInfo.setHstype(Build.MODEL);
        gatewayRequestWithTerminalInfo.setLanguage(LanguageHelper.getAppLanguage());
        gatewayRequestWithTerminalInfo.setOsVer(Build.VERSION.RELEASE);
        gatewayRequestWithTerminalInfo.setPackageName(config.getpName());
        gatewayRequestWithTerminalInfo.setPersonalRecommend(config.isPersonalRecommend());
        gatewayRequestWithTerminalInfo.setMagicVersion(DeviceUtils.getMagicVersion());
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        StringBuilder dpiText = new StringBuilder();
        dpiText.append((float) displayMetrics.densityDpi);
        gatewayRequestWithTerminalInfo.setDpi(dpiText.toString());
        gatewayRequestWithTerminalInfo.setCpu(Build.SUPPORTED_ABIS[0]);
        gatewayRequestWithTerminalInfo.setCountry(getCountryCode());
        return gatewayRequestWithTerminalInfo;
    }

    /**
     * Asks GrsApp for the issue country code of the application context. Both the header map and
     * the terminal info use this one source.
     */
    public static String getCountryCode() {
        return GrsApp.getInstance().getIssueCountryCode(AppContext.getInstance().getContext());
    }


    /**
     * Each probe runs inside its own catch-all try, so a failing probe reports "0" for its flag,
     * or a version code of 0, instead of stopping the build of the record. Flags are sent as the
     * strings "1" and "0".
     */
    private static ReserveRequest$RiskControlDeviceInfo buildRiskControlDeviceInfo() {
        HnGWConfig config = HnGW.get().getCfg();
        ReserveRequest$RiskControlDeviceInfo deviceInfo = new ReserveRequest$RiskControlDeviceInfo();
        Context context = HnGW.get().getContext();
        boolean proxyEnabled = false;
        try {
            proxyEnabled = CoroutineContextUtils.hasSystemProxy();
        } catch (Exception e) {
        }
        String str = "0";
        deviceInfo.proxyStatus = proxyEnabled ? "1" : "0";
        boolean rooted = false;
        try {
            // The two checks are ORed, so either one returning true sets the root status to "1".
            // An exception from either leaves it at "0".
            rooted = S.idj() || S.irtj();
        } catch (Exception e) {
        }

        deviceInfo.rootStatus = rooted ? "1" : str;
        deviceInfo.udid = config.getUdid();
        // dtype is always the literal "1". deviceCategory and pkgName come straight from the
        // gateway config.
        deviceInfo.dtype = "1";
        deviceInfo.deviceCategory = config.gethType();
        StringBuilder versionText = new StringBuilder();
        Context packageContext = HnGW.get().getContext();
        int versionCode = 0;
        try {
            versionCode = packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        deviceInfo.appVersion = CommonHelper.appendIntAndString(versionText, versionCode, "");
        deviceInfo.pkgName = config.getpName();
        return deviceInfo;
    }

    /**
     * Valid element indexes run from 0 to size-1. Index 3 with size 3 throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(LogUtils.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * A position may equal size, which is the slot after the last element. Index 3 with size 3
     * passes, and 4 throws.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(LogUtils.concat("index: ", index, ", size: ", size));
        }
    }

    /**
     * Checks a half-open range from start to end. The bounds are checked before the order, so
     * start -1, end 2, size 10 gives IndexOutOfBoundsException, while start 5, end 2, size 10
     * gives IllegalArgumentException. start equal to end is an accepted empty range.
     */
    public static void checkRangeIndex(int start, int end, int size) {
        if (start < 0 || end > size) {
            throw new IndexOutOfBoundsException(LogUtils.newBuilder("fromIndex: ", start, ", toIndex: ", end, ", size: ").append(size).toString());
        }
        if (start > end) {
            throw new IllegalArgumentException(LogUtils.concat("fromIndex: ", start, " > toIndex: ", end));
        }
    }


    /**
     * Level 1 returns an empty string, level 3 adds headers and level 4 adds headers and body. Any
     * other value, such as 2, gives only the request line, for example "-->GET url".
     */
    public static String logRequest(int loggingLevel, Request request) {
        if (loggingLevel == 1) {
            return "";
        }
        boolean logBody = loggingLevel == 4;
        boolean logHeaders = logBody || loggingLevel == 3;
        StringBuilder sb = StringUtils.builderOf("-->");
        sb.append(request.method());
        sb.append(' ');
        sb.append(request.url());
        sb.append('\n');
        if (logHeaders) {
            appendHeaders(sb, request.headers());
        }
        if (logBody && request.body() != null) {
            RequestBody requestBody = request.body();
            MediaType mediaType = requestBody.contentType();
            String str = "<Body is omitted>";
            // A body whose declared type is not plain text is never read and is logged as the
            // placeholder. A body with no type is read and then tested for plain text.
            if (mediaType == null || CommonUtils.isPlainTextType(mediaType)) {
                try {
                    Buffer buffer = new Buffer();
                    // The body is copied into a separate Buffer, so the log reads its own copy of
                    // the bytes.
                    requestBody.writeTo(buffer);
                    if (CommonUtils.isProbablyPlainText(buffer)) {
                        // The charset declared in the media type is used when present. Without
                        // one, the body is decoded as UTF-8.
                        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : null;
                        str = buffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
                    } else {
                        str = "<Body is omitted>";
                    }
                } catch (Exception e) {
                    // only I/O failures turn into the placeholder, other errors still propagate
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    str = "<Body is omitted>";
                }
            }
            sb.append(str);
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Uses the same level scheme as logRequest. The elapsed time is received minus sent: sent at
     * 1000 and received at 1250 gives a line like "<--200 url (OK 250ms)".
     */
    public static String logResponse(int level, Response response) {
        if (level == 1) {
            return "";
        }
        boolean logBody = level == 4;
        boolean logHeaders = logBody || level == 3;

        StringBuilder sb = new StringBuilder();
        long elapsedMillis = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        sb.append("<--");
        sb.append(response.code());
        sb.append(' ');
        sb.append(response.request().url());
        sb.append(" (");
        sb.append(response.message());
        sb.append(' ');
        sb.append(elapsedMillis);
        sb.append("ms)\n");
        if (logHeaders) {
            appendHeaders(sb, response.headers());
        }
        if (logBody && response.body() != null) {
            // Only a Content-Encoding equal to "gzip", ignoring case, triggers decompression. A
            // value such as "gzip, br" is logged as raw text.
            String contentEncoding = response.header("Content-Encoding", null);
            boolean isGzipEncoded = "gzip".equalsIgnoreCase(contentEncoding);
            try {
                ResponseBody body = response.body();
                String bodyString = readBody(body, isGzipEncoded);
                sb.append(bodyString);
            } catch (IOException e) {
                sb.append("<Body is omitted>");
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Double-checked locking creates the instance once. The image engine is fetched outside the
     * lock on the first call that finds it null.
     */
    public static CoroutineErrorHandler getInstance() {
        if (instance == null) {
            synchronized (CoroutineErrorHandler.class) {
                if (instance == null) {
                    instance = new CoroutineErrorHandler();
                }
            }
        }
        if (helper == null) {
            helper = ImageLoadEngine.getInstance();
        }
        return instance;
    }

    /**
     * Returns null when there is neither a daily entry for today nor an entry for the current
     * hour. The item is visible only if at least one pollen type is in season, so a missing pollen
     * list hides it. The advice list is looked up from the item's level and title.
     */
    public static AllergyAdviceItem createAllergyItem(AllergyTypeInfo allergyTypeInfo) {
        AllergyAdviceItem allergyAdviceItem;
        AllergyInfoBaseBean findDayBean = findDayBean(allergyTypeInfo);
        if (findDayBean == null) {
            findDayBean = findHourlyBean(allergyTypeInfo);
        }
        if (findDayBean != null) {
            allergyAdviceItem = new AllergyAdviceItem();
            allergyAdviceItem.setTitle(findDayBean.getAllergyType());
            allergyAdviceItem.setIndex(findDayBean.getAllergyLevel());
            boolean isInSeason = false;
            List<PollenTypeBean> pollenTypeInfo = findDayBean.getPollenTypeInfo();
            if (pollenTypeInfo != null) {
                for (PollenTypeBean pollenType : pollenTypeInfo) {
                    if (pollenType.isInSeason()) {
                        isInSeason = true;
                        break;
                    }
                }
            }
            allergyAdviceItem.setVisible(isInSeason);
            String title = allergyAdviceItem.getTitle();
            int index = allergyAdviceItem.getIndex();
            allergyAdviceItem.setItems(AllergyHelper.getAdviceList(index, title));
        } else {
            allergyAdviceItem = null;
        }
        return allergyAdviceItem;
    }

    /**
     * Returns null when the graph switch is off, when no entry is found, or when the entry's
     * allergen list is empty before or after "P42" codes are removed. The filtered list is written
     * back into the bean, which changes the caller's data. A list of only "P42" therefore yields
     * null and leaves an empty list on the bean.
     */
    public static AllergyGalleryItem createAllergyGallery(AllergyTypeInfo allergyTypeInfo) {
        if (!ConfigDataHelper.isGraphSwitchOn()) {
            Logger2.e("AllergyDataUseCase", "getAllergyGalleryBean gallery switch off.");
            return null;
        }
        AllergyInfoBaseBean findDayBean = findDayBean(allergyTypeInfo);
        if (findDayBean == null) {
            findDayBean = findHourlyBean(allergyTypeInfo);
        }
        List<String> allergens = findDayBean != null ? findDayBean.getAllergenList() : null;
        if (allergens == null || allergens.isEmpty()) {
            return null;
        }
        if (findDayBean != null) {
            List<String> allergenList = findDayBean.getAllergenList();
            if (allergenList != null) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (String allergen : allergenList) {
                    if (!Preconditions.equalsNullable(allergen, "P42")) {
                        arrayList.add(allergen);
                    }
                }
                allergenList = CollectionUtils.toMutableList(arrayList);
            }
            findDayBean.setAllergenList(allergenList);
        }
        if (findDayBean != null) {
            List<String> remainingAllergens = findDayBean.getAllergenList();
            boolean isEmpty = remainingAllergens == null || remainingAllergens.isEmpty();
            if (isEmpty) {
                findDayBean = null;
            }
            if (findDayBean != null) {
                AllergyGalleryItem allergyGalleryItem = new AllergyGalleryItem();
                allergyGalleryItem.setItems(findDayBean.getAllergenList());
                return allergyGalleryItem;
            }
        }
        return null;
    }

    /**
     * Returns the first daily entry that AllergyHelper.isToday accepts. A null info object or an
     * empty day list gives null.
     */
    private static AllergyInfoBaseBean findDayBean(AllergyTypeInfo allergyTypeInfo) {
        List<AllergyInfoBaseBean> days = allergyTypeInfo != null ? allergyTypeInfo.getDays() : null;
        if (days == null || days.isEmpty()) {
            return null;
        }
        for (AllergyInfoBaseBean day : days) {
            if (AllergyHelper.isToday(day)) {
                return day;
            }
        }
        return null;
    }

    /**
     * Both the current time and each entry's timestamp are cut down to the whole hour in the
     * entry's own time zone. At 14:37 local time, an entry stamped 14:05 matches and one stamped
     * 13:59 does not. Null entries are skipped, and the first match wins.
     */
    private static AllergyInfoBaseBean findHourlyBean(AllergyTypeInfo allergyTypeInfo) {
        List<AllergyInfoBaseBean> hourly = allergyTypeInfo != null ? allergyTypeInfo.getHourly() : null;
        if (hourly == null || hourly.isEmpty()) {
            return null;
        }
        for (AllergyInfoBaseBean next : hourly) {
            // the entry whose time falls into the current hour of its own time zone
            if (next != null && Preconditions.equalsNullable(
                    ZonedDateTime.now(next.getTimeZone().toZoneId()).withMinute(0).withSecond(0).withNano(0),
                    Instant.ofEpochMilli(next.getTimeStamp()).atZone(next.getTimeZone().toZoneId()).withMinute(0).withSecond(0).withNano(0))) {
                return next;
            }
        }
        return null;
    }

    /**
     * A value of -1 marks missing data: the title and description become the placeholder string
     * and no link is set. Otherwise the AQI value selects the level and description texts, and a
     * null link becomes "". The level and type fields hold the resource ids for the label and the
     * icon.
     */
    public static AirQualityItem2 buildAirQualityItem(WeatherApplication weatherApplication, WeatherInfo weatherInfo) {
        AirQualityItem2 airQualityItem = new AirQualityItem2();
        airQualityItem.setValue(weatherInfo.mPnum);
        airQualityItem.level = R.string.Other_MoreDetails_AirQuality;
        airQualityItem.type = R.drawable.ic_main_air;
        if (airQualityItem.getValue() == -1) {
            airQualityItem.setTitle(weatherApplication.getString(R.string.weather_data_replace_holder));
            airQualityItem.setDescription(weatherApplication.getString(R.string.weather_data_replace_holder));
        } else {
            airQualityItem.setTitle(LifeIndexHelper.getAqiLevelText(airQualityItem.getValue(), weatherApplication));
            airQualityItem.setDescription(LifeIndexHelper.getAqiDescText(airQualityItem.getValue(), weatherApplication));
            String str = weatherInfo.mAqiMobileLink;
            if (str == null) {
                str = "";
            }

            airQualityItem.setLink(str);
        }
        return airQualityItem;
    }

    /**
     * The holder produces the instance on first access and returns that same value after that.
     */
    public static MagicBackgroundManager getMagicBackgroundManager() {
        MagicBackgroundManager magicBackgroundManager = (MagicBackgroundManager) MagicBackgroundManager.getLazyHolder().getValue();
        return magicBackgroundManager;
    }

    public static WeatherAlarmRepository2 getWeatherAlarmRepository() {
        return (WeatherAlarmRepository2) WeatherAlarmRepository2.getLazyInstance().getValue();
    }


    /**
     * Uses the same today-then-current-hour lookup as the other allergy builders. It returns null
     * when the chosen entry has no pollen types or an empty list of them.
     */
    public static AllergyPollenItem createPollenData(AllergyTypeInfo allergyTypeInfo) {
        AllergyInfoBaseBean findDayBean = findDayBean(allergyTypeInfo);
        if (findDayBean == null) {
            findDayBean = findHourlyBean(allergyTypeInfo);
        }
        List<PollenTypeBean> pollenTypes = findDayBean != null ? findDayBean.getPollenTypeInfo() : null;
        if (pollenTypes == null || pollenTypes.isEmpty()) {
            return null;
        }
        AllergyPollenItem allergyPollenItem = new AllergyPollenItem();
        allergyPollenItem.setItems(findDayBean != null ? findDayBean.getPollenTypeInfo() : null);
        return allergyPollenItem;
    }

    /**
     * Chooses the title by falling through the thresholds: 1020 gives level 2, 995 gives level 4,
     * 979.9 gives level 6, and 1030 or above gives level 1, with a separate string on tablets. The
     * description field holds the mobile link, and a null link becomes "".
     */
    public static HomePressureBean buildPressureItem(WeatherApplication weatherApplication, WeatherInfo weatherInfo) {
        HomePressureBean homePressureBean = new HomePressureBean();
        homePressureBean.setPressure(weatherInfo.mPressure);
        String str = weatherInfo.mMobileLink;
        if (str == null) {
            str = "";
        }

        homePressureBean.setDescription(str);
        String string = weatherApplication.getString(weatherInfo.mPressure >= 1030.0f ? DeviceEnv.isTablet ? R.string.pressure_main_level_1_pad : R.string.pressure_main_level_1 : weatherInfo.mPressure >= 1013.25f ? R.string.pressure_main_level_2 : weatherInfo.mPressure >= 1000.0f ? R.string.pressure_main_level_3 : weatherInfo.mPressure >= 990.0f ? R.string.pressure_main_level_4 : weatherInfo.mPressure >= 980.0f ? R.string.pressure_main_level_5 : R.string.pressure_main_level_6);
        String levelText = string;
        // Checks the looked-up title for null before it is stored on the bean.
        Preconditions.checkNotNullParam(levelText, "let(...)");
        homePressureBean.setTitle(levelText);
        homePressureBean.level = R.string.air_pressure_title;
        homePressureBean.type = R.drawable.ic_main_pressure;
        return homePressureBean;
    }

    /**
     * Leaves the digest unchanged whatever the arguments are.
     */
    @Override
    public void updateDigest(byte[] bytes, Object obj, MessageDigest messageDigest) {
    }

    /**
     * Returns a new wrapper on every call. No instance is shared between calls.
     */
    public Object createEncoder() {
        return new PooledResourceWrapper();
    }


    /**
     * Text bodies are buffered in full. When gzipped, they are decompressed from a clone and
     * prefixed with their compressed size, for example "<512-gzipped-byte-body>: ". Other bodies
     * have only 64 bytes peeked: if those bytes do not look like text, the binary marker is
     * returned, otherwise the full body is buffered. Every read goes through an Okio clone, so the
     * source buffer keeps all its bytes for the code that consumes the response after logging.
     */
    private static String readBody(ResponseBody responseBody, boolean isGzipEncoded) throws IOException {
        MediaType contentType = responseBody.contentType();
        BufferedSource bufferedSource = responseBody.source();
        String cachePrefix = "";

        Buffer buffer;
        if (contentType != null && CommonUtils.isPlainTextType(contentType)) {
            // Readable body
            bufferedSource.request(Long.MAX_VALUE);
            buffer = bufferedSource.getBuffer();

            if (isGzipEncoded) {
                long originalSize = buffer.size();
                GzipSource gzippedSource = null;
                try {
                    gzippedSource = new GzipSource(buffer.clone());
                    Buffer decodedBuffer = new Buffer();
                    decodedBuffer.writeAll(gzippedSource);
                    buffer = decodedBuffer;
                } finally {
                    if (gzippedSource != null) {
                        // The gzip source is closed even when decoding fails. The IOException
                        // still propagates to logResponse.
                        gzippedSource.close();
                    }
                }
                cachePrefix = "<" + originalSize + "-gzipped-byte-body>: ";
            }
        } else {
            // Binary body or unknown content type
            bufferedSource.request(64);
            // Gzip is not handled on this path, so compressed bytes of unknown type are usually
            // judged binary and omitted.
            if (!CommonUtils.isProbablyPlainText(bufferedSource.getBuffer())) {
                return "<body is binary, omitted>";
            }
            bufferedSource.request(Long.MAX_VALUE);
            buffer = bufferedSource.getBuffer();
        }

        // The declared charset is used if present. Without a content type, or when the type names
        // no charset, UTF-8 is used.
        Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        String bodyContent = buffer.clone().readString(charset);

        return StringUtils.builderOf(cachePrefix).append(bodyContent).toString();
    }

    /**
     * Expects the resource to hold a GifDrawable, and any other type fails on the cast. Glide's
     * ByteBufferUtil copies the GIF's backing buffer into a byte array, which is wrapped as a new
     * resource. The options are not consulted.
     */
    public ResourceInterface transcode(ResourceInterface originalResource, RequestOptions options) {
        GifDrawable gifDrawable = (GifDrawable) originalResource.get();
        ByteBuffer byteBuffer = gifDrawable.getBuffer();
        ByteArrayResource newByteArrayResource = new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
        return newByteArrayResource;
    }
}
