/*
 * Builds the ordered card list for the air-pressure tab from one ForecastData: an hourly pressure
 * chart, a fishing life-index card, a today-versus-yesterday pressure comparison and a fixed
 * "about" card. buildDataList first writes the current observed pressure into the hourly entry
 * nearest to now. That changes the hourly list held by forecastData, which the chart model then
 * uses directly. The chart's time zone is resolved before the fishing card is built, because that
 * card's text is formatted with it. initData and initBeforeView do nothing for this tab.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.AirPressureChartModel;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DispatchConsumer;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherItemPredicate;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 气压
 */
public class AirPressureFragment extends BaseContentFragment {
    /**
     * 默认值
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void initData() {

    }

    @Override
    public final void initBeforeView() {

    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        List<Object> dataList = new ArrayList<>();
        ArrayList<WeatherSecondHourlyInfo> hourlyInfos = forecastData.getHourlyList();

        if (weatherInfo != null) {
            long currentTime = System.currentTimeMillis();
            if (hourlyInfos != null && !hourlyInfos.isEmpty()) {
                // Only the first 24 hourly entries are scanned, and the time difference is in
                // milliseconds. The first entry within 1,800,000 ms (30 minutes) either side of
                // now takes weatherInfo.mPressure, and the loop then stops, so at most one entry
                // changes. For example, an entry for 10:00 checked at 10:20 is 1,200,000 ms away
                // and is overwritten.
                int hourlySize = Math.min(hourlyInfos.size(), 24);
                for (int i = 0; i < hourlySize; i++) {
                    long secondsApart = Math.abs(currentTime - hourlyInfos.get(i).mDateTime);
                    if (secondsApart <= 1800000L) {
                        hourlyInfos.get(i).mPressure = weatherInfo.mPressure;
                        break;
                    }
                }
            }
        }
        AirPressureChartModel hourlyChartModel = new AirPressureChartModel();
        if (hourlyInfos != null) {
            // The predicate is tested against the whole list first, and the consumer then runs on
            // every entry, before the list becomes the chart's items.
            if (hourlyInfos.stream().anyMatch(new WeatherItemPredicate(25))) {
                hourlyInfos.forEach(new DispatchConsumer(2));
            }
            hourlyChartModel.items = hourlyInfos;
        }
        // Without weather info the city's zone is used; if both are null the model keeps its own
        // default time zone.
        if (weatherInfo != null) {
            hourlyChartModel.timeZone = weatherInfo.getTimeZone();
        } else {
            // 如果气象信息为null，则获取城市信息的时区
            if (forecastData.getCityInfo() != null) {
                hourlyChartModel.timeZone = forecastData.getCityInfo().getTimeZone();
            }
        }
        if (hourlyInfos != null) {
            // noneMatch is true for an empty list, so an empty hourly list still adds the chart. A
            // null list adds no chart.
            boolean pressureBiggerThanZero =
                    hourlyInfos.stream().noneMatch(new WeatherItemPredicate(26));
            if (pressureBiggerThanZero) {
                dataList.add(hourlyChartModel);
            }
        }

        // Fishing
        Map lifeIndexMap = forecastData.getLifeIndexMap();
        if (lifeIndexMap != null) {
            // This relies on hourlyChartModel.timeZone having been set above.
            String fishDesc = WeatherUtils.buildLifeIndexDesc(requireContext(), getTabTag(), 8, lifeIndexMap,
                    hourlyChartModel.timeZone);
            if (!TextUtils.isEmpty(fishDesc)) {
                LifeIndexItem data = new LifeIndexItem();
                data.setTitle(getString(R.string.secondary_lifeindex_desc,
                        getString(R.string.secondary_lifeindex_fish)));
                data.setIconRes(R.drawable.icon_life_index_fish);
                data.setContent(fishDesc);
                dataList.add(data);
            } else {
                Logger2.logDebug("AirPressureFragment", "fishing contentDesc is null");
            }
        } else {
            Logger2.logDebug("AirPressureFragment", "fishing lifeIndexMap null");
        }

        // Today's pressure is stored in the min field and yesterday's in the max field. The
        // compare text and the range check read them back from there.
        WeatherSummaryItem compareData = new WeatherSummaryItem();
        compareData.setTitle(getString(R.string.daily_compare));
        if (weatherInfo != null) {
            int todayIndex =
                    weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo todayInfo =
                    weatherInfo.getWeatherDayInfoByDayIndex(todayIndex);
            WeatherDayInfo yesterdayInfo =
                    weatherInfo.getWeatherDayInfoByDayIndex(todayIndex - 1);
            if (todayInfo != null) {
                // For vendors accepted by isCode10001Or20001, today's value is the highest
                // pressure among the first 24 hourly entries, cut to an int and starting from 0.
                // For example, 1012.7 and 1015.4 give 1015. With no hourly data it stays 0.
                if (AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)) {
                    int tempPressure = DEFAULT_INDEX;
                    if (hourlyInfos != null && !hourlyInfos.isEmpty()) {
                        int hourlySize = hourlyInfos.size() <= 24 ? hourlyInfos.size() : 24;
                        for (int i = 0; i < hourlySize; i++) {
                            if (tempPressure < hourlyInfos.get(i).mPressure) {
                                tempPressure = (int) hourlyInfos.get(i).mPressure;
                            }
                        }
                    }
                    compareData.setMinTemp((float) tempPressure);
                } else {
                    compareData.setMinTemp(todayInfo.mPressure);
                }
            }
            if (yesterdayInfo != null) {
                compareData.setMaxTemp(yesterdayInfo.mPressure);
            }
            compareData.setWeatherCode(4);
            // The subtitle is set only when both days exist; otherwise the card has a title and
            // values but no comparison text.
            if (todayInfo != null && yesterdayInfo != null) {
                compareData.setSubtitle(WeatherUtils.getTemperatureCompareText(requireContext(),
                        getResources().getString(R.string.air_pressure_title), compareData.getMinTemp(),
                        compareData.getMaxTemp()));

            }
            // Without weatherInfo no comparison card is built at all. With it, the card is shown
            // only if isCompareTempDataInRange accepts it.
            if (FloatFormatter.isCompareTempDataInRange(compareData, 0)) {
                dataList.add(compareData);
            }
        }
        // 关于气压
        AboutLifeIndexItem about = new AboutLifeIndexItem();
        // The about card is always appended last, even when every other card was skipped.
        about.setTitle(WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                getString(R.string.air_pressure_title)));
        about.setDescription(getString(R.string.about_air_pressure_content));
        about.setVisible(true);
        about.tabTag = getTabTag();
        dataList.add(about);
        return dataList;
    }
}
