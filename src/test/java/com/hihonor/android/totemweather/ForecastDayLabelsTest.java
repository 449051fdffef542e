package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.format.DateUtils;

import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The day rows of the multi-day forecast page (15d_weather): each row's week column says today or the
 * weekday, its date column the month and day.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastDayLabelsTest {

    @Test
    public void dayRowsCarryTheWeekdayAndTheDate() {
        Application app = RuntimeEnvironment.getApplication();
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        long now = System.currentTimeMillis();
        List<WeatherSecondDayInfo> days = new ArrayList<>();
        for (int day = -1; day < 3; day++) {
            WeatherSecondDayInfo info = new WeatherSecondDayInfo();
            info.mObsDate = now + day * DateUtils.DAY_IN_MILLIS;
            days.add(info);
        }

        List<?> rows = AppUtils.fetchSecond90DayInfos(app, days, zone);

        // from yesterday on in a China time zone of the domestic version, else from today
        DayForecastItem today = (DayForecastItem) rows.get(rows.size() - 3);
        assertEquals(app.getString(R.string.today), today.getWeek());
        long tomorrowDate = now + DateUtils.DAY_IN_MILLIS;
        DayForecastItem tomorrow = (DayForecastItem) rows.get(rows.size() - 2);
        assertEquals(DateUtils.formatDateRange(app, new java.util.Formatter(), tomorrowDate, tomorrowDate,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE,
                zone.getID()).toString(), tomorrow.getDate());
    }

    @Test
    public void theDayTheClocksGoForwardIsYesterdayOnTheDayAfter() {
        // Berlin moved to summer time early on 31 March 2024, so that day had 23 hours
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        long yesterday = ZonedDateTime.of(2024, 3, 31, 10, 0, 0, 0, berlin).toInstant().toEpochMilli();
        long today = ZonedDateTime.of(2024, 4, 1, 10, 0, 0, 0, berlin).toInstant().toEpochMilli();

        assertEquals(-1, AppUtils.getDaysBetween(yesterday, today, TimeZone.getTimeZone(berlin)));
    }
}
