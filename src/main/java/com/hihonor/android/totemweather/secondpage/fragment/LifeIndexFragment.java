/*
 * Builds the content of one life-index sub-tab. The style bean passed in the arguments goes first.
 * The hourly entry nearest to now is then patched with the current observation. The second-tab tag
 * is mapped to an index, and that index adds at most one chart: a day forecast, visibility,
 * humidity, current weather, feels-like temperature, air pressure or UV. dateFormat is created in
 * initData and used by the forecast case, so that case depends on initData having run first.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.os.Bundle;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AirPressureChartModel;
import com.hihonor.android.totemweather.ChartCurrentWeatherItem;
import com.hihonor.android.totemweather.ChartVisibilityItem;
import com.hihonor.android.totemweather.FeelingTempChartItem;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.ForecastModel;
import com.hihonor.android.totemweather.HumidityChartModel;
import com.hihonor.android.totemweather.UvRaysItem;
import com.hihonor.android.totemweather.WeatherItemPredicate;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LifeIndexFragment extends BaseContentFragment {
    public static final int DEFAULT_TYPE;
    /**
     * Month/day pattern; its zone is reset to the resolved zone on each forecast build.
     */
    SimpleDateFormat dateFormat;

    /**
     * Header bean for this tab, read in onCreate. When null, only the chart, if any, is returned.
     */
    private LifeIndexStyle2Bean styleBean = null;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Same key that MultiSecondTabFragment.addLifeIndexTab writes when it creates this
            // fragment.
            styleBean = args.getParcelable("key_life_index");
        }
    }

    @Override
    public final void initData() {
        // No locale is given, so the default locale at creation time is used.
        dateFormat = new SimpleDateFormat("MM/dd");
    }

    @Override
    public final void initBeforeView() {

    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        List list = new ArrayList<>();
        if (styleBean != null) {
            list.add(styleBean);
        }
        List<WeatherDayInfo> dayInfo = forecastData.getDayInfos();
        ArrayList<WeatherSecondHourlyInfo> hourlyInfo = forecastData.getHourlyInfos();
        // Device zone is the last fallback, used only when neither weather info nor city info is
        // present.
        TimeZone timeZone = TimeZone.getDefault();
        if (forecastData.getWeatherInfo() != null) {
            timeZone = forecastData.getWeatherInfo().getTimeZone();
        } else if (forecastData.getCityInfo() != null) {
            timeZone = forecastData.getCityInfo().getTimeZone();
        }
        // 实况数据填充到逐小时数据中
        WeatherInfo info = forecastData.getWeatherInfo();
        if (info != null) {
            long nowTime = System.currentTimeMillis();
            if (hourlyInfo != null && !hourlyInfo.isEmpty()) {
                // Only the first 24 entries are searched, and only the first one within 30 minutes
                // of now is patched, in place.
                int minSize = Math.min(hourlyInfo.size(), 24);
                for (int i = 0; i < minSize; i++) {
                    long diff = Math.abs(nowTime - hourlyInfo.get(i).mDateTime);
                    if (diff <= 1800000) { // 1800000 相差30分钟的时间是1800000毫秒
                        // Unlike humidity, these fields are copied unconditionally, even when the
                        // observed value is missing.
                        hourlyInfo.get(i).mUvIndex = info.mUVIndex;
                        int humidity = AppUtils.getHumidityValue(info.mHumidity);
                        if (humidity != -1) {
                            hourlyInfo.get(i).mHumidity = humidity;
                        }
                        hourlyInfo.get(i).mFeelingTemperature = info.mRealfeel;
                        hourlyInfo.get(i).mPressure = info.mPressure;
                        hourlyInfo.get(i).mTemp = info.mTemperature;
                        break;
                    }
                }
            }
        }
        // Tags match those built by MultiSecondTabFragment.getSecondTabTag. A tag not listed here
        // leaves the index at -1, so the default branch adds nothing and only the style bean is
        // shown.
        String tag = getSecondTabTag();
        int second_tab_index = -1;
        switch (tag) {
            case "second_wash_car":
                second_tab_index = 0;
                break;
            case "second_star_gazing":
                second_tab_index = 1;
                break;
            case "second_comfort":
                second_tab_index = 2;
                break;
            case "second_flight_delay":
                second_tab_index = 3;
                break;
            case "second_allergic":
                second_tab_index = 4;
                break;
            case "second_hair_curly":
                second_tab_index = 5;
                break;
            case "second_cold":
                second_tab_index = 6;
                break;
            case "second_golf":
                second_tab_index = 7;
                break;
            case "second_hike":
                second_tab_index = 8;
                break;
            case "second_run":
                second_tab_index = 9;
                break;
            case "second_joint_pain":
                second_tab_index = 10;
                break;
            case "second_traffic":
                second_tab_index = 11;
                break;
            case "second_dressing":
                second_tab_index = 12;
                break;
            case "second_fishing":
                second_tab_index = 13;
                break;
            case "second_motion":
                second_tab_index = 14;
                break;
            case "second_skin_protect":
                second_tab_index = 15;
                break;
            case "second_travel":
                second_tab_index = 16;
                break;
        }
        // Several indexes share a chart type, so each case group below builds one chart kind.
        switch (second_tab_index) {
            case 0: // 洗车
            case 4: // 过敏
            case 6: // 感冒
            case 14: // 运动
            case 16: { // 旅游指数
                // The zone must be set before the model is built because this formatter is shared
                // across builds.
                dateFormat.setTimeZone(timeZone);
                ForecastModel forecastModel = new ForecastModel();
                // The model is marked loaded and added even when there are no day infos, in which
                // case no days are set.
                forecastModel.markLoaded();
                if (dayInfo != null) {
                    forecastModel.setDays(AppUtils.fetchSecond90DayInfos(getContext(), dayInfo, timeZone));
                }
                list.add(forecastModel);
                break;
            }
            case 1: // 晨昏观星
                // A null hourly list, or any entry matching predicate 29, suppresses the
                // visibility chart entirely.
                if (hourlyInfo != null && hourlyInfo.stream().noneMatch(new WeatherItemPredicate(29))) {
                    ChartVisibilityItem chartModel = new ChartVisibilityItem();
                    chartModel.items = hourlyInfo;
                    chartModel.timeZone = timeZone;
                    chartModel.enabled = true;
                    list.add(chartModel);
                }
                break;
            case 2: // 舒适度
            case 3: // 航班延误
            case 5: // 卷发
            case 10: // 关节疼痛
                // All four of these tabs show the same humidity chart, gated by the same validator
                // HumidityFragment uses.
                if (FloatFormatter.allHumidityValid(hourlyInfo)) {
                    HumidityChartModel chartModel = new HumidityChartModel();
                    chartModel.items = hourlyInfo;
                    chartModel.timeZone = timeZone;
                    chartModel.isLoaded = true;
                    list.add(chartModel);
                }
                break;
            case 7: // 高尔夫
            case 8: // 徒步
            case 9: { // 跑步
                // Items and zone are set before validation because the check takes the item
                // itself, not the list.
                ChartCurrentWeatherItem currentWeatherItem = new ChartCurrentWeatherItem();
                currentWeatherItem.setItems(hourlyInfo);
                currentWeatherItem.setTimeZone(timeZone);
                currentWeatherItem.markEmpty();
                // Fails closed: the item is built and marked empty, but dropped unless every
                // hourly temperature is valid.
                if (FloatFormatter.allHourlyTempValid(currentWeatherItem)) {
                    list.add(currentWeatherItem);
                }
                break;
            }
            case 11: // 交通
                // Same visibility chart as the star-gazing case, but gated by the visibility
                // validator instead of predicate 29.
                if (FloatFormatter.allVisibilityValid(hourlyInfo)) {
                    ChartVisibilityItem visibilityItem = new ChartVisibilityItem();
                    visibilityItem.items = hourlyInfo;
                    visibilityItem.timeZone = timeZone;
                    visibilityItem.enabled = true;
                    list.add(visibilityItem);
                }
                break;
            case 12: { // 穿衣指数
                // Built before the check and discarded when any feels-like value is invalid.
                FeelingTempChartItem tempChartItem = new FeelingTempChartItem();
                tempChartItem.items = hourlyInfo;
                tempChartItem.timeZone = timeZone;
                tempChartItem.isLoaded = true;
                if (FloatFormatter.allFeelingTempValid(hourlyInfo)) {
                    list.add(tempChartItem);
                }
                break;
            }
            case 13: // 垂钓
                // Needs a non-null list in which no entry matches predicate 28; otherwise no
                // pressure chart is added.
                if (hourlyInfo != null && hourlyInfo.stream().noneMatch(new WeatherItemPredicate(28))) {
                    AirPressureChartModel airPressureChartModel = new AirPressureChartModel();
                    airPressureChartModel.items = hourlyInfo;
                    airPressureChartModel.timeZone = timeZone;
                    airPressureChartModel.loaded = true;
                    list.add(airPressureChartModel);
                }
                break;
            case 15: { // 皮肤防护
                UvRaysItem uvRaysItem = new UvRaysItem();
                uvRaysItem.items = hourlyInfo;
                uvRaysItem.timeZone = timeZone;
                uvRaysItem.hasData = true;
                // The UV chart is flagged as having data but added only when all hourly UV indexes
                // are valid.
                if (FloatFormatter.allUvIndexValid(hourlyInfo)) {
                    list.add(uvRaysItem);
                }
                break;
            }
            default:
                break;
        }
        return list;
    }
}
