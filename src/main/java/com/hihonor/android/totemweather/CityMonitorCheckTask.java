/*
 * Computes a boolean from the stored city lists and posts it to the given handler as message 1
 * under the key "isShowDesDialog".
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

/**
 * City Monitor Check Task
 */
public final class CityMonitorCheckTask implements Runnable {

    private Handler handler;

    private boolean isShowDesDialog = false;

    private boolean showDialog = false;

    public CityMonitorCheckTask(boolean isShowDesDialog, boolean showDialog,
                                 WeatherHomeHandler handler) {
        this.isShowDesDialog = isShowDesDialog;
        this.showDialog = showDialog;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // When isShowDesDialog is false, nothing is queried and no message is sent.
        if (isShowDesDialog) {
            List<CityInfo> cityList = WeatherDataManager.getInstance(WeatherApplication.getAppContext())
                    .queryCityInfoList(16);
            // The starting showDialog value is only kept or cleared here, never set. An empty or
            // null city list clears it, and so does finding the first city's code among the
            // monitored cities.
            if (cityList == null || cityList.size() <= 0) {
                showDialog = false;
            } else {
                List<CityInfo> monitorCityInfoList = WeatherDataManager.getInstance(
                        WeatherApplication.getAppContext()).queryMonitorCityInfoList();
                CityInfo firstCityInfo = cityList.get(0);
                // Cities are compared by city code string, and the loop stops at the first match.
                for (CityInfo monitorCityInfo : monitorCityInfoList) {
                    if (monitorCityInfo.getCityCode().equals(firstCityInfo.getCityCode())) {
                        showDialog = false;
                        break;
                    }
                }
            }
            // Message.obtain takes a message from the pool. The handler processes it later on its
            // own looper's thread.
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowDesDialog", showDialog);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }
}
