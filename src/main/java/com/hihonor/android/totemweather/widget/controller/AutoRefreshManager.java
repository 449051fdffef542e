/*
 * Keeps one process-wide instance that queues refresh messages on a handler bound to the shared
 * background looper. requestRefresh posts message 101 only when the network is online and the
 * screen is interactive, requestForceRefresh posts message 102 whenever the network is online, and
 * cancelRefresh drops a pending 101. Each request first removes any queued message with the same
 * code, so a burst of requests collapses into one pending message. All three methods are
 * synchronized on the instance.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.BuildersKt;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;

public final class AutoRefreshManager {
    /**
     * Created on the first getInstance call; the context passed then is the only one ever stored,
     * and later contexts are ignored.
     */
    private static AutoRefreshManager instance = null;
    private Context context;
    private Handler handler = new WidgetMessageHandler(this, WeatherExecutors.getGlobalLooper(), 2);

    private AutoRefreshManager(Context context) {
        this.context = context;
    }

    /**
     * Static accessor so other classes in the package can read the stored context.
     */
    static Context getContext(AutoRefreshManager autoRefreshManager) {
        return autoRefreshManager.context;
    }

    public static synchronized AutoRefreshManager getInstance(Context context) {
        AutoRefreshManager autoRefreshManager;
        synchronized (AutoRefreshManager.class) {
            if (instance == null) {
                instance = new AutoRefreshManager(context);
            }
            autoRefreshManager = instance;
        }
        return autoRefreshManager;
    }

    public final synchronized void requestForceRefresh() {
        Logger2.info("AutoRefreshManager", "sendForceRefresh");
        // An offline request is dropped, not deferred; nothing is queued to retry it.
        if (!BuildersKt.isNetworkOnline(this.context)) {
            Logger2.info("AutoRefreshManager", "network not available");
            return;
        }
        Message msg = Message.obtain();
        msg.what = 102;
        if (this.handler.hasMessages(102)) {
            this.handler.removeMessages(102);
        }
        this.handler.sendMessage(msg);
    }

    public final synchronized void requestRefresh() {
        Logger2.debug("AutoRefreshManager", "sendRefresh");
        if (BuildersKt.isNetworkOnline(this.context)) {
            boolean isScreenOn;
            // A null context counts as screen on, so only the network check gates the refresh in
            // that case.
            if (this.context == null) {
                Logger2.info("CommonUtils", "isScreenOn context is null");
                isScreenOn = true;
            } else {
                Object systemService = this.context.getSystemService(Context.POWER_SERVICE);
                PowerManager powerManager =
                        systemService instanceof PowerManager ? (PowerManager) systemService : null;
                isScreenOn = powerManager != null && powerManager.isInteractive();
            }
            if (isScreenOn) {
                // Missing focus is only logged; message 101 is still sent.
                if (!WidgetDataManager.getInstance().isWidgetHasFocus()) {
                    Logger2.info("AutoRefreshManager", "widget do not has focus");
                }
                Message msg = Message.obtain();
                msg.what = 101;
                if (this.handler.hasMessages(101)) {
                    this.handler.removeMessages(101);
                }
                this.handler.sendMessage(msg);
                return;
            }
        }
        Logger2.info("AutoRefreshManager", "network not available or screen off or retryTaskQueue empty,not send next retry");
    }

    public final synchronized void cancelRefresh() {
        if (this.handler.hasMessages(101)) {
            this.handler.removeMessages(101);
        }
    }
}
