/*
 * Routes taps from weather cards, feeds, notifications and deep links to one of three places:
 * SecondPageActivity, the in-app weather web view, or an external ACTION_VIEW activity built from
 * a city's second-page configs. Most entry points first fill a Bundle with city and weather fields
 * through fillBundle. shouldNavigateSelf then picks between the in-app page and the configured
 * targets, and isTabValid gates the tabs that need a region, a script or a component. Until
 * ConfigManager2 reports agreement, navigation waits behind a consent dialog on the calling
 * Activity; some paths also throttle repeat taps through the shared lastNavigateTime. Static
 * tables map area ids to tab tags and statistics ids, and the link-error receiver lives in a
 * static field between the register and unregister calls.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.SecondPageConfig;
import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.receiver.HiBoardLinkErrorReceiver;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.assets.WeatherVendorTabConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and static tables, so there is no per-instance state and every caller
 * shares the fields below.
 */
public abstract class WeatherValidator {
    /**
     * Statistics ids keyed by area id, reported when the in-app page opens or when a jump falls
     * back to the web view; a missing key reads as -1 and nothing is reported.
     */
    public static final SparseIntArray pageStatIds;
    /**
     * Statistics ids keyed by area id, reported only after a configured or external jump succeeds;
     * a missing key reads as -1 and skips the report.
     */
    public static final SparseIntArray jumpStatIds;
    /**
     * Area id to tab tag, read by fillBundle only when the caller has not already put a tabTag in
     * the bundle; an unknown area yields a null tag.
     */
    public static final HashMap tabTagByArea;
    /**
     * Maps the deep link's numeric "business" query value to a tab tag in loadDeepLinkSecondPage.
     */
    public static final HashMap tabTagById;
    public static final HashMap secondaryTagMap;
    public static final HashMap openMethodMap;
    public static final HashMap typeMap;
    public static final HashMap areaMap;
    /**
     * URI scheme to the package an outgoing intent is pinned to; a scheme with no entry gives
     * null, and setPackage(null) leaves the intent free to resolve to any app.
     */
    private static final Map schemePackages;
    /**
     * Time of the last consent prompt, shared by navigateWithCallback and
     * internalDeeplinkNavigate; a second prompt within 700 ms of it is dropped.
     */
    private static long lastNavigateTime = 0;
    /**
     * Receiver created by registerLinkErrorReceiver and released and cleared by
     * unregisterLinkErrorReceiver.
     */
    private static HiBoardLinkErrorReceiver linkErrorReceiver;

    static {
        // The preset tables' contents are not in the tree: they start empty, and every lookup
        // handles a missing key (no tab tag, stat id -1, no package for the scheme). The area tabs
        // hold the pairs of YoyoCardNavigator's card table (business area, tab tag) and the home
        // cards' areas: hourly 2, daily 3, "more" 4, sun 12, moon phase 30/31, rain map 32, and
        // the life index areas of LifeIndexHelper2's order map; the travel page, 46
        // (SecondPageConfig.ID_TRAVEL, on travel_assistant as internalDeeplinkNavigate opens it).
        schemePackages = Collections.unmodifiableMap(new HashMap());
        pageStatIds = new SparseIntArray();
        jumpStatIds = new SparseIntArray();
        tabTagByArea = new HashMap();
        tabTagByArea.put(33, "uv_rays");
        tabTagByArea.put(5, "air_quality");
        tabTagByArea.put(6, "life_index");
        tabTagByArea.put(19, "alert");
        tabTagByArea.put(47, "allergy");
        tabTagByArea.put(2, "current_weather");
        tabTagByArea.put(3, "daily_weather");
        tabTagByArea.put(4, "15d_weather");
        tabTagByArea.put(12, "sunrise_sunset");
        tabTagByArea.put(30, "moon_phase");
        tabTagByArea.put(31, "moon_phase");
        tabTagByArea.put(32, "rainMap");
        tabTagByArea.put(46, "travel_assistant");
        // Each value of the array, not its key, becomes an area id mapped to life_index; a value
        // that matches an area put above overwrites that tag, so a value of 5 would turn
        // air_quality into life_index.
        for (int i = 0; i < LifeIndexHelper2.emptyIntArray.size(); i++) {
            tabTagByArea.put(LifeIndexHelper2.emptyIntArray.valueAt(i), "life_index");
        }
        tabTagById = new HashMap();
        secondaryTagMap = new HashMap();
        // A notification's business: a common feed opens the news tab, as its home card does
        // (CardClickHandler), and a flowers feed the flower tab, the tabs FeedUrlNavigateHandler
        // gives the feed's link.
        secondaryTagMap.put("feed", "news");
        secondaryTagMap.put("flowers", "flower");
        openMethodMap = new HashMap();
        typeMap = new HashMap();
        areaMap = new HashMap();
    }

    /**
     * The privacy status is saved whether or not navigation runs, so context must be non-null even
     * when feedAdKitSuccess is false.
     */
    public static void navigateForFeedIfEnabled(boolean feedAdKitSuccess, Context context, String originalTarget, String componentName, String cityCode, int areaId, WeatherInfo weatherInfo, Bundle bundle, int isPrivacyAuthority) {
        if (feedAdKitSuccess) {
            handleNavigateForFeed(context, originalTarget, componentName, cityCode, areaId, weatherInfo, bundle);
        }
        WeatherSettings.savePrivacyStatus(isPrivacyAuthority, context.getApplicationContext());
    }

    /**
     * As with the feed variant, the privacy status is saved in every case; bundle must be non-null
     * because navigateWithCity reads cityId from it.
     */
    public static void navigateIfEnabled(boolean feedAdKitSuccess, Context context, WeatherInfo weatherInfo, int weatherId, Bundle bundle, int isPrivacyAuthority) {
        if (feedAdKitSuccess) {
            navigateWithCity(context, weatherInfo, weatherId, bundle);
        }
        WeatherSettings.savePrivacyStatus(isPrivacyAuthority, context.getApplicationContext());
    }

    /**
     * Adds both "id" and "cpoikey" set to the same city code through AppUtils.cleanAddUrlParam;
     * for code "101" both parameters carry "101". An empty code, or any exception from the helper,
     * returns webUrl unchanged.
     */
    private static String appendCityCode(String cityCode, String webUrl) {
        String targetUrl = webUrl;
        try {
            if (!TextUtils.isEmpty(cityCode)) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("id", cityCode);
                paramsMap.put("cpoikey", cityCode);
                targetUrl = AppUtils.cleanAddUrlParam(webUrl, paramsMap);
            }
        } catch (Exception ex) {
            CommonHelper.logExceptionMessage(ex, new StringBuilder("EncodingException ："), "SecondPageUtils");
        }
        return targetUrl;
    }

    /**
     * Copies vendor, city id, display name, local date, icon and day flag into the bundle that
     * SecondPageActivity receives. A null cityInfo stores cityId -1, and the navigate paths then
     * either stop or fall back to the web view. weatherInfo must be non-null because the log line
     * reads it first.
     */
    private static void fillBundle(int areaId, Context context, Bundle bundle,
                            CityInfo cityInfo, WeatherInfo weatherInfo, String defaultTarget) {
        Logger2.info("SecondPageUtils", "weatherInfo.mWeatherId " + weatherInfo.mWeatherId +
                "weatherInfo.cityCode " + weatherInfo.mCityCode +
                "cityInfo.mCityNativeName" + (cityInfo != null ? cityInfo.getCityId() : ""));
        bundle.putInt("weather_source", weatherInfo.mVenderId);
        bundle.putLong("cityId", cityInfo != null ? cityInfo.getCityId() : -1L);
        bundle.putString("cityName", cityInfo != null ? cityInfo.getDisplayName(context) : "");
        bundle.putString("cityDate", cityInfo != null ? DateUtils2.formatNoYearTimeAndWeek(context, cityInfo.getTimeZone()) : "");
        bundle.putInt("weather_icon", weatherInfo.getCurrentWeatherIcon());
        bundle.putBoolean("isDay", weatherInfo.isDayTimeAtObsTimeDay());
        // Areas 20 and 17 take their tab only from the caller, because isTabValid checks that tag.
        // For other areas a preset tag wins; otherwise area 5 with an empty bundle gets
        // "air_quality".
        if (areaId != 20 && areaId != 17 && TextUtils.isEmpty(bundle.getString("tabTag"))) {
            bundle.putString("tabTag", (String) tabTagByArea.get(areaId));
        }
        String tabTag = bundle.getString("tabTag");
        // Flower and news tabs need a page address, so defaultTarget fills flower_url or feed_url
        // when the caller gave none; internalDeeplinkNavigate passes null here, which only matters
        // for these two tabs.
        if (tabTag != null && TextUtils.equals(tabTag, "flower")) {
            if (TextUtils.isEmpty(bundle.getString("flower_url"))) {
                bundle.putString("flower_url", defaultTarget);
            }
        } else if (tabTag != null && TextUtils.equals(tabTag, "news")
                && TextUtils.isEmpty(bundle.getString("feed_url"))) {
            bundle.putString("feed_url", defaultTarget);
        }
    }

    /**
     * Only areas 20 and 17 can be rejected; every other area returns true. The tab config comes
     * from TabAssetsManager, and the boolean in each config pair is handed to isTabEnabled as its
     * key, defaulting to false when the pair or the whole map is missing. For example, area 20
     * with tag "typhoon" and a pair whose second is true passes only when
     * Preconditions.isChinaAds() holds.
     */
    public static boolean isTabValid(int areaId, Bundle bundle, WeatherInfo weatherInfo, String componentName) {
        if (weatherInfo == null) {
            Logger2.error("SecondPageUtils", "weatherInfo is null");
            return false;
        }
        WeatherVendorTabConfig config = ((TabAssetsManager) TabAssetsManager.getLazyProvider().getValue())
                .getOrLoadTabConfig(WeatherApplication.getAppContext());
        Map<String, Pair<Integer, Boolean>> map = null;
        if (config != null) {
            map = config.getTabConfigMap();
        }
        if (areaId == 20 || areaId == 17) {
            String tabTag = bundle.getString("tabTag");
            // With no config loaded this membership check is skipped, so any tag, including a null
            // one, goes on to the tag-specific checks below.
            if (map != null && !map.containsKey(tabTag)) {
                Logger2.error("SecondPageUtils", "tab is not in tab config");
                return false;
            }
            if (!TextUtils.isEmpty(tabTag) && tabTag.equals("flower")) {
                if (map != null) {
                    Pair<Integer, Boolean> pair = map.get("flower");
                    boolean isFlowerValid = false;
                    // Flower and news also need a non-empty componentName; navigateWithCity passes
                    // null, so those two tabs never pass from that path.
                    if (isTabEnabled(tabTag, "flower", pair != null ? (Boolean) pair.getSecond() : false)
                            && componentName != null && !TextUtils.isEmpty(componentName)) {
                        isFlowerValid = true;
                    }
                    LogUtils.logInfoConcat("map , isFlowerValid:", isFlowerValid, "SecondPageUtils");
                    return isFlowerValid;
                }
                boolean isFlowerValid = false;
                if (isTabEnabled(tabTag, "flower", false)
                        && componentName != null && !TextUtils.isEmpty(componentName)) {
                    isFlowerValid = true;
                }
                LogUtils.logInfoConcat("isFlowerValid:", isFlowerValid, "SecondPageUtils");
                return isFlowerValid;
            } else if (!TextUtils.isEmpty(tabTag) && tabTag.equals("typhoon")) {
                if (map != null) {
                    Pair<Integer, Boolean> pair = map.get("typhoon");
                    boolean isTyphoonEnabled = pair != null ? (Boolean) pair.getSecond() : false;
                    boolean isTyphoonValid = isTabEnabled(tabTag, "typhoon", isTyphoonEnabled);
                    LogUtils.logInfoConcat("map , isTyphoonValid:", isTyphoonValid, "SecondPageUtils");
                    return isTyphoonValid;
                }
                boolean isTyphoonValid = isTabEnabled(tabTag, "typhoon", false);
                LogUtils.logInfoConcat("isTyphoonValid:", isTyphoonValid, "SecondPageUtils");
                return isTyphoonValid;
            } else if (!TextUtils.isEmpty(tabTag) && tabTag.equals("news")) {
                if (map != null) {
                    Pair<Integer, Boolean> pair = map.get("news");
                    boolean isFeedValid = false;
                    if (isTabEnabled(tabTag, "news", pair != null ? (Boolean) pair.getSecond() : false)
                            && componentName != null && !TextUtils.isEmpty(componentName)) {
                        isFeedValid = true;
                    }
                    LogUtils.logInfoConcat("map , isFlowerValid:", isFeedValid, "SecondPageUtils");
                    return isFeedValid;
                }
                boolean isFeedValid = false;
                if (isTabEnabled(tabTag, "news", false)
                        && componentName != null && !TextUtils.isEmpty(componentName)) {
                    isFeedValid = true;
                }
                LogUtils.logInfoConcat("isFlowerValid:", isFeedValid, "SecondPageUtils");
                return isFeedValid;
            } else if (!TextUtils.isEmpty(tabTag) && tabTag.equals("life_index")
                    && areaId == 17) {
                // This branch changes the caller's bundle as a side effect and then falls through
                // to return true.
                bundle.putString("life_index_type_id", String.valueOf(34));
            }
        }
        return true;
    }

    /**
     * Vendors 10003 and 10004 may arrive without a target; turning null into "" lets them reach
     * navigateInternal, where shouldNavigateSelf sends them to the in-app page. When consent is
     * still pending the method returns false at once, even if the dialog navigates later, and the
     * real result is delivered only through callback.
     */
    private static boolean navigateWithCallback(Context context, String originalTarget, WeatherInfo weatherInfo, int areaId, String cityCode,
                                             boolean isCity, Bundle bundle, NavigateResultCallback callback) {
        String target = originalTarget;
        if (weatherInfo != null) {
            int venderId = weatherInfo.mVenderId;
            if ((venderId == 10003 || venderId == 10004) && target == null) {
                target = "";
            }
        }
        if (context == null || target == null || weatherInfo == null) {
            Logger2.error("SecondPageUtils", "originalTarget is validUrl: " + (target != null));
            return false;
        }
        // With consent already given, navigation runs synchronously and its result is returned
        // directly.
        if (ConfigManager2.getInstance().isAgreed()) {
            return navigateInternal(areaId, context, bundle, weatherInfo, target, cityCode);
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Math.abs keeps a backwards clock change from blocking prompts forever. For example,
            // taps at 1000 and 1500 give a gap of 500, and the second tap is dropped.
            long timeGap = Math.abs(System.currentTimeMillis() - lastNavigateTime);
            if (timeGap <= 700) {
                return false;
            }
            lastNavigateTime = System.currentTimeMillis();
            AdSettings.getInstance().dismiss();
            FragmentTransactionHelper helper = new FragmentTransactionHelper(activity.getFragmentManager());
            final String finalTarget = target;
            helper.addDialog(AlertDialogFragment.newInstance(17,
                    agreeStatus -> {
                        if (isCity) {
                            boolean result = navigateInternal(areaId, context, bundle,
                                    weatherInfo, finalTarget, cityCode);
                            // The callback receives the referrer authority of the hosting
                            // Activity, or "" when there is none.
                            Uri referrer = activity.getReferrer();
                            String referrerStr = referrer != null ? referrer.getAuthority() : "";
                            if (callback != null) {
                                callback.onNavigateResult(result, referrerStr);
                            }
                        }
                        WeatherSettings.savePrivacyStatus(agreeStatus, context.getApplicationContext());
                    }));

            helper.showNext();
        }
        return false;
    }

    /**
     * Three results are possible: a null list returns null, an empty list returns an empty object
     * with no city fields, and any exception, such as a null weatherInfo with a non-empty list, is
     * caught and returns null. Null entries in the day list are skipped, and each day takes its
     * vendor and time zone from weatherInfo.
     */
    public static TravelAssistantWeatherInfo createTravelAssistantWeather(WeatherInfo weatherInfo,
                                                                          List<WeatherSecondDayInfo> weatherSecondDayInfos) {
        if (weatherSecondDayInfos == null) {
            Logger2.error("SecondPageUtils", "createWeatherJsonForTravelAssistant: weatherSecondDayInfos is null");
            return null;
        }
        if (weatherSecondDayInfos.isEmpty()) {
            Logger2.info("SecondPageUtils", "createWeatherJsonForTravelAssistant: weatherSecondDayInfos is empty");
            return new TravelAssistantWeatherInfo();
        }
        try {
            TravelAssistantWeatherInfo travelAssistantWeather = new TravelAssistantWeatherInfo();
            ArrayList<TravelAssistantWeatherInfo.Day> weatherList = new ArrayList<>();
            for (WeatherSecondDayInfo dayInfo : weatherSecondDayInfos) {
                if (dayInfo == null) {
                    continue;
                }
                TravelAssistantWeatherInfo.Day weather = new TravelAssistantWeatherInfo.Day();
                weather.dateIndex = dayInfo.mDayIndex;
                weather.obsDate = dayInfo.mObsDate;
                weather.weatherIcon = dayInfo.mDayWeatherId;
                weather.nightWeatherIcon = dayInfo.mNightWeatherId;
                weather.windPower = dayInfo.mWindPower;
                weather.maxTemp = dayInfo.mHighTemperature;
                weather.minTemp = dayInfo.mLowTemperature;
                weather.airQualityValue = dayInfo.mAirQualityValue;
                weather.mLat = dayInfo.mLat;
                weather.mSunRise = dayInfo.mSunRise;
                weather.mSunSet = dayInfo.mSunSet;
                weather.mVenderId = weatherInfo.mVenderId;
                weather.mTimeZone = weatherInfo.mTimeZone;
                weatherList.add(weather);
            }
            travelAssistantWeather.day = weatherList;
            travelAssistantWeather.timezone = weatherInfo.mTimeZone;
            travelAssistantWeather.cityCode = weatherInfo.mCityCode;
            travelAssistantWeather.cityName = weatherInfo.mCityName;
            travelAssistantWeather.cityNativeName = weatherInfo.mCityNativeName;
            travelAssistantWeather.stateNameCn = weatherInfo.mStateName_cn;
            travelAssistantWeather.insertTime = System.currentTimeMillis();

            // An alert object is always attached, left empty when the weather has no first alarm.
            TravelAssistantWeatherInfo.Alert alert = new TravelAssistantWeatherInfo.Alert();
            WeatherAlarm alarm = WeatherInfoUtils.getFirstAlarm(weatherInfo);
            if (alarm != null) {
                alert.cityName = alarm.mCityName;
                alert.level = alarm.mLevel;
                alert.levelName = alarm.mLevelName;
                alert.alarmType = alarm.mAlarmType;
                alert.alarmTypeName = alarm.mAlarmTypeName;
                alert.observationtime = alarm.mObservationtime;

                // The end time is the observation time plus the duration the alarm config matches
                // for the city code picked by location type, for example 1000000 + 3600000 =
                // 4600000. It stays unset when no config is loaded.
                String cityCode = BuildersKt.getCityCodeByType(weatherInfo, weatherInfo.getLocationType());
                WeatherAlarmConfig config = WeatherAlarmRepository.getInstance().getAlarmConfig();
                if (null != config) {
                    alert.endTime = alarm.mObservationtime + config.getMatchedAlarmDuration(cityCode);
                }
            }
            travelAssistantWeather.alert = alert;

            TravelAssistantWeatherInfo.LifeIndex lifeIndex = new TravelAssistantWeatherInfo.LifeIndex();
            ArrayList<TravelAssistantWeatherInfo.Index> travel = new ArrayList<>();
            ArrayList<TravelAssistantWeatherInfo.Index> allergic = new ArrayList<>();
            ArrayList<TravelAssistantWeatherInfo.Index> dress = new ArrayList<>();
            // For every forecast day, levels for life ids 5, 24 and 1 go to the travel, allergic
            // and dress lists; a day without that id returns -100 and is left out of that list
            // only.
            for (int i = 0; i < weatherInfo.mDayForecastInfos.size(); i++) {
                WeatherDayInfo dayInfo = weatherInfo.mDayForecastInfos.valueAt(i);
                int travellevel = getLifeIndexLevel(dayInfo, 5);
                if (travellevel != -100) {
                    TravelAssistantWeatherInfo.Index item = new TravelAssistantWeatherInfo.Index();
                    item.date = dayInfo.mDayIndex;
                    item.ObsDate = dayInfo.mObsDate;
                    item.level = travellevel;
                    travel.add(item);
                }
                int allergiclevel = getLifeIndexLevel(dayInfo, 24);
                if (allergiclevel != -100) {
                    TravelAssistantWeatherInfo.Index item = new TravelAssistantWeatherInfo.Index();
                    item.date = dayInfo.mDayIndex;
                    item.ObsDate = dayInfo.mObsDate;
                    item.level = allergiclevel;
                    allergic.add(item);
                }
                int dresslevel = getLifeIndexLevel(dayInfo, 1);
                if (dresslevel != -100) {
                    TravelAssistantWeatherInfo.Index item = new TravelAssistantWeatherInfo.Index();
                    item.date = dayInfo.mDayIndex;
                    item.ObsDate = dayInfo.mObsDate;
                    item.level = dresslevel;
                    dress.add(item);
                }
            }
            lifeIndex.travel =  travel;
            lifeIndex.allergic = allergic;
            lifeIndex.dress = dress;
            travelAssistantWeather.lifeIndex = lifeIndex;

            return travelAssistantWeather;
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("createWeatherJsonForTravelAssistant error: "), "SecondPageUtils");
            return null;
        }
    }

    /**
     * Unlike navigateInternal, a missing cityId ends here silently with no web view fallback. The
     * page statistic is reported before that check, so it is counted even when nothing opens.
     */
    private static void navigateWithCity(Context context, WeatherInfo weatherInfo, int areaId,
                                 Bundle bundle) {
        if (!shouldNavigateSelf(weatherInfo)) {
            return;
        }
        reportPageStat(areaId);
        if (bundle.getLong("cityId", -1L) == -1L) {
            return;
        }
        if (isTabValid(areaId, bundle, weatherInfo, null)) {
            startSecondPageActivity(context, bundle, areaId);
        }
    }

    /**
     * A location city resolves to the stored location record; any other city resolves to the first
     * monitored city whose code equals mCityCode. Null is returned when nothing matches.
     */
    public static CityInfo fetchValidCityInfo(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            Logger2.error("SecondPageUtils", "fetchValidCityInfo weatherInfo is null");
            return null;
        }
        CityInfo result;
        if (weatherInfo.isLocationCity()) {
            result = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryLocationCityInfo();
            Logger2.debug("SecondPageUtils", "fetchValidCityInfo locationCityInfo result -->" + result);
        } else {
            result = WeatherDataManager.getInstance(WeatherApplication.getAppContext()).queryMonitorCityInfoList()
                    .stream().filter(city -> TextUtils.equals(city.getCityCode(), weatherInfo.mCityCode)).findFirst().orElse(null);
            Logger2.debug("SecondPageUtils", "fetchValidCityInfo result -->" + result);
        }
        return result;
    }

    /**
     * Parses mLifeIndexList on every call and returns the level of the first entry whose lifeId
     * matches, or -100. JSON that fails to parse as an array leaves the list empty and also gives
     * -100, and an entry without lifeId reads as 0. For example, [{"lifeId":5,"level":3}] gives 3
     * for id 5 and -100 for id 24. A null weatherDayInfo throws.
     */
    public static int getLifeIndexLevel(WeatherDayInfo weatherDayInfo, int lifeId) {
        String lifeIndexJson = weatherDayInfo.mLifeIndexList;
        List<WeatherDayInfoLifeIndexDTO> list = new ArrayList<>();
        if (!TextUtils.isEmpty(lifeIndexJson)) {
            try {
                JSONArray jsonArray = new JSONArray(lifeIndexJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        WeatherDayInfoLifeIndexDTO weatherDayInfoLifeIndexDTO = new WeatherDayInfoLifeIndexDTO();
                        weatherDayInfoLifeIndexDTO.setLifeId(jsonObject.optInt("lifeId"));
                        weatherDayInfoLifeIndexDTO.setLifeName(jsonObject.optString("lifeName"));
                        weatherDayInfoLifeIndexDTO.setLevel(jsonObject.optInt("level"));
                        weatherDayInfoLifeIndexDTO.setJumpLink(jsonObject.optString("jumpLink"));
                        list.add(weatherDayInfoLifeIndexDTO);
                    }
                }
            } catch (JSONException e) {
                Logger2.error("SecondPageUtils", "JSONException");
            }
        }
        for (WeatherDayInfoLifeIndexDTO lifeIndexDTO : list) {
            if (lifeIndexDTO.getLifeId() == lifeId) {
                return lifeIndexDTO.getLevel();
            }
        }
        return -100;
    }

    /**
     * Decides whether to open the in-app page instead of configured targets. Vendors 10003 and
     * 10004 always do. Every other vendor needs the secure setting navi_to_self to equal 2; after
     * that, vendors outside isCode10001Or20001 pass, while matched vendors pass only for 10001 in
     * the China ads region with a time zone inside "Asia/Shanghai".
     */
    public static boolean shouldNavigateSelf(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            Logger2.debug("SecondPageUtils", "weatherInfo == null");
            return false;
        }
        LogUtils.appendAndLogInfo(new StringBuilder("weatherInfo vendor Id"), weatherInfo.mVenderId, "SecondPageUtils");
        if (weatherInfo.mVenderId == 10003 || weatherInfo.mVenderId == 10004) {
            Logger2.debug("SecondPageUtils", "VendorId = moji or VendorId = caiyun");
            return true;
        }
        boolean result = false;
        int targetType = WeatherSettings.getSettingSecure("navi_to_self");
        ExceptionLogger.logValue("jump target is ", targetType, "SecondPageUtils");
        if (targetType == 2) {
            if (!AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                result = true;
            } else {
                if (Preconditions.isChinaAds()) {
                    if (weatherInfo.mVenderId == 10001 && !TextUtils.isEmpty(weatherInfo.mTimeZone)) {
                        // This is a substring test on the constant, so "Asia/Shanghai", "Asia" or
                        // "Shanghai" pass while "Asia/Tokyo" does not.
                        if ("Asia/Shanghai".contains(weatherInfo.mTimeZone)) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 when nothing started, 1 when the web view opened and 2 when the second page
     * opened. On the in-app path the area is fixed at 20, and originalTarget serves as both the
     * default page address and the component for isTabValid.
     */
    public static int handleNavigate(Context context, Bundle bundle, CityInfo cityInfo, WeatherInfo weatherInfo, String originalTarget) {

        if (shouldNavigateSelf(weatherInfo)) {
            if (weatherInfo == null || context == null || cityInfo == null) {
                Logger2.debug("SecondPageUtils", "handleNavigate weatherInfo is null ");
                return 0;
            }
            fillBundle(20, context, bundle, cityInfo, weatherInfo, originalTarget);
            if (!isTabValid(20, bundle, weatherInfo, originalTarget)) {
                return 0;
            }
            if (startSecondPageActivity(context, bundle, 20)) {
                return 2;
            }
        } else {
            if (AppUtils.startWeatherWebView(context, originalTarget)) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * On the in-app path a bundle without cityId falls back to the web view with originalTarget;
     * otherwise the tab must pass isTabValid. On the other path the city's second-page configs
     * decide where to go.
     */
    public static boolean navigateInternal(int areaId, Context context, Bundle bundle, WeatherInfo weatherInfo, String originalTarget,
                                            String cityCode) {
        if (context == null || weatherInfo == null) {
            Logger2.debug("SecondPageUtils", "weatherInfo is null ");
            return false;
        }
        Logger2.debug("SecondPageUtils", "into navigate , areaId = " + areaId + "--originalTarget:" + originalTarget);
        if (shouldNavigateSelf(weatherInfo)) {
            reportPageStat(areaId);
            if (bundle.getLong("cityId", -1L) == -1L) {
                return AppUtils.startWeatherWebView(context, originalTarget);
            }
            if (isTabValid(areaId, bundle, weatherInfo, originalTarget)) {
                return startSecondPageActivity(context, bundle, areaId);
            } else {
                return false;
            }
        } else {
            return navigateByConfigs(context, originalTarget, weatherInfo, areaId, cityCode);
        }
    }

    private static void handleNavigateForFeed(final Context context, final String originalTarget,
                                              String feedTarget, final String cityCode, int areaId, final WeatherInfo weatherInfo, Bundle bundle) {
        Logger2.debug("SecondPageUtils", "handleNavigateForFeed");
        if (context == null || !ParseUtils.isValidString(originalTarget)
                || !ParseUtils.isValidString(cityCode) || !ParseUtils.isValidString(feedTarget) ||
                weatherInfo == null) {
            Logger2.debug("SecondPageUtils", "invalid data return");
            return;
        }
        if (shouldNavigateSelf(weatherInfo)) {
            reportPageStat(areaId);
            // A bundle without a city can't open the in-app page, so the feed's web address opens
            // instead.
            if (bundle.getLong("cityId", -1L) == -1L) {
                Logger2.debug("SecondPageUtils", "invalid PARAM_CITY_ID  return");
                AppUtils.startWeatherWebView(context, feedTarget);
                return;
            }
            if (isTabValid(areaId, bundle, weatherInfo, feedTarget)) {
                startSecondPageActivity(context, bundle, areaId);
            }
            return;
        }
        String traceId = UUID.randomUUID().toString();
        String targetUrl = originalTarget;
        // The parameter is appended with "&", so the link is expected to already carry a query; a
        // link that already has adStrategy is kept as is.
        if (21 == areaId) {
            targetUrl = targetUrl == null ? null : (!targetUrl.contains("adStrategy=") ?
                    targetUrl + "&adStrategy=1" : targetUrl);
        }
        if (targetUrl.contains("%cityCode%")) {
            targetUrl = targetUrl.replace("%cityCode%",
                    cityCode);
        }
        // The placeholder is replaced with the URL-encoded JSON {"trace_id": <uuid>}; if encoding
        // fails it stays in the link.
        if (targetUrl.contains("%extra%")) {
            try {
                targetUrl = targetUrl.replace("%extra%",
                        URLEncoder.encode(new JSONObject()
                                .put("trace_id", traceId).toString(), "UTF-8"));
            } catch (JSONException | UnsupportedEncodingException e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("handle extra fail "), "SecondPageUtils");
            }
        }
        String targetUrlTh = DeviceUtils.resolveUrl(context, targetUrl);
        boolean customized = true;
        Uri targetData = Uri.parse(targetUrlTh);
        Intent intent = new Intent(Intent.ACTION_VIEW, targetData);
        String sche = targetData.getScheme();
        // Links with the feed scheme carry a background chosen from the current icon and day flag,
        // when the resolver has one.
        if ("feed".equals(sche)) {
            boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
            Supplier supplier = WeatherIconResolver.getBackgroundSupplier(weatherInfo.getCurrentWeatherIcon(), isDayTime);
            if (supplier != null) {
                intent.putExtra("remoteViews", (Parcelable) supplier.get());
            }
        }
        try {
            intent.setPackage((String) schemePackages.get(sche));
            if (21 == areaId) {
                // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK, used for area 21 so the
                // start also works from a context without its own task.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            customized = false;
            Logger2.error("SecondPageUtils",
                    StringUtils.builderOf("navigate fail ", targetUrlTh, ",").append(e.getMessage()).toString());
        }
        Logger2.info("SecondPageUtils", "targetUrl = " + targetUrlTh + ",customized = " + customized);
        // A start that throws marks the jump as failed; the feed then opens in the web view and
        // the page statistic replaces the jump statistic.
        if (customized) {
            int pageStatId = jumpStatIds.get(areaId, -1);
            if (-1 != pageStatId) {
                AnalyticsUtils.reportPositionClick(pageStatId, traceId);
            }
        } else {
            AppUtils.startWeatherWebView(context, feedTarget);
            int pageStatId = pageStatIds.get(areaId, -1);
            if (-1 != pageStatId) {
                AnalyticsUtils.reportPositionClick(pageStatId, traceId);
            }
        }
    }

    /**
     * The tags must match and the device must be in the China ads region. When key is false, the
     * simplified script is also required, so ("news", "news", false) fails on a device without
     * that script.
     */
    public static boolean isTabEnabled(String currentTag, String sourceTag, boolean key){
        boolean currentTagEnabled = (TextUtils.equals(sourceTag, currentTag)
                && Preconditions.isChinaAds());
        return key ? currentTagEnabled : (currentTagEnabled && BuildersKt.isSimplifiedScript());
    }

    /**
     * With no data URI, only launch analytics from the intent extras are reported, and the result
     * is false; an opaque URI is rejected. A hierarchical URI needs host and authority plus an
     * http url query parameter, and it opens area 20 through navigateWithCallback as a city
     * request. It returns false whenever the consent dialog is shown.
     */
    public static boolean loadDeepLinkSecondPage(Context context, Intent intent, WeatherInfo weatherInfo, CityInfo cityInfo,
                                                 String lastPage, NavigateResultCallback callback) {
        Logger2.debug("SecondPageUtils", "loadDeepLinkSecondPage");
        if (intent == null || weatherInfo == null) {
            Logger2.error("SecondPageUtils", "deeplink intent or weatherInfo is null");
            return false;
        }
        boolean result = false;
        String from;
        String businessValue;
        String cityCodeValue = "";
        String url = "";
        Bundle bundle;
        Uri data = intent.getData();
        if (data == null || data.isOpaque()) {
            if (data != null && data.isOpaque()) {
                Logger2.error("SecondPageUtils", "This isn't a hierarchical URI");
                return false;
            }
            try {
                String businessValueExtra = intent.getStringExtra("business");
                String cityCodeExtra = intent.getStringExtra("cityCode");
                String urlExtra = intent.getStringExtra("url");
                boolean isFromWidget = intent.getBooleanExtra("isFromWidget", false);
                boolean isFromCapsule = intent.getBooleanExtra("isFromCapsule", false);
                String keyFrom = intent.getStringExtra("key_from");
                boolean isNotification = "notification".equals(keyFrom);
                boolean isKeyguard = "keyguard".equals(keyFrom);
                String widgetType = "";
                if (isFromWidget) {
                    widgetType = intent.getStringExtra("widgetType");
                }
                // A non-Activity context throws here; the catch below only logs it, so that launch
                // is not reported.
                Activity activity = (Activity) context;
                Uri referrer = activity.getReferrer();
                // url is still "" on this branch, so a missing referrer is reported as an empty
                // string.
                String referrerStr = referrer != null ? referrer.getAuthority() : url;

                String fromExtra = intent.getStringExtra("from");
                AnalyticsUtils.reportAppLaunchFrom(fromExtra, referrerStr,
                        isFromWidget, isFromCapsule, isNotification,
                        isKeyguard, widgetType, businessValueExtra, cityCodeExtra, urlExtra, lastPage);
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("loadDeepLinkSecondPage getReferrer error, msg:"),
                        "SecondPageUtils");
            }
        } else {
            if (data.getHost() == null || data.getAuthority() == null) {
                Logger2.error("SecondPageUtils", "host or authority is null");
                return false;
            }
            bundle = new Bundle();
            try {
                // The citycode query parameter overwrites mCityCode on the caller's WeatherInfo
                // object, and everything downstream sees the new code.
                cityCodeValue = intent.getData().getQueryParameter("citycode");
                if (!TextUtils.isEmpty(cityCodeValue)) {
                    weatherInfo.mCityCode = cityCodeValue;
                }
                from = intent.getData().getQueryParameter("from");
                url = intent.getData().getQueryParameter("url");
                businessValue = intent.getData().getQueryParameter("business");
                Logger2.debug("SecondPageUtils", "loadDeepLinkSecondPage from=" + from
                        + "business = " + businessValue + " citycode=" + cityCodeValue
                        + "url = " + url);
                if (!TextUtils.isEmpty(businessValue)) {
                    // A non-numeric business value throws NumberFormatException, which is caught,
                    // but reportDeeplinkMain below is then skipped for that link.
                    if (tabTagById.containsKey(Integer.valueOf(businessValue))) {
                        bundle.putString("tabTag", (String) tabTagById.get(Integer.parseInt(businessValue)));
                    }
                }
                AnalyticsUtils.reportDeeplinkMain(from, businessValue, url, lastPage);
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("loadDeepLinkSecondPage Exception, msg:"),
                        "SecondPageUtils");
            }
            if (TextUtils.isEmpty(url) || !BuildersKt.isHttpUrl(url)) {
                return false;
            }
            Logger2.debug("SecondPageUtils", "deeplinkNavigate");
            if (context == null) {
                Logger2.debug("SecondPageUtils", "deeplinkNavigate weatherInfo is null ");
                return false;
            }
            if (cityInfo == null) {
                Logger2.debug("SecondPageUtils", "deeplinkNavigate cityInfo is null ");
                return false;
            }
            // The link's url becomes the default address for the flower or news tab and the target
            // passed into navigateWithCallback.
            fillBundle(20, context, bundle, cityInfo, weatherInfo, url);
            result = navigateWithCallback(context, url, weatherInfo, 20, cityCodeValue, true, bundle, callback);
            return result;
        }
        return result;
    }

    /**
     * Wraps the bundle under SECOND_PAGE_PARAM; areas 21 and 46 start in a new task. Any
     * Throwable, including a failed start, is logged and gives false.
     */
    public static boolean startSecondPageActivity(Context context, Bundle bundle, int areaId) {
        try {
            Intent intent = new Intent(context, SecondPageActivity.class);
            if (21 == areaId
                    || 46 == areaId) {
                intent.addFlags(268435456);
            }
            intent.putExtra("SECOND_PAGE_PARAM", bundle);
            if (context != null) {
                context.startActivity(intent);
            } else {
                return false;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // The slide direction follows the layout direction, and no transition is set when
                // reduced animation is on or when the context is not an Activity.
                if (!AppConfig2.getInstance().isReduceAnimation()) {
                    if (BuildersKt.isRtl()) {
                        activity.overridePendingTransition(R.anim.secondary_slide_in_left,
                                R.anim.secondary_slide_out_right);
                    } else {
                        activity.overridePendingTransition(R.anim.secondary_slide_in_right,
                                R.anim.secondary_slide_out_left);
                    }
                }
            }
            return true;
        } catch (Throwable throwable) {
            Logger2.info("SecondPageUtils", "handleNavigate error," + throwable.getMessage());
        }
        return false;
    }

    /**
     * The result is discarded. Because isCity is false here, agreeing in the consent dialog only
     * saves the privacy status and does not navigate.
     */
    public static void navigate(int areaId, Context context, Bundle bundle,
                         CityInfo cityInfo, WeatherInfo weatherInfo, String originalTarget) {
        if (weatherInfo == null || context == null) {
            Logger2.debug("SecondPageUtils", "navigate weather info is null");
            return;
        }
        // With no city passed in, the city is looked up from the weather record; if that lookup
        // also fails, cityId stays -1.
        if (cityInfo == null) {
            fillBundle(areaId, context, bundle, fetchValidCityInfo(weatherInfo), weatherInfo, originalTarget);
        } else {
            fillBundle(areaId, context, bundle, cityInfo, weatherInfo, originalTarget);
        }
        navigateWithCallback(context, originalTarget, weatherInfo, areaId, "", false, bundle, null);
    }

    public static void navigateToUrl(Context context, String originalTarget, String feedTarget, String cityCode,
                              int areaId, WeatherInfo weatherInfo, Bundle bundle, CityInfo cityInfo) {

        // All three strings must be valid and weatherInfo non-null, otherwise nothing happens.
        // cityInfo may be null and then only leads to cityId -1.
        if (context == null || !ParseUtils.isValidString(originalTarget) || !ParseUtils.isValidString(cityCode)
                || !ParseUtils.isValidString(feedTarget) || weatherInfo == null) {
            return;
        }
        fillBundle(areaId, context, bundle, cityInfo, weatherInfo, feedTarget);
        // This consent dialog has no 700 ms throttle, and a non-Activity context without consent
        // does nothing.
        if (ConfigManager2.getInstance().isAgreed()) {
            handleNavigateForFeed(context, originalTarget, feedTarget, cityCode, areaId, weatherInfo, bundle);
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                AdSettings.getInstance().dismiss();
                FragmentTransactionHelper helper = new FragmentTransactionHelper(activity.getFragmentManager());
                helper.addDialog(AlertDialogFragment.newInstance(17,
                        new NavigateCallback(context, originalTarget, feedTarget, cityCode, areaId, weatherInfo, bundle)));
                helper.showNext();
            }
        }
    }

    /**
     * Opens the travel assistant page for the city; both weatherInfo and cityInfo are required.
     */
    public static void deeplinkNavigate(Context context, CityInfo cityInfo, WeatherInfo
            weatherInfo, boolean isCity) {
        Logger2.debug("SecondPageUtils", "deeplinkNavigate");
        if (weatherInfo == null || context == null) {
            Logger2.debug("SecondPageUtils", "deeplinkNavigate weatherInfo is null ");
            return;
        }
        if (cityInfo == null) {
            Logger2.debug("SecondPageUtils", "deeplinkNavigate cityInfo is null ");
            return;
        }
        internalDeeplinkNavigate(isCity, context, weatherInfo, cityInfo);
    }

    private static void internalDeeplinkNavigate(boolean isCity, final Context context,
                WeatherInfo weatherInfo, CityInfo cityInfo) {
        Bundle bundle = new Bundle();
        // Presetting the tag stops fillBundle from replacing it with the area's table entry.
        bundle.putString("tabTag", "travel_assistant");
        fillBundle(46, context, bundle, cityInfo, weatherInfo, null);
        if (ConfigManager2.getInstance().isAgreed()) {
            navigateWithCity(context, weatherInfo, 46, bundle);
        } else {
            if (!(context instanceof Activity)) {
                return;
            }
            // The throttle runs only on the consent path; with consent already given, every call
            // navigates.
            long timeGap = Math.abs(System.currentTimeMillis() - lastNavigateTime);
            if (timeGap <= 700) {
                return;
            }
            lastNavigateTime = System.currentTimeMillis();
            AdSettings.getInstance().dismiss();
            FragmentTransactionHelper helper = new FragmentTransactionHelper(((Activity) context).getFragmentManager());
            helper.addDialog(AlertDialogFragment.newInstance(17,
                    new WeatherCallback3(isCity, context, weatherInfo, bundle)));
            helper.showNext();
        }
    }

    /**
     * Each call creates a new receiver for the provider-change action; only senders holding
     * HI_BOARD_PERMISSION can reach it. If registration throws, the field still holds the new
     * receiver.
     */
    public static void registerLinkErrorReceiver(Context context, ErrorListener listener) {
        if (context == null) {
            Logger2.error("SecondPageUtils", "context is null");
            return;
        }
        linkErrorReceiver = new HiBoardLinkErrorReceiver();
        linkErrorReceiver.setListener(listener);
        IntentFilter intentFilter = new IntentFilter("com.hihonor.android.totemweather.ACTION_WEATHER_PROVIDER_CHANGE");
        try {
            context.registerReceiver(linkErrorReceiver, intentFilter,
                    "com.hihonor.android.totemweather.permission.HI_BOARD_PERMISSION", null, Context.RECEIVER_EXPORTED);
        } catch (Exception ex) {
            CommonHelper.logExceptionMessage(ex, new StringBuilder("registerLinkErrorReceiver "), "SecondPageUtils");
        }
    }


    /**
     * Each report gets a fresh random trace id, so page views are not linked to any later jump.
     */
    public static void reportPageStat(int areaId) {
        int pageStatId = pageStatIds.get(areaId, -1);
        if (-1 != pageStatId) {
            AnalyticsUtils.reportPositionClick(pageStatId, UUID.randomUUID().toString());
        }
    }

    /**
     * A null list gives false; a config with open method 2 anywhere in the list gives true.
     */
    public static boolean hasH5Config(List<SecondPageConfig> secondPageConfigs) {
        if (secondPageConfigs == null) {
            return false;
        }
        for (SecondPageConfig config : secondPageConfigs) {
            if (2 == config.getOpenMethod()) {
                return true;
            }
        }
        return false;
    }

    /**
     * release runs before unregisterReceiver. The finally block clears the field even when
     * unregistering throws, so a second call does nothing.
     */
    public static void unregisterLinkErrorReceiver(Context context) {
        if (context == null) {
            Logger2.error("SecondPageUtils", "context is null");
            return;
        }
        try {
            if (linkErrorReceiver != null) {
                linkErrorReceiver.release();
                context.unregisterReceiver(linkErrorReceiver);
            }
        } catch (Exception ex) {
            Logger2.error("SecondPageUtils", "hiBoardLinkErrorReceiver Exception:"
                    + ex.getClass() + ":" + ex.getMessage());
        } finally {
            linkErrorReceiver = null;
        }
    }

    /**
     * Walks the city's second-page configs in order and acts on the first one that matches the
     * area; a config that can't launch lets the walk continue. When no jump is marked, the web
     * view opens tempTarget and the page statistic is reported; otherwise the jump statistic is
     * reported. One trace id is shared by the link's %extra% and the statistic.
     */
    public static boolean navigateByConfigs(Context context, String tempTarget, WeatherInfo weatherInfo, int areaId, String cityCode) {
        boolean isSuccess = false;
        boolean isJumpSuccess = false;
        String target = tempTarget;
        String traceId = UUID.randomUUID().toString();
        if (weatherInfo != null && weatherInfo.getSecondPageConfigs() != null) {
            for (SecondPageConfig secondPageConfig : weatherInfo.getSecondPageConfigs()) {
                // A null entry returns false at once, with no web view fallback and no statistic.
                if (secondPageConfig == null) {
                    Logger2.debug("SecondPageUtils", "secondPageConfig.getOpenMethod() null");
                    return isSuccess;
                }
                Logger2.debug("SecondPageUtils", "navigate to " + secondPageConfig.getOpenMethod() +
                        "SecondPageId: " + secondPageConfig.getSecondPageId() + "---areaId: " + areaId);
                boolean flag1 = false;
                // Config id 5 also serves every area listed in HOME_CARD_NEW_AREA_ID_LIST, and id
                // 7 every area in HOME_CARD_NEW_LIFE_INDEX_LIST; any other config must equal the
                // area id.
                if (secondPageConfig.getSecondPageId() == 5) {
                    for (int id : SecondPageConfig.HOME_CARD_NEW_AREA_ID_LIST) {
                        if (id == areaId) {
                            flag1 = true;
                            break;
                        }
                    }
                }
                boolean flag2 = false;
                if (secondPageConfig.getSecondPageId() == 7) {
                    for (int id : SecondPageConfig.HOME_CARD_NEW_LIFE_INDEX_LIST) {
                        if (id == areaId) {
                            flag2 = true;
                            break;
                        }
                    }
                }
                if (!flag1 && !flag2) {
                    if (secondPageConfig.getSecondPageId() != areaId) {
                        continue;
                    }
                } else {
                    Logger2.debug("SecondPageUtils", "reuse secondary page configuration");
                }
                // Open method 0 ends the walk and leads to the web view fallback. Method 1 with a
                // non-http target matches neither branch below, so the walk moves on.
                if (secondPageConfig.getOpenMethod() == 0) {
                    break;
                } else if (1 == secondPageConfig.getOpenMethod() &&
                        BuildersKt.isHttpUrl(secondPageConfig.getTargetUrl())) {
                    // The jump is marked before the web view starts, so the jump statistic is
                    // reported even if startWeatherWebView returns false.
                    isJumpSuccess = true;
                    // For area 18 with a matched vendor, the config's address gets the city
                    // parameters and is then URL-encoded as a whole before reaching the web view.
                    if (areaId == 18 && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                        String targetUrl = appendCityCode(weatherInfo.getCityCode(),
                                secondPageConfig.getTargetUrl());
                        try {
                            isSuccess = AppUtils.startWeatherWebView(context, URLEncoder.encode(targetUrl, "UTF-8"));
                        } catch (UnsupportedEncodingException ex) {
                            Logger2.error("SecondPageUtils", "UnsupportedEncodingException");
                        }
                    } else {
                        isSuccess = AppUtils.startWeatherWebView(context, secondPageConfig.getTargetUrl());
                    }
                    break;
                } else if (2 == secondPageConfig.getOpenMethod()) {
                    String targetUrl = secondPageConfig.getTargetUrl();
                    if (targetUrl == null) {
                        targetUrl = "";
                    } else {
                        if (targetUrl.contains("%weatherUrl%")) {
                            try {
                                String weatherUrl = target;
                                // The current config already has open method 2, so this check is
                                // true here and pure=true is always added to the target before it
                                // is encoded into %weatherUrl%.
                                if (hasH5Config(weatherInfo.getSecondPageConfigs())) {
                                    weatherUrl = Uri.parse(tempTarget).buildUpon()
                                            .appendQueryParameter("pure", "true").build().toString();
                                }
                                if (!TextUtils.isEmpty(targetUrl)) {
                                    if (areaId == 18 && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                                        targetUrl = targetUrl.replace("%weatherUrl%",
                                                URLEncoder.encode(appendCityCode(weatherInfo.getCityCode(),
                                                        weatherUrl), "UTF-8"));
                                    } else {
                                        targetUrl = targetUrl.replace("%weatherUrl%",
                                                URLEncoder.encode(weatherUrl, "UTF-8"));
                                    }
                                }
                            } catch (UnsupportedEncodingException ex) {
                                Logger2.error("SecondPageUtils", "EncodingException ：" + ex.getMessage());
                            }
                        }
                        // A non-empty cityCode from the caller wins; otherwise the weather
                        // record's code fills %cityCode%.
                        if (!TextUtils.isEmpty(cityCode)) {
                            if (targetUrl != null) {
                                targetUrl = targetUrl.replace("%cityCode%",
                                        cityCode);
                            }
                        } else {
                            if (targetUrl != null && targetUrl.contains("%cityCode%")) {
                                targetUrl = targetUrl.replace("%cityCode%",
                                        weatherInfo.mCityCode);
                            }
                        }
                        // Both coordinates come from the last known location; with none available
                        // the placeholders stay in the link.
                        if (targetUrl.contains("%latitude%")) {
                            Location location = DeviceUtils.getLastLocation();
                            if (location != null) {
                                targetUrl = targetUrl.replace("%latitude%",
                                        String.valueOf(location.getLatitude()));
                            }
                        }
                        if (targetUrl.contains("%longitude%")) {
                            Location location = DeviceUtils.getLastLocation();
                            if (location != null) {
                                targetUrl = targetUrl.replace("%longitude%",
                                        String.valueOf(location.getLongitude()));
                            }
                        }
                        if (targetUrl.contains("%extra%")) {
                            try {
                                targetUrl = targetUrl.replace("%extra%",
                                        URLEncoder.encode(new JSONObject().put("trace_id",
                                                traceId).toString(), "UTF-8"));
                            } catch (JSONException | UnsupportedEncodingException e) {
                                // the placeholder is left in the url when it cannot be encoded
                            }
                        }
                    }
                    String targetUrlTh = DeviceUtils.resolveUrl(context, targetUrl);
                    Uri targetData = Uri.parse(targetUrlTh);
                    Intent intent = new Intent(Intent.ACTION_VIEW, targetData);
                    String sche = targetData.getScheme();
                    if ("feed".equals(sche)) {
                        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
                        Supplier supplier = WeatherIconResolver.getBackgroundSupplier(
                                weatherInfo.getCurrentWeatherIcon(), isDayTime);
                        if (supplier != null) {
                            intent.putExtra("remoteViews", (Parcelable) supplier.get());
                        }
                    }
                    // A start that throws is only logged and the walk goes on to the next config.
                    // The first successful start marks the jump and ends the walk.
                    try {
                        String packageName = (String) schemePackages.get(sche);
                        intent.setPackage(packageName);
                        Logger2.debug("SecondPageUtils", "start Activity");
                        context.startActivity(intent);
                        isJumpSuccess = true;
                        isSuccess = true;
                        break;
                    } catch (Exception e) {
                        Logger2.info("SecondPageUtils", String.format("Unable to start with deeplink: %s. %s",
                                secondPageConfig.getTargetUrl(), e.getMessage()));
                    }
                }
            }
        }
        if (isJumpSuccess) {
            int pageStatId = jumpStatIds.get(areaId, -1);
            if (-1 != pageStatId) {
                AnalyticsUtils.reportPositionClick(pageStatId, traceId);
            }
        } else {
            LogUtils.logInfoConcat("华风跳转-修改前：", tempTarget, "SecondPageUtils");
            // For area 18 with a matched vendor, the fallback address gets id and cpoikey set to
            // the city code, as appendCityCode does; an empty code leaves tempTarget as is.
            if (areaId == 18 && weatherInfo != null && AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                String webCityCode = weatherInfo.getCityCode();
                if (!TextUtils.isEmpty(webCityCode)) {
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("id", webCityCode);
                    paramsMap.put("cpoikey", webCityCode);
                    target = AppUtils.cleanAddUrlParam(tempTarget, paramsMap);
                }
            }
            isSuccess = AppUtils.startWeatherWebView(context, target);
            int pageStatId = pageStatIds.get(areaId, -1);
            if (-1 != pageStatId) {
                AnalyticsUtils.reportPositionClick(pageStatId, traceId);
            }
        }
        return isSuccess;
    }
}
