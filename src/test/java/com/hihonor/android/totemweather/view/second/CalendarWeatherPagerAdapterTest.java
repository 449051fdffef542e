/*
 * Checks that the calendar pager counts its pages from the days plus the blank cells that lead the
 * first week. 84 days plus 3 blanks makes 87 cells. At 21 cells a page (3 weeks of 7 days), 4 full
 * pages hold 84 cells and a fifth page holds the last 3, giving 5 pages.
 */
package com.hihonor.android.totemweather.view.second;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarWeatherPagerAdapterTest {
    @Test
    public void pagesHoldEveryDayAfterTheFirstWeeksLeadingBlanks() {
        CalendarWeatherSecondView view = new CalendarWeatherSecondView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ThemeLight), null);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        view.setTimeZone(utc);
        // 84 days from Thursday 2026-01-01: 3 blank cells lead the first week, 87 cells on 3 x 7 pages
        ArrayList<SecondCalendarInfo> days = new ArrayList<>();
        for (int i = 0; i < 84; i++) {
            days.add(new SecondCalendarInfo(null, null, null, null, null, 1767225600000L + i * 86400000L, "", utc));
        }
        view.setCalendarList(days);
        assertEquals(3, view.getFirstWeekdayIndex());
        assertEquals(5, new CalendarWeatherPagerAdapter(view).getCount());
    }
}
