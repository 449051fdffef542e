/*
 * Fetches the "beauty_weather" module and keeps the landing-page URL of its first data entry. The
 * URL can be read through getWeatherBeautyUrl. If the module, data, first entry or landing page is
 * missing, getWeatherBeautyData returns early and the URL from the previous call, or the initial
 * "", is kept.
 */
package com.huawei.android.totemweather.aarnoad.viewmodel;

import android.content.Context;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.LandingPage;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.List;

public class WeatherBeautyViewModel extends BaseViewModel {
    private static final String TAG = "WeatherBeautyViewModel";

    private String mWeatherBeautyUrl = "";

    public WeatherBeautyViewModel(Context context) {
        super(context);
        getModuleInfoByKey("beauty_weather");
    }

    public void getWeatherBeautyData() {
        getModuleInfoByKey("beauty_weather");
        if (moduleInfo == null) {
            return;
        }
        List<DataInfo> data = moduleInfo.getData();
        if (ArrayUtils.isEmpty(data)) {
            HwLog.info(TAG, "initBeautyWeatherData data is empty.");
            return;
        }
        DataInfo dataInfo = data.get(0);
        if (dataInfo == null) {
            HwLog.info(TAG, "initBeautyWeatherData dataInfo is null.");
            return;
        }
        LandingPage landingPage = dataInfo.getLandingPage();
        if (landingPage == null) {
            HwLog.info(TAG, "initBeautyWeatherData landingPage is null.");
            return;
        }
        mWeatherBeautyUrl = landingPage.getUrl();
    }

    public String getWeatherBeautyUrl() {
        return mWeatherBeautyUrl;
    }

}
