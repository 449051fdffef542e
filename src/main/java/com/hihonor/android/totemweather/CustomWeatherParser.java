/*
 * Fallback parser whose overrides produce no weather data. Each one logs an error naming the
 * failed operation with its parameters and returns an empty list or map, with two exceptions:
 * buildAlertList returns null, and parseWeatherInfo returns a WeatherInfo with mStatus 1024 and
 * logs the vendor id. Latitude and longitude are logged only as whether they are empty, so their
 * values never reach the log.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomWeatherParser extends AbstractWeatherParser {
    public CustomWeatherParser(Context context) {
        super(context);
    }

    @Override
    public final ArrayList buildForecastListWithCity(long j, boolean z, int i, String str, String str2, boolean z2, String str3) {
        StringBuilder sb = new StringBuilder();
        sb.append("weatherId:").append(j).append(",isChangeVendor:").append(z).append(",afterVendorId:").append(i).append(",lat:").append(TextUtils.isEmpty(str)).append(",lon:").append(TextUtils.isEmpty(str2)).append(",");
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , loadWeatherSecondDayInfo fail, param:" + sb.toString());
        return new ArrayList<>(0);
    }

    @Override
    public final ArrayList buildForecastList(long j, boolean z, int i, String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append("weatherId:").append(j).append(",isChangeVendor:").append(z).append(",afterVendorId:").append(i).append(",lat:").append(TextUtils.isEmpty(str)).append(",lon:").append(TextUtils.isEmpty(str2)).append(",");
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , loadWeatherSecondHourlyInfo fail, param:" + sb.toString());
        return new ArrayList<>(0);
    }

    @Override
    public final ArrayList buildWeatherList(WeatherInfo weatherInfo, boolean z, String str, String str2, boolean z2) {
        StringBuilder sb = new StringBuilder();
        // afterVendorId is always logged as -1 here, and the home flag comes after an extra comma,
        // for example ...lon:false,,isHometrue.
        sb.append("weatherId:").append(weatherInfo.mWeatherId).append(",isChangeVendor:").append(z).append(",afterVendorId:").append(-1).append(",lat:").append(TextUtils.isEmpty(str)).append(",lon:").append(TextUtils.isEmpty(str2)).append(",").append(",isHome").append(z2);
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , loadWeatherTidalInfo fail, param:" + sb.toString());
        return new ArrayList<>(0);
    }

    @Override
    public final ArrayList buildAlertList(String str, String str2) {
        // Callers get null for alerts, not an empty list.
        return null;
    }

    @Override
    public final void reportParseResult(String str, String str2, Throwable th, String str3) {
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , onWeatherRequestResult fail ");
    }

    @Override
    protected final WeatherInfo parseWeatherInfo(WeatherTaskInfo weatherTaskInfo) {
        WeatherInfo info = new WeatherInfo();
        // Only mStatus is set; every other field keeps the value the WeatherInfo constructor gives
        // it.
        info.mStatus = 1024;
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , parserImpl fail, vendorId: " + getVendorId());
        return info;
    }

    @Override
    public final HashMap buildAirQualityMap(WeatherInfo weatherInfo, boolean z, int i, String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append("weatherId:").append(weatherInfo.mWeatherId).append(",isChangeVendor:").append(z).append(",afterVendorId:").append(i).append(",lat:").append(TextUtils.isEmpty(str)).append(",lon:").append(TextUtils.isEmpty(str2)).append(",");
        Logger2.error("CustomWeatherParser", "vendorId invalid to default , loadSecondLifeIndexData fail, param:" + sb.toString());
        return new HashMap<>(0);
    }
}
