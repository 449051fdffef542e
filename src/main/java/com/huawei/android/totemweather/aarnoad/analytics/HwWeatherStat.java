/*
 * Starts the analytics SDK, either on the calling thread via initAnalyticsSync or as a task handed
 * to BackgroundTaskUtils via initHiAnalytics. Both routes call initAnalyticsSdk, which calls init
 * only when AnalyticsUtils reports the SDK is not yet initialized.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.content.Context;


import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;

public class HwWeatherStat {
    private static final String TAG = "HwWeatherStat";

    /**
     * 在当前线程初始化分析SDK
     *
     * @param context context
     */
    public static void initAnalyticsSync(Context context) {
        // Runs on the caller's thread and returns only after initialization returns.
        initAnalyticsSdk(context);
    }

    /**
     * initHiAnalytics(在后台线程初始化分析SDK).
     *
     * @param context context
     */
    public static void initHiAnalytics(Context context) {
        try {
            // The try covers the submit call itself.
            BackgroundTaskUtils.submit(() -> initAnalyticsSdk(context));
        } catch (Exception e) {
            HwLog.error(TAG, "initHiAnalytics  Exception : " + e.getMessage());
        }
    }

    private static void initAnalyticsSdk(Context context) {
        // 判断sdk是否已初始化
        if (!AnalyticsUtils.getInitSdkStatus()) {
            AnalyticsUtils.getInstance().init(context);
        }
    }
}
