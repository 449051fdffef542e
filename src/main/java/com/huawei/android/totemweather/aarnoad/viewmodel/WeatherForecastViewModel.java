/*
 * Fetches the "forecast" module and derives a forecast image URL and web URL from its first data
 * entry. getWeatherForecastData resets both URLs to "" first, so any failed check leaves them
 * empty for the getters. The web URL has the city code appended when city data is available.
 */
package com.huawei.android.totemweather.aarnoad.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.bean.HwDataInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;

import java.util.List;

public class WeatherForecastViewModel extends BaseViewModel {
    private static final String TAG = "WeatherForecastViewModel";

    private String mForecastImageUrl = "";

    private String mForecastWebUrl = "";

    public WeatherForecastViewModel(Context context) {
        super(context);
        getModuleInfoByKey("forecast");
    }

    public String getForecastImageUrl() {
        return mForecastImageUrl;
    }

    public String getForecastWebUrl() {
        return mForecastWebUrl;
    }

    public void getWeatherForecastData() {
        mForecastImageUrl = "";
        mForecastWebUrl = "";
        getModuleInfoByKey("forecast");
        if (moduleInfo == null) {
            return;
        }
        String styleCode = getModuleStyleCode(moduleInfo);
        // Only this style code is accepted. Any other leaves both URLs empty.
        if (!TextUtils.equals(styleCode, "1001005002")) {
            HwLog.info(TAG, "initForecastData styleCode " + styleCode);
            return;
        }
        List<DataInfo> data = moduleInfo.getData();
        if (ArrayUtils.isEmpty(data)) {
            HwLog.info(TAG, "initForecastData data is empty.");
            return;
        }
        DataInfo dataInfo = data.get(0);
        mForecastImageUrl = getImage(dataInfo);
        String url = getUrl(dataInfo);
        HwDataInfo info = getMInfo();
        // Without city data, the raw URL is used unchanged.
        if (info != null) {
            mForecastWebUrl = CommonUtils.appendCityCodeToCpUrl(info.getCityCode(), url);
        } else {
            mForecastWebUrl = url;
        }
    }

}
