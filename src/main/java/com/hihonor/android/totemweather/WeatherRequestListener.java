/*
 * Receives the outcome of a weather request: the task's WeatherTaskInfo goes to either the failure
 * method or the success method.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

public interface WeatherRequestListener {
    void onRequestFail(WeatherTaskInfo weatherTaskInfo);

    void onRequestSuccess(WeatherTaskInfo weatherTaskInfo);
}
