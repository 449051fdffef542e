/*
 * Builds the moon page from today's forecast day. It produces a MoonPhaseBean with the phase index
 * and name, moonrise and moonset text, and the next full-moon date. When day forecasts exist, a
 * moon calendar item over them follows. The bean is always added, even if empty when there is no
 * weather info or today's index is out of range.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.text.format.DateFormat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.MoonPhaseBean;
import com.hihonor.android.totemweather.MoonPhaseCalendarItem;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MoonPhaseFragment extends BaseContentFragment {

    /**
     * Created in initData in the device zone and rezoned to the weather zone during each build.
     */
    private SimpleDateFormat timeFormat = null;

    @Override
    public final void initData() {
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public final void initBeforeView() {

    }

    @Override
    public final List buildDataList(ForecastData forecastData) {
        List ret = new ArrayList<>();
        WeatherInfo weatherInfo = forecastData.getWeatherInfo();
        MoonPhaseBean moonPhaseBean = new MoonPhaseBean();
        if (weatherInfo != null) {
            moonPhaseBean = new MoonPhaseBean();
            // Today is located by forecast day index from the current wall-clock time.
            int dayIndex = weatherInfo.getDayIndexOfCurrentTimeAtForecast(System.currentTimeMillis());
            // Only indexes from 1 to the forecast count are used: with 7 forecast days, 3 is
            // accepted while 0 or 8 leave the bean empty.
            if (dayIndex > 0 && dayIndex <= weatherInfo.getDayForecastCount()) {
                WeatherDayInfo currentDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex);
                if (currentDayInfo != null) {
                    // Stored before the range check below, so an out-of-range type is still passed
                    // through as the index.
                    moonPhaseBean.setPhaseIndex(currentDayInfo.mMoonType); // 月相索引标识
                    String[] phaseDescription = getResources().getStringArray(R.array.moon_phase_description);
                    String[] secondaryMoonPhaseDesc =
                            getResources().getStringArray(R.array.secondary_moon_phase_desc);
                    int moonType = currentDayInfo.mMoonType;
                    // Guards the array lookup; an unknown moon type leaves the phase name unset.
                    if (moonType >= 0
                            && moonType < phaseDescription.length) {
                        moonPhaseBean.setPhaseName(phaseDescription[moonType]);
                        String longPhaseName = secondaryMoonPhaseDesc[currentDayInfo.mMoonType];
                    }

                    // Keeps this formatter in the same zone as the rise and set text below.
                    timeFormat.setTimeZone(weatherInfo.getTimeZone());
                    String moonRise = "";
                    // A zero or negative rise time leaves the text empty; otherwise it is
                    // formatted in the weather zone.
                    if (currentDayInfo.mMoonRise > 0) {
                        if (DateFormat.is24HourFormat(getContext())) {
                            moonRise = DateUtils2.formatDateTimeText(currentDayInfo.mMoonRise, getContext(),
                                    weatherInfo.getTimeZone());
                        } else {
                            moonRise = DateUtils2.formatDateTimeText(currentDayInfo.mMoonRise, getContext(),
                                    weatherInfo.getTimeZone());
                        }
                    }
                    String moonSet = "";
                    // Same rule as moonrise: no positive time, no text.
                    if (currentDayInfo.mMoonSet > 0) {
                        if (DateFormat.is24HourFormat(getContext())) {
                            moonSet = DateUtils2.formatDateTimeText(currentDayInfo.mMoonSet, getContext(),
                                    weatherInfo.getTimeZone());
                        } else {
                            moonSet = DateUtils2.formatDateTimeText(currentDayInfo.mMoonSet, getContext(),
                                    weatherInfo.getTimeZone());
                        }
                    }
                    moonPhaseBean.setRiseTime(moonRise);
                    moonPhaseBean.setSetTime(moonSet);
                    // 满月日
                    if (weatherInfo.mSpanDaysFull > 0) {
                        // The full moon is counted in days from today's observation date. Three
                        // days add 259,200,000 ms. The trailing 1000L makes the last multiply
                        // long, so 30 days give 2,592,000,000 ms without int overflow.
                        long fullMonDate = currentDayInfo.mObsDate
                                + weatherInfo.mSpanDaysFull * 24 * 3600 * 1000L;
                        // Chinese locales use date style 8. Both branches format in the weather
                        // zone, like the rise and set times.
                        moonPhaseBean.setIllumination(LocaleUtils.isChineseLocale() ?
                        DateUtils2.formatDateTimeCapitalized(8, fullMonDate, getContext(), weatherInfo.getTimeZone()) :
                                DateUtils2.formatDateLocalized(fullMonDate, getContext(), weatherInfo.getTimeZone()));

                    }
                }
            }
        }
        // Added even when no weather info was found, so the page always has its phase card.
        ret.add(moonPhaseBean);
        List<WeatherDayInfo> dayItems = forecastData.getDayInfos();
        MoonPhaseCalendarItem moonPhaseCalendarItem = new MoonPhaseCalendarItem();
        // A null day list means no calendar item. The calendar's zone comes from city info only
        // and otherwise keeps its default.
        if (dayItems != null) {
            if (forecastData.getCityInfo() != null) {
                moonPhaseCalendarItem.setTimeZone(forecastData.getCityInfo().getTimeZone());
            }
            moonPhaseCalendarItem.setItems(dayItems);
            ret.add(moonPhaseCalendarItem);
        }
        return ret;
    }
}
