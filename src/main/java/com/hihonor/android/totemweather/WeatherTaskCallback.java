/*
 * Two hooks, each given the WeatherTaskInfo of a task that is starting or finishing.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

public interface WeatherTaskCallback {
    void onTaskStarted(WeatherTaskInfo taskInfo);
    void onTaskFinished(WeatherTaskInfo taskInfo);
}
