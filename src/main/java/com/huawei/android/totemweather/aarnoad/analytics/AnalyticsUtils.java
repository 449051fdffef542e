/*
 * Wraps a HiAnalytics SDK instance as a process-wide singleton. init builds the operation
 * configuration with device identifiers turned off and an AAID chosen from the ads-service
 * preference, then creates the instance under a fixed tag and sets common properties and brand
 * fields. Event methods do nothing until init has run; after that they hand each event to one
 * background thread, which refreshes the AAID before recording and reporting. The SDK instance and
 * init flag are static, while the builders and preference flag belong to the singleton, so init
 * must be called on the object from getInstance.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AnalyticsUtils {
    public static final String WEATHER_HA_NORMAL_TAG = "weather_ha_normal_tagCN";
    public static final int TYPE_OP = 0;
    public static final int KEY_MAINTENANCE = 1;
    public static final String VENDOR_ID = "vendor_id";
    public static final String COUNTRY_CODE = "country_code";
    public static final String PROJECT_ID = "projectid";
    public static final String CODE_CN = "CN";
    public static final String IP_CODE = "ipcode";
    public static final String ISSUE_CODE = "issuecode";
    public static final String OPENSOURCE = "opensource";
    private static final String TAG = "AnalyticsUtils";
    /**
     * Read when the class is first loaded, so ContextHelper must already supply a context before
     * any member of this class is used.
     */
    private static final String HIANALYTICS_COLLECT_URL = ContextHelper.getSafeContext().getResources().getString(R.string.HA_REPORT_URL);
    /**
     * A single worker thread runs events one at a time, in the order they were submitted.
     */
    private static Executor sTaskExecutor = Executors.newSingleThreadExecutor();
    private static HiAnalyticsInstance hiAnalytics;
    private static boolean sIsSdkInitSuccess = false;
    /**
     * volatile lets the double-checked getInstance publish a fully built object to other threads.
     */
    private static volatile AnalyticsUtils instance;
    private HiAnalyticsInstance.Builder anaBuilder;
    private HiAnalyticsConfig.Builder operBuilder;
    private boolean isPersonalOpen = false;
    private Context mContext;

    public static boolean getInitSdkStatus() {
        return sIsSdkInitSuccess;
    }

    public static AnalyticsUtils getInstance() {
        if (instance == null) {
            synchronized (AnalyticsUtils.class) {
                if (instance == null) {
                    instance = new AnalyticsUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context mContext) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        // A stored value of 1 marks the ads service as on; any other value, or no stored value,
        // reads as off.
        isPersonalOpen = Settings.getIntFromSharedPrefs(mContext, "weather_ads_service_state", 0) == 1;
        operBuilder = new HiAnalyticsConfig.Builder();
        operBuilder.setCollectURL(HIANALYTICS_COLLECT_URL);
        operBuilder.setEnableAndroidID(false);
        operBuilder.setEnableImei(false);
        operBuilder.setEnableSN(false);
        operBuilder.setEnableUDID(false);
        // With the ads service off, the AAID comes from getUserUuid and refreshUuid keeps
        // replacing it later; with the service on, an empty AAID is set once and never refreshed.
        if (!isPersonalOpen) {
            operBuilder.setAAID(MobileInfoHelper.getUserUuid());
        } else {
            operBuilder.setAAID("");
        }
        HiAnalyticsConfig mOperConf = operBuilder.build();
        // The maintenance and diff configurations use builder defaults.
        HiAnalyticsConfig mMaintConf = new HiAnalyticsConfig.Builder().build();
        HiAnalyticsConfig mDiffConf = new HiAnalyticsConfig.Builder().build();
        anaBuilder = new HiAnalyticsInstance.Builder(mContext);
        anaBuilder.setOperConf(mOperConf);
        anaBuilder.setMaintConf(mMaintConf);
        anaBuilder.setDiffConf(mDiffConf);
        AnalyticsUtils.hiAnalytics = anaBuilder.create(WEATHER_HA_NORMAL_TAG);
        // Events are accepted from here on; the worker re-checks hiAnalytics before each use.
        sIsSdkInitSuccess = true;
        setOpCommonProp();
        HwLog.info(TAG, "AnalyticsUtils init success");

        if (AnalyticsUtils.hiAnalytics != null) {
            AnalyticsUtils.hiAnalytics.setAccountBrandId(MobileInfoHelper.getAccountBrandId());
            AnalyticsUtils.hiAnalytics.setAppBrandId(String.valueOf(MobileInfoHelper.getAppBrandID()));
            AnalyticsUtils.hiAnalytics.setHansetBrandId(Build.BRAND);
            AnalyticsUtils.hiAnalytics.setHandsetManufacturer(Build.MANUFACTURER);
            // setOaid re-reads the preference rather than using isPersonalOpen, so it follows the
            // currently stored value.
            setOaid();
        }
    }

    /**
     * Returns without queuing when init has not run. The type selects the SDK channel, such as
     * TYPE_OP 0. The key and map are read later on the worker thread, so the caller should not
     * change the map after this call.
     */
    public void onEventReport(int type, final String key, final LinkedHashMap<String, String> info) {
        if (!sIsSdkInitSuccess) {
            return;
        }
        sTaskExecutor.execute(new Runnable() {
            public void run() {
                if (AnalyticsUtils.hiAnalytics != null) {
                    refreshUuid();
                    AnalyticsUtils.hiAnalytics.onEvent(type, key, info);
                    AnalyticsUtils.hiAnalytics.onReport(type);
                }
            }
        });
    }

    /**
     * Queues on the same worker as onEventReport, so events from both methods keep one shared
     * order.
     */
    public void onEventReportNow(int type, final String key, final LinkedHashMap<String, String> info) {
        if (!sIsSdkInitSuccess) {
            return;
        }
        sTaskExecutor.execute(new Runnable() {
            public void run() {
                if (AnalyticsUtils.hiAnalytics != null) {
                    refreshUuid();
                    AnalyticsUtils.hiAnalytics.onEvent(type, key, info);
                    AnalyticsUtils.hiAnalytics.onReport(type);
                }
            }
        });
    }

    /**
     * Runs on the worker before every event: it rebuilds the operation config with the AAID from
     * getUUid and refreshes the instance under the same tag.
     */
    public void refreshUuid() {
        if (isPersonalOpen) {
            HwLog.info(TAG, "refreshUuid isPersonalOpen true ");
            return;
        }
        // The builders stay null until init runs, so a call made before init does nothing.
        if (operBuilder != null && anaBuilder != null) {
            operBuilder.setAAID(MobileInfoHelper.getUUid());
            anaBuilder.setOperConf(operBuilder.build());
            anaBuilder.refresh(WEATHER_HA_NORMAL_TAG);
        }
    }

    public void setOaid() {
        if (mContext == null) {
            return;
        }
        if (hiAnalytics != null) {
            String oaid = MobileInfoHelper.getOaid(ContextHelper.getSafeContext());
            boolean isAdsServiceOpen = Settings.getIntFromSharedPrefs(mContext,
                "weather_ads_service_state", 0) == 1;
            // The OAID is applied only when it is non-empty and the ads service is on; TYPE_OP
            // limits it to the operation channel.
            if (!TextUtils.isEmpty(oaid) && isAdsServiceOpen) {
                hiAnalytics.setOAID(TYPE_OP, MobileInfoHelper.getOaid(ContextHelper.getSafeContext()));
            }
        }
    }

    public void setOpCommonProp() {
        if (hiAnalytics != null) {
            // LinkedHashMap keeps the properties in insertion order.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put(PROJECT_ID, CODE_CN);
            map.put(IP_CODE, CODE_CN);
            map.put(ISSUE_CODE, MobileInfoHelper.getIsoCodeIgnoreSim());
            map.put(OPENSOURCE, "");
            // SDK failures here are logged, so init can still finish.
            try {
                hiAnalytics.setCommonProp(0, map);
            } catch (Exception e) {
                HwLog.error(TAG, "setOpCommonProp Exception: " + e.getMessage());
            }
        }
    }
}
