/*
 * Builds the humidity page's item list from a ForecastData. The hourly entry nearest to now is
 * first patched with the observed humidity. The list then gets a humidity chart if every hourly
 * value passes validation, a today-versus-yesterday humidity comparison unless the source has no
 * humidity at all, and always a closing "about humidity" text item. The hourly list is changed in
 * place, so the chart and the daily maximum both read the patched value.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.HumidityChartModel;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherSummaryItem;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.List;

public class HumidityFragment extends BaseContentFragment {
    private static final String TAG = "HumidityFragment";

    @Override
    public final void initData() {

    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        // Raw list, because it mixes chart models, summary items and text items.
        List list = new ArrayList();
        WeatherInfo info = forecastData.getWeatherInfo();
        ArrayList<WeatherSecondHourlyInfo> hourlyInfo = forecastData.getHourlyInfos();
        if (info != null) {
            long nowTime = System.currentTimeMillis();
            if (hourlyInfo != null && !hourlyInfo.isEmpty()) {
                // Only the first 24 hourly entries are searched for the current hour.
                int minSize = Math.min(hourlyInfo.size(), 24);
                for (int i = 0; i < minSize; i++) {
                    long diff = Math.abs(nowTime - hourlyInfo.get(i).mDateTime);
                    // An entry at 14:00 with now at 14:20 gives 1,200,000 ms and is patched. The
                    // break means only the first matching entry changes, even if two fall inside
                    // the window.
                    if (diff <= 1800000) { // 1800000 相差30分钟的时间是1800000毫秒
                        int humidity = AppUtils.getHumidityValue(info.mHumidity);
                        // A result of -1 leaves the forecast humidity in place, so a missing
                        // observation never overwrites hourly data.
                        if (humidity != -1) {
                            hourlyInfo.get(i).mHumidity = humidity;
                        }
                        break;
                    }
                }
            }
        }
        HumidityChartModel model = new HumidityChartModel();
        // With no hourly list the model keeps whatever items it was constructed with.
        if (hourlyInfo != null) {
            model.items = hourlyInfo;
        }
        // The zone comes from weather info first, then city info; with neither, the model keeps
        // its default.
        if (forecastData.getWeatherInfo() != null) {
            model.timeZone = forecastData.getWeatherInfo().getTimeZone();
        } else if (forecastData.getCityInfo() != null) {
            model.timeZone = forecastData.getCityInfo().getTimeZone();
        }
        // The chart is the first item only when the shared validator accepts all hourly humidity
        // values.
        if (FloatFormatter.allHumidityValid(hourlyInfo)) {
            list.add(model);
        }

        // 今昨天日最高湿度对比
        int compareDateCount = 24;
        // Stays -1 when there are no hourly entries. For humidities 60, 72 and 65 the loop below
        // ends with 72.
        int maxHumidityToday = -1;
        if (hourlyInfo != null && !hourlyInfo.isEmpty()) {
            // Caps the scan at 24 entries: a 30-entry list scans 24 and a 10-entry list scans 10.
            if (hourlyInfo.size() <= 24) {
                compareDateCount = hourlyInfo.size();
            }
            for (int hourlyIndex = 0; hourlyIndex < compareDateCount; hourlyIndex++) {
                if (maxHumidityToday < hourlyInfo.get(hourlyIndex).mHumidity) {
                    maxHumidityToday = hourlyInfo.get(hourlyIndex).mHumidity;
                }
            }
        }
        // 该源没有湿度数据时，不进行对比展示
        if ((info != null && AbstractWeatherParser.isCode10001Or20001(info.mVenderId)) && maxHumidityToday == -1) {
            // Reached only for the two vendor codes checked when no hourly entry raised the
            // maximum above -1, so there is nothing to compare and the item is skipped.
            Logger2.info(TAG, "JV_VENDER_ID DEFAULT_NO_HUMIDITY");
        } else {
            WeatherSummaryItem humidityCompareBean = new WeatherSummaryItem();
            humidityCompareBean.setTitle(getString(R.string.daily_compare));
            // Without weather info the item keeps only its title and then faces the range check
            // below.
            if (info != null) {
                int currentDayIndex =
                        info.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
                WeatherDayInfo todayInfo = info.getWeatherDayInfoByDayIndex(currentDayIndex);
                // Yesterday is the forecast day just before today's index; a missing day yields
                // null and leaves that side unset.
                WeatherDayInfo yesterdayInfo = info.getWeatherDayInfoByDayIndex(currentDayIndex - 1);
                if (todayInfo != null) {
                    // For these vendors today's daily humidity is replaced by the hourly maximum
                    // found above, which changes the shared day info object.
                    if (AbstractWeatherParser.isCode10001Or20001(info.mVenderId)) {
                        todayInfo.mHumidity = maxHumidityToday;
                    }
                    // The temperature-named fields are reused: min holds today's humidity and max
                    // holds yesterday's.
                    humidityCompareBean.setMinTemp(todayInfo.mHumidity * 1.0F);
                }
                if (yesterdayInfo != null) {
                    humidityCompareBean.setMaxTemp(yesterdayInfo.mHumidity * 1.0F);
                }
                humidityCompareBean.setWeatherCode(3);
                // The comparison sentence needs both days; otherwise the subtitle stays unset.
                if (todayInfo != null && yesterdayInfo != null) {
                    humidityCompareBean.setSubtitle(
                            WeatherUtils.getTemperatureCompareText(requireContext(), getResources().getString(
                                    R.string.humidity_title), humidityCompareBean.getMinTemp(), humidityCompareBean.getMaxTemp()));
                }
            }
            // The item is added only when the helper accepts its min and max values with the
            // argument 0.
            if (FloatFormatter.isCompareTempDataInRange(humidityCompareBean, 0)) {
                list.add(humidityCompareBean);
            }
        }

        // Always added last, whatever data was present.
        AboutLifeIndexItem aboutHumidityItem = new AboutLifeIndexItem();
        aboutHumidityItem.setTitle(WeatherUtils.buildResourceText(getString(R.string.about_life_index), getString(R.string.humidity_title)));
        aboutHumidityItem.setDescription(getString(R.string.about_humidity_content));
        aboutHumidityItem.tabTag = getTabTag();
        list.add(aboutHumidityItem);
        return list;
    }

    @Override
    public final void initBeforeView() {

    }
}
