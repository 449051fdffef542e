/*
 * Builds the cards for the today tab from a ForecastData: a 24-hour temperature chart, a
 * one-sentence brief, a dress suggestion for China time zones, and a yesterday-versus-today
 * comparison. getHourlyMaxTemp runs before the chart is built. It writes temperatures and icons
 * into the hourly entries and returns the maximum, minimum and current temperature, so the chart
 * and the comparison both read those filled values. Each card is added only when its own check
 * passes, so the returned list may be empty.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.text.TextUtils;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.ChartCurrentWeatherItem;
import com.hihonor.android.totemweather.DailyCompareItem;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LanguageUtils;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo.WeatherDayDataInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Triple;

public class TodayWeatherFragment extends BaseContentFragment {
    @Override
    public final void initData() {
    }

    @Override
    public final List<SecondItemData> buildDataList(ForecastData forecastData) {
        // Hour forecasts are sorted first because getHourlyMaxTemp matches them against hourly
        // entries in one forward pass with a single index, and that only works when they are
        // ordered by time.
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        if (weatherInfo != null) {
            WeatherHourForecast.sort(weatherInfo.mHourForecastInfos);
        }
        List<SecondItemData> dataSrc = new ArrayList<>();
        ArrayList<WeatherSecondHourlyInfo> hourlyItems = forecastData.getHourlyList();

        // The time zone comes from the weather info first, then the city info, and falls back to
        // the device default when both are missing.
        TimeZone timeZone = TimeZone.getDefault();
        if (forecastData.getWeatherInfo() != null) {
            timeZone = forecastData.getWeatherInfo().getTimeZone();
        } else if (forecastData.getCityInfo() != null) {
            timeZone = forecastData.getCityInfo().getTimeZone();
        }

        //获取24小时图表中 最高最低温度
        Triple<Float, Float, Float> maxMinTemp = getHourlyMaxTemp(weatherInfo, hourlyItems);
        ChartCurrentWeatherItem chartCurrentWeatherItem = new ChartCurrentWeatherItem();
        if (weatherInfo != null) {
            // The time is read once here, so the day index and the start-of-day cutoff below refer
            // to the same instant.
            Long time = System.currentTimeMillis();
            WeatherDayDataInfo weatherDayDataInfo = weatherInfo.getWeatherDayDataInfo(
                    weatherInfo.getDayIndexOfCurrentTimeAtForecast(time));
            if (hourlyItems != null && hourlyItems.size() > 0) {
                //剔除昨天数据
                Iterator<WeatherSecondHourlyInfo> iterator = hourlyItems.iterator();
                while (iterator.hasNext()) {
                    // Entries earlier than the start of today in the location's time zone are
                    // removed from the list that forecastData returned. Because this runs after
                    // getHourlyMaxTemp, the maximum and minimum still count them. For example, at
                    // 08:00 an entry for 23:00 the previous day is dropped.
                    if (iterator.next().mDateTime < DateUtils2.getDayStartMillis(time, timeZone)) {
                        iterator.remove();
                    }
                }
                chartCurrentWeatherItem.setItems(hourlyItems);
                chartCurrentWeatherItem.setTimeZone(timeZone);
                // The chart still gets its items without day data; only its high and low stay
                // unset.
                if (weatherDayDataInfo != null) {
                    chartCurrentWeatherItem.setHighTemp(weatherDayDataInfo.mHighTemperature);
                    chartCurrentWeatherItem.setLowTemp(weatherDayDataInfo.mLowTemperature);
                }
            }
        }
        // With no weather info the chart item is left empty, and the FloatFormatter check decides
        // whether it is shown.
        if (FloatFormatter.allHourlyTempValid(chartCurrentWeatherItem)) {
            dataSrc.add(chartCurrentWeatherItem);
        }

        if (weatherInfo != null) {
            int dayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());

            LifeIndexItem lifeIndexItem = new LifeIndexItem();
            lifeIndexItem.setTitle(getString(R.string.second_weather_brief_title));
            String oneSentenceTip = weatherInfo.mOneSentenceTip;
            // Only simplified-script locales get the tip as the description. Elsewhere the title
            // is blanked and no description is set, so the check below drops the card. An empty
            // tip is dropped the same way.
            if (LanguageUtils.isSimplifiedScript()) {
                lifeIndexItem.setDescription(oneSentenceTip);
            } else {
                lifeIndexItem.setTitle("");
            }
            if (!TextUtils.isEmpty(lifeIndexItem.getDescription())) {
                dataSrc.add(lifeIndexItem);
            }

            // The dress card is built only when the time zone ID counts as a China one.
            if (AppUtils.isChinaTimeZone(timeZone.getID())) {
                Map<?, ?> lifeIndexMap = forecastData.getLifeIndexMap();

                // Reset so that the brief item above is not added a second time when no dress text
                // is found.
                lifeIndexItem = null;
                WeatherDayInfo weatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
                if (weatherDayInfo != null) {
                    if (lifeIndexMap == null) {
                        Logger2.logDebug("TodayWeatherFragment", "dress lifeIndexMap null");
                    } else {
                        // The dress level is parsed with a default of 0 and read from the array at
                        // level minus one, so level 1 reads the first entry.
                        int dress = AppUtils.stringToInt(0, weatherDayInfo.mDressInfo);
                        String contentDesc = LifeIndexHelper2.getStringArrayItem(
                                this.requireContext(), R.array.secondary_dress_desc_array, dress - 1);

                        // Both empty text and the not-available placeholder string leave the card
                        // unset.
                        if (!TextUtils.isEmpty(contentDesc) && !TextUtils.equals(this.getResources().getString(R.string.not_available), contentDesc)) {
                            lifeIndexItem = new LifeIndexItem();
                            lifeIndexItem.setTitle(this.getString(R.string.dress_suggestion_title));
                            lifeIndexItem.setIconResId(WeatherUtils.getDressIconResId(dress));
                            lifeIndexItem.setDescription(contentDesc);
                        } else {
                            Logger2.logDebug("TodayWeatherFragment", "dress contentDesc is null");
                        }
                    }
                }
                if (lifeIndexItem != null && !TextUtils.isEmpty(lifeIndexItem.getDescription())) {
                    dataSrc.add(lifeIndexItem);
                }
            }

            DailyCompareItem dailyCompare = new DailyCompareItem();
            dailyCompare.setTitle(getString(R.string.daily_compare));
            dailyCompare.tabTag = getTabTag();
            float minDiff;
            float avgTemp;
            // Both branches fill the same fields. highTemp gets the current temperature,
            // highTempDiff and lowTempDiff get today's maximum and minimum, and avgTemp and
            // lowTemp get yesterday's high and low. Hourly data supplies today's range when
            // present; otherwise the day forecast is combined with the current reading.
            if (maxMinTemp != null) {
                WeatherDayDataInfo yesDate = weatherInfo.getWeatherDayDataInfo(dayIndex - 1);
                float currentTemperature = weatherInfo.getCurrentTemperature();
                if (yesDate != null) {
                    dailyCompare.setHighTemp(currentTemperature);
                    minDiff = maxMinTemp.getFirst();
                    dailyCompare.setHighTempDiff(minDiff);
                    dailyCompare.setLowTempDiff(maxMinTemp.getSecond());
                    avgTemp = yesDate.mHighTemperature;
                    dailyCompare.setAvgTemp(avgTemp);
                    dailyCompare.setLowTemp(yesDate.mLowTemperature);
                } else {
                    // 1000 marks missing data, so the compare text below is skipped.
                    avgTemp = minDiff = 1000.0F;
                }
            } else {
                WeatherDayDataInfo currDate = weatherInfo.getWeatherDayDataInfo(dayIndex);//今天
                WeatherDayDataInfo yesDate = weatherInfo.getWeatherDayDataInfo(dayIndex - 1);//昨天
                float currentTemperature = weatherInfo.getCurrentTemperature();
                if (currDate != null && yesDate != null) {
                    dailyCompare.setHighTemp(currentTemperature);
                    // For example, a current 18 with a forecast high of 16 and a low of 9 gives 18
                    // and 9.
                    minDiff = Math.max(currentTemperature, currDate.mHighTemperature);//今天高温和目前温度取最高
                    dailyCompare.setHighTempDiff(minDiff);
                    dailyCompare.setLowTempDiff(Math.min(currentTemperature, currDate.mLowTemperature));
                    avgTemp = yesDate.mHighTemperature;
                    dailyCompare.setAvgTemp(avgTemp);
                    dailyCompare.setLowTemp(yesDate.mLowTemperature);
                } else {
                    avgTemp = minDiff = 1000.0F;
                }
            }

            // Both values stay in the same unit when the compare text is built, so the
            // wording compares like with like.
            if (minDiff != 1000.0F && avgTemp != 1000.0F) {
                // The text compares today's maximum, held in minDiff, with yesterday's high, held
                // in avgTemp, and is built only when neither holds the 1000 marker.
                String tempUnit = this.getResources().getString(R.string.temperature);
                float currentTempC = minDiff;
                float todayTempC = avgTemp;
                dailyCompare.setContent(WeatherUtils.getSmallDiffCompareText(requireContext(), tempUnit,
                        currentTempC, todayTempC));
            }

            // The card may reach this check without content; isCompareTempDataComplete decides
            // whether it is shown.
            if (FloatFormatter.isCompareTempDataComplete(dailyCompare)) {
                dataSrc.add(dailyCompare);
            }
        }

        return dataSrc;
    }

    /**
     * 获取24h 中最高最低温
     *
     * @return 最高最低温
     */
    private Triple<Float, Float, Float> getHourlyMaxTemp(WeatherInfo weatherInfo,
                                                         List<WeatherSecondHourlyInfo> hourlyList) {
        // Returns null when the weather info or the hourly list is missing or empty. Otherwise the
        // maximum and minimum start at the current temperature, so the current reading always lies
        // within the returned range. The method also writes temperature and icon into the hourly
        // entries it matches.
        float maxCurrentTemp;
        float minCurrentTemp;
        float currentTemperature;

        if (weatherInfo == null || hourlyList == null || hourlyList.isEmpty()) {
            return null;
        }
        currentTemperature = weatherInfo.getCurrentTemperature();

        maxCurrentTemp = currentTemperature;
        minCurrentTemp = currentTemperature;
        long currMills = System.currentTimeMillis();
        if (hourlyList.isEmpty()) {
            return new Triple<>(maxCurrentTemp, minCurrentTemp, currentTemperature);
        }
        // Only the first 24 hourly entries are filled and measured.
        int realSize = Math.min(hourlyList.size(), 24);
        int j = 0;
        for (int i = 0; i < realSize; ++i) {
            if (weatherInfo.mHourForecastInfos == null || weatherInfo.mHourForecastInfos.isEmpty()) {
                // Without hour forecasts, only entries within 1,800,000 ms (30 minutes) of now
                // take the current temperature and icon. At 10:20, an entry at 10:00 is filled,
                // but one at 11:00 is not.
                if (Math.abs(currMills - hourlyList.get(i).mDateTime) <= 1800000L) {//在半小时之内
                    hourlyList.get(i).mTemp = currentTemperature;
                    hourlyList.get(i).mWeatherIcon = weatherInfo.getCurrentWeatherIcon();
                }
            } else if (hourlyList.get(i).mDateTime >= weatherInfo.mHourForecastInfos.get(0).mForecastDateTime
                    && j <= weatherInfo.mHourForecastInfos.size() - 1) {
                // An entry takes forecast j's values only when the timestamps match exactly, and j
                // advances only on a match. After j passes the last forecast, no more entries are
                // filled.
                if (hourlyList.get(i).mDateTime == weatherInfo.mHourForecastInfos.get(j).mForecastDateTime) {
                    hourlyList.get(i).mTemp = weatherInfo.mHourForecastInfos.get(j).mTemperature;
                    hourlyList.get(i).mWeatherIcon = weatherInfo.mHourForecastInfos.get(j++).mWeatherIcon;
                }
            }
            // Entries that were not filled still count here with whatever temperature they already
            // held.
            if (maxCurrentTemp < hourlyList.get(i).mTemp) {
                maxCurrentTemp = hourlyList.get(i).mTemp;
            }
            if (minCurrentTemp > hourlyList.get(i).mTemp) {
                minCurrentTemp = hourlyList.get(i).mTemp;
            }
        }

        return new Triple<>(maxCurrentTemp, minCurrentTemp, currentTemperature);
    }

    @Override
    public final void initBeforeView() {
    }
}
