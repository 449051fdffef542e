package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.parser.weatherevent.bean.ReqLimitParam;

/**
 * One weather fetch that WeatherReqLimitInterceptor may hold back: the request parameters it
 * throttles by, the task whose state tells it whether the fetch succeeded, and the fetch itself.
 */
public abstract class WeatherInfoSupplier {
    private ReqLimitParam reqLimitParam;

    private WeatherTaskInfo taskState;

    /**
     * Runs the fetch; each call fetches again.
     */
    public abstract WeatherInfo fetchWeatherInfo();

    public ReqLimitParam getReqLimitParam() {
        return reqLimitParam;
    }

    public void setReqLimitParam(ReqLimitParam reqLimitParam) {
        this.reqLimitParam = reqLimitParam;
    }

    public WeatherTaskInfo getTaskState() {
        return taskState;
    }

    public void setTaskState(WeatherTaskInfo taskState) {
        this.taskState = taskState;
    }
}
