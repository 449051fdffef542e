/*
 * Decides when a full analytics report runs, and listens for system broadcasts that may lead to
 * one. checkToReportAll has two timing sources: in new mode ReportModeUtil supplies the last
 * report time and the permission to report, while in old mode a timestamp kept under
 * "sign_v2_1"/"lastReportAllTime" is compared with HaTaskExecutor.getReportAllInterval(). Either
 * path reports only when the network type string is non-empty and not "2G". It then queues an
 * EventManagerTask, calls HaReporter and resets its own timing state. register() must run before
 * any broadcast arrives, and each received broadcast is passed on as an InnerStateEventTask.
 */
package com.hihonor.hianalytics.event.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.hihonor.hianalytics.HaLogger;
import com.hihonor.hianalytics.HaTaskExecutor;
import com.hihonor.hianalytics.util.ReportModeUtil;
import com.hihonor.hianalytics.util.SpStorageUtil;

/**
 * 内部状态监听器
 *
 */
public class HaInnerStateMonitor extends BroadcastReceiver {
    public static final int DEFAULT_STATE = 0;
    /**
     * Used only to register this receiver.
     */
    private Context context;
    /**
     * Guarded by the synchronized register(), so the receiver is registered at most once per
     * instance.
     */
    private boolean registered = false;

    /**
     * 构建内部状态监听器
     *
     * @param context 用于注册广播的Context
     */
    public HaInnerStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * 检查并触发全量上报
     *
     * @param isNewMode 是否是新模式
     * @param fullAllow 为true时要求已记录过上次全量上报时间
     * @param forceFlush 传给全量上报任务的标记
     * @return 是否已触发全量上报
     */
    public static boolean checkToReportAll(boolean isNewMode, boolean fullAllow, boolean forceFlush) {
        long interval = 0;
        // With fullAllow set, a missing or non-positive last-report time stops the check before
        // any interval or network test.
        if (fullAllow) {
            if (isNewMode) {
                interval = ReportModeUtil.getLastReportTime();
            } else {
                interval =
                        SpStorageUtil.getLong(
                                0,
                                "sign_v2_1",
                                "lastReportAllTime");
            }
            if (interval <= 0) {
                HaLogger.logDebug();
                return false;
            }
        }
        if (!isNewMode || !ReportModeUtil.isReportAllowed()) {
            if (!isNewMode) {
                long lastReportAllTime =
                        SpStorageUtil.getLong(
                                0,
                                "sign_v2_1",
                                "lastReportAllTime");
                boolean isReachReportAllDuration;
                // A stored 0 counts as no record: the current time is saved to start the clock,
                // and this call does not report.
                if (lastReportAllTime == 0) {
                    isReachReportAllDuration = false;
                    SpStorageUtil.putLong(
                            System.currentTimeMillis(),
                            "sign_v2_1",
                            "lastReportAllTime");
                } else {
                    long reportOnceDuration =
                            (System.currentTimeMillis() - lastReportAllTime) / 1000;
                    // Zero or negative elapsed time means the clock is at or before the stored
                    // time.
                    if (reportOnceDuration <= 0) {
                        // 时间倒跳时，以当前时间重新记录
                        SpStorageUtil.putLong(
                                System.currentTimeMillis(),
                                "sign_v2_1",
                                "lastReportAllTime");
                    }
                    HaTaskExecutor.getReportAllInterval();
                    HaLogger.logDebug();
                    isReachReportAllDuration = reportOnceDuration >=
                            HaTaskExecutor.getReportAllInterval();
                }

                if (isReachReportAllDuration) {
                    String canReportAllMode =
                            SpStorageUtil.getNetworkTypeString(
                                    SpStorageUtil.getCurrentNetwork());
                    // An empty type or "2G" blocks the report, and the stored timestamp is kept
                    // for a later attempt.
                    if (!TextUtils.isEmpty(canReportAllMode) && !"2G"
                            .equals(canReportAllMode)) {
                        HaLogger.logInfo();
                        HaEventManager eventManager = HaEventManager.getInstance();
                        HaTaskExecutor.execute(new EventManagerTask(eventManager, forceFlush, 0));
                        HaReporter.getInstance().report("", "", false, true);
                        // Clearing the timestamp makes the next old-mode call start timing again
                        // from that call.
                        SpStorageUtil.remove(
                                "sign_v2_1",
                                "lastReportAllTime");
                        return true;
                    } else {
                        HaLogger.logDebug();
                        return false;
                    }
                } else {
                    HaLogger.logDebug();
                    return false;
                }
            } else {
                HaLogger.logDebug();
                return false;
            }
        } else {
            String canReportAllMode =
                    SpStorageUtil.getNetworkTypeString(SpStorageUtil.getCurrentNetwork());
            if (!TextUtils.isEmpty(canReportAllMode) && !"2G".equals(canReportAllMode)) {
                HaLogger.logInfo();
                HaEventManager eventManager = HaEventManager.getInstance();
                HaTaskExecutor.execute(new EventManagerTask(eventManager, forceFlush, 0));
                // Unlike the old-mode call, this passes true as the third argument; ReportModeUtil
                // then resets its state for "sign_v2_1".
                HaReporter.getInstance().report("", "", true, true);
                ReportModeUtil.reset("sign_v2_1");
                return true;
            } else {
                HaLogger.logDebug();
                return false;
            }
        }
    }

    /**
     * 注册监听
     */
    public final synchronized void register() {
        HaLogger.logDebug();
        if (registered) {
            return;
        }
        registered = true;
        // 注册网络状态变更、时间变化监听
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why this
        // filter is registered at runtime.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HaLogger.logDebug();
        // onReceive runs on the main thread, so the intent is handed to the executor and the work
        // happens there.
        HaTaskExecutor.submit(new InnerStateEventTask(intent));
    }

}
