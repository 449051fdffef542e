/*
 * Reads feature settings out of the cached remote configuration and turns them into the answers
 * the UI needs. It answers whether home or secondary page ads are configured, reads the allergy
 * feature switches, checks whether device-protection rules allow an ad type, and builds the
 * travel-assistant tab title and icons. Most lookups go through getConfigValue, which returns null
 * unless ConfigCache holds an enabled item with data for the category, and otherwise parses it
 * into the requested class. Each allergy helper calls getAllergyConfigList afresh, so every call
 * parses the cached value again. The static fields hold the last built tab icon pair and the title
 * it was built for, shared by every caller.
 */
package com.hihonor.android.totemweather;

import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigQueryResponse;
import com.hihonor.android.totemweather.datamodel.data.ListBean;
import com.hihonor.android.totemweather.datamodel.data.UserProtectGroupsBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.AllergyConfigData;
import com.hihonor.android.totemweather.datamodel.data.configvalue.AllergyConfigElement;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsConfigList;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelAssistantTabConfigValue;

import java.util.List;
import java.util.concurrent.Future;

import kotlin.Pair;
import kotlin.Triple;

public abstract class ConfigDataHelper {

    private static Drawable selectedDrawable;

    private static Drawable unselectedDrawable;

    /**
     * Title the cached tab drawables were built for. It starts empty, so the first non-empty
     * configured title differs from it and triggers a load.
     */
    private static String cachedTitle = "";

    /**
     * True only when the HOME_PAGE_AD rule parses and its position is neither empty nor the
     * literal "noAds". For example, a position of "" or "noAds" gives false and is logged.
     */
    public static boolean hasHomeAdsConfig() {
        ConfigQueryResponse.AdRule value = (ConfigQueryResponse.AdRule) getConfigValue(
            ConfigQueryResponse.AdRule.class, "HOME_PAGE_AD");
        boolean notAds = (value == null) || (TextUtils.isEmpty(value.getPosition()))
            || (Preconditions.equalsNullable(value.getPosition(), "noAds"));
        if (notAds) {
            LogUtils.logInfo("checkHasHomeAdsConfigValue,  not ads, config, value.position:",
                (value == null) ? null : value.getPosition(), "ConfigDataStorageHelp");
            return false;
        }
        return true;
    }

    /**
     * True only when SECONDARY_PAGE_AD parses to a list with at least one entry. A null list and
     * an empty list both count as no ads.
     */
    public static boolean hasSecondaryAdsConfig() {
        SecondaryAdsConfigList value = (SecondaryAdsConfigList) getConfigValue(SecondaryAdsConfigList.class,
            "SECONDARY_PAGE_AD");
        boolean notAds = (value == null) || (value.getConfigList() == null) || (value.getConfigList().isEmpty());
        if (notAds) {
            Logger2.info("ConfigDataStorageHelp",
                "checkHasSecondAdsConfigValue,  not ads, config, value.listSize: "
                    + ((value == null) ? null : ((value.getConfigList() == null) ? null : value.getConfigList().size())));
            return false;
        }
        return true;
    }


    /**
     * Unlike getConfigValue, this converts the raw value by writing it back to JSON with Gson and
     * reading that JSON as AllergyConfigData. It returns null for a missing, no-data or disabled
     * item, for a parse failure (caught and logged, not thrown) and for an empty list, so callers
     * never receive an empty list.
     */
    public static List<AllergyConfigElement> getAllergyConfigList() {
        List<AllergyConfigElement> configList = null;
        ConfigItemBean configItem = ConfigCache.getConfigItemBean("ALLERGY_CONFIG");
        if (configItem == null) {
            Logger2.info("ConfigDataStorageHelp", "ALLERGY_CONFIG is null");
            return configList;
        } else {
            boolean config = ConfigCache.hasConfigDataInNoData(configItem);
            if (config) {
                Logger2.info("ConfigDataStorageHelp", "ALLERGY_CONFIG is data invalid");
                return null;
            }
            if (!configItem.isEnabled()) {
                Logger2.info("ConfigDataStorageHelp", "ALLERGY_CONFIG isEnabled = false");
                return null;
            }
        }

        AllergyConfigData config = null;
        try {
            Gson gson = new Gson();
            // The JSON round trip lets the untyped config value be read as the typed class
            // whatever its in-memory form.
            String json = gson.toJson(configItem.getConfigValue());
            config = gson.fromJson(json, AllergyConfigData.class);
        } catch (Throwable e) {
            LogUtils.logError("allergyGroupConfigs parse error ", e.getMessage(), "ConfigDataStorageHelp");
        }
        boolean hasList = (config != null) && (config.getList() != null) && (!config.getList().isEmpty());
        return hasList ? config.getList() : configList;
    }

    /**
     * Only a graphSwitch of exactly 1 on the first list element turns the graph on. Any other
     * value, or no list, gives false. The list is parsed twice: once for the emptiness check and
     * again inside getAllergyConfigElement.
     */
    public static boolean isGraphSwitchOn() {
        List<AllergyConfigElement> configElements = getAllergyConfigList();
        boolean isEmpty = (configElements == null) || configElements.isEmpty();
        if (isEmpty) {
            return false;
        }
        AllergyConfigElement element = getAllergyConfigElement();
        return (element != null) && (element.getGraphSwitch() == 1);
    }

    /**
     * Same pattern as isGraphSwitchOn, keyed on switchStatus == 1 of the first element.
     */
    public static boolean isSwitchOn() {
        List<AllergyConfigElement> configElements = getAllergyConfigList();
        boolean isEmpty = (configElements == null) || configElements.isEmpty();
        if (isEmpty) {
            return false;
        }
        AllergyConfigElement element = getAllergyConfigElement();
        return (element != null) && (element.getSwitchStatus() == 1);
    }


    /**
     * The switch helpers only ever use the first element of the allergy list. Null comes back when
     * the list is null or empty.
     */
    public static AllergyConfigElement getAllergyConfigElement() {
        List<AllergyConfigElement> configElements = getAllergyConfigList();
        boolean isEmpty = (configElements == null) || configElements.isEmpty();
        if (!isEmpty) {
            return configElements.get(0);
        }
        return null;
    }

    /**
     * Same pattern as isGraphSwitchOn, keyed on voteSwitch == 1 of the first element.
     */
    public static boolean isVoteSwitchOn() {
        List<AllergyConfigElement> configElements = getAllergyConfigList();
        boolean isEmpty = (configElements == null) || configElements.isEmpty();
        if (isEmpty) {
            return false;
        }
        AllergyConfigElement element = getAllergyConfigElement();
        return (element != null) && (element.getVoteSwitch() == 1);
    }


    /**
     * Shared gate for typed config reads. A missing item, an item ConfigCache reports as having no
     * data, or a disabled item each gives null with its own log line. Otherwise the result is
     * whatever parseConfigValue returns for clazz, and a null result is logged as a parse error.
     * Callers cast the result to clazz themselves.
     */
    public static Object getConfigValue(Class clazz, String category) {
        Object successValue = null;
        ConfigItemBean configItem = ConfigCache.getConfigItemBean(category);
        boolean notValidValue = (configItem == null) || ConfigCache.hasConfigDataInNoData(configItem);
        if (notValidValue) {
            Logger2.info("ConfigDataStorageHelp", "getConfigValue-category"
                + category + "-false-:  configItem: " + configItem);
            return null;
        }
        if (!configItem.isEnabled()) {
            Logger2.info("ConfigDataStorageHelp", "getConfigValue-category" + category + "-false-, isEnabled = false");
            return null;
        }
        successValue = configItem.parseConfigValue(clazz);
        if (successValue == null) {
            Logger2.info("ConfigDataStorageHelp", "getConfigValue-category" + category + "-false-, json parse error");
        }
        return successValue;
    }


    /**
     * Returns (allowed, result code, reason) for one ad type. The code range depends on adType:
     * "1" uses 67 to 71 and every other type uses 1 to 5, one code per exit. Checks run in order:
     * region group DR4 or DR1 returns allowed at once. An empty stored DMP value returns not
     * allowed, and so does a missing stored strategy string. Otherwise the ad is allowed unless a
     * matching rule blocks it.
     */
    public static Triple<Boolean, Integer, String> getDmpCanShowAd(String adType) {
        String region = Preconditions.getIssueCountryGroupId();
        boolean supportResult = Preconditions.equalsNullable(region, "DR4")
            || Preconditions.equalsNullable(region, "DR1");
        if (supportResult) {
            return new Triple<>(true, TextUtils.equals("1", adType)
                ? 67
                : 1, LogUtils.concat("region NoSupport,region:", region));
        }

        region = Preconditions.getIssueCountryGroupId();
        String dmpValue = EventTracker.getString(EventTracker.INSTANCE, "DMP_NEW_MACHINE", "", 4);
        if (TextUtils.isEmpty(dmpValue)) {
            Logger2.info("ConfigDataStorageHelp", "getDMPCanShowAd-false, country:" + region + ", dmpValue: empty");
            return new Triple<>(false, TextUtils.equals("1", adType)
                ? 68
                : 2, "dmpValue Empty");
        }

        // This only checks that a stored copy of the strategy exists under this key. The rules
        // themselves are read below through getConfigValue.
        String key = "key_config_data_" + "NEW_DEVICE_PROTECTION_STRATEGY";
        String protectGroupsStr = EventTracker.getString(EventTracker.INSTANCE, key, null, 6);

        if (TextUtils.isEmpty(protectGroupsStr)) {
            Logger2.info("ConfigDataStorageHelp", "getDMPCanShowAd-false, country:" + region
                + ", protectGroupsStr: empty");
            return new Triple<>(false, TextUtils.equals("1", adType)
                ? 69
                : 3, "protectGroupsStr Empty");
        }

        UserProtectGroupsBean protectGroups = (UserProtectGroupsBean) getConfigValue(UserProtectGroupsBean.class,
            "NEW_DEVICE_PROTECTION_STRATEGY");
        boolean hasValue =
            (protectGroups != null) && !protectGroups.getConfigList().isEmpty();
        if (hasValue) {
            for (ListBean bean : protectGroups.getConfigList()) {
                // A rule applies when its adTypes contain adType and it names at least one
                // protected crowd index.
                boolean current = StringUtils2.contains(bean.getAdTypes(), adType, false);
                if (current && !TextUtils.isEmpty(bean.getProtectedCrowdIndex()) && (dmpValue != null)) {
                    // Both values are comma-separated lists, and any shared token blocks the ad.
                    // For example, dmpValue "a,b" against protectedCrowdIndex "c,b" matches on "b"
                    // and returns (false, 4, ...) for adType "2".
                    List<String> dmpSplit = StringsKt.split(dmpValue,
                        new String[]{","}, false, 0);
                    for (String dmp : dmpSplit) {
                        List<String> protectSplit = StringsKt.split(
                            bean.getProtectedCrowdIndex(),
                            new String[]{","},
                            false, 0);
                        for (String protect : protectSplit) {
                            if (TextUtils.equals(dmp, protect)) {
                                Logger2.info("ConfigDataStorageHelp", "getDMPCanShowAd-false, country:" + region
                                    + ", ik:" + dmp);
                                return new Triple<>(false, TextUtils.equals("1", adType)
                                    ? 70
                                    : 4, "dmpValue=protectedCrowdIndex");
                            }
                        }
                    }
                }
            }
        }
        // Reached when no applicable rule shares a token: the ad is allowed with an empty reason.
        return new Triple<>(true, TextUtils.equals("1", adType)
            ? 71
            : 5, "");
    }

    /**
     * Prefers the configured TRAVEL_ASSISTANT_TAB title. When that title is empty or the config is
     * absent, it falls back to the travel_assist string resource, and to the literal default only
     * when context is null.
     */
    public static String getTravelAssistantTitle(Context context) {
        TravelAssistantTabConfigValue config = getTravelAssistantTabConfig();
        boolean isEmpty = TextUtils.isEmpty((config == null) ? null : config.getTitle());
        if (!isEmpty) {
            return (config == null) ? "出行助手" : config.getTitle();
        }
        String title = (context == null) ? null : context.getString(R.string.travel_assist);
        return (title == null) ? "出行助手" : title;
    }

    /**
     * The secondary-page ad config is read only when isChinaAds() is true or the protection check
     * for ad type "2" allows it. Otherwise null is returned without reading the config.
     */
    public static SecondaryAdsConfigList getSecondaryAdsConfig() {
        boolean hasSecondaryConfig = Preconditions.isChinaAds()
            || getDmpCanShowAd("2").getFirst();
        if (!hasSecondaryConfig) {
            return null;
        }
        return (SecondaryAdsConfigList) ConfigDataHelper.getConfigValue(SecondaryAdsConfigList.class,
            "SECONDARY_PAGE_AD");
    }

    private static TravelAssistantTabConfigValue getTravelAssistantTabConfig() {
        return (TravelAssistantTabConfigValue) ConfigDataHelper.getConfigValue(TravelAssistantTabConfigValue.class,
            "TRAVEL_ASSISTANT_TAB");
    }

    /**
     * With a configured icon URL, this returns (selected, unselected) built from the downloaded
     * icon. With no URL, or on any exception, it returns the built-in pair holding tab_unselected
     * first and tab_travel_spring_festval second.
     */
    public static Pair<Drawable, Drawable> getTravelTabDrawables(Context context) {
        Preconditions.checkParameterNotNull(context,"context");
        try {
            TravelAssistantTabConfigValue config = getTravelAssistantTabConfig();
            String iconUrl = (config == null) ? null : config.getIconUrl();
            boolean isEmpty = TextUtils.isEmpty(iconUrl);
            if (isEmpty) {
                return new Pair<>(AppCompatResources.getDrawable(context, R.drawable.tab_unselected),
                    AppCompatResources.getDrawable(context, R.drawable.tab_travel_spring_festval));
            } else {
                config = getTravelAssistantTabConfig();
                String title = (config == null) ? null : config.getTitle();
                boolean isEmpty2 = TextUtils.isEmpty(title);
                boolean param1 = !isEmpty2;
                config = getTravelAssistantTabConfig();
                String param2 = (config == null) ? null : config.getTitle();
                // reload when the configured title changed or nothing is cached yet
                boolean cont = param1 && (!Preconditions.equalsNullable(cachedTitle, param2));
                // Drawables are also rebuilt when either cached one is missing. With an empty
                // configured title, the cache is reused whatever cachedTitle holds.
                if ((cont) || (selectedDrawable == null) || (unselectedDrawable == null)) {
                    Logger2.info("ConfigDataStorageHelp", "getTravelTabUnSelectedDrawable: not exist");
                    // Blocks this thread until the icon load (through Glide, the app's image loader)
                    // finishes. A failed load returns the built-in resources and caches nothing.
                    final String url = iconUrl;
                    Future future = WeatherExecutors.submitCached(
                        () -> Glide.with(context).asDrawable().load(url).submit().get());
                    Drawable drawable = null;
                    try {
                        drawable = (Drawable) future.get();
                    } catch (Throwable e) {
                        return new Pair<>(AppCompatResources.getDrawable(context, R.drawable.tab_unselected),
                            AppCompatResources.getDrawable(context, R.drawable.tab_travel_spring_festval));
                    }
                    // Unselected is the icon alone. Selected layers round_tab_overlay with the
                    // icon through combineDrawables.
                    unselectedDrawable = Preconditions.combineDrawables(drawable, (Drawable) null);
                    selectedDrawable = Preconditions.combineDrawables(drawable,
                        ContextCompat.getDrawable(context, R.drawable.round_tab_overlay));

                    // The title is stored only after both drawables are built. A failed load
                    // returns early, leaves the old title and cache untouched, and the next call
                    // tries again.
                    TravelAssistantTabConfigValue configValue = getTravelAssistantTabConfig();
                    cachedTitle = (configValue == null || configValue.getTitle() == null)
                        ? "" : configValue.getTitle();
                }
                return new Pair<>(selectedDrawable, unselectedDrawable);
            }
        } catch (Exception ex) {
            return new Pair<>(AppCompatResources.getDrawable(context, R.drawable.tab_unselected),
                AppCompatResources.getDrawable(context, R.drawable.tab_travel_spring_festval));
        }
    }
}
