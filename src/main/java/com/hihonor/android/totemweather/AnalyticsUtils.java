/*
 * Builds and submits the weather app's analytics events. Each public static method creates an
 * AnalyticsEvent with a fixed event id, puts named parameters taken from its arguments, then
 * either attaches device info and calls submitDelayed, or attaches common params and calls
 * submitInBackground (a few launch and click reports use submitAsync instead). The class keeps no
 * state of its own. Values that are not passed in are read at call time from ConfigCache,
 * AdSettings, WeatherSettings, EventTracker and AppStartHelper: the cached supplier config
 * version, the personalAdSwitch state, secure settings and the start channel. Widget click
 * reports, and widget exposure reports from the two host processes it checks, skip AnalyticsEvent
 * and hand a string map to WidgetDataManager. Several event ids are shared by two or three
 * methods, which differ in the parameters they put or in fixed marker values.
 */
package com.hihonor.android.totemweather;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ConfigItemReportBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ConfigVersionReportBean;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.PushData;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.framework.network.grs.GrsApi;

import java.util.HashMap;
import java.util.List;

/**
 * Holds only static report methods and no fields; being abstract, it cannot be instantiated
 * directly, and no method needs any setup before it is called.
 */
public abstract class AnalyticsUtils {
    /**
     * Sends a supplier config error whose errorMsg carries the cached "supplier" config version.
     * Both msg and cpid pass through AppUtils.maskAlternateChars before they are put.
     */
    public static void reportSupplierConfigError(int vendorId, String msg, String cpid) {
        ConfigItemsVersion.ConfigItem configItemBean = ConfigCache.getConfigItemVersion("supplier");
        // -1 stands for no cached "supplier" item; with no cache, errorMsg becomes the masked
        // message followed by ",version:-1".
        int version = -1;
        if (configItemBean != null) {
            version = configItemBean.getVersion();
        }
        String vendorErrorMsg = AppUtils.maskAlternateChars(msg);
        AnalyticsEvent builder = new AnalyticsEvent("88133000000000");
        // putInt and putLong take the value first and the key second, while putString and
        // putBoolean take the key first; keep that order when adding parameters.
        builder.putInt(vendorId, "vendorId");
        // resultCode is a fixed literal for this event; reportVendorSwitch sends a different fixed
        // code under the same key.
        builder.putString("resultCode", "-801061");
        builder.putString("errorMsg", vendorErrorMsg + ",version:" + version);
        builder.putString("cpId", AppUtils.maskAlternateChars(cpid));
        // Device-info events here go out through submitDelayed, with reportNetworkRequestCost as
        // the one exception that pairs device info with submitInBackground.
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Sends the action and view type exactly as given, with no null or empty checks of its own.
     */
    public static void reportActionViewType(String action, String viewType) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010043");
        builder.putString("action", action);
        builder.putString("viewType", viewType);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports one location refresh; manual is sent as isPullRefresh and category as
     * locationMethod.
     */
    public static void reportLocationRefresh(String category, boolean manual, boolean available, String code,
                                             String msg) {
        AnalyticsEvent builder = new AnalyticsEvent("88133001001017");
        builder.putBoolean("isPullRefresh", manual);
        builder.putString("locationMethod", category);
        builder.putBoolean("isSuccess", available);
        // Error code and message are attached only for a failed refresh; a successful one sends
        // just isPullRefresh, locationMethod and isSuccess, whatever code and msg hold.
        if (!available) {
            builder.putString("errorCode", code);
            builder.putString("errorMsg", msg);
        }
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports how long a network request took; three arguments land under keys unlike their names:
     * api under package_name, scene under type and string under method.
     */
    public static void reportNetworkRequestCost(long costTime, String api, String scene, String string, String code,
                                                String msg) {
        AnalyticsEvent builder = new AnalyticsEvent("88133001000013");
        builder.putString("package_name", api);
        builder.putString("type", scene);
        builder.putString("method", string);
        builder.putString("code", code);
        builder.putString("msg", msg);
        builder.putLong(costTime, "costTime");
        // Unlike the other device-info events here, this one is sent with submitInBackground
        // rather than submitDelayed.
        builder.withDeviceInfo().submitInBackground();
    }

    /**
     * Reports receipt of a push message using fields read directly from data, so data must not be
     * null.
     */
    public static void reportPushMessageReceived(PushData data, int errorCode) {
        Long msgId = data.messageId;
        int type = data.type;
        String showType = data.showType;
        int category = data.category;
        String business = data.getBusinessType();
        // Shares its event id with reportCityPushShow, which sends msgId as a string and adds
        // cityCode and content in place of type and category.
        AnalyticsEvent builder = new AnalyticsEvent("800701010033");
        // A null msgId or showType leaves that key out of the event; type, category, business and
        // errorCode are always put.
        if (msgId != null) {
            builder.putLong(msgId, "msgId");
        }
        builder.putInt(type, "type");
        if (showType != null) {
            builder.putString("showType", showType);
        }
        builder.putInt(category, "category");
        builder.putString("business", business);
        builder.putInt(errorCode, "errorCode");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a push action; msgId is added only when it is non-null.
     */
    public static void reportPushAction(String action, Long msgId) {
        AnalyticsEvent builder = new AnalyticsEvent("88133001000106");
        builder.putString("action", action);
        if (msgId != null) {
            builder.putLong(msgId, "msgId");
        }
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a push link being opened, sending s as from. A null msgId, or a null or empty url,
     * leaves that key out, while from and business are always put.
     */
    public static void reportPushUrlOpen(String s, String business, Long msgId, String url) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010005");
        if (msgId != null) {
            builder.putLong(msgId, "msgId");
        }
        if (!TextUtils.isEmpty(url)) {
            builder.putString("url", url);
        }
        builder.putString("from", s);
        builder.putString("business", business);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * category is always 0 for this event and is written as 0 in the log line too, so callers
     * cannot change it.
     */
    public static void reportNotificationClick(int clickArea, int result, String content) {
        Logger2.info("WeatherEventHelper",
                "reportNotificationClick category:0 content:" + content + " type:" + clickArea
                        + " result:" + result);
        AnalyticsEvent builder = new AnalyticsEvent("800701010022");
        builder.putInt(0, "category");
        builder.putString("content", content);
        builder.putInt(clickArea, "clickArea");
        builder.putInt(result, "result");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a notification being shown with from fixed to "notification" and s sent as business;
     * reportCardPushClick follows the same pattern with from fixed to "card".
     */
    public static void reportNotificationShow(String s, Long msgId) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010003");
        if (msgId != null) {
            builder.putLong(msgId, "msgId");
        }
        builder.putString("from", "notification");
        builder.putString("business", s);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Unlike the other push reports, msgId is a primitive long here, so it is always sent with no
     * null check.
     */
    public static void reportPushAlarm(String type, int vendorId, int level, int action, long msgId, String alarmId) {
        Logger2.info("WeatherEventHelper",
                "reportPushAlarm vendorId:" + vendorId + " level:" + level + " type:" + type + " action:" + action
                        + " alarmId:" + alarmId);
        AnalyticsEvent builder = new AnalyticsEvent("800701010019");
        builder.putLong(msgId, "msgId");
        builder.putInt(vendorId, "vendorId");
        builder.putInt(level, "level");
        builder.putString("type", type);
        builder.putInt(action, "action");
        builder.putString("alarmId", alarmId);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Sends only the launch error code, with common params.
     */
    public static void reportLaunchError(int error) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010011");
        builder.putInt(error, "errorCode");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a service state error with device info, pairing the int state with the string error
     * code.
     */
    public static void reportServiceStateError(int state, String errorCode) {
        AnalyticsEvent builder = new AnalyticsEvent("800703010002");
        builder.putInt(state, "state");
        builder.putString("errorCode", errorCode);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Reports an ad click with twelve caller-supplied fields and no derived values.
     * reportAdClickEvent is a separate event id that takes pageIndex and adPosition as ints
     * instead.
     */
    public static void reportAdClick(String slotId, String adId, String tabTag, String secondTabTag,
                                     String adPosition, String clickArea, String requestId, String adType,
                                     int bigSwitchStatus, int promotionPurpose, String from, String btnText) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010030");
        builder.putString("slotId", slotId);
        builder.putString("adId", adId);
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("adPosition", adPosition);
        builder.putString("clickArea", clickArea);
        builder.putString("requestId", requestId);
        builder.putString("adType", adType);
        builder.putInt(bigSwitchStatus, "bigSwitchStatus");
        builder.putInt(promotionPurpose, "promotionPurpose");
        builder.putString("from", from);
        builder.putString("btnText", btnText);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Exposure counterpart of reportAdClick: the same fields minus clickArea and btnText, under
     * its own event id.
     */
    public static void reportAdExposure(String slotId, String adId, String tabTag, String secondTabTag,
                                        String adPosition, String requestId, String adType, int bigSwitchStatus,
                                        int promotionPurpose, String from) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010019");
        builder.putString("slotId", slotId);
        builder.putString("adId", adId);
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("adPosition", adPosition);
        builder.putString("requestId", requestId);
        builder.putString("adType", adType);
        builder.putInt(bigSwitchStatus, "bigSwitchStatus");
        builder.putInt(promotionPurpose, "promotionPurpose");
        builder.putString("from", from);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Unlike the click and exposure reports, this one reads the personalAdSwitch value from
     * AdSettings at send time rather than taking it as an argument.
     */
    public static void reportAdLoadError(String slotId, String code, String errorMsg, String tabTag,
                                         String secondTabTag, String adPosition, String adType) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010020");
        builder.putString("slotId", slotId);
        builder.putString("code", code);
        builder.putString("errorMsg", errorMsg);
        builder.putString("tabTag", tabTag);
        builder.putString("secondTabTag", secondTabTag);
        builder.putString("adPosition", adPosition);
        builder.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
        builder.putString("adType", adType);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * A null cityInfo or an empty city code omits cityCode, and a null msgId or content omits that
     * key; showType and errorCode are always put.
     */
    public static void reportCityPushShow(String showType, CityInfo cityInfo, String content, String msgId,
                                          int errorCode) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010033");
        if (msgId != null) {
            builder.putString("msgId", msgId);
        }
        if (cityInfo != null && !TextUtils.isEmpty(cityInfo.mCityCode)) {
            builder.putString("cityCode", cityInfo.mCityCode);
        }
        builder.putString("showType", showType);
        if (content != null) {
            builder.putString("content", content);
        }
        builder.putInt(errorCode, "errorCode");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * The channel is read from the "app_start_channel" entry of EventTracker's default prefs, with
     * -1 passed as the default value.
     */
    public static void reportAppStartAdLoad(int loadType, long consumeTime, String adId, String code,
                                            String errorMsg) {
        int channel = EventTracker.getInt(EventTracker.defaultPrefs, "app_start_channel", -1);
        AnalyticsEvent builder = new AnalyticsEvent("800702010013");
        builder.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
        builder.putString("code", code);
        builder.putInt(loadType, "loadType");
        // slotId, requestId and isCachedData are fixed here rather than taken from the caller;
        // only loadType, consumeTime, adId, code and errorMsg vary between calls.
        builder.putString("slotId", "1847169688959844352");
        builder.putString("errorMsg", errorMsg);
        builder.putString("requestId", "");
        builder.putString("adId", adId);
        builder.putString("isCachedData", null);
        builder.putInt(channel, "channel");
        builder.putLong(consumeTime, "consumeTime");
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Flattens the API infos into two parallel comma-separated strings, one of vendor ids and one
     * of masked cp ids, and adds the cached "supplier" config version before sending.
     */
    public static void reportSupplierConfigUpdateList(List<ApiInfo> requestParams, String resultCode,
                                                      String errorMsg, Boolean forceRefresh) {
        StringBuilder vendorId = new StringBuilder();
        StringBuilder cpid = new StringBuilder();
        if (requestParams != null && !requestParams.isEmpty()) {
            int index = 0;
            for (ApiInfo info : requestParams) {
                // A separator goes before every entry but the first, so both strings hold the same
                // number of entries in the same order; a null or empty list skips the loop and
                // sends both as empty strings.
                if (index > 0) {
                    vendorId.append(',');
                    cpid.append(',');
                }

                vendorId.append(info.getVenderId());
                // A null or empty cp id becomes "**" so its position is kept. For example, vendor
                // 3 with no cp id followed by vendor 5 with cp id "ab" gives vendorId "3,5" and a
                // cpId of "**," followed by the masked "ab".
                if (!TextUtils.isEmpty(info.getCpId())) {
                    cpid.append(AppUtils.maskAlternateChars(info.getCpId()));
                } else {
                    cpid.append("**");
                }

                ++index;
            }
        }

        ConfigItemsVersion.ConfigItem configItemBean = ConfigCache.getConfigItemVersion("supplier");
        // Same -1 fallback as reportSupplierConfigError when no "supplier" config item is cached.
        int version = -1;
        if (configItemBean != null) {
            version = configItemBean.getVersion();
        }

        Logger2.info("WeatherEventHelper",
                "reportSupplierConfigUpdateList code:" + resultCode + '-' + errorMsg + ", vendorId: "
                        + vendorId.toString());
        AnalyticsEvent builder = new AnalyticsEvent("800701010039");
        builder.putString("vendorId", vendorId.toString());
        builder.putString("cpId", cpid.toString());
        builder.putString("resultCode", resultCode);
        builder.putString("errorMsg", errorMsg);
        // forceRefresh is a boxed Boolean, so String.valueOf resolves to its Object overload and
        // sends "true", "false", or the text "null" when it is null.
        builder.putString("forceRefresh", String.valueOf(forceRefresh));
        // The version goes out as its own text field here, for example "-1", whereas
        // reportSupplierConfigError folds it into errorMsg.
        builder.putString("version", String.valueOf(version));
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Nothing is logged or sent unless newVendor is positive, so a 0 or negative id skips the
     * report entirely.
     */
    public static void reportSupplierSecondChange(int oldVendor, String reqUrl, int newVendor, String msg, int code) {
        if (newVendor > 0) {
            String logContent =
                    "reportSupplierSecondWeatherReqResult\uff1abeforVendorId" + oldVendor + "--afterVendorId:"
                            + newVendor + "--reqUrl\uff1a" + reqUrl + "--resultCode\uff1a"
                            + code + "--result\uff1a" + msg;
            Logger2.debug("WeatherEventHelper", logContent);
            AnalyticsEvent builder = new AnalyticsEvent("800701010037");
            // change_vendor_type "1" separates this report from reportSupplierMapResultChange,
            // which sends "2" under the same event id.
            builder.putString("change_vendor_type", "1");
            builder.putString("old_vendor_id", String.valueOf(oldVendor));
            builder.putString("new_vendor_id", String.valueOf(newVendor));
            builder.putString("requestUrl", reqUrl);
            builder.putString("resultCode", String.valueOf(code));
            builder.putString("errorMsg", msg);
            builder.withDeviceInfo().submitDelayed();
        }
    }

    /**
     * Both URLs are reduced by WeatherUtils.extractUrlPath once for the debug log and again for
     * the event, so only the extracted paths are logged or sent.
     */
    public static void reportSupplierMapResultChange(String mapViewType, String oldUrl, String newUrl,
                                                     String oldVendorId, String newVendorId, String resultCode,
                                                     String errorMsg) {
        String errorInfo = "reportSupplierWeatherMapResultBySecond\uff1a" +
                "mapType:" + mapViewType + "--oldVendorId:" + oldVendorId +
                "--newVendorId:" + newVendorId + "--oldUrl\uff1a" +
                WeatherUtils.extractUrlPath(oldUrl) +
                "--newUrl\uff1a" + WeatherUtils.extractUrlPath(newUrl) +
                "--resultCode\uff1a" + resultCode +
                "--result\uff1a" + errorMsg;
        Logger2.debug("WeatherEventHelper", errorInfo);
        AnalyticsEvent builder = new AnalyticsEvent("800701010037");
        builder.putString("change_vendor_type", "2");
        builder.putString("mapType", mapViewType);
        builder.putString("old_vendor_id", oldVendorId);
        builder.putString("new_vendor_id", newVendorId);
        builder.putString("old_url", WeatherUtils.extractUrlPath(oldUrl));
        builder.putString("new_url", WeatherUtils.extractUrlPath(newUrl));
        builder.putString("resultCode", resultCode);
        builder.putString("errorMsg", errorMsg);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Logs under the label reportTriggerDialogAction but reports a card dialog action, always with
     * the app's own package name as packageName.
     */
    public static void reportCardDialogAction(int cardType, int action, String scene) {
        Logger2.info("WeatherEventHelper",
                "reportTriggerDialogAction cardType:" + cardType + " scene:" + scene + " action:" + action);
        AnalyticsEvent builder = new AnalyticsEvent("800701010016");
        builder.putInt(cardType, "cardType");
        builder.putString("scene", scene);
        builder.putInt(action, "action");
        builder.putString("packageName", "com.hihonor.android.totemweather");
        builder.withCommonParams().submitInBackground();
    }

    public static void reportActionTypeClick(final int activityId, final String page) {
        // Reports only when activityId is 1 and the user allows statistics (the extended service's
        // switch, off in the basic service mode).
        if (1 == activityId && AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
            AnalyticsEvent builder = new AnalyticsEvent("88133001000008");
            builder.putString("actionType", page);
            builder.withCommonParams().submitInBackground();
        }
    }

    /**
     * Private helper for reportWeatherInfoInvalid; scene is fixed to REQUEST_WEATHER, so every
     * code it sends carries that scene.
     */
    private static void reportRequestWeatherError(int errorCode) {
        AnalyticsEvent builder = new AnalyticsEvent("800703010005");
        builder.putString("scene", "REQUEST_WEATHER");
        builder.putInt(errorCode, "errorCode");
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * The three checks are separate ifs, not an else chain. A null info sends only 1001. A
     * non-null info can send both 1003 (no day forecasts) and 1002 (isInvalid), in that order. An
     * info with at least one day forecast that is not invalid sends nothing.
     */
    public static void reportWeatherInfoInvalid(WeatherInfo info) {
        if (info == null) {
            Logger2.error("WeatherEventHelper",
                    "REQUEST_WEATHER: do not show weather info, weatherInfo is null");
            AnalyticsUtils.reportRequestWeatherError(1001);
        }
        if ((info != null) && (info.getDayForecastCount() <= 0)) {
            Logger2.error("WeatherEventHelper",
                    "REQUEST_WEATHER: weatherInfo.getDayForecastCount() <= 0");
            AnalyticsUtils.reportRequestWeatherError(1003);
        }
        if (info != null && info.isInvalid()) {
            Logger2.error("WeatherEventHelper",
                    "REQUEST_WEATHER: weatherInfo.isInvalid()");
            AnalyticsUtils.reportRequestWeatherError(1002);
        }
    }

    /**
     * pageCode is fixed at 1 and action at 0; only serviceMode and the language flag vary.
     */
    public static void reportWeatherPageExit(int serviceMode, boolean isSimpleChinese) {
        Logger2.info("WeatherEventHelper",
                "reportWeatherPageExit pageCode:1 isSimpleChinese:"
                        + isSimpleChinese + " serviceMode:" + serviceMode + " action:0");
        AnalyticsEvent builder = new AnalyticsEvent("800701010015");
        builder.putInt(1, "pageCode");
        builder.putBoolean("isSimpleChinese", isSimpleChinese);
        builder.putInt(serviceMode, "serviceMode");
        builder.putInt(0, "action");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Sends a widget click through WidgetDataManager.reportWidgetEvent instead of AnalyticsEvent,
     * so every value becomes a string first. isImmerseMode is boxed and becomes "null" when it is
     * null.
     */
    public static void reportWidgetAreaClick(String widgetClassName, int currWidgetStyle,
                                             Boolean isImmerseMode, String clickFrom) {
        Logger2.warn("WeatherEventHelper", "in Launcher reportWidgetAreaClick process = " + Application.getProcessName());
        HashMap<String, String> map = new HashMap<>();
        // AodDualCityWidgetHomeView is reported as AodDualCityWidgetHomeViewV2 only when the
        // secure setting WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH reads 1; otherwise the class name is
        // sent as passed. The same rename appears in both branches of reportYoYoWidgetExposure, so
        // change all three together.
        if ("AodDualCityWidgetHomeView".equals(widgetClassName)
                && (1 == WeatherSettings.getSettingSecure("WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH"))) {
            map.put("widgetClassName", "AodDualCityWidgetHomeViewV2");
        } else {
            map.put("widgetClassName", widgetClassName);
        }
        map.put("viewModelTag", String.valueOf(currWidgetStyle));
        map.put("isImmerseMode", String.valueOf(isImmerseMode));
        map.put("clickType", clickFrom);
        // This version literal is repeated in both branches of reportYoYoWidgetExposure; keep the
        // three copies in step.
        map.put("version", "17.1.8.332");
        // Card style and transparent mode are read at report time rather than passed in by the
        // caller.
        map.put("YoyoCardStyle", WeatherSettings.getSettingSecureString("weather_card_style"));
        map.put("isTransparentMode", String.valueOf(AppUtils.isInTransparentMode()));
        WidgetDataManager.getInstance().reportWidgetEvent("800701010007", map);
    }

    /**
     * Sends button 0 on the same event id that reportButtonClickOffset uses.
     */
    public static void reportButtonClick() {
        AnalyticsEvent builder = new AnalyticsEvent("8007000008");
        builder.putInt(0, "button");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Application.getProcessName, a static platform method available from API level 28, picks the
     * path. It is compared case-insensitively against the two host process names.
     */
    public static void reportYoYoWidgetExposure(int alarmPercent, String type, String scene) {
        // Inside the launcher or hiboard process the event is forwarded through the widget controller
        if (!"com.hihonor.android.launcher".equalsIgnoreCase(Application.getProcessName())
                && !"com.hihonor.hiboard".equalsIgnoreCase(Application.getProcessName())) {
            Logger2.warn("WeatherEventHelper", "in Weather reportYoYoWidgetExposure");
            // Outside those processes the event is built directly, with alarmPercent put as an int
            // and common params attached.
            AnalyticsEvent builder = new AnalyticsEvent("800701010008");
            builder.putString("widgetType", type);
            if ("AodDualCityWidgetHomeView".equals(scene)
                    && (1 == WeatherSettings.getSettingSecure("WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH"))) {
                builder.putString("viewType", "AodDualCityWidgetHomeViewV2");
            } else {
                builder.putString("viewType", scene);
            }
            builder.putInt(alarmPercent, "alarmPercent");
            builder.putString("version", "17.1.8.332");
            builder.withCommonParams().submitInBackground();
        } else {
            Logger2.warn("WeatherEventHelper", "in Launcher reportYoYoWidgetExposure");
            // Inside them the same fields go into a string map, with alarmPercent converted by
            // String.valueOf, and the map is handed to WidgetDataManager.reportCardData.
            HashMap<String, String> map = new HashMap<>();
            map.put("widgetType", type);
            if ("AodDualCityWidgetHomeView".equals(scene)
                    && (1 == WeatherSettings.getSettingSecure("WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH"))) {
                map.put("viewType", "AodDualCityWidgetHomeViewV2");
            } else {
                map.put("viewType", scene);
            }
            map.put("alarmPercent", String.valueOf(alarmPercent));
            map.put("version", "17.1.8.332");
            WidgetDataManager.getInstance().reportCardData(map);
        }
    }

    /**
     * Logs and reports a click by page and button name, both passed through as given.
     */
    public static void reportClickEvent(String activityStr, String buttonStr) {
        Logger2.info("WeatherEventHelper", "clickEvent activityStr: " + activityStr + " buttonType: " + buttonStr);
        AnalyticsEvent builder = new AnalyticsEvent("800701010014");
        builder.putString("pageSrc", activityStr);
        builder.putString("button", buttonStr);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * className must not be null, since contains is called on it. The position comes from the
     * first substring that matches, in the order below: a name containing ManageCityActivity gives
     * 1, AdditionalServiceActivity gives 4, and an unmatched name gives 0.
     */
    public static void reportClickReturn(String className) {
        Logger2.debug("WeatherEventHelper", "clickReturnEvent className: " + className);
        AnalyticsEvent builder = new AnalyticsEvent("8007000003");
        if (className.contains("ManageCityActivity")) {
            builder.putInt(1, "position");
        } else if (className.contains("WidgetSettingActivity")) {
            builder.putInt(2, "position");
        } else if (className.contains("FeedbackActivity")) {
            builder.putInt(3, "position");
        } else if (className.contains("AdditionalServiceActivity")) {
            builder.putInt(4, "position");
        } else {
            builder.putInt(0, "position");
        }

        builder.withCommonParams().submitInBackground();
    }

    /**
     * The menu type is sent under the key "button", as reportSettingsClick also does under its own
     * event id.
     */
    public static void reportMenuClick(int type) {
        Logger2.debug("WeatherEventHelper", "clickMenuEvent type: " + type);
        AnalyticsEvent builder = new AnalyticsEvent("8007000002");
        builder.putInt(type, "button");
        builder.withCommonParams().submitInBackground();
    }

    public static void reportSettingsClick(int from) {
        AnalyticsEvent builder = new AnalyticsEvent("8007000007");
        builder.putInt(from, "button");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Shifts the index by one, so i = 0 is sent as button 1, apart from the button 0 that
     * reportButtonClick sends on the same event id. An i of Integer.MAX_VALUE would wrap to a
     * negative value.
     */
    public static void reportButtonClickOffset(int i) {
        AnalyticsEvent builder = new AnalyticsEvent("8007000008");
        builder.putInt(i + 1, "button");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * A null from is sent as an empty traceId. This is one of the few reports submitted with
     * submitAsync.
     */
    public static void reportPositionClick(int i, String from) {
        Logger2.info("WeatherEventHelper", "reportEvent click position: " + i);
        AnalyticsEvent builder = new AnalyticsEvent("8007000001");
        builder.putInt(i, "position");
        builder.putString("traceId", from == null ? "" : from);
        builder.withCommonParams().submitAsync();
    }

    /**
     * Shares its event id with reportPreCityExposure; this version sends only pageSrc.
     */
    public static void reportExposureEvent(String activityStr) {
        Logger2.debug("WeatherEventHelper", "exposureEvent activityStr: " + activityStr);
        AnalyticsEvent builder = new AnalyticsEvent("800701010013");
        builder.putString("pageSrc", activityStr);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Same event as reportExposureEvent, with pageSrc fixed to PreCityActivity and the fragment id
     * added as from.
     */
    public static void reportPreCityExposure(String fragmentId) {
        Logger2.debug("WeatherEventHelper",
                "exposureEvent activityStr: " + "PreCityActivity" + " from: " + fragmentId);
        AnalyticsEvent builder = new AnalyticsEvent("800701010013");
        builder.putString("pageSrc", "PreCityActivity");
        builder.putString("from", fragmentId);
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Ad click report that takes pageIndex and adPosition as ints, unlike reportAdClick, and does
     * not add the personalAdSwitch value.
     */
    public static void reportAdClickEvent(String slotId, String adId, String clickArea, String requestId,
                                          String from, int pageIndex, int adPosition, int promotionPurpose,
                                          String btnText) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010004");
        builder.putString("slotId", slotId);
        builder.putString("adId", adId);
        builder.putInt(pageIndex, "pageIndex");
        builder.putInt(adPosition, "adPosition");
        builder.putString("clickArea", clickArea);
        builder.putString("requestId", requestId);
        builder.putInt(promotionPurpose, "promotionPurpose");
        builder.putString("from", from);
        builder.putString("btnText", btnText);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Show counterpart of reportAdClickEvent, without clickArea and btnText.
     */
    public static void reportAdShowEvent(int pageIndex, int adPosition, int promotionPurpose, String slotId,
                                         String adId, String requestId, String from) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010003");
        builder.putString("slotId", slotId);
        builder.putString("adId", adId);
        builder.putInt(pageIndex, "pageIndex");
        builder.putInt(adPosition, "adPosition");
        builder.putString("requestId", requestId);
        builder.putInt(promotionPurpose, "promotionPurpose");
        builder.putString("from", from);
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Adds the personalAdSwitch value read from AdSettings at send time, like reportAdLoadError,
     * alongside the page index and ad position.
     */
    public static void reportAdLoadFailure(int pageIndex, String slotId, int adPosition, String code,
                                           String errorMsg) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010002");
        builder.putString("slotId", slotId);
        builder.putString("code", code);
        builder.putString("errorMsg", errorMsg);
        builder.putInt(pageIndex, "pageIndex");
        builder.putInt(adPosition, "adPosition");
        builder.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Sends a feature toggle's name and type as given.
     */
    public static void reportFeatureToggle(int type, String name) {
        AnalyticsEvent builder = new AnalyticsEvent("88133001001016");
        builder.putString("name", name);
        builder.putInt(type, "type");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * switchName is fixed to personalAdSwitch and the caller's state is sent as state, whereas the
     * ad reports read that state from AdSettings themselves.
     */
    public static void reportAdSwitchState(int adsSwitchState) {
        AnalyticsEvent builder = new AnalyticsEvent("800702010005");
        builder.putString("switchName", "personalAdSwitch");
        builder.putInt(adsSwitchState, "state");
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Logs and reports an ads tactics trigger with position and operateType as given.
     */
    public static void reportAdsTacticsTrigger(int operateType, String position) {
        Logger2.info("WeatherEventHelper",
                "reportAdsTacticsTrigger position:" + position + " type:" + operateType);
        AnalyticsEvent builder = new AnalyticsEvent("88133001000012");
        builder.putString("position", position);
        builder.putInt(operateType, "operateType");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a card push click with from fixed to "card"; a null msgId and an empty url are left
     * out, as in reportPushUrlOpen.
     */
    public static void reportCardPushClick(String business, Long msgId, String url) {
        AnalyticsEvent builder = new AnalyticsEvent("800701010006");
        builder.putString("from", "card");
        builder.putString("business", business);
        if (msgId != null) {
            builder.putLong(msgId, "msgId");
        }
        if (!TextUtils.isEmpty(url)) {
            builder.putString("url", url);
        }
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Serializes the report bean with JsonUtils and sends it as category, alongside the list and
     * map sizes. requestUrl is looked up inline through GrsApi.synGetGrsUrl on the calling thread
     * before submission.
     */
    public static void reportConfigItemLoad(String errCode, String errMsg, String from, long consumeTime,
                                            ConfigItemReportBean configVersionBean, int localCateListSize,
                                            int originCateListSize, int originCateMapSize) {
        String categoryStr = JsonUtils.toJson(configVersionBean);
        AnalyticsEvent builder = new AnalyticsEvent("800702010011");
        builder.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
        builder.putString("code", errCode);
        builder.putLong(consumeTime, "consumeTime");
        builder.putString("category", categoryStr);
        builder.putString("errorMsg", errMsg);
        builder.putString("from", from);
        builder.putInt(localCateListSize, "localCateListSize");
        builder.putInt(originCateListSize, "originCateListSize");
        builder.putInt(originCateMapSize, "originCateMapSize");
        builder.putString("requestUrl",
                GrsApi.synGetGrsUrl("com.hihonor.cloud.weatherconfigservice", "NEWROOT"));
        builder.withDeviceInfo().submitDelayed();
    }

    public static void reportConfigVersionLoad(String errCode, String errMsg, String from, long consumeTime,
                                               ConfigVersionReportBean configVersionBean, int localCateListSize,
                                               int originCateListSize, int originCateMapSize) {
        // Same shape as reportConfigItemLoad under another event id, plus expiredTime fixed at 0
        // and configVersion fixed empty.
        String categoryStr = JsonUtils.toJson(configVersionBean);
        AnalyticsEvent builder = new AnalyticsEvent("800702010017");
        builder.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
        builder.putString("code", errCode);
        builder.putLong(consumeTime, "consumeTime");
        builder.putInt(0, "expiredTime");
        builder.putString("configVersion", "");
        builder.putString("category", categoryStr);
        builder.putString("errorMsg", errMsg);
        builder.putString("from", from);
        builder.putInt(localCateListSize, "localCateListSize");
        builder.putInt(originCateListSize, "originCateListSize");
        builder.putInt(originCateMapSize, "originCateMapSize");
        builder.putString("requestUrl",
                GrsApi.synGetGrsUrl("com.hihonor.cloud.weatherconfigservice", "NEWROOT"));
        builder.withDeviceInfo().submitDelayed();
    }

    /**
     * Logs and reports a dialog action together with the city code it applies to.
     */
    public static void reportDialogAction(int dialogType,
                                          int action, String cityCode) {
        Logger2.info("WeatherEventHelper",
                "reportDialogAction dialogType:" + dialogType
                        + " action:" + action + "   cityCode:" + cityCode);
        AnalyticsEvent builder = new AnalyticsEvent("800701010038");
        builder.putInt(dialogType, "dialogType");
        builder.putString("cityCode", cityCode);
        builder.putInt(action, "action");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * The city id is logged under the label cityCode but sent under the key cityId.
     */
    public static void reportEasterEggAction(int action, String cityId) {
        Logger2.info("WeatherEventHelper",
                "reportEasterEggAction cityCode:" + cityId + " action:" + action);
        AnalyticsEvent builder = new AnalyticsEvent("800701010068");
        builder.putString("cityId", cityId);
        builder.putInt(action, "action");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports an ordinary launch, so isFromDeeplink is fixed false. The optional string fields are
     * put only when non-empty.
     */
    public static void reportAppLaunchFrom(String from, String packageName, Boolean isFromWidget,
                                           Boolean isFromCapsule, boolean isFromNotification, boolean isFromKeyguard,
                                           String widgetType, String business, String cityCode, String url,
                                           String startMode) {
        AnalyticsEvent builder = new AnalyticsEvent("8007000012");
        builder.putBoolean("isFromDeeplink", false);
        if (!TextUtils.isEmpty(from)) {
            builder.putString("from", from);
        }
        builder.putString("packageName", packageName);
        builder.putBoolean("isFromWidget", isFromWidget);
        builder.putBoolean("isFromCapsule", isFromCapsule);
        builder.putBoolean("isFromNotification", isFromNotification);
        builder.putBoolean("isFromKeyguard", isFromKeyguard);
        if (!TextUtils.isEmpty(widgetType)) {
            builder.putString("widgetType", widgetType);
        }
        if (!TextUtils.isEmpty(business)) {
            builder.putString("business", business);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            builder.putString("cityCode", cityCode);
        }
        if (!TextUtils.isEmpty(url)) {
            builder.putString("url", url);
        }
        if (!TextUtils.isEmpty("")) {
            builder.putString("ext", url);
        }
        builder.putString("startMode", startMode);
        // The channel is derived rather than passed in, so it always reflects from, packageName,
        // widgetType and the notification, keyguard and capsule flags given to this call.
        builder.putInt(
                AppStartHelper.getAppStartChannel(
                        from,
                        packageName,
                        widgetType,
                        isFromNotification,
                        isFromKeyguard,
                        isFromCapsule),
                "channel");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Deeplink launch into the main page: isFromDeeplink is true, and the channel is computed from
     * from alone, with empty strings and false flags for the other inputs. It is submitted with
     * submitAsync.
     */
    public static void reportDeeplinkMain(String from, String business, String url, String startMode) {
        Logger2.info("WeatherEventHelper", "reportEventDeeplinkMain");
        AnalyticsEvent builder = new AnalyticsEvent("8007000012");
        builder.putBoolean("isFromDeeplink", true);
        builder.putString("from", from);
        builder.putString("business", business);
        if (!TextUtils.isEmpty(url)) {
            builder.putString("url", url);
        }
        if (!TextUtils.isEmpty("")) {
            builder.putString("ext", "");
        }
        builder.putString("startMode", startMode);
        builder.putInt(AppStartHelper.getAppStartChannel(from, "", "", false, false, false), "channel");
        builder.withCommonParams().submitAsync();
    }

    /**
     * Launch report where the caller sets isFromDeeplink and to. An empty packageName is left out
     * of the event but is still passed to getAppStartChannel.
     */
    public static void reportDeeplinkLaunch(boolean isFromDeeplink, String from, String business, String url,
                                            String to, String packageName, String startMode) {
        Logger2.info("WeatherEventHelper", "reportEventDeeplinkMain");
        AnalyticsEvent builder = new AnalyticsEvent("8007000012");
        builder.putBoolean("isFromDeeplink", isFromDeeplink);
        builder.putString("from", from);
        builder.putString("business", business);
        builder.putString("to", to);
        if (!TextUtils.isEmpty(packageName)) {
            builder.putString("packageName", packageName);
        }
        if (!TextUtils.isEmpty(url)) {
            builder.putString("url", url);
        }
        if (!TextUtils.isEmpty("")) {
            builder.putString("ext", "");
        }
        builder.putString("startMode", startMode);
        builder.putInt(
                AppStartHelper.getAppStartChannel(from, packageName, "", false, false, false),
                "channel");
        builder.withCommonParams().submitAsync();
    }

    /**
     * Sends only the service error code, with common params.
     */
    public static void reportServiceErrorCode(int errorCode) {
        AnalyticsEvent builder = new AnalyticsEvent("88133001001104");
        builder.putInt(errorCode, "errorCode");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Logs under the label reportTriggerDialogAction and reports the action value for the trigger
     * dialog.
     */
    public static void reportTriggerDialogShow(int action) {
        Logger2.debug("WeatherEventHelper", "reportTriggerDialogAction action:" + action);
        AnalyticsEvent builder = new AnalyticsEvent("800701010025");
        builder.putInt(action, "action");
        builder.withCommonParams().submitInBackground();
    }

    /**
     * Reports a vendor switch; vendorVersion is sent as old_vendor_id and newVendorIndex as
     * vendorId, with a fixed resultCode.
     */
    public static void reportVendorSwitch(int vendorVersion, int newVendorIndex, boolean useDefaultVendor) {
        // Example: vendorVersion 4, newVendorIndex 2 and useDefaultVendor true give errorMsg "4->
        // default:2" and to "default"; with false they give "4->2" and to "2".
        String vendorName = vendorVersion + (useDefaultVendor ? "-> default:" : "->") + newVendorIndex;
        AnalyticsEvent builder = new AnalyticsEvent("88133001000002");
        builder.putInt(newVendorIndex, "vendorId");
        builder.putInt(vendorVersion, "old_vendor_id");
        builder.putString("resultCode", "-801060");
        builder.putString("to", useDefaultVendor ? "default" : "" + newVendorIndex);
        builder.putString("errorMsg", vendorName);
        builder.withDeviceInfo().submitDelayed();
    }
}
