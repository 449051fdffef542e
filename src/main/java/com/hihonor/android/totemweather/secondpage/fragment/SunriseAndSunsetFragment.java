/*
 * Builds the sunrise/sunset tab: a sun chart card and, unless the vendor id is 10003, a morning or
 * evening glow card. bindSunChartSection makes four hour labels for the location's day and picks
 * today's and tomorrow's rise and set times. It marks polar day or night with sentinel values and
 * fills a table of sunrise, solar noon, sunset, and day and night lengths. The glow card depends
 * on where the current time falls against today's glow end times, and buildGlowCard turns raw
 * probability, quality and start/end values into display strings. onVisible re-attaches view-model
 * observers after the base class runs.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DateUnit;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondSunTableInfo;
import com.hihonor.android.totemweather.AbstractWeatherParser;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SunChartItem;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.GlowBean;
import com.hihonor.android.totemweather.DateConstants;
import com.hihonor.android.totemweather.DurationFormatter;
import com.hihonor.android.totemweather.FormatWidthStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 天气资讯 / 日出日落
 */
public class SunriseAndSunsetFragment extends BaseContentFragment {
    @Override
    public final void initBeforeView() {
    }

    @Override
    public final void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public final boolean isAirQualityTab() {
        return true;
    }

    @Override
    public final List buildDataList(ForecastData forecast) {
        ArrayList<Object> dataList = new ArrayList<>();
        WeatherInfo weather = forecast.getWeatherInfo();

        // 初始化日出日落
        SunChartItem sunChartItem = new SunChartItem();
        // Without weather the chart card stays an empty SunChartItem but is still added, so the
        // list always starts with it.
        if (weather != null) {
            sunChartItem = bindSunChartSection(weather);
        }
        dataList.add(sunChartItem);

        // 初始化朝霞晚霞数据
        if (weather != null && weather.mVenderId != 10003) {
            // Placeholder with only a title and zone; it survives when the day lookups below
            // return null, and then it carries no time, probability or level.
            GlowBean glowBean = new GlowBean();
            glowBean.setTitle(
                    getString(R.string.morning_glow_title)
            );
            glowBean.setTimeZone(weather.mTimeZone);
            // 获取当前时间戳
            long currentTimeMillis = System.currentTimeMillis();
            // 获取当前索引
            int dayIndex = weather.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());

            WeatherDayInfo dayInfo = weather.getWeatherDayInfoByDayIndex(dayIndex);
            if (dayInfo != null) {
                // 如果时间在早晨晚霞之前显示当天数据
                if (currentTimeMillis < dayInfo.mMorningGlowEnd) {
                    String morningGlowLink = weather.mMorningGlowMapLink;
                    // For vendor ids accepted by isCode10004, the link comes from a fixed string
                    // resource instead of the weather data.
                    if (AbstractWeatherParser.isCode10004(weather.mVenderId)) {
                        morningGlowLink = AppContext.getContext().getString(R.string.cy_morning_glow_normal_link_release);
                    }
                    glowBean = buildGlowCard(
                            getString(R.string.morning_glow_title),
                            dayInfo.mMorningGlowProb,
                            dayInfo.mMorningGlowQuality,
                            dayInfo.mMorningGlowStart,
                            dayInfo.mMorningGlowEnd,
                            morningGlowLink,
                            weather.mTimeZone
                    );
                    // 如果时间在早晨晚霞之后 晚霞之前 显示当天数据
                } else if (currentTimeMillis < dayInfo.mEveningGlowEnd) {
                    String eveningGlowLink = weather.mMorningGlowMapLink;
                    if (AbstractWeatherParser.isCode10004(weather.mVenderId)) {
                        eveningGlowLink = AppContext.getContext().getString(R.string.cy_evening_glow_normal_link_release);
                    }
                    glowBean = buildGlowCard(
                            getString(R.string.glow_title),
                            dayInfo.mEveningGlowProb,
                            dayInfo.mEveningGlowQuality,
                            dayInfo.mEveningGlowStart,
                            dayInfo.mEveningGlowEnd,
                            eveningGlowLink,
                            weather.mTimeZone
                    );
                    // 如果时间在晚霞之后 显示第二天数据
                } else {
                    // dayIndex + 1 may fall past the forecast; a null next day leaves the
                    // placeholder in place.
                    WeatherDayInfo nextDayInfo = weather.getWeatherDayInfoByDayIndex(dayIndex + 1);
                    if (nextDayInfo != null) {
                        String moringGlowLink = weather.mMorningGlowMapLink;
                        if (AbstractWeatherParser.isCode10004(weather.mVenderId)) {
                            moringGlowLink = AppContext.getContext().getString(R.string.cy_morning_glow_normal_link_release);
                        }
                        glowBean = buildGlowCard(
                                getString(R.string.morning_glow_title),
                                nextDayInfo.mMorningGlowProb,
                                nextDayInfo.mMorningGlowQuality,
                                nextDayInfo.mMorningGlowStart,
                                nextDayInfo.mMorningGlowEnd,
                                moringGlowLink,
                                weather.mTimeZone);
                    }
                }
            }
            glowBean.setTimeZone(weather.mTimeZone);
            // isCode10004 vendors always get the card. Other vendors need non-empty time,
            // probability and level, so a placeholder, a negative probability or a non-positive
            // quality drops it.
            if (AbstractWeatherParser.isCode10004(weather.mVenderId) || !(TextUtils.isEmpty(glowBean.getTime()) ||
                    TextUtils.isEmpty(glowBean.getProbability()) || TextUtils.isEmpty(glowBean.getLevel()))) {
                dataList.add(glowBean);
            }
        }

        return dataList;
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        observeViewModels();
    }

    private GlowBean buildGlowCard(String title, int prob, int quality, long start, long end, String link, String timeZone) {
        GlowBean glowCardItem = new GlowBean();
        glowCardItem.setTitle(title);
        glowCardItem.setTimeZone(timeZone);

        // A negative probability gives an empty string; otherwise 35, for example, becomes "35%".
        if (prob < 0) {
            glowCardItem.setProbability("");
        } else {
            glowCardItem.setProbability(prob + "%");
        }

        // Level 字段
        if (quality > 0) {
            // Positive quality, e.g. 3, goes through formatNumbersBidi into the glow_level_unit
            // string; zero or below leaves the level empty.
            glowCardItem.setLevel(
                    getString(R.string.glow_level_unit, BuildersKt.formatNumbersBidi(String.valueOf(quality), "")));
        } else {
            glowCardItem.setLevel("");
        }

        // Time：使用 start / end 格式化
        if (start != 0 && end != 0) {
            // Reached only when both start and end are non-zero; the range uses the location's
            // time zone, not the device's.
            Context context = getContext();
            DateTextBuilder rangeBuilder = new DateTextBuilder(context);
            rangeBuilder.setRangeStart(start);
            rangeBuilder.setRangeEnd(end);
            rangeBuilder.setTimeZone(TimeZone.getTimeZone(timeZone));
            rangeBuilder.clearDateTime();
            rangeBuilder.setFullFormat();
            glowCardItem.setTime(rangeBuilder.build());
        } else {
            glowCardItem.setTime("");
        }
        // The link is set even when the other fields are empty.
        glowCardItem.setLink(link);
        return glowCardItem;
    }

    /**
     * 绑定顶部数据: 日出日落/子午/日照时长/黑夜时长
     */
    private SunChartItem bindSunChartSection(WeatherInfo weatherInfo) {
        // requireContext throws if the fragment is not attached, so this must run while attached.
        SunChartItem sunChartItem = new SunChartItem();
        Context context = requireContext();

        ArrayList<String> timeLabels = new ArrayList<>();
        //当前实际时区
        String currentTimeZone = TextUtils.isEmpty(weatherInfo.mTimeZone) ? TimeZone.getDefault().getID() : weatherInfo.mTimeZone;
        // An empty weather zone falls back to the device zone; the same zone feeds the day start,
        // the labels and every time text below.
        TimeZone timeZone = TimeZone.getTimeZone(currentTimeZone);
        sunChartItem.timeZone = timeZone;
        //当前实际时区当天时间（以0点为基准的毫秒数）
        long dayStartMs = DateUtils2.getDayStartMillis(System.currentTimeMillis(), timeZone);
        //加入要显示的时间文本
        for (int i = 0; i < 24; i++) {
            // Only hours 0, 6, 12 and 18 get a label, four in total. In 12-hour mode each label is
            // formatted from the day start plus i hours, e.g. i = 6 adds 21,600,000 ms.
            if (i % 6 == 0) {
                long targetSegmentMs = 3600000L * i + dayStartMs;
                // 根据系统时间格式确定显示格式
                if (android.text.format.DateFormat.is24HourFormat(context)) {
                    timeLabels.add(DateUtils2.formatHourTime(context, i));
                } else {
                    timeLabels.add(DateUtils2.formatDateTimeText(targetSegmentMs, context, timeZone));
                }
            }
        }
        sunChartItem.timeLabels = timeLabels;

        // 日出日落信息
        long currentTime = System.currentTimeMillis();
        // The second call asks for the day 86,400,000 ms (24 hours) ahead. The rest of the method
        // runs only when today's array is non-empty, and it reads indices 0 and 1.
        long[] daySunRiseSet = weatherInfo.getDaySunRiseSet(currentTime);
        long[] nextSunRiseAndSet = weatherInfo.getDaySunRiseSet(86400000L + currentTime);
        // 日出日落时间
        long sunRiseTime = 0;
        long sunSetTime = 0;
        if (daySunRiseSet.length != 0) { // 今日日出日落时间有效
            sunRiseTime = daySunRiseSet[0];
            sunSetTime = daySunRiseSet[1];
            sunChartItem.sunRiseTimeNow = sunRiseTime;
            sunChartItem.sunSetTimeNow = sunSetTime;
            sunChartItem.nowTimeMs = currentTime;
            if (nextSunRiseAndSet.length != 0) {
                // When today's rise is not earlier than its set, tomorrow's two array elements are
                // read in swapped order. Tomorrow's fields stay at their defaults when tomorrow's
                // array is empty.
                long tomorrowSunRiseTime = sunRiseTime < sunSetTime ? nextSunRiseAndSet[0] : nextSunRiseAndSet[1];
                sunChartItem.sunRiseTimeTomorrow = tomorrowSunRiseTime;
                long tomorrowSunSetTime = sunRiseTime < sunSetTime ? nextSunRiseAndSet[1] : nextSunRiseAndSet[0];
                sunChartItem.sunSetTimeTomorrow = tomorrowSunSetTime;
            }

           ArrayList<SecondSunTableInfo> tableInfos = new ArrayList<>();

            // The time texts are prepared before the polar check, so they are built from the raw
            // rise and set times.
            String dateTimeSunrise = DateFormat.is24HourFormat(context) ? DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, context, timeZone) :
                DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, context, timeZone);

            DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, context, timeZone);

            String dateTimeSunriseNextDay = DateFormat.is24HourFormat(context) ? DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, context, timeZone) :
                DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, context, timeZone);

            String dateTimeSunset = DateFormat.is24HourFormat(context) ? DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, context, timeZone) :
                DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, context, timeZone);

            String dateTimeSunsetNextDay = DateFormat.is24HourFormat(context) ? DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeTomorrow, context, timeZone) :
                DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeTomorrow, context, timeZone);

            // Equal rise and set times mark a polar case: daytime at the observation day gives
            // polar day (both 0), otherwise polar night (both -1).
            if (weatherInfo.isDayTimeAtObsTimeDay() && sunChartItem.sunRiseTimeNow == sunChartItem.sunSetTimeNow ) {
                // 极昼期间
                sunChartItem.sunRiseTimeNow = 0L;
                sunChartItem.sunSetTimeNow = 0L;
            } else if (sunChartItem.sunRiseTimeNow == sunChartItem.sunSetTimeNow) {
                // 极夜期间
                sunChartItem.sunRiseTimeNow = -1L;
                sunChartItem.sunSetTimeNow = -1L;
            }

            // Either sentinel replaces both texts with the default_city_name_no string. A genuine
            // rise time of 0 from the data takes the same path.
            if (sunChartItem.sunRiseTimeNow == 0 || sunChartItem.sunRiseTimeNow == -1) {
                dateTimeSunrise = context.getResources().getString(R.string.default_city_name_no);
                dateTimeSunset = context.getResources().getString(R.string.default_city_name_no);
            }

            //日落之后显示第二天日出数据
            if (sunChartItem.sunSetTimeNow > 0 && currentTime > sunChartItem.sunSetTimeNow && sunChartItem.sunRiseTimeTomorrow != 0 && sunChartItem.sunSetTimeTomorrow != 0) {
                // After today's sunset, when tomorrow's times are both non-zero, tomorrow's
                // sunrise is shown; e.g. at 20:00 with sunset at 18:30. Sentinels 0 and -1 fail
                // the > 0 test, so polar rows keep the placeholder.
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.sunrise), dateTimeSunriseNextDay));
            } else {
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.sunrise), dateTimeSunrise));
            }

            // 添加子午时间信息（如果有）
            if (!TextUtils.isEmpty(weatherInfo.mSunMiddle)) {
                // When conversion yields -1, the raw mSunMiddle string is shown unchanged;
                // otherwise it is formatted like the other times.
                long sunMiddle = DateUtils2.convertTimeToTodayMillis(weatherInfo.mSunMiddle, timeZone);
                if (sunMiddle == -1) {
                    tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.noon),weatherInfo.mSunMiddle));
                } else {
                    String dateTimeNoon = DateUtils2.formatDateTimeText(sunMiddle, context, timeZone);
                    tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.noon), dateTimeNoon));
                }
            }

            //日落之后显示第二天日落数据
            if (sunChartItem.sunSetTimeNow > 0 && currentTime > sunChartItem.sunSetTimeNow && sunChartItem.sunRiseTimeTomorrow != 0 && sunChartItem.sunSetTimeTomorrow != 0) {
                // Uses the same condition as the sunrise row, so both rows switch to tomorrow
                // together.
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.sunset), dateTimeSunsetNextDay));
            } else {
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.sunset), dateTimeSunset));
            }

            // 添加日照时长（如果有）
            if (weatherInfo.mSunTotalTime > 0) {
                // Rows appear only for positive totals; the formatter is configured with the year
                // unit, full width and precision before format(), the same as the night-length
                // block.
                Preconditions.checkParameterNotNull(context, "context");
                DurationFormatter formatter = new DurationFormatter(context);
                formatter.setDuration(weatherInfo.mSunTotalTime);
                DateUnit maxUnit = DateUnit.YEAR;
                formatter.applyYearUnit();
                FormatWidthStyle widthStyle = FormatWidthStyle.FULL;
                formatter.applyFullWidth();
                formatter.applyPrecision();
                String sunCardDay = formatter.format();
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.sunshine_length), sunCardDay));
            }

            // 添加黑夜时长（如果有）
            if (weatherInfo.mNightTotalTime > 0) {
                Preconditions.checkParameterNotNull(context, "context");
                DurationFormatter formatter = new DurationFormatter(context);
                formatter.setDuration(weatherInfo.mNightTotalTime);
                DateUnit maxUnit = DateUnit.YEAR;
                formatter.applyYearUnit();
                FormatWidthStyle widthStyle = FormatWidthStyle.FULL;
                formatter.applyFullWidth();
                formatter.applyPrecision();
                String sunCardDay = formatter.format();
                tableInfos.add(new SecondSunTableInfo(getResources().getString(R.string.night_length), sunCardDay));
            }

            // tableInfos is assigned only inside this branch, so it is not set when today's
            // rise/set array is empty.
            sunChartItem.tableInfos = tableInfos;

        }

        return sunChartItem;

    }

}
