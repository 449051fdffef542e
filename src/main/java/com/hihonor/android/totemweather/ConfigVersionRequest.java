/*
 * Handles the reply to a config-version query for a list of categories. Each category's server
 * version is compared with the cached one, and the categories to refetch are chosen from that. On
 * failure, each category is reported with its cached version and the callback gets false. An empty
 * server list saves default version data and reports true. Otherwise the server list is saved,
 * each category is classed as changed, forced, unchanged or missing, and analytics are sent.
 * Changed items then go to a second query handled by ConfigDataCallback; if none changed, the
 * callback gets true.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ConfigVersionReportBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ForceRefreshConfigValue;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * RequestCallback whose onSuccess or onFailure runs once the version query finishes; every field
 * is fixed at construction and read by those two methods.
 */
public final class ConfigVersionRequest extends RequestCallback {
    /**
     * Gets false on failure and true when nothing needs fetching; may be null, so each call is
     * guarded. On the refetch path it is handed on to ConfigDataCallback instead.
     */
    final AdContext callback;
    /**
     * Categories the caller asked about; every report is built by walking this list, not the
     * server's list.
     */
    final List<String> categories;
    final String from;
    /**
     * Time in milliseconds when the query began; load durations are measured from it.
     */
    final long startTime;
    final ConfigHelper model;

    ConfigVersionRequest(AdContext callback, List<String> categories, String from, long startTime,
            ConfigHelper model) {
        this.callback = callback;
        this.categories = categories;
        this.from = from;
        this.startTime = startTime;
        this.model = model;
    }

    @Override
    protected final void onFailure(String code, String msg) {
        // Reports every requested category with the failure code and message. A category with no
        // cached entry is reported with version -1.
        Logger2.error("ConfigDataModel", "requestConfigVersion--onFail code: " + code + ", msg: " + msg);
        long loadEndTime = System.currentTimeMillis();
        Map<String, ConfigItemsVersion.ConfigItem> localConfigVersion = ConfigCache.getConfigVersionMap();
        ConfigVersionReportBean reportBean = new ConfigVersionReportBean();
        Iterator<String> categoryIterator = this.categories.iterator();
        while (categoryIterator.hasNext()) {
            ConfigItemsVersion.ConfigItem localItem;
            String category = categoryIterator.next();
            // The cached version falls back to -1 when the cache map is null or lacks the
            // category.
            reportBean.addConfigReportCategory(new ConfigVersionReportBean.ConfigVersionReportCategory().setCategory(category).setCacheVersion(String.valueOf((localConfigVersion == null || (localItem = localConfigVersion.get(category)) == null) ? -1 : localItem.getVersion())).setCode(code).setMessage(msg));
        }
        // Server item count and map size are passed as 0 because no response arrived.
        AnalyticsUtils.reportConfigVersionLoad(code, msg, this.from, loadEndTime - this.startTime, reportBean, this.categories.size(), 0, 0);
        if (this.callback != null) {
            this.callback.invoke(Boolean.FALSE);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The response is cast without a check, so any other type throws ClassCastException here.
        BaseResponse response = (BaseResponse) obj;
        long loadEndTime = System.currentTimeMillis();
        ConfigItemsVersion data = (ConfigItemsVersion) response.getData();
        Map<String, ConfigItemsVersion.ConfigItem> map = null;
        // Null data or a null item list leaves map null, which sends control to the no-data branch
        // below.
        List<ConfigItemsVersion.ConfigItem> serverItemList = data != null ? data.getConfigItemVersion() : null;
        if (serverItemList != null) {
            // server versions keyed by category
            int mapCapacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(serverItemList));
            // The capacity never goes below 16. Duplicate categories in the server list collapse,
            // and the later item wins.
            map = new LinkedHashMap<>(mapCapacity < 16 ? 16 : mapCapacity);
            for (ConfigItemsVersion.ConfigItem item : serverItemList) {
                map.put(item.getConfigCategory(), item);
            }
        }
        // Both a missing list and an empty one count as expired data.
        boolean isDataExpired = map == null || map.isEmpty();
        if (isDataExpired) {
            long saveTime = System.currentTimeMillis();
            Map<String, ConfigItemsVersion.ConfigItem> localConfigVersion = ConfigCache.getConfigVersionMap();
            ConfigItemsVersion versionData = new ConfigItemsVersion();
            // The saved version data carries only an expiry from the no-data interval and no
            // items.
            versionData.setExpired((int) EventTracker.getNoDataExpiredInterval());
            ConfigCache.saveConfigVersion(versionData);
            Logger2.info("ConfigDataModel", "requestConfigVersion-succeed,but versionData is null, save default data");
            ConfigVersionReportBean reportBean = new ConfigVersionReportBean().setExpired(versionData.getExpired());
            Iterator<String> categoryIterator = this.categories.iterator();
            while (categoryIterator.hasNext()) {
                ConfigItemsVersion.ConfigItem localItem;
                String category = categoryIterator.next();
                // Each requested category is reported as noData with its cached version, or -1
                // when none is cached.
                reportBean.addConfigReportCategory(new ConfigVersionReportBean.ConfigVersionReportCategory().setCategory(category).setCacheVersion(String.valueOf((localConfigVersion == null || (localItem = localConfigVersion.get(category)) == null) ? -1 : localItem.getVersion())).setCode("-801079").setMessage("noData"));
            }
            List<ConfigItemsVersion.ConfigItem> configItemVersion;
            // Null data or a null list gives 0; otherwise the raw list size.
            int serverItemCount = (data == null || (configItemVersion = data.getConfigItemVersion()) == null) ? 0 : configItemVersion.size();
            AnalyticsUtils.reportConfigVersionLoad("-801079", "allNoData", this.from, saveTime - this.startTime, reportBean, this.categories.size(), serverItemCount, 0);
            if (this.callback != null) {
                // Reaching here still counts as success, so the callback gets true.
                this.callback.invoke(Boolean.TRUE);
            }
        } else {
            // The cached versions are read before the server data is saved below, so the
            // comparisons use the cache as it stood before this response.
            Map<String, ConfigItemsVersion.ConfigItem> localConfigVersion = ConfigCache.getConfigVersionMap();
            ForceRefreshConfigValue forceRefreshValue = null;
            // The force-refresh settings come from the cached FORCE_REFRESH_CONFIGS item. Their
            // flags may be cleared in the loop, and they are written back only if something
            // changed.
            ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("FORCE_REFRESH_CONFIGS");
            if (configItemBean != null) {
                forceRefreshValue = configItemBean.parseConfigValue(ForceRefreshConfigValue.class);
            }
            ConfigCache.saveConfigVersion(data);
            ArrayList<ConfigItemsVersion.ConfigItem> changedItems = new ArrayList<>();
            ConfigVersionReportBean reportBean = new ConfigVersionReportBean().setExpired(data.getExpired());
            Iterator<String> categoryIterator = this.categories.iterator();
            while (categoryIterator.hasNext()) {
                String category = categoryIterator.next();
                ConfigItemsVersion.ConfigItem localItem = localConfigVersion != null ? localConfigVersion.get(category) : null;
                // -1 marks a category with no cache. Any server version of 0 or more then counts
                // as newer: server 3 against a missing entry gives 3 > -1, so the category is
                // changed.
                int localVersion = localItem != null ? localItem.getVersion() : -1;
                ConfigItemsVersion.ConfigItem serverItem = map != null ? map.get(category) : null;
                if (serverItem != null) {
                    ConfigVersionReportBean.ConfigVersionReportCategory reportCategory = new ConfigVersionReportBean.ConfigVersionReportCategory();
                    reportCategory.setCategory(category).setServiceVersion(String.valueOf(serverItem.getVersion())).setCacheVersion(String.valueOf(localVersion));
                    // Only a strictly higher server version is a change; an equal or lower one
                    // falls to the force-refresh check.
                    if (serverItem.getVersion() > localVersion) {
                        changedItems.add(serverItem);
                        reportCategory.setCode("0");
                        reportCategory.setMessage("versionChange");
                        Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", versionChange");
                        // The category is refetched anyway, so its pending force flag, if any, is
                        // cleared.
                        if (forceRefreshValue != null) {
                            List<ForceRefreshConfigValue.ForceRefreshBean> configList = forceRefreshValue.getConfigList();
                            if (configList != null) {
                                ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean = null;
                                for (ForceRefreshConfigValue.ForceRefreshBean candidate : configList) {
                                    if (Objects.equals(candidate.getConfigItemCategory(), category)) {
                                        forceRefreshBean = candidate;
                                        break;
                                    }
                                }
                                if (forceRefreshBean != null) {
                                    forceRefreshBean.setNeedForceRefresh(false);
                                }
                            }
                        }
                    } else if (forceRefreshValue != null) {
                        List<ForceRefreshConfigValue.ForceRefreshBean> configList = forceRefreshValue.getConfigList();
                        if (configList != null) {
                            ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean = null;
                            for (ForceRefreshConfigValue.ForceRefreshBean candidate : configList) {
                                if (Objects.equals(candidate.getConfigItemCategory(), category)) {
                                    forceRefreshBean = candidate;
                                    break;
                                }
                            }
                            if (forceRefreshBean != null) {
                                // A matching entry whose flag is already false is treated as no
                                // entry and gives noChange.
                                if (!forceRefreshBean.isNeedForceRefresh()) {
                                    forceRefreshBean = null;
                                }
                                if (forceRefreshBean != null) {
                                    // The server item is queued even though its version equals or
                                    // trails the cache.
                                    changedItems.add(serverItem);
                                    reportCategory.setCode("-801063");
                                    reportCategory.setMessage("noChange-forceRefresh");
                                    ConfigVersionReportBean.ForceRefreshMsg forceMsg = new ConfigVersionReportBean.ForceRefreshMsg();
                                    forceMsg.setForceOsVersion(forceRefreshBean.getOsThresholdVersion());
                                    forceMsg.setForceApkVersion(forceRefreshBean.getApkThresholdVersion());
                                    forceMsg.setCurrentOsVersion(ConfigVersionChecker.getRomVersion());
                                    forceMsg.setCurrentApkVersion("17.1.8.332");
                                    forceMsg.setLastOsVersion(forceRefreshBean.getLastOsVersion());
                                    forceMsg.setLastApkVersion(forceRefreshBean.getLastApkVersion());
                                    reportCategory.setForceRefreshMsg(forceMsg);
                                    Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", noChange-forceRefresh");
                                    // The flag is cleared so the forced refetch happens once per
                                    // setting.
                                    forceRefreshBean.setNeedForceRefresh(false);
                                } else {
                                    reportCategory.setCode("-801062");
                                    reportCategory.setMessage("noChange");
                                    Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", noChange");
                                }
                            } else {
                                reportCategory.setCode("-801062");
                                reportCategory.setMessage("noChange");
                                Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", noChange");
                            }
                        } else {
                            reportCategory.setCode("-801062");
                            reportCategory.setMessage("noChange");
                            Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", noChange");
                        }
                    } else {
                        reportCategory.setCode("-801062");
                        reportCategory.setMessage("noChange");
                        Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion: " + serverItem.getVersion() + ", vCahce:" + localVersion + ", noChange");
                    }
                    reportBean.addConfigReportCategory(reportCategory);
                } else {
                    // The requested category is absent from the server's map.
                    if (forceRefreshValue != null) {
                        List<ForceRefreshConfigValue.ForceRefreshBean> configList = forceRefreshValue.getConfigList();
                        if (configList != null) {
                            ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean = null;
                            for (ForceRefreshConfigValue.ForceRefreshBean candidate : configList) {
                                if (Objects.equals(candidate.getConfigItemCategory(), category)) {
                                    forceRefreshBean = candidate;
                                    break;
                                }
                            }
                            if (forceRefreshBean != null) {
                                if (!forceRefreshBean.isNeedForceRefresh()) {
                                    forceRefreshBean = null;
                                }
                                if (forceRefreshBean != null) {
                                    // category missing on the server but marked for a forced refresh
                                    changedItems.add(new ConfigItemsVersion.ConfigItem(category, localVersion, (int) EventTracker.getNoDataExpiredInterval()));
                                    forceRefreshBean.setNeedForceRefresh(false);
                                    ConfigVersionReportBean.ConfigVersionReportCategory reportCategory = new ConfigVersionReportBean.ConfigVersionReportCategory();
                                    ConfigVersionReportBean.ConfigVersionReportCategory filledCategory = reportCategory.setCategory(category).setCacheVersion(String.valueOf(localVersion)).setCode("-801063").setMessage("noData-forceRefresh");
                                    ConfigVersionReportBean.ForceRefreshMsg forceMsg2 = new ConfigVersionReportBean.ForceRefreshMsg();
                                    forceMsg2.setForceOsVersion(forceRefreshBean.getOsThresholdVersion());
                                    forceMsg2.setForceApkVersion(forceRefreshBean.getApkThresholdVersion());
                                    forceMsg2.setCurrentOsVersion(ConfigVersionChecker.getRomVersion());
                                    forceMsg2.setCurrentApkVersion("17.1.8.332");
                                    forceMsg2.setLastOsVersion(forceRefreshBean.getLastOsVersion());
                                    forceMsg2.setLastApkVersion(forceRefreshBean.getLastApkVersion());
                                    filledCategory.setForceRefreshMsg(forceMsg2);
                                    reportBean.addConfigReportCategory(reportCategory);
                                    Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion:NoData, vCahce:" + localVersion + ", noData-forceRefresh");
                                    // Skips the plain noData report below, since this category is
                                    // already reported.
                                    continue;
                                }
                            }
                        }
                    }
                    // Reached when no force-refresh setting, list or set flag exists for the
                    // missing category.
                    reportBean.addConfigReportCategory(new ConfigVersionReportBean.ConfigVersionReportCategory().setCategory(category).setCacheVersion(String.valueOf(localVersion)).setCode("-801079").setMessage("noData"));
                    Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, " + category + ",serverVersion:NoData, vCahce:" + localVersion + ", noData");
                }
            }
            // At least one category needs fetching, so the flags are saved and the item query is
            // sent; otherwise only the callback runs.
            if (!changedItems.isEmpty()) {
                if (configItemBean != null) {
                    // The possibly cleared force-refresh value is written back into the item and
                    // saved.
                    configItemBean.setConfigValue(forceRefreshValue);
                    ConfigVersionChecker.saveForceRefreshConfig(configItemBean);
                }
                List<ConfigItemsVersion.ConfigItem> configItemVersion = data.getConfigItemVersion();
                // The raw server list size and the deduplicated map size are both reported, so
                // duplicate categories show up as a gap between them.
                AnalyticsUtils.reportConfigVersionLoad("0", "success", this.from, loadEndTime - this.startTime, reportBean, this.categories.size(), configItemVersion != null ? configItemVersion.size() : 0, map != null ? map.size() : 0);
                Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, Change Version");
                int expired = data.getExpired();
                // Fields are copied to locals, which are handed to ConfigDataCallback with the
                // expiry.
                AdContext callback = this.callback;
                ConfigHelper model = this.model;
                String from = this.from;
                // The changed items are serialized to JSON for the analytics event's category
                // field.
                String configItemCategorys = WeatherJsonUtils.toJsonString(changedItems);
                AnalyticsEvent requestLogoAnalyticsEvent = new AnalyticsEvent("800702010010");
                requestLogoAnalyticsEvent.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
                requestLogoAnalyticsEvent.putString("category", configItemCategorys);
                requestLogoAnalyticsEvent.withDeviceInfo().submitDelayed();
                // The second query's start time goes to ConfigDataCallback. That query is
                // subscribed and observed on RxJava's io scheduler, and this method does not call
                // the callback on this path.
                long requestTime = System.currentTimeMillis();
                ArrayList<HashMap<String, String>> requestItems = new ArrayList<>();
                // Each changed item becomes a map with keys configItem and version. For example,
                // category A at version 5 gives configItem=A and version=5, with the version sent
                // as a string.
                for (ConfigItemsVersion.ConfigItem item : changedItems) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair<>("configItem", item.getConfigCategory());
                    pairs[1] = new Pair<>("version", String.valueOf(item.getVersion()));
                    requestItems.add(MapsKt.hashMapOf(pairs));
                }
                ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class)).queryConfigItems(requestItems, NetworkInterceptor.buildOsVersionHeaders())
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(new ConfigDataCallback(expired, changedItems, from, requestTime, callback, model));
            } else {
                // No category changed or was forced, so no second query is made and the callback
                // gets true.
                if (this.callback != null) {
                    this.callback.invoke(Boolean.TRUE);
                }
                Logger2.info("ConfigDataModel", "requestConfigVersion-succeed, no Change Version");
            }
        }
    }
}
