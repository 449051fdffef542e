/*
 * Throttles weather requests that come from widgets. A request whose limit parameter names any
 * other origin goes straight to the supplier. For a widget request, a failed fetch records the
 * current time under the parameter's hash code string. Later widget requests with the same hash
 * within 10000 ms then return null without fetching. A successful fetch removes the record, so the
 * next request is never blocked.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.weatherevent.bean.ReqLimitParam;
import com.hihonor.android.totemweather.parser.weatherevent.bean.ReqLimitRecordBean;

import java.util.concurrent.ConcurrentHashMap;

public final class WeatherReqLimitInterceptor {
    /**
     * Keyed by the string form of the param's hashCode, so different parameters with equal hashes
     * share one record.
     */
    ConcurrentHashMap<String, ReqLimitRecordBean> limitRecords = new ConcurrentHashMap<>();

    public final WeatherInfo intercept(WeatherInfoSupplier weatherInfoSupplier) {
        if (!TextUtils.equals(weatherInfoSupplier.getReqLimitParam().getFrom(), "widget")) {
            return weatherInfoSupplier.fetchWeatherInfo();
        }
        ReqLimitParam param = weatherInfoSupplier.getReqLimitParam();
        Logger2.debug("WeatherReqLimitInterceptor", "checkLimitInterceptByLocal-> start from:" + param.hashCode() + ", " + param);
        ReqLimitRecordBean reqLimitRecordBean = this.limitRecords.get(String.valueOf(param.hashCode()));
        WeatherInfo weatherInfo = null;
        // Widget requests are blocked for 10 seconds after a failed request with the same parameters
        if ((reqLimitRecordBean != null && System.currentTimeMillis() - reqLimitRecordBean.getTime() < 10000) ? false : true) {
            weatherInfo = weatherInfoSupplier.fetchWeatherInfo();
            // A null result and a task state not marked successful both count as failure and both
            // start the block.
            if (weatherInfo == null || !weatherInfoSupplier.getTaskState().isTaskSuccess()) {
                Logger2.debug("WeatherReqLimitInterceptor", "weatherInfo fail, param.hashCode: " + weatherInfoSupplier.hashCode());
                this.limitRecords.put(String.valueOf(weatherInfoSupplier.getReqLimitParam().hashCode()), new ReqLimitRecordBean().setSucceed(false).setTime(System.currentTimeMillis()));
            } else {
                this.limitRecords.remove(String.valueOf(weatherInfoSupplier.getReqLimitParam().hashCode()));
            }
        } else {
            Logger2.info("WeatherReqLimitInterceptor", "intercept->hasIntercept true, " + weatherInfoSupplier.getReqLimitParam().toStringSafety());
        }
        // Null is returned both when the request was blocked and when the fetch itself returned
        // null.
        return weatherInfo;
    }
}
