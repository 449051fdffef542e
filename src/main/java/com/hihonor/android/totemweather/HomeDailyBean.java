/*
 * Builds the home-screen daily forecast card from a WeatherInfo. fromWeatherInfo assembles an
 * ordered list of WeatherData entries: an optional entry for relative day -1, an entry for the day
 * whose high/low is shown, then consecutive forecast days. fillWeatherData fills one entry with
 * icon, description, localized day, week and date text, high/low strings ordered for RTL, and a
 * talkback description. The card then keeps the overall rounded highest high and lowest low across
 * all entries, the entries themselves, a link and the current temperature. copy shares the entry
 * list by reference.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeDailyBean extends BaseCard {
    /**
     * Card-wide extremes, written by fromWeatherInfo from rounded ints, so they hold whole
     * numbers.
     */
    float highTemperature;
    float lowTemperature;
    float currentTemperature;
    private String mobileLink;
    /**
     * Raw-typed list that fromWeatherInfo fills only with WeatherData entries.
     */
    private CopyOnWriteArrayList items = new CopyOnWriteArrayList();

    public static HomeDailyBean fromWeatherInfo(WeatherApplication application, WeatherInfo weatherInfo,
            boolean isCNCity) {
        HomeDailyBean result = new HomeDailyBean();
        List<WeatherData> weatherDatas = new ArrayList<>();
        int index = 0;
        WeatherData horizontalData = new WeatherData();
        // An index of -1 means no day was found, which the check below relies on.
        index = weatherInfo.getDayIndexByRelativeDayCount(-1);
        ExceptionLogger.appendIntAndDebug(new StringBuilder("isZhrCNVersion:")
                .append(DeviceEnv.isChineseLocale).append(", index:").append(index)
                .append(", isCNCity:").append(isCNCity).append(", vendorId:"),
                weatherInfo.mVenderId, "HomeDailyBean");

        // The extra entry is kept only when the day exists, the city is a CN city, the vendor id
        // is not 20001, and both day data and day info are present; otherwise it is set to null
        // and left out of the list.
        if (index != -1 && isCNCity && weatherInfo.mVenderId != 20001) {
            WeatherDayInfo.WeatherDayDataInfo dayDataInfo = weatherInfo.getWeatherDayDataInfo(index, true);
            WeatherDayInfo weatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(index);
            if (dayDataInfo != null && weatherDayInfo != null) {
                // This entry always uses the daytime icon variant (isDay true) and the per-day
                // link.
                fillWeatherData(application, horizontalData, dayDataInfo, weatherInfo.getForecastTimeByIndex(index),
                        weatherDayInfo.mMobileLink, weatherInfo.getTimeZone(), true);
            } else {
                horizontalData = null;
            }
        } else {
            horizontalData = null;
        }
        if (horizontalData != null) {
            horizontalData.setWeatherTitle(weatherInfo.mTimeZone);
            weatherDatas.add(horizontalData);
        }

        WeatherData weatherData = null;

        WeatherData weatherToday = new WeatherData();
        // The displayed day's data decides whether this entry exists; the observation-time day
        // index then supplies its timestamp and day/night flag, and it uses the city-wide link
        // instead of a per-day one.
        WeatherDayInfo.WeatherDayDataInfo dayDataInfo = weatherInfo.getDayDataInfoOfShowHighLowTemp();
        if (dayDataInfo != null) {
            index = weatherInfo.getDayIndexOfObsTimeAtForecast();
            fillWeatherData(application, weatherToday, dayDataInfo,
                    weatherInfo.getForecastTimeByIndex(index),
                    weatherInfo.mMobileLink, weatherInfo.getTimeZone(), weatherInfo.isDay(index));
            weatherData = weatherToday;
        }
        if (weatherData != null) {
            weatherData.setWeatherTitle(weatherInfo.mTimeZone);
            weatherDatas.add(weatherData);
        }

        List<WeatherData> forecastDatas = new ArrayList<>();
        // 取可用的数据的第一天来显示每天的天气的高低温，天气图标类型，天气文字，时间
        index = weatherInfo.getDayIndexOfFirstShowForecast();
        dayDataInfo = weatherInfo.getWeatherDayDataInfo(index, true);
        WeatherDayInfo weatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(index);
        // Runs 8 times (10 on tablets) but adds only while lookups succeed; after the first
        // missing day the index stops advancing and the remaining passes add nothing. Starting at
        // index 2 with days 2 to 5 present, four entries are added.
        for (int i = 0, count = (DeviceEnv.isTablet ? 10 : 8); i < count; i++) {
            WeatherData weatherDataItem = new WeatherData();
            if (dayDataInfo != null && weatherDayInfo != null) {
                fillWeatherData(application, weatherDataItem, dayDataInfo, weatherInfo.getForecastTimeByIndex(
                                index), weatherDayInfo.mMobileLink, weatherInfo.getTimeZone(), true);
                weatherDataItem.setWeatherTitle(weatherInfo.mTimeZone);
                forecastDatas.add(weatherDataItem);
                index++;
                dayDataInfo = weatherInfo.getWeatherDayDataInfo(index, true);
                weatherDayInfo = weatherInfo.getWeatherDayInfoByDayIndex(index);
            }
        }
        weatherDatas.addAll(forecastDatas);

        // Seeds with the first entry, then keeps the largest rounded high and smallest rounded
        // low: highs 21.5 and 23.4 round to 22 and 23, giving 23; lows 10.5 and 9.6 round to 11
        // and 10, giving 10. With an empty list both stay 0.
        int highTemp = 0;
        int lowTemp = 0;
        for (int i = 0; i < weatherDatas.size(); i++) {
            if (i == 0) {
                highTemp = FloatFormatter.roundHalfAwayFromZero(weatherDatas.get(i).getHighTemperature());
                lowTemp = FloatFormatter.roundHalfAwayFromZero(weatherDatas.get(i).getLowTemperature());
            } else {
                highTemp = Math.max(FloatFormatter.roundHalfAwayFromZero(weatherDatas.get(i).getHighTemperature()),
                        highTemp);
                lowTemp = Math.min(FloatFormatter.roundHalfAwayFromZero(weatherDatas.get(i).getLowTemperature()),
                        lowTemp);
            }
        }
        result.level = R.string.totemweather_recent_weather;
        result.type = R.drawable.ic_home_day_forecast;
        result.highTemperature = highTemp;
        result.lowTemperature = lowTemp;
        result.items.clear();
        result.items.addAll(weatherDatas);
        // Prefers the ninety-day forecast link and falls back to the city link when it is empty.
        result.mobileLink = TextUtils.isEmpty(weatherInfo.mNinetyDayForecastMobileLink)
                ? weatherInfo.mMobileLink : weatherInfo.mNinetyDayForecastMobileLink;
        result.currentTemperature = weatherInfo.getCurrentTemperature();
        return result;
    }

    /**
     * Writes every display field of nextDayData from one day's data. With a null context it
     * returns before touching the entry, and the caller still adds that blank entry to its list.
     */
    private static void fillWeatherData(WeatherApplication context, WeatherData nextDayData,
            WeatherDayInfo.WeatherDayDataInfo dayDataInfo, long time,
            String mobileLink, TimeZone timeZone, boolean isDay) {
        if (context == null) {
            return;
        }
        String weatherType;
        int weatherIconCode;
        // The icon code depends on isDay, while the raw icon value is what is stored as the
        // weather level.
        weatherIconCode = IconCodeMapper2.convertCode(dayDataInfo.mWeatherIcon, isDay);
        weatherType = WeatherInfoUtils.getWeatherDescription(weatherIconCode, context);
        nextDayData.setWeatherIcon(LruDrawableCache.getInstance().getDrawable2(WeatherIconResolver
                .getIconResource(weatherIconCode), context));
        nextDayData.setWeatherType(weatherType);
        nextDayData.setWeatherLevel(dayDataInfo.mWeatherIcon);
        nextDayData.setTimestamp(time);
        String weatherDayTime;
        // Chinese locales format the date with format code 8; other locales use the short date
        // format.
        if (BuildersKt.isZh()) {
            weatherDayTime = DateUtils2.formatDateTimeCapitalized(8, time, context, timeZone);
        } else {
            weatherDayTime = DateUtils2.formatShortDateTime(time, context, timeZone);
        }
        // Day, night, week and date text are set only when the date text is non-empty; otherwise
        // those fields keep their previous values.
        if (!TextUtils.isEmpty(weatherDayTime)) {
            String day = DateUtils2.formatDateTimeCapitalized(2, time, context, timeZone);
            boolean isToday = AppUtils.getDaysBetween(time, System.currentTimeMillis(), timeZone) == 0;
            String dayOfTheWeek = DateUtils2.replaceChineseWeekends(context,
                    isToday ? context.getResources().getString(R.string.home_daily_horizontal_today) : day);
            nextDayData.setWeatherDayText(dayOfTheWeek);
            // Night text is set for every case except China ads combined with a China time zone.
            if (!(Preconditions.isChinaAds() && AppUtils.isChinaTimeZone(timeZone.getID()))) {
                Locale sys = Locale.getDefault();
                if (!TextUtils.isEmpty(dayOfTheWeek)) {
                    DateFormatSymbols symbols = new DateFormatSymbols(sys);
                    String[] dayOfWeekNames = symbols.getWeekdays();
                    String[] shortDayOfWeekNames = symbols.getShortWeekdays();
                    // A full weekday name is replaced by its short form
                    boolean isShortName = false;
                    // A day text that already equals a short weekday name (ignoring case) is kept.
                    // Otherwise it is looked up among the full names and replaced by the short
                    // name at the same index, for example "Monday" becomes "Mon" in English. Text
                    // matching neither, such as the "today" string, stays unchanged.
                    for (String dayOfWeekName : shortDayOfWeekNames) {
                        if (dayOfWeekName == null || !dayOfWeekName.equalsIgnoreCase(dayOfTheWeek)) {
                            continue;
                        }
                        isShortName = true;
                        break;
                    }
                    if (!isShortName) {
                        // Starts at 1 because DateFormatSymbols weekday arrays are indexed by
                        // Calendar day constants, which begin at 1.
                        for (int i = 1; i < dayOfWeekNames.length; i++) {
                            String dayOfWeekName = dayOfWeekNames[i];
                            if (dayOfWeekName == null || !dayOfWeekName.equalsIgnoreCase(dayOfTheWeek)) {
                                continue;
                            }
                            dayOfTheWeek = shortDayOfWeekNames[i];
                            break;
                        }
                    }
                }
                nextDayData.setWeatherNightText(dayOfTheWeek);
            }
            int type = context.getResources().getInteger(R.integer.forecast_weekformat);
            String dayOfWeek = DateUtils2.formatDateTimeCapitalized(type, time, context, timeZone);
            int dayDiff = AppUtils.getDaysBetween(time, System.currentTimeMillis(), timeZone);
            // A day difference of -1 or less marks the entry as before, and exactly 0 marks it as
            // current and replaces the week text with the "today" string.
            nextDayData.setBefore(dayDiff <= -1);
            isToday = dayDiff == 0;
            nextDayData.setCurrent(isToday);
            dayOfWeek = isToday ? context.getResources()
                    .getString(R.string.home_daily_horizontal_today) : dayOfWeek;
            nextDayData.setWeatherWeek(DateUtils2.replaceChineseWeekends(context, dayOfWeek));
            nextDayData.setWeatherDate(weatherDayTime);
        }
        // The rain probability is stored as the weather code.
        nextDayData.setWeatherCode(dayDataInfo.mRainProb);
        nextDayData.setWeatherMobileLink(mobileLink);
        // Read after the block above, so it reflects the week and date text just set, or the older
        // values when that block was skipped.
        String weatherWeekTextTemp = nextDayData.getWeatherWeek() + nextDayData.getWeatherDate();
        float highTemp = dayDataInfo.mHighTemperature;
        float lowTemp = dayDataInfo.mLowTemperature;
        String unit = FloatFormatter.getTemperatureUnit(context);
        // Rounds half away from zero, so 21.5 becomes 22 and -2.5 becomes -3.
        int high = FloatFormatter.roundHalfAwayFromZero(highTemp);
        int low = FloatFormatter.roundHalfAwayFromZero(lowTemp);
        boolean isRtl = BuildersKt.isRtl();
        String highString = FloatFormatter.formatNumber(high, 0);
        String lowString = FloatFormatter.formatNumber(low, 0);
        String temperatureUnit = FloatFormatter.getTemperatureUnit(context);
        String temperatureTalkback = context.getResources().getString(R.string
                .weather_high_low_temp_talkback, highString, temperatureUnit, lowString, temperatureUnit);
        if (BuildersKt.isSpanishUs()) {
            // The formatted high/low string is split on "/"; in RTL the second piece becomes the
            // high, and any missing piece falls back to "0".
            String[] highLowTemp = FloatFormatter.formatHighLowTemp(context, highString, lowString).split("/");
            if (isRtl) {
                nextDayData.setHighString(highLowTemp.length > 1 ? highLowTemp[1] : "0");
                nextDayData.setLowString(highLowTemp.length > 0 ? highLowTemp[0] : "0");
            } else {
                nextDayData.setHighString(highLowTemp.length > 0 ? highLowTemp[0] : "0");
                nextDayData.setLowString(highLowTemp.length > 1 ? highLowTemp[1] : "0");
            }
        } else {
            // In RTL the arguments are swapped before formatting and the indexes are swapped when
            // reading back, so the two swaps cancel. With high 25 and low 18 the call receives
            // (18, 25) and the high string is read from piece 1, the position where 25 was passed.
            if (BuildersKt.isRtl()) {
                isRtl = true;
                temperatureTalkback = context.getResources().getString(R.string
                        .weather_high_low_temp_talkback, highString, unit, lowString, unit);
                String temp = lowString;
                lowString = highString;
                highString = temp;
            }
            String[] onDayHighLowTemp = FloatFormatter.formatHighLowTemp(context,
                    highString, lowString).split("/");
            if (isRtl) {
                nextDayData.setHighString(onDayHighLowTemp[1]);
                nextDayData.setLowString(onDayHighLowTemp[0]);
            } else {
                nextDayData.setHighString(onDayHighLowTemp[0]);
                nextDayData.setLowString(onDayHighLowTemp[1]);
            }
        }

        // The unrounded values are stored; fromWeatherInfo rounds them again when it computes the
        // card-wide extremes.
        nextDayData.setHighTemperature(highTemp);
        nextDayData.setLowTemperature(lowTemp);

        // The talkback joins the week and date text, the weather description and the high/low
        // talkback into one string.
        nextDayData.setContentDescription(context.getResources().getString(R.string
                .forecast_weather_talkback, weatherWeekTextTemp, weatherType, temperatureTalkback));
    }

    @Override
    public final BaseCard copy() {
        HomeDailyBean copy = new HomeDailyBean();
        copy.items = items;
        copy.highTemperature = highTemperature;
        copy.lowTemperature = lowTemperature;
        copy.currentTemperature = currentTemperature;
        copy.mobileLink = mobileLink;
        copy.kind = kind;
        copy.level = level;
        copy.name = name;
        copy.type = type;
        copy.timeZone = timeZone;
        copy.enabled = enabled;
        copy.config = config;
        copy.priority = priority;
        return copy;
    }

    @Override
    final int computeKind() {
        return 4;
    }

    public final float getCurrentTemperature() {
        return currentTemperature;
    }

    public final CopyOnWriteArrayList getItems() {
        return items;
    }

    /**
     * Requires the exact same class and equal base-card state. Floats are compared with
     * Float.compare, so NaN equals NaN but 0.0 and -0.0 differ, and items are compared by list
     * equality. hashCode covers the same fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || HomeDailyBean.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        HomeDailyBean homeDailyBean = (HomeDailyBean)o;
        return Float.compare(highTemperature, homeDailyBean.highTemperature)
                == 0 && Float.compare(lowTemperature,
                homeDailyBean.lowTemperature) == 0 && Float.compare(currentTemperature,
                homeDailyBean.currentTemperature) == 0 && Objects.equals (items,
                homeDailyBean.items) && Objects.equals (mobileLink, homeDailyBean.mobileLink);
    }

    public final float getHighTemperature() {
        return highTemperature;
    }

    public final float getLowTemperature() {
        return lowTemperature;
    }

    public final String getMobileLink() {
        return mobileLink;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), items, highTemperature, lowTemperature, currentTemperature, mobileLink);
    }
}
