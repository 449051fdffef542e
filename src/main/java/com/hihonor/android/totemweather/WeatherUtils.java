package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.SQLException;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonParseException;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.exception.WeatherTaskCancelException;
import com.hihonor.android.totemweather.exception.WeatherTaskConnectFail;
import com.hihonor.android.totemweather.exception.WeatherTaskConnectTimeOut;
import com.hihonor.android.totemweather.exception.WeatherTaskException;

import org.json.JSONException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

/**
 * Helpers of the weather requests: the path of a request url for reports, the error result of a
 * failed request, the request date, and the vendor keys and signatures. The keys and signatures
 * come from hidden secrets that this build does not read, so they are empty; the vendors that need
 * them are then not used.
 */
public final class WeatherUtils {
    private WeatherUtils() {
    }

    /**
     * The agreement-language map of a data region (DR1..DR4): the device's "lang-country" to the
     * langCode the agreement server takes, plus a "default" entry. The tree holds no such table for
     * any region, so the map is empty and AmsUtils.getLanguage uses its fixed language per region.
     */
    public static Map<String, String> loadLanguageMap(String regionId) {
        return new LinkedHashMap<>();
    }

    /**
     * The path of a request url, without host and query, so reports carry no keys; "" for none.
     */
    public static String extractUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    /**
     * The error result of a failed request: the code of the failure kind (the -8010xx codes of
     * WeatherFailCodeTips), the message, the throwable and its class name.
     */
    public static ErrorResultBean parseThrowable(Throwable throwable) {
        ErrorResultBean result = new ErrorResultBean(errorCodeOf(throwable),
                throwable == null ? "" : String.valueOf(throwable.getMessage()));
        result.setThrowable(throwable);
        result.setClsName(throwable == null ? "" : throwable.getClass().getSimpleName());
        return result;
    }

    private static String errorCodeOf(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            String message = throwable.getMessage();
            return message != null && message.contains("connect") ? "-801097" : "-801093";
        }
        if (throwable instanceof ConnectException) {
            return "-801098";
        }
        if (throwable instanceof NoRouteToHostException) {
            return "-801096";
        }
        if (throwable instanceof UnknownHostException) {
            return "-801095";
        }
        if (throwable instanceof SocketException) {
            return "-801094";
        }
        if (throwable instanceof InterruptedIOException) {
            return "-801092";
        }
        if (throwable instanceof FileNotFoundException) {
            return "-801091";
        }
        if (throwable instanceof MalformedURLException) {
            return "-801085";
        }
        if (throwable instanceof IOException) {
            return "-801090";
        }
        return errorCodeOfOther(throwable);
    }

    private static String errorCodeOfOther(Throwable throwable) {
        if (throwable instanceof TimeoutException) {
            return "-801089";
        }
        if (throwable instanceof SQLException) {
            return "-801088";
        }
        if (throwable instanceof NullPointerException) {
            return "-801087";
        }
        if (throwable instanceof JSONException) {
            return "-801084";
        }
        if (throwable instanceof JsonParseException) {
            return "-801083";
        }
        if (throwable instanceof WeatherTaskCancelException) {
            return "-801070";
        }
        if (throwable instanceof WeatherTaskConnectFail) {
            return "-801069";
        }
        if (throwable instanceof WeatherTaskConnectTimeOut) {
            return "-801068";
        }
        if (throwable instanceof WeatherTaskException) {
            return "-801072";
        }
        return "-801080";
    }

    /**
     * Fills a text resource's placeholders, such as a comparison text with the item's name.
     */
    public static String buildResourceText(String template, Object... args) {
        return template == null ? "" : String.format(Locale.getDefault(), template, args);
    }

    /**
     * The drawable flipped horizontally in a right-to-left layout (as ImageTarget flips its image),
     * otherwise the drawable itself; null, or one without an intrinsic size, is returned as it is.
     */
    public static Drawable mirrorDrawable(Context context, Drawable drawable) {
        if (drawable == null || !BuildersKt.isRtl()) {
            return drawable;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(-1.0f, 1.0f, width / 2.0f, height / 2.0f);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * How today's value compares with yesterday's, worded with the label: a difference under 3 is
     * similar, under 6 slightly higher/lower, under 10 higher/lower, else much higher/lower (the
     * wind tab words its comparison the same way); "" when a value is missing.
     */
    public static String getTemperatureCompareText(Context context, String label, Float today, Float yesterday) {
        if (context == null || today == null || yesterday == null || TextUtils.isEmpty(label)) {
            return "";
        }
        float difference = Math.abs(today - yesterday);
        boolean isHigher = today - yesterday > 0f;
        int textId;
        if (difference < 3f) {
            textId = R.string.compare_similar;
        } else if (difference < 6f) {
            textId = isHigher ? R.string.compare_slightly_higher : R.string.compare_slightly_lower;
        } else if (difference < 10f) {
            textId = isHigher ? R.string.compare_higher : R.string.compare_lower;
        } else {
            textId = isHigher ? R.string.compare_much_higher : R.string.compare_much_lower;
        }
        return buildResourceText(context.getString(textId), label);
    }

    /**
     * The same comparison for two temperatures in degrees Celsius.
     */
    public static String getSmallDiffCompareText(Context context, String label, float today, float yesterday) {
        return getTemperatureCompareText(context, label, today, yesterday);
    }

    /**
     * Today's text of one life index type (the tips, else the suggestion name) from the map of
     * type id to LifeIndexInfo lists, today taken in the given time zone; "" when there is none.
     * The tab tag only goes into the log.
     */
    public static String getLifeIndexDesc(Context context, String tabTag, int typeId, Map lifeIndexMap,
            TimeZone timeZone) {
        Object infos = lifeIndexMap == null ? null : lifeIndexMap.get(typeId);
        if (!(infos instanceof List)) {
            Logger2.d("WeatherUtils", "getLifeIndexDesc " + tabTag + ": no life index " + typeId);
            return "";
        }
        for (Object item : (List<?>) infos) {
            if (item instanceof LifeIndexInfo
                    && DateUtils2.isTimestampTodayInZone(((LifeIndexInfo) item).getLifeIndexDay(), timeZone)) {
                LifeIndexInfo info = (LifeIndexInfo) item;
                String text = TextUtils.isEmpty(info.getLifeIndexTips()) ? info.getSuggestName() : info.getLifeIndexTips();
                return text == null ? "" : text;
            }
        }
        return "";
    }

    /**
     * As getLifeIndexDesc.
     */
    public static String buildLifeIndexDesc(Context context, String tabTag, int typeId, Map lifeIndexMap,
            TimeZone timeZone) {
        return getLifeIndexDesc(context, tabTag, typeId, lifeIndexMap, timeZone);
    }

    /**
     * The request date sent with a signed vendor request: the time in UTC, ISO 8601.
     */
    public static String formatRequestDate(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }

    /**
     * The vendor access key of an api for a request date. It is signed with a hidden secret that
     * this build does not read, so it is empty.
     */
    public static String getAccessKey(String api, String requestDate) {
        return "";
    }

    /**
     * The access key signed from a public and a secret key; the hidden keys are not read, so it
     * is empty.
     */
    public static String getSignedAccessKey(String publicKey, String secretKey, String requestDate) {
        return "";
    }

    /**
     * The signature of a vendor request; the hidden key it needs is not read, so it is empty.
     */
    public static String generateSign(String typeKey, String content) {
        return "";
    }

    /**
     * The signature header of a request; it needs the hidden secret key, so it is empty.
     */
    public static String signRequest(String appKey, String secretKey, String path, String nonce, String timestamp,
            AbstractMap params) {
        return "";
    }

    public static String hmacSha256Hex(String secretKey, String content) {
        return "";
    }

    public static String getToken(ApiInfo apiInfo) {
        return "";
    }

    public static String getPassword(ApiInfo apiInfo) {
        return "";
    }

    public static String getDecryptedSecretKey(ApiInfo apiInfo) {
        return "";
    }

    /**
     * The api key the cloud configuration gave for the vendor, "" for none.
     */
    public static String getApiKey(ApiInfo apiInfo) {
        String apiKey = apiInfo == null ? null : apiInfo.getmApiKey();
        return apiKey == null ? "" : apiKey;
    }

    /**
     * The vendor's service url from the cloud configuration, "" for none.
     */
    public static String getServiceUrl(ApiInfo apiInfo) {
        String serviceUrl = apiInfo == null ? null : apiInfo.getmServiceUrl();
        return serviceUrl == null ? "" : serviceUrl;
    }

    /**
     * The parser of the vendor the api belongs to (10001 and 20001 Accu, 10002 the big json
     * service, 10003 Moji, 10004 Caiyun), set up with the api; an unknown vendor gets the fallback
     * parser that returns empty results.
     */
    public static AbstractWeatherParser createWeatherParser(Context context, ApiInfo apiInfo) {
        int vendorId = apiInfo == null ? 0 : apiInfo.getVenderId();
        AbstractWeatherParser parser;
        if (AbstractWeatherParser.isCode10001Or20001(vendorId)) {
            parser = new AccuWeatherParser(context);
        } else if (AbstractWeatherParser.isCode10002(vendorId)) {
            parser = new BigJsonWeatherParser(context);
        } else if (AbstractWeatherParser.isCode10003(vendorId)) {
            parser = new WVendorParser(context);
        } else if (AbstractWeatherParser.isCode10004(vendorId)) {
            parser = new CaiyunWeatherParser(context);
        } else {
            parser = new CustomWeatherParser(context);
        }
        parser.setApiInfo(apiInfo);
        return parser;
    }

    public static boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * True while the activity can still show windows: present, not finishing, not destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The rectifier DataRectifyManager runs for a rectify task type: 6 rechecks the location city's
     * weather against the network country, 1 seeds the first-run preferences; other types have none.
     */
    public static CityMonitorBase createAllergyParser(int taskType) {
        switch (taskType) {
            case 6:
                return new DataRectifier(1);
            case 1:
                return new DataRectifier(2);
            default:
                return null;
        }
    }

    /**
     * A location from the GPS provider holding the given coordinates, longitude first.
     */
    public static Location createGpsLocation(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /**
     * A location from the network provider holding a vendor city's position, longitude first
     * (MojiCityParser, GeoPositionConsumer). countryId is the city's country, "" when it has none.
     */
    public static Location createNetworkLocation(double longitude, double latitude, String countryId) {
        // The tree gives no per-country datum change for a vendor position, so it is kept as given.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /**
     * How an MCP request named its place, for the request-cost report: "cityName" when it gave a
     * city name (searched by name first, as CitySearchManager.searchCity does), else "location".
     */
    public static String getLocationCodeType(double latitude, double longitude, String cityName) {
        return TextUtils.isEmpty(cityName) ? "location" : "cityName";
    }

    /**
     * The point in the China map datum (GCJ-02) that the map and rain-map urls take, as {lon, lat}:
     * a WGS-84 point inside mainland China's bounding box is converted by the public GCJ-02
     * formula, any other point is returned unchanged.
     */
    public static double[] transformLocationIfNeeded(Context context, double longitude, double latitude) {
        if (longitude < 72.004d || longitude > 137.8347d || latitude < 0.8293d || latitude > 55.8271d) {
            return new double[]{longitude, latitude};
        }
        double semiMajorAxis = 6378245.0d;
        double eccentricitySquared = 0.00669342162296594323d;
        double x = longitude - 105.0d;
        double y = latitude - 35.0d;
        double radLat = latitude / 180.0d * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1.0d - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        double dLat = transformGcjLatitude(x, y) * 180.0d
                / ((semiMajorAxis * (1.0d - eccentricitySquared)) / (magic * sqrtMagic) * Math.PI);
        double dLon = transformGcjLongitude(x, y) * 180.0d
                / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{longitude + dLon, latitude + dLat};
    }

    private static double transformGcjLatitude(double x, double y) {
        double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320.0d * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
        return ret;
    }

    private static double transformGcjLongitude(double x, double y) {
        double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
        return ret;
    }

    /**
     * Lets the content lay out under the status bar (layout-fullscreen, stable insets). Runs while
     * the window is prepared, before the content view is set.
     */
    public static void applyLayoutInFullscreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Today's dress index (life index type 1, the one the dress card opens) from the day's life
     * index list, or null when today has no such entry.
     */
    public static WeatherDayInfoLifeIndexDTO findPrimaryLifeIndex(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return null;
        }
        WeatherDayInfo todayInfo = weatherInfo.getWeatherDayInfoByDayIndex(
                weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
        if (todayInfo == null) {
            return null;
        }
        Object parsed = WeatherJsonUtils.parseJsonType(todayInfo.mLifeIndexList,
                new LifeIndexListTypeToken().getType());
        if (!(parsed instanceof List)) {
            return null;
        }
        for (Object item : (List<?>) parsed) {
            if (item instanceof WeatherDayInfoLifeIndexDTO && ((WeatherDayInfoLifeIndexDTO) item).getLifeId() == 1) {
                return (WeatherDayInfoLifeIndexDTO) item;
            }
        }
        return null;
    }

    /**
     * True when the weather's life indexes include the comfort index (type 22).
     */
    public static boolean hasLifeIndexId22(WeatherInfo weatherInfo) {
        List<LifeIndexInfo> lifeIndexInfos = weatherInfo.getLifeIndexInfos();
        if (lifeIndexInfos == null) {
            return false;
        }
        for (LifeIndexInfo lifeIndexInfo : lifeIndexInfos) {
            if (lifeIndexInfo != null && lifeIndexInfo.getTypeId() == 22) {
                return true;
            }
        }
        return false;
    }

    /**
     * Window-level fullscreen follows the page's bar visibility: a page whose bars are hidden gets
     * FLAG_FULLSCREEN, any other page has it cleared.
     */
    public static void applyFullscreenFlag(Activity activity, UikitModeBuilder builder) {
        Window window = activity.getWindow();
        if (builder.isVisible()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Colours the navigation bar (primaryColor) and status bar (statusBarColor), 0 meaning
     * transparent. A light mask asks for dark bar icons, a night mask for light ones; an
     * undefined mask leaves the icons as they are. Hidden bars also hide the status bar.
     */
    public static void applySystemBarStyle(Activity activity, boolean visible, MaskMode mode,
            int primaryColor, int statusBarColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(primaryColor);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        if (mode == MaskMode.MODE_MASK_LIGHT) {
            flags |= lightBars;
        } else if (mode == MaskMode.MODE_MASK_NIGHT) {
            flags &= ~lightBars;
        }
        if (visible) {
            flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Sets the status bar color when the activity can still show windows; a window that refuses the
     * change is logged, never thrown to the page.
     */
    public static void setStatusBarColorSafe(Activity activity, int color) {
        if (!isActivityValid(activity)) {
            return;
        }
        try {
            activity.getWindow().setStatusBarColor(color);
        } catch (RuntimeException e) {
            Logger2.e("WeatherUtils", "setStatusBarColorSafe failed: " + e.getMessage());
        }
    }

    /**
     * Creates the notification channels that NotificationFactory posts on and the notice settings
     * open: short-term weather, warnings, weather news, daily forecast and allergy. Creating an
     * existing channel again only updates its name, so this is safe on every start.
     */
    public static void createNotificationChannels(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            Logger2.e("WeatherUtils", "createNotificationChannels: no NotificationManager");
            return;
        }
        List<NotificationChannel> channels = new ArrayList<>();
        channels.add(new NotificationChannel("short_term_weather",
                context.getString(R.string.tab_hours_weather), NotificationManager.IMPORTANCE_DEFAULT));
        channels.add(new NotificationChannel("warning_weather",
                context.getString(R.string.warning_weather_notification), NotificationManager.IMPORTANCE_HIGH));
        channels.add(new NotificationChannel("weather_info",
                context.getString(R.string.notification_feed_title), NotificationManager.IMPORTANCE_DEFAULT));
        channels.add(new NotificationChannel("weather_daily",
                context.getString(R.string.weather_forecast), NotificationManager.IMPORTANCE_DEFAULT));
        channels.add(new NotificationChannel("weather_allergy",
                context.getString(R.string.allergy_forecast), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannels(channels);
    }

    /**
     * Reads back the allergy rows that WeatherCacheManager.saveAllergyInfo stored for the weather
     * id: daily and hourly rows are grouped by their allergy type into the category of that name.
     * Returns null when neither table holds a row for the id; rows of an unknown type are skipped.
     */
    public static AllergyInfo assembleAllergyInfo(Context context, long weatherId) {
        ArrayList<AllergyInfoBaseBean> dailyList = WeatherCacheManager.getAllergyDaily(context, weatherId);
        ArrayList<AllergyInfoBaseBean> hourlyList = WeatherCacheManager.getAllergyHourly(context, weatherId);
        if (dailyList.isEmpty() && hourlyList.isEmpty()) {
            return null;
        }
        Map<String, List<AllergyInfoBaseBean>> daysByType = new LinkedHashMap<>();
        Map<String, List<AllergyInfoBaseBean>> hoursByType = new LinkedHashMap<>();
        for (AllergyInfoBaseBean bean : dailyList) {
            daysByType.computeIfAbsent(bean.getAllergyType(), type -> new ArrayList<>()).add(bean);
        }
        for (AllergyInfoBaseBean bean : hourlyList) {
            hoursByType.computeIfAbsent(bean.getAllergyType(), type -> new ArrayList<>()).add(bean);
        }
        Set<String> types = new LinkedHashSet<>(daysByType.keySet());
        types.addAll(hoursByType.keySet());
        AllergyInfo allergyInfo = new AllergyInfo();
        for (String type : types) {
            if (type == null) {
                continue;
            }
            AllergyTypeInfo typeInfo = new AllergyTypeInfo();
            typeInfo.setAllergyType(type);
            typeInfo.setDays(daysByType.get(type));
            typeInfo.setHourly(hoursByType.get(type));
            switch (type) {
                case "city": allergyInfo.setCityAllergyInfo(typeInfo); break;
                case "pollen": allergyInfo.setPollenAllergyInfo(typeInfo); break;
                case "cockroach": allergyInfo.setCockroachAllergyInfo(typeInfo); break;
                case "diseases": allergyInfo.setDiseasesAllergyInfo(typeInfo); break;
                case "rhinitis": allergyInfo.setRhinitisAllergyInfo(typeInfo); break;
                case "asthma": allergyInfo.setAsthmaAllergyInfo(typeInfo); break;
                case "conjunctivitis": allergyInfo.setConjunctivitisAllergyInfo(typeInfo); break;
                case "cough": allergyInfo.setCoughAllergyInfo(typeInfo); break;
                case "mosquito": allergyInfo.setMosquitoAllergyInfo(typeInfo); break;
                case "dermatitis": allergyInfo.setDermatitisAllergyInfo(typeInfo); break;
                case "fungi": allergyInfo.setFungiAllergyInfo(typeInfo); break;
                case "urticaria": allergyInfo.setUrticariaAllergyInfo(typeInfo); break;
                case "mite": allergyInfo.setMiteAllergyInfo(typeInfo); break;
                case "pet": allergyInfo.setPetAllergyInfo(typeInfo); break;
            }
        }
        return allergyInfo;
    }

    /**
     * Maps dress index levels 1 to 7 onto the five dress icons, as the cards do: 1 and 2 short
     * sleeves, 3 long sleeves, 4 coat, 5 thin coat, 6 and 7 down jacket. Any other level gives 0.
     */
    public static int getDressIconResId(int dressLevel) {
        switch (dressLevel) {
            case 1:
            case 2:
                return R.drawable.dress_short_sleeves;
            case 3:
                return R.drawable.dress_long_sleeves;
            case 4:
                return R.drawable.dress_coat;
            case 5:
                return R.drawable.dress_thin_coat;
            case 6:
            case 7:
                return R.drawable.dress_down_jacket;
            default:
                return 0;
        }
    }

    /**
     * Colour of a reading's level: R.color.aqi_level_N, N being the 1-based index of the first
     * threshold at or above the value (thresholds ascending, six levels). 0 when the value is
     * negative or past the last threshold.
     */
    public static int getAqiLevelColorRes(Context context, int value, int[] thresholds) {
        if (value < 0) {
            return 0;
        }
        int[] levelColors = {R.color.aqi_level_1, R.color.aqi_level_2, R.color.aqi_level_3,
                R.color.aqi_level_4, R.color.aqi_level_5, R.color.aqi_level_6};
        for (int i = 0; i < thresholds.length && i < levelColors.length; i++) {
            if (value <= thresholds[i]) {
                return levelColors[i];
            }
        }
        return 0;
    }

    /**
     * Navigation mode of the activity's window as the date picker dialog reads it: 2 while a
     * navigation bar takes space at the bottom, 3 while it takes space at a side, 0 when no bar is
     * shown (gesture navigation, hidden bar, or no attached window yet).
     */
    public static int getNavigationMode(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        android.graphics.Insets bars = insets.getInsets(android.view.WindowInsets.Type.navigationBars());
        if (bars.bottom > 0) {
            return 2;
        }
        return bars.left > 0 || bars.right > 0 ? 3 : 0;
    }
}
