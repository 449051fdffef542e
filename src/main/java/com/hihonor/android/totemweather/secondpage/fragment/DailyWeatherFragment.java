/*
 * Builds the item list for a daily forecast page from a ForecastData snapshot. buildDataList reads
 * the weather info, city and hourly list, and keeps the days around today. For each kept day it
 * fills a DailyContentBean with temperatures, wind, air quality and a list of DailyItemBean detail
 * rows. All beans are wrapped in one DailyWeatherForecastItem, followed by a hidden
 * AboutLifeIndexItem. initData supplies dateMillis from the fragment arguments. buildDataList
 * stores the hourly list, time zone and vendor id in fields that the per-day code then reads.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherUtils;
import android.content.Context;
import android.icu.util.MeasureUnit;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;

import com.hihonor.android.totemweather.AboutLifeIndexItem;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CommonUtils;
import com.hihonor.android.totemweather.DailyContentBean;
import com.hihonor.android.totemweather.DailyWeatherForecastItem;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.EmptyLists;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.PredicateFunction;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.VendorUtils;
import com.hihonor.android.totemweather.DailyItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;

public final class DailyWeatherFragment extends BaseContentFragment {
    public static final int DEFAULT_VALUE = 0;
    private final String TAG = "DailyWeatherFragment";
    /**
     * Hourly entries from the last buildDataList call; they are used to derive today's feels-like
     * range.
     */
    private ArrayList hourlyInfos;
    /**
     * The pattern gives hours without a leading zero, e.g. 7:05. buildDataList resets its time
     * zone to the weather's zone on each call.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    /**
     * The date requested through the "date" argument, or 0 when the fragment has no arguments; it
     * becomes the forecast item's timestamp.
     */
    private Long dateMillis;
    private TimeZone timeZone;
    /**
     * Vendor of the weather data; certain ids suppress the rain probability, humidity, pressure
     * and visibility rows.
     */
    private int venderId;

    /**
     * Looks up the label text for resId and pairs it with the value. The value goes first and the
     * label second in the DailyItemBean.
     */
    private static DailyItemBean createDetailItem(Context context, int resId, String str) {
        String string = context.getString(resId);
        Preconditions.checkNotNullParam(string, "getString(...)");
        return new DailyItemBean(str, string);
    }

    @Override
    public final void initData() {
        getResources().getStringArray(R.array.totemweather_item_wind_direction_value);
        Bundle arguments = getArguments();
        dateMillis = arguments != null ? arguments.getLong("date") : 0L;
        if (arguments != null) {
            arguments.remove("life_index_type_id");
        }
    }

    @Override
    public final void initBeforeView() {
    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        Preconditions.checkParameterIsNotNull(forecastData, "state");
        ArrayList arrayList = new ArrayList(2);
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        List dailyForecasts = EmptyLists.EMPTY;
        if (weatherInfo == null) {
            return dailyForecasts;
        }
        CityInfo cityInfo = forecastData.getCityInfo();
        boolean isChineseCity = cityInfo != null ? cityInfo.isChineseCity() : false;
        SparseArray<WeatherDayInfo> dayForecastInfos = weatherInfo.mDayForecastInfos;
        if (dayForecastInfos == null) {
            return dailyForecasts;
        }
        ArrayList hourlyList = forecastData.getHourlyInfos();
        if (hourlyList == null) {
            return dailyForecasts;
        }
        // This must be stored before the loop, because the today branch reads the field, not the
        // local variable.
        hourlyInfos = hourlyList;
        TimeZone weatherTimeZone = weatherInfo.getTimeZone();
        if (weatherTimeZone == null) {
            weatherTimeZone = TimeZone.getDefault();
        }
        this.timeZone = weatherTimeZone;
        this.venderId = weatherInfo.mVenderId;
        timeFormat.setTimeZone(weatherTimeZone);
        long currentTimeMillis = System.currentTimeMillis();
        // The day-difference checks need a non-null zone, so the device default stands in when the
        // weather has none.
        TimeZone dayTimeZone = weatherInfo.getTimeZone();
        if (dayTimeZone == null) {
            dayTimeZone = TimeZone.getDefault();
        }
        Preconditions.checkNotNull(dayTimeZone);
        Context requireContext = requireContext();
        Preconditions.checkNotNullParam(requireContext, "requireContext(...)");
        if (dayForecastInfos.size() != 0) {
            // Keys are gathered by index from 0 to size-1. A SparseArray keeps its keys ascending,
            // so days come out in key order. Keys whose value is null are dropped in the next
            // loop.
            IntRange range = MathUtils.rangeUntil(0, dayForecastInfos.size());
            ArrayList dayKeys = new ArrayList();
            Iterator it = range.iterator();
            while (((IntIterator) it).hasNext()) {
                dayKeys.add(Integer.valueOf(dayForecastInfos.keyAt(((IntIterator) it).nextInt())));
            }
            ArrayList dayInfos = new ArrayList();
            for (Number number : (ArrayList<Number>) dayKeys) {
                WeatherDayInfo weatherDayInfo = dayForecastInfos.get(number.intValue());
                if (weatherDayInfo != null) {
                    dayInfos.add(weatherDayInfo);
                }
            }
            // Past days are skipped; Chinese cities with China ads also keep yesterday
            ArrayList shownDayInfos = new ArrayList();
            for (Object next : dayInfos) {
                int dayDiff = AppUtils.getDaysBetween(currentTimeMillis, ((WeatherDayInfo) next).mObsDate, dayTimeZone);
                // A day is kept when getDaysBetween(now, obsDate) is at most 0, or at most 1 in
                // the China-ads case for a Chinese city. For example, a difference of 1 is kept
                // only in that case.
                if (!(Preconditions.isChinaAds() && isChineseCity ? dayDiff > 1 : dayDiff > 0)) {
                    shownDayInfos.add(next);
                }
            }
            ArrayList forecastBeans = new ArrayList();
            dailyForecasts = forecastBeans;
            for (WeatherDayInfo dayInfo : (ArrayList<WeatherDayInfo>) shownDayInfos) {
                // Today uses the day or night half that isDay reports for its index, and every
                // other day uses the day half. The same flag later sets the bean's enabled state.
                boolean isToday = AppUtils.getDaysBetween(dayInfo.mObsDate, currentTimeMillis, dayTimeZone) == 0;
                WeatherDayInfo.WeatherDayDataInfo weatherDayDataInfo;
                if (isToday) {
                    int dayIndex = dayInfo.mDayIndex;
                    weatherDayDataInfo = weatherInfo.getWeatherDayDataInfo(dayIndex, weatherInfo.isDay(dayIndex));
                } else {
                    weatherDayDataInfo = weatherInfo.getWeatherDayDataInfo(dayInfo.mDayIndex, true);
                }
                DailyContentBean dailyContentBean;
                if (weatherDayDataInfo == null) {
                    dailyContentBean = null;
                } else {
                    if (isToday) {
                        // This is the field set above, so it is non-null here. An empty list skips
                        // the update and leaves dayInfo's stored feels-like bounds as they are.
                        Collection collection = hourlyInfos;
                        if (collection != null && !collection.isEmpty()) {
                            ArrayList hourlyItems = hourlyInfos;
                            boolean isHourlyEmpty = hourlyItems == null || hourlyItems.isEmpty();
                            float maxFeelTemp;
                            float minFeelTemp;
                            // Today's feels-like range comes from the next 24 hourly entries; 1000 marks unset
                            if (!isHourlyEmpty) {
                                // Only the first 24 entries count. For example, with 30 hourly
                                // items only indexes 0–23 are scanned.
                                int count = (int) Math.min(hourlyItems.size(), 24.0d);
                                maxFeelTemp = 1000.0f;
                                minFeelTemp = 1000.0f;
                                for (int i = 0; i < count; i++) {
                                    Log.e(this.TAG, "getTodayHighLowTemp: "
                                            + ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature);
                                    // The first entry seeds both bounds. For example, readings 20,
                                    // 25, 18 give a max of 25 and a min of 18.
                                    if (maxFeelTemp == 1000.0f) {
                                        maxFeelTemp = ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature;
                                        minFeelTemp = ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature;
                                    } else {
                                        if (maxFeelTemp < ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature) {
                                            maxFeelTemp = ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature;
                                        }
                                        if (minFeelTemp > ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature) {
                                            minFeelTemp = ((WeatherSecondHourlyInfo) hourlyItems.get(i)).mFeelingTemperature;
                                        }
                                    }
                                }
                            } else {
                                minFeelTemp = 1000.0f;
                                maxFeelTemp = 1000.0f;
                            }
                            Pair feelTempPair = new Pair(Float.valueOf(maxFeelTemp), Float.valueOf(minFeelTemp));
                            // This writes into the WeatherDayInfo held by weatherInfo's day map,
                            // so the new bounds persist on the shared object.
                            dayInfo.mFeelTempMax = ((Number) feelTempPair.getFirst()).floatValue();
                            dayInfo.mFeelTempMin = ((Number) feelTempPair.getSecond()).floatValue();
                        }
                    }
                    dailyContentBean = new DailyContentBean();
                    dailyContentBean.setMaxTemp(weatherDayDataInfo.mHighTemperature);
                    dailyContentBean.setMinTemp(weatherDayDataInfo.mLowTemperature);
                    // The bean's weatherCode slot carries the day's wind speed value, and its text
                    // slot carries the wind direction. Both are read back below for the wind rows.
                    dailyContentBean.setWeatherCode(dayInfo.mWindSpeedValue);
                    dailyContentBean.setText(weatherDayDataInfo.mWindDirection);
                    // The sunTime slot carries the air quality value, read back below for the air
                    // quality row.
                    dailyContentBean.setSunTime(dayInfo.mAirQualityValue);
                    dailyContentBean.setDayIndex(weatherDayDataInfo.mWeatherIcon);
                    dailyContentBean.setTimeStamp(dayInfo.mObsDate);
                    dailyContentBean.setTimeZone(this.timeZone);
                    dailyContentBean.setEnabled(isToday ? weatherInfo.isDay(dayInfo.mDayIndex) : true);
                    Number weatherCode = dailyContentBean.getWeatherCode();
                    String text = dailyContentBean.getText();
                    Number sunTime = dailyContentBean.getSunTime();
                    TimeZone beanTimeZone = dailyContentBean.getTimeZone();
                    // The objects it returns for each feels-like bound are later cast to String
                    // and used as the range text.
                    PredicateFunction tempFormatter = new PredicateFunction(3);
                    Pair pair;
                    // If either bound fails isTemperatureValid, both strings become empty, and the
                    // feels-like row below is then skipped.
                    if (FloatFormatter.isTemperatureValid(dayInfo.mFeelTempMin)
                            && FloatFormatter.isTemperatureValid(dayInfo.mFeelTempMax)) {
                        Object minTempText = tempFormatter.invoke(dayInfo.mFeelTempMin);
                        Object maxTempText = tempFormatter.invoke(dayInfo.mFeelTempMax);
                        pair = new Pair(minTempText, maxTempText);
                    } else {
                        pair = null;
                    }
                    if (pair == null) {
                        pair = new Pair("", "");
                    }
                    String feelTempMin = (String) pair.component1();
                    String feelTempMax = (String) pair.component2();
                    String temperatureUnit = requireContext.getString(R.string.temperature_unit);
                    Preconditions.checkNotNullParam(temperatureUnit, "getString(...)");
                    // The format receives min, unit, max, unit in that order.
                    String feelTempRange = requireContext.getString(R.string.temperature_range_format,
                            feelTempMin, temperatureUnit, feelTempMax, temperatureUnit);
                    Preconditions.checkNotNullParam(feelTempRange, "getString(...)");
                    List itemList = CollectionUtils.createListBuilder();
                    // The wind direction, wind level and air quality rows are only added when
                    // isWindAndAirHidden returns false.
                    if (!CommonUtils.isWindAndAirHidden()) {
                        Integer windDirection;
                        if (text != null) {
                            // A direction text that does not parse gives null, so no direction row
                            // is added.
                            windDirection = ParseUtils.toIntOrNull(text);
                        } else {
                            windDirection = null;
                        }
                        if (windDirection != null) {
                            windDirection.intValue();
                            String windDirectionText = WeatherInfoUtils.getWindDirectionText(windDirection, requireContext);
                            Preconditions.checkNotNull(windDirectionText);
                            itemList.add(createDetailItem(requireContext, R.string.daily_weather_wind_direction,
                                    windDirectionText));
                        }
                        if (weatherCode != null) {
                            String windPower = requireContext.getString(R.string.wind_power_unit,
                                    AppUtils.formatNumber(ParseUtils.getBeaufortLevel(weatherCode.intValue())));
                            Preconditions.checkNotNullParam(windPower, "getString(...)");
                            itemList.add(createDetailItem(requireContext, R.string.daily_weather_wind_level, windPower));
                        }
                        if (sunTime != null) {
                            int airQuality = (int) sunTime.longValue();
                            // Negative air quality values add no row.
                            if (airQuality >= 0) {
                                String airQualityText = Preconditions.getPollutionStatus(airQuality, requireContext);
                                Preconditions.checkNotNull(airQualityText);
                                itemList.add(createDetailItem(requireContext, R.string.Other_MoreDetails_AirQuality,
                                        airQualityText));
                            }
                        }
                    }
                    if (this.venderId != 10003) {
                        // The probability is turned into text such as "40%" before formatPercent
                        // localises it.
                        String rainProbability = AppUtils.formatPercent(weatherDayDataInfo.mPrecipitationProb + "%");
                        Preconditions.checkNotNullParam(rainProbability, "formatPercentText(...)");
                        itemList.add(createDetailItem(requireContext, R.string.secondary_hours_rain_probability,
                                rainProbability));
                    }
                    if (VendorUtils.supportsTotalLiquid(this.venderId)) {
                        itemList.add(createDetailItem(requireContext, R.string.secondary_hours_rain_total,
                                StringUtils.concat(BuildersKt.formatDecimal(1, 1, weatherDayDataInfo.mTotalLiquid), "mm")));
                    }
                    if (!TextUtils.isEmpty(feelTempMin) && !TextUtils.isEmpty(feelTempMax) && feelTempRange.length() > 0) {
                        itemList.add(createDetailItem(requireContext, R.string.totemweather_item_feel_like, feelTempRange));
                    }
                    int uvIndex = dayInfo.mUvIndex;
                    // A UV index of 0 or below adds no row.
                    if (uvIndex > 0) {
                        LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
                        itemList.add(createDetailItem(requireContext, R.string.totemweather_air_uv,
                                LifeIndexHelper.getUvIndexText(uvIndex, requireContext)));
                    }
                    if (this.venderId != 10001) {
                        int humidity = dayInfo.mHumidity;
                        // A humidity of 0 or below adds no row, even for vendors that show
                        // humidity.
                        if (humidity > 0) {
                            String humidityText = AppUtils.formatPercent(humidity + "%");
                            Preconditions.checkNotNullParam(humidityText, "formatPercentText(...)");
                            itemList.add(createDetailItem(requireContext, R.string.humidity_title, humidityText));
                        }
                    }
                    long sunSet = dayInfo.mSunSet;
                    // The sunset time is formatted in the bean's time zone, which is the weather
                    // zone stored above.
                    if (sunSet > 0L) {
                        String sunSetText;
                        if (DateFormat.is24HourFormat(requireContext)) {
                            sunSetText = DateUtils2.formatDateTimeText(sunSet, requireContext, beanTimeZone);
                            Preconditions.checkNotNull(sunSetText);
                        } else {
                            sunSetText = DateUtils2.formatDateTimeText(sunSet, requireContext, beanTimeZone);
                            Preconditions.checkNotNull(sunSetText);
                        }
                        itemList.add(createDetailItem(requireContext, R.string.sunset, sunSetText));
                    }
                    if (this.venderId != 10001 && dayInfo.mPressure > 0.0f) {
                        PercentFormatter pressureFormatter = new PercentFormatter();
                        // The pressure is rounded to a whole number before formatting, e.g. 1013.6
                        // becomes 1014.
                        pressureFormatter.setValue(Math.round(dayInfo.mPressure));
                        MeasureUnit measureUnit = MeasureUnit.HECTOPASCAL;
                        Preconditions.checkNotNullParam(measureUnit, "HECTOPASCAL");
                        pressureFormatter.setUnit(measureUnit);
                        pressureFormatter.setSuffix(requireContext.getString(R.string.second_pressure_unit));
                        itemList.add(createDetailItem(requireContext, R.string.air_pressure_title, pressureFormatter.format()));
                    }
                    if (this.venderId != 10001 && dayInfo.mVisibility > 0.0f) {
                        PercentFormatter visibilityFormatter = new PercentFormatter();
                        // Visibility is rounded the same way, e.g. 9.5 becomes 10, and is shown
                        // with the kilometre unit and suffix.
                        visibilityFormatter.setValue(Math.round(dayInfo.mVisibility));
                        MeasureUnit measureUnit = MeasureUnit.KILOMETER;
                        Preconditions.checkNotNullParam(measureUnit, "KILOMETER");
                        visibilityFormatter.setUnit(measureUnit);
                        visibilityFormatter.setSuffix(requireContext.getString(R.string.second_visibility_unit));
                        itemList.add(createDetailItem(requireContext, R.string.visibility_title, visibilityFormatter.format()));
                    }
                    LifeIndexHelper lifeIndexHelper = LifeIndexHelper.INSTANCE;
                    int moonType = dayInfo.mMoonType;
                    String moonPhase = "-";
                    String moonPhaseCheck;
                    // A negative moon type still yields a row, with "-" as its value. Otherwise
                    // the text is taken from the moon phase array at that index.
                    if (moonType < 0) {
                        moonPhaseCheck = "-";
                    } else {
                        String[] stringArray = requireContext.getResources().getStringArray(R.array.moon_phase_description);
                        Preconditions.checkNotNullParam(stringArray, "getStringArray(...)");
                        moonPhaseCheck = stringArray[moonType];
                    }
                    if (!TextUtils.isEmpty(moonPhaseCheck)) {
                        int moonTypeIndex = dayInfo.mMoonType;
                        if (moonTypeIndex >= 0) {
                            String[] stringArray = requireContext.getResources().getStringArray(R.array.moon_phase_description);
                            Preconditions.checkNotNullParam(stringArray, "getStringArray(...)");
                            moonPhase = stringArray[moonTypeIndex];
                        }
                        itemList.add(createDetailItem(requireContext, R.string.moon_phase_title, moonPhase));
                    }
                    // The detail rows built above become this day's item list on the bean.
                    dailyContentBean.setHourlyItems(itemList);
                }
                // Days whose day data is missing produce no bean and are left out of the list.
                if (dailyContentBean != null) {
                    forecastBeans.add(dailyContentBean);
                }
            }
        }
        DailyWeatherForecastItem dailyWeatherForecastItem = new DailyWeatherForecastItem();
        dailyWeatherForecastItem.setDailyForecasts(dailyForecasts);
        dailyWeatherForecastItem.setTimestamp(dateMillis);
        // The raw weather zone is passed here, without the default-zone fallback used earlier.
        dailyWeatherForecastItem.setTimeZone(weatherInfo.getTimeZone());
        Collection forecasts = (Collection) dailyWeatherForecastItem.getDailyForecasts();
        // The forecast item is only added when at least one day produced a bean.
        if (forecasts != null && !forecasts.isEmpty()) {
            arrayList.add(dailyWeatherForecastItem);
        }
        AboutLifeIndexItem aboutLifeIndexItem = new AboutLifeIndexItem();
        aboutLifeIndexItem.setTitle(WeatherUtils.buildResourceText(getString(R.string.about_life_index),
                getString(R.string.weather_card_category)));
        aboutLifeIndexItem.setDescription(getString(R.string.about_weather_forecast));
        // The about item is always added after the forecast, but hidden.
        aboutLifeIndexItem.setVisible(false);
        arrayList.add(aboutLifeIndexItem);
        return arrayList;
    }
}
