/*
 * Builds the feels-like page: an hourly feels-like chart, a today-versus-yesterday comparison and
 * an about item. buildDataList first scans up to 24 hourly entries to find today's feels-like max
 * and min, seeded with the current feels-like value. Entries near the current time are overwritten
 * with the current readings. The chart and comparison are only added when their validity checks
 * pass, while the about item is always added.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.DailyCompareItem;
import com.hihonor.android.totemweather.FeelingTempChartItem;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class FeelingTempFragment extends BaseContentFragment {
    @Override
    public final List buildDataList(ForecastData state) {
        Triple<Float, Float, Float> triple;
        ArrayList arrayList = new ArrayList();
        WeatherInfo weatherInfo = state.getWeatherInfo();
        ArrayList hourlyInfos = state.getHourlyInfos();

        if (weatherInfo == null) {
            triple = null;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            float realFeel = weatherInfo.mRealfeel;
            float maxFeelTemp;
            float minFeelTemp;
            // Both bounds start at the current feels-like value. For example, a current value of
            // 22 with hourly 20 and 26 gives a max of 26 and a min of 20.
            if (hourlyInfos != null && !hourlyInfos.isEmpty()) {
                int min = Math.min(hourlyInfos.size(), 24);
                maxFeelTemp = realFeel;
                minFeelTemp = maxFeelTemp;
                for (int i = 0; i < min; i++) {
                    if (maxFeelTemp < ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mFeelingTemperature) {
                        maxFeelTemp = ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mFeelingTemperature;
                    }
                    if (minFeelTemp > ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mFeelingTemperature) {
                        minFeelTemp = ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mFeelingTemperature;
                    }
                    // The hour closest to now shows the current readings
                    if (Math.abs(currentTimeMillis - ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mDateTime) <= 1800000L) {
                        ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mFeelingTemperature = realFeel;
                        ((WeatherSecondHourlyInfo) hourlyInfos.get(i)).mTemp = weatherInfo.getCurrentTemperature();
                    }
                }
            } else {
                maxFeelTemp = realFeel;
                minFeelTemp = maxFeelTemp;
            }
            // The triple holds max, min and current feels-like, in that order.
            triple = new Triple<>(Float.valueOf(maxFeelTemp), Float.valueOf(minFeelTemp), Float.valueOf(realFeel));
        }
        FeelingTempChartItem feelingTempChartItem = new FeelingTempChartItem();
        feelingTempChartItem.items = hourlyInfos;
        // The chart uses the weather's time zone, falling back to the city's zone; with neither,
        // its time zone is left unset.
        if (state.getWeatherInfo() != null) {
            feelingTempChartItem.timeZone = state.getWeatherInfo().getTimeZone();
        } else if (state.getCityInfo() != null) {
            feelingTempChartItem.timeZone = state.getCityInfo().getTimeZone();
        }
        // The chart is only added when allFeelingTempValid accepts the hourly list.
        if (FloatFormatter.allFeelingTempValid(hourlyInfos)) {
            arrayList.add(feelingTempChartItem);
        }
        DailyCompareItem item = new DailyCompareItem();
        item.setTitle(getString(R.string.daily_compare));
        item.tabTag = getTabTag();
        if (weatherInfo != null) {
            int dayIndexOfCurrentTimeAtForecast = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            // 1000 marks a value that could not be determined
            float todayHigh;
            float yesterdayHigh;
            if (triple != null) {
                // Yesterday is the day index one below the index that covers the current time.
                // Without it, both highs stay at the 1000 marker.
                WeatherDayInfo yesterdayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndexOfCurrentTimeAtForecast - 1);
                float realFeel = weatherInfo.mRealfeel;
                if (yesterdayInfo != null) {
                    // The item's setters receive the current feels-like value, today's max,
                    // today's min, yesterday's max and yesterday's min, in that order.
                    item.setHighTemp(realFeel);
                    todayHigh = triple.getFirst();
                    item.setHighTempDiff(todayHigh);
                    item.setLowTemp(triple.getSecond().floatValue());
                    yesterdayHigh = yesterdayInfo.mFeelTempMax;
                    item.setAvgTemp(yesterdayHigh);
                    item.setLowTempDiff(yesterdayInfo.mFeelTempMin);
                } else {
                    todayHigh = 1000.0f;
                    yesterdayHigh = 1000.0f;
                }
            } else {
                WeatherDayInfo todayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndexOfCurrentTimeAtForecast);
                WeatherDayInfo yesterdayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndexOfCurrentTimeAtForecast - 1);
                float realFeel = weatherInfo.mRealfeel;
                if (todayInfo != null && yesterdayInfo != null) {
                    item.setHighTemp(realFeel);
                    // Today's bounds widen to include the current feels-like value. For example, a
                    // current value of 30 with a stored max of 28 gives 30.
                    todayHigh = Math.max(realFeel, todayInfo.mFeelTempMax);
                    item.setHighTempDiff(todayHigh);
                    item.setLowTemp(Math.min(realFeel, todayInfo.mFeelTempMin));
                    yesterdayHigh = yesterdayInfo.mFeelTempMax;
                    item.setAvgTemp(yesterdayHigh);
                    item.setLowTempDiff(yesterdayInfo.mFeelTempMin);
                } else {
                    todayHigh = 1000.0f;
                    yesterdayHigh = 1000.0f;
                }
            }
            // The comparison text is only built when both highs are known, and both are converted
            // by fahrenheitToCelsius first.
            if (todayHigh != 1000.0f && yesterdayHigh != 1000.0f) {
                item.setContent(WeatherUtils.getSmallDiffCompareText(
                        requireContext(),
                        getResources().getString(R.string.totemweather_item_feels_like),
                        FloatFormatter.fahrenheitToCelsius(todayHigh),
                        FloatFormatter.fahrenheitToCelsius(yesterdayHigh)
                ));
            }
        }
        // The comparison item is only added when isCompareTempDataComplete accepts the values set
        // above.
        if (FloatFormatter.isCompareTempDataComplete(item)) {
            arrayList.add(item);
        }
        AboutLifeIndexItem aboutLifeIndexItem = new AboutLifeIndexItem();
        aboutLifeIndexItem.setTitle(WeatherUtils.buildResourceText(
                getString(R.string.about_life_index),
                getString(R.string.totemweather_item_feel_like)
        ));
        aboutLifeIndexItem.setDescription(getString(R.string.about_feeling_temp_content));
        arrayList.add(aboutLifeIndexItem);
        return arrayList;
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initBeforeView() {

    }
}
