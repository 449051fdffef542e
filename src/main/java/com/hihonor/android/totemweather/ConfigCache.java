/*
 * Saves server config items and their version list to EventTracker and reads them back, falling
 * back to combined caches when a per-category key is empty. All writes go through saveConfigData.
 * It stores the item and then runs a handler for that category, which copies switches into secure
 * settings, SharedPreferences or EventTracker; two categories react only when the stored JSON has
 * changed. Reads start at getConfigItemBean, and typed getters such as getAdsRestrictConfig turn
 * its result into a model or null. Version data saved by saveConfigVersion carries a timestamp,
 * and hasConfigCacheExpired and the version lookups depend on it.
 */
package com.hihonor.android.totemweather;

import kotlin.collections.MapsKt;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.datamodel.data.AdsRestrictConfig;
import com.hihonor.android.totemweather.datamodel.data.AmsCountDownSwitchBean;
import com.hihonor.android.totemweather.datamodel.data.AppSuggestionParams;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.ConfigQueryResponse;
import com.hihonor.android.totemweather.datamodel.data.HolidayEggConfig;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.android.totemweather.datamodel.data.configvalue.LocationPermissionSwitchValue;
import com.hihonor.android.totemweather.entity.WeatherConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Static cache of server config kept in EventTracker. Each category is stored under "key_config_data_"
 * plus its name, and a combined list of items is read as a fallback. The string "[]" marks a
 * category that was queried but had no data.
 */
public abstract class ConfigCache {
    private static final String TAG = "ConfigDataStorage";

    /**
     * The one static callback, replaced by setListener and cleared by passing null. saveConfigData
     * invokes it only when the ADD_CARD_POP_UP JSON changes.
     */
    @Nullable
    private static ConfigChangeCallback listener;

    /**
     * 先查询 key_config_data_[category]；为空时再从 key_splash_ads_config_data 中查找，
     * 两者都为空时返回null
     */
    @Nullable
    public static ConfigItemBean getConfigItemBean(@NonNull String category) {
        Preconditions.checkParameterNotNull(category, "category");
        // A non-empty per-category entry wins. The combined list is read only when this entry is
        // empty.
        String dataJson = EventTracker.getString(EventTracker.INSTANCE, "key_config_data_" + category, "", 4);
        if (TextUtils.isEmpty(dataJson)) {
            dataJson = EventTracker.getString(EventTracker.INSTANCE, "key_splash_ads_config_data", "", 4);
            // A combined cache of "[]" means the query returned nothing, so the default item is
            // returned instead of null.
            if (Preconditions.equalsNullable("[]", dataJson)) {
                return createDefaultConfigItem();
            } else if (!TextUtils.isEmpty(dataJson)) { // 从key_splash_ads_config_data查询
                List<ConfigItemBean> beanList = null;
                try {
                    // A parse failure leaves beanList null, and the code falls through to the
                    // default item below.
                    beanList = (List<ConfigItemBean>) JsonUtils.parseJsonType(dataJson,
                            new ConfigItemBeanListType().getType());
                } catch (Exception e) {
                    LogUtils.debugConcatenated("readSplashAdsConfigDataCache-error--",
                            e.getMessage(), TAG);
                }
                ConfigItemBean configItemBean = null;
                if (beanList != null) {
                    // The first entry whose category matches is used; later duplicates are
                    // ignored.
                    configItemBean = beanList.stream().filter(item
                            -> Preconditions.equalsNullable(item.getConfigCategory(), category))
                            .findFirst().orElse(null);
                }
                if (configItemBean == null) { // 未找到，则使用默认配置
                    configItemBean = createDefaultConfigItem();
                }
                return configItemBean;
            }
        } else {
            // saveConfigData writes "[]" for a null item, so such a category reads back as the
            // default item, which hasConfigDataInNoData recognises.
            if (Preconditions.equalsNullable("[]", dataJson)) {
                return createDefaultConfigItem();
            }
            return JsonUtils.parseJsonClass(dataJson, ConfigItemBean.class, true); // dataJson有数据，则证明此category已查询过
        }
        // Reached when both the per-category entry and the combined cache are empty, so callers
        // must check for null.
        return null;
    }

    /**
     * 配置缓存是否过期
     *
     * @return true: 已过期或无缓存，false：未过期
     */
    public static boolean hasConfigCacheExpired() {
        ConfigItemsVersion bean = readConfigVersionCache();
        if (bean == null) {
            // 无存储
            return true;
        }
        // Written by saveConfigVersion. A missing timestamp defaults to 0, so the elapsed time
        // spans the whole epoch and the cache counts as expired.
        long cacheTimeStamp = EventTracker.getLong(EventTracker.INSTANCE, "key_splash_ads_config_cache_time", 0L, 4);
        // 判断过期
        long expiredTime =
                bean.getExpired() >= 1800 ? bean.getExpired()
                        : EventTracker.getNoDataExpiredInterval();
        long currentTime = System.currentTimeMillis();
        // Elapsed milliseconds become whole seconds before the comparison, so expired is in
        // seconds. Server values under 1800 are replaced by
        // EventTracker.getNoDataExpiredInterval(). Example: expired 3600 and a save 2000 s ago
        // gives 2000 > 3600, which is false, so the cache is not expired; at exactly 3600 s it is
        // still not expired.
        boolean hasExpired = ((currentTime - cacheTimeStamp) / 1000) > expiredTime;
        Logger2.d(TAG, " hasConfigCacheExpired " + currentTime + " , " + cacheTimeStamp + " ,"
                + bean.getExpired() + ", hasExpired: " + hasExpired);
        if (hasExpired) {
            Logger2.d(TAG, "cache Expired");
            return true;
        }
        return false;
    }

    @Nullable
    public static AdsRestrictConfig getAdsRestrictConfig() {
        ConfigItemBean bean = getConfigItemBean("AD_FREQUENCY_STRATREGY");
        // Missing items, the default no-data item and disabled items all yield null.
        if (bean == null || hasConfigDataInNoData(bean)) {
            return null;
        }
        if (!bean.isEnabled()) {
            return null;
        }
        Logger2.d(TAG, "getAdsRestrictConfig: " + bean.getConfigValueStr());
        if (TextUtils.isEmpty(bean.getConfigValueStr())) {
            return null;
        }
        // Parses configValueStr as an AdsRestrictConfig; an empty string was already rejected
        // above.
        return JsonUtils.parseJsonClass(bean.getConfigValueStr(), AdsRestrictConfig.class, true);
    }

    @Nullable
    public static HolidayEggConfig getHolidayEggConfig() {
        ConfigItemBean bean = getConfigItemBean("HOLIDAY_EASTER_EGG");
        if (bean == null || hasConfigDataInNoData(bean)) {
            return null;
        }
        if (!bean.isEnabled()) {
            return null;
        }
        String configList = "";
        try {
            // configValueStr must be a JSON object with a configList array. Bad JSON or a missing
            // key throws, which leaves configList empty and gives null.
            JSONObject jsonObject = new JSONObject(bean.getConfigValueStr());
            configList = jsonObject.getJSONArray("configList").toString();
        } catch (Exception e) {
            // 解析失败时按无配置处理
        }
        Preconditions.checkNotNull(configList);
        if (TextUtils.isEmpty(configList)) {
            return null;
        }
        Logger2.d(TAG, "getHolidayEggConfig: " + configList);

        List<HolidayEggConfig> configs;
        Type type = new HolidayEggConfigListType().getType();
        // The array is turned back into a string and parsed again as a typed list.
        configs = JsonUtils.parseJsonType(configList, type);
        if (configs == null || configs.isEmpty()) {
            Logger2.d(TAG, "getHolidayEggConfig no config");
            return null;
        }
        // 返回第一个在有效期内的配置
        long currentTime = System.currentTimeMillis() / 1000;
        // Entries are checked in list order, and the first effective one wins.
        for (HolidayEggConfig config : configs) {
            boolean isConfigCanUse =
                    config.getAnimationType() != null && config.getFirstShowCount() != null
                            && config.getShowIntervalCount() != null
                            && config.getValidStartTime() != null && config.getValidEndTime() != null;

            // Any null field rules an entry out, which also keeps the unboxing below from
            // throwing.
            if (!isConfigCanUse) {
                continue;
            }
            if (config.getAnimationType() == 1) { // 仅处理动画类型为 1 的配置
                Preconditions.checkNotNull(config.getFirstShowCount());
                // An entry is effective when firstShowCount > 0, showIntervalCount >= 0, and the
                // current time in seconds lies strictly between the start and end. Example: with
                // start 100 and end 200, now 150 passes and now 200 fails.
                boolean isEffective = config.getFirstShowCount() > 0;
                Preconditions.checkNotNull(config.getShowIntervalCount());
                isEffective &= config.getShowIntervalCount() >= 0;
                Preconditions.checkNotNull(config.getValidStartTime());
                isEffective &= currentTime > config.getValidStartTime();
                Preconditions.checkNotNull(config.getValidEndTime());
                isEffective &= currentTime < config.getValidEndTime();
                if (isEffective) {
                    Logger2.d(TAG, "getEffectiveConfig = " + config);
                    return config;
                }
            }
        }
        Logger2.d(TAG, "configs size = " + configs.size() + " , but not effective");
        return null;
    }

    @Nullable
    public static List getOwnerCardConfigs() {
        ConfigItemBean bean = getConfigItemBean("ADD_CARD_POP_UP");
        if (bean == null || hasConfigDataInNoData(bean)) {
            return null;
        }
        if (!bean.isEnabled()) {
            return null;
        }
        String configList = "";
        try {
            JSONObject jsonObject = new JSONObject(bean.getConfigValueStr());
            configList = jsonObject.getJSONArray("configList").toString();
        } catch (Exception e) {
            // 解析失败时按无配置处理
        }
        Preconditions.checkNotNull(configList);
        if (TextUtils.isEmpty(configList)) {
            return null;
        }
        Logger2.d(TAG, "getOwnerCardConfigs: " + configList);
        List configs;
        Type type = new OwnerCardConfigListType().getType();
        // Uses the same configList extraction as getHolidayEggConfig, but returns the entries as
        // parsed, with no field or time filtering.
        configs = JsonUtils.parseJsonType(configList, type);
        return configs;
    }

    /**
     * 获取 key_config_version_[category] 中数据，没有则从版本缓存中查找，均无则返回null
     */
    @Nullable
    public static ConfigItemsVersion.ConfigItem getConfigItemVersion(@NonNull String category) {
        // The per-category version key is checked first. saveSupplierConfigVersion writes
        // key_config_version_supplier, so category "supplier" is answered from that key.
        String versionBeanJson = EventTracker.getString(EventTracker.INSTANCE, "key_config_version_" + category, "", 4);
        ConfigItemsVersion.ConfigItem configItem = null;
        if (!TextUtils.isEmpty(versionBeanJson)) {
            configItem =
                    JsonUtils.parseJsonClass(versionBeanJson, ConfigItemsVersion.ConfigItem.class,
                            true);
        }
        if (configItem != null) {
            return configItem;
        }
        // Fallback: search the combined version list saved by saveConfigVersion for the first item
        // with a matching category.
        ConfigItemsVersion configVersionBean = readConfigVersionCache();
        if (configVersionBean == null) {
            return null;
        }
        List<ConfigItemsVersion.ConfigItem> configItemVersion =
                configVersionBean.getConfigItemVersion();
        configItem = configItemVersion != null ? configItemVersion.stream()
                .filter(item -> Preconditions.equalsNullable(item.getConfigCategory(), category))
                .findFirst().orElse(null) : null;
        // 未命中
        if (configItem == null) {
            return null;
        }
        return configItem;
    }

    /**
     * 获取所有配置项版本字典；
     * 未查询到时，返回null
     */
    @Nullable
    public static LinkedHashMap<String, ConfigItemsVersion.ConfigItem> getConfigVersionMap() {
        ConfigItemsVersion configVersionBean = readConfigVersionCache();
        if (configVersionBean != null) {
            List<ConfigItemsVersion.ConfigItem> configItemList =
                    configVersionBean.getConfigItemVersion();
            if (configItemList != null) {
                // Capacity is sized from the list length and is never below 16.
                int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(configItemList));
                LinkedHashMap<String, ConfigItemsVersion.ConfigItem> configVersionMap =
                        new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (ConfigItemsVersion.ConfigItem item : configItemList) {
                    // An item with the same category overwrites the earlier value, but the key
                    // keeps its first insertion position in iteration order.
                    configVersionMap.put(item.getConfigCategory(), item);
                }
                // An empty item list yields an empty map. Null comes only from a missing cache or
                // a missing list.
                return configVersionMap;
            }
        }

        return null;
    }


    /**
     * 缓存数据
     */
    public static void saveConfigData(@NonNull String category, @Nullable ConfigItemBean bean) {
        StringBuildLog.appendAndDebug(new StringBuilder(
                "saveConfigData: " + category + " -> " + (bean != null ? bean.getConfigCategory()
                        : null) + ", "), bean != null ? bean.getVersion() : null,
                TAG);
        // A null bean is stored as "[]", so later reads know the category was queried but empty.
        String jsonStr = bean != null ? JsonUtils.toJsonString(bean) : "[]";
        // The previous JSON is read before the overwrite so that the ADD_CARD_POP_UP and
        // AD_FREQUENCY_STRATREGY branches can tell whether the value changed. Read after the put,
        // the two strings would always be equal.
        String oldJsonStr = EventTracker.getString(EventTracker.INSTANCE, "key_config_data_" + category, "", 4);
        EventTracker.put(EventTracker.INSTANCE, "key_config_data_" + category,
                jsonStr, null, 12);
        // Category handlers run after the store, and each one receives the bean, which may be
        // null.
        if (Preconditions.equalsNullable(category, "SELF_SECOND_PAGE_STRATEGY")) {
            saveSecondPageJumpTarget(bean);
        }
        if (Preconditions.equalsNullable(category, "LOCATION_PERMISSION_SWITCH")) {
            saveLocationPermissionSwitch(bean);
        }
        if (Preconditions.equalsNullable(category, "DUAL_CITY_WEATHER_RULE")) {
            saveDualCityWeatherRule(bean);
        }
        if (Preconditions.equalsNullable(category, "OVERSEA_CLASSIC_TOOL_SWITCH")) {
            saveOverseaClassicToolSwitch(bean);
        }
        if (TextUtils.equals(category, "ADD_CARD_POP_UP")) {
            Logger2.d(TAG, "saveConfigData: " + jsonStr);
            // Fires only on an actual change and only when a listener is set.
            if (!TextUtils.equals(oldJsonStr, jsonStr) && listener != null) {
                listener.invoke();
            }
        }
        if (TextUtils.equals(category, "AD_FREQUENCY_STRATREGY")) {
            // When the frequency strategy changes, trigger times 0 and 1 are cleared, click and
            // negative records are emptied, and exposure and home-entry counts are zeroed. The
            // limit trigger is then recorded again.
            if (!TextUtils.equals(oldJsonStr, jsonStr)) {
                // 更新广告频率，重置现有广告计数
                WeatherStateHelper.clearTriggerTime(0);
                WeatherStateHelper.clearTriggerTime(1);
                EventTracker.INSTANCE.put("", "ads_negative_record");
                EventTracker.INSTANCE.put("", "ads_click_record");
                EventTracker.INSTANCE.put(0, "ads_exposure_count");
                EventTracker.INSTANCE.put(0, "ads_enter_home_count");
                // getAdsRestrictConfig reads the value just written above. It therefore uses the
                // new config, or null when that config is absent, disabled or empty.
                WeatherStateHelper.recordLimitTrigger(getAdsRestrictConfig());
            }
        }
        if (TextUtils.equals(category, "DAILY_WEATHER_DEFAULT_STYLE")) {
            saveDailyForecastStyle(bean);
        }
        if (TextUtils.equals(category, "FUZZY_FIT_SWITCH")) {
            saveHomeCardBlurSwitch(bean);
        }
        if (TextUtils.equals(category, "AMS_ACCESS_SWITCH")) {
            saveAmsAccessSwitch(bean);
        }
        if (TextUtils.equals(category, "HOME_PAGE_AD")) {
            saveAdConfig(bean);
        }
        if (TextUtils.equals(category, "AMS_NOTICE_COUNTDOWN_POPUP")) {
            saveAmsCountDownConfig(bean);
        }
    }

    public static void setListener(ConfigChangeCallback listener) {
        ConfigCache.listener = listener;
    }

    public static void saveSupplierConfigVersion(ConfigItemsVersion.ConfigItem version) {
        // version must be non-null, because toString is called before storing.
        LogUtils.debugConcatenated("saveConfigVersion: supplier -> ",
                version.toString(), TAG);
        // Stores the supplier version and its save time under their own keys, separate from the
        // combined version cache.
        EventTracker.put(EventTracker.INSTANCE, "key_config_version_supplier",
                JsonUtils.toJsonString(version), null, 12);
        EventTracker.put(EventTracker.INSTANCE, "key_config_time_supplier",
                System.currentTimeMillis(), null, 12);
    }

    /**
     * 缓存数据
     */
    public static void saveConfigVersion(@NonNull ConfigItemsVersion bean) {
        Preconditions.checkParameterNotNull(bean, "bean");
        // Each save also rewrites the timestamp read by hasConfigCacheExpired, so the expiry
        // window restarts.
        LogUtils.debugConcatenated("saveConfigVersion: ", bean.toString(), TAG);
        // splash-ads-config_version中存储config version
        EventTracker.put(EventTracker.INSTANCE, "key_splash_ads_config_version", JsonUtils.toJsonString(bean), null,
                12);
        // splash-ads-config_cache_time中存储缓存时间
        EventTracker.put(EventTracker.INSTANCE, "key_splash_ads_config_cache_time", System.currentTimeMillis(), null,
                12);
    }

    @NonNull
    public static ConfigItemBean createDefaultConfigItem() {
        ConfigItemBean configItemBean = new ConfigItemBean();
        // Version "-1" together with configValue "[]" is exactly the pair hasConfigDataInNoData
        // tests, so default items are recognised as no-data.
        configItemBean.setVersion("-1");
        configItemBean.setConfigValue("[]");
        return configItemBean;
    }

    /**
     * 读数据 例如：获取所有版本
     */
    @Nullable
    public static ConfigItemsVersion readConfigVersionCache() {
        // key_splash_ads_config_version中获取config version
        String jsonStr = EventTracker.getString(EventTracker.INSTANCE, "key_splash_ads_config_version", "", 4);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A parse exception is logged and null is returned, so a corrupt cache counts as
                // missing; hasConfigCacheExpired then reports expired.
                return JsonUtils.parseJsonClass(jsonStr, ConfigItemsVersion.class, true);
            } catch (Exception e) {
                LogUtils.debugConcatenated("readSplashAdsConfigVersionCache-error--",
                        e.getMessage(), TAG);
            }
        } else {
            Logger2.d(TAG, "readConfigVersionCache-jsonStr is empty");
        }
        return null;
    }

    /**
     * configValue 为 [] 且 version 为 -1 时，表示该category无数据（默认配置）
     */
    public static boolean hasConfigDataInNoData(ConfigItemBean bean) {
        // A null bean is not reported as no-data, so callers check for null separately.
        if (bean == null) {
            Logger2.w(TAG, "hasConfigDataInNoData, but bean = null");
            return false;
        }
        Object configValue = bean.getConfigValue();
        String version = bean.getVersion();
        Logger2.i(TAG, "hasConfigDataInNoData, bean.configValue = " + configValue
                + " , version = " + version);
        // Both the "[]" value and the "-1" version must match. An item with value "[]" but any
        // other version is not no-data.
        return Preconditions.equalsNullable("[]", bean.getConfigValue())
                && Preconditions.equalsNullable("-1",
                bean.getVersion());
    }

    private static void saveSecondPageJumpTarget(ConfigItemBean bean) {
        if (bean != null) {
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                // Open maps to 2 and closed to -1. A null bean or unparseable value writes
                // nothing, so the previous setting stays.
                int target = commonSwitch.hasOpen() ? 2 : -1;
                Logger2.d("SecondPageUtils", "set jump target is " + target
                        + "\uff0cstatus: " + commonSwitch.getSwitchStatus());
                WeatherSettings.setSecureSetting(target, "navi_to_self");
            }
        }
    }

    private static void saveDailyForecastStyle(ConfigItemBean bean) {
        int dailyStyle = EventTracker.getInt(EventTracker.INSTANCE, "home_day_forecast_style", -1);
        // 仅在未保存过样式时写入，避免覆盖之前的样式
        if (dailyStyle != -1) {
            return;
        }
        // A null bean stores 0. A value that fails to parse writes nothing, leaving -1 so a later
        // save can still set the style.
        if (bean != null) {
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                Logger2.d("Utils", "saveDailyForecastStyle, status: " + commonSwitch.getSwitchStatus());
                EventTracker.INSTANCE.put(commonSwitch.getSwitchStatus(), "home_day_forecast_style");
            }
        } else {
            EventTracker.INSTANCE.put(0, "home_day_forecast_style");
        }
    }

    private static void saveLocationPermissionSwitch(ConfigItemBean bean) {
        if (bean != null) {
            LocationPermissionSwitchValue switchValue =
                    bean.parseConfigValue(LocationPermissionSwitchValue.class);
            if (switchValue != null) {
                // Open maps to 1 and closed to -1. Null or unparseable input leaves the setting
                // unchanged.
                int status =
                        switchValue.hasOpen() ? 1 : -1;
                Logger2.d("Utils", "location Permission is " + status
                        + "\uff0cstatus: " + switchValue.getSwitchStatus());
                WeatherSettings.setSecureSetting(status, "LOCATION_PERMISSION_SWITCH");
            }
        }
    }

    private static void saveOverseaClassicToolSwitch(ConfigItemBean bean) {
        if (bean != null) {
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                // Open maps to 1 and closed to 0. A null bean or unparseable value falls back to
                // 1.
                int status =
                        commonSwitch.hasOpen() ? 1 : 0;
                Logger2.d("Utils",
                        "oversea classic tool is " + status + ", status: " + commonSwitch.getSwitchStatus());
                WeatherSettings.setSecureSetting(status,
                        "WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH");
            } else {
                WeatherSettings.setSecureSetting(1,
                        "WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH");
            }
        } else {
            WeatherSettings.setSecureSetting(1,
                    "WEATHER_OVERSEA_CLASSIC_TOOL_SWITCH");
        }
    }

    private static void saveHomeCardBlurSwitch(ConfigItemBean bean) {
        if (bean != null) {
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                Logger2.d("Utils", "saveHomeCardBlurSwitch, status: " + commonSwitch.getSwitchStatus());
                // The stored flag and the live blur config get the same value. Null or unparseable
                // input changes neither.
                EventTracker.INSTANCE.put(commonSwitch.hasOpen(), "home_card_blur_switch");
                BlurUtils.initBlurConfig(commonSwitch.hasOpen());
            }
        }
    }

    private static void saveAmsAccessSwitch(ConfigItemBean bean) {
        if (bean != null) {
            // A no-data default is treated like a missing item: false is stored and passed to
            // AmsLogicManager. An unparseable value below changes nothing.
            if (hasConfigDataInNoData(bean)) {
                Logger2.d("Utils", "saveAmsSwitchWhenServerNotConfig default false");
                EventTracker.INSTANCE.put(Boolean.FALSE, "ams_access_switch");
                AmsLogicManager.getInstance().setAmsSwitchWhenConfigBack(false);
                return;
            }
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                Logger2.d("Utils", "saveAmsAccessSwitch, status: " + commonSwitch.getSwitchStatus());
                EventTracker.INSTANCE.put(commonSwitch.hasOpen(), "ams_access_switch");
                AmsLogicManager.getInstance().setAmsSwitchWhenConfigBack(commonSwitch.hasOpen());
            }
        } else {
            Logger2.d("Utils", "saveAmsSwitchWhenServerNotConfig, ConfigItemBean is null, default false");
            EventTracker.INSTANCE.put(Boolean.FALSE, "ams_access_switch");
            AmsLogicManager.getInstance().setAmsSwitchWhenConfigBack(false);
        }
    }

    private static void saveAdConfig(ConfigItemBean bean) {
        // A null bean writes nothing, so earlier ad settings remain.
        if (bean != null) {
            ConfigQueryResponse.AdRule adRule = bean.parseConfigValue(ConfigQueryResponse.AdRule.class);
            final WeatherConfig config = new WeatherConfig();
            // 默认不展示广告
            config.setHomeAdPosition("noAds");
            if (adRule != null) {
                Logger2.d("ConfigUtils", "saveAdConfig, status: " + adRule.getPosition()
                        + "; style:" + adRule.getStyle());
                // The rule applies only when its position is non-null. Missing suggestion params
                // then become an empty AppSuggestionParams, and a missing style becomes 2.
                // Example: position "bottomHomePage" with no style stores style 2 and position
                // code 2.
                if (adRule.getPosition() != null) {
                    config.setHomeAdPosition(adRule.getPosition());
                    if (adRule.getAppSuggestionParams() == null) {
                        config.setAppSuggestionParams(new AppSuggestionParams("", new ArrayList<>()));
                    } else {
                        config.setAppSuggestionParams(adRule.getAppSuggestionParams());
                    }
                    if (adRule.getStyle() == null) {
                        config.setHomeAdStyle(2);
                    } else {
                        config.setHomeAdStyle(adRule.getStyle());
                    }
                }
            }
            Context context = WeatherApplication.getInstance().getApplicationContext();
            // 广告展示位置：belowMultiDaysWeather 为 1，bottomHomePage 为 2，其他（含 noAds）为 0
            int adPosition;
            switch (String.valueOf(config.getHomeAdPosition())) {
                case "belowMultiDaysWeather":
                    adPosition = 1;
                    break;
                case "bottomHomePage":
                    adPosition = 2;
                    break;
                default:
                    adPosition = 0;
            }
            // The style and the position code go to both SharedPreferences stores and to
            // EventTracker, along with the request time and the expiry taken from config.
            WeatherSettings.setIntToSharedPrefs(context, config.getHomeAdStyle(),
                    "config_form_cloud_style");
            EventTracker.INSTANCE.put(config.getHomeAdStyle(), "config_form_cloud_style");
            WeatherSettings.setIntToSharedPrefs(context, adPosition, "config_form_cloud");
            WeatherSettings.setIntToSharedPrefs2(context, adPosition, "config_form_cloud");
            WeatherSettings.setLongToSharedPrefs(context, "last_request_adconfig_time",
                    System.currentTimeMillis());
            WeatherSettings.setLongToSharedPrefs(context, "config_expired_time",
                    config.getHomeAdConfigExpired());
            // 下载广告相关信息存储SP
            EventTracker.INSTANCE.put(JsonUtils.toJsonString(config.getAppSuggestionParams()),
                    "config_form_cloud_app_suggestion");
        }
    }

    private static void saveAmsCountDownConfig(ConfigItemBean bean) {
        // Null and no-data items both store the defaults: switch on and a countdown of 3. An
        // unparseable value writes nothing.
        if (bean == null) {
            Logger2.d("ConfigUtils", "saveAmsCountDownConfig bean is null");
            EventTracker.INSTANCE.put(Boolean.TRUE, "ams_notice_countdown_switch");
            EventTracker.INSTANCE.put(3, "ams_notice_countdown_time");
            return;
        }
        if (hasConfigDataInNoData(bean)) {
            Logger2.d("ConfigUtils", "saveAmsCountDownConfig bean is invalid data");
            EventTracker.INSTANCE.put(Boolean.TRUE, "ams_notice_countdown_switch");
            EventTracker.INSTANCE.put(3, "ams_notice_countdown_time");
            return;
        }
        AmsCountDownSwitchBean amsCountDownSwitchBean =
                bean.parseConfigValue(AmsCountDownSwitchBean.class);
        if (amsCountDownSwitchBean != null) {
            Logger2.d("ConfigUtils",
                    "saveAmsCountDownConfig, status: " + amsCountDownSwitchBean.hasOpen()
                            + ", countdown time:" + amsCountDownSwitchBean.getCountDown());
            EventTracker.INSTANCE.put(amsCountDownSwitchBean.hasOpen(), "ams_notice_countdown_switch");
            EventTracker.INSTANCE.put(amsCountDownSwitchBean.getCountDown(), "ams_notice_countdown_time");
        }
    }

    private static void saveDualCityWeatherRule(@Nullable ConfigItemBean bean) {
        if (bean != null) {
            CommonSwitch commonSwitch = bean.parseConfigValue(CommonSwitch.class);
            if (commonSwitch != null) {
                // Open maps to 1 and closed to 0. Null or unparseable input falls back to 1, as in
                // saveOverseaClassicToolSwitch.
                int status =
                        commonSwitch.hasOpen() ? 1 : 0;
                Logger2.d("Utils",
                        "dual city rule is " + status + ", status: " + commonSwitch.getSwitchStatus());
                WeatherSettings.setSecureSetting(status, "DUAL_CITY_WEATHER_RULE");
            } else {
                WeatherSettings.setSecureSetting(1,
                        "DUAL_CITY_WEATHER_RULE");
            }
        } else {
            WeatherSettings.setSecureSetting(1,
                    "DUAL_CITY_WEATHER_RULE");
        }
    }
}
