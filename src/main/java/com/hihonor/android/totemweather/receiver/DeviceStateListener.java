/*
 * Base for listeners reacting to device state, holding the context, a network reporter, a reporter
 * count and a locationChanged flag that is volatile so writes are seen across threads. getInstance
 * picks the implementation by process: the UI process gets one from a same-named class in the
 * parent package, any other process gets DeviceStateServiceListener, both built from the
 * application context.
 */
package com.hihonor.android.totemweather.receiver;

import android.content.Context;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.NetworkChangeListener;

public abstract class DeviceStateListener{

    private static final String TAG = "DeviceStateListener";

    /**
     * Set true by markLocationChanged; nothing in this class clears it.
     */
    protected volatile boolean locationChanged;

    protected int reporterCount = 0;

    protected NetworkChangeListener reporter;
    protected Context context;

    protected DeviceStateListener(Context context) {
        this.context = context;
    }

    public abstract void onStateChanged(boolean stopService);

    /**
     * Synchronized on the class; a null context returns null before any process check.
     */
    public static synchronized DeviceStateListener getInstance(Context context) {
        if (context == null) {
            return null;
        }
        DeviceStateListener listener;
        if (AppUtils.isProcessUi()) {
            listener = com.hihonor.android.totemweather.DeviceStateListener.getInstance2(context.getApplicationContext());
        } else {
            listener = DeviceStateServiceListener.getInstance(context.getApplicationContext());
        }
        return listener;
    }

    public final void markLocationChanged() {
        locationChanged = true;
    }

    public final void setReporter(NetworkChangeListener reporter) {
        this.reporter = reporter;
    }

    public final int getReporterCount() {
        // Every read is logged, so each call adds a log line.
        LogUtils.appendAndLogInfo(new StringBuilder("getReporterCount mReporterCount:"), reporterCount, TAG);
        return reporterCount;
    }

    public final void setReporterCount(int reporterCount) {
        this.reporterCount = reporterCount;
        ExceptionLogger.logDebugWithInt("setReporterCount reporterCount:", reporterCount, TAG);
    }

    /**
     * The base version only logs both arguments and changes nothing.
     */
    public void updateWidgetCityInfo(int notAllowUpdate, boolean isForceRefresh) {
        Logger2.d(TAG, "updateWidgetCityInfo and state = " + notAllowUpdate + ", isForceRefresh = " + isForceRefresh);
    }
}
