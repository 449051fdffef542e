/*
 * Records which list positions have been reported as exposed for each city, and sends analytics
 * events. reportExposure adds the position to that city's set in a concurrent map and then submits
 * an exposure event. isExposed reads the same sets, and clear empties all cities. The static
 * report methods each build an AnalyticsEvent with a fixed event id, add the given fields, attach
 * common parameters and submit it in the background.
 */
package com.hihonor.android.totemweather;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ExposureManager {

    public static final int ZERO = 0;


    /**
     * Maps cityId to the positions exposed in that city. The map is concurrent but each HashSet is
     * not, so every read or write of a set is synchronized on that set.
     */
    private final ConcurrentHashMap<String, HashSet<Integer>> exposedPositions = new ConcurrentHashMap<>();

    /**
     * 清空已曝光的位置记录
     */
    public final void clear() {
        exposedPositions.clear();
    }

    /**
     * 曝光上报
     *
     * @param position 位置
     * @param cityId cityId
     */
    public final void reportExposure(int position, String cityId) {
        ExceptionLogger.logDebugWithInt("reportEvent exposure position: ", position, "ExposureManager");
        // putIfAbsent keeps an existing set, so positions from earlier calls survive. A new empty
        // set is still allocated on every call.
        exposedPositions.putIfAbsent(cityId, new HashSet<Integer>());
        HashSet<Integer> exposedInCity = exposedPositions.get(cityId);
        // The entry can be gone by the time of this get if clear runs between putIfAbsent and get,
        // so null is checked.
        if (exposedInCity != null) {
            synchronized (exposedInCity) {
                // Adding a position that is already recorded leaves the set unchanged.
                exposedInCity.add(position);
            }
        }
        // The event is submitted on every call, even when the position was already recorded.
        AnalyticsEvent builder = new AnalyticsEvent("800701010009");
        builder.putString("cityCode", cityId);
        builder.putInt(position, "position");
        // Reads home_day_forecast_style from EventTracker.store and uses 0 when it is absent; the
        // privacy status on the next line uses 2 as its default.
        builder.putInt(EventTracker.getInt(EventTracker.store, "home_day_forecast_style", 0), "home_day_forecast_style");
        builder.putInt(WeatherSettings.getPrivacyStatusWithDefault(2, AppContext.getContext()), "serviceMode");
        builder.putBoolean("isDefault", AppUtils.isDefaultCardOrder());
        builder.withCommonParams().submitInBackground();
        // Only position 1 can add an easter-egg report, and only when shouldShowEasterEggIcon
        // returns true.
        if (position == 1 && AppUtils.shouldShowEasterEggIcon()) {
            AnalyticsUtils.reportEasterEggAction(1, cityId);
        }
    }

    /**
     * 该位置是否已经曝光
     *
     * @param position 位置
     * @param cityId cityId
     */
    public final boolean isExposed(int position, String cityId) {
        Preconditions.checkParameterNotNull(cityId, "cityId");
        HashSet<Integer> exposedInCity = exposedPositions.get(cityId);
        // A city that has never been reported returns false without taking a lock.
        if (exposedInCity == null) {
            return false;
        }
        synchronized (exposedInCity) {
            return exposedInCity.contains(position);
        }
    }

    /**
     * 点击上报
     *
     * @param from 来源
     */
    public static void reportClick(int index, String from, String version) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010061");
        builder.putString("from", from);
        // The privacy statement version is added only when it is non-null and non-empty.
        if (version != null && version.length() != 0) {
            builder.putString("privacyStatementVersion", version);
        }
        builder.putInt(index, "clickType");
        builder.withCommonParams().submitInBackground();
    }

    public static final LazyValue getInstanceHolder() {
        return instanceHolder;
    }

    /**
     * Lazily held value built through LazyFactory in SYNCHRONIZED mode from an InstanceProvider
     * constructed with 8. getInstanceHolder returns this holder.
     */
    private static final LazyValue instanceHolder = LazyFactory.lazy(LazyMode.SYNCHRONIZED, new InstanceProvider(8));


    /**
     * Each call returns a new instance with its own empty map, so exposure records are not shared
     * between instances.
     */
    public static ExposureManager create() {
        ExposureManager instance = new ExposureManager();
        return instance;
    }

    private ExposureManager() {
    }

    public static void reportSign(Boolean isUserAgrSign, Boolean isPrivacySign, String userAgrVersion, String privacyVersion, int clickCode) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010059");
        // isForceSign is always true. Each Boolean flag is added only when non-null, and each
        // version only when non-empty.
        builder.putBoolean("isForceSign", true);
        if (isUserAgrSign != null) {
            builder.putBoolean("userAgrForceSign", isUserAgrSign);
        }
        if (isPrivacySign != null) {
            builder.putBoolean("privacyStatementForceSign", isPrivacySign);
        }
        if (userAgrVersion != null && userAgrVersion.length() != 0) {
            builder.putString("userAgrVersion", userAgrVersion);
        }
        if (privacyVersion != null && privacyVersion.length() != 0) {
            builder.putString("privacyStatementVersion", privacyVersion);
        }
        builder.putInt(clickCode, "clickType");
        builder.withCommonParams().submitInBackground();
    }

    public static void reportTabClick(String tabTag, String secondTabTag, String viewName) {
        // Only viewName is checked for null. The event carries no content field, unlike
        // reportTabContent, which uses the same event id.
        Preconditions.checkParameterNotNull(viewName, "viewName");
        AnalyticsEvent builder = new AnalyticsEvent("800701010028");
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("moduleName", viewName);
        builder.withCommonParams().submitInBackground();
    }

    public static void reportTabContent(String tabTag, String secondTabTag, String moduleName, String content) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010028");
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("moduleName", moduleName);
        builder.putString("content", content);
        builder.withCommonParams().submitInBackground();
    }

    public static void reportTabEmpty(String tabTag, String secondTabTag, String moduleName, boolean isEmpty) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010027");
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("moduleName", moduleName);
        builder.putBoolean("isEmpty", isEmpty);
        builder.withCommonParams().submitInBackground();
    }

    public static void reportNetworkTiming(String domainName, String cityCode, Integer vendorId, Long startTime, Long endTime) {
        // Returns without reporting if startTime, endTime or vendorId is null. domainName and
        // cityCode are not checked.
        if (startTime == null || endTime == null || vendorId == null) {
            return;
        }
        AnalyticsEvent builder = new AnalyticsEvent("800701010067");
        builder.putString("domainName", domainName);
        builder.putString("cityCode", cityCode);
        builder.putInt(vendorId, "vendorId");
        builder.putLong(startTime, "startTime");
        builder.putLong(endTime, "endTime");
        builder.withCommonParams().submitInBackground();
    }

    public static void reportError(String errorCode, String errorMsg, String errorUrl) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010031");
        builder.putString("errorCode", errorCode);
        builder.putString("errorMsg", errorMsg);
        builder.putString("url", errorUrl);
        builder.withCommonParams().submitInBackground();
    }

    public static void reportTravelCitySelect(ExposureManager travelManager, String city) {
        // Reports the city as the content of a travel_assistant tab event, with an empty second
        // tab tag and module travel_city_select.
        reportTabContent("travel_assistant", "", "travel_city_select", city);
    }

}
