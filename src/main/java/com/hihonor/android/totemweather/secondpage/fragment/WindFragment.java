/*
 * Builds the item list for the wind detail page from forecast data. buildDataList first overwrites
 * the hourly entry nearest now with the current wind speed, direction and Beaufort level. It then
 * appends a wind chart when every hourly entry is valid, a kite life-index card, a
 * today-versus-yesterday wind speed summary and an about card. buildWindCompareDesc grades the
 * speed difference into the summary's subtitle, and the min and max temperature fields carry
 * today's and yesterday's speeds.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.ItemFilter;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.WindChartModel;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class WindFragment extends BaseContentFragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Both init hooks are empty; all content comes from buildDataList.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final void initBeforeView() {
    }

    @Override
    public final List buildDataList(ForecastData data) {
        List<Object> itemList = new ArrayList<>();

        // The hourly list is edited in place and shared with the chart model, so the current-hour
        // values show up in the chart.
        ArrayList<WeatherSecondHourlyInfo> itevList = data.getHourlyInfos();
        WeatherInfo wfei = data.getWeatherInfo();
        if (wfei != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (itevList != null && !itevList.isEmpty()) {
                int limitHourSize = Math.min(itevList.size(), 24);
                for (int i = 0; i < limitHourSize; i++) {
                    // The match rule is the same as in the visibility page: among the first 24
                    // entries, the first one within 30 minutes either side of now.
                    if (Math.abs(currentTimeMillis - itevList.get(i).mDateTime) <= 1800000L) {
                        // The level is derived from the same speed written on the next line, so
                        // the hour's level and speed agree.
                        itevList.get(i).mWindPower = ParseUtils.getBeaufortLevel(wfei.mWindSpeedValue);
                        itevList.get(i).mWindSpeed = wfei.mWindSpeedValue;
                        itevList.get(i).mWindDirection = wfei.mWindDirection;
                        break;
                    }
                }
            }
        }

        Map lifeIndexMap = data.getLifeIndexMap();
        WindChartModel windChartModel = new WindChartModel();
        windChartModel.windItems = itevList;
        if (data.getWeatherInfo() != null) {
            windChartModel.timeZone = data.getWeatherInfo().getTimeZone();
        } else if (data.getCityInfo() != null) {
            windChartModel.timeZone = data.getCityInfo().getTimeZone();
        }
        // The chart needs a non-empty list in which every entry passes isWindDataValid; a single
        // failing entry hides the whole chart.
        boolean validWindData = itevList != null && !itevList.isEmpty() && itevList.stream().allMatch(
                WeatherSecondHourlyInfo::isWindDataValid);
        if (validWindData) {
            itemList.add(windChartModel);
        }

        if(lifeIndexMap != null) {
            // The description is looked up with this tab's tag, the fixed code 12 and the chart's
            // time zone. An empty result logs instead of adding a card.
            String contentDesc = WeatherUtils.getLifeIndexDesc(requireContext(),
                    this.getTabTag(),12,lifeIndexMap,windChartModel.timeZone);
            if (!TextUtils.isEmpty(contentDesc)) {
                LifeIndexItem kiteItem = new LifeIndexItem();
                kiteItem.setTitle(
                        getString(R.string.secondary_lifeindex_desc,
                                getString(R.string.secondary_lifeindex_kite)));
                kiteItem.setIconRes(R.drawable.icon_life_index_kite);
                kiteItem.setContent(contentDesc);
                itemList.add(kiteItem);
            } else {
                Logger2.info("WindFragment", "kite contentDesc is null");
            }
        } else{
            Logger2.info("WindFragment", "kite lifeIndexMap null");
        }

        // 刮风的细项中还有和昨天对比的item，需要显示item时进行判空处理
        boolean isAllWindDataEmpty;
        Collection<WeatherSecondHourlyInfo> windItems = windChartModel.windItems;
        // True only when the list exists and no entry passes ItemFilter(1). A null list counts as
        // not empty.
        if (windItems != null) {
            isAllWindDataEmpty = windItems.stream()
                    .filter(new ItemFilter(1)).findAny()
                    .orElse(null) == null;
        } else {
            isAllWindDataEmpty = false;
        }

        // 日间对比数据
        WeatherSummaryItem weatherSummaryItem = new WeatherSummaryItem();
        weatherSummaryItem.setTitle(getString(R.string.daily_compare));
        if (wfei != null) {
            int dayIndex = wfei.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo today = wfei.getWeatherDayInfoByDayIndex(dayIndex);
            WeatherDayInfo yesterday = wfei.getWeatherDayInfoByDayIndex(dayIndex - 1);
            if (today != null) {
                if (AbstractWeatherParser.isCode10001Or20001(wfei.mVenderId)) {
                    // Starting from 0, the loop keeps the largest of the first 24 hourly speeds,
                    // so 3, 7 and 5 give 7. An empty list gives 0. The result overwrites today's
                    // daily speed.
                    int maxIndex = 0;
                    if (itevList != null && !itevList.isEmpty()) {
                        int hour = itevList.size() > 24 ? 24 :
                                itevList.size();
                        for (int i = 0; i < hour; i++) {
                            if (maxIndex < itevList.get(i).mWindSpeed) {
                                maxIndex = itevList.get(i).mWindSpeed;
                            }
                        }
                    }
                    today.mWindSpeedValue = maxIndex;
                }
                // The integer speeds are widened to float: today goes in the min field and
                // yesterday in the max field.
                weatherSummaryItem.setMinTemp(today.mWindSpeedValue * 1.0f);
            }
            if (yesterday != null) {
                weatherSummaryItem.setMaxTemp(yesterday.mWindSpeedValue * 1.0f);
            }
            weatherSummaryItem.setWeatherCode(0);
            // The subtitle is built only when both days exist.
            if (today != null && yesterday != null) {
                buildWindCompareDesc(weatherSummaryItem);
            }
        }
        // When wind data is present and today's speed is exactly 0, the summary is dropped with a
        // log line. Otherwise both values must exist and be non-negative, so a zero speed still
        // shows when all wind data is empty.
        if (!isAllWindDataEmpty && weatherSummaryItem.getMinTemp() != null
                && weatherSummaryItem.getMinTemp() == 0f) {
            Logger2.info("WindFragment", "validWindData and mWindSpeed is 0");
        } else if (weatherSummaryItem.getMaxTemp() != null && weatherSummaryItem.getMinTemp() != null &&
                weatherSummaryItem.getMaxTemp() >= 0 && weatherSummaryItem.getMinTemp() >= 0) {
            itemList.add(weatherSummaryItem);
        }
        // 关于刮风
        AboutLifeIndexItem aboutLifeIndexItem =
                new AboutLifeIndexItem();
        aboutLifeIndexItem.setTitle(
                WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                        getString(R.string.totemweather_item_wind_value)));
        aboutLifeIndexItem.setDescription(getString(R.string.about_wind_content));
        // The item is added before its tab tag and visible flag are set. The list holds the
        // same object, so it still ends up with both.
        itemList.add(aboutLifeIndexItem);
        aboutLifeIndexItem.tabTag = this.getTabTag();
        aboutLifeIndexItem.setVisible(true);
        return itemList;
    }

    /**
     * 日间对比刮风数据整合处理
     */
    private void buildWindCompareDesc(WeatherSummaryItem weatherSummaryItem) {
        // Grades the absolute speed difference: below 3 gives similar, 3 to below 6 gives slightly
        // higher or lower, 6 to below 10 gives higher or lower, and 10 or more gives much higher
        // or lower. For example, today 9 and yesterday 2 give a difference of 7, so the
        // compare_higher text is used. Equal speeds always fall in the similar band.
        Context mContext = requireContext();
        String contentDesc = "";
        String tempValue = getResources().getString(R.string.totemweather_item_wind_value);
        Float todayTemp = weatherSummaryItem.getMinTemp();
        Float yesterdayTemp = weatherSummaryItem.getMaxTemp();
        // If the context or either value is missing, contentDesc stays empty and the subtitle is
        // cleared.
        if (mContext != null && todayTemp != null && yesterdayTemp != null) {
            float compareDate = Math.abs(todayTemp - yesterdayTemp);
            if (compareDate >= 0 && compareDate < 3f) {
                if (!TextUtils.isEmpty(tempValue)) {
                    tempValue = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_similar),
                            tempValue);
                }
            } else if (compareDate >= 3f && compareDate < 6f) {
                boolean higher = todayTemp - yesterdayTemp > 0f;
                if (!TextUtils.isEmpty(tempValue)) {
                    if (higher) {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_slightly_higher), tempValue);
                    } else {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_slightly_lower), tempValue);
                    }
                }
            } else if (compareDate >= 6f && compareDate < 10f) {
                boolean higher = (todayTemp - yesterdayTemp > 0f);
                if (!TextUtils.isEmpty(tempValue)) {
                    if (higher) {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_higher), tempValue);
                    } else {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_lower), tempValue);
                    }
                }
            } else {
                // This branch takes differences of 10 or more, plus a NaN difference, since no
                // earlier range test holds for NaN.
                boolean higher = (todayTemp - yesterdayTemp > 0f);
                if (!TextUtils.isEmpty(tempValue)) {
                    if (higher) {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_much_higher), tempValue);
                    } else {
                        tempValue = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_much_lower), tempValue);
                    }
                }
            }
            // The graded label replaces contentDesc only inside this branch.
            contentDesc = tempValue;
        }
        weatherSummaryItem.setSubtitle(contentDesc);
    }
}
