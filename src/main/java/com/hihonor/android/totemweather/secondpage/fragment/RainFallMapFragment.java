/*
 * Builds the card list for the rain-map tab from a ForecastData snapshot. A web card carrying the
 * weather's rain-map link and vendor id comes first. A rain-probability card follows, filled with
 * the hourly data, today's rounded daily probability and a time zone taken from the weather info
 * or, failing that, the fallback info. onVisible re-attaches the view-model observers after the
 * base class runs.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.text.format.DateUtils;

import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.WebViewStyle1Item;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.RainProbabilityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气资讯 / 降雨地图
 */
public class RainFallMapFragment extends BaseContentFragment {

    @Override
    public final void initBeforeView() { }

    @Override
    public final void initData() { }

    @Override
    public final boolean isAirQualityTab() { return true; }

    @Override
    public final List buildDataList(ForecastData forecast) {
        ArrayList<Object> dataList = new ArrayList<>();
        WeatherInfo weather = forecast.getWeatherInfo();

        // The web card is added even when weather is null, so the list is never empty; in that
        // case it has no content or position.
        WebViewStyle1Item webItem = new WebViewStyle1Item();
        if (weather != null) {
            webItem.setContent(weather.mRainMapLink);
            webItem.setPosition(weather.mVenderId);
        }
        dataList.add(webItem);

        // 添加降水概率卡片
        ArrayList<WeatherSecondHourlyInfo> rainProbabilities = forecast.getHourlyInfos();
        RainProbabilityItem item = new RainProbabilityItem();
        item.setRainProbabilities(rainProbabilities);

        // 选中今天的天气信息
        List<WeatherSecondDayInfo> secondDayInfos = forecast.getSecondDayInfos();
        // Starts as a fresh entry, so if no entry's observation date is today, the selected value
        // comes from this empty entry.
        WeatherSecondDayInfo selectedDayInfo = new WeatherSecondDayInfo();
        if (secondDayInfos != null) {
            for (WeatherSecondDayInfo dayInfo : secondDayInfos) {
                if (DateUtils.isToday(dayInfo.mObsDate)) {
                    selectedDayInfo = dayInfo;
                    break;
                }
            }
        }

        // 设置时区
        if (forecast.getWeatherInfo() != null) {
            item.setTimeZone(forecast.getWeatherInfo().getTimeZone());
        } else {
            if (forecast.getFallbackInfo() != null) {
                item.setTimeZone(forecast.getFallbackInfo().getTimeZone());
            }
        }
        if (forecast.getWeatherInfo() != null || forecast.getFallbackInfo() != null) {
            // Rounds to the nearest whole number, e.g. 42.5 becomes 43.
            item.setSelectedValue(Math.round(selectedDayInfo.mRainProbability));
        }

        // 所有小时数据的降水概率均有效时才显示卡片
        boolean hasValidData = rainProbabilities != null &&
                !rainProbabilities.isEmpty() &&
                rainProbabilities.stream()
                        .allMatch(hourlyInfo -> hourlyInfo.isRainPropValid());
        // The isEmpty check matters because allMatch on an empty stream returns true; without it
        // an empty hourly list would still show the card.
        if (hasValidData) {
            dataList.add(item);
        }

        return dataList;
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        observeViewModels();
    }

}
