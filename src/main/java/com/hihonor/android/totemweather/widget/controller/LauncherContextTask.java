/*
 * Worker task that renames its thread with the thread id, then initialises the launcher context
 * through WidgetUtils using the context it was given.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Context;

import com.hihonor.android.totemweather.WidgetUtils;

final class LauncherContextTask implements Runnable {
    private Context context;

    public LauncherContextTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        long ThreadName = Thread.currentThread().getId();
        Thread.currentThread().setName("task_createLauncherContext:" + ThreadName);

        WidgetUtils.initLauncherContext(context);
    }
}
