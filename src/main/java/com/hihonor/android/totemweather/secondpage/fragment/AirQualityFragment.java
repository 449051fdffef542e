/*
 * Builds the air-quality tab's card list: a current-AQI card (an HTML web card or a native detail
 * card), an hourly AQI chart, a daily AQI chart and a fixed "about" card. The timeZone field
 * starts as the device default in initData and is replaced by the city's zone at the start of
 * buildDataList. buildDailyAqiCard reads that field, so it must be set before the daily card is
 * built. As on the pressure tab, the current AQI is written into the hourly entry nearest to now,
 * which changes the shared hourly list before the chart uses it. onVisible also calls
 * observeViewModels after the base handling.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AirQualityItem;
import com.hihonor.android.totemweather.ChartAirQualityItem;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DateStyle;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DateWeekTimeFormatter;
import com.hihonor.android.totemweather.Day15AirQualityModel;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.TrackInfo;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.WebViewStyle1Item;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * 空气质量
 */
public class AirQualityFragment extends BaseContentFragment {
    /**
     * This zone drives the day differences and date labels of the daily chart. It is overwritten
     * per city on each build.
     */
    private TimeZone timeZone;

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        // 时区
        timeZone = TimeZone.getDefault();
    }

    @Override
    public final void initBeforeView() {
        // do nothing
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        observeViewModels();
    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        // The zone must be set here, before buildDailyAqiCard runs further down.
        if (forecastData.getCityInfo() != null) {
            timeZone = forecastData.getCityInfo().getTimeZone();
        }
        List<Object> data = new ArrayList<>();
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        // With no weather info the list comes back empty, without even the about card.
        if (weatherInfo == null) {
            return data;
        }
        String aqiHtml = weatherInfo.mAqiMap;
        int aqiValue = weatherInfo.mPnum;
        ArrayList<WeatherSecondHourlyInfo> hourlyInfo = forecastData.getHourlyList();

        long currentTime = System.currentTimeMillis();
        // This is the same 30-minute (1,800,000 ms) match over the first 24 entries. Only the
        // first matching entry has its mAqi set to the current mPnum.
        if (hourlyInfo != null && !hourlyInfo.isEmpty()) {
            int hourlySize = Math.min(hourlyInfo.size(), 24);
            for (int i = 0; i < hourlySize; i++) {
                long secondsApart = Math.abs(currentTime - hourlyInfo.get(i).mDateTime);
                if (secondsApart <= 1800000L) {
                    hourlyInfo.get(i).mAqi = weatherInfo.mPnum;
                    break;
                }
            }
        }
        // aqi描述
        Context context = requireContext();
        String aqiDes;
        if (context == null) {
            aqiDes = "";
        } else if (aqiValue <= 50) {
            aqiDes = context.getString(R.string.aqi_level_1_desc);
        } else if (aqiValue <= 100) {
            aqiDes = context.getString(R.string.aqi_level_2_desc);
        } else if (aqiValue <= 150) {
            aqiDes = context.getString(R.string.aqi_level_3_desc);
        } else if (aqiValue <= 200) {
            aqiDes = context.getString(R.string.aqi_level_4_desc);
        } else if (aqiValue <= 300) {
            aqiDes = context.getString(R.string.aqi_level_5_desc);
        } else {
            aqiDes = context.getString(R.string.aqi_level_6_desc);
        }
        // The web card is used only when AQI HTML exists, isChinaAds() holds and the weather's
        // time zone counts as a China zone. This flag also decides below whether the hourly chart
        // is shown.
        boolean isChinaIds =
                !TextUtils.isEmpty(aqiHtml) && Preconditions.isChinaAds()
                        && AppUtils.isChinaTimeZone(weatherInfo.mTimeZone);
        if (isChinaIds) {
            WebViewStyle1Item cardItem = new WebViewStyle1Item();
            cardItem.setContent(aqiHtml);
            cardItem.setPosition(weatherInfo.mVenderId);
            // The title is highlighted only when there is a description to show.
            cardItem.setHighlighted(!TextUtils.isEmpty(aqiDes));
            cardItem.setTitle(aqiDes);
            data.add(cardItem);
            if (!weatherInfo.shouldHideAirAQI()) {
                if (weatherInfo.isAQIValid()) {
                    // aqi详情
                    data.add(buildAqiDetailCard(weatherInfo));
                }
            }
        } else {
            // In both branches the detail card needs the AQI to be shown and valid. Only the
            // native branch puts the level description on the detail card as its title.
            if (!weatherInfo.shouldHideAirAQI()) {
                if (weatherInfo.isAQIValid()) {
                    AirQualityItem aqiDetailItem = buildAqiDetailCard(weatherInfo);
                    aqiDetailItem.setTitleVisible(!TextUtils.isEmpty(aqiDes));
                    aqiDetailItem.setTitle(aqiDes);
                    data.add(aqiDetailItem);
                }
            }
        }

        // 小时空气质量趋势
        ChartAirQualityItem hourlyChart = new ChartAirQualityItem();
        // The list is set as it is; a null hourly list leaves the chart with null items.
        hourlyChart.setItems((ArrayList) hourlyInfo);
        if (forecastData.getWeatherInfo() != null) {
            hourlyChart.setTimeZone(forecastData.getWeatherInfo().getTimeZone());
        } else {
            // 使用城市信息的时区
            if (forecastData.getCityInfo() != null) {
                hourlyChart.setTimeZone(forecastData.getCityInfo().getTimeZone());
            }
        }
        // The flag stays false for a null or empty list. In the web-card case that hides the
        // hourly chart; otherwise the chart is always added.
        boolean isAqiBiggerThanZero = false;
        if (hourlyChart.getItems() != null && !hourlyChart.getItems().isEmpty()) {
            isAqiBiggerThanZero = hourlyChart.getItems().stream()
                    .allMatch(item -> ((WeatherSecondHourlyInfo) item).mAqi > 0);
        }
        // 网页卡片场景下仅在所有小时aqi大于0时显示
        if (!isChinaIds || isAqiBiggerThanZero) {
            data.add(hourlyChart);
        }
        // 每日空气质量
        Day15AirQualityModel dailyChart = buildDailyAqiCard(weatherInfo, forecastData.getDayList());
        // The daily chart is shown only when allHourlyValuesPositive accepts it. The model is
        // never null, because buildDailyAqiCard always returns one.
        if (FloatFormatter.allHourlyValuesPositive(dailyChart)) {
            data.add(dailyChart);
        }
        // 关于空气质量
        AboutLifeIndexItem about = new AboutLifeIndexItem();
        about.setTitle(WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                getString(R.string.aqi)));
        about.setDescription(getString(R.string.about_air_quality_content));
        about.setVisible(true);
        about.tabTag = getTabTag();
        data.add(about);
        return data;
    }

    /**
     * An AQI of -1 puts the placeholder string in both texts. Any other value gives "value-level
     * text", for example 75 becomes "75-" followed by the text from getAqiLevelText, and a
     * description formatted from current_api. The pollutant readings are copied from weatherInfo
     * as they are.
     */
    private AirQualityItem buildAqiDetailCard(WeatherInfo weatherInfo) {
        AirQualityItem detailCardItem = new AirQualityItem();
        int aqi = weatherInfo.mPnum;
        detailCardItem.setAqiValue((float) aqi);
        String aqiStr;
        String aqiDes;
        if (aqi == -1) {
            aqiStr = requireContext().getString(R.string.weather_data_replace_holder);
            aqiDes = requireContext().getString(R.string.weather_data_replace_holder);
        } else {
            // 数值-等级描述
            aqiStr = BuildersKt.formatNumbersBidi(String.valueOf(aqi), "") + "-"
                    + LifeIndexHelper.getAqiLevelText(aqi, WeatherApplication.getInstance());
            aqiDes = getString(R.string.current_api, aqi);
        }
        detailCardItem.setAqiText(aqiStr);
        detailCardItem.setAqiDesc(aqiDes);
        detailCardItem.setCo(weatherInfo.mPCO);
        detailCardItem.setNo2(weatherInfo.mPNO2);
        detailCardItem.setSo2(weatherInfo.mPSO2);
        detailCardItem.setO3(weatherInfo.mPO3);
        detailCardItem.setPm10(weatherInfo.mPPM10);
        detailCardItem.setPm25(weatherInfo.mPPM2_5);
        return detailCardItem;
    }

    /**
     * The day list is walked in order, skipping nulls. The entry whose day difference from now is
     * 0 marks today, and only entries after it are collected, up to 15. The scan stops early at
     * the 15th item or at the first non-today entry whose AQI is 0, even one before today. For
     * example, [yesterday, today, d1, d2 with AQI 0, d3] yields only d1. A null day list returns a
     * model with no items set.
     */
    private Day15AirQualityModel buildDailyAqiCard(WeatherInfo weatherInfo,
            List<WeatherSecondDayInfo> dayList) {
        Day15AirQualityModel dailyChartItem = new Day15AirQualityModel();
        if (dayList == null) {
            return dailyChartItem;
        }
        ArrayList<WeatherSecondDayInfo> dailyInfoList = new ArrayList<>();

        int indexToday = -1;
        for (int j = 0; j < dayList.size(); j++) {
            if (dayList.get(j) == null) {
                continue;
            }
            int dayDiff = AppUtils.getDaysBetween(dayList.get(j).mObsDate,
                    System.currentTimeMillis(), timeZone);
            if (dayDiff != 0) {
                // 显示15天
                if (dailyInfoList.size() >= 15) {
                    break;
                }
                if (dayList.get(j).mAirQualityValue == 0) {
                    break;
                }
                if (indexToday != -1) {
                    dailyInfoList.add(dayList.get(j));
                }
            } else {
                indexToday = j;
            }
        }
        ArrayList<TrackInfo> trackItems = new ArrayList<>();
        // One TrackInfo is added per collected day. If the short date string is empty, the item is
        // added with no title, subtitle or count.
        for (WeatherSecondDayInfo info : dailyInfoList) {
            TrackInfo item = new TrackInfo();
            long time = info.mObsDate;
            int flag = DateWeekTimeFormatter.NO_FLAGS;
            DateTextBuilder text = new DateTextBuilder(getContext());
            text.setTimeMillis(time);
            text.setTimeZone(timeZone);
            text.setStyle(DateStyle.SHORT);
            text.setShowDate(true);
            text.setShowYear(false);
            text.setShowTime(false);
            String dateStr = text.build();
            if (!TextUtils.isEmpty(dateStr)) {
                String dateText = DateUtils2.formatDateTimeCapitalized(
                        getResources().getInteger(R.integer.forecast_weekformat), time, getContext(), timeZone);
                int dayDiff = AppUtils.getDaysBetween(time, System.currentTimeMillis(), timeZone);
                // Day differences of -1 and 0 replace the weekday text with "yesterday" and
                // "today". Every other day keeps the weekday format taken from
                // forecast_weekformat.
                if (dayDiff == -1) {
                    dateText = getResources().getString(R.string.yesterday);
                } else if (dayDiff == 0) {
                    dateText = getResources().getString(R.string.today);
                }
                item.setTitle(DateUtils2.replaceChineseWeekends(requireContext(), dateText));
                item.setSubtitle(dateStr);
                // The AQI is cut to an int for the chart's count.
                item.setCount((int) info.mAirQualityValue);
            }
            trackItems.add(item);
        }
        dailyChartItem.setItems(trackItems);
        return dailyChartItem;
    }
}
