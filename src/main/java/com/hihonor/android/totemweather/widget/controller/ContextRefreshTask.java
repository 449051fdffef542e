package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;

import com.hihonor.android.totemweather.Logger2;

/**
 * Asks the auto refresh manager for a widget refresh after a system event. The kind names the
 * event (0 screen on, 1 user present, 2 airplane mode, 3 connectivity); the manager itself skips
 * the refresh while the network is down or the screen is off.
 */
final class ContextRefreshTask implements Runnable {
    private final Context context;
    private final int kind;

    ContextRefreshTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.debug("WeatherDataObserver", "refresh after event " + kind);
        AutoRefreshManager.getInstance(context).requestRefresh();
    }
}
