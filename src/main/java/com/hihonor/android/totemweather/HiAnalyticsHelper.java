/*
 * Lazily creates a single process-wide holder of HiAnalytics reporting instances, built only when
 * the privacy status and the statistics service allow it. initReport resolves the collection URLs
 * and creates one instance, or two when Preconditions.isChinaAds() is true. Both getters call
 * initReport again until at least one instance exists. A skipped or failed setup is therefore
 * retried on the next access.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;

public final class HiAnalyticsHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * helper to other threads.
     */
    private static volatile HiAnalyticsHelper instance;
    private HiAnalyticsInstance appOptInstance;
    private HiAnalyticsInstance appTechInstance;
    /**
     * Set only after at least one instance was created; it stays false after a skip or a failure,
     * so the getters retry setup.
     */
    private volatile boolean initialized = false;

    private HiAnalyticsHelper() {
        initReport();
    }

    /**
     * Builds operation and maintenance configs with the same collect URL, UUID and UDID enabled
     * and an auto-report threshold of 10. It creates the instance under the last argument as tag,
     * and sets the brand id and app id only when creation returned non-null.
     */
    private HiAnalyticsInstance createInstance(Context context, String str, String str2, String str3) {
        HiAnalyticsConfig build = new HiAnalyticsConfig.Builder().setCollectURL(str).setEnableUUID(true).setEnableUDID(true).setUdid(AppUtils.getUdid()).setAutoReportThreshold(10).build();
        HiAnalyticsConfig build2 = new HiAnalyticsConfig.Builder().setCollectURL(str).setEnableUUID(true).setEnableUDID(true).setUdid(AppUtils.getUdid()).setAutoReportThreshold(10).build();
        HiAnalyticsInstance create = new HiAnalyticsInstance.Builder(context).setOperConf(build).setMaintConf(build2).create(str3);
        if (create != null) {
            create.setAppBrandId(context.getPackageName());
            create.setAppid(str2);
        }
        return create;
    }

    public static HiAnalyticsHelper getInstance() {
        // The second null check inside the lock stops two threads that both saw null from building
        // two helpers.
        if (instance == null) {
            synchronized (HiAnalyticsHelper.class) {
                if (instance == null) {
                    instance = new HiAnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent getter calls cannot create instances twice; once setup has
     * succeeded, the initialized check makes later calls return at once.
     */
    private synchronized void initReport() {
        if (!this.initialized) {
            boolean privacyStatus = WeatherSettings.getPrivacyStatus(AppContext.getContext());
            // Setup is skipped when the privacy status flag is true, there is no application
            // context, or the statistics service is disabled. Initialized stays false in each of
            // these cases.
            if (AppContext.getContext() == null || privacyStatus || !AppUtils.isStatisticsServiceEnabled(AppContext.getContext())) {
                Logger2.info("BiUtilsV2", "initBiUtilsV2 skip");
                return;
            }
            try {
                HiAnalyticTools.enableReport(true);
                Context context = AppContext.getContext();
                // A null context passes an empty string as the default URL.
                String cloudUrl = ContextHolder2.getCloudUrl(context, context != null ? context.getResources().getString(R.string.api_url_oversea_dr2) : "", Preconditions.isChinaAds());
                // In this branch a second, tech instance is created from the local cloud URL under
                // a separate app id and tag; in the other branch appTechInstance stays null.
                if (Preconditions.isChinaAds()) {
                    String localCloudUrl = ContextHolder2.getLocalCloudUrl(context, context != null ? context.getResources().getString(R.string.api_url_hianalytics_DR2) : "");
                    Logger2.debug("BiUtilsV2", "GrsUtils init cloudUrl: " + cloudUrl + " locCloudUrl: " + localCloudUrl);
                    Context appContext = AppContext.getContext();
                    this.appOptInstance = createInstance(appContext, cloudUrl, "YOUR_APP_ID", "weatherTag");
                    this.appTechInstance = createInstance(appContext, localCloudUrl, "YOUR_SECOND_APP_ID", "weather2Tag");
                } else {
                    this.appOptInstance = createInstance(AppContext.getContext(), cloudUrl, "YOUR_APP_ID", "weatherTag");
                }
            } catch (Throwable th) {
                Logger2.error("BiUtilsV2", "enableReport error: " + th.getMessage());
            }
            if (this.appOptInstance != null || this.appTechInstance != null) {
                this.initialized = true;
            }
        }
    }

    public final HiAnalyticsInstance getAppOptInstance() {
        // Can still return null when setup keeps being skipped or fails.
        if (!this.initialized) {
            initReport();
        }
        return this.appOptInstance;
    }

    public final HiAnalyticsInstance getAppTechInstance() {
        if (!this.initialized) {
            initReport();
        }
        return this.appTechInstance;
    }
}
