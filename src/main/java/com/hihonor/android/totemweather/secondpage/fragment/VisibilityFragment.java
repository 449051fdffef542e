/*
 * Builds the item list for the visibility detail page from forecast data. buildDataList first
 * writes a current visibility value into the hourly entry nearest now. It then appends, in order,
 * a visibility chart, a traffic life-index card, a today-versus-yesterday summary and an about
 * card; the chart appears only when FloatFormatter accepts every hourly value.
 * buildVisibilityCompareDesc grades the two summary values into a subtitle, and the summary reuses
 * its min and max temperature fields to hold today's and yesterday's visibility.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.ChartVisibilityItem;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LifeIndexItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VisibilityFragment extends BaseContentFragment {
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

        // The hourly list is edited in place, and the chart item below holds this same list, so
        // the patched value appears in the chart.
        ArrayList<WeatherSecondHourlyInfo> itevList = data.getHourlyInfos();
        WeatherInfo wfei = data.getWeatherInfo();
        if (wfei != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (itevList != null && !itevList.isEmpty()) {
                // Only the first 24 hourly entries are searched.
                int limitHourSize = Math.min(itevList.size(), 24);
                for (int i = 0; i < limitHourSize; i++) {
                    // An entry matches when its time is within 30 minutes (1,800,000 ms) either
                    // side of now. For example, now 10:20 matches a 10:00 entry 20 minutes away.
                    // Only the first match is used.
                    if (Math.abs(currentTimeMillis - itevList.get(i).mDateTime) <= 1800000L) {
                        // 获取当前小时能见度净空值
                        float currentVisibility = 0f;
                        // If the forecast has no entry for today, the matched hourly entry is left
                        // unchanged.
                        WeatherDayInfo weatherDayInfo = wfei.getWeatherDayInfoByDayIndex(
                                wfei.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis()));
                        if (weatherDayInfo != null) {
                            if (wfei.mHourForecastInfos != null && !wfei.mHourForecastInfos.isEmpty()) {
                                Iterator<WeatherHourForecast> iterator = wfei.mHourForecastInfos.iterator();
                                // 遍历直到找到匹配项
                                while (iterator.hasNext()) {
                                    WeatherHourForecast currentVis = iterator.next();
                                    // This check is one-sided: the forecast time must be at most
                                    // 30 minutes before now and not after it. A 10:00 forecast
                                    // matches at 10:25, but a 10:40 forecast does not.
                                    long isCurrentDate = currentTimeMillis - currentVis.mForecastDateTime;
                                    if (isCurrentDate >= 0 && isCurrentDate <= 1800000L) {
                                        currentVisibility = currentVis.mVisibility;
                                        break;
                                    }
                                }
                            }
                            // A zero result, whether because no forecast matched or because the
                            // match reported zero, falls back to today's daily visibility.
                            if (currentVisibility == 0) {
                                itevList.get(i).mVisibility = weatherDayInfo.mVisibility;
                            } else {
                                itevList.get(i).mVisibility = currentVisibility;
                            }
                        }
                        // The search ends after the first matched hour, whether or not a value was
                        // written.
                        break;
                    }
                }

            }
        }

        ChartVisibilityItem visibilityItem = new ChartVisibilityItem();
        visibilityItem.items = itevList;
        // The time zone comes from weather info when present, otherwise from city info. If neither
        // exists, the item's default is kept.
        if (data.getWeatherInfo() != null) {
            visibilityItem.timeZone = data.getWeatherInfo().getTimeZone();
        } else if (data.getCityInfo() != null) {
            visibilityItem.timeZone = data.getCityInfo().getTimeZone();
        }
        if (FloatFormatter.allVisibilityValid(itevList)) {
            itemList.add(visibilityItem);
        }

        Map lifeIndexMap = data.getLifeIndexMap();
        if(lifeIndexMap != null) {
            // The description is looked up with this tab's tag, the fixed code 15 and the chart's
            // time zone. An empty result adds no card and only logs.
            String trafficContentDesc = WeatherUtils.getLifeIndexDesc(requireContext(),
                    this.getTabTag(),15,lifeIndexMap,visibilityItem.timeZone);
            if (!TextUtils.isEmpty(trafficContentDesc)) {
                LifeIndexItem item = new LifeIndexItem();
                item.setTitle(
                        getString(R.string.secondary_lifeindex_desc,
                                getString(R.string.secondary_lifeindex_traffic)));
                item.setContent(trafficContentDesc);
                item.setIconRes(R.drawable.icon_life_index_car);
                itemList.add(item);
            } else {
                Logger2.info("VisibilityFragment", "traffic contentDesc is null");
            }
        } else{
            Logger2.info("VisibilityFragment", "traffic lifeIndexMap null");
        }


        WeatherSummaryItem weatherSummaryItem = new WeatherSummaryItem();
        weatherSummaryItem.setTitle(getString(R.string.daily_compare));
        if (wfei != null) {
            int dayIndex = wfei.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo today = wfei.getWeatherDayInfoByDayIndex(dayIndex);
            // Yesterday is the day index one below today's; either lookup may return null.
            WeatherDayInfo yesterday = wfei.getWeatherDayInfoByDayIndex(dayIndex - 1);
            if (today != null) {
                // For vendor ids accepted by isCode10001Or20001, today's daily visibility is
                // recomputed from the hourly list. This overwrites the value on the shared day
                // object.
                if (AbstractWeatherParser.isCode10001Or20001(wfei.mVenderId)) {
                    // -1 means no value yet. The loop keeps the smallest of the first 24 hourly
                    // values, so 12, 8 and 15 give 8. An empty list leaves -1.
                    float maxVi = -1f;
                    if (itevList != null && !itevList.isEmpty()) {
                        int hour = itevList.size() > 24 ? 24 :
                                itevList.size();
                        for (int i = 0; i < hour; i++) {
                            if (maxVi == -1f) {
                                maxVi = itevList.get(i).mVisibility;
                            } else if (maxVi > itevList.get(i).mVisibility) {
                                maxVi = itevList.get(i).mVisibility;
                            }
                        }
                    }
                    today.mVisibility = maxVi;
                }
                // Today's visibility goes in the min field and yesterday's in the max field;
                // buildVisibilityCompareDesc reads them back in those roles.
                weatherSummaryItem.setMinTemp(today.mVisibility);
            }
            if (yesterday != null) {
                weatherSummaryItem.setMaxTemp(yesterday.mVisibility);
            }
            weatherSummaryItem.setWeatherCode(2);
            // The compare text is built only when both days exist; otherwise the subtitle is never
            // set.
            if (today != null && yesterday != null) {
                buildVisibilityCompareDesc(weatherSummaryItem);
            }
            // The summary is added only when both values are present and above zero. A -1 from the
            // recomputation above, or a missing yesterday, therefore hides it.
            if (weatherSummaryItem.getMinTemp() != null && weatherSummaryItem.getMinTemp() > 0
                    && weatherSummaryItem.getMaxTemp() != null &&
                    weatherSummaryItem.getMaxTemp() > 0) {
                itemList.add(weatherSummaryItem);
            }
        }

        // 关于能见度
        AboutLifeIndexItem aboutLifeIndexItem =
                new AboutLifeIndexItem();
        aboutLifeIndexItem.setTitle(
                WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                        getString(R.string.visibility_title)));
        aboutLifeIndexItem.setDescription(getString(R.string.about_visibility_content));
        aboutLifeIndexItem.setVisible(true);
        // The about card carries this tab's tag, so the card knows which tab produced it.
        aboutLifeIndexItem.tabTag = this.getTabTag();
        itemList.add(aboutLifeIndexItem);
        return itemList;
    }

    /**
     * 日间对比能见度数据整合处理
     */
    private void buildVisibilityCompareDesc(WeatherSummaryItem weatherSummaryItem) {
        // Grades the absolute difference: 0 gives similar, up to 5 gives slightly better or worse,
        // over 5 up to 10 gives better or worse, and anything larger gives much better or worse.
        // It reads as better when today is larger. For example, today 12 and yesterday 4 give a
        // difference of 8, so the compare_better text is used.
        Context mContext = requireContext();
        Float todayValue = weatherSummaryItem.getMinTemp();
        Float yesterdayValue = weatherSummaryItem.getMaxTemp();
        String contentDesc;
        if (mContext == null || todayValue == null || yesterdayValue == null) {
            // Missing context or values produce an empty subtitle rather than leaving the old one.
            contentDesc = "";
        } else {
            contentDesc = mContext.getString(R.string.visibility_title);
            float compareDate = Math.abs(todayValue - yesterdayValue);
            if (compareDate == 0f) {
                if (!TextUtils.isEmpty(contentDesc)) {
                    contentDesc = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_similar),
                            contentDesc);
                }
            } else if (compareDate > 0f && compareDate <= 5f) {
                boolean better = todayValue - yesterdayValue > 0f;
                if (!TextUtils.isEmpty(contentDesc)) {
                    if (better) {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_slightly_better), contentDesc);
                    } else {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_slightly_worse), contentDesc);
                    }
                }
            } else if (compareDate > 5f && compareDate <= 10f) {
                boolean better = todayValue - yesterdayValue > 0f;
                if (!TextUtils.isEmpty(contentDesc)) {
                    if (better) {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_better),
                                contentDesc);
                    } else {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(R.string.compare_worse),
                                contentDesc);
                    }
                }
            } else {
                // This branch takes every difference above 10, plus a NaN difference, since no
                // earlier test holds for NaN.
                boolean better = todayValue - yesterdayValue > 0f;
                if (!TextUtils.isEmpty(contentDesc)) {
                    if (better) {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_much_better), contentDesc);
                    } else {
                        contentDesc = WeatherUtils.buildResourceText(mContext.getString(
                                R.string.compare_much_worse), contentDesc);
                    }
                }
            }
        }
        weatherSummaryItem.setSubtitle(contentDesc);
    }

}
