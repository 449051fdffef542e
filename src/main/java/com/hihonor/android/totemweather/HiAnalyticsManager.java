/*
 * Lazily created singleton that sets up an analytics instance for an attribution config and
 * reports events through it. init validates the context and URL and builds one HiAnalyticsConfig,
 * which it uses for both operational and maintenance reporting. It then registers the created
 * instance in HiAnalyticsRegistry under the config's package name and reports an initial event.
 * reportEvent looks up an instance by name, or takes any instance when no name is given, and adds
 * the stored SDK version to each event it sends.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.LinkedHashMap;

public final class HiAnalyticsManager {
    private static volatile HiAnalyticsManager instance;
    /**
     * The default value until init replaces it with the app version. Events reported before init
     * carry this value.
     */
    private String sdkVersion = "1.0.0";

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static HiAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (HiAnalyticsManager.class) {
                if (instance == null) {
                    instance = new HiAnalyticsManager();
                }
            }
        }
        return instance;
    }

    public final void init(Context context, IAttributionConfig iAttributionConfig, String str) {
        if (context == null) {
            ErrorLog.logWarnFormat("HiAnalyticsManage", "current context is null");
            return;
        }
        // An empty URL aborts before anything is registered, so later reportEvent calls find no
        // instance and only log a warning.
        if (TextUtils.isEmpty(str)) {
            ErrorLog.logWarnFormat("HiAnalyticsManage", "current haUrl is null");
            return;
        }
        if (iAttributionConfig.isDebug()) {
            HiAnalyticTools.enableLog(context, 3);
        }
        this.sdkVersion = AppContext.getInstance().getVersion();
        HiAnalyticsConfig hiAnalyticsConfigBuild = new HiAnalyticsConfig.Builder()
                .setCollectURL(str)
                .setAutoReportThreshold(100)
                .setChannel("attribution_sdk_version")
                .setUdid(iAttributionConfig.getUdid())
                .setOAID(iAttributionConfig.getOaidHw())
                .setHonorOAID(iAttributionConfig.getOaidRy())
                .build();
        HiAnalyticsInstance hiAnalyticsInstanceCreate =
                new HiAnalyticsInstance.Builder(context)
                        .setOperConf(hiAnalyticsConfigBuild)
                        .setMaintConf(hiAnalyticsConfigBuild)
                        .setAppId("com.hihonor.gamecenter.attributionsdk")
                        .create("attribution_sdk_version");
        HiAnalyticsRegistry.getInstance()
                .putInstance(iAttributionConfig.getpName(), hiAnalyticsInstanceCreate);
        // Reports through the singleton, which is this same object whenever init was reached
        // through getInstance.
        getInstance().reportEvent("886100000301", iAttributionConfig.getpName(), null);
    }

    public final void reportEvent(String str, String str2, LinkedHashMap linkedHashMap) {
        HiAnalyticsInstance instanceByName;
        if (TextUtils.isEmpty(str2)) {
            instanceByName = HiAnalyticsRegistry.getInstance().getAnyInstance();
        } else {
            instanceByName =
                    HiAnalyticsRegistry.getInstance().getInstanceByName(str2);
        }
        if (instanceByName != null) {
            // A null map is replaced so that the sdkVersion entry can still be added. A caller's
            // map is changed in place.
            if (linkedHashMap == null) {
                linkedHashMap = new LinkedHashMap();
            }
            linkedHashMap.put("sdkVersion", this.sdkVersion);
            // Each event is followed at once by a report request of the same type, 1.
            instanceByName.onEvent(1, str, linkedHashMap);
            instanceByName.onReport(1);
            return;
        }
        // Without a registered instance, the event is dropped with only a warning.
        ErrorLog.logWarnFormat("HiAnalyticsManage", "current haInstance is not init");
    }
}
