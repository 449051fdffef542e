/*
 * Callback receiving each log call's tag, numeric level and message text, plus the throwable when
 * one is given.
 */
package com.huawei.android.totemweather.aarnoad.log;

public interface ILogMonitor {
    void onLog(String tag, int level, String msg);

    void onLog(String tag, int level, String msg, Throwable tr);
}
