/*
 * Builds the UV tab cards: an hourly UV chart, a yesterday-versus-today UV comparison that reuses
 * WeatherSummaryItem's temperature fields, and a fixed about-UV card. Before building, it writes
 * the current UV index into the hourly entry near now. For vendors matched by isCode10001Or20001,
 * it also replaces today's daily UV index with the largest of the first 24 hourly values. Both
 * writes change the shared forecast objects.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.UvRaysItem;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UVRaysFragment extends BaseContentFragment {
    @Override
    public final void initData() {
    }

    @Override
    public final List<SecondItemData> buildDataList(ForecastData forecastData) {
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        List<SecondItemData> dataSrc = new ArrayList<>();

        ArrayList<WeatherSecondHourlyInfo> items = forecastData.getHourlyList();
        if(weatherInfo != null) {
            long currMills = System.currentTimeMillis();
            // Only the first of the first 24 entries within 30 minutes of now gets the current UV
            // index; the loop stops at that match.
            if (items != null && !items.isEmpty()) {
                int realSize = Math.min(items.size(), 24);
                for (int i = 0; i < realSize; ++i) {
                    if (Math.abs(currMills - items.get(i).mDateTime) <= 1800000L) {//在半小时之内
                        items.get(i).mUvIndex = weatherInfo.mUVIndex;
                        break;
                    }
                }
            }
        }
        UvRaysItem uvItem = new UvRaysItem(); // 紫外线指数
        uvItem.items = items;
        // Time zone comes from the weather info, then the city info; with neither it stays unset.
        if (forecastData.getWeatherInfo() != null) {
            uvItem.timeZone = forecastData.getWeatherInfo().getTimeZone();
        } else if (forecastData.getCityInfo() != null) {
            uvItem.timeZone = forecastData.getCityInfo().getTimeZone();
        }
        // The chart card is shown only if allUvIndexValid accepts every hourly value.
        if (FloatFormatter.allUvIndexValid(uvItem.items)) {
            dataSrc.add(uvItem);
        }


        WeatherSummaryItem summaryItem = new WeatherSummaryItem(); // 昨日今日对比

        summaryItem.setTitle(getString(R.string.daily_compare));
        if (weatherInfo != null) {
            int dayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            WeatherDayInfo todayWeather = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
            WeatherDayInfo yesterdayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex-1);
            if (todayWeather != null) {
                // 今日紫外线指数取逐小时数据中的最大值
                if (AbstractWeatherParser.isCode10001Or20001(weatherInfo.mVenderId)){
                    // The scan starts at 0 and runs after the current UV was written above, so it
                    // counts that reading. Negative values never win, and without hourly data the
                    // index becomes 0. For example, hourly values 2, 5 and 3 give 5.
                    int maxIndex = 0;
                    if (items != null && !items.isEmpty()) {
                        int realSize = Math.min(items.size(), 24);
                        for (int i = 0; i < realSize; ++i) {
                            if (maxIndex < items.get(i).mUvIndex) {
                                maxIndex = items.get(i).mUvIndex;
                            }
                        }
                    }
                    todayWeather.mUvIndex = maxIndex;
                }
                summaryItem.setMinTemp((float) todayWeather.mUvIndex); // 这里使用最高最低温字段显示今日紫外指数
            }

            if (yesterdayInfo != null) {
                summaryItem.setMaxTemp((float) yesterdayInfo.mUvIndex); // 这里使用最高最低温字段显示昨日紫外指数
            }

            summaryItem.setWeatherCode(5); // 这里使用weatherCode表示该条目显示紫外指数
            if (todayWeather != null && yesterdayInfo != null) {
                Context context = requireContext();
                String unit = this.getResources().getString(R.string.totemweather_air_uv_index);
                Float todayIndex = summaryItem.getMinTemp();
                Float yesterdayIndex = summaryItem.getMaxTemp();

                String content = unit;
                // The content starts as the unit string and is replaced by a compare phrase only
                // when the unit is not empty.
                if (context == null || todayIndex == null || yesterdayIndex == null) {
                    content = "";
                } else {
                    // Both indices start as ints, so the difference is a whole number. A
                    // difference of 0 reads similar, 1 slightly, 2 plain, and more reads much. For
                    // example, 7 today against 4 yesterday is 3 higher, which gives
                    // compare_much_higher.
                    float diff = Math.abs(todayIndex.floatValue() - yesterdayIndex.floatValue());
                    boolean isHigher = todayIndex.floatValue() - yesterdayIndex.floatValue() > 0.0F;
                    if (!TextUtils.isEmpty(unit)) {
                        if (diff == 0.0F) {
                            content = WeatherUtils.buildResourceText(context.getString(R.string.compare_similar), unit);
                        } else if (diff == 1.0F) {
                            content = isHigher
                                    ? WeatherUtils.buildResourceText(context.getString(R.string.compare_slightly_higher), unit)
                                    : WeatherUtils.buildResourceText(context.getString(R.string.compare_slightly_lower), unit);
                        } else if (diff == 2.0F) {
                            content = isHigher
                                    ? WeatherUtils.buildResourceText(context.getString(R.string.compare_higher), unit)
                                    : WeatherUtils.buildResourceText(context.getString(R.string.compare_lower), unit);
                        } else {
                            content = isHigher
                                    ? WeatherUtils.buildResourceText(context.getString(R.string.compare_much_higher), unit)
                                    : WeatherUtils.buildResourceText(context.getString(R.string.compare_much_lower), unit);
                        }
                    }
                }
                summaryItem.setSubtitle(content);
            }
        }

        // The compare card is added only when isCompareTempDataInRange accepts it with -1.
        if (FloatFormatter.isCompareTempDataInRange(summaryItem, -1)) {
            dataSrc.add(summaryItem);
        }

        // The about card is always added last, whatever weather data is present.
        AboutLifeIndexItem aboutUvRaysItem = new AboutLifeIndexItem();
        LinkedList<String> styles = new LinkedList<>();
        styles.add("UV");
        String title = WeatherUtils.buildResourceText(this.getString(R.string.about_life_index), styles, this.getString(R.string.uvrays));
        aboutUvRaysItem.setTitle(title);
        aboutUvRaysItem.setDescription(this.getString(R.string.about_uvrays_content));
        aboutUvRaysItem.setVisible(true);
        aboutUvRaysItem.tabTag = getTabTag();
        dataSrc.add(aboutUvRaysItem);

        return dataSrc;
    }

    @Override
    public final void initBeforeView() {
    }
}
